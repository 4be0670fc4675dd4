/*
 * Shows the Unity ad for ApplicationClass.mediaType over PolicyActivity only when UnityAds reports
 * it ready; otherwise nothing happens and nothing is rescheduled.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class PolicyUnityShowRunnable implements Runnable {
    final PolicyActivity activity;

    PolicyUnityShowRunnable(PolicyActivity policyActivity) {
        this.activity = policyActivity;
    }

    public void run() {
        if (UnityAds.isReady(ApplicationClass.mediaType)) {
            UnityAds.show(this.activity, ApplicationClass.mediaType);
        }
    }
}
