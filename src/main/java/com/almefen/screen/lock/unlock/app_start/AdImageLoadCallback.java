/*
 * Picasso callback for the exit full-screen ad dialog that reveals the ad once its image has
 * loaded.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AdImageLoadCallback implements com.squareup.picasso.Callback {
    final SplashHomeActivity activity;
    final RelativeLayout layout;
    final ProgressBar progressBar;
    final TextView titleView;

    public void onError() {
    }

    AdImageLoadCallback(SplashHomeActivity splashHomeActivity, RelativeLayout relativeLayout, ProgressBar progressBar, TextView textView) {
        this.activity = splashHomeActivity;
        this.layout = relativeLayout;
        this.progressBar = progressBar;
        this.titleView = textView;
    }

    /**
     * Shows the image frame and the app title and hides the spinner; onError does nothing, so a
     * failed load leaves the spinner up and the frame hidden.
     */
    public void onSuccess() {
        System.gc();
        this.layout.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.INVISIBLE);
        this.titleView.setVisibility(View.VISIBLE);
    }
}
