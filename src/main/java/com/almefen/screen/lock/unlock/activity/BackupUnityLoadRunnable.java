/*
 * Requests a Unity ad for the placement held in ApplicationClass.mediaType; run never uses the
 * stored activity.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class BackupUnityLoadRunnable implements Runnable {
    final BackupActivity activity;

    BackupUnityLoadRunnable(BackupActivity backupActivity) {
        this.activity = backupActivity;
    }

    public void run() {
        UnityAds.load(ApplicationClass.mediaType);
    }
}
