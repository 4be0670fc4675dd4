/*
 * Shows the Unity ad for ApplicationClass.mediaType over BackupActivity only if UnityAds reports
 * it ready; otherwise run does nothing and nothing retries.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class BackupUnityShowRunnable implements Runnable {
    final BackupActivity activity;

    BackupUnityShowRunnable(BackupActivity backupActivity) {
        this.activity = backupActivity;
    }

    public void run() {
        if (UnityAds.isReady(ApplicationClass.mediaType)) {
            UnityAds.show(this.activity, ApplicationClass.mediaType);
        }
    }
}
