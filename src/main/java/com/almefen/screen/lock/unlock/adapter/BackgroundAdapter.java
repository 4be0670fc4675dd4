/*
 * RecyclerView adapter that shows a grid of image files from local paths and lets the user pick
 * one as the lock screen background. Binding loads each file with Glide, without caching, and
 * hands the result to ImageLoadListener, which marks failed tiles. Tapping a tile goes through
 * ImageClickListener to showSetBackgroundDialog, whose buttons are SetWallpaperClickListener and
 * CancelClickListener. reloadAd refreshes the application's shared interstitial when the current
 * one is not loaded.
 */
package com.almefen.screen.lock.unlock.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almefen.screen.lock.unlock.ApplicationClass;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.AlbumViewHolder> {
    /**
     * Hosting activity. The listeners use it for context, intent extras, dialogs and toasts.
     */
    Activity activity;
    List<String> imagePaths = new ArrayList<>();

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView albumImage;
        TextView albumName;
        ImageView corruptImage;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            albumName = itemView.findViewById(R.id.tv_album_name);
            albumImage = itemView.findViewById(R.id.iv_album_image);
            corruptImage = itemView.findViewById(R.id.iv_corrupt_image);
        }
    }

    public BackgroundAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_phone_photo, parent, false);
        return new AlbumViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        // Turning recycling off keeps each holder bound to one position, so the failed tag and the
        // visibility changes made by ImageLoadListener are not carried over to another image.
        holder.setIsRecyclable(false);
        holder.albumName.setVisibility(View.GONE);
        // Disk and memory caches are skipped, so each bind decodes the file again. The placeholder
        // shows until the listener sets the bitmap.
        com.bumptech.glide.Glide.with(activity).asBitmap().load(new File(imagePaths.get(position)))
                .placeholder(activity.getResources().getDrawable(R.drawable.appicon))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true)
                .listener(new ImageLoadListener(BackgroundAdapter.this, position, holder))
                .into(holder.albumImage);
        // Tile height is a fifth of the stored screen_height preference. For example, 1920 gives
        // 384 pixels.
        holder.albumImage.getLayoutParams().height = (PreferenceHelper.getInt(activity, "screen_height")) / 5;
        holder.itemView.setOnClickListener(new ImageClickListener(BackgroundAdapter.this, position));
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    /**
     * Acts only when the shared ad is not loaded. It detaches the old listener, drops the
     * reference and loads a new ad. It then replaces the listener that loadInterstitialAd attached
     * with a BackgroundAdListener bound to this adapter. This order matters because
     * loadInterstitialAd assigns a new interstitialAd object, and the listener has to be set on
     * that new object.
     */
    final void reloadAd() {
        if (!ApplicationClass.getInstance().interstitialAd.isAdLoaded()) {
            ApplicationClass.getInstance().interstitialAd.setAdListener(null);
            ApplicationClass.getInstance().interstitialAd = null;
            ApplicationClass.getInstance().loadInterstitialAd();
            ApplicationClass.getInstance().interstitialAd.setAdListener(new BackgroundAdListener(this));
        }
    }

    void showSetBackgroundDialog(final int position) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_for_select_bg, null);
        final ImageView imageView = layout.findViewById(R.id.iv_dialog_selceted_image);
        // The dialog preview loads the path with its own Glide request, separate from the grid
        // tile and its no-cache settings.
        com.bumptech.glide.Glide.with(activity).load(imagePaths.get(position)).into(imageView);
        builder.setTitle("Set Background");
        builder.setMessage("Do You Set This Image as Your Lock Screen Background?");
        builder.setPositiveButton("OK", new SetWallpaperClickListener(BackgroundAdapter.this, position));
        builder.setNegativeButton(android.R.string.no, new CancelClickListener(BackgroundAdapter.this));
        builder.setView(layout);
        // The dialog is not cancelable, so it closes only through its OK or No button.
        builder.setCancelable(false);
        builder.show();
    }

}
