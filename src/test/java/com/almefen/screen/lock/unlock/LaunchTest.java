/*
 * Checks the app's start path under Robolectric. The launcher intent must resolve to exactly
 * SplashActivity, which is then built from the resolved name. The main looper is advanced past its
 * delayed post, the next started activity must be SplashHomeActivity, and that screen must set up
 * without throwing.
 */
package com.almefen.screen.lock.unlock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.almefen.screen.lock.unlock.app_start.SplashActivity;
import com.almefen.screen.lock.unlock.app_start.SplashHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The start: Android's launcher intent resolves to SplashActivity, which goes on to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherStartsSplashThenSplashHome() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // A second launcher entry in the manifest would fail here.
        assertEquals(1, found.size());
        String name = found.get(0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), name);

        // Built from the resolved name, not a class literal, so the test launches whatever the
        // manifest actually declares.
        Class<? extends Activity> launcher = Class.forName(name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // The paused main looper does not run delayed posts on its own. 3 s covers the 2000 ms
        // hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashHomeActivity.class.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume. Any exception there fails the test.
        Robolectric.buildActivity(SplashHomeActivity.class, next).setup();
    }
}
