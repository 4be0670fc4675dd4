/*
 * Listens to an interstitial shown before an album screen opens, so the pending intent starts only
 * after the ad is gone. Dismissal reloads the shared ad and then starts the intent. An error falls
 * back to the adapter's promotion dialog, which itself starts the intent when no promotion entry
 * is available.
 */
package com.almefen.screen.lock.unlock.adapter;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class ActivityAdListener implements InterstitialAdListener {
    final PhotoAlbumAdapter outer;
    final Intent intent;

    ActivityAdListener(PhotoAlbumAdapter outer, Intent intent) {
        this.outer = outer;
        this.intent = intent;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("TAG", "--> onInterstitialDisplayed");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        outer.reloadAd();
        outer.context.startActivity(intent);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        outer.showSplashDialog(intent);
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
