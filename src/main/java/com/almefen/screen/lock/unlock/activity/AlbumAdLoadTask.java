/*
 * Runnable that asks the Unity Ads SDK to load the shared placement held in
 * ApplicationClass.mediaType, so the album screen can post the load with a delay.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class AlbumAdLoadTask
        implements Runnable {
    final AlbumImagesActivity activity;

    AlbumAdLoadTask(AlbumImagesActivity activity) {
        this.activity = activity;
    }

    public void run() {
        UnityAds.load(ApplicationClass.mediaType);
    }
}
