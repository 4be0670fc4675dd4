/*
 * Runnable posted after boot that starts LockScreenService unless AppData.isServiceRunning reports
 * it already running.
 */
package com.almefen.screen.lock.unlock.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.almefen.screen.lock.unlock.utils.AppData;

class BootStartTask implements Runnable {
    final Context context;
    final OnBootReceiver receiver;

    BootStartTask(final OnBootReceiver receiver, final Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        if (!AppData.isServiceRunning(this.context, LockScreenService.class)) {
            // From Android 8.0 a service started in the background must go through
            // startForegroundService and then call startForeground soon, as LockScreenService does
            // in onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.context.startForegroundService(new Intent(this.context, LockScreenService.class));
            } else {
                this.context.startService(new Intent(this.context, LockScreenService.class));
            }
        }
    }
}
