/*
 * Runnable that MainActivity.onCreate posts 100 ms later when Unity Ads is initialised; it shows
 * the placement only if it is ready, and otherwise does nothing.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class MainAdShowTask implements Runnable {
    final MainActivity activity;

    MainAdShowTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (UnityAds.isReady(ApplicationClass.mediaType)) {
            UnityAds.show(this.activity, ApplicationClass.mediaType);
        }
    }
}
