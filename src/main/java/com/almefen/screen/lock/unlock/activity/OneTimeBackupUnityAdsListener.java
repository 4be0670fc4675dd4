/*
 * Gives OneTimeBackupActivity a Unity Ads listener object whose four overridden callbacks have no
 * body, so registering it adds no behaviour to that screen.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Every Unity Ads callback here is a no-op, so errors, readiness, start and finish are all ignored
 * for OneTimeBackupActivity.
 */
class OneTimeBackupUnityAdsListener implements IUnityAdsListener {
    /**
     * Assigned once in the constructor; none of the callbacks use it.
     */
    final OneTimeBackupActivity activity;

    OneTimeBackupUnityAdsListener(OneTimeBackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
    }

    @Override
    public void onUnityAdsReady(String placementId) {
    }

    @Override
    public void onUnityAdsStart(String placementId) {
    }
}
