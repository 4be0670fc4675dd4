/*
 * Runnable that MainActivity.onCreate posts 100 ms later when Unity Ads was not yet initialised;
 * it only requests a load.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class MainAdLoadTask implements Runnable {
    final MainActivity activity;

    MainAdLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        UnityAds.load(ApplicationClass.mediaType);
    }
}
