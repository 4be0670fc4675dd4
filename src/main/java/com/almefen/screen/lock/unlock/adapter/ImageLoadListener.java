/*
 * Glide listener for one background tile that switches between the decoded image and the
 * corrupt-image marker. A failed load hides the image, shows the marker and tags the item view
 * failed, which ImageClickListener checks on tap. A successful load reverses the visibility and
 * sets the bitmap itself.
 */
package com.almefen.screen.lock.unlock.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;

class ImageLoadListener implements com.bumptech.glide.request.RequestListener<Bitmap> {
    final BackgroundAdapter adapter;
    final int position;
    final BackgroundAdapter.AlbumViewHolder holder;

    ImageLoadListener(BackgroundAdapter adapter, int position, BackgroundAdapter.AlbumViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
        StringBuilder sb = new StringBuilder();
        sb.append("onPath ==> ");
        sb.append(adapter.imagePaths.get(position));
        Log.e("onException: ", sb.toString());
        holder.albumImage.setVisibility(View.GONE);
        holder.corruptImage.setVisibility(View.VISIBLE);
        holder.itemView.setTag("failed");
        // Returning true tells Glide the failure was handled, so Glide does not apply its own
        // error handling to the target.
        return true;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        holder.corruptImage.setVisibility(View.GONE);
        holder.albumImage.setVisibility(View.VISIBLE);
        holder.albumImage.setImageBitmap(resource);
        // Returning true stops Glide from setting the resource on the target, which is why the
        // bitmap is set by hand above.
        return true;
    }
}
