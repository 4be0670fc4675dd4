/*
 * Unity Ads listener set in VoiceActivity.onCreate; all four callbacks have empty bodies, so
 * ready, start, finish and error events leave the voice screen unchanged.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class VoiceUnityAdsListener
        implements IUnityAdsListener {
    final VoiceActivity activity;

    VoiceUnityAdsListener(VoiceActivity activity) {
        this.activity = activity;
    }

    public void onUnityAdsReady(String placementID) {
    }

    public void onUnityAdsStart(String placementID) {
    }

    public void onUnityAdsFinish(String placementID, UnityAds.FinishState finishState) {
    }

    public void onUnityAdsError(UnityAds.UnityAdsError error, String s) {
    }
}
