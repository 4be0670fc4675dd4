/*
 * Receives callbacks for the interstitial ad that ApplicationClass.loadInterstitialAd creates. It
 * logs each event and starts a fresh load when the ad is dismissed or fails, so the application
 * keeps a new interstitial loading after each one is used or errors.
 */
package com.almefen.screen.lock.unlock;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class ApplicationAdListener implements InterstitialAdListener {
    /**
     * loadInterstitialAd is called on this application to start a new load. That call replaces the
     * application's interstitialAd field and attaches a new listener of this type to the new ad.
     */
    final ApplicationClass application;

    ApplicationAdListener(ApplicationClass application) {
        this.application = application;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("TAG", "--> onInterstitialDisplayed");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("TAG", "--> onInterstitialDismissed");
        application.loadInterstitialAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("TAG", "onError --> " + adError.getErrorMessage());
        application.loadInterstitialAd();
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
