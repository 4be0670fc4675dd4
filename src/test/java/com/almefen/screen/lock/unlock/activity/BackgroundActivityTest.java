/*
 * Robolectric tests for picking a built-in lock screen background, entered through the Settings
 * row. Tapping a tile opens a confirm dialog. Positive saves the position, drops any custom image
 * key, moves the check mark, finishes the screen, and the lock screen then shows that drawable.
 * Negative shows a "No" toast and keeps the saved mark. Neutral only closes the dialog.
 */
package com.almefen.screen.lock.unlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 44-45: choosing a built-in lock screen background. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundActivityTest {
    private Application app;

    @Before
    public void setUp() {
        // Robolectric gives each test a fresh application, so preferences written in one test do
        // not reach the next.
        app = RuntimeEnvironment.getApplication();
    }

    /** Settings' background row, as the user taps it. */
    private BackgroundActivity openFromSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ll_setting_background).performClick();
        // Consumes the started intent and confirms it targets BackgroundActivity before building
        // that screen from it.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(BackgroundActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BackgroundActivity.class, next).setup().get();
    }

    private static AlertDialog tapTile(BackgroundActivity bg, int tileId) {
        bg.findViewById(tileId).performClick();
        // getLatestDialog is the most recently shown dialog, so each tile tap must open a new one
        // for this to be the right one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Dialog buttons deliver their click through the main looper. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Position 0 means no tile is marked, so every check must be INVISIBLE. Position 3 means only
     * the third is VISIBLE.
     */
    private static void assertMarked(BackgroundActivity bg, int position) {
        int[] checks = {R.id.iv_bg_1_check, R.id.iv_bg_2_check, R.id.iv_bg_3_check};
        for (int i = 0; i < checks.length; i++) {
            assertEquals("mark " + (i + 1), i + 1 == position ? View.VISIBLE : View.INVISIBLE,
                    bg.findViewById(checks[i]).getVisibility());
        }
    }

    @Test
    public void okOnBuiltInSavesItReplacesCustomImageAndLockScreenShowsIt() {
        // A custom image is saved first, so the test can prove that confirming a built-in removes
        // that key.
        PreferenceHelper.putString(app, "selectedImageUri", "/sdcard/DCIM/old.jpg");
        BackgroundActivity bg = openFromSettings();
        // A custom image with no saved position marks no tile.
        assertMarked(bg, 0);

        AlertDialog dialog = tapTile(bg, R.id.iv_bg_3);
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals("Your Lock Screen Background is Set.", ShadowToast.getTextOfLatestToast());
        // Tile iv_bg_3 is stored as position 3, its index in AppData.backgrounds.
        assertEquals(3, PreferenceHelper.getInt(app, "selectedImagebyPosition"));
        assertFalse(PreferenceHelper.contains(app, "selectedImageUri"));
        assertMarked(bg, 3);
        assertTrue(bg.isFinishing());

        // A fresh lock screen reads the preferences just written.
        Preview2Activity lock = Robolectric.buildActivity(Preview2Activity.class).setup().get();
        ImageView wallpaper = lock.findViewById(R.id.iv_main);
        // getCreatedFromResId shows the wallpaper came from bg_3, not from the removed custom
        // file.
        assertEquals(R.drawable.bg_3, shadowOf(wallpaper.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noRestoresSavedMarkAndCancelOnlyCloses() {
        PreferenceHelper.putInt(app, "selectedImagebyPosition", 1);
        BackgroundActivity bg = openFromSettings();
        assertMarked(bg, 1);

        AlertDialog dialog = tapTile(bg, R.id.iv_bg_2);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        // android.R.string.no is the platform's localized "No" text.
        assertEquals(app.getString(android.R.string.no), ShadowToast.getTextOfLatestToast());
        assertMarked(bg, 1);
        assertEquals(1, PreferenceHelper.getInt(app, "selectedImagebyPosition"));

        // Recorded so the test can show that Neutral adds no toast.
        int toasts = ShadowToast.shownToastCount();
        dialog = tapTile(bg, R.id.iv_bg_2);
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertMarked(bg, 1);
        assertEquals(1, PreferenceHelper.getInt(app, "selectedImagebyPosition"));
        // Neither No nor Neutral finishes the screen. Only the positive choice does.
        assertFalse(bg.isFinishing());
    }
}
