/*
 * Checks that Preview2Activity, opened through MainActivity's preview tile, draws the lock screen
 * from stored preferences: the background index, clock and date, font asset, and password hints
 * taken from the stored passwords. openFromPreviewTile builds MainActivity, taps the tile and
 * builds Preview2Activity from the exact intent MainActivity started, so the gating and extras
 * match a real tap. Preferences are written before that call, since both screens read them during
 * setup.
 */
package com.almefen.screen.lock.unlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowToast;

/** Job 41: the preview tile opens Preview2Activity, which shows the lock screen as the settings say. */
@RunWith(RobolectricTestRunner.class)
public class Preview2ActivityTest {
    private Application app;

    @Before
    public void setUp() {
        // Assigned in setUp so each test uses the application Robolectric builds for it.
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** MainActivity's preview tile, as the user taps it; returns the screen it starts, or null. */
    private Preview2Activity openFromPreviewTile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cl_main_preview).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Null means the tile only toasted. The gating test asserts exactly that.
        if (next == null) {
            return null;
        }
        // Checks the target class before building, so a wrong target fails here and not later.
        assertEquals(Preview2Activity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Preview2Activity.class, next).setup().get();
    }

    private static String text(Preview2Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int visibility(Preview2Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void previewTileShowsSavedBackgroundClockFontAndHints() {
        PreferenceHelper.putString(app, "VoicePassword", "open sesame");
        PreferenceHelper.putString(app, "PinPassword", "4321");
        PreferenceHelper.putBoolean(app, "UnlockHint", true);
        PreferenceHelper.putString(app, "fontStyle2", "serif_regular.ttf");
        // Position 2 should give bg_2, checked through the resource id the drawable was created
        // from.
        PreferenceHelper.putInt(app, "selectedImagebyPosition", 2);

        Preview2Activity preview = openFromPreviewTile();

        ImageView background = preview.findViewById(R.id.iv_main);
        assertEquals(R.drawable.bg_2, shadowOf(background.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, visibility(preview, R.id.txt_pre_time));
        assertEquals(View.VISIBLE, visibility(preview, R.id.txt_pre_date));
        // The time must be two digits, a colon and two digits. The date must be words, a comma, a
        // word and a two-digit day; \p{L} accepts letters of any locale.
        assertTrue(text(preview, R.id.txt_pre_time).matches("\\d\\d:\\d\\d"));
        assertTrue(text(preview, R.id.txt_pre_date).matches("\\p{L}+, \\p{L}+ \\d\\d"));
        // The font name from fontStyle2 is loaded from the font/ asset folder, so the saved
        // "serif_regular.ttf" maps to "font/serif_regular.ttf".
        Typeface serif = Typeface.createFromAsset(app.getAssets(), "font/serif_regular.ttf");
        assertEquals(serif, ((TextView) preview.findViewById(R.id.txt_pre_time)).getTypeface());
        assertEquals(View.VISIBLE, visibility(preview, R.id.txt_voice_pass_hint));
        // Hints show the first two characters after the prefix: "open sesame" becomes "op" and
        // "4321" becomes "43".
        assertEquals("Password Hint :- op", text(preview, R.id.txt_voice_pass_hint));
        assertEquals("Password Hint :- 43", text(preview, R.id.txt_pin_pass_hint));

        // The pattern view is for show only: it takes no touch.
        View pattern = preview.findViewById(R.id.plv_pattern_patternlockview);
        long now = SystemClock.uptimeMillis();
        // dispatchTouchEvent returning false means nothing in the pattern view consumed the DOWN.
        assertFalse(pattern.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));
    }

    @Test
    public void clockAndHintsFollowTheirKeysAndTileNeedsBothPasswords() {
        // No backup yet: the tile only tells so.
        PreferenceHelper.putString(app, "VoicePassword", "open sesame");
        // With only a voice password, the tile toasts and starts nothing, so the helper returns
        // null.
        assertNull(openFromPreviewTile());
        assertEquals("Please Set Voice and Backup Password First.", ShadowToast.getTextOfLatestToast());
        // Started anyway, the backup icon has no layout to bring in.
        Preview2Activity voiceOnly = Robolectric.buildActivity(Preview2Activity.class).setup().get();
        voiceOnly.findViewById(R.id.iv_pre_backup_pattern).performClick();
        voiceOnly.findViewById(R.id.iv_pre_voice).performClick();
        assertEquals(View.VISIBLE, visibility(voiceOnly, R.id.cl_pre_voice));

        // Pattern backup, DateAndTime off, UnlockHint absent: clock and hints hidden, the
        // default background and font, and the backup icon opens the pattern layout.
        PreferenceHelper.putString(app, "pattern_code", "01258");
        PreferenceHelper.putBoolean(app, "DateAndTime", false);
        Preview2Activity preview = openFromPreviewTile();
        assertEquals(View.INVISIBLE, visibility(preview, R.id.txt_pre_time));
        assertEquals(View.INVISIBLE, visibility(preview, R.id.txt_pre_date));
        assertEquals(View.INVISIBLE, visibility(preview, R.id.txt_voice_pass_hint));
        assertEquals(View.INVISIBLE, visibility(preview, R.id.txt_pattern_pass_hint));
        ImageView background = preview.findViewById(R.id.iv_main);
        assertEquals(R.drawable.bg_default, shadowOf(background.getDrawable()).getCreatedFromResId());
        Typeface helvetica = Typeface.createFromAsset(app.getAssets(), "font/helvetica_bold.ttf");
        assertEquals(helvetica, ((TextView) preview.findViewById(R.id.txt_pre_time)).getTypeface());

        // The two icons switch between the pattern and voice layouts, using INVISIBLE rather than
        // GONE for the hidden one.
        preview.findViewById(R.id.iv_pre_backup_pattern).performClick();
        assertEquals(View.VISIBLE, visibility(preview, R.id.cl_pre_pattern));
        assertEquals(View.INVISIBLE, visibility(preview, R.id.cl_pre_voice));
        preview.findViewById(R.id.iv_pre_voice).performClick();
        assertEquals(View.VISIBLE, visibility(preview, R.id.cl_pre_voice));
        assertEquals(View.INVISIBLE, visibility(preview, R.id.cl_pre_pattern));
        // Neither toggle closes the preview.
        assertFalse(preview.isFinishing());
    }
}
