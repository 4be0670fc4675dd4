/*
 * Long-running service that watches for the screen turning on and off. onCreate shows a toast,
 * makes the service a foreground service with a low-priority notification on Android 8.0 and
 * above, and then registers a ScreenStateReceiver that holds this service. The receiver is
 * unregistered in onDestroy, and binding is not supported.
 */
package com.almefen.screen.lock.unlock.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.almefen.screen.lock.unlock.R;

public class LockScreenService extends Service {
    private Context context = null;
    /**
     * The receiver keeps a reference to this service so it can start activities from the service's
     * context.
     */
    private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    Notification notification;
    NotificationChannel channel;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("LockScreenService", "onCreate");
        Toast.makeText(this, "Lock Screen Service on.", Toast.LENGTH_SHORT).show();
        // This runs before the receiver is registered; a service started with
        // startForegroundService has to reach startForeground promptly after it starts.
        startForegroundNotification();
        setupReceiver();
    }

    private void setupReceiver() {
        context = this;
        toggleScreenReceiver(true);
    }

    private void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id "my_service" must match the id given to the builder below; creating a
            // channel whose id already exists adds no duplicate.
            channel = new NotificationChannel("my_service", "My Background Service", NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService("notification")).createNotificationChannel(channel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "my_service");
            builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
            builder.setSmallIcon(R.drawable.appicon);
            builder.setPriority(NotificationCompat.PRIORITY_MIN);
            this.notification = builder.build();
            // 101 is the notification id. Below Android 8.0 there is no foreground call, so on
            // those versions the service runs as an ordinary started service.
            startForeground(101, this.notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("DestroyService", "onDestroy -> ");
        if (this.screenReceiver != null) {
            unregisterReceiver(this.screenReceiver);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it; the incoming
        // intent is not used.
        return START_STICKY;
    }


    /**
     * With true, it registers for SCREEN_OFF and SCREEN_ON, broadcasts that only reach receivers
     * registered at runtime, not those declared in the manifest.
     */
    private void toggleScreenReceiver(boolean register) {
        if (register) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.SCREEN_OFF");
            intentFilter.addAction("android.intent.action.SCREEN_ON");
            registerReceiver(this.screenReceiver, intentFilter);
            return;
        }
        if (this.screenReceiver != null) {
            unregisterReceiver(this.screenReceiver);
        }
    }
}
