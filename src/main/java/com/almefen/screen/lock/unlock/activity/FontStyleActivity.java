/*
 * Shows a vertical RecyclerView of font styles built by FontStyleAdapter from AppData's style
 * lists, the digit string and the saved "position" index. onCreate starts Unity and Facebook
 * banner ads, calls AppData.setup, then binds views, builds the list and wires the back button.
 * Back first tries to show ApplicationClass's shared interstitial, and the screen finishes
 * directly only when none is shown.
 */
package com.almefen.screen.lock.unlock.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.adapter.FontStyleAdapter;
import com.almefen.screen.lock.unlock.utils.AppData;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

public class FontStyleActivity extends AppCompatActivity implements
        View.OnClickListener {
    private ImageView backButton;
    /**
     * Passed unchanged to FontStyleAdapter; nothing in this class changes it from 1.
     */
    private static int layoutType = 1;
    private RecyclerView numberList;
    private FontStyleAdapter adapter;
    /**
     * The ten digits handed to the adapter along with each style.
     */
    private static String digits = "0123456789";
    public static FontStyleActivity instance;



    /**
     * Acts only when the shared interstitial has not loaded: it detaches the old listener, drops
     * the ad, asks ApplicationClass for a new one and attaches FontStyleReloadAdListener.
     * loadInterstitialAd must leave interstitialAd non-null, or the last call throws.
     */
    final void reloadInterstitial() {
        if (!ApplicationClass.getInstance().interstitialAd.isAdLoaded()) {
            ApplicationClass.getInstance().interstitialAd.setAdListener(null);
            ApplicationClass.getInstance().interstitialAd = null;
            ApplicationClass.getInstance().loadInterstitialAd();
            ApplicationClass.getInstance().interstitialAd.setAdListener(new FontStyleReloadAdListener(this));
        }
    }


    private void bindViews() {
        this.numberList = findViewById(R.id.rc_number);
        this.backButton = findViewById(R.id.ll_font_back);
    }

    private void setupRecycler() {
        if (AppData.needsPermission(instance)) {
            AppData.requestPermission(instance);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(instance, LinearLayoutManager.VERTICAL, false);
        this.numberList.setLayoutManager(layoutManager);
        // Without a saved preference the adapter starts at index 0; with one, the stored index is
        // passed instead, for example 3 for the fourth entry.
        if (PreferenceHelper.contains(instance, "position")) {
            this.adapter = new FontStyleAdapter(instance, AppData.fontStyles, AppData.fontStyleNames, digits, layoutType, PreferenceHelper.getInt(instance, "position", 0));
        } else {
            this.adapter = new FontStyleAdapter(instance, AppData.fontStyles, AppData.fontStyleNames, digits, layoutType, 0);
        }
        this.numberList.setAdapter(this.adapter);
    }

    private void setupListeners() {
        this.backButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // When showInterstitialAd returns true, the activity stays open and FontStyleAdListener is
        // attached to the ad; only a false result finishes here. super is not called, so the
        // default back handling never runs.
        if (ApplicationClass.getInstance().showInterstitialAd()) {
            ApplicationClass.getInstance().interstitialAd.setAdListener(new FontStyleAdListener(this));
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_font_back:
                onBackPressed();
                return;
            default:
                return;
        }
    }

    /**
     * instance and AppData.setup must be set before setupRecycler, which uses both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_style);
        instance = this;
        UnityAds.initialize(this, ApplicationClass.adId, ApplicationClass.isEnabled);
        UnityAds.setListener(new UnityAdsEmptyListener(this));

        // If the SDK is already initialised, it loads and posts AdShowRunnable 100 ms later;
        // otherwise AdLoadRunnable is posted after the same delay. The load and readiness check
        // below run at once in both cases.
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.mediaType);

            new Handler().postDelayed(new AdShowRunnable(this), 100);

        } else {
            new Handler().postDelayed(new AdLoadRunnable(this), 100);
        }
        UnityAds.load(ApplicationClass.mediaType);
        if (UnityAds.isReady(ApplicationClass.mediaType)) {
            UnityAds.show(this, ApplicationClass.mediaType);
        }
        AppData.setup(instance);
        AdView adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.fl_adplaceholder)).addView(adView);
        adView.loadAd();

        bindViews();
        setupRecycler();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a new interstitial load on each resume when none is loaded, so one can be ready
        // when back is pressed.
        if (!ApplicationClass.getInstance().isAdLoaded()) {
            ApplicationClass.getInstance().loadInterstitialAd();
        }
    }
}
