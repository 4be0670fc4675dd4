/*
 * Download button of the promotion dialog. It opens the play URL of the entry picked by
 * showSplashDialog with ACTION_VIEW in a new task, and leaves the dialog and the pending intent
 * untouched.
 */
package com.almefen.screen.lock.unlock.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.almefen.screen.lock.unlock.app_start.SplashHomeActivity;

class SplashUrlButtonListener implements View.OnClickListener {
    final PhotoAlbumAdapter outer;
    final int position;

    SplashUrlButtonListener(PhotoAlbumAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        outer.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.otherAppAds.get(this.position).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
