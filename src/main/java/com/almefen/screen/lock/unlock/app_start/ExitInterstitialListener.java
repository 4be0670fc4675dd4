/*
 * Interstitial listener used on the exit path. Once the ad is dismissed, it reloads the
 * interstitial and opens ExitActivity; if the ad errors, it falls back to the in-house full-screen
 * ad dialog. The other callbacks only log.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.almefen.screen.lock.unlock.activity.ExitActivity;

class ExitInterstitialListener implements InterstitialAdListener {
    final SplashHomeActivity activity;

    ExitInterstitialListener(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }

    public void onError(Ad ad, AdError adError) {
        this.activity.showExitFullScreenAd();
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

    public void onInterstitialDisplayed(Ad ad) {
        Log.e("TAG", "--> onInterstitialDisplayed");
    }

    /**
     * reloadInterstitial replaces the interstitial only when it is no longer loaded, and it runs
     * before the exit screen is started.
     */
    public void onInterstitialDismissed(Ad ad) {
        this.activity.reloadInterstitial();
        this.activity.startActivity(new Intent(this.activity, ExitActivity.class));
    }
}
