/*
 * Loads the Unity placement named in ApplicationClass.mediaType so that PolicyUnityShowRunnable
 * can later find it ready; the activity is unused.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class PolicyUnityLoadRunnable implements Runnable {
    final PolicyActivity activity;

    PolicyUnityLoadRunnable(PolicyActivity policyActivity) {
        this.activity = policyActivity;
    }

    public void run() {
        UnityAds.load(ApplicationClass.mediaType);
    }
}
