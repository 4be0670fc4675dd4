/*
 * Wraps one Unity Ads load call in a Runnable so it can be posted to a Handler and run later on
 * that thread.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

/**
 * Posted task that only starts loading the Unity ad for mediaType and never shows it.
 */
class AdLoadRunnable implements Runnable {
    /**
     * Kept from the constructor; run() never reads it.
     */
    final FontStyleActivity activity;

    AdLoadRunnable(FontStyleActivity fontStyleActivity) {
        this.activity = fontStyleActivity;
    }

    @Override
    public void run() {
        UnityAds.load(ApplicationClass.mediaType);
    }
}
