/*
 * Requests loading of the Unity placement in ApplicationClass.mediaType for the PIN screen; the
 * activity reference is stored, but run never uses it.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class PinUnityLoadRunnable implements Runnable {
    final PinPasswordActivity activity;

    PinUnityLoadRunnable(PinPasswordActivity pinPasswordActivity) {
        this.activity = pinPasswordActivity;
    }

    public void run() {
        UnityAds.load(ApplicationClass.mediaType);
    }
}
