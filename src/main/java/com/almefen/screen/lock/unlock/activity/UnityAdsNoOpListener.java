/*
 * Unity Ads listener for the settings screen whose four callbacks, ready, start, error and finish,
 * all have empty bodies, so the settings screen ignores every Unity Ads event it receives.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class UnityAdsNoOpListener implements IUnityAdsListener {
    final SettingsActivity activity;

    UnityAdsNoOpListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onUnityAdsReady(String placementId) {
    }

    @Override
    public void onUnityAdsStart(String placementId) {
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
    }
}
