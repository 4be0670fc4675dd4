/*
 * Picasso callback that, once an image load succeeds, shows the layout and text view and hides the
 * progress bar. On failure nothing changes, so the progress bar stays as it was.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LoadStateListener implements com.squareup.picasso.Callback {
    final SplashHomeActivity activity;
    final RelativeLayout layout;
    final ProgressBar progressBar;
    final TextView textView;

    LoadStateListener(final SplashHomeActivity activity, final RelativeLayout relativeLayout, final ProgressBar progressBar, final TextView textView) {
        this.activity = activity;
        this.layout = relativeLayout;
        this.progressBar = progressBar;
        this.textView = textView;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess() {
        // Requests a garbage collection before the views change; the JVM treats this only as a
        // hint.
        System.gc();
        this.layout.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.INVISIBLE);
        this.textView.setVisibility(View.VISIBLE);
    }
}
