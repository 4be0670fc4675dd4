/*
 * Runnable that shows the Unity Ads placement in ApplicationClass.mediaType over the held
 * background activity, but only when the SDK already reports it ready.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class BackgroundAdShowTask
        implements Runnable {
    final BackgroundActivity activity;

    BackgroundAdShowTask(BackgroundActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // If the placement is not ready yet, run returns without showing anything and nothing
        // retries it.
        if (UnityAds.isReady(ApplicationClass.mediaType)) {
            UnityAds.show(this.activity, ApplicationClass.mediaType);
        }
    }
}
