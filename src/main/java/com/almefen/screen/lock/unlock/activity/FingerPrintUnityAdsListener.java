package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Every Unity Ads callback is empty. FingerPrintPasswordActivity does not react to ready, start,
 * finish or error events.
 */
class FingerPrintUnityAdsListener implements IUnityAdsListener {
    final FingerPrintPasswordActivity activity;

    FingerPrintUnityAdsListener(FingerPrintPasswordActivity fingerPrintPasswordActivity) {
        this.activity = fingerPrintPasswordActivity;
    }

    public void onUnityAdsStart(String str) {
    }

    public void onUnityAdsFinish(String str, UnityAds.FinishState finishState) {
    }

    public void onUnityAdsReady(String str) {
    }

    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String str) {
    }
}
