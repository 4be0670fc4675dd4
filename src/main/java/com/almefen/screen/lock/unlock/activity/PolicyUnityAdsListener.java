/*
 * Implements IUnityAdsListener for the policy screen with four empty callbacks, so Unity ad start,
 * finish, readiness and errors trigger nothing; the activity field is never read.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class PolicyUnityAdsListener implements IUnityAdsListener {
    final PolicyActivity activity;

    PolicyUnityAdsListener(PolicyActivity policyActivity) {
        this.activity = policyActivity;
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
