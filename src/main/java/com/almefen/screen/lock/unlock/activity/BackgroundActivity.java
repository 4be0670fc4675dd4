/*
 * Lock screen background picker. onCreate starts ads, fills three tiles from AppData.backgrounds
 * and marks the saved choice read from preferences. A tile click opens a confirm dialog whose
 * listeners apply or undo the choice, and the gallery icon opens GalleryActivity.
 * highlightSelected is the only code that sets mark visibility, and the static instance lives from
 * onCreate to onDestroy.
 */
package com.almefen.screen.lock.unlock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.AppData;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

/**
 * Background picker: a gallery tile and the built-in backgrounds 1..3. A built-in is set only
 * after the confirm dialog; the saved one is marked when no custom image is set.
 */
public class BackgroundActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Used as a Context by the dialog buttons and finished by the gallery flow.
     */
    public static BackgroundActivity instance;
    /**
     * The saved grid position (not a resource id); 0 means none or a gallery image.
     */
    int selectedImageRes;
    /**
     * Tiles for positions 1..3; index i is position i + 1, and checks holds their marks in the
     * same order.
     */
    private ImageView[] tiles;
    private View[] checks;

    /**
     * Acts only when the current interstitial is not loaded; the new ad keeps the default
     * listener.
     */
    final void reloadInterstitialAd() {
        if (!ApplicationClass.getInstance().interstitialAd.isAdLoaded()) {
            // The old ad's listener is dropped and the field nulled before loadInterstitialAd() is
            // asked for a replacement.
            ApplicationClass.getInstance().interstitialAd.setAdListener(null);
            ApplicationClass.getInstance().interstitialAd = null;
            ApplicationClass.getInstance().loadInterstitialAd();
        }
    }

    /**
     * Shows the mark of tile position (1..3) and hides the others.
     */
    void highlightSelected(int position) {
        for (int i = 0; i < checks.length; i++) {
            // Example: position 2 shows checks[1] only; 0 or any value outside 1..3 matches no
            // index, so all marks are hidden.
            checks[i].setVisibility(i + 1 == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    void hideAllSelections() {
        highlightSelected(0);
    }

    /**
     * Not cancelable; OK saves position, "No" restores the earlier mark, Cancel only closes.
     */
    private void showSetBackgroundDialog(int position) {
        new AlertDialog.Builder(this)
                .setTitle("Set Background")
                .setMessage("Do You Set This Image as Your Lock Screen Background?")
                .setPositiveButton("OK", new BackgroundSetClickListener(this, position))
                .setNegativeButton(android.R.string.no, new BackgroundDialogClickListener(this))
                .setNeutralButton("Cancel", new BackgroundDismissListener(this))
                .setCancelable(false)
                .show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_background_back) {
            finish();
        } else if (v.getId() == R.id.iv_bg_gallery) {
            startActivity(new Intent(this, GalleryActivity.class));
        } else {
            // Tiles are matched by reference, so tile index 2 opens the dialog for position 3;
            // views not in tiles do nothing.
            for (int i = 0; i < tiles.length; i++) {
                if (v == tiles[i]) {
                    showSetBackgroundDialog(i + 1);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        instance = this;

        // Unity Ads is initialised on every create. If it is already initialised, the load starts
        // now and the show task is posted 100 ms later; otherwise only the load task is posted,
        // after the same delay.
        UnityAds.initialize(this, ApplicationClass.adId, ApplicationClass.isEnabled);
        UnityAds.setListener(new BackgroundUnityAdsListener(this));
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.mediaType);
            new Handler().postDelayed(new BackgroundAdShowTask(this), 100);
        } else {
            new Handler().postDelayed(new BackgroundAdLoadTask(this), 100);
        }

        // A 50 dp Facebook banner is built from the unit id string resource, added to the
        // placeholder frame and then loaded.
        AdView adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.fl_adplaceholder)).addView(adView);
        adView.loadAd();

        tiles = new ImageView[]{findViewById(R.id.iv_bg_1), findViewById(R.id.iv_bg_2), findViewById(R.id.iv_bg_3)};
        checks = new View[]{findViewById(R.id.iv_bg_1_check), findViewById(R.id.iv_bg_2_check), findViewById(R.id.iv_bg_3_check)};
        for (int i = 0; i < tiles.length; i++) {
            // AppData.backgrounds index 0 is never shown here; tile i uses index i + 1, so
            // position p always shows backgrounds[p].
            tiles[i].setImageResource(AppData.backgrounds[i + 1]);
            tiles[i].setOnClickListener(this);
        }
        findViewById(R.id.iv_background_back).setOnClickListener(this);
        findViewById(R.id.iv_bg_gallery).setOnClickListener(this);

        // A custom image wins over the built-ins, so then nothing is marked.
        if (PreferenceHelper.getString(this, "selectedImageUri").isEmpty()) {
            // When this is 0, highlightSelected is skipped, so the marks keep the visibility the
            // layout gives them.
            selectedImageRes = PreferenceHelper.getInt(this, "selectedImagebyPosition");
            if (selectedImageRes != 0) {
                highlightSelected(selectedImageRes);
            }
        } else {
            selectedImageRes = 0;
            hideAllSelections();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen requests an interstitial if none is loaded, so one may be
        // ready for the next show.
        if (!ApplicationClass.getInstance().isAdLoaded()) {
            ApplicationClass.getInstance().loadInterstitialAd();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points here, so a newer BackgroundActivity that already
        // replaced it keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
