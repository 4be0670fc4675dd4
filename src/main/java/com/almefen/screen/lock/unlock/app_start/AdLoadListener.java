/*
 * Relays the native ad SDK's load callback to SplashHomeActivity, which binds the loaded ad into
 * the dialog passed in at construction. Errors, clicks, media downloads and impressions are
 * ignored.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.app.Dialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class AdLoadListener implements NativeAdListener {
    final SplashHomeActivity activity;
    final Dialog dialog;

    AdLoadListener(final SplashHomeActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The identity check drops callbacks for any ad other than the one the activity currently
        // holds, including after nativeAd is null.
        if (activity.nativeAd != null && activity.nativeAd == ad) {
            activity.bindNativeAd(dialog, activity.nativeAd);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
