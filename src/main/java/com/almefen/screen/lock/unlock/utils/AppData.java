/*
 * Static utility shared by the app's screens. Wallpaper choice is read from PreferenceHelper,
 * preferring a readable custom file and otherwise a built-in drawable index. The fingerprint
 * lockout runs one countdown at a time on a main-looper Handler and publishes the remaining
 * seconds in lockSecondsLeft. The gallery flags, image path list and font tables are plain static
 * fields that persist for the process lifetime, not in preferences.
 */
package com.almefen.screen.lock.unlock.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.almefen.screen.lock.unlock.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shared static state and small helpers: wallpaper loading, message dialog, overlay permission,
 * service check, fingerprint lockout timer, gallery flags and font data.
 */
public class AppData {
    /**
     * Built-in backgrounds by grid position; 0 is the default (also "none chosen").
     */
    public static int[] backgrounds = {R.drawable.bg_default, R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3};

    /**
     * Seconds left of the fingerprint lockout; -1 means no lockout.
     */
    public static int lockSecondsLeft = -1;
    /**
     * With 1 s ticks the label goes "wait for 30", 29 … 0, and then "Done!" on the 31st tick, when
     * lockSecondsLeft becomes -1.
     */
    private static final int LOCK_SECONDS = 30;
    /**
     * Created on the main looper, so ticks update the TextView on the UI thread whichever thread
     * starts the timer.
     */
    private static final Handler timerHandler = new Handler(Looper.getMainLooper());

    /**
     * Paths of the album that is being opened.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static boolean galleryOpen = false;
    public static boolean inAlbum = false;
    public static boolean isFromAlbum = false;
    public static boolean hasActivityExtra = false;
    public static String selectedImageUri = "";

    /**
     * Font data, one entry per font at the same index. fontStyles are numeric ids; fontFiles are
     * under assets/font/; each numberStyles row is saved as "number".
     */
    public static String[] fontStyles = {"1", "2", "3"};
    public static String[][] fontStyleNames = {{"Helvetica Bold"}, {"Sans"}, {"Serif"}};
    public static String[] fontFiles = {"helvetica_bold.ttf", "sans_regular.ttf", "serif_regular.ttf"};
    public static String[][] numberStyles = {
            {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"},
            {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"},
            {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"}};

    /**
     * A readable "selectedImageUri" file is loaded with Glide; otherwise the built-in at
     * "selectedImagebyPosition", or backgrounds[0] when that is 0 or out of range.
     */
    public static void loadWallpaper(Context context, ImageView imageView) {
        // A missing key reads as "" from PreferenceHelper, so path is never null.
        String path = PreferenceHelper.getString(context, "selectedImageUri");
        // canRead also rejects a file that was deleted or became unreadable after it was chosen,
        // and the built-in background is used instead.
        if (!path.isEmpty() && new File(path).canRead()) {
            Glide.with(context).load(new File(path)).into(imageView);
            return;
        }
        // A missing key reads as 0, which selects the default background.
        int position = PreferenceHelper.getInt(context, "selectedImagebyPosition");
        // A stale or corrupt index falls back to 0. For example, a saved 7 with four backgrounds
        // gives bg_default instead of an ArrayIndexOutOfBoundsException.
        if (position < 0 || position >= backgrounds.length) {
            position = 0;
        }
        imageView.setImageResource(backgrounds[position]);
    }

    public static void showMessageDialog(Context context, String title, String message) {
        // The OK button has a null listener, so it only dismisses the dialog. The context must be
        // able to show windows, such as an Activity.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Saves the display height as "screen_height", which the image grids size their tiles from.
     */
    public static void setup(Activity activity) {
        // Stored once, in pixels for the current orientation. A later rotation leaves the old
        // value until setup runs again.
        PreferenceHelper.putInt(activity, "screen_height", activity.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * True when the overlay permission is still missing (API 23+).
     */
    public static boolean needsPermission(Context context) {
        // Below API 23 the overlay permission is granted at install, so false is returned without
        // asking Settings.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context);
    }

    /**
     * Opens this package's overlay permission settings.
     */
    public static void requestPermission(Activity activity) {
        // This is a plain start, so no result comes back. The caller must call needsPermission
        // again after the user returns.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on the list. From API 26 the call lists only this app's
        // own services, which is enough when checking one of its classes.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matched by fully qualified class name, so a same-named class in another package does
            // not count.
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the lockout: lockSecondsLeft counts down once a second and is shown in textView as
     * "wait for N seconds."; it ends at -1 with "Done!". A new call restarts the count.
     */
    public static void startLockTimer(Context context, final TextView textView) {
        // Drops every pending tick on the shared handler first, so two overlapping calls never
        // count down twice per second.
        timerHandler.removeCallbacksAndMessages(null);
        lockSecondsLeft = LOCK_SECONDS;
        textView.setText("wait for " + lockSecondsLeft + " seconds.");
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The decrement comes before the check. The tick that reaches -1 shows "Done!" and
                // posts nothing more, which ends the chain.
                lockSecondsLeft--;
                if (lockSecondsLeft > -1) {
                    textView.setText("wait for " + lockSecondsLeft + " seconds.");
                    // Reposts this same Runnable, so one instance carries the whole countdown.
                    timerHandler.postDelayed(this, 1000);
                } else {
                    textView.setText("Done!");
                }
            }
        }, 1000);
    }
}
