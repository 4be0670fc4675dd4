/*
 * Settings screen that stores three on/off options (date and time, unlock hint, unlock sound) as
 * booleans through PreferenceHelper. It also opens the background and font style screens, shares
 * the app, and offers a remove-ads purchase through the d_2 billing processor, whose b_2 callbacks
 * it implements. Each option is shown by a pair of images with exactly one visible:
 * initSettingsState sets the pair from preferences, and each toggle flips it and writes the new
 * value. onCreate must bind views before initSettingsState and setClickListeners. Leaving by back
 * shows the shared interstitial when one is available and finishes after it closes.
 */
package com.almefen.screen.lock.unlock.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import c.b.a.a.a.d_2;
import c.b.a.a.a.l;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.AppData;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, d_2.b_2 {
    private ImageView backIcon;
    private ImageView dateTimeCheck;
    private LinearLayout dateTimeLayout;
    private ImageView dateTimeUncheck;
    private View divider;
    private LinearLayout backgroundLayout;
    private LinearLayout fontStyleLayout;
    private LinearLayout removeAdsLayout;
    private ImageView unlockHintCheck;
    private LinearLayout unlockHintLayout;
    private ImageView unlockHintUncheck;
    private ImageView unlockSoundCheck;
    private LinearLayout unlockSoundLayout;
    private ImageView unlockSoundUncheck;
    SettingsActivity activity;
    private ImageView moreAppsIcon;
    /**
     * Created in initSettingsState; showRemoveAdsDialog and onActivityResult check it for null
     * before use.
     */
    d_2 billingProcessor;
    String adsProductKey = "";
    private String licenseKey = "";
    /**
     * Not assigned in this class; every read checks for null and isShowing before dismissing.
     */
    ProgressDialog progressDialog;

    /**
     * Every row uses this activity as its single click listener, and onClick dispatches by view
     * id. This method dereferences the fields set in bindViews, so it must run after it.
     */
    private void setClickListeners() {
        this.backIcon.setOnClickListener(this);
        this.dateTimeLayout.setOnClickListener(this);
        this.backgroundLayout.setOnClickListener(this);
        this.unlockHintLayout.setOnClickListener(this);
        this.unlockSoundLayout.setOnClickListener(this);
        this.fontStyleLayout.setOnClickListener(this);
        this.moreAppsIcon.setOnClickListener(this);
        this.removeAdsLayout.setOnClickListener(this);
    }

    /**
     * Replaces the shared interstitial when it is not loaded. The old ad's listener is cleared
     * before the reference is dropped, a new ad is requested through ApplicationClass, and
     * SettingsAdReloadListener is attached to the instance that loadInterstitialAd leaves in the
     * field. Nothing happens when the current ad is still loaded.
     */
    final void reloadAd() {
        if (!ApplicationClass.getInstance().interstitialAd.isAdLoaded()) {
            ApplicationClass.getInstance().interstitialAd.setAdListener(null);
            ApplicationClass.getInstance().interstitialAd = null;
            ApplicationClass.getInstance().loadInterstitialAd();
            ApplicationClass.getInstance().interstitialAd.setAdListener(new SettingsAdReloadListener(this));
        }
    }

    private void openBackground() {
        Log.e("SettingActivity", "onBackGround -> ");
        startActivity(new Intent(this, BackgroundActivity.class));
    }

    /**
     * The visible image holds the state. When the unchecked image is VISIBLE the option is
     * off, so a tap turns it on. INVISIBLE keeps the layout space. The preference is written
     * to match the image.
     */
    private void toggleDateAndTime() {
        if (this.dateTimeUncheck.getVisibility() == View.VISIBLE) {
            this.dateTimeUncheck.setVisibility(View.INVISIBLE);
            this.dateTimeCheck.setVisibility(View.VISIBLE);
            PreferenceHelper.putBoolean(this.activity, "DateAndTime", true);
            return;
        }
        this.dateTimeUncheck.setVisibility(View.VISIBLE);
        this.dateTimeCheck.setVisibility(View.INVISIBLE);
        PreferenceHelper.putBoolean(this.activity, "DateAndTime", false);
    }

    private void openFontStyle() {
        startActivity(new Intent(this.activity, FontStyleActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Same two-image scheme as toggleDateAndTime, storing the result under "UnlockHint".
     */
    private void toggleUnlockHint() {
        if (this.unlockHintUncheck.getVisibility() == View.VISIBLE) {
            this.unlockHintUncheck.setVisibility(View.INVISIBLE);
            this.unlockHintCheck.setVisibility(View.VISIBLE);
            PreferenceHelper.putBoolean(this.activity, "UnlockHint", true);
            return;
        }
        this.unlockHintUncheck.setVisibility(View.VISIBLE);
        this.unlockHintCheck.setVisibility(View.INVISIBLE);
        PreferenceHelper.putBoolean(this.activity, "UnlockHint", false);
    }

    /**
     * Same two-image scheme as toggleDateAndTime, storing the result under "UnlockSound".
     */
    private void toggleUnlockSound() {
        if (this.unlockSoundUncheck.getVisibility() == View.VISIBLE) {
            this.unlockSoundUncheck.setVisibility(View.INVISIBLE);
            this.unlockSoundCheck.setVisibility(View.VISIBLE);
            PreferenceHelper.putBoolean(this.activity, "UnlockSound", true);
            return;
        }
        this.unlockSoundUncheck.setVisibility(View.VISIBLE);
        this.unlockSoundCheck.setVisibility(View.INVISIBLE);
        PreferenceHelper.putBoolean(this.activity, "UnlockSound", false);
    }

    /**
     * Shows the share icon in place of the more-apps icon and removes the remove-ads row and its
     * divider; GONE, unlike INVISIBLE, frees their space.
     */
    private void hideRemoveAds() {
        moreAppsIcon.setImageResource(R.mipmap.share);
        removeAdsLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    /**
     * Opens a share chooser with plain text; any exception, such as one thrown by startActivity,
     * is caught and printed.
     */
    private void shareApp() {
        Log.e("click", "share_app: ");
        try {
            Intent i = new Intent("android.intent.action.SEND");
            i.setType("text/plain");
            i.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
            // The text is "Download this amazing ", the lowercased app name, " app from play
            // store", three newlines, the Play Store details URL with this package name after id=,
            // and two newlines. For an app name "Lock" it begins "Download this amazing lock app".
            i.putExtra("android.intent.extra.TEXT", new StringBuilder(new StringBuilder("Download this amazing " + getString(R.string.app_name).toLowerCase() + " app from play store\n") + "\n\n").append("https://play.google.com/store/apps/details?id=").append(getPackageName()).append("\n\n").toString());
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view field used by the toggles and click handling; it must run after
     * setContentView, since findViewById searches the current content view.
     */
    private void bindViews() {
        this.dateTimeLayout = findViewById(R.id.ll_setting_date_time);
        this.backgroundLayout = findViewById(R.id.ll_setting_background);
        this.unlockHintLayout = findViewById(R.id.ll_setting_unlockhint);
        this.unlockSoundLayout = findViewById(R.id.ll_setting_unlocksound);
        this.fontStyleLayout = findViewById(R.id.ll_setting_fontstyle);
        this.removeAdsLayout = findViewById(R.id.ll_remove_ads);
        this.backIcon = findViewById(R.id.ll_setting_back);
        this.dateTimeUncheck = findViewById(R.id.iv_setting_date_time_uncheck);
        this.dateTimeCheck = findViewById(R.id.iv_setting_date_time_check);
        this.unlockHintUncheck = findViewById(R.id.iv_setting_unlockhint_uncheck);
        this.unlockHintCheck = findViewById(R.id.iv_setting_unlockhint_check);
        this.unlockSoundUncheck = findViewById(R.id.iv_setting_unlocksound_uncheck);
        this.unlockSoundCheck = findViewById(R.id.iv_setting_unlocksound_check);
        this.moreAppsIcon = findViewById(R.id.iv_more_apps);
        this.divider = findViewById(R.id.view6);
    }

    /**
     * Creates the billing processor with this activity as its callback and calls its c method,
     * reads the product and license keys from resources, then makes each option's image pair match
     * its stored preference.
     */
    private void initSettingsState() {
        billingProcessor = new d_2(activity, licenseKey, this);
        billingProcessor.c();
        adsProductKey = activity.getString(R.string.ads_product_key);
        licenseKey = activity.getString(R.string.licenseKey);
        // When a key has never been stored the defaults differ: date and time shows as on, while
        // unlock hint and unlock sound show as off.
        if (PreferenceHelper.contains(this.activity, "DateAndTime")) {
            if (PreferenceHelper.getBoolean(this.activity, "DateAndTime")) {
                this.dateTimeUncheck.setVisibility(View.INVISIBLE);
                this.dateTimeCheck.setVisibility(View.VISIBLE);
            } else {
                this.dateTimeUncheck.setVisibility(View.VISIBLE);
                this.dateTimeCheck.setVisibility(View.INVISIBLE);
            }
        } else {
            this.dateTimeUncheck.setVisibility(View.INVISIBLE);
            this.dateTimeCheck.setVisibility(View.VISIBLE);
        }
        if (PreferenceHelper.contains(this.activity, "UnlockHint")) {
            if (PreferenceHelper.getBoolean(this.activity, "UnlockHint")) {
                this.unlockHintUncheck.setVisibility(View.INVISIBLE);
                this.unlockHintCheck.setVisibility(View.VISIBLE);
            } else {
                this.unlockHintUncheck.setVisibility(View.VISIBLE);
                this.unlockHintCheck.setVisibility(View.INVISIBLE);
            }
        } else {
            this.unlockHintUncheck.setVisibility(View.VISIBLE);
            this.unlockHintCheck.setVisibility(View.INVISIBLE);
        }
        if (PreferenceHelper.contains(this.activity, "UnlockSound")) {
            if (PreferenceHelper.getBoolean(this.activity, "UnlockSound")) {
                this.unlockSoundUncheck.setVisibility(View.INVISIBLE);
                this.unlockSoundCheck.setVisibility(View.VISIBLE);
            } else {
                this.unlockSoundUncheck.setVisibility(View.VISIBLE);
                this.unlockSoundCheck.setVisibility(View.INVISIBLE);
            }
        } else {
            this.unlockSoundUncheck.setVisibility(View.VISIBLE);
            this.unlockSoundCheck.setVisibility(View.INVISIBLE);
        }
        // The remove-ads row and divider are hidden and the share icon is shown here, whatever the
        // stored "is_ads_removed" value is.
        moreAppsIcon.setVisibility(View.VISIBLE);
        removeAdsLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        moreAppsIcon.setImageResource(R.mipmap.share);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (billingProcessor == null) {
            return;
        }
        if (!billingProcessor.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * When ApplicationClass reports an interstitial shown, the activity stays open and
     * SettingsInterstitialListener finishes it after the ad is dismissed or fails; otherwise it
     * finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (ApplicationClass.getInstance().showInterstitialAd()) {
            ApplicationClass.getInstance().interstitialAd.setAdListener(new SettingsInterstitialListener(this));
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more_apps:
                // Sharing runs only when AppData.needsPermission returns false; otherwise the tap
                // does nothing here.
                if (!AppData.needsPermission((Context) this.activity)) {
                    shareApp();
                    return;
                }
                return;
            case R.id.ll_remove_ads:
                showRemoveAdsDialog();
                return;
            case R.id.ll_setting_background:
                openBackground();
                return;
            case R.id.ll_setting_date_time:
                toggleDateAndTime();
                return;
            case R.id.ll_setting_fontstyle:
                openFontStyle();
                return;
            case R.id.ll_setting_unlockhint:
                toggleUnlockHint();
                return;
            case R.id.ll_setting_back:
                // The back icon goes through onBackPressed, so it can show the interstitial just
                // as the system back key does.
                onBackPressed();
                return;
            case R.id.ll_setting_unlocksound:
                toggleUnlockSound();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        this.activity = this;

        // When Unity Ads is initialized, the placement is loaded and ShowUnityAdRunnable runs
        // after 100 ms; otherwise LoadUnityAdRunnable runs after 100 ms. In both cases there is
        // one more load below and an immediate show if the placement is ready.
        UnityAds.initialize(this, ApplicationClass.adId, ApplicationClass.isEnabled);
        UnityAds.setListener(new UnityAdsNoOpListener(this));
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.mediaType);
            new Handler().postDelayed(new ShowUnityAdRunnable(this), 100);
        } else {
            new Handler().postDelayed(new LoadUnityAdRunnable(this), 100);
        }

        UnityAds.load(ApplicationClass.mediaType);
        if (UnityAds.isReady(ApplicationClass.mediaType)) {
            UnityAds.show(this, ApplicationClass.mediaType);
        }

        // A 50 dp Facebook banner is added to fl_adplaceholder and loaded.
        AdView adView = new AdView(SettingsActivity.this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);
        adContainer.addView(adView);

// Request an ad
        adView.loadAd();

        // Views are bound first, because initSettingsState and setClickListeners both call methods
        // on the bound view fields.
        bindViews();
        initSettingsState();
        setClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the shared interstitial again whenever ApplicationClass reports that none is
        // loaded.
        if (!ApplicationClass.getInstance().isAdLoaded()) {
            ApplicationClass.getInstance().loadInterstitialAd();
        }
    }

    /**
     * With a billing processor, this shows a dialog that back presses and outside taps cannot
     * dismiss, so the user must choose yes (SettingsDialogClickListener) or no
     * (RemoveAdsCancelListener). Without one, any showing progress dialog is closed and the
     * something_wrong message is shown instead.
     */
    public void showRemoveAdsDialog() {
        if (billingProcessor != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(R.string.app_name).setMessage(this.activity.getString(R.string.remove_ad_msg))
                    .setPositiveButton(this.activity.getString(R.string.yes), new SettingsDialogClickListener(this)).setNegativeButton(this.activity.getString(R.string.no), new RemoveAdsCancelListener(this)).setCancelable(false);
            builder.create().show();
        } else {
            Log.e("TAG", "onClick: billPr == null");
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            AppData.showMessageDialog(this.activity, this.activity.getString(R.string.app_name), this.activity.getString(R.string.something_wrong));
        }
    }

    /**
     * m, o and a(int, Throwable) are empty implementations of d_2.b_2, so those callbacks change
     * nothing on this screen.
     */
    @Override
    public void m() {
    }

    @Override
    public void o() {

    }

    @Override
    public void a(int errorCode, Throwable error) {
    }

    /**
     * Closes any showing progress dialog, stores "is_ads_removed" as true, hides the remove-ads
     * row and shows the remove_ads_msg dialog; productId and details are not read.
     */
    @Override
    public void a(String productId, l details) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        Log.e("onProductPurchased", "Purchased");
        PreferenceHelper.putBoolean(this.activity, "is_ads_removed", true);
        hideRemoveAds();
        AppData.showMessageDialog(this.activity, this.activity.getString(R.string.app_name), this.activity.getString(R.string.remove_ads_msg));
    }
}
