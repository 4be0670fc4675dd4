/*
 * Click handler that opens the playurl of the otherAppAds entry at the position fixed at
 * construction, through an ACTION_VIEW intent, so whichever app handles that URI receives it.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PlayUrlClickListener implements View.OnClickListener {
    final SplashHomeActivity activity;
    final int position;

    PlayUrlClickListener(final SplashHomeActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The entry is read at click time, so position must still be a valid index of
        // SplashHomeActivity.otherAppAds when the view is clicked.
        activity.startActivity(
                new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(SplashHomeActivity.otherAppAds.get(position).playurl))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }
}
