/*
 * Sizes the policy dialog's house-ad image after its first layout, when the image row finally has
 * a non-zero measured width.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.almefen.screen.lock.unlock.adapter.AdsAdapter;

/**
 * Sizes the policy house-ad dialog with AdsAdapter.resizeImage once its image row has a measured
 * width. Runs once.
 */
class PolicyAdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SplashHomeActivity activity;
    final RelativeLayout layout;

    PolicyAdLayoutListener(SplashHomeActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering comes before resizing, so the resize runs once even if layout happens
        // again.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Uses the row's width. activity.dialog must be the policy dialog by the time layout
        // completes.
        AdsAdapter.resizeImage(activity.dialog, layout.getMeasuredWidth());
    }
}
