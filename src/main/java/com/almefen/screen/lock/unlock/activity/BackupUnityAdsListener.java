/*
 * Receives Unity Ads callbacks on behalf of BackupActivity. Each of the four callbacks is empty,
 * so readiness, start, finish and error events cause no action and the stored activity is never
 * read.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class BackupUnityAdsListener implements IUnityAdsListener {
    final BackupActivity activity;

    BackupUnityAdsListener(BackupActivity backupActivity) {
        this.activity = backupActivity;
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
