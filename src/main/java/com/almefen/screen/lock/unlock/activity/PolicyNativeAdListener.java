/*
 * Facebook native ad listener that acts only when an ad loads, rendering it through
 * populateNativeAd; errors, clicks, impressions and media downloads are ignored.
 */
package com.almefen.screen.lock.unlock.activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class PolicyNativeAdListener implements NativeAdListener {
    final PolicyActivity activity;

    PolicyNativeAdListener(PolicyActivity policyActivity) {
        this.activity = policyActivity;
    }

    public void onMediaDownloaded(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onAdLoaded(Ad ad) {
        // Both checks skip a callback for any ad other than the one currently held in nativeAd,
        // such as one replaced after its load began.
        if (this.activity.nativeAd != null && this.activity.nativeAd == ad) {
            this.activity.populateNativeAd(this.activity.nativeAd);
        }
    }
}
