/*
 * Lets the user turn a fingerprint option on or off, and checks a fingerprint before the "on"
 * choice is saved. Tapping the toggle row shows a dialog card and runs checkFingerprintHardware.
 * That method creates an AndroidKeyStore AES key, initialises a cipher with it and starts
 * FingerprintManager.authenticate through the inner callback class. The callback writes status
 * text into the activity's views. A successful scan stores FingerPrintSave as true and closes the
 * screen, while the fifth failure hides the dialog body and passes timerText to AppData's lock
 * timer. initState redraws the toggle and any running lockout from the preference and AppData on
 * every create and resume.
 */
package com.almefen.screen.lock.unlock.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.AppData;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class FingerPrintPasswordActivity extends AppCompatActivity implements
        View.OnClickListener {
    /**
     * Generated once when the class loads, so createKey and initCipher use the same alias for the
     * life of the process; a new process picks a new alias.
     */
    private static final String keyName = UUID.randomUUID().toString();
    /**
     * Latest created activity, set in onCreate before initState runs; it serves as the Context for
     * PreferenceHelper and AppData calls, including those made from the callback.
     */
    public static FingerPrintPasswordActivity instance;
    /**
     * Null until the first scan starts, then replaced by each startAuthentication; onPause and
     * switching the toggle off cancel it.
     */
    private CancellationSignal cancellationSignal;
    private Cipher cipher;
    private Button settingsButton;
    private LinearLayout fingerPassLayout;
    private LinearLayout mainLayout;
    private CardView dialogCard;
    private ImageView backButton, uncheckIcon, checkIcon;
    private TextView authMessageText, authResultText;
    /**
     * Fetched in initState only on API 23 and up, so it stays null on older devices, which
     * toggleFingerprint then treats as having no sensor.
     */
    public FingerprintManager fingerprintManager;
    public KeyguardManager keyguardManager;
    /**
     * Counts failed scans for this activity instance; nothing in this class sets it back to zero.
     */
    int failedAttempts = 0;
    private KeyStore keyStore;
    TextView timerText;
    /**
     * Main-thread handler that initState uses to post timerRunnable one second after it shows the
     * remaining lockout time.
     */
    Handler handler = new Handler();
    Runnable timerRunnable = new FingerPrintCountdownRunnable(this);

    private void bindViews() {
        this.fingerPassLayout = findViewById(R.id.ll_finger_pass);
        this.mainLayout = findViewById(R.id.activity_main);
        this.dialogCard = findViewById(R.id.crdv_finger_dilog);
        this.settingsButton = findViewById(R.id.go_to_settings_btn);
        this.authMessageText = findViewById(R.id.auth_message_tv);
        this.authResultText = findViewById(R.id.txt_auth_result);
        this.timerText = findViewById(R.id.txt_timer);
        this.backButton = findViewById(R.id.ll_finger_back);
        this.uncheckIcon = findViewById(R.id.iv_finger_pass_uncheck);
        this.checkIcon = findViewById(R.id.iv_finger_pass_check);
    }

    private void setListeners() {
        this.fingerPassLayout.setOnClickListener(this);
        this.settingsButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }

    /**
     * The unchecked icon is hidden here, but when the user returns, onResume runs initState, which
     * restores both icons from the saved preference.
     */
    private void openSecuritySettings() {
        startActivity(new Intent("android.settings.SECURITY_SETTINGS"));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        this.uncheckIcon.setVisibility(View.GONE);
    }

    /**
     * A visible unchecked icon means the option is off. Switching it on shows the dialog, prompts
     * for a scan and starts one; switching it off hides the dialog, cancels any running scan and
     * saves false. Switching on saves nothing here, because only a successful scan stores true.
     */
    private void toggleFingerprint() {
        Animation animation;
        if (this.uncheckIcon.getVisibility() == View.VISIBLE) {
            this.uncheckIcon.setVisibility(View.INVISIBLE);
            this.checkIcon.setVisibility(View.VISIBLE);
            this.dialogCard.setVisibility(View.VISIBLE);
            this.authResultText.setVisibility(View.GONE);
            this.timerText.setVisibility(View.GONE);
            this.mainLayout.setVisibility(View.VISIBLE);


            this.authMessageText.setTextColor(getResources().getColor(R.color.black));
            // A null manager means the device is below API 23 or has no fingerprint service, so
            // the scan below is skipped and only the no-sensor text is shown.
            if (this.fingerprintManager != null) {
                this.authMessageText.setText("Scan your finger");
            } else {
                this.authMessageText.setText(R.string.device_doesnot_have_finger_sensor);
            }

            animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_top_in);
            animation.setStartOffset(0);
            this.dialogCard.startAnimation(animation);

            // checkFingerprintHardware dereferences the manager, so it may only run when a manager
            // exists.
            if (this.fingerprintManager != null) {
                checkFingerprintHardware();
            }
        }else {
            this.uncheckIcon.setVisibility(View.VISIBLE);
            this.checkIcon.setVisibility(View.INVISIBLE);
            this.dialogCard.setVisibility(View.GONE);
            animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_left_in);
            animation.setStartOffset(0);
            this.dialogCard.startAnimation(animation);
            if (this.cancellationSignal != null) {
                this.cancellationSignal.cancel();
            }
            // Saved as false so that initState shows the option as off on the next create or
            // resume.
            PreferenceHelper.putBoolean(instance, "FingerPrintSave", false);
        }
    }

    /**
     * Receives FingerprintManager results and writes them into the outer activity's views;
     * checkFingerprintHardware creates a new one for each scan.
     */
    public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
        private Context context;

        public FingerprintAuthCallback(Context context) {
            this.context = context;
        }

        public void startAuthentication(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
            // The signal is stored before the permission check, so onPause and the toggle can
            // cancel it even when no scan starts; without the USE_FINGERPRINT permission the
            // method returns without scanning.
            FingerPrintPasswordActivity.this.cancellationSignal = new CancellationSignal();
            if (androidx.core.content.ContextCompat.checkSelfPermission(this.context, "android.permission.USE_FINGERPRINT") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Results come back through this callback object, and the stored signal is what stops
            // the sensor.
            fingerprintManager.authenticate(cryptoObject, FingerPrintPasswordActivity.this.cancellationSignal, 0, this, null);
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // All error codes other than cancellation are ignored and leave the dialog as it is.
            if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                // This branch follows a cancel issued by onPause or toggleFingerprint; the
                // framework's text is appended to finger_auth_error and shown in red.
                FingerPrintPasswordActivity.this.authMessageText.setTextColor(FingerPrintPasswordActivity.this.getResources().getColor(R.color.red));
                updateResult(FingerPrintPasswordActivity.this.getString(R.string.finger_auth_error) + errString, false);
                FingerPrintPasswordActivity.this.cancellationSignal.cancel();
            }
        }

        @Override
        public void onAuthenticationFailed() {
            FingerPrintPasswordActivity.this.authMessageText.setTextColor(FingerPrintPasswordActivity.this.getResources().getColor(R.color.red));
            updateResult(FingerPrintPasswordActivity.this.getString(R.string.finger_auth_failed), false);
            // Post-increment compares the old count, so the lockout starts on the fifth failure
            // (old value 4). A sixth failure compares 5 and does not start it again.
            if (FingerPrintPasswordActivity.this.failedAttempts++ == 4) {
                FingerPrintPasswordActivity.this.mainLayout.setVisibility(View.GONE);
                FingerPrintPasswordActivity.this.authResultText.setVisibility(View.VISIBLE);
                FingerPrintPasswordActivity.this.authResultText.setTextColor(FingerPrintPasswordActivity.this.getResources().getColor(R.color.red));
                FingerPrintPasswordActivity.this.authResultText.setText("Authentication Unsucceeded.");
                FingerPrintPasswordActivity.this.timerText.setVisibility(View.VISIBLE);
                // AppData drives timerText from here; while AppData.lockSecondsLeft stays above
                // -1, initState redraws the same lockout view.
                AppData.startLockTimer(FingerPrintPasswordActivity.instance, FingerPrintPasswordActivity.this.timerText);
            }
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            FingerPrintPasswordActivity.this.authMessageText.setTextColor(FingerPrintPasswordActivity.this.getResources().getColor(R.color.red));
            updateResult(FingerPrintPasswordActivity.this.getString(R.string.finger_auth_help) + helpString, false);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            // Each callback sets the text colour itself before calling updateResult, which only
            // sets the text.
            FingerPrintPasswordActivity.this.authMessageText.setTextColor(FingerPrintPasswordActivity.this.getResources().getColor(R.color.green));
            updateResult(FingerPrintPasswordActivity.this.getString(R.string.figer_auth_succed), true);
        }

        /**
         * Always writes s into authMessageText. Only on success does it switch to the result text,
         * save FingerPrintSave as true and finish, so failure, help and error calls change just
         * the message.
         */
        public void updateResult(String s, Boolean success) {
            FingerPrintPasswordActivity.this.authMessageText.setText(s);
            if (success) {
                FingerPrintPasswordActivity.this.mainLayout.setVisibility(View.GONE);
                FingerPrintPasswordActivity.this.authResultText.setVisibility(View.VISIBLE);
                FingerPrintPasswordActivity.this.authResultText.setTextColor(FingerPrintPasswordActivity.this.getResources().getColor(R.color.green));
                FingerPrintPasswordActivity.this.authResultText.setText("Authentication succeeded.");
                FingerPrintPasswordActivity.this.timerText.setVisibility(View.GONE);
                // The only place in this class that stores true, so the option counts as on only
                // after a verified scan.
                PreferenceHelper.putBoolean(FingerPrintPasswordActivity.instance, "FingerPrintSave", true);
                FingerPrintPasswordActivity.this.finish();
            }
        }
    }


    /**
     * Rebuilds the screen from stored state. It runs from onCreate and again from every onResume,
     * so the views must already be bound.
     */
    public void initState() {
        if (AppData.needsPermission(instance)) {
            AppData.requestPermission(instance);
        }
        Log.e("159", "initViewAction -> ");
        this.keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // The null check stops the second call, from onResume, from fetching the service again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.fingerprintManager == null) {
            Log.e("1", "onCreate -> fingerprintManager -> " + this.fingerprintManager);
            this.fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
            Log.e("2", "onCreate -> fingerprintManager -> " + this.fingerprintManager);
        }
        // a running lockout shows the remaining wait time
        if (AppData.lockSecondsLeft > -1) {
            this.dialogCard.setVisibility(View.VISIBLE);
            this.mainLayout.setVisibility(View.GONE);
            this.authResultText.setVisibility(View.VISIBLE);
            this.authResultText.setTextColor(getResources().getColor(R.color.red));
            this.authResultText.setText("Authentication Unsucceeded.");
            this.timerText.setVisibility(View.VISIBLE);
            // For example, lockSecondsLeft 30 shows "wait for 30 seconds."; a value of -1 means no
            // lockout, and the card is hidden instead.
            this.timerText.setText("wait for " + AppData.lockSecondsLeft + " seconds.");
            handler.postDelayed(this.timerRunnable, 1000);
        } else {
            this.dialogCard.setVisibility(View.GONE);
        }
        // A missing preference and a stored false both show the option as off; only a stored true
        // shows the checked icon.
        if (PreferenceHelper.contains(instance, "FingerPrintSave")) {
            if (PreferenceHelper.getBoolean(instance, "FingerPrintSave")) {
                this.uncheckIcon.setVisibility(View.INVISIBLE);
                this.checkIcon.setVisibility(View.VISIBLE);
            } else {
                this.uncheckIcon.setVisibility(View.VISIBLE);
                this.checkIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            this.uncheckIcon.setVisibility(View.VISIBLE);
            this.checkIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in setListeners reach here; any other id is ignored.
        switch (v.getId()) {
            case R.id.go_to_settings_btn:
                openSecuritySettings();
                return;
            case R.id.ll_finger_back:
                onBackPressed();
                return;
            case R.id.ll_finger_pass:
                toggleFingerprint();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print_password);
        // Must be set before AppData.setup and initState, which use instance as their Context.
        instance = this;
        UnityAds.initialize(this, ApplicationClass.adId, ApplicationClass.isEnabled);
        UnityAds.setListener(new FingerPrintUnityAdsListener(this));

        // If the SDK is already initialised, it loads now and posts FingerPrintUnityShowRunnable
        // 100 ms later; otherwise FingerPrintUnityLoadRunnable is posted after the same delay. In
        // both cases the load and readiness check below also run at once.
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.mediaType);

            new Handler().postDelayed(new FingerPrintUnityShowRunnable(this), 100);

        } else {
            new Handler().postDelayed(new FingerPrintUnityLoadRunnable(this), 100);
        }
        UnityAds.load(ApplicationClass.mediaType);
        if (UnityAds.isReady(ApplicationClass.mediaType)) {
            UnityAds.show(this, ApplicationClass.mediaType);
        }
        AdView adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.fl_adplaceholder)).addView(adView);
        adView.loadAd();

        AppData.setup(FingerPrintPasswordActivity.this);

        // Views must be bound before initState touches them, and listeners are attached last, once
        // the state is drawn.
        bindViews();
        initState();
        setListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a running scan while the screen is not in front; the cancel reaches
        // onAuthenticationError as FINGERPRINT_ERROR_CANCELED.
        if (this.cancellationSignal != null) {
            this.cancellationSignal.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!ApplicationClass.getInstance().isAdLoaded()) {
            ApplicationClass.getInstance().loadInterstitialAd();
        }
        // Hidden on every resume; checkFingerprintHardware shows it again only when no fingerprint
        // is enrolled.
        this.settingsButton.setVisibility(View.GONE);
        initState();
    }

    /**
     * Needs non-null fingerprintManager and keyguardManager. The checks run in order: sensor
     * present, permission granted, fingerprints enrolled, lock screen secured. The first failing
     * check sets its message and stops; only when all pass is a key created, the cipher
     * initialised and a scan started.
     */
    protected void checkFingerprintHardware() {
        if (this.fingerprintManager.isHardwareDetected()) {
            Log.e("", "checkFingerPrintScanner -> yes Finger Sencer");
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.USE_FINGERPRINT") != PackageManager.PERMISSION_GRANTED) {
                this.authMessageText.setText(R.string.fingerprint_permission_not_enable);
            } else if (this.fingerprintManager.hasEnrolledFingerprints()) {
                if (this.keyguardManager.isKeyguardSecure()) {
                    // A new key is generated under keyName before every scan. initCipher must come
                    // after it, because it reads that key back from the store.
                    createKey();
                    // False means the key was permanently invalidated; no scan starts, and the
                    // prompt text stays as toggleFingerprint set it.
                    if (initCipher()) {
                        new FingerprintAuthCallback(this).startAuthentication(this.fingerprintManager, new FingerprintManager.CryptoObject(this.cipher));
                    }
                } else {
                    this.authMessageText.setText(R.string.lock_screen_not_enable);
                }
            } else {
                this.authMessageText.setText(R.string.there_is_no_finger_lock_on_device);
                this.settingsButton.setVisibility(View.VISIBLE);
            }
        } else {
            Log.e("", "checkFingerPrintScanner -> No Finger Sencer");
            this.authMessageText.setText(R.string.device_doesnot_have_finger_sensor);
        }
    }

    /**
     * Requires createKey to have set keyStore. Loads the AndroidKeyStore and initialises the
     * cipher for encryption with the key stored under keyName. Returns false only for
     * KeyPermanentlyInvalidatedException; every other checked failure is wrapped in a
     * RuntimeException.
     */
    public boolean initCipher() {
        try {
            this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            try {
                this.keyStore.load(null);
                // The key requires user authentication, so the cipher becomes usable only through
                // the fingerprint CryptoObject.
                this.cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) this.keyStore.getKey(keyName, null));
                return true;
            } catch (KeyPermanentlyInvalidatedException unused) {
                return false;
            } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
                throw new RuntimeException("Failed to init Cipher", e);
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }
    }

    /**
     * Opens the AndroidKeyStore and generates an AES key under keyName. The key can encrypt and
     * decrypt with CBC and PKCS7 padding and needs user authentication before use. Algorithm and
     * provider failures are rethrown as RuntimeExceptions.
     */
    protected void createKey() {
        try {
            // Assigns the field that initCipher later reads, which is why createKey must run
            // first.
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }
        KeyGenerator keyGenerator;
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            try {
                this.keyStore.load(null);
                // Block mode and padding must match the "AES/CBC/PKCS7Padding" transformation in
                // initCipher.
                keyGenerator.init(new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(new String[]{"CBC"}).setUserAuthenticationRequired(true).setEncryptionPaddings(new String[]{"PKCS7Padding"}).build());
                keyGenerator.generateKey();
            } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException e) {
                throw new RuntimeException(e);
            }
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get KeyGenerator instance", e);
        }
    }
}
