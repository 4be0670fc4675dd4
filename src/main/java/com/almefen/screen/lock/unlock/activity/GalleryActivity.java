/*
 * Hosts the photo gallery. onCreate starts Unity and Facebook banner ads, calls AppData.setup,
 * sets up the toolbar titled Photo and adds an AlbumListFragment into simpleFrameLayout. The
 * static instance, set in bindViews, gives other classes access through getInstance. Both exits,
 * back and onCloseFace, clear AppData.galleryOpen, and back also empties AppData.imagePaths.
 */
package com.almefen.screen.lock.unlock.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.fragment.AlbumListFragment;
import com.almefen.screen.lock.unlock.utils.AppData;

public class GalleryActivity extends AppCompatActivity {
    /**
     * Set in bindViews rather than at the start of onCreate, so until then getInstance returns
     * null or an earlier activity.
     */
    public static GalleryActivity instance;
    public static Boolean adsEnabled=true;
    private ImageView adsButton;
    private ImageView centerImage;
    private ImageView closeButton;
    private FrameLayout fragmentContainer;
    private TextView titleText;
    /**
     * Set first in onCreate, because AppData.setup and setupToolbar use it as their Context.
     */
    Activity activity;

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        if (AppData.needsPermission(activity)) {
            AppData.requestPermission(activity);
        }
        this.titleText = toolbar.findViewById(R.id.tv_title);
        this.titleText.setText(getResources().getString(R.string.Photo));
        setSupportActionBar(toolbar);
    }

    /**
     * Adds rather than replaces, and the transaction is not put on the back stack, so back leaves
     * the activity instead of removing the fragment.
     */
    private void showFragment(Fragment galleryPhotoFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.simpleFrameLayout, galleryPhotoFragment);
        // fragment open transition
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    public static GalleryActivity getInstance() {
        return instance;
    }

    private void bindViews() {
        this.closeButton = findViewById(R.id.iv_close);
        this.adsButton = findViewById(R.id.iv_ads);
        this.centerImage = findViewById(R.id.img_app_center);
        this.closeButton.setOnClickListener(new GalleryBackListener(this));
        this.fragmentContainer = findViewById(R.id.simpleFrameLayout);
        instance = this;
    }

    /**
     * titleText is bound in setupToolbar, so this must run after it.
     */
    private void showPhotoFragment() {
        this.titleText.setText(getResources().getString(R.string.Photo));
        showFragment(AlbumListFragment.newInstance());
    }

    /**
     * finish only schedules the close, so clearing imagePaths afterwards still runs during this
     * call.
     */
    @Override
    public void onBackPressed() {
        // Cleared first on both exit paths, before the activity finishes.
        AppData.galleryOpen = false;
        super.onBackPressed();
        finish();
        AppData.imagePaths.clear();
    }

    /**
     * Unlike back, this does not clear imagePaths.
     */
    public void onCloseFace(View view) {
        AppData.galleryOpen = false;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face);
        activity = this;
        UnityAds.initialize(this, ApplicationClass.adId, ApplicationClass.isEnabled);
        UnityAds.setListener(new GalleryAdsListener(this));

        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.mediaType);

            // GalleryShowAdRunnable shows the placement 100 ms later, but only if it is ready by
            // then.
            new Handler().postDelayed(new GalleryShowAdRunnable(this), 100);

        } else {
            // When the SDK is not initialised, GalleryAdLoader is posted 100 ms later in place of
            // the immediate load.
            new Handler().postDelayed(new GalleryAdLoader(this), 100);
        }

        UnityAds.load(ApplicationClass.mediaType);
        if (UnityAds.isReady(ApplicationClass.mediaType)) {
            UnityAds.show(this, ApplicationClass.mediaType);
        }

        AdView adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.fl_adplaceholder)).addView(adView);
        adView.loadAd();

        AppData.setup(activity);
        // setupToolbar binds titleText, which showPhotoFragment then uses, and bindViews sets
        // instance before the fragment is added.
        setupToolbar();
        bindViews();
        showPhotoFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!ApplicationClass.getInstance().isAdLoaded()) {
            ApplicationClass.getInstance().loadInterstitialAd();
        }
    }
}
