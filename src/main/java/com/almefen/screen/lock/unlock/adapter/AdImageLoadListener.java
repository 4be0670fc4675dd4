/*
 * Picasso callback for the image in the promotion dialog built by
 * PhotoAlbumAdapter.showSplashDialog. Once the image loads, it reveals the image container and the
 * app name and hides the progress bar.
 */
package com.almefen.screen.lock.unlock.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AdImageLoadListener implements com.squareup.picasso.Callback {
    final PhotoAlbumAdapter outer;
    final RelativeLayout layout;
    final ProgressBar progressBar;
    final TextView titleView;

    AdImageLoadListener(PhotoAlbumAdapter outer, RelativeLayout layout, ProgressBar progressBar, TextView titleView) {
        this.outer = outer;
        this.layout = layout;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

    @Override
    public void onSuccess() {
        System.gc();
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
    }
}
