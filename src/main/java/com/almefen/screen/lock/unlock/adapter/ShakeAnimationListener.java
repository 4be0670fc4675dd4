/*
 * Animation listener that turns a one-shot shake on the album dialog's download button into a
 * loop.
 */
package com.almefen.screen.lock.unlock.adapter;

import android.view.animation.Animation;
import android.widget.Button;

/**
 * Keeps the album dialog's download button shaking: each time the shake ends it starts again.
 */
class ShakeAnimationListener implements Animation.AnimationListener {
    final PhotoAlbumAdapter adapter;
    final Button button;
    final Animation animation;

    ShakeAnimationListener(PhotoAlbumAdapter adapter, Button button, Animation animation) {
        this.adapter = adapter;
        this.button = button;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Restarts the stored animation on the stored button, so each end starts the next run with
        // no count or stop condition here.
        button.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
