/*
 * Runnable that asks Unity Ads to load the placement named by ApplicationClass.mediaType. It only
 * loads; showing is left to other code.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class LoadUnityAdRunnable implements Runnable {
    final SettingsActivity activity;

    LoadUnityAdRunnable(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void run() {
        UnityAds.load(ApplicationClass.mediaType);
    }
}
