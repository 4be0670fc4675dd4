/*
 * Listens to the interstitial shown after a background is chosen and closes the image-picking
 * screens once the ad ends. On dismissal it first asks the adapter to reload the shared ad, then
 * finishes AlbumImagesActivity, GalleryActivity and BackgroundActivity, each only if its instance
 * is non-null. On error it finishes the same screens without reloading. SetWallpaperClickListener
 * runs the same finish sequence when no ad is shown.
 */
package com.almefen.screen.lock.unlock.adapter;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.almefen.screen.lock.unlock.activity.AlbumImagesActivity;
import com.almefen.screen.lock.unlock.activity.BackgroundActivity;
import com.almefen.screen.lock.unlock.activity.GalleryActivity;

class FinishActivitiesAdListener implements InterstitialAdListener {
    final SetWallpaperClickListener parent;

    FinishActivitiesAdListener(SetWallpaperClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("TAG", "--> onInterstitialDisplayed");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // reloadAd acts only if the dismissed ad reports not loaded. In that case it swaps in a
        // new ad whose listener is a BackgroundAdListener.
        parent.adapter.reloadAd();
        Activity activity = AlbumImagesActivity.instance;
        if (activity != null) {
            activity.finish();
        }
        if (GalleryActivity.getInstance() != null) {
            GalleryActivity.getInstance().finish();
        }
        Activity activity2 = BackgroundActivity.instance;
        if (activity2 != null) {
            activity2.finish();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // With no ad to wait for, the screens are closed right away, so the user is not left on
        // the picker after choosing.
        Activity activity = AlbumImagesActivity.instance;
        if (activity != null) {
            activity.finish();
        }
        if (GalleryActivity.getInstance() != null) {
            GalleryActivity.getInstance().finish();
        }
        Activity activity2 = BackgroundActivity.instance;
        if (activity2 != null) {
            activity2.finish();
        }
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
