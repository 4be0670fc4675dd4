/*
 * Home screen of the lock app: it opens voice-password setup, backup-password setup, a preview and
 * settings, and it also drives ad loading and the start of the lock service. onCreate starts Unity
 * and native ads, asks for overlay permission, binds the four tiles and reads which passwords are
 * stored; onResume reads that state again. Two flags, hasVoicePassword and hasBackupPassword, gate
 * the preview and the lock service, which onResume and onDestroy start only when both are true.
 * The microphone permission is requested on demand through permissionsNeeded, and the answer is
 * handled in onRequestPermissionsResult under request code 101.
 */
package com.almefen.screen.lock.unlock.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.service.LockScreenService;
import com.almefen.screen.lock.unlock.service.OnBootReceiver;
import com.almefen.screen.lock.unlock.utils.AppData;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the overlay settings screen; onActivityResult matches it to check the
     * permission again.
     */
    private static int overlayRequestCode = 1617;
    /**
     * Filled by checkPermissionsNeeded with the permissions still missing. openVoicePassword turns
     * it into the request array and onRequestPermissionsResult reads it back by index, so it must
     * hold the result of the latest check.
     */
    private ArrayList<String> permissionsNeeded = new ArrayList<>();
    /**
     * Decides whether showPermissionDialog adds the microphone message; it is set in
     * onRequestPermissionsResult and reset right after the dialog is built.
     */
    private boolean showPermissionRationale = false;
    /**
     * Set to this in onCreate and used as the Context for intents, toasts and preferences.
     */
    private MainActivity activity;
    private ConstraintLayout voicePasswordLayout, backupPasswordLayout, previewLayout, settingsLayout;
    private FrameLayout adPlaceholder;
    /**
     * Both flags only ever become true in this class, in loadPasswordState or onResume; a backup
     * password counts when either a PIN or a pattern is stored.
     */
    private boolean hasVoicePassword = false;
    private boolean hasBackupPassword = false;
    NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;

    /**
     * Opens the voice flow only when the microphone is granted. With a voice password already
     * stored it goes to OneTimeBackupActivity with the extra checkVoicePass = "VoicePassword";
     * otherwise it goes to VoiceActivity to create one. When the permission is missing it requests
     * exactly the entries checkPermissionsNeeded collected, using code 101.
     */
    private void openVoicePassword() {
        if (checkPermissionsNeeded()) {
            Log.e("MainActivity-3", "OnVoicePassword -> checkVoicePass -> " + hasVoicePassword);
            if (hasVoicePassword) {
                Intent intent = new Intent(activity, OneTimeBackupActivity.class);
                intent.putExtra("checkVoicePass", "VoicePassword");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else {
                startActivity(new Intent(activity, VoiceActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                Log.e("MainActivity-4", "OnVoicePassword -> Permissions GRANT");
            }
        } else {
            ActivityCompat.requestPermissions(activity,
                    permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 101);
        }
    }

    /**
     * Rebuilds the missing list from scratch on each call, so old entries never reach the request,
     * and returns true when nothing is missing. Only RECORD_AUDIO is checked, so the list holds
     * zero or one entry.
     */
    private boolean checkPermissionsNeeded() {
        permissionsNeeded.clear();
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO")
                != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add("android.permission.RECORD_AUDIO");
        }

        Log.e("MainActivity-5", "listPermissionsNeeded===>" + permissionsNeeded);
        return permissionsNeeded.isEmpty();

    }

    /**
     * On API 23 and up, opens the system overlay screen for this package; if overlays are already
     * allowed, or the API is below 23, nothing happens. The outcome comes back through
     * onActivityResult.
     */
    final void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse("package:" + getPackageName())), overlayRequestCode);
            }
        }
    }

    /**
     * The message is set only when showPermissionRationale is true; otherwise the dialog shows
     * just the title and the two buttons.
     */
    private void showPermissionDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permissions Required");
        if (this.showPermissionRationale) {
            builder.setMessage("Please allow permissions for Microphone.");
        }
        builder.setPositiveButton("OK", new PermissionDialogOkListener(this));
        builder.setNegativeButton("Cancel", new DismissDialogListener(this));
        builder.create().show();
    }

    private void bindViews() {
        voicePasswordLayout = findViewById(R.id.cl_main_voice_password);
        backupPasswordLayout = findViewById(R.id.cl_main_backup_password);
        previewLayout = findViewById(R.id.cl_main_preview);
        settingsLayout = findViewById(R.id.cl_main_settings);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
    }

    /**
     * A stored key counts only when it is present and non-empty, so an empty string leaves the
     * flag false; either a PIN or a pattern sets the backup flag.
     */
    private void loadPasswordState() {
        if (PreferenceHelper.contains(activity, "VoicePassword") && !PreferenceHelper.getString(activity, "VoicePassword")
                .isEmpty()) {
            hasVoicePassword = true;
        }
        if (PreferenceHelper.contains(activity, "PinPassword") && !PreferenceHelper.getString(activity, "PinPassword")
                .isEmpty()) {
            hasBackupPassword = true;
        }
        if (PreferenceHelper.contains(activity, "pattern_code") && !PreferenceHelper.getString(activity, "pattern_code")
                .isEmpty()) {
            hasBackupPassword = true;
        }
    }

    /**
     * All four tiles share this activity's onClick, which dispatches on the view id.
     */
    private void setClickListeners() {
        voicePasswordLayout.setOnClickListener(this);
        backupPasswordLayout.setOnClickListener(this);
        previewLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
    }

    /**
     * This function reload ad if ad is not load
     */
    final void reloadInterstitialAd() {
        // The shared interstitial is replaced only when it has not loaded: the old listener is
        // detached, the reference is cleared and a fresh load is started. loadInterstitialAd must
        // leave a new instance in interstitialAd, because the listener is set on it on the next
        // line.
        if (!ApplicationClass.getInstance().interstitialAd.isAdLoaded()) {
            ApplicationClass.getInstance().interstitialAd.setAdListener(null);
            ApplicationClass.getInstance().interstitialAd = null;
            ApplicationClass.getInstance().loadInterstitialAd();
            ApplicationClass.getInstance().interstitialAd.setAdListener(new ReloadAdListener(this));
        }

    }

    /**
     * Loading is asynchronous; MainNativeAdListener later passes the ad to displayNativeAd for
     * binding.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getString(R.string.facebook_native_id));
        nativeAd.setAdListener(new MainNativeAdListener(MainActivity.this));
        nativeAd.loadAd();
    }

    /**
     * Starts the lock service indirectly, by sending an explicit broadcast to OnBootReceiver, and
     * only when LockScreenService is not already running. On API 26 and up, devices from the four
     * listed manufacturers (compared ignoring case) need notification listener access first. Such
     * a device without access gets a toast and the listener settings screen instead, and the
     * service is not started on that pass.
     */
    private void startLockService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.MANUFACTURER.equalsIgnoreCase("oppo") || Build.MANUFACTURER.equalsIgnoreCase("xiaomi") ||
                    Build.MANUFACTURER.equalsIgnoreCase("Honor") || Build.MANUFACTURER.equalsIgnoreCase("Letv")) {
                Set<String> enabledListeners = NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext());
                if (!enabledListeners.contains(getApplicationContext().getPackageName())) {
                    Toast.makeText(activity, "Please Enable Notification Access", Toast.LENGTH_LONG).show();
                    getApplicationContext().startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else {
                    if (!AppData.isServiceRunning(activity, LockScreenService.class)) {
                        Log.e("startService", "onResume -> MainActivity");
                        Intent i = new Intent(activity, OnBootReceiver.class);
                        sendBroadcast(i);
                    }
                }
            } else {
                if (!AppData.isServiceRunning(activity, LockScreenService.class)) {
                    Log.e("startService", "onResume -> MainActivity");
                    Intent i = new Intent(activity, OnBootReceiver.class);
                    sendBroadcast(i);
                }
            }

        } else {
            if (!AppData.isServiceRunning(activity, LockScreenService.class)) {
                Log.e("startService2", "onResume2 -> MainActivity");
                Intent i = new Intent(activity, OnBootReceiver.class);
                sendBroadcast(i);
            }
        }
    }

    /**
     * The dialog is non-cancelable and has a single button, so the user can only leave it by going
     * to overlay settings; if the permission is still denied, onActivityResult shows it again.
     */
    private void showOverlayPermissionDialog() {//Show rationale dialog
        Log.e("", "DialogForPermission -> ");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Need Overlay Permission");
        builder.setMessage("This app need permission to draw overlay other apps.\nEnable the permission from setting.");
        builder.setPositiveButton("ENABLE PERMISSION", new OverlayPermissionListener(this));
        builder.setCancelable(false);
        builder.create();
        builder.show();

    }

    /**
     * Reads the stored voice password directly rather than using hasVoicePassword; a missing value
     * and an empty value give the same toast.
     */
    private void openBackupPassword() {
        if (PreferenceHelper.contains(activity, "VoicePassword")) {
            if (!PreferenceHelper.getString(activity, "VoicePassword").isEmpty()) {
                startActivity(new Intent(activity, BackupActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else {
                Toast.makeText(activity, "Please Set Voice Password First.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "Please Set Voice Password First.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requires both flags; if either is missing, only the combined toast appears.
     */
    final void openPreview() {
        if (hasVoicePassword && hasBackupPassword) {
            if (hasVoicePassword) {
                if (hasBackupPassword) {
                    startActivity(new Intent(activity, Preview2Activity.class));
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else {
                    Toast.makeText(activity, "Please Set Backup Password First.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "Please Set Voice Password First.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "Please Set Voice and Backup Password First.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The decision rests on Settings.canDrawOverlays rather than on resultCode; a denial
        // brings the rationale dialog back.
        if (requestCode == overlayRequestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                showOverlayPermissionDialog();
                Log.e("MainActivity-1", "onActivityResult -> You don't have permission");

            } else {
                Log.e("MainActivity-2", "onActivityResult -> You have permission");

            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_main_voice_password:
                openVoicePassword();
                break;
            case R.id.cl_main_backup_password:
                openBackupPassword();
                break;
            case R.id.cl_main_preview:
                // When an interstitial is shown, opening the preview is left to MainInterstitialListener;
                // otherwise the preview opens at once.
                if (ApplicationClass.getInstance().showInterstitialAd()) {
                    ApplicationClass.getInstance().interstitialAd.setAdListener(new MainInterstitialListener(MainActivity.this));
                } else {
                    openPreview();
                }
                break;
            case R.id.cl_main_settings:
                startActivity(new Intent(activity, SettingsActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;

        // After initialising with the shared ids, an already-initialised SDK loads now and tries
        // to show after 100 ms; otherwise it only loads after 100 ms.
        UnityAds.initialize(this, ApplicationClass.adId, ApplicationClass.isEnabled);
        UnityAds.setListener(new MainUnityAdsListener(this));
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.mediaType);
            new Handler().postDelayed(new MainAdShowTask(this), 100);
        } else {
            new Handler().postDelayed(new MainAdLoadTask(this), 100);
        }

        // Runs whichever path the branch above took, so a load is requested at least twice during
        // onCreate; show works here only if the placement is already ready.
        UnityAds.load(ApplicationClass.mediaType);
        if (UnityAds.isReady(ApplicationClass.mediaType)) {
            UnityAds.show(this, ApplicationClass.mediaType);
        }

        loadNativeAd();

        // Stores LockEnable as false each time this screen is created.
        PreferenceHelper.putBoolean(activity, "LockEnable", false);

        // Below API 23 overlays need no runtime grant, so the dialog is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                //Ask user for permission
                showOverlayPermissionDialog();
            }
        }

        // Views must be bound before setClickListeners, which uses them.
        bindViews();

        loadPasswordState();

        setClickListeners();
    }

    @Override
    protected void onDestroy() {
        Log.e("MainActivity-11", "onDestroy -> ");
        // Uses the same gate as onResume, so leaving the screen with both passwords set still
        // tries to start the service.
        if (hasVoicePassword && hasBackupPassword) {
            startLockService();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the code that openVoicePassword uses.
        if (requestCode == 101) {
            List<Boolean> permissionsResult = new ArrayList<>();
            List<Boolean> shouldShowRationale = new ArrayList<>();

            for (int result : grantResults) {
                permissionsResult.add(result == PackageManager.PERMISSION_GRANTED);
            }
            System.out.println("==========permissiopn--->>>>>>> " + permissionsResult);

            // If the results contain no false, the method returns quietly, and the user must tap
            // the voice tile again to go on.
            if (!permissionsResult.contains(false)) {
                return;
            }
            // Rationale flags are collected only on API 23 and up; below that the list stays
            // empty.
            for (int i = 0; i < permissionsNeeded.size(); i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    shouldShowRationale.add(shouldShowRequestPermissionRationale(permissionsNeeded.get(i)));
                }
            }
            // If the system would still show a rationale, the denial was a plain one and only a
            // toast appears.
            if (shouldShowRationale.contains(true)) {
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                return;
            }
            // Reaching this point means every collected rationale flag is false. For example,
            // RECORD_AUDIO denied with no rationale gives permissionsResult [false] and
            // shouldShowRationale [false], which match, so the message is turned on. When the
            // rationale list is empty, get(0) throws, and the catch turns the message on if the
            // first needed permission is RECORD_AUDIO.
            try {
                System.out.println("=======" + permissionsResult.get(0) + "....." + shouldShowRationale.get(0));
                if (permissionsResult.get(0) == shouldShowRationale.get(0)) {
                    this.activity.showPermissionRationale = true;
                }
            } catch (Exception e) {
                if (permissionsNeeded.get(0).equals("android.permission.RECORD_AUDIO")) {
                    showPermissionRationale = true;
                }
            }

            showPermissionDialog();
            // Reset after the dialog is built, so the next denial starts with no message.
            showPermissionRationale = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts an interstitial load whenever none is loaded, so the preview tile can show one
        // later.
        if (!ApplicationClass.getInstance().isAdLoaded()) {
            ApplicationClass.getInstance().loadInterstitialAd();
        }
        // Reads the stored passwords again on every resume, so passwords set on other screens take
        // effect here; the backup question and answer are only logged and do not change the flags.
        if (PreferenceHelper.contains(activity, "VoicePassword")
                && !PreferenceHelper.getString(activity, "VoicePassword").isEmpty()) {
            Log.e("MainActivity-6", "onResume -> VOICE Password set");
            hasVoicePassword = true;
        }
        if (PreferenceHelper.contains(activity, "PinPassword")
                && !PreferenceHelper.getString(activity, "PinPassword").isEmpty()) {
            Log.e("MainActivity-7", "onResume -> PIN Password set");
            hasBackupPassword = true;
        }
        if (PreferenceHelper.contains(activity, "pattern_code")
                && !PreferenceHelper.getString(activity, "pattern_code").isEmpty()) {
            Log.e("MainActivity-8", "onResume -> PATTERN Password set");
            hasBackupPassword = true;
        }
        if (PreferenceHelper.contains(activity, "backup_question")
                && !PreferenceHelper.getString(activity, "backup_question").isEmpty()) {
            Log.e("MainActivity-9", "onResume -> BACKUP_QUESTION Password -> " + PreferenceHelper.getString(activity, "backup_question"));
        }
        if (PreferenceHelper.contains(activity, "backup_answer")
                && !PreferenceHelper.getString(activity, "backup_answer").isEmpty()) {
            Log.e("MainActivity-10", "onResume -> BACKUP_ANSWER Password set");
        }
        // Both passwords must exist before the lock service is started.
        if (hasVoicePassword && hasBackupPassword) {
            startLockService();
        }
    }

    // Lets the native ad listener bind a loaded ad to this screen
    static void displayNativeAd(MainActivity activity, NativeAd ad) {
        activity.bindNativeAd(ad);
    }

    /**
     * Unregisters earlier views before binding again. Each call inflates fb_native_layout into
     * native_ad_container, replaces the AdChoices view, fills the text fields and registers the
     * whole ad view, with only the title and the call-to-action as click targets. When the ad has
     * no call-to-action, that button is hidden with INVISIBLE, so it keeps its space.
     */
    private void bindNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_container);
        nativeAdView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fb_native_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
}
