package com.almefen.screen.lock.unlock.adapter;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.almefen.screen.lock.unlock.R;

/**
 * Sizes the album house-ad dialog once its image row has a measured width: the image square, the
 * corner badge as in AdsAdapter.resizeImage. Runs once.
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
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int width = layout.getMeasuredWidth();
        View image = adapter.dialog.findViewById(R.id.fl_ad_image);
        View corner = adapter.dialog.findViewById(R.id.iv_corner_ad);
        image.getLayoutParams().width = width;
        image.getLayoutParams().height = width;
        corner.getLayoutParams().width = (int) (width / 3.6);
        corner.getLayoutParams().height = (int) (width / 3.6 * 90 / 87);
        image.requestLayout();
        corner.requestLayout();
    }
}
