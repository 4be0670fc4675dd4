package com.almefen.screen.lock.unlock.activity;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Routes MainActivity to openPreview once the interstitial is over, whatever its outcome.
 * Dismissal runs reloadInterstitialAd and then openPreview, in that order, while an error goes
 * straight to openPreview with no reload. Display, load, click and impression callbacks only write
 * error-level logs under the tag TAG. The activity is held in a final field assigned in the
 * constructor and read only by the dismissal and error callbacks.
 */
class MainInterstitialListener implements InterstitialAdListener {

         MainInterstitialListener(MainActivity mainactivity) {
            activity = mainactivity;
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.e("TAG", "--> onAdClicked");
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.e("TAG", "--> onAdLoaded");
        }

        @Override
        public void onError(Ad ad, AdError aderror) {
            // A failed load still calls openPreview, so the user reaches the preview even without
            // an ad.
            activity.openPreview();
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Reloads before opening the preview so a fresh interstitial is pending for the next
            // show.
            activity.reloadInterstitialAd();
            activity.openPreview();
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            Log.e("TAG", "--> onInterstitialDisplayed");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.e("TAG", "--> onLoggingImpression");
        }

        final MainActivity activity;
}
