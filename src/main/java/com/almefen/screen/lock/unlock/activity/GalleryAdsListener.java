/*
 * Unity Ads listener for GalleryActivity. All four callbacks are empty, so errors, starts,
 * finishes and ready events are ignored; it is registered in onCreate only so the SDK has a
 * listener.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class GalleryAdsListener implements IUnityAdsListener {
    final GalleryActivity activity;

    GalleryAdsListener( GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
    }

    @Override
    public void onUnityAdsReady(String placementId) {
    }

    @Override
    public void onUnityAdsStart(String placementId) {
    }
}
