/*
 * Runnable that asks the Unity Ads SDK to load the placement in ApplicationClass.mediaType;
 * VoiceActivity posts it 100 ms after start when the SDK is not yet initialized.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class VoiceAdLoadTask
        implements Runnable {
    final VoiceActivity activity;

    VoiceAdLoadTask(VoiceActivity activity) {
        this.activity = activity;
    }

    public void run() {
        UnityAds.load(ApplicationClass.mediaType);
    }
}
