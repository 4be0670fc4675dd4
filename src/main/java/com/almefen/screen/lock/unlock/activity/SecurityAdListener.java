/*
 * Unity Ads listener for SecurityActivity whose four callbacks all have empty bodies, so ready,
 * start, finish and error events cause no action and change no state.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class SecurityAdListener implements IUnityAdsListener {
    final SecurityActivity activity;

    SecurityAdListener(SecurityActivity activity) {
        this.activity = activity;
    }

    public void onUnityAdsReady(String str) {
    }

    public void onUnityAdsStart(String str) {
    }

    public void onUnityAdsFinish(String str, UnityAds.FinishState finishState) {
    }

    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String str) {
    }
}
