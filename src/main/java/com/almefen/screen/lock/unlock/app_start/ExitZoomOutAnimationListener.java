/*
 * Other half of the exit dialog's pulse. The end of a zoom-out starts the stored zoom-in on the
 * same view, and the cycle continues only while both listeners remain set.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the zoom-out ends, starts the zoom-in on the view, so the two alternate. A null view does nothing.
 */
class ExitZoomOutAnimationListener implements Animation.AnimationListener {
    final SplashHomeActivity activity;
    final View view;
    final Animation other;

    ExitZoomOutAnimationListener(SplashHomeActivity activity, View view, Animation other) {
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
            // The view is checked for null at every end, because the constructor accepts a null
            // view.
            view.startAnimation(other);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
