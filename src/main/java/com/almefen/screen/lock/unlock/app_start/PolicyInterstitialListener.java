/*
 * Interstitial listener for the path to PolicyActivity. On dismissal it reloads the interstitial
 * and opens PolicyActivity with the right_in/left_out slide. On error it shows the in-house
 * full-screen ad instead; the remaining callbacks only log.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.activity.PolicyActivity;

class PolicyInterstitialListener implements InterstitialAdListener {
    final SplashHomeActivity activity;

    PolicyInterstitialListener(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }

    /**
     * Falls back to showPolicyFullScreenAd, which itself opens PolicyActivity directly when no
     * cross-promotion ads are loaded.
     */
    public void onError(Ad ad, AdError adError) {
        this.activity.showPolicyFullScreenAd();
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
     * The transition override must follow startActivity so that it applies to this launch.
     */
    public void onInterstitialDismissed(Ad ad) {
        this.activity.reloadInterstitial();
        this.activity.startActivity(new Intent(this.activity.context, PolicyActivity.class));
        this.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
