/*
 * Click handler that works the same way as PlayUrlClickListener: it views the playurl of the
 * otherAppAds entry at the stored position.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PlayUrlTapListener implements View.OnClickListener {
    final SplashHomeActivity activity;
    final int position;

    PlayUrlTapListener(final SplashHomeActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // NEW_TASK makes the viewer start in its own task; the list lookup happens on each click,
        // so the index must stay in range.
        activity.startActivity(
                new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(SplashHomeActivity.otherAppAds.get(position).playurl))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
