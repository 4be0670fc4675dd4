/*
 * Shows the Unity ad for ApplicationClass.mediaType on the gallery screen if it is ready when this
 * runs; otherwise it does nothing and does not retry.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class GalleryShowAdRunnable implements Runnable {
    final GalleryActivity activity;

    GalleryShowAdRunnable(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    @Override
    public void run() {
        if (UnityAds.isReady(ApplicationClass.mediaType)) {
            UnityAds.show(this.activity, ApplicationClass.mediaType);
        }
    }
}
