/*
 * Checks that the date-and-time, unlock-hint and unlock-sound rows flip their icons and write
 * DateAndTime, UnlockHint and UnlockSound, and that Preview2Activity follows these keys when it is
 * built. It also checks that the share button and back row behave. The toggles test runs in a set
 * order: defaults, first taps, a new lock screen, a new settings screen, second taps, then another
 * lock screen. Each step relies on the preferences the one before it left behind. checked() reads
 * a row's state and fails if its two icons disagree.
 */
package com.almefen.screen.lock.unlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** Jobs 42-43: the settings toggles, read back by the lock screen, and share. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Started as MainActivity's settings tile starts it. */
    private SettingsActivity openSettings() {
        return Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup().get();
    }

    /** True when the row shows its check icon (and not its uncheck icon). */
    private static boolean checked(SettingsActivity s, String row) {
        // Any row name other than date_time or unlockhint falls through to the sound row's icons.
        int check, uncheck;
        if (row.equals("date_time")) {
            check = R.id.iv_setting_date_time_check;
            uncheck = R.id.iv_setting_date_time_uncheck;
        } else if (row.equals("unlockhint")) {
            check = R.id.iv_setting_unlockhint_check;
            uncheck = R.id.iv_setting_unlockhint_uncheck;
        } else {
            check = R.id.iv_setting_unlocksound_check;
            uncheck = R.id.iv_setting_unlocksound_uncheck;
        }
        boolean on = s.findViewById(check).getVisibility() == View.VISIBLE;
        // Fails if both icons are shown or both hidden, so a row is always in exactly one state.
        assertEquals(on, s.findViewById(uncheck).getVisibility() != View.VISIBLE);
        return on;
    }

    @Test
    public void togglesFlipIconsWriteKeysAndLockScreenFollows() {
        SettingsActivity settings = openSettings();
        // Defaults: date and time on, hint and sound off.
        assertTrue(checked(settings, "date_time"));
        assertFalse(checked(settings, "unlockhint"));
        assertFalse(checked(settings, "unlocksound"));

        // The taps go on whole rows, not on the icons.
        settings.findViewById(R.id.ll_setting_date_time).performClick();
        settings.findViewById(R.id.ll_setting_unlockhint).performClick();
        settings.findViewById(R.id.ll_setting_unlocksound).performClick();
        assertFalse(checked(settings, "date_time"));
        assertTrue(checked(settings, "unlockhint"));
        assertTrue(checked(settings, "unlocksound"));
        // contains() proves that false was actually written for DateAndTime, not just read back as
        // a missing key.
        assertTrue(PreferenceHelper.contains(app, "DateAndTime"));
        assertFalse(PreferenceHelper.getBoolean(app, "DateAndTime"));
        assertTrue(PreferenceHelper.getBoolean(app, "UnlockHint"));
        assertTrue(PreferenceHelper.getBoolean(app, "UnlockSound"));

        // The lock screen preview follows: clock hidden, hint shown.
        PreferenceHelper.putString(app, "VoicePassword", "good morning");
        // The voice phrase is what the hint is taken from once UnlockHint is on.
        PreferenceHelper.putString(app, "PinPassword", "2468");
        // Built fresh so it reads the keys as they stand now, while it is created.
        Preview2Activity lock = Robolectric.buildActivity(Preview2Activity.class).setup().get();
        // With DateAndTime off the clock is INVISIBLE rather than GONE, so it keeps its place in
        // the layout.
        assertEquals(View.INVISIBLE, lock.findViewById(R.id.txt_pre_time).getVisibility());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.txt_voice_pass_hint).getVisibility());
        // The hint shows "go", the first two characters of "good morning".
        assertEquals("Password Hint :- go", ((TextView) lock.findViewById(R.id.txt_voice_pass_hint)).getText().toString());

        // Settings opened again shows the saved states; tapping again turns them back.
        SettingsActivity again = openSettings();
        // A second settings screen shows the saved states, not the defaults.
        assertFalse(checked(again, "date_time"));
        assertTrue(checked(again, "unlockhint"));
        assertTrue(checked(again, "unlocksound"));
        again.findViewById(R.id.ll_setting_date_time).performClick();
        again.findViewById(R.id.ll_setting_unlockhint).performClick();
        again.findViewById(R.id.ll_setting_unlocksound).performClick();
        assertTrue(PreferenceHelper.getBoolean(app, "DateAndTime"));
        assertFalse(PreferenceHelper.getBoolean(app, "UnlockHint"));
        assertFalse(PreferenceHelper.getBoolean(app, "UnlockSound"));
        // The second taps restore the defaults, and a new lock screen shows the clock again and
        // hides the hint.
        lock = Robolectric.buildActivity(Preview2Activity.class).setup().get();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.txt_pre_time).getVisibility());
        assertEquals(View.INVISIBLE, lock.findViewById(R.id.txt_voice_pass_hint).getVisibility());
    }

    @Test
    public void shareSendsChooserOnlyWhileOverlaysAllowedAndBackFinishes() {
        // While overlays are not allowed, the share tap starts nothing.
        ShadowSettings.setCanDrawOverlays(false);
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.iv_more_apps).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());

        // Once overlays are allowed, the tap starts a chooser wrapping a text/plain SEND whose
        // text contains this package's store link.
        ShadowSettings.setCanDrawOverlays(true);
        settings.findViewById(R.id.iv_more_apps).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=" + app.getPackageName()));

        // The back row finishes the screen.
        settings.findViewById(R.id.ll_setting_back).performClick();
        assertTrue(settings.isFinishing());
    }
}
