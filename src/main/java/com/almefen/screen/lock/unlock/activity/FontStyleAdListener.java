/*
 * Callbacks for the interstitial shown when leaving the font style screen; only dismissal and
 * error act, and both end in finish().
 */
package com.almefen.screen.lock.unlock.activity;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Attached when back shows an interstitial. Both dismissal and error finish FontStyleActivity, so
 * back always ends by closing the screen.
 */
class FontStyleAdListener implements InterstitialAdListener {
    /**
     * Screen whose reloadInterstitial and finish the callbacks call.
     */
    final FontStyleActivity activity;

    FontStyleAdListener(FontStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Display, load, click and impression callbacks only log at error level under TAG.
        Log.e("TAG", "--> onInterstitialDisplayed");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The replacement interstitial is requested before the activity finishes.
        this.activity.reloadInterstitial();
        this.activity.finish();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // An error finishes the screen without requesting a replacement ad.
        this.activity.finish();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("TAG", "--> onAdLoaded");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("TAG", "--> onAdClicked");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e("TAG", "--> onLoggingImpression");
    }
}
