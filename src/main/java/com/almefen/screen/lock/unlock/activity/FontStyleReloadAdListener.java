/*
 * Passive listener for a freshly loaded interstitial on the font style screen: all six callbacks
 * write error-level logs under the tag TAG and never call back into the activity or the ad.
 */
package com.almefen.screen.lock.unlock.activity;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Set on the fresh ad loaded by FontStyleActivity.reloadInterstitial. It only logs: that ad is never shown from here, and a
 * reload on error would loop.
 */
class FontStyleReloadAdListener implements InterstitialAdListener {
    /**
     * Kept from the constructor; no callback reads it.
     */
    final FontStyleActivity activity;

    FontStyleReloadAdListener(FontStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("TAG", "--> onInterstitialDisplayed");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("TAG", "--> onInterstitialDismissed");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The error's message text is appended so failed loads can be told apart in the log.
        Log.e("TAG", "onError --> " + adError.getErrorMessage());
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
