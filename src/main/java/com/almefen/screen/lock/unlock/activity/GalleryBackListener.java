/*
 * Click handler that sends a tap to the gallery activity's onBackPressed, so it acts like the
 * system Back key.
 */
package com.almefen.screen.lock.unlock.activity;

import android.view.View;

class GalleryBackListener implements View.OnClickListener {
    final GalleryActivity activity;

    GalleryBackListener(GalleryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
