/*
 * Screen that lists album images in a grid under a toolbar and carries Unity and Facebook banner
 * ads. onCreate does the work in a fixed order. It starts the ads, stores the activity in the
 * static instance and passes it to AppData.setup, then builds the toolbar and the grid.
 * AppData.inAlbum is shared state that the back press clears on the way out.
 */
package com.almefen.screen.lock.unlock.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.adapter.BackgroundAdapter;
import com.almefen.screen.lock.unlock.utils.AppData;

import java.util.ArrayList;

/**
 * Shows AppData.imagePaths in a three-column grid. The title comes from the "album_name" extra.
 */
public class AlbumImagesActivity extends AppCompatActivity {
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private BackgroundAdapter adapter;
    public static Activity instance;

    /**
     * Three columns per row. The adapter receives the AppData.imagePaths list itself, so that list
     * must be filled before this screen opens. The list is also logged at error level under the
     * "tester" tag.
     */
    private void initView() {
        recyclerView = findViewById(R.id.rcv_album_images);
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        ArrayList<String> imagePaths = AppData.imagePaths;
        Log.e("tester", "initView -> al_album_images    --->  " + imagePaths);
        adapter = new BackgroundAdapter(this, imagePaths);
        recyclerView.setAdapter(adapter);
    }

    private void setupToolbar() {
        try {
            // If the intent has no extras, getString on the null bundle throws. The catch then
            // skips the rest of this method, including setSupportActionBar.
            Bundle extras = getIntent().getExtras();
            String album_name = extras.getString("album_name");
            Toolbar toolbar = findViewById(R.id.toolbar);

            toolbar.setTitleTextColor(Color.WHITE);
            // Reads the static instance, so this method must run after onCreate has set it.
            if (AppData.needsPermission(instance)) {
                AppData.requestPermission(instance);
            }
            TextView textView = toolbar.findViewById(R.id.tv_title);
            textView.setText(album_name);
            ImageView ivBack = toolbar.findViewById(R.id.iv_back);
            ivBack.setOnClickListener(new AlbumBackClickListener(this));

            setSupportActionBar(toolbar);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {


        // Cleared before the normal back handling so that other code reading AppData.inAlbum sees
        // the album as closed.
        AppData.inAlbum = false;
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albumimages);

        // If the SDK is already initialized, the placement is loaded and AlbumAdShowTask is posted
        // 100 ms later. Otherwise AlbumAdLoadTask is posted after the same delay. After that
        // branch, the placement is loaded again and shown at once if it is already ready.
        UnityAds.initialize(this, ApplicationClass.adId, ApplicationClass.isEnabled);
        UnityAds.setListener(new AlbumUnityAdsListener(this));
        if (UnityAds.isInitialized())
        {
            UnityAds.load(ApplicationClass.mediaType);
            new Handler().postDelayed(new AlbumAdShowTask(this), 100);
        }
        else
        {
            new Handler().postDelayed(new AlbumAdLoadTask(this), 100);
        }
        UnityAds.load(ApplicationClass.mediaType);
        if (UnityAds.isReady(ApplicationClass.mediaType))
        {
            UnityAds.show(this, ApplicationClass.mediaType);
        }

        // A 50 dp Facebook banner is added to fl_adplaceholder and starts loading at once.
        AdView adView_fb = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);
        adContainer.addView(adView_fb);
        adView_fb.loadAd();

        // Set before AppData.setup and setupToolbar, because both use this static reference.
        instance = this;
        AppData.setup(instance);

        setupToolbar();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen requests a new interstitial unless one is already loaded.
        if (!ApplicationClass.getInstance().isAdLoaded())
            ApplicationClass.getInstance().loadInterstitialAd();
    }
}
