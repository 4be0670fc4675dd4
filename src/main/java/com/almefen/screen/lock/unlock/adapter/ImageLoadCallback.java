/*
 * Picasso callback for one ad row. On success it asks for a garbage collection, shows the image
 * area and app name, and hides the progress bar. On error nothing changes, so the spinner keeps
 * showing and the image area stays invisible.
 */
package com.almefen.screen.lock.unlock.adapter;

import android.view.View;

class ImageLoadCallback implements com.squareup.picasso.Callback
{
    final AdsAdapter outer;
    final AdsAdapter.AdViewHolder holder;

    ImageLoadCallback(AdsAdapter adsAdapter, AdsAdapter.AdViewHolder adViewHolder)
    {
        super();
        outer = adsAdapter;
        holder = adViewHolder;
    }

    @Override
    public void onSuccess()
    {
        System.gc();
        holder.adImageLayout.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.INVISIBLE);
        holder.appName.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError()
    {
    }
}
