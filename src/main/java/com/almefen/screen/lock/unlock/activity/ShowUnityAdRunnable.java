/*
 * Runnable that shows the Unity Ads placement named by ApplicationClass.mediaType on the settings
 * activity, but only when it is ready; otherwise it does nothing and does not retry.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class ShowUnityAdRunnable implements Runnable {
    final SettingsActivity activity;

    ShowUnityAdRunnable(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void run() {
        if (UnityAds.isReady(ApplicationClass.mediaType)) {
            UnityAds.show(this.activity, ApplicationClass.mediaType);
        }
    }
}
