/*
 * Every read and write goes to the one private preferences file named by PREFS_NAME. The getters
 * supply fixed defaults for missing keys, and the setters commit with apply, so callers never
 * handle an editor or a null string.
 */
package com.almefen.screen.lock.unlock.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's single SharedPreferences file. Missing keys read as "", 0 or false,
 * so a string read is never null.
 */
public class PreferenceHelper {
    private static final String PREFS_NAME = "screen_lock_prefs";

    /**
     * Fetched on every call. Android caches the instance per file name, so repeated lookups reuse
     * it.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * This is the only way to tell a missing key from one stored as "", 0 or false.
     */
    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * A null value removes the key.
     */
    public static void putString(Context context, String key, String value) {
        if (value == null) {
            // Removing rather than storing null keeps the rule that getString never returns null.
            prefs(context).edit().remove(key).apply();
        } else {
            // apply updates memory at once and writes to disk in the background, so a read right
            // after sees the new value.
            prefs(context).edit().putString(key, value).apply();
        }
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    /**
     * For keys where 0 is a real value and "missing" needs a different default.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
