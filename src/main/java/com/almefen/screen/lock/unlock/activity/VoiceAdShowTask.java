/*
 * Runnable that shows the Unity Ads placement in ApplicationClass.mediaType over VoiceActivity,
 * but only when the SDK reports it ready; otherwise it does nothing.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class VoiceAdShowTask
        implements Runnable {
    final VoiceActivity activity;

    VoiceAdShowTask(VoiceActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (UnityAds.isReady(ApplicationClass.mediaType)) {
            UnityAds.show(this.activity, ApplicationClass.mediaType);
        }
    }
}
