/*
 * Receives the events of MainActivity's Facebook native ad. Only onAdLoaded acts: it hands a
 * finished load to MainActivity.displayNativeAd, and the click, error, impression and media
 * callbacks have empty bodies.
 */
package com.almefen.screen.lock.unlock.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class MainNativeAdListener implements NativeAdListener {
    final MainActivity activity;

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    MainNativeAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The identity check means only the NativeAd the activity holds right now is shown; a load
        // that reports for an instance the activity has since replaced is dropped.
        if (this.activity.nativeAd != null && this.activity.nativeAd == ad) {
            MainActivity.displayNativeAd(this.activity, this.activity.nativeAd);
        }
    }
}
