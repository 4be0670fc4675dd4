/*
 * Opens FontStyleActivity the way a user would, from SettingsActivity's font row, and checks its
 * three-row font list. A filled heart marks the saved position. Tapping a row's heart stores three
 * keys and closes the screen: the position, the font file name, and that row's digit styles as
 * JSON. Preview2Activity then draws its clock in the saved font. The back button closes the screen
 * without writing any of the three keys.
 */
package com.almefen.screen.lock.unlock.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.AppData;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 51-52: choosing the lock clock's font. */
@RunWith(RobolectricTestRunner.class)
public class FontStyleActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Settings' font row, as the user taps it. */
    private FontStyleActivity openFromSettings() {
        // Checks that the tap really targets FontStyleActivity, then builds the screen from that
        // same intent, so any extras Settings adds reach it.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.ll_setting_fontstyle).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(FontStyleActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FontStyleActivity.class, next).setup().get();
    }

    private static View row(FontStyleActivity fonts, int position) {
        RecyclerView list = fonts.findViewById(R.id.rc_number);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so a
        // position off screen would throw NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int heart(FontStyleActivity fonts, int position) {
        ImageView heart = row(fonts, position).findViewById(R.id.img_un_fav);
        // Returns the resource the heart drawable was created from: R.drawable.fill marks the
        // saved font, and ic_like marks the others.
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void heartSavesFontClosesAndLockClockUsesIt() {
        FontStyleActivity fonts = openFromSettings();
        assertEquals(3, ((RecyclerView) fonts.findViewById(R.id.rc_number)).getAdapter().getItemCount());
        assertEquals("0123456789", ((TextView) row(fonts, 1).findViewById(R.id.textView)).getText().toString());
        assertEquals("2", ((TextView) row(fonts, 1).findViewById(R.id.number)).getText().toString());
        // With nothing saved yet, row 0 is the marked one.
        assertEquals(R.drawable.fill, heart(fonts, 0));
        assertEquals(R.drawable.ic_like, heart(fonts, 1));

        row(fonts, 1).findViewById(R.id.img_un_fav).performClick();
        assertEquals(1, PreferenceHelper.getInt(app, "position"));
        assertEquals("sans_regular.ttf", PreferenceHelper.getString(app, "fontStyle2"));
        // The number key holds a JSON string array, which must equal AppData.numberStyles for the
        // tapped row 1.
        String[] number = new Gson().fromJson(PreferenceHelper.getString(app, "number"), String[].class);
        assertArrayEquals(AppData.numberStyles[1], number);
        assertTrue(fonts.isFinishing());

        FontStyleActivity again = openFromSettings();
        assertEquals(R.drawable.ic_like, heart(again, 0));
        assertEquals(R.drawable.fill, heart(again, 1));
        assertEquals(R.drawable.ic_like, heart(again, 2));
        // The key the heart saves decides, even if the screen closed before its rows bound again.
        PreferenceHelper.putInt(app, "position", 2);
        assertEquals(R.drawable.fill, heart(openFromSettings(), 2));

        Preview2Activity lock = Robolectric.buildActivity(Preview2Activity.class).setup().get();
        Typeface sans = Typeface.createFromAsset(app.getAssets(), "font/sans_regular.ttf");
        // The lock preview must use the saved file name, loaded from the assets' font/ folder.
        assertEquals(sans, ((TextView) lock.findViewById(R.id.txt_pre_time)).getTypeface());
    }

    @Test
    public void backClosesWithoutSaving() {
        FontStyleActivity fonts = openFromSettings();
        fonts.findViewById(R.id.ll_font_back).performClick();
        assertTrue(fonts.isFinishing());
        // None of the three keys a heart tap writes may exist after back.
        assertFalse(PreferenceHelper.contains(app, "position"));
        assertFalse(PreferenceHelper.contains(app, "fontStyle2"));
        assertFalse(PreferenceHelper.contains(app, "number"));
    }
}
