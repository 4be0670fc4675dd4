/*
 * RecyclerView adapter that shows house ads as rows of app name, square image and corner badge.
 * The image size comes from the static imageWidth. The first row bound while that width is 0
 * measures its container through ImageLayoutListener. Later rows are sized directly by
 * resizeImage. Picasso loads each image, and ImageLoadCallback reveals the row once loading
 * succeeds.
 */
package com.almefen.screen.lock.unlock.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.AdsModel;

import java.util.ArrayList;
import java.util.List;

public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.AdViewHolder>{

    Context context;
    List<AdsModel> ads = new ArrayList<>();
    /**
     * Shared by every instance and every row. Until some container has been measured the value is
     * 0, and each row bound during that time adds its own layout listener.
     */
    public static int imageWidth = 0;

    public AdsAdapter(Context context, List<AdsModel> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public void onBindViewHolder(final AdViewHolder adViewHolder, final int position) {

        // Rows are kept out of the recycled pool, so an async image load or layout listener never
        // lands on a holder rebound to another position.
        adViewHolder.setIsRecyclable(false);
        // Stays hidden until ImageLoadCallback.onSuccess, so a failed load leaves the image area
        // invisible.
        adViewHolder.adImageLayout.setVisibility(View.INVISIBLE);
        adViewHolder.appName.setText(ads.get(position).getName());
        // Measure the image container once, then reuse its width
        if(imageWidth==0){
            adViewHolder.imageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ImageLayoutListener(AdsAdapter.this,adViewHolder));
        }else{
            resizeImage(adViewHolder);
        }

        // Picasso.with is the older singleton entry point of Picasso.
        Picasso.with(context).load(ads.get(position).getImgurl()).into(adViewHolder.adImage, new ImageLoadCallback(AdsAdapter.this,adViewHolder));
        adViewHolder.adImage.setOnClickListener(new AdClickListener(AdsAdapter.this,position));

    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.splash_row_ad_data, parent, false);


        return new AdViewHolder(view);
    }

    /**
     * Makes the image square and sizes the corner badge at width/3.6, with height scaled by 90/87.
     * For example, 360 gives a 360×360 image and a 100×103 badge. This version sets the layout
     * params but does not call requestLayout itself.
     */
    void resizeImage(AdViewHolder holder){
        holder.adImageLayout.getLayoutParams().height = imageWidth;
        holder.adImageLayout.getLayoutParams().width = imageWidth;

        holder.cornerImage.getLayoutParams().height = (int)(((double)imageWidth / 3.6)*90/87);
        holder.cornerImage.getLayoutParams().width = (int)(((double)imageWidth / 3.6));
    }

    /**
     * The same sizes for a house-ad dialog (activity_full_screen_ads), from its image row's
     * measured width.
     */
    public static void resizeImage(Dialog dialog, int width) {
        // Unlike the holder version, this one calls requestLayout so a dialog that is already
        // shown picks up the new sizes. The formula gives the same numbers, for example 360 gives
        // a 100 wide, 103 high badge.
        View image = dialog.findViewById(R.id.fl_ad_image);
        View corner = dialog.findViewById(R.id.iv_corner_ad);
        image.getLayoutParams().width = width;
        image.getLayoutParams().height = width;
        corner.getLayoutParams().width = (int) (width / 3.6);
        corner.getLayoutParams().height = (int) (width / 3.6 * 90 / 87);
        image.requestLayout();
        corner.requestLayout();
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout adImageLayout;
        ImageView adImage, cornerImage;
        ProgressBar progressBar;
        TextView appName;
        LinearLayout contentLayout;
        RelativeLayout imageContainer;

        public AdViewHolder(View itemView) {
            super(itemView);

            adImage = itemView.findViewById(R.id.iv_ad_image);
            adImageLayout = itemView.findViewById(R.id.fl_ad_image);
            cornerImage = itemView.findViewById(R.id.iv_corner_ad);
            progressBar = itemView.findViewById(R.id.progressBar);
            appName = itemView.findViewById(R.id.tv_app_name);
            contentLayout = itemView.findViewById(R.id.sfl_main);
            imageContainer = itemView.findViewById(R.id.rll_ad_image);

        }
    }
}
