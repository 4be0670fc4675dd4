/*
 * Keeps the exit dialog's download button shaking without relying on a repeat count. The listener
 * restarts the stored shake every time an animation it is attached to ends.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.view.animation.Animation;
import android.widget.Button;

/**
 * Keeps the exit dialog's download button shaking: each time the shake ends it starts again.
 */
class ExitShakeAnimationListener implements Animation.AnimationListener {
    final SplashHomeActivity activity;
    final Button button;
    /**
     * If this is also the animation the listener is set on, every restart ends here again, so the
     * shake only stops when the listener or animation is replaced.
     */
    final Animation animation;

    ExitShakeAnimationListener(SplashHomeActivity activity, Button button, Animation animation) {
        this.activity = activity;
        this.button = button;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The field is used, not the parameter of the same name that shadows it.
        button.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
