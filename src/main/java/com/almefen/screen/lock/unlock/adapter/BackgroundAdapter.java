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

/**
 * Grid of image files to pick a lock screen background from. A tap opens a confirm dialog, and
 * only confirming stores the path.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.AlbumViewHolder> {
    Activity activity;
    List<String> imagePaths = new ArrayList<>();

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView albumImage;
        TextView albumName;
        ImageView corruptImage;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            albumName = (TextView) itemView.findViewById(R.id.tv_album_name);
            albumImage = (ImageView) itemView.findViewById(R.id.iv_album_image);
            corruptImage = (ImageView) itemView.findViewById(R.id.iv_corrupt_image);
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
        // Never recycled, because each holder keeps its position-bound load listener and any
        // "failed" tag.
        holder.setIsRecyclable(false);
        holder.albumName.setVisibility(View.GONE);
        c.c.a.k requestBuilder = c.c.a.c_2.a(activity).b();
        requestBuilder.a(new File(imagePaths.get(position)));
        c.c.a.k load = (c.c.a.k) ((c.c.a.k) ((c.c.a.k) requestBuilder.a(activity.getResources().getDrawable(R.drawable.appicon))).a(com.bumptech.glide.load.b.s.b)).a(true);
        load.b(new ImageLoadListener(BackgroundAdapter.this, position, holder));
        load.a(holder.albumImage);
        // Tile height is a fifth of the stored screen height; 1920 gives 384.
        holder.albumImage.getLayoutParams().height = (PreferenceHelper.getInt(activity, "screen_height")) / 5;
        holder.itemView.setOnClickListener(new ImageClickListener(BackgroundAdapter.this, position));
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    /**
     * Same as the album adapter's reloadAd, but the new ad gets BackgroundAdListener. It acts only
     * when the current ad is not loaded.
     */
    final void reloadAd() {
        if (!ApplicationClass.getInstance().interstitialAd.isAdLoaded()) {
            ApplicationClass.getInstance().interstitialAd.setAdListener(null);
            ApplicationClass.getInstance().interstitialAd = null;
            ApplicationClass.getInstance().loadInterstitialAd();
            ApplicationClass.getInstance().interstitialAd.setAdListener(new BackgroundAdListener(this));
        }
    }

    /**
     * Confirm dialog previewing the chosen file. OK goes to SetWallpaperClickListener and the "no"
     * button to CancelClickListener.
     */
    void showSetBackgroundDialog(final int position) {
        androidx.appcompat.app.l.a_2 builder = new androidx.appcompat.app.l.a_2(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_for_select_bg, null);
        final ImageView imageView = (ImageView) layout.findViewById(R.id.iv_dialog_selceted_image);
        c.c.a.c_2.a(activity).a(imagePaths.get(position)).a(imageView);
        builder.b("Set Background");
        builder.a("Do You Set This Image as Your Lock Screen Background?");
        builder.b("OK", new SetWallpaperClickListener(BackgroundAdapter.this, position));
        builder.a(android.R.string.no, new CancelClickListener(BackgroundAdapter.this));
        builder.b(layout);
        builder.a(false);
        builder.c();
    }

}
