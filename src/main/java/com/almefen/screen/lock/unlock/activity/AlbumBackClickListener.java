/*
 * Click listener that sends a tap on its view to the album activity's onBackPressed, so the
 * on-screen back control acts like the system back key.
 */
package com.almefen.screen.lock.unlock.activity;

import android.view.View;

class AlbumBackClickListener
        implements View.OnClickListener {
    final AlbumImagesActivity activity;

    AlbumBackClickListener(AlbumImagesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
