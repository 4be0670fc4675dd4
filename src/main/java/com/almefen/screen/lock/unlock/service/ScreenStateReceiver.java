/*
 * Runtime receiver registered by LockScreenService for screen broadcasts. Screen-on is only
 * logged. On screen-off it reads the LockEnable preference, and when that value is false it starts
 * PreviewActivity through the owning service.
 */
package com.almefen.screen.lock.unlock.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.almefen.screen.lock.unlock.activity.PreviewActivity;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

class ScreenStateReceiver extends BroadcastReceiver {
    final LockScreenService service;

    ScreenStateReceiver(final LockScreenService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        // Actions other than screen on and off match no case and do nothing.
        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_ON:
                Log.e("ACTION_SCREEN_ON", "ACTION_SCREEN_ON");
                break;
            case Intent.ACTION_SCREEN_OFF:
                Log.e("ACTION_SCREEN_OFF", "ACTION_SCREEN_OFF");
                Log.e("check LockEnable", "onReceive -> " + PreferenceHelper.getBoolean(context, "LockEnable"));
                if (!PreferenceHelper.getBoolean(context, "LockEnable")) {

                    Log.e("Start Lock Screen", "onReceive -> ");
                    Intent lockIntent = new Intent(context, PreviewActivity.class);
                    // NEW_TASK is needed because the launch comes from a service context, which
                    // has no task of its own. SINGLE_TOP reuses PreviewActivity if it is already
                    // on top instead of stacking another copy.
                    lockIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.service.startActivity(lockIntent);
                }
                break;
        }
    }
}
