/*
 * Click handler for the ad image itself. It opens, as a new task, the Play URL of the otherAppAds
 * entry at the stored position, looked up when the click happens, so that index must still exist
 * in the list.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AdItemClickListener implements View.OnClickListener {
    final SplashHomeActivity activity;
    final int position;

    AdItemClickListener(SplashHomeActivity splashHomeActivity, int position) {
        this.activity = splashHomeActivity;
        this.position = position;
    }

    public void onClick(View view) {
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(SplashHomeActivity.otherAppAds.get(this.position).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
