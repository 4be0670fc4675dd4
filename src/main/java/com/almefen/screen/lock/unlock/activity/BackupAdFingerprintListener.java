/*
 * Continues BackupActivity toward fingerprint setup once the interstitial shown ahead of it is
 * gone; the listener is attached only after a successful show.
 */
package com.almefen.screen.lock.unlock.activity;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Interstitial callbacks ahead of fingerprint setup. Dismissal and error both call
 * openFingerprintSetup(), so setup opens even if the ad fails.
 */
class BackupAdFingerprintListener implements InterstitialAdListener {
    /**
     * Target of the reload and navigation calls.
     */
    final BackupActivity activity;

    BackupAdFingerprintListener(BackupActivity backupActivity) {
        this.activity = backupActivity;
    }

    /**
     * This callback and the load, click and impression callbacks only write an error-level log
     * under the tag TAG.
     */
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("TAG", "--> onInterstitialDisplayed");
    }

    /**
     * The reload is requested first, before leaving for setup.
     */
    public void onInterstitialDismissed(Ad ad) {
        this.activity.reloadInterstitialAd();
        this.activity.openFingerprintSetup();
    }

    public void onError(Ad ad, AdError adError) {
        // No reload is requested on error, unlike on dismissal.
        this.activity.openFingerprintSetup();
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
