/*
 * Unity Ads listener bound to the album activity; all four callbacks have empty bodies, so ready,
 * start, finish and error events from the SDK get no reaction on that screen.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class AlbumUnityAdsListener
        implements IUnityAdsListener {
    final AlbumImagesActivity activity;

    AlbumUnityAdsListener(AlbumImagesActivity activity) {
        this.activity = activity;
    }

    public void onUnityAdsReady(String placementId) {
    }

    public void onUnityAdsStart(String placementId) {
    }

    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
    }

    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
    }
}
