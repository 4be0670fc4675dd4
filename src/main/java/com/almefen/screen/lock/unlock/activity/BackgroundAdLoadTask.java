/*
 * Runnable that asks the Unity Ads SDK to load the shared placement in ApplicationClass.mediaType,
 * so the background screen can post the load with a delay.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class BackgroundAdLoadTask
        implements Runnable {
    final BackgroundActivity activity;

    BackgroundAdLoadTask(BackgroundActivity activity) {
        this.activity = activity;
    }

    public void run() {
        UnityAds.load(ApplicationClass.mediaType);
    }
}
