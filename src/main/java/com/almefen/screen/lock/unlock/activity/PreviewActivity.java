/*
 * Shows a full-screen lock overlay window and unlocks it by voice, a four-digit PIN, a pattern or
 * a fingerprint, with a security-question flow for a forgotten password. onCreate adds the overlay
 * through WindowManager, looks up its views, applies the saved preferences and wires the
 * listeners, in that order. Each successful path ends in closeLockAndGoHome, which removes the
 * overlay, clears the "LockEnable" flag, opens the home screen and finishes. Shared state covers
 * the overlay handles, the PIN typed so far, which backup password type is stored, the torch
 * state, the failed fingerprint count and the fingerprint CancellationSignal that onPause cancels.
 */
package com.almefen.screen.lock.unlock.activity;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.hardware.fingerprint.FingerprintManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.google.gson.Gson;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.service.LockScreenService;
import com.almefen.screen.lock.unlock.utils.AppData;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;
import com.almefen.screen.lock.unlock.utils.RippleBackground;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * One onClick handler serves every clickable view in the overlay and picks its action by view id,
 * so a new button needs its listener set in registerClickListeners and a case in onClick.
 */
public class PreviewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so a new random alias is made once each time this class is loaded. createKey then
     * generates a fresh key under it, and initCipher reads that key back by the same alias.
     */
    private static final String keyAlias = UUID.randomUUID().toString();
    private LinearLayout preMainLayout;
    private ImageView voiceMicIcon;
    private ImageView pinDot1;
    private ImageView pinDot2;
    private ImageView pinDot3;
    private ImageView pinDot4;
    private ImageView backupPatternIcon;
    private ImageView forgotIcon;
    private ImageView voiceIcon;
    private ImageView mainIcon;
    ImageView googleMicIcon;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Context appContext;
    private ImageView flashOnIcon;
    private ImageView flashOffIcon;
    private ImageView googleCloseIcon;
    TextView voiceHintText;
    TextView voiceErrorText;
    TextView voiceUserPassText;
    TextView timeText;
    TextView dateText;
    TextView voicePassHintText;
    private TextView pinPassHintText;
    private TextView patternPassHintText;
    TextView googleSayText;
    TextView googleVoiceErrorText;
    TextView googleTryText;
    /**
     * Holds "", "PinPassword" or "PatternPassword". applyViewSettings sets it, and both layout
     * switches read it to choose which password layout slides in or out; "" means neither is used.
     */
    private String savedPasswordType = "";
    private ConstraintLayout voiceLayout;
    private ConstraintLayout pinLayout;
    private ConstraintLayout pinDotLayout;
    private ConstraintLayout patternLayout;
    private ConstraintLayout lockViewLayout;
    LinearLayout voiceUserPassLayout;
    CardView progressCard;
    CardView forgotCard;
    private ImageView pinClearButton;
    private Button pinButton1;
    private Button pinButton2;
    private Button pinButton3;
    private Button pinButton4;
    private Button pinButton5;
    private Button pinButton6;
    private Button pinButton7;
    private Button pinButton8;
    private Button pinButton9;
    private Button pinButton0;
    /**
     * Digits typed so far. It never grows past pinLength, and it is emptied after a wrong
     * four-digit entry.
     */
    private String enteredPin = "";
    /**
     * Entry is checked once the typed PIN reaches this length. applyViewSettings only treats a
     * saved PIN of exactly four characters as a PIN backup.
     */
    private int pinLength = 4;
    PatternLockView patternLockView;
    SpeechRecognizer speechRecognizer;
    String pendingValue;
    Handler delayHandler = new Handler();
    Runnable resetRunnable = new PreviewStartRunnable(this);
    RippleBackground rippleBackground;
    TextView toastText;
    /**
     * Every message shown in toastText posts clearToastRunnable on this handler with a 2000 ms
     * delay.
     */
    Handler toastHandler = new Handler();
    Runnable clearToastRunnable = new PreviewHideErrorRunnable(this);
    LinearLayout cancelLayout, submitLayout, removeButton;
    TextView messageText, submitText, cancelText, questionText, questionLabelText, answerLabelText;
    EditText answerEditText;
    String fontName = "", styleNumbers[];
    LinearLayout answerLayout, questionLayout;
    Spinner questionSpinner;
    private RecognitionListener recognitionListener = new PreviewRecognitionListener(this);
    private PatternLockViewListener patternListener = new PatternListener(this);
    /**
     * Counts failed fingerprint reads for this activity instance; onAuthenticationFailed only
     * compares it against one value.
     */
    int selectedQuestionIndex, failedAttempts = 0;
    /**
     * Either "forgot" (a stored question must be answered) or "newPIN" (a question and answer must
     * first be chosen). It is set just before showSecurityQuestions is called.
     */
    String securityStepMode;
    /**
     * Torch state last set by turnFlashOn or turnFlashOff; onResume uses it to show the matching
     * flash icon.
     */
    private boolean flashOn = false;
    /**
     * clockRunnable is first posted here from applyViewSettings, and onDestroy removes it from the
     * same handler.
     */
    public final Handler clockHandler = new Handler();
    Runnable clockRunnable = new ClockRunnable(this);
    private Camera camera;
    private Camera.Parameters cameraParams;
    /**
     * Request code that onActivityResult matches to take the first speech result from an activity
     * result.
     */
    protected final int speechRequestCode = 200;
    /**
     * Root of the inflated lock layout. Every view lookup in bindViews goes through it, so
     * showOverlay must run first.
     */
    private View overlayView = null;
    private LayoutInflater layoutInflater = null;
    //Fingerprint
    public FingerprintManager fingerprintManager;
    public KeyguardManager keyguardManager;
    private KeyStore keyStore;
    private Cipher cipher;
    /**
     * Created on each fingerprint scan by FingerprintCallback.startAuthentication; cancelling it
     * ends that scan.
     */
    private CancellationSignal cancellationSignal;

    /**
     * Loads the clock typeface from the assets "font/" folder: the file named by fontName when it
     * is set, or helvetica_bold.ttf when fontName is still "".
     */
    final void applyFont() {
        if (!fontName.isEmpty()) {
            Typeface customFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "font/" + fontName);
            timeText.setTypeface(customFont);
        } else {
            Typeface defaultFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "font/helvetica_bold.ttf");
            timeText.setTypeface(defaultFont);
        }
    }

    /**
     * Unlock path shared by the PIN, fingerprint and forgot-password flows.
     */
    final void closeLockAndGoHome() {
        // The guard makes a second call a no-op, because the first call nulls windowManager and
        // overlayView.
        if (windowManager != null && overlayView != null) {
            windowManager.removeView(overlayView);
            windowManager = null;
            layoutParams = null;
            layoutInflater = null;
            overlayView = null;
            // The unlock sound plays only when "UnlockSound" is stored and true; a missing key
            // counts as off.
            if (PreferenceHelper.contains(getApplicationContext(), "UnlockSound") && PreferenceHelper.getBoolean(getApplicationContext(), "UnlockSound")) {
                MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.unlock_sound);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new PreviewCompletionListener(this));
            }
            // Launches the home screen as a new task so the device lands there after the overlay
            // is gone.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
            // Clears the flag that onCreate set to true, marking the lock as no longer shown.
            PreferenceHelper.putBoolean(getApplicationContext(), "LockEnable", false);
            finish();
        }
    }

    /**
     * Unlocks only when the voice, PIN or pattern layout is showing. If none is visible, the call
     * does nothing.
     */
    final void unlockIfVisible() {
        if (voiceLayout.getVisibility() == View.VISIBLE) {
            closeLockAndGoHome();
        } else if (pinLayout.getVisibility() == View.VISIBLE) {
            closeLockAndGoHome();
        } else if (patternLayout.getVisibility() == View.VISIBLE) {
            closeLockAndGoHome();
        }
    }

    /**
     * Resolves every view from overlayView rather than from the activity's own content, because
     * the UI lives in the overlay window.
     */
    private void bindViews() {
        voiceLayout = overlayView.findViewById(R.id.cl_pre_voice);
        pinLayout = overlayView.findViewById(R.id.cl_pre_pin);
        pinDotLayout = overlayView.findViewById(R.id.cl_pin_dot);
        patternLayout = overlayView.findViewById(R.id.cl_pre_pattern);
        preMainLayout = overlayView.findViewById(R.id.cl_pre_main);
        lockViewLayout = overlayView.findViewById(R.id.cl_lockView);
        voiceUserPassLayout = overlayView.findViewById(R.id.ll_voice_user_pass);
        progressCard = overlayView.findViewById(R.id.voice_progress_card);
        forgotCard = overlayView.findViewById(R.id.forgot_card);
        pinClearButton = overlayView.findViewById(R.id.btn_pin_clear);
        patternLockView = overlayView.findViewById(R.id.plv_pattern_patternlockview);
        voiceMicIcon = overlayView.findViewById(R.id.iv_voice_mic);
        pinDot1 = overlayView.findViewById(R.id.iv_pin_dot_1);
        pinDot2 = overlayView.findViewById(R.id.iv_pin_dot_2);
        pinDot3 = overlayView.findViewById(R.id.iv_pin_dot_3);
        pinDot4 = overlayView.findViewById(R.id.iv_pin_dot_4);
        backupPatternIcon = overlayView.findViewById(R.id.iv_pre_backup_pattern);
        forgotIcon = overlayView.findViewById(R.id.iv_pre_forgot);
        voiceIcon = overlayView.findViewById(R.id.iv_pre_voice);
        mainIcon = overlayView.findViewById(R.id.iv_main);
        googleMicIcon = overlayView.findViewById(R.id.iv_google_mic);
        flashOnIcon = overlayView.findViewById(R.id.iv_pre_flash_on);
        flashOffIcon = overlayView.findViewById(R.id.iv_pre_flash_off);
        googleCloseIcon = overlayView.findViewById(R.id.iv_google_close);
        voiceHintText = overlayView.findViewById(R.id.txt_voice_hint);
        voiceErrorText = overlayView.findViewById(R.id.txt_voice_error);
        voiceUserPassText = overlayView.findViewById(R.id.txt_voice_user_pass);
        timeText = overlayView.findViewById(R.id.txt_pre_time);
        dateText = overlayView.findViewById(R.id.txt_pre_date);
        voicePassHintText = overlayView.findViewById(R.id.txt_voice_pass_hint);
        pinPassHintText = overlayView.findViewById(R.id.txt_pin_pass_hint);
        patternPassHintText = overlayView.findViewById(R.id.txt_pattern_pass_hint);
        googleSayText = overlayView.findViewById(R.id.txt_google_say);
        googleVoiceErrorText = overlayView.findViewById(R.id.txt_google_voice_error);
        googleTryText = overlayView.findViewById(R.id.txt_google_try);
        toastText = overlayView.findViewById(R.id.txt_toast);
        pinButton1 = overlayView.findViewById(R.id.btn_pin_1);
        pinButton2 = overlayView.findViewById(R.id.btn_pin_2);
        pinButton3 = overlayView.findViewById(R.id.btn_pin_3);
        pinButton4 = overlayView.findViewById(R.id.btn_pin_4);
        pinButton5 = overlayView.findViewById(R.id.btn_pin_5);
        pinButton6 = overlayView.findViewById(R.id.btn_pin_6);
        pinButton7 = overlayView.findViewById(R.id.btn_pin_7);
        pinButton8 = overlayView.findViewById(R.id.btn_pin_8);
        pinButton9 = overlayView.findViewById(R.id.btn_pin_9);
        pinButton0 = overlayView.findViewById(R.id.btn_pin_0);
        rippleBackground = overlayView.findViewById(R.id.rippleBackground);
        answerEditText = overlayView.findViewById(R.id.et_enteranswer);
        removeButton = overlayView.findViewById(R.id.im_remove);
        submitLayout = overlayView.findViewById(R.id.ln_submit);
        cancelLayout = overlayView.findViewById(R.id.ln_cancle);
        submitText = overlayView.findViewById(R.id.txt_submit);
        cancelText = overlayView.findViewById(R.id.txt_cancle);
        messageText = overlayView.findViewById(R.id.tv_msg);
        questionText = overlayView.findViewById(R.id.tv_question);
        questionLayout = overlayView.findViewById(R.id.lnr_que);
        answerLayout = overlayView.findViewById(R.id.lnr_ans);
        questionSpinner = overlayView.findViewById(R.id.spinner_d);
        questionLabelText = overlayView.findViewById(R.id.tv_q);
        answerLabelText = overlayView.findViewById(R.id.tv_a);
    }

    /**
     * Sets the initial view state from stored preferences: wallpaper, style numbers, font, clock
     * visibility, password hints, clock text, speech recognizer, pattern view setup and which
     * backup password type to offer.
     */
    private void applyViewSettings() {
        progressCard.setVisibility(View.GONE);
        forgotCard.setVisibility(View.GONE);
        lockViewLayout.setVisibility(View.VISIBLE);
        AppData.loadWallpaper(getApplicationContext(), mainIcon);
        // The "number" preference holds a JSON array that Gson parses into styleNumbers. This only
        // runs when the stored string is non-empty.
        if (PreferenceHelper.contains(getApplicationContext(), "number") && !PreferenceHelper.getString(getApplicationContext(), "number").isEmpty()) {
            String styleNumber = PreferenceHelper.getString(getApplicationContext(), "number");
            Gson gson = new Gson();
            styleNumbers = gson.fromJson(styleNumber, new PreviewStringArrayType(this).getType());
            Log.e("PreviewActivity-1000", "initViewAction -> styleNumber -> " + styleNumbers[1]);
        }
        // A blank "fontStyle2" leaves fontName as "", so applyFont falls back to the default font.
        if (PreferenceHelper.contains(getApplicationContext(), "fontStyle2") && !PreferenceHelper.getString(getApplicationContext(), "fontStyle2").isEmpty()) {
            fontName = PreferenceHelper.getString(getApplicationContext(), "fontStyle2");
        }
        // The clock shows when "DateAndTime" is absent or true, and is made INVISIBLE (its space
        // kept) only when it is stored false.
        if (PreferenceHelper.contains(getApplicationContext(), "DateAndTime")) {
            if (PreferenceHelper.getBoolean(getApplicationContext(), "DateAndTime")) {
                timeText.setVisibility(View.VISIBLE);
                dateText.setVisibility(View.VISIBLE);
            } else {
                timeText.setVisibility(View.INVISIBLE);
                dateText.setVisibility(View.INVISIBLE);
            }
        } else {
            timeText.setVisibility(View.VISIBLE);
            dateText.setVisibility(View.VISIBLE);
        }
        // Hints stay hidden unless "UnlockHint" is stored and true. When shown, each hint gets the
        // first two characters of its saved secret.
        if (PreferenceHelper.contains(getApplicationContext(), "UnlockHint")) {
            if (PreferenceHelper.getBoolean(getApplicationContext(), "UnlockHint")) {
                voicePassHintText.setVisibility(View.VISIBLE);
                pinPassHintText.setVisibility(View.VISIBLE);
                patternPassHintText.setVisibility(View.VISIBLE);
                if (PreferenceHelper.contains(getApplicationContext(), "VoicePassword") && !PreferenceHelper.getString(getApplicationContext(), "VoicePassword").isEmpty()) {
                    // For example, a saved value "opensesame" gives the text "Password Hint :-
                    // op".
                    voicePassHintText.setText("Password Hint :- " + PreferenceHelper.getString(getApplicationContext(), "VoicePassword").substring(0, 2));
                    Log.e("PreviewActivity-12", "initViewAction -> VOICE_PASSWORD -> ");
                }
                if (PreferenceHelper.contains(getApplicationContext(), "PinPassword") && !PreferenceHelper.getString(getApplicationContext(), "PinPassword").isEmpty()) {
                    pinPassHintText.setText("Password Hint :- " + PreferenceHelper.getString(getApplicationContext(), "PinPassword").substring(0, 2));
                    Log.e("PreviewActivity-13", "initViewAction -> PIN_PASSWORD -> ");
                }
                if (PreferenceHelper.contains(getApplicationContext(), "pattern_code") && !PreferenceHelper.getString(getApplicationContext(), "pattern_code").isEmpty()) {
                    patternPassHintText.setText("Password Hint :- " + PreferenceHelper.getString(getApplicationContext(), "pattern_code").substring(0, 2));
                    Log.e("PreviewActivity-14", "initViewAction -> PATTERN_PASSWORD -> ");
                }
            } else {
                voicePassHintText.setVisibility(View.INVISIBLE);
                pinPassHintText.setVisibility(View.INVISIBLE);
                patternPassHintText.setVisibility(View.INVISIBLE);
            }
        } else {
            voicePassHintText.setVisibility(View.INVISIBLE);
            pinPassHintText.setVisibility(View.INVISIBLE);
            patternPassHintText.setVisibility(View.INVISIBLE);
        }
        // The clock is filled in right away, so the overlay does not show an empty time before
        // clockRunnable first runs.
        Calendar cal = Calendar.getInstance();
        // "hh" is the 12-hour hour with no AM/PM marker, so 14:05 shows as "02:05". The date
        // pattern gives the full day name, the full month name and a two-digit day.
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM dd");
        timeText.setText(timeFormat.format(cal.getTime()));
        dateText.setText(dateFormat.format(cal.getTime()));
        applyFont();
        // First clock tick, one second after setup.
        clockHandler.postDelayed(clockRunnable, 1000);
        // The recognizer is made once and reused. It must exist before registerClickListeners
        // attaches recognitionListener to it.
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        }
        // The pattern grid is 3 by 3, with stealth off so the drawn path stays visible and with
        // haptic feedback on.
        patternLockView.setDotCount(3);
        patternLockView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
        patternLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
        patternLockView.setViewMode(0);
        patternLockView.setDotAnimationDuration(150);
        patternLockView.setPathEndAnimationDuration(100);
        patternLockView.setInStealthMode(false);
        patternLockView.setTactileFeedbackEnabled(true);
        patternLockView.setInputEnabled(true);

        // Checks the PIN first and the pattern second. If both a four-character PIN and a pattern
        // longer than three characters are saved, the pattern overwrites the PIN and becomes the
        // backup type.
        if (PreferenceHelper.contains(getApplicationContext(), "PinPassword")) {
            if (!PreferenceHelper.getString(getApplicationContext(), "PinPassword").isEmpty() && PreferenceHelper.getString(getApplicationContext(), "PinPassword").length() == 4) {
                backupPatternIcon.setImageResource(R.drawable.ic_pin);
                savedPasswordType = "PinPassword";
            }
        }
        // "pattern_code" needs more than three characters to count, so a stored value of three
        // characters or fewer leaves savedPasswordType unchanged.
        if (PreferenceHelper.contains(getApplicationContext(), "pattern_code")) {
            if (!PreferenceHelper.getString(getApplicationContext(), "pattern_code").isEmpty() && PreferenceHelper.getString(getApplicationContext(), "pattern_code").length() > 3) {
                backupPatternIcon.setImageResource(R.drawable.ic_pattern);
                savedPasswordType = "PatternPassword";
            }
        }
    }

    /**
     * Must run after applyViewSettings, since speechRecognizer is created there and is used here.
     */
    private void registerClickListeners() {
        voiceMicIcon.setOnClickListener(this);
        forgotIcon.setOnClickListener(this);
        backupPatternIcon.setOnClickListener(this);
        voiceIcon.setOnClickListener(this);
        googleMicIcon.setOnClickListener(this);
        googleTryText.setOnClickListener(this);
        flashOnIcon.setOnClickListener(this);
        flashOffIcon.setOnClickListener(this);
        googleCloseIcon.setOnClickListener(this);
        // Speech results and errors go to recognitionListener rather than to onActivityResult.
        speechRecognizer.setRecognitionListener(recognitionListener);
        patternLockView.addPatternLockListener(patternListener);
        pinClearButton.setOnClickListener(this);
        pinButton1.setOnClickListener(this);
        pinButton2.setOnClickListener(this);
        pinButton3.setOnClickListener(this);
        pinButton4.setOnClickListener(this);
        pinButton5.setOnClickListener(this);
        pinButton6.setOnClickListener(this);
        pinButton7.setOnClickListener(this);
        pinButton8.setOnClickListener(this);
        pinButton9.setOnClickListener(this);
        pinButton0.setOnClickListener(this);
    }

    // Shows the lock screen as a full-screen overlay window.
    private void showOverlay() {
        // Chosen below by API level, because TYPE_APPLICATION_OVERLAY is required from Android O
        // and TYPE_PHONE is used before it.
        int LAYOUT_FLAG;
        // Each handle is created only when missing, so a repeat call reuses the same window
        // manager, inflater and view.
        if (this.windowManager == null) {
            this.windowManager = (WindowManager) getBaseContext().getApplicationContext().getSystemService(WINDOW_SERVICE);
        }
        if (this.layoutInflater == null) {
            this.layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        }
        if (this.overlayView == null) {
            this.overlayView = this.layoutInflater.inflate(R.layout.activity_preview, null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        // The window fills the screen, dismisses a non-secure keyguard, blurs and dims what is
        // behind it, and uses a translucent pixel format.
        this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, LAYOUT_FLAG, WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_BLUR_BEHIND | WindowManager.LayoutParams.FLAG_DIM_BEHIND, PixelFormat.TRANSLUCENT);
        this.layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // The overlay is held in portrait orientation whatever the device rotation.
        this.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // layoutParams stays in a field so onResume and onActivityResult can add the same view
        // again with the same parameters.
        this.windowManager.addView(this.overlayView, this.layoutParams);
    }

    /**
     * Removes one digit and recolours the dots; with no digits typed it does nothing.
     */
    private void removeLastPinDigit() {
        if (enteredPin.length() > 0) {
            enteredPin = dropLastChar(enteredPin);
            updatePinDots();
        }
    }

    /**
     * Starts in-process listening through speechRecognizer and switches the voice card into its
     * listening state; results arrive through recognitionListener.
     */
    private void startVoiceRecognition() {
        final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Asks for recognition in the device's default language, sent as a BCP 47 tag such as
        // "en-US".
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        // Shows the voice hint again only if hints are enabled, since closing the voice card may
        // have changed its visibility.
        if (PreferenceHelper.contains(getApplicationContext(), "UnlockHint") && PreferenceHelper.getBoolean(getApplicationContext(), "UnlockHint"))
            voicePassHintText.setVisibility(View.VISIBLE);
        try {
            Log.e("VoiceActivity-10", "onMicClicked -> try");
            // The card is shown only after startListening returns without throwing, so a failure
            // leaves the voice screen as it was.
            speechRecognizer.startListening(intent);
            if (progressCard.getVisibility() != View.VISIBLE)
                progressCard.setVisibility(View.VISIBLE);
            googleSayText.setVisibility(View.VISIBLE);
            googleTryText.setVisibility(View.INVISIBLE);
            googleVoiceErrorText.setVisibility(View.INVISIBLE);
            googleMicIcon.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.circle_shape2));
            googleMicIcon.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
            rippleBackground.startRippleAnimation();
        } catch (ActivityNotFoundException e) {
            Log.e("VoiceActivity-11", "onMicClicked -> catch");
            toastText.setVisibility(View.VISIBLE);
            toastText.setText(R.string.speech_not_supported);
            toastHandler.postDelayed(clearToastRunnable, 2000);
        }
    }

    /**
     * Colours the first n dots selectPinDot and the rest white, where n is the typed length. For
     * example, "12" fills dots 1 and 2. Lengths above four match no case, and addPinDigit never
     * allows them.
     */
    private void updatePinDots() {
        switch (enteredPin.length()) {
            case 0:
                pinDot1.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
                pinDot2.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
                pinDot3.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
                pinDot4.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
                break;
            case 1:
                pinDot1.setColorFilter(getApplicationContext().getResources().getColor(R.color.selectPinDot));
                pinDot2.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
                pinDot3.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
                pinDot4.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
                break;
            case 2:
                pinDot1.setColorFilter(getApplicationContext().getResources().getColor(R.color.selectPinDot));
                pinDot2.setColorFilter(getApplicationContext().getResources().getColor(R.color.selectPinDot));
                pinDot3.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
                pinDot4.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
                break;
            case 3:
                pinDot1.setColorFilter(getApplicationContext().getResources().getColor(R.color.selectPinDot));
                pinDot2.setColorFilter(getApplicationContext().getResources().getColor(R.color.selectPinDot));
                pinDot3.setColorFilter(getApplicationContext().getResources().getColor(R.color.selectPinDot));
                pinDot4.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
                break;
            case 4:
                pinDot1.setColorFilter(getApplicationContext().getResources().getColor(R.color.selectPinDot));
                pinDot2.setColorFilter(getApplicationContext().getResources().getColor(R.color.selectPinDot));
                pinDot3.setColorFilter(getApplicationContext().getResources().getColor(R.color.selectPinDot));
                pinDot4.setColorFilter(getApplicationContext().getResources().getColor(R.color.selectPinDot));
                break;
        }
    }

    /**
     * Shakes the pattern view to signal a wrong pattern; it is not package-private only for show.
     */
    final void shakePatternView() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake_pattern);
        patternLockView.startAnimation(animation);
    }

    /**
     * Shakes the dot row after a wrong PIN, before the dots are cleared.
     */
    private void shakePinDots() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        pinDotLayout.startAnimation(animation);
    }

    /**
     * Handles two request codes: speechRequestCode for a speech result, and 100 for a result that
     * carries a "situation" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == speechRequestCode) {
            Log.e("REQ_CODE_SPEECH_INPUT", "onActivityResult -> resultCode -> " + resultCode);
            if (requestCode == speechRequestCode && resultCode == RESULT_OK) {
                // requireNonNull throws if a successful result arrives with no data. Only the
                // first, best-ranked transcript is shown.
                ArrayList<String> results = Objects.requireNonNull(data).getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                voiceUserPassText.setText(results.get(0));
                this.voiceUserPassLayout.setVisibility(View.VISIBLE);
                this.voiceHintText.setVisibility(View.VISIBLE);
                this.voiceErrorText.setVisibility(View.INVISIBLE);
            }
        } else if (requestCode == 100) {
            // The overlay is added back on return, before the result is read, so it is showing
            // again whichever way the request ended.
            this.windowManager.addView(this.overlayView, this.layoutParams);
            if (resultCode == RESULT_OK) {
                String question = data.getStringExtra("situation");
                // "set" saves the returned question and answer before continuing, while "get"
                // continues straight away. Both then open the password activity that matches the
                // visible layout and unlock.
                switch (question) {
                    case "set":
                        PreferenceHelper.putString(getApplicationContext(), "backup_question", data.getStringExtra("question"));
                        PreferenceHelper.putString(getApplicationContext(), "backup_answer", data.getStringExtra("answer"));
                        if (voiceLayout.getVisibility() == View.VISIBLE) {
                            // Starts the voice password activity, then closes the lock so that
                            // activity is what the user sees next.
                            startActivity(new Intent(appContext, VoiceActivity.class));
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            closeLockAndGoHome();
                        } else if (pinLayout.getVisibility() == View.VISIBLE) {
                            startActivity(new Intent(appContext, PinPasswordActivity.class));
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            closeLockAndGoHome();
                        } else if (patternLayout.getVisibility() == View.VISIBLE) {
                            startActivity(new Intent(appContext, PatternPasswordActivity.class));
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            closeLockAndGoHome();
                        }
                        break;
                    case "get":
                        if (voiceLayout.getVisibility() == View.VISIBLE) {
                            startActivity(new Intent(appContext, VoiceActivity.class));
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            closeLockAndGoHome();
                        } else if (pinLayout.getVisibility() == View.VISIBLE) {
                            startActivity(new Intent(appContext, PinPasswordActivity.class));
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            closeLockAndGoHome();
                        } else if (patternLayout.getVisibility() == View.VISIBLE) {
                            startActivity(new Intent(appContext, PatternPasswordActivity.class));
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            closeLockAndGoHome();
                        }
                        break;
                }
            } else if (resultCode == RESULT_CANCELED) {
                this.toastText.setVisibility(View.VISIBLE);
                this.toastText.setText("You can not forget your password.");
                this.toastHandler.postDelayed(this.clearToastRunnable, 2000);
            }
        }
    }

    /**
     * super is not called, so Back never dismisses the lock; it only stops any listening and hides
     * the voice card.
     */
    @Override
    public void onBackPressed() {
        Log.e("PreviewActivity-1", "onBackPressed -> ");
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
            progressCard.setVisibility(View.GONE);
        }

    }

    /**
     * Most actions are skipped while the voice card or the forgot-password card is showing, so the
     * lock cannot change under either of them. The speech controls and PIN digits are not gated
     * this way.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_google_close:
                voiceUserPassLayout.setVisibility(View.INVISIBLE);
                voiceHintText.setVisibility(View.INVISIBLE);
                voiceErrorText.setVisibility(View.VISIBLE);
                if (PreferenceHelper.contains(getApplicationContext(), "UnlockHint") && PreferenceHelper.getBoolean(getApplicationContext(), "UnlockHint"))
                    voicePassHintText.setVisibility(View.VISIBLE);
                progressCard.setVisibility(View.GONE);
                speechRecognizer.cancel();
                break;
            case R.id.iv_google_mic:
                startVoiceRecognition();
                break;
            case R.id.iv_voice_mic: {
                // The mic icon starts listening only when neither card is open, while the card's
                // own mic and "try again" start it without this check.
                if (progressCard.getVisibility() != View.VISIBLE && forgotCard.getVisibility() != View.VISIBLE) {
                    startVoiceRecognition();
                }
            }
            break;
            case R.id.btn_pin_0:
                addPinDigit("0");
                break;
            case R.id.btn_pin_1:
                addPinDigit("1");
                break;
            case R.id.btn_pin_2:
                addPinDigit("2");
                break;
            case R.id.btn_pin_3:
                addPinDigit("3");
                break;
            case R.id.btn_pin_4:
                addPinDigit("4");
                break;
            case R.id.btn_pin_5:
                addPinDigit("5");
                break;
            case R.id.btn_pin_6:
                addPinDigit("6");
                break;
            case R.id.btn_pin_7:
                addPinDigit("7");
                break;
            case R.id.btn_pin_8:
                addPinDigit("8");
                break;
            case R.id.btn_pin_9:
                addPinDigit("9");
                break;
            case R.id.txt_google_try: {
                startVoiceRecognition();
            }
            break;
            // Switches from the voice layout to the saved PIN or pattern layout.
            case R.id.iv_pre_backup_pattern: {
                if (progressCard.getVisibility() != View.VISIBLE && forgotCard.getVisibility() != View.VISIBLE) {
                    showPasswordView();
                }
            }
            break;
            // Returns to the voice layout. The password layout that is leaving, as chosen by
            // savedPasswordType, slides out while the voice layout slides in.
            case R.id.iv_pre_voice: {
                if (progressCard.getVisibility() != View.VISIBLE && forgotCard.getVisibility() != View.VISIBLE) {
                    voiceLayout.setVisibility(View.VISIBLE);
                    pinLayout.setVisibility(View.INVISIBLE);
                    patternLayout.setVisibility(View.INVISIBLE);
                    backupPatternIcon.setVisibility(View.VISIBLE);
                    voiceIcon.setVisibility(View.INVISIBLE);
                    Animation slideLeftIn1 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_left_in);
                    slideLeftIn1.setStartOffset(0);
                    switch (savedPasswordType) {
                        case "PinPassword":
                            pinLayout.startAnimation(slideLeftIn1);
                            break;

                        case "PatternPassword":
                            patternLayout.startAnimation(slideLeftIn1);
                            break;
                    }
                    Animation slideRightIn2 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_right_in);
                    slideRightIn2.setStartOffset(0);
                    voiceLayout.startAnimation(slideRightIn2);
                }
            }
            break;
            case R.id.iv_pre_forgot: {
                if (progressCard.getVisibility() != View.VISIBLE && forgotCard.getVisibility() != View.VISIBLE) {
                    onForgotPassword();
                }
            }
            break;
            case R.id.btn_pin_clear: {
                if (progressCard.getVisibility() != View.VISIBLE && forgotCard.getVisibility() != View.VISIBLE) {
                    removeLastPinDigit();
                }
            }
            break;
            // Turns the torch on and swaps the icons: the on-icon slides out downward and the
            // off-icon slides in from the top.
            case R.id.iv_pre_flash_on: {
                if (progressCard.getVisibility() != View.VISIBLE && forgotCard.getVisibility() != View.VISIBLE) {
                    turnFlashOn();
                    Animation slideBottomIn = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_botom_in);
                    slideBottomIn.setStartOffset(0);
                    Animation slideTopIn = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_top_in);
                    slideTopIn.setStartOffset(0);
                    flashOnIcon.setVisibility(View.GONE);
                    flashOffIcon.setVisibility(View.VISIBLE);
                    flashOnIcon.startAnimation(slideBottomIn);
                    flashOffIcon.startAnimation(slideTopIn);
                }
            }
            break;
            // Mirrors the flash-on case: the torch goes off and the icons swap back with the same
            // two animations.
            case R.id.iv_pre_flash_off: {
                if (progressCard.getVisibility() != View.VISIBLE && forgotCard.getVisibility() != View.VISIBLE) {
                    turnFlashOff();
                    Animation slideBottomIn = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_botom_in);
                    slideBottomIn.setStartOffset(0);
                    Animation slideTopIn = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_top_in);
                    slideTopIn.setStartOffset(0);
                    flashOnIcon.setVisibility(View.VISIBLE);
                    flashOffIcon.setVisibility(View.GONE);
                    flashOffIcon.startAnimation(slideBottomIn);
                    flashOnIcon.startAnimation(slideTopIn);
                }
            }
            break;
        }
    }

    /**
     * Order matters: the overlay must exist before bindViews, views before applyViewSettings, and
     * the recognizer before registerClickListeners.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        appContext = getBaseContext().getApplicationContext();
        showOverlay();
        // Marks the lock as showing; closeLockAndGoHome sets this back to false.
        PreferenceHelper.putBoolean(getApplicationContext(), "LockEnable", true);
        bindViews();
        applyViewSettings();
        registerClickListeners();
    }

    /**
     * Tears down speech input, stops clock updates, and starts LockScreenService if it is not
     * already running, so the lock can be shown again later.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("PreviewActivity-2", "onDestroy before-> ");
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer.stopListening();
            progressCard.setVisibility(View.GONE);
        }
        // Without this the clock callback would stay queued on clockHandler after the activity is
        // gone.
        clockHandler.removeCallbacks(clockRunnable);
        if (!AppData.isServiceRunning(getApplicationContext(), LockScreenService.class)) {
            Log.e("PreviewActivity-3", "onDestroy -> Start Service");
            startService(new Intent(appContext, LockScreenService.class));
        }
    }

    /**
     * Pairs with onResume, which starts a new fingerprint scan with a new CancellationSignal each
     * time.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // onResume starts a new scan, so the current one ends here.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("PreviewActivity-11", "onResume -> ");
        // Fingerprint unlock runs only when "FingerPrintSave" is stored and true, and only on API
        // 23 and up, where FingerprintManager exists.
        if (PreferenceHelper.contains(getApplicationContext(), "FingerPrintSave") && PreferenceHelper.getBoolean(getApplicationContext(), "FingerPrintSave")) {
            keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.e("1", "onCreate -> fingerprintManager -> " + fingerprintManager);
                fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
                Log.e("2", "onCreate -> fingerprintManager -> " + fingerprintManager);
                if (fingerprintManager != null) {
                    setupFingerprint();
                }
            }
        }
        // windowManager is null only after closeLockAndGoHome has cleared it; in that case a new
        // handle is fetched and the stored view is added again.
        if (windowManager == null) {
            this.windowManager = (WindowManager) getBaseContext().getApplicationContext().getSystemService(WINDOW_SERVICE);
            this.windowManager.addView(this.overlayView, this.layoutParams);
        }
        // Syncs the flash icons with flashOn, because the torch state can outlive a pause.
        if (flashOn) {
            flashOffIcon.setVisibility(View.VISIBLE);
            flashOnIcon.setVisibility(View.GONE);
        } else {
            flashOffIcon.setVisibility(View.GONE);
            flashOnIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the saved backup layout and swaps the bottom icons so the voice icon is offered as the
     * way back.
     */
    private void showPasswordView() {
        backupPatternIcon.setVisibility(View.INVISIBLE);
        voiceIcon.setVisibility(View.VISIBLE);
        Animation slideLeftIn = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_left_in);
        slideLeftIn.setStartOffset(0);
        Animation slideRightIn = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_right_in);
        slideRightIn.setStartOffset(0);
        // With no saved PIN or pattern, only the icons change and the voice layout stays visible.
        if (!savedPasswordType.isEmpty()) {
            switch (savedPasswordType) {
                case "PinPassword":
                    voiceLayout.setVisibility(View.INVISIBLE);
                    pinLayout.setVisibility(View.VISIBLE);
                    patternLayout.setVisibility(View.INVISIBLE);
                    voiceLayout.startAnimation(slideLeftIn);
                    pinLayout.startAnimation(slideRightIn);
                    break;

                case "PatternPassword":
                    voiceLayout.setVisibility(View.INVISIBLE);
                    pinLayout.setVisibility(View.INVISIBLE);
                    patternLayout.setVisibility(View.VISIBLE);
                    voiceLayout.startAnimation(slideLeftIn);
                    patternLayout.startAnimation(slideRightIn);
                    break;
            }
        }
    }

    /**
     * On API 23 and up, turns off the torch of the first listed camera id; camera-access errors
     * are only printed. Older devices use the legacy Camera API.
     */
    private void turnFlashOff() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
                // getCameraIdList()[0] assumes at least one camera id and that the first one has a
                // flash.
                cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], false);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else {
            // The legacy path opens the camera only when no handle is held, then releases it and
            // clears both fields, so the next turnFlashOn opens it fresh.
            if (camera == null && cameraParams == null) {
                camera = Camera.open();
                cameraParams = camera.getParameters();
            }
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(cameraParams);
            camera.stopPreview();
            camera.release();
            camera = null;
            cameraParams = null;
        }
        flashOn = false;
    }

    /**
     * Turns on the torch of the first camera id on API 23 and up. Older devices use the legacy
     * Camera API, where the handle stays open until turnFlashOff releases it.
     */
    private void turnFlashOn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CameraManager cameraManager = (CameraManager) getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            try {
                cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], true);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else {
            if (camera == null && cameraParams == null) {
                camera = Camera.open();
                cameraParams = camera.getParameters();
            }
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(cameraParams);
            // On the legacy API the torch mode takes effect once the preview is running.
            camera.startPreview();
        }
        flashOn = true;
    }

    /**
     * Opens the security-question card in "forgot" mode only when both a question and an answer
     * are stored and non-empty. Otherwise it shows a message and opens it in "newPIN" mode so a
     * question can be chosen first.
     */
    private void onForgotPassword() {
        Log.e("PreviewActivity-5", "ForgotPassword -> ");
        if (PreferenceHelper.contains(getApplicationContext(), "backup_question") && PreferenceHelper.contains(getApplicationContext(), "backup_answer")) {
            Log.e("PreviewActivity-6", "ForgotPassword -> '");
            // A key that is present but empty is handled like a missing one.
            if (PreferenceHelper.getString(getApplicationContext(), "backup_question").isEmpty() || PreferenceHelper.getString(getApplicationContext(), "backup_answer").isEmpty()) {
                Log.e("PreviewActivity-7", "ForgotPassword -> '");
                toastText.setVisibility(View.VISIBLE);
                toastText.setText("Your security question answers not find so please select your security question answers and forgot your password.");
                toastHandler.postDelayed(clearToastRunnable, 2000);
                securityStepMode = "newPIN";
                showSecurityQuestions(getApplicationContext(), securityStepMode);
            } else {
                Log.e("PreviewActivity-8", "ForgotPassword -> '");
                securityStepMode = "forgot";
                showSecurityQuestions(getApplicationContext(), securityStepMode);
            }
        } else {
            Log.e("PreviewActivity-9", "ForgotPassword -> '");
            toastText.setVisibility(View.VISIBLE);
            toastText.setText("Your security question answers not find so please select your security question answers and forgot your password.");
            toastHandler.postDelayed(clearToastRunnable, 2000);
            securityStepMode = "newPIN";
            showSecurityQuestions(getApplicationContext(), securityStepMode);

        }
    }

    /**
     * Appends one digit while fewer than pinLength are typed, then checks the entry once it
     * reaches pinLength.
     */
    private void addPinDigit(String digit) {
        if (this.enteredPin.length() < this.pinLength) {
            this.enteredPin += digit;
            updatePinDots();
        }
        // For example, typing 1, 2, 3, 4 against a saved "1234" unlocks on the fourth press. A
        // different fourth digit clears the entry, shakes and resets the dots, and shows "Wrong
        // Pass code" for 2000 ms.
        if (this.enteredPin.length() == this.pinLength) {
            // Compared against the saved "PinPassword"; for digit strings, ignoring case makes no
            // difference.
            if (this.enteredPin.equalsIgnoreCase(PreferenceHelper.getString(getApplicationContext(), "PinPassword"))) {
                closeLockAndGoHome();
            } else {
                this.enteredPin = "";
                shakePinDots();
                updatePinDots();
                this.toastText.setVisibility(View.VISIBLE);
                this.toastText.setText("Wrong Pass code");
                this.toastHandler.postDelayed(this.clearToastRunnable, 2000);
            }
        }
    }

    /**
     * Returns null or "" unchanged; otherwise drops the last character, so "123" becomes "12".
     */
    private String dropLastChar(String str) {
        return (str == null || str.length() == 0)
                ? str
                : str.substring(0, str.length() - 1);
    }

    /**
     * Starts a fingerprint scan only when there is hardware, permission is granted, at least one
     * fingerprint is enrolled and the keyguard is secure. A new key is generated every time before
     * the cipher is set up.
     */
    protected void setupFingerprint() {
        if (fingerprintManager.isHardwareDetected()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
                && fingerprintManager.hasEnrolledFingerprints() && keyguardManager.isKeyguardSecure()) {
            createKey();
            // initCipher returns false when the key has been permanently invalidated, and no scan
            // starts in that case.
            if (initCipher()) {
                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                // The callback is an inner class, so its results act on this activity's overlay
                // and counters.
                FingerprintCallback fingerPrintAuthenticationCallback = new FingerprintCallback(this);
                fingerPrintAuthenticationCallback.startAuthentication(fingerprintManager, cryptoObject);
            }
        }
    }

    /**
     * Builds an AES/CBC/PKCS7 cipher and initialises it for encryption with the key stored under
     * keyAlias. It returns true when it is ready, and false only for a permanently invalidated
     * key; any other failure throws.
     */
    public boolean initCipher() {
        try {
            // Initiate the cipher
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }

        try {
            // AndroidKeyStore must be loaded with a null parameter before getKey can read entries.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(keyAlias, null);
            // The key needs user authentication, so the cipher is usable only once it is wrapped
            // in the CryptoObject and the fingerprint scan succeeds.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * Gets the AndroidKeyStore and generates an AES key under keyAlias for encrypt and decrypt,
     * with CBC and PKCS7 padding, which requires user authentication. initCipher later reads it
     * back by that alias.
     */
    protected void createKey() {
        try {
            // A failure here is only printed, so keyStore keeps whatever value it had before.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Generate the key
        KeyGenerator keyGenerator = null;
        try {
            keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException |
                NoSuchProviderException e) {
            throw new RuntimeException(
                    "Failed to get KeyGenerator instance", e);
        }

        try {
            keyStore.load(null);
            // The block mode and padding set here must match the transformation initCipher
            // requests, or cipher.init rejects the key.
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT |
                    KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());

            // Generating under an alias that already exists replaces the earlier key.
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | CertificateException | IOException exc) {
            throw new RuntimeException(exc);
        }
    }

    /**
     * Shows the forgot-password card in one of two modes, sets up the question spinner, and
     * attaches the text, clear, spinner, cancel and submit listeners that carry the flow on.
     */
    private void showSecurityQuestions(Context context, String selectSecurityStep) {
        Log.e("Forgot Password", "selectSecurityStep -> Diloge is Creted");
        forgotCard.setVisibility(View.VISIBLE);
        answerEditText.setHint(R.string.answer_your_question);
        questionLabelText.setText(R.string.questions);
        answerLabelText.setText(R.string.answer);
        // "forgot" shows the saved question as text and offers cancel; any other mode hides cancel
        // and lets the user pick a question from the spinner.
        if (selectSecurityStep.equals("forgot")) {
            cancelLayout.setVisibility(View.VISIBLE);
            questionText.setVisibility(View.VISIBLE);
            questionSpinner.setVisibility(View.GONE);
            messageText.setText(R.string.provide_answer);
            answerEditText.setEnabled(true);
            cancelText.setText(R.string.cancel);
            submitText.setText(R.string.verify);
            // "backup item" 1 to 5 selects the saved question. For example, 3 shows fav_actress,
            // and 0 falls back to fav_food. A value outside 0 to 5 leaves the text unchanged.
            if (PreferenceHelper.getInt(context, "backup item") != 0) {
                if (PreferenceHelper.getInt(context, "backup item") == 1)
                    questionText.setText(R.string.fav_movie);
                if (PreferenceHelper.getInt(context, "backup item") == 2)
                    questionText.setText(R.string.fav_food);
                if (PreferenceHelper.getInt(context, "backup item") == 3)
                    questionText.setText(R.string.fav_actress);
                if (PreferenceHelper.getInt(context, "backup item") == 4)
                    questionText.setText(R.string.lucky_number);
                if (PreferenceHelper.getInt(context, "backup item") == 5)
                    questionText.setText(R.string.born_city);
            } else {
                questionText.setText(R.string.fav_food);
            }
        } else {
            cancelLayout.setVisibility(View.GONE);
            questionText.setVisibility(View.GONE);
            questionSpinner.setVisibility(View.VISIBLE);
            messageText.setText(R.string.security_q);
            submitText.setText(R.string.submit);
        }
        answerEditText.requestFocus();
        // Index 0 is the "select" prompt and indexes 1 to 5 follow the same order as the "backup
        // item" numbers above.
        List<String> spinnerArray = new ArrayList<>();
        spinnerArray.add(context.getString(R.string.select_your_questions));
        spinnerArray.add(context.getString(R.string.fav_movie));
        spinnerArray.add(context.getString(R.string.fav_food));
        spinnerArray.add(context.getString(R.string.fav_actress));
        spinnerArray.add(context.getString(R.string.lucky_number));
        spinnerArray.add(context.getString(R.string.born_city));
        // A one-element array, so the spinner listener can write the chosen question and the
        // submit listener can read it through the same shared reference.
        String[] selectedQuestion = {""};
        answerEditText.addTextChangedListener(new PreviewTextWatcher(this,context));
        removeButton.setOnClickListener(new ClearTextClickListener(this));
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_layout, spinnerArray);
        questionSpinner.setAdapter(arrayAdapter);
        questionSpinner.setOnItemSelectedListener(new QuestionSpinnerListener(this,selectedQuestion));
        cancelLayout.setOnClickListener(new PreviewClearClickListener(this));
        submitLayout.setOnClickListener(new PreviewSubmitClickListener(this,selectedQuestion,context));
    }

    /**
     * Stores the new question and answer, then unlocks if a lock layout is visible; each of the
     * three branches does the same thing.
     */
    void saveBackupAndUnlock(String question, String answer) {
        PreferenceHelper.putString(getApplicationContext(), "backup_question", question);
        PreferenceHelper.putString(getApplicationContext(), "backup_answer", answer);
        if (voiceLayout.getVisibility() == View.VISIBLE) {
            closeLockAndGoHome();
        } else if (pinLayout.getVisibility() == View.VISIBLE) {
            closeLockAndGoHome();
        } else if (patternLayout.getVisibility() == View.VISIBLE) {
            closeLockAndGoHome();
        }
    }

    /**
     * Turns a SpeechRecognizer error code into text. ERROR_NO_MATCH and any unrecognised code
     * share the same retry message.
     */
    static String getSpeechErrorMessage(int error) {
        String msg;
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                msg = "Audio recording error";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                msg = "Client side error";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                msg = "Insufficient permissions";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                msg = "Network error";
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                msg = "Network timeout";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                msg = "Didn't understand, please try again.";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                msg = "RecognitionService busy";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                msg = "error from server";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                msg = "No speech input";
                break;
            default:
                msg = "Didn't understand, please try again.";
                break;
        }
        return msg;
    }
    /**
     * Receives fingerprint results. A successful read unlocks, and the fifth failed read shows a
     * message; it uses the outer activity's fields directly.
     */
    public class FingerprintCallback extends FingerprintManager.AuthenticationCallback {

        private Context context;

        public FingerprintCallback(Context context) {
            this.context = context;
        }

        public void startAuthentication(FingerprintManager fingerprintManager,
                                        FingerprintManager.CryptoObject cryptoObject) {

            // Assigned to the outer field before the permission check, so onPause always has the
            // latest signal to cancel.
            cancellationSignal = new CancellationSignal();

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // Flags 0 and a null handler, so the callbacks are delivered on the main thread.
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {

            // A cancelled scan also cancels the signal; other error codes are ignored.
            if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                cancellationSignal.cancel();
            }

        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

        }

        @Override
        public void onAuthenticationFailed() {

            // Show a message on the fifth failed attempt.
            if (failedAttempts++ == 4) {
                // failedAttempts is compared before it is incremented, so failures one to four see
                // 0 to 3 and the fifth sees 4. The message then shows for 2000 ms, and later
                // failures never match again.
                toastText.setVisibility(View.VISIBLE);
                toastText.setText("Too many attempts. Fingerprint sensor disabled.");
                toastHandler.postDelayed(clearToastRunnable, 2000);
            }

        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {

            // A matched fingerprint unlocks directly, whichever lock layout is on screen.
            closeLockAndGoHome();
        }
    }
}
