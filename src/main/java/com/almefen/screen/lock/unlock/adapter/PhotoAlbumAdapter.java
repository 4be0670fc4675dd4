/*
 * RecyclerView adapter that lists photo albums with a cover image and name, and routes each album
 * tap through an ad before opening the album's images. A tap reaches showAdThenStart. If the
 * shared interstitial is loaded, it is shown and ActivityAdListener starts the intent afterwards.
 * Otherwise, or when that ad errors, showSplashDialog shows a full-screen dialog promoting a
 * randomly chosen entry from SplashHomeActivity.otherAppAds. The dialog's cancel button starts the
 * pending intent.
 */
package com.almefen.screen.lock.unlock.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.almefen.screen.lock.unlock.ApplicationClass;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.app_start.SplashHomeActivity;
import com.almefen.screen.lock.unlock.model.Album;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class PhotoAlbumAdapter extends RecyclerView.Adapter<PhotoAlbumAdapter.AlbumViewHolder> {
    /**
     * AlbumClickListener passes this as the image_list extra. The constructor leaves it as a new
     * empty list.
     */
    ArrayList<String> paths = new ArrayList<>();
    /**
     * Last promotion dialog built by showSplashDialog. StartActivityListener dismisses it, so it
     * must be set before the cancel button can be pressed.
     */
    Dialog dialog;
    List<Album> albums = new ArrayList<>();
    Context context;

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        TextView albumName;
        ImageView albumImage;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            albumName = itemView.findViewById(R.id.tv_album_name);
            albumImage = itemView.findViewById(R.id.iv_album_image);
        }
    }

    public PhotoAlbumAdapter(Context context, Vector<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        // Recycling is off, so each holder stays with its position and its per-position click
        // listener.
        holder.setIsRecyclable(false);
        // A failure to start the Glide request is only printed. The tile is left without a cover
        // but still gets its name and click listener.
        try {
            com.bumptech.glide.Glide.with(context).load(albums.get(position).getCoverPath()).into(holder.albumImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cover height is a quarter of the stored screen_height preference. For example, 1920
        // gives 480 pixels.
        holder.albumImage.getLayoutParams().height = (PreferenceHelper.getInt(context, "screen_height")) / 4;
        holder.albumName.setText(albums.get(position).getName());
        holder.itemView.setOnClickListener(new AlbumClickListener(this, position));
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_phone_photo, parent, false);
        return new AlbumViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Same steps as BackgroundAdapter.reloadAd. It runs only when the shared ad is not loaded, and
     * the listener goes on the new ad after loadInterstitialAd has replaced the field. Here that
     * listener is an AlbumAdListener bound to this adapter.
     */
    final void reloadAd() {
        if (!ApplicationClass.getInstance().interstitialAd.isAdLoaded()) {
            ApplicationClass.getInstance().interstitialAd.setAdListener(null);
            ApplicationClass.getInstance().interstitialAd = null;
            ApplicationClass.getInstance().loadInterstitialAd();
            ApplicationClass.getInstance().interstitialAd.setAdListener(new AlbumAdListener(this));
        }
    }

    void showSplashDialog(Intent intent) {
        try {
            // With no promotion entries, the intent starts directly. Random.nextInt throws for a
            // bound of zero, so this check must come first.
            if (SplashHomeActivity.otherAppAds.size() > 0) {
                // Random index from 0 to size minus 1; for 3 entries it is 0, 1 or 2. The same
                // index feeds the name, the image and both store-link listeners.
                int indexRandom = new Random().nextInt(SplashHomeActivity.otherAppAds.size());
                dialog = new Dialog(context, android.R.style.Theme_Light);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_full_screen_ads);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(false);
                ImageView imageView = dialog.findViewById(R.id.iv_ad_image);
                RelativeLayout relativeLayout = dialog.findViewById(R.id.fl_ad_image);
                ImageView cornerImage = dialog.findViewById(R.id.iv_corner_ad);
                ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
                TextView textView = dialog.findViewById(R.id.tv_app_name);
                LinearLayout splashFullLayout = dialog.findViewById(R.id.sfl_main);
                RelativeLayout imageRoot = dialog.findViewById(R.id.rll_ad_image);
                Button cancelButton = dialog.findViewById(R.id.btn_cancel);
                Button downloadButton = dialog.findViewById(R.id.btn_download);
                RelativeLayout relativeLayout2 = dialog.findViewById(R.id.relative);
                // The image container starts invisible, and AdImageLoadListener shows it once
                // Picasso has loaded the image.
                relativeLayout.setVisibility(View.INVISIBLE);

                textView.setText(SplashHomeActivity.otherAppAds.get(indexRandom).name);

                // The layout listener is added before show, so it is in place for the dialog's
                // first layout pass.
                imageRoot.getViewTreeObserver().addOnGlobalLayoutListener(new AdLayoutListener(PhotoAlbumAdapter.this, imageRoot));

                Picasso.with(context).load(SplashHomeActivity.otherAppAds.get(indexRandom).imgurl).into(imageView, new AdImageLoadListener(PhotoAlbumAdapter.this, relativeLayout, progressBar, textView));

                imageView.setOnClickListener(new SplashUrlClickListener(PhotoAlbumAdapter.this, indexRandom));
                Animation animZoomIn = AnimationUtils.loadAnimation(context, R.anim.zoomin);
                Animation animZoomOut = AnimationUtils.loadAnimation(context, R.anim.zoomout);
                Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
                shakeAnimation.setAnimationListener(new ShakeAnimationListener(PhotoAlbumAdapter.this, downloadButton, shakeAnimation));
                animZoomIn.setAnimationListener(new ZoomInAnimationListener(PhotoAlbumAdapter.this, null, animZoomOut));
                // Each zoom animation's listener is given the opposite animation.
                animZoomOut.setAnimationListener(new ZoomOutAnimationListener(PhotoAlbumAdapter.this, null, animZoomIn));
                downloadButton.setAnimation(shakeAnimation);
                downloadButton.setOnClickListener(new SplashUrlButtonListener(PhotoAlbumAdapter.this, indexRandom));
                // Because the dialog is not cancelable, cancel is the button that leads on. It
                // dismisses the dialog and starts the pending intent.
                cancelButton.setOnClickListener(new StartActivityListener(PhotoAlbumAdapter.this, intent));
                dialog.show();
            } else {
                context.startActivity(intent);
            }

        } catch (Exception e) {
            // Any exception while building the dialog, such as a missing view or an entry with
            // null fields, falls back to starting the intent, so the tap still opens the album.
            context.startActivity(intent);
        }
    }

    void showAdThenStart(Intent intent) {
        if (ApplicationClass.getInstance().showInterstitialAd()) {
            // The listener is set after show returns true. It replaces the one loadInterstitialAd
            // attached, so this ad's dismiss or error goes to ActivityAdListener.
            ApplicationClass.getInstance().interstitialAd.setAdListener(new ActivityAdListener(PhotoAlbumAdapter.this, intent));
        } else {
            showSplashDialog(intent);
        }
    }


}
