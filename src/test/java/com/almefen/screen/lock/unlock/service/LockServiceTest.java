/*
 * Checks the boot-to-lock-screen chain under Robolectric. A boot broadcast must start
 * LockScreenService only after a delay, and not at all when the activity manager already lists it
 * as running. The started service must report START_STICKY, show a toast and run in the foreground
 * with its notification channel. While it lives, screen-off and not screen-on must launch
 * PreviewActivity. bootAndWait is shared by both boot tests, and each get call on the shadow
 * application removes the start it returns, so later checks see only newer starts.
 */
package com.almefen.screen.lock.unlock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.almefen.screen.lock.unlock.activity.PreviewActivity;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** Jobs 2, 4, 5: boot starts the lock service, whose screen receiver puts up the lock screen on screen off. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent bootAndWait() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs only what is due now. No service may have started yet, and peek checks this without
        // removing the record.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).peekNextStartedService());
        // Moving the paused main looper's clock on by one second runs the delayed start. The
        // result is null when nothing was started, which bootLeavesRunningServiceAlone relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootStartsServiceAndScreenOffShowsLockScreen() {
        Intent start = bootAndWait();
        assertEquals(LockScreenService.class.getName(), start.getComponent().getClassName());

        // create() runs only onCreate, so onStartCommand is called directly below to read its
        // return value.
        ServiceController<LockScreenService> controller = Robolectric.buildService(LockScreenService.class, start);
        LockScreenService service = controller.create().get();
        // START_STICKY asks the system to recreate the service after it is killed.
        assertEquals(Service.START_STICKY, service.onStartCommand(start, 0, 1));
        assertEquals("Lock Screen Service on.", ShadowToast.getTextOfLatestToast());
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("my_service", shadowOf(service).getLastForegroundNotification().getChannelId());
        assertTrue(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("my_service") != null);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), lock.getComponent().getClassName());
        // The flags must match exactly. NEW_TASK is required to start an activity from a service
        // context, and SINGLE_TOP reuses a lock screen already on top instead of stacking another.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, lock.getFlags());

        // Once the service is destroyed, its receiver must no longer react, so a further
        // screen-off launches nothing.
        controller.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void screenOffWhileLockShownStartsNothing() {
        // With LockEnable set to true, the service treats the lock screen as already shown, so
        // screen-off must launch nothing even though the service is alive.
        PreferenceHelper.putBoolean(app, "LockEnable", true);
        Robolectric.buildService(LockScreenService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bootLeavesRunningServiceAlone() {
        // The shadow activity manager then reports LockScreenService as running, so boot must not
        // start it again.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LockScreenService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        assertNull(bootAndWait());
    }
}
