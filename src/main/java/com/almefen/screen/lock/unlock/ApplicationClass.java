/*
 * Application subclass that sets up crash reporting, multidex and the Audience Network SDK at
 * startup, then owns one shared interstitial ad. The static instance set in onCreate lets adapters
 * reach that ad through getInstance. loadInterstitialAd builds and loads a new ad. isAdLoaded and
 * showInterstitialAd query or show the current ad and swallow any exception.
 */
package com.almefen.screen.lock.unlock;

import android.content.Context;
import android.os.StrictMode;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

import com.crashlytics.android.Crashlytics;
import io.fabric.sdk.android.Fabric;

public class ApplicationClass extends androidx.multidex.MultiDexApplication {


    public static boolean isEnabled = false;
    public static String mediaType = "video";

    public static String adId = "YOUR_APP_ID";
    private static ApplicationClass instance;
    private boolean hasLoadedAd = false;
    private boolean hasShownAd = false;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // instance is assigned before loadInterstitialAd, so getInstance returns this object once
        // onCreate has run. Before that it returns null.
        instance = this;
        AudienceNetworkAds.initialize(this);
        loadInterstitialAd();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext, so the secondary dex files are loaded before
        // onCreate and their classes can be used there.
        androidx.multidex.MultiDex.install(this);
    }

    public static ApplicationClass getInstance() {
        return instance;
    }

    public void loadInterstitialAd() {
        try {
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
            // Each call creates a new InterstitialAd object and replaces the field, so a listener
            // set on the previous object no longer gets events for the current one. Callers that
            // need their own listener must set it after this call.
            interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter_placement));
            interstitialAd.setAdListener(new ApplicationAdListener(this));
            interstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAdLoaded() {
        try {
            // Any exception, including one from a null interstitialAd, is caught and yields false.
            if (interstitialAd.isAdLoaded() && interstitialAd != null) {
                return true;
            }
        } catch (Exception ignore) {

        }
        return false;
    }

    public boolean showInterstitialAd() {
        try {
            // Returns true only when a loaded ad was shown. Callers use a true result to attach
            // their own listener to that ad.
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
