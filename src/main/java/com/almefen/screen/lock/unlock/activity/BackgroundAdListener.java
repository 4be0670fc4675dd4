/*
 * Closes the background picker after a Facebook interstitial that was started from the
 * set-background dialog, reaching the activity through the owner listener's activity field. An ad
 * error finishes without reloading. The remaining callbacks only log under "TAG".
 */
package com.almefen.screen.lock.unlock.activity;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class BackgroundAdListener implements InterstitialAdListener {
    final BackgroundSetClickListener owner;

    BackgroundAdListener(BackgroundSetClickListener clickListener) {
        this.owner = clickListener;
    }

    public void onInterstitialDisplayed(Ad ad) {
        Log.e("TAG", "--> onInterstitialDisplayed");
    }

    public void onInterstitialDismissed(Ad ad) {
        // The next interstitial is requested before this screen finishes.
        this.owner.activity.reloadInterstitialAd();
        this.owner.activity.finish();
    }

    public void onError(Ad ad, AdError adError) {
        this.owner.activity.finish();
    }

    public void onAdLoaded(Ad ad) {
        Log.e("TAG", "--> onAdLoaded");
    }

    public void onAdClicked(Ad ad) {
        Log.e("TAG", "--> onAdClicked");
    }

    public void onLoggingImpression(Ad ad) {
        Log.e("TAG", "--> onLoggingImpression");
    }
}
