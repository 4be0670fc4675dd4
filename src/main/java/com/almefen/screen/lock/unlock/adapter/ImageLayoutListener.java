/*
 * Global-layout listener that measures an ad row's image container once it has been laid out. It
 * stores that width in the shared AdsAdapter.imageWidth and resizes the row.
 */
package com.almefen.screen.lock.unlock.adapter;

import android.os.Build;
import android.view.ViewTreeObserver;

class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final AdsAdapter outer;

    final AdsAdapter.AdViewHolder holder;

    ImageLayoutListener(AdsAdapter adsAdapter, AdsAdapter.AdViewHolder adViewHolder)
    {
        super();
        outer = adsAdapter;
        holder = adViewHolder;
    }

    @Override
    public void onGlobalLayout()
    {
        // The listener removes itself first, so it runs only once. API 16 and later use
        // removeOnGlobalLayoutListener; older versions need the removeGlobalOnLayoutListener name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.imageContainer.getViewTreeObserver().removeOnGlobalLayoutListener(ImageLayoutListener.this);
        } else {
            holder.imageContainer.getViewTreeObserver().removeGlobalOnLayoutListener(ImageLayoutListener.this);
        }
        // The measured width is shared by all rows
        AdsAdapter.imageWidth = holder.imageContainer.getMeasuredWidth();
        // Only this holder is resized here. Rows bound after this point see a non-zero width and
        // resize directly.
        outer.resizeImage(holder);
    }
}
