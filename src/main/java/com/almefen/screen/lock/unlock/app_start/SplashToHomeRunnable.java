/*
 * Runnable that launches SplashHomeActivity from SplashActivity, using its context field, and
 * applies the right_in/left_out slide; it doesn't finish the splash activity.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.content.Intent;

import com.almefen.screen.lock.unlock.R;

class SplashToHomeRunnable implements Runnable {
    final SplashActivity activity;

    SplashToHomeRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public void run() {
        Intent intent = new Intent(this.activity.context, SplashHomeActivity.class);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
