/*
 * One-shot layout callback for the photo album adapter's dialog.
 */
package com.almefen.screen.lock.unlock.adapter;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Sizes the album house-ad dialog with AdsAdapter.resizeImage once its image row has a measured
 * width. Runs once.
 */
class AdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhotoAlbumAdapter adapter;
    final RelativeLayout layout;

    AdLayoutListener(PhotoAlbumAdapter adapter, RelativeLayout layout) {
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layout passes, including any the resize causes, do not run it
        // again.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Waits for this callback because the measured width is only set after a layout pass.
        AdsAdapter.resizeImage(adapter.dialog, layout.getMeasuredWidth());
    }
}
