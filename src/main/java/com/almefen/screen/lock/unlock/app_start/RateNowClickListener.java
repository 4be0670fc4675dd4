/*
 * "Rate now" button of the back dialog; it delegates to openRateApp and does not dismiss the
 * dialog.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.view.View;

class RateNowClickListener implements View.OnClickListener {
    final SplashHomeActivity activity;

    RateNowClickListener(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }

    public void onClick(View view) {
        this.activity.openRateApp();
    }
}
