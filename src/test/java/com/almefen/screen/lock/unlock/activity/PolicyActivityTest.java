/*
 * Checks PolicyActivity's buttons by the intents they start: the home screen, the privacy policy
 * page, the store listing and a share chooser, plus the fallbacks when no app can open a link.
 * open() builds a fresh activity for each test and clears any starts from setup, so clicked()
 * returns only what the click itself started.
 */
package com.almefen.screen.lock.unlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.almefen.screen.lock.unlock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Policy screen: Start, privacy policy, rate, share and Back. */
@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {
    /**
     * The exact address the privacy button must put in its VIEW intent's data.
     */
    private static final String PRIVACY_URL = "https://privacy-policy.example/privacy-policy.html";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt by open() before every test, so no test sees another's starts.
     */
    private PolicyActivity activity;

    /** Opened as the home screen opens it. */
    @Before
    public void open() {
        activity = Robolectric.buildActivity(PolicyActivity.class, new Intent(app, PolicyActivity.class)).setup().get();
        // Idles the main looper so anything posted during setup runs before the queue is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clearNextStartedActivities();
    }

    /**
     * Returns null when the click started nothing, which the no-browser test relies on.
     */
    private Intent clicked(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startOpensMain_backCloses() {
        // Start opens MainActivity without finishing this screen; only Back finishes it.
        assertEquals(MainActivity.class.getName(), clicked(R.id.start).getComponent().getClassName());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyRateShare_sendTheirIntents() {
        Intent privacy = clicked(R.id.policy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(PRIVACY_URL, privacy.getDataString());

        Intent rate = clicked(R.id.rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

        // Sharing wraps an ACTION_SEND intent in a chooser. The inner intent, read from
        // EXTRA_INTENT, carries the app name and text that contains the listing path with this
        // package id.
        Intent chooser = clicked(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.almefen.screen.lock.unlock"));
    }

    @Test
    public void noStoreAppOrBrowser_rateFallsBackToWebListing_privacyToasts() {
        // Only a handler for the web store listing is installed.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        // Only the web listing URI resolves, and checkActivities(true) makes starts without a
        // resolving activity fail. The market link and the privacy page therefore cannot open.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);

        // Rate falls back to the web listing for the same package.
        assertEquals(web.getDataString(), clicked(R.id.rate).getDataString());
        // The privacy button starts nothing and only toasts.
        assertNull(clicked(R.id.policy));
        assertEquals("No application can handle this request. Please install a webbrowser",
                ShadowToast.getTextOfLatestToast());
    }
}
