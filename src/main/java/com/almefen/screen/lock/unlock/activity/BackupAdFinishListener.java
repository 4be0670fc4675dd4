/*
 * Closes BackupActivity once its Facebook interstitial ends. Dismissal reloads the ad and then
 * finishes, while an ad error finishes without reloading. The display, load, click and impression
 * callbacks only log under "TAG".
 */
package com.almefen.screen.lock.unlock.activity;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class BackupAdFinishListener implements InterstitialAdListener {
    final BackupActivity activity;

    BackupAdFinishListener(BackupActivity backupActivity) {
        this.activity = backupActivity;
    }

    public void onInterstitialDisplayed(Ad ad) {
        Log.e("TAG", "--> onInterstitialDisplayed");
    }

    public void onInterstitialDismissed(Ad ad) {
        // Reloading before finish requests the next interstitial while this activity is still
        // live.
        this.activity.reloadInterstitialAd();
        this.activity.finish();
    }

    public void onError(Ad ad, AdError adError) {
        this.activity.finish();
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
