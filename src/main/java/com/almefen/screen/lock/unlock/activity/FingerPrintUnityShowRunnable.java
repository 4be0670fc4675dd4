/*
 * Shows the Unity ad for ApplicationClass.mediaType over the fingerprint activity when UnityAds
 * reports it ready; if it is not ready, the call is skipped and not retried.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class FingerPrintUnityShowRunnable implements Runnable {
    final FingerPrintPasswordActivity activity;

    FingerPrintUnityShowRunnable(FingerPrintPasswordActivity fingerPrintPasswordActivity) {
        this.activity = fingerPrintPasswordActivity;
    }

    public void run() {
        if (UnityAds.isReady(ApplicationClass.mediaType)) {
            UnityAds.show(this.activity, ApplicationClass.mediaType);
        }
    }
}
