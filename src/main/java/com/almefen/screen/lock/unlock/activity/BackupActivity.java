/*
 * Backup lock chooser. Each row click first tries to show the shared interstitial; when one is
 * shown, a per-row listener continues after it, and when none is, the same open method runs at
 * once, so exactly one path navigates. PIN and pattern setup go through openSetup, which reads
 * saved preferences to decide whether a check screen comes first. Ads start in onCreate and are
 * refreshed in onResume, and the static instance is cleared in onDestroy.
 */
package com.almefen.screen.lock.unlock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

/**
 * Chooses the backup lock: PIN, pattern or fingerprint. With a backup already saved, PIN and
 * pattern first go through OneTimeBackupActivity to check it. Each row may show an interstitial
 * first; its listener then continues.
 */
public class BackupActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The PIN and pattern screens finish this screen through it once a lock is set.
     */
    public static BackupActivity instance;

    /**
     * Acts only when the current interstitial is not loaded; the new ad gets ReloadAdListener.
     */
    final void reloadInterstitialAd() {
        if (!ApplicationClass.getInstance().interstitialAd.isAdLoaded()) {
            ApplicationClass.getInstance().interstitialAd.setAdListener(null);
            ApplicationClass.getInstance().interstitialAd = null;
            ApplicationClass.getInstance().loadInterstitialAd();
            // Relies on loadInterstitialAd() having assigned a new ad, because the field was set
            // to null two lines above.
            ApplicationClass.getInstance().interstitialAd.setAdListener(new ReloadAdListener(this));
        }
    }

    /**
     * A 4-character PIN or a pattern of more than 3 dots counts as a saved backup.
     */
    private boolean hasBackup() {
        // Example: a PinPassword of "1234" is enough; with no PIN, a pattern_code of "0145" (4
        // chars) counts but "014" does not.
        return PreferenceHelper.getString(this, "PinPassword").length() == 4
                || PreferenceHelper.getString(this, "pattern_code").length() > 3;
    }

    private void openSetup(Class<?> setupScreen, String backupType) {
        Intent intent;
        // With a backup present, the check screen opens instead; it learns which setup was asked
        // for through checkBackUpPass, and checkVoicePass is always BackupPassword.
        if (hasBackup()) {
            intent = new Intent(this, OneTimeBackupActivity.class);
            intent.putExtra("checkVoicePass", "BackupPassword");
            intent.putExtra("checkBackUpPass", backupType);
        } else {
            intent = new Intent(this, setupScreen);
        }
        startActivity(intent);
        // Both paths get the same slide transition, applied right after startActivity.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    void openPinSetup() {
        openSetup(PinPasswordActivity.class, "PinPassword");
    }

    void openPatternSetup() {
        openSetup(PatternPasswordActivity.class, "PatternPassword");
    }

    void openFingerprintSetup() {
        // Fingerprint setup skips hasBackup, so it never passes through the check screen.
        startActivity(new Intent(this, FingerPrintPasswordActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Shows the interstitial with afterAd as its listener; false when none was shown, so the
     * caller goes on at once.
     */
    private boolean showAdThen(InterstitialAdListener afterAd) {
        if (ApplicationClass.getInstance().showInterstitialAd()) {
            // The listener is attached only after a successful show, and from then on its
            // callbacks do the navigation.
            ApplicationClass.getInstance().interstitialAd.setAdListener(afterAd);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called; the screen closes through finish(), either here or
        // from BackupAdFinishListener.
        if (!showAdThen(new BackupAdFinishListener(this))) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_backup_back) {
            // Routed through onBackPressed so the back row gets the same ad handling as the system
            // back key.
            onBackPressed();
        } else if (id == R.id.cl_backup_pin) {
            if (!showAdThen(new BackupAdPinListener(this))) {
                openPinSetup();
            }
        } else if (id == R.id.cl_backup_pattern) {
            if (!showAdThen(new BackupAdPatternListener(this))) {
                openPatternSetup();
            }
        } else if (id == R.id.cl_backup_finger) {
            if (!showAdThen(new BackupAdFingerprintListener(this))) {
                openFingerprintSetup();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);
        instance = this;

        UnityAds.initialize(this, ApplicationClass.adId, ApplicationClass.isEnabled);
        // Unity Ads is initialised on every create. If it is already initialised, the load starts
        // now and a show task follows in 100 ms; otherwise only a load task is posted.
        UnityAds.setListener(new BackupUnityAdsListener(this));
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.mediaType);
            new Handler().postDelayed(new BackupUnityShowRunnable(this), 100);
        } else {
            new Handler().postDelayed(new BackupUnityLoadRunnable(this), 100);
        }

        // A 50 dp Facebook banner from the unit id resource is placed in the frame and loaded.
        AdView adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.fl_adplaceholder)).addView(adView);
        adView.loadAd();

        findViewById(R.id.ll_backup_back).setOnClickListener(this);
        findViewById(R.id.cl_backup_pin).setOnClickListener(this);
        findViewById(R.id.cl_backup_pattern).setOnClickListener(this);
        findViewById(R.id.cl_backup_finger).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests an interstitial on each return when none is loaded.
        if (!ApplicationClass.getInstance().isAdLoaded()) {
            ApplicationClass.getInstance().loadInterstitialAd();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only if no newer BackupActivity has replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
