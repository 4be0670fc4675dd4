/*
 * Finishes PolicyActivity when its Facebook interstitial is dismissed, reloading the ad first, or
 * when the ad reports an error, in which case it does not reload. The displayed, loaded, clicked
 * and impression callbacks only log under "TAG".
 */
package com.almefen.screen.lock.unlock.activity;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class PolicyAdListener implements InterstitialAdListener {
    final PolicyActivity activity;

    PolicyAdListener(PolicyActivity policyActivity) {
        this.activity = policyActivity;
    }

    public void onInterstitialDisplayed(Ad ad) {
        Log.e("TAG", "--> onInterstitialDisplayed");
    }

    public void onInterstitialDismissed(Ad ad) {
        this.activity.reloadInterstitialAd();
        this.activity.finish();
    }

    public void onError(Ad ad, AdError adError) {
        // An ad error closes the screen just as a dismissal does, so a failed ad does not leave it
        // open.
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
