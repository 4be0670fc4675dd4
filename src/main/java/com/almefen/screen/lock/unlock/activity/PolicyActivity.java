/*
 * Full-screen start screen with start, privacy, rate and share buttons, each handled by its own
 * listener class. onCreate initializes Unity Ads and plans a load or a show 100 ms later, adds and
 * loads a Facebook banner, and starts a Facebook native ad load whose listener is
 * PolicyNativeAdListener; populateNativeAd fills the ad views from a loaded ad. Back navigation
 * first tries the app-wide interstitial held by ApplicationClass, and reloadInterstitialAd
 * replaces that interstitial when it has not loaded. The banner is kept in a field so onDestroy
 * can release it.
 */
package com.almefen.screen.lock.unlock.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;
import com.almefen.screen.lock.unlock.R;

import java.util.ArrayList;
import java.util.List;

public class PolicyActivity extends AppCompatActivity {

    private AdView bannerAdView;
    Button policyButton;
    /**
     * Replaced by each loadNativeAd call; read by the native ad listener to check which ad loaded.
     */
    NativeAd nativeAd;
    private LinearLayout adContentView;
    private NativeAdLayout nativeAdLayout;
    Button startButton;
    Button shareButton;
    Button rateButton;

    /**
     * Acts only while the shared interstitial has not loaded, so an ad that is ready to show is
     * never thrown away.
     */
    final void reloadInterstitialAd() {
        if (!ApplicationClass.getInstance().interstitialAd.isAdLoaded()) {
            ApplicationClass.getInstance().interstitialAd.setAdListener(null);
            ApplicationClass.getInstance().interstitialAd = null;
            ApplicationClass.getInstance().loadInterstitialAd();
            ApplicationClass.getInstance().interstitialAd.setAdListener(new PolicyReloadAdListener(this));
        }
    }

    private void loadNativeAd() {
        this.nativeAd = new NativeAd(this, getString(R.string.facebook_native_id));
        // The listener is attached before loadAd so the load callbacks reach it.
        this.nativeAd.setAdListener(new PolicyNativeAdListener(this));
        this.nativeAd.loadAd();
    }

    void populateNativeAd(NativeAd ad) {
        // Releases views from any earlier registration before the ad is bound to freshly inflated
        // ones.
        ad.unregisterView();
        this.nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so the layout parameters come from nativeAdLayout, then
        // added explicitly on the next line.
        this.adContentView = (LinearLayout) inflater.inflate(R.layout.fb_native_layout, this.nativeAdLayout, false);
        this.nativeAdLayout.addView(this.adContentView);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, ad, this.nativeAdLayout);
        // Clearing first keeps exactly one options view in the container when this runs more than
        // once.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView adIconView = this.adContentView.findViewById(R.id.native_ad_icon);
        TextView titleView = this.adContentView.findViewById(R.id.native_ad_title);
        MediaView mediaView = this.adContentView.findViewById(R.id.native_ad_media);
        TextView socialContextView = this.adContentView.findViewById(R.id.native_ad_social_context);
        TextView bodyView = this.adContentView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabelView = this.adContentView.findViewById(R.id.native_ad_sponsored_label);
        Button callToActionButton = this.adContentView.findViewById(R.id.native_ad_call_to_action);
        titleView.setText(ad.getAdvertiserName());
        bodyView.setText(ad.getAdBodyText());
        socialContextView.setText(ad.getAdSocialContext());
        // Invisible keeps the button's space in the layout.
        callToActionButton.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToActionButton.setText(ad.getAdCallToAction());
        sponsoredLabelView.setText(ad.getSponsoredTranslation());
        // Only the title and call-to-action button react to taps; the body, social context and
        // sponsored label do not.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleView);
        clickableViews.add(callToActionButton);
        ad.registerViewForInteraction(this.adContentView, mediaView, adIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // When showInterstitialAd reports true, the activity is not finished here; the attached
        // PolicyAdListener gets the interstitial's events. Otherwise the screen closes right away.
        if (ApplicationClass.getInstance().showInterstitialAd()) {
            ApplicationClass.getInstance().interstitialAd.setAdListener(new PolicyAdListener(this));
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN is passed as both value and mask, so no other window flag
        // changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_policy);
        // If Unity Ads is initialized, a load is requested and a show is tried 100 ms later;
        // otherwise only a load is retried after 100 ms.
        UnityAds.initialize(this, ApplicationClass.adId, ApplicationClass.isEnabled);
        UnityAds.setListener(new PolicyUnityAdsListener(this));
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.mediaType);
            new Handler().postDelayed(new PolicyUnityShowRunnable(this), 100);
        } else {
            new Handler().postDelayed(new PolicyUnityLoadRunnable(this), 100);
        }
        // Runs whatever the branch above chose: asks for another load and shows at once if the
        // placement is already ready.
        UnityAds.load(ApplicationClass.mediaType);
        if (UnityAds.isReady(ApplicationClass.mediaType)) {
            UnityAds.show(this, ApplicationClass.mediaType);
        }
        // The banner is created in code and placed into banner_container, so that view must exist
        // in activity_policy.
        this.bannerAdView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.bannerAdView);
        this.bannerAdView.loadAd();
        this.startButton = findViewById(R.id.start);
        this.policyButton = findViewById(R.id.policy);
        this.rateButton = findViewById(R.id.rate);
        this.shareButton = findViewById(R.id.share);
        this.startButton.setOnClickListener(new PolicyMainClickListener(this));
        this.policyButton.setOnClickListener(new PolicyPrivacyClickListener(this));
        this.rateButton.setOnClickListener(new PolicyRateClickListener(this));
        this.shareButton.setOnClickListener(new PolicyShareClickListener(this));
        loadNativeAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.bannerAdView != null) {
            this.bannerAdView.destroy();
        }
    }
}
