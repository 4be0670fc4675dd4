/*
 * Unity Ads listener bound to the background activity; every callback has an empty body, so ready,
 * start, finish and error events from the SDK leave that screen unchanged.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class BackgroundUnityAdsListener
        implements IUnityAdsListener {
    final BackgroundActivity activity;

    BackgroundUnityAdsListener(BackgroundActivity activity) {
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
