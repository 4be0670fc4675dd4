/*
 * RelativeLayout that owns RIPPLE_COUNT full-size circle views and one AnimatorSet. The circles
 * grow from 20% to full size while fading out, and each starts DURATION / RIPPLE_COUNT ms after
 * the previous one, so rings follow each other evenly. startRippleAnimation and
 * stopRippleAnimation show or hide the circles around starting or cancelling that set.
 */
package com.almefen.screen.lock.unlock.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RelativeLayout that draws expanding, fading circles behind its children while the ripple
 * animation runs. The circles are hidden when it is stopped.
 */
public class RippleBackground extends RelativeLayout {
    private static final int RIPPLE_COUNT = 3;
    /**
     * Length of one ring's grow-and-fade cycle, in ms.
     */
    private static final int DURATION = 3000;
    /**
     * Fill colour of every ring. Its alpha is further multiplied by the fading alpha animator.
     */
    private static final int COLOR = 0x8000BCD4;

    private final List<View> rippleViews = new ArrayList<>();
    /**
     * Built once in init and reused across start and stop calls.
     */
    private AnimatorSet animatorSet;

    public RippleBackground(Context context) {
        super(context);
        init(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The circles are added before the XML children, so they are drawn underneath them.
     */
    private void init(Context context) {
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            RippleView rippleView = new RippleView(context);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Centred and matching the parent, so every ring shares the layout's centre.
            params.addRule(CENTER_IN_PARENT, TRUE);
            addView(rippleView, params);
            // Hidden until startRippleAnimation, so a still ring never shows before the animation
            // runs.
            rippleView.setVisibility(INVISIBLE);
            rippleViews.add(rippleView);
            // Multiplication comes first to avoid integer truncation: i = 0, 1, 2 give 0, 1000 and
            // 2000 ms, one new ring per second.
            long delay = (long) i * DURATION / RIPPLE_COUNT;
            // Scale and fade share the delay and duration, so each ring reaches full size at the
            // moment it becomes fully transparent.
            animators.add(repeating(ObjectAnimator.ofFloat(rippleView, "scaleX", 0.2f, 1f), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(rippleView, "scaleY", 0.2f, 1f), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(rippleView, "alpha", 1f, 0f), delay));
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    private static ObjectAnimator repeating(ObjectAnimator animator, long delay) {
        // INFINITE with RESTART snaps each ring back to 20% and opaque every 3000 ms. The start
        // delay applies only before the first cycle, so the stagger holds across repeats.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(DURATION);
        return animator;
    }

    public void startRippleAnimation() {
        // Returns without restarting, which would reset the staggered delays while rings are
        // mid-cycle.
        if (animatorSet.isRunning()) {
            return;
        }
        for (View rippleView : rippleViews) {
            rippleView.setVisibility(VISIBLE);
        }
        animatorSet.start();
    }

    public void stopRippleAnimation() {
        // cancel leaves each property at its current value, so the views are hidden to avoid
        // frozen, half-faded rings.
        animatorSet.cancel();
        for (View rippleView : rippleViews) {
            rippleView.setVisibility(INVISIBLE);
        }
    }

    /**
     * One filled circle as large as the layout allows; the animators scale and fade it.
     */
    private static class RippleView extends View {
        /**
         * Anti-aliasing smooths the circle's edge, which becomes visible when it is scaled up.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        RippleView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLOR);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Half the shorter side. In a 1080×1920 layout the radius is 540, so the full-scale
            // ring touches the sides but not the top or bottom.
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
