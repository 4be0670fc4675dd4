/*
 * Image tap in the promotion dialog. It opens the same entry's play URL as the download button,
 * using ACTION_VIEW with FLAG_ACTIVITY_NEW_TASK so it can start from a non-activity context.
 */
package com.almefen.screen.lock.unlock.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.almefen.screen.lock.unlock.app_start.SplashHomeActivity;

class SplashUrlClickListener implements View.OnClickListener {
    final PhotoAlbumAdapter outer;
    final int position;

    SplashUrlClickListener(PhotoAlbumAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        outer.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.otherAppAds.get(this.position).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
