/*
 * Runnable that shows the Unity Ads placement in ApplicationClass.mediaType over the held PIN
 * activity, but only when the SDK already reports it ready.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class PinAdShowTask
        implements Runnable {
    final PinPasswordActivity activity;

    PinAdShowTask(PinPasswordActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (UnityAds.isReady(ApplicationClass.mediaType)) {
            UnityAds.show(this.activity, ApplicationClass.mediaType);
        }
    }
}
