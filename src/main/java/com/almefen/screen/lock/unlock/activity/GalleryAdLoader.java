/*
 * Runnable that asks Unity Ads to load the shared placement named by ApplicationClass.mediaType
 * when run; it shows nothing.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class GalleryAdLoader implements Runnable {
    final GalleryActivity activity;

    GalleryAdLoader(GalleryActivity activity) {
        this.activity = activity;
    }

    public void run() {
        UnityAds.load(ApplicationClass.mediaType);
    }
}
