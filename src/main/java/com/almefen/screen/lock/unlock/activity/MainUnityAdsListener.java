/*
 * Gives MainActivity a Unity Ads listener with four empty bodies, so one can be registered without
 * reacting to ready, start, finish or error.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Every callback is empty, so Unity Ads events cause no change on the main screen.
 */
class MainUnityAdsListener implements IUnityAdsListener {
    /**
     * Stored by the constructor but read nowhere.
     */
    final MainActivity activity;

    MainUnityAdsListener(MainActivity activity) {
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
