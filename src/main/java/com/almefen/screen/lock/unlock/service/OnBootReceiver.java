/*
 * Broadcast receiver that accepts any intent it is sent and, after about one second, runs
 * BootStartTask on a Handler tied to the receiving thread's Looper to start LockScreenService.
 */
package com.almefen.screen.lock.unlock.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

public class OnBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("OnBootReceiver-1", "onReceive -> before");
        Log.e("StartService", "onReceive -> ");
        new Handler().postDelayed(new BootStartTask(this, context), 1000);
    }
}
