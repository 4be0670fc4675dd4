/*
 * Asks UnityAds to load the placement named by ApplicationClass.mediaType;
 * FingerPrintUnityShowRunnable can show it only once the SDK reports it ready.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class FingerPrintUnityLoadRunnable implements Runnable {
    final FingerPrintPasswordActivity activity;

    FingerPrintUnityLoadRunnable(FingerPrintPasswordActivity fingerPrintPasswordActivity) {
        this.activity = fingerPrintPasswordActivity;
    }

    public void run() {
        UnityAds.load(ApplicationClass.mediaType);
    }
}
