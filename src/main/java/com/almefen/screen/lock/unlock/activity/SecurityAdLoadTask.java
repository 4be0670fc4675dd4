/*
 * Runnable that requests a Unity Ads load of the shared ApplicationClass.mediaType placement when
 * run, without showing anything.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class SecurityAdLoadTask implements Runnable {
    final SecurityActivity activity;

    SecurityAdLoadTask(SecurityActivity activity) {
        this.activity = activity;
    }

    public void run() {
        UnityAds.load(ApplicationClass.mediaType);
    }
}
