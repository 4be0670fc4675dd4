/*
 * Click handler that either moves on to activity.showPolicyAd() or asks the system for
 * permissions, depending on what activity.checkAndCollectPermissions() returns.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

class PermissionClickListener implements View.OnClickListener {
    final SplashHomeActivity activity;

    PermissionClickListener(final SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.checkAndCollectPermissions()) {
            activity.showPolicyAd();
        } else {
            // Requests every entry of activity.permissionsNeeded with request code 1;
            // activity.context must be an Activity for this cast.
            ActivityCompat.requestPermissions((Activity) activity.context, activity.permissionsNeeded.toArray(new String[activity.permissionsNeeded.size()]), 1);
        }
    }
}
