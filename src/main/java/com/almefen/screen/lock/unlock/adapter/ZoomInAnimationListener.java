/*
 * Keeps a view in the photo album adapter pulsing. When the watched animation ends, the stored
 * partner animation starts on the same view, and the partner's listener can then start this one
 * again.
 */
package com.almefen.screen.lock.unlock.adapter;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the zoom-in ends, starts the zoom-out on the view, so the two alternate. A null view does nothing.
 */
class ZoomInAnimationListener implements Animation.AnimationListener {
    final PhotoAlbumAdapter adapter;
    final View view;
    /**
     * This runs on the view when the watched animation ends. startAnimation replaces whatever the
     * view is running.
     */
    final Animation other;

    ZoomInAnimationListener(PhotoAlbumAdapter adapter, View view, Animation other) {
        this.adapter = adapter;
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
