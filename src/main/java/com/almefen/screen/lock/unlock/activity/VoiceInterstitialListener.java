/*
 * Facebook interstitial listener used by VoiceActivity. On dismissal it calls
 * reloadInterstitialAd, which replaces the shared ad only if it is no longer loaded, and then
 * finishes the activity. On error it finishes straight away. The other callbacks only log under
 * TAG.
 */
package com.almefen.screen.lock.unlock.activity;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class VoiceInterstitialListener
        implements InterstitialAdListener {
    final VoiceActivity activity;

    VoiceInterstitialListener(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e("TAG", "--> onLoggingImpression");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial displayed callback
        Log.e("TAG", "--> onInterstitialDisplayed");
    }

    /**
     * Both dismissal and error end in finish, because VoiceActivity.onBackPressed leaves the
     * activity open while the ad is up and relies on this listener to close it.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        activity.reloadInterstitialAd();
        activity.finish();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        activity.finish();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.e("TAG", "--> onAdLoaded");
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        Log.e("TAG", "--> onAdClicked");
    }
}
