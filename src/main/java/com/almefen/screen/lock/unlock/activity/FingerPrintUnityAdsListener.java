/*
 * Implements IUnityAdsListener for the fingerprint screen with four empty callbacks, so ad start,
 * finish, readiness and errors change nothing; the stored activity is never read.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class FingerPrintUnityAdsListener implements IUnityAdsListener {
    final FingerPrintPasswordActivity activity;

    FingerPrintUnityAdsListener(FingerPrintPasswordActivity fingerPrintPasswordActivity) {
        this.activity = fingerPrintPasswordActivity;
    }

    public void onUnityAdsStart(String placementId) {
    }

    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
    }

    public void onUnityAdsReady(String placementId) {
    }

    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
    }
}
