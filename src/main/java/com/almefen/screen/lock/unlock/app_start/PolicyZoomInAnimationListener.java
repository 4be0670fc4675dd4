/*
 * Alternating pulse on a policy dialog view. The end of the zoom-in starts the stored zoom-out,
 * and the zoom-out listener is expected to restart the zoom-in.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the zoom-in ends, starts the zoom-out on the view, so the two alternate. A null view does nothing.
 */
class PolicyZoomInAnimationListener implements Animation.AnimationListener {
    final SplashHomeActivity activity;
    final View view;
    /**
     * Started on the view when the zoom-in ends. It replaces any running animation on that view.
     */
    final Animation other;

    PolicyZoomInAnimationListener(SplashHomeActivity activity, View view, Animation other) {
        this.activity = activity;
        this.view = view;
        this.other = other;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (view != null) {
            view.startAnimation(other);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
