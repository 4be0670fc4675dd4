/*
 * Follows the interstitial that SettingsActivity shows on back press. When the ad is dismissed it
 * calls reloadAd and then finishes the activity; on an ad error it only finishes. The other
 * callbacks just log, so the screen stays open until one of those two events.
 */
package com.almefen.screen.lock.unlock.activity;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class SettingsInterstitialListener implements InterstitialAdListener {
    final SettingsActivity activity;

    SettingsInterstitialListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("TAG", "--> onInterstitialDisplayed");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("TAG", "--> onAdClicked");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e("TAG", "--> onLoggingImpression");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        this.activity.reloadAd();
        this.activity.finish();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        this.activity.finish();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("TAG", "--> onAdLoaded");
    }
}
