/*
 * Runnable that shows the Unity Ads placement in ApplicationClass.mediaType over the held album
 * activity, but only when the SDK already reports it ready.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class AlbumAdShowTask
        implements Runnable {
    final AlbumImagesActivity activity;

    AlbumAdShowTask(AlbumImagesActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // A run that comes before loading has finished is skipped, not retried, so a post that is
        // too early shows nothing.
        if (UnityAds.isReady(ApplicationClass.mediaType)) {
            UnityAds.show(this.activity, ApplicationClass.mediaType);
        }
    }
}
