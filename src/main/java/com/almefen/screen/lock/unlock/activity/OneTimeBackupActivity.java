/*
 * Shows a verification screen for the stored voice, PIN or pattern password and, once the user
 * passes it, opens the screen for the password type named in backupPassType. onCreate starts the
 * ads, then findViews, initLockState and setClickListeners run in that order. Both later steps use
 * the view fields that findViews fills, and initLockState picks the visible layout from the
 * "checkVoicePass" extra. Typed PIN digits and the speech result are checked against values in
 * PreferenceHelper, and a match calls navigateToUnlock. Each miss goes through countWrongAttempt,
 * which can reveal the forgot button that leads to SecurityActivity, whose result can also end in
 * navigateToUnlock.
 */
package com.almefen.screen.lock.unlock.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.AppData;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One onClick handles every registered button by view id. The empty m, o and a(int, Throwable)
 * overrides and the a(String, l) override satisfy the second implemented interface.
 */
public class OneTimeBackupActivity extends AppCompatActivity implements View.OnClickListener, c.b.a.a.a.d_2.b_2 {

    private ConstraintLayout voiceLayout, pinLayout, patternLayout, pinDotLayout;
    private LinearLayout voiceUserPassLayout;
    private ImageView voiceBackButton, voiceMicImage, pinDot1, pinDot2, pinDot3, pinDot4, removeAdsIcon;
    private TextView voiceHintText, voiceErrorText, voiceUserPassText, titleText;
    private Button forgotButton;
    private ImageButton pinClearButton;

    private FrameLayout adPlaceholder;
    private Button pinButton1, pinButton2, pinButton3, pinButton4, pinButton5, pinButton6, pinButton7, pinButton8, pinButton9, pinButton0;
    /**
     * Digits typed so far. appendDigit never lets this grow past pinLength, and a wrong full entry
     * resets it to empty.
     */
    private String pinInput = "";
    /**
     * Never rises above 2, because countWrongAttempt stops incrementing at that value and shows
     * the forgot button instead.
     */
    private int wrongAttempts = 0;
    /**
     * Matches the four dot views and the four-character check that initLockState applies to the
     * stored PinPassword before showing the PIN layout.
     */
    private int pinLength = 4;
    /**
     * onActivityResult compares against the literal 201, so a change here must also be made there.
     */
    protected final int speechRequestCode = 201;
    String backupValue;
    PatternLockView patternLockView;
    /**
     * Assigned in onCreate before initLockState runs. Most methods use it as the Context for
     * preferences, intents and resources.
     */
    OneTimeBackupActivity activity;
    /**
     * Read by navigateToUnlock to choose the next activity. It is set only inside initLockState,
     * either to "VoicePassword" or from the "checkBackUpPass" extra.
     */
    private String backupPassType;
    /**
     * Both keys are read from string resources in initLockState.
     */
    private String adProductKey = "", licenseKey = "";
    Handler handler = new Handler();
    Runnable delayedTask = new PatternResetRunnable(OneTimeBackupActivity.this);
    /**
     * Registered on patternLockView in setClickListeners, after findViews has found that view.
     */
    private PatternLockViewListener patternListener = new BackupPatternListener(OneTimeBackupActivity.this);
    private ProgressDialog progressDialog;
    private c.b.a.a.a.d_2 adHelper;

    /**
     * findViewById only searches the layout set in onCreate, so this must run after
     * setContentView. Until it runs, every view field is null.
     */
    private void findViews() {
        voiceLayout = findViewById(R.id.cl_otb_voice);
        pinLayout = findViewById(R.id.cl_otb_pin);
        pinDotLayout = findViewById(R.id.cl_pin_dot);
        patternLayout = findViewById(R.id.cl_otb_pattern);
        voiceUserPassLayout = findViewById(R.id.ll_voice_user_pass);
        pinClearButton = findViewById(R.id.btn_pin_clear);
        patternLockView = findViewById(R.id.plv_pattern_patternlockview);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        voiceBackButton = findViewById(R.id.ll_voice_back);
        voiceMicImage = findViewById(R.id.iv_voice_mic);
        pinDot1 = findViewById(R.id.iv_pin_dot_1);
        pinDot2 = findViewById(R.id.iv_pin_dot_2);
        pinDot3 = findViewById(R.id.iv_pin_dot_3);
        pinDot4 = findViewById(R.id.iv_pin_dot_4);
        removeAdsIcon = findViewById(R.id.main_remove_ads);
        voiceHintText = findViewById(R.id.txt_voice_hint);
        voiceErrorText = findViewById(R.id.txt_voice_error);
        voiceUserPassText = findViewById(R.id.txt_voice_user_pass);
        titleText = findViewById(R.id.txt_one_titel);
        forgotButton = findViewById(R.id.btn_otb_forgot);
        pinButton1 = findViewById(R.id.btn_pin_1);
        pinButton2 = findViewById(R.id.btn_pin_2);
        pinButton3 = findViewById(R.id.btn_pin_3);
        pinButton4 = findViewById(R.id.btn_pin_4);
        pinButton5 = findViewById(R.id.btn_pin_5);
        pinButton6 = findViewById(R.id.btn_pin_6);
        pinButton7 = findViewById(R.id.btn_pin_7);
        pinButton8 = findViewById(R.id.btn_pin_8);
        pinButton9 = findViewById(R.id.btn_pin_9);
        pinButton0 = findViewById(R.id.btn_pin_0);
    }

    private void initLockState() {
        adHelper = new c.b.a.a.a.d_2(activity, licenseKey, this);
        adHelper.c();
        adProductKey = activity.getString(R.string.ads_product_key);
        licenseKey = activity.getString(R.string.licenseKey);

        // Sets a grid of 3 dots per side, takes the dot size and path width from dimension
        // resources, and enables touch input with haptic feedback.
        patternLockView.setDotCount(3);
        patternLockView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(OneTimeBackupActivity.this, R.dimen.pattern_lock_dot_size));
        patternLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(OneTimeBackupActivity.this, R.dimen.pattern_lock_path_width));
        patternLockView.setViewMode(0);
        patternLockView.setDotAnimationDuration(150);
        patternLockView.setPathEndAnimationDuration(100);
        patternLockView.setInStealthMode(false);
        patternLockView.setTactileFeedbackEnabled(true);
        patternLockView.setInputEnabled(true);
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("checkVoicePass");
        // Decide which password screen to show for verification
        // The extra must be present: a missing "checkVoicePass" makes the switch throw a
        // NullPointerException. Any other value leaves the layouts as inflated.
        switch (stringExtra) {
            // The voice layout, the share icon and the ad placeholder become visible only when a
            // non-empty VoicePassword is stored. The icon's image is switched to the share
            // picture, which onClick answers with shareApp.
            case "VoicePassword":
                if (PreferenceHelper.contains(activity, "VoicePassword") && !PreferenceHelper.getString(activity, "VoicePassword").isEmpty()) {
                    voiceLayout.setVisibility(View.VISIBLE);
                    removeAdsIcon.setVisibility(View.VISIBLE);
                    adPlaceholder.setVisibility(View.VISIBLE);
                    pinLayout.setVisibility(View.INVISIBLE);
                    patternLayout.setVisibility(View.INVISIBLE);
                    titleText.setText("Voice Password");
                    backupPassType = "VoicePassword";
                    removeAdsIcon.setVisibility(View.VISIBLE);
                    removeAdsIcon.setImageResource(R.mipmap.share);
                }
                break;
            // The PIN and pattern checks below both run, in that order. If a four-digit PIN and a
            // pattern longer than three characters are both stored, the pattern layout ends up
            // visible, because the second block hides the PIN layout again.
            case "BackupPassword":
                if (AppData.needsPermission(activity)) {
                    AppData.requestPermission(activity);
                }

                if (PreferenceHelper.contains(activity, "PinPassword") && !PreferenceHelper.getString(activity, "PinPassword").isEmpty()) {
                    // A stored PIN of any length other than 4 leaves the PIN layout hidden, since
                    // appendDigit only compares entries of exactly pinLength characters. For
                    // example, a stored "123456" could never be matched.
                    if (PreferenceHelper.getString(activity, "PinPassword").length() == 4) {
                        voiceLayout.setVisibility(View.INVISIBLE);
                        removeAdsIcon.setVisibility(View.GONE);
                        adPlaceholder.setVisibility(View.GONE);
                        pinLayout.setVisibility(View.VISIBLE);
                        patternLayout.setVisibility(View.INVISIBLE);
                        titleText.setText("PIN Password");
                    }
                }


                if (PreferenceHelper.contains(activity, "pattern_code") && !PreferenceHelper.getString(activity, "pattern_code").isEmpty()) {
                    // For example, a stored pattern_code of four or more characters shows the
                    // pattern layout, while one of three characters or fewer does not.
                    if (PreferenceHelper.getString(activity, "pattern_code").length() > 3) {
                        voiceLayout.setVisibility(View.INVISIBLE);
                        removeAdsIcon.setVisibility(View.GONE);
                        adPlaceholder.setVisibility(View.GONE);
                        pinLayout.setVisibility(View.INVISIBLE);
                        patternLayout.setVisibility(View.VISIBLE);
                        titleText.setText("Pattern Password");
                    }
                }
                // In this branch the destination comes from the caller's "checkBackUpPass" extra,
                // so the verified lock type and the screen opened afterwards can differ.
                backupPassType = intent.getStringExtra("checkBackUpPass");
                break;
        }
        // The forgot button starts hidden in every mode and is only shown later by
        // countWrongAttempt.
        forgotButton.setVisibility(View.GONE);
    }

    private void setClickListeners() {
        voiceMicImage.setOnClickListener(this);
        forgotButton.setOnClickListener(this);
        voiceBackButton.setOnClickListener(this);
        removeAdsIcon.setOnClickListener(this);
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

    /**
     * Runs only when the shared interstitial has not loaded. It detaches the old listener and
     * drops the reference before asking ApplicationClass for a new ad. The last line dereferences
     * interstitialAd again, so it relies on loadInterstitialAd having assigned a new instance.
     */
    final void reloadAd() {
        if (!ApplicationClass.getInstance().interstitialAd.isAdLoaded()) {
            ApplicationClass.getInstance().interstitialAd.setAdListener(null);
            ApplicationClass.getInstance().interstitialAd = null;
            ApplicationClass.getInstance().loadInterstitialAd();
            ApplicationClass.getInstance().interstitialAd.setAdListener(new ReloadAdListener(OneTimeBackupActivity.this));
        }
    }

    /**
     * Does nothing when no digits are typed. Otherwise it drops one character and repaints the
     * dots, so "123" becomes "12" with two dots filled.
     */
    private void clearLastDigit() {
        int length = pinInput.length();
        if (length > 0) {
            pinInput = removeLastChar(pinInput);
            updatePinDots();
        }
    }

    /**
     * Requests free-form recognition in the device's default language. The recognized text comes
     * back to onActivityResult under request code 201. If no app can handle the intent,
     * ActivityNotFoundException is caught and a toast is shown instead.
     */
    private void startVoiceRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            Log.e("VoiceActivity-10", "onMicClicked -> try");
            startActivityForResult(intent, speechRequestCode);
        } catch (ActivityNotFoundException ex) {
            Log.e("VoiceActivity-11", "onMicClicked -> catch");
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts the share image back on the icon and hides the banner container that onCreate filled.
     */
    private void resetAdIcon() {
        removeAdsIcon.setImageResource(R.mipmap.share);
        adPlaceholder.setVisibility(View.GONE);
    }

    /**
     * Fills the first n dots for a PIN of length n and clears the rest. For example, length 2
     * selects dots 1 and 2 and leaves dots 3 and 4 unselected. Lengths above 4 leave the dots as
     * they were.
     */
    private void updatePinDots() {
        int length = pinInput.length();
        switch (length) {
            case 0:
                pinDot1.setColorFilter(activity.getResources().getColor(R.color.unselectPinDot));
                pinDot2.setColorFilter(activity.getResources().getColor(R.color.unselectPinDot));
                pinDot3.setColorFilter(activity.getResources().getColor(R.color.unselectPinDot));
                pinDot4.setColorFilter(activity.getResources().getColor(R.color.unselectPinDot));
                return;
            case 1:
                pinDot1.setColorFilter(activity.getResources().getColor(R.color.selectPinDot));
                pinDot2.setColorFilter(activity.getResources().getColor(R.color.unselectPinDot));
                pinDot3.setColorFilter(activity.getResources().getColor(R.color.unselectPinDot));
                pinDot4.setColorFilter(activity.getResources().getColor(R.color.unselectPinDot));
                return;
            case 2:
                pinDot1.setColorFilter(activity.getResources().getColor(R.color.selectPinDot));
                pinDot2.setColorFilter(activity.getResources().getColor(R.color.selectPinDot));
                pinDot3.setColorFilter(activity.getResources().getColor(R.color.unselectPinDot));
                pinDot4.setColorFilter(activity.getResources().getColor(R.color.unselectPinDot));
                return;
            case 3:
                pinDot1.setColorFilter(activity.getResources().getColor(R.color.selectPinDot));
                pinDot2.setColorFilter(activity.getResources().getColor(R.color.selectPinDot));
                pinDot3.setColorFilter(activity.getResources().getColor(R.color.selectPinDot));
                pinDot4.setColorFilter(activity.getResources().getColor(R.color.unselectPinDot));
                return;
            case 4:
                pinDot1.setColorFilter(activity.getResources().getColor(R.color.selectPinDot));
                pinDot2.setColorFilter(activity.getResources().getColor(R.color.selectPinDot));
                pinDot3.setColorFilter(activity.getResources().getColor(R.color.selectPinDot));
                pinDot4.setColorFilter(activity.getResources().getColor(R.color.selectPinDot));
                return;
            default:
                return;
        }
    }

    /**
     * Plays the shake_pattern animation on the pattern grid.
     */
    final void shakePatternView() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_pattern);
        patternLockView.startAnimation(shake);
    }

    /**
     * Shakes the whole row of PIN dots. appendDigit calls this after a wrong four-digit entry.
     */
    private void shakePinDots() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        pinDotLayout.startAnimation(shake);
    }

    /**
     * Sends a plain-text share through a chooser, using the app name as the subject and a store
     * link built from getPackageName(). Any exception is printed and swallowed, so a failed share
     * leaves the screen unchanged.
     */
    private void shareApp() {
        Log.e("click", "share_app: ");
        try {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
            shareIntent.putExtra("android.intent.extra.TEXT", "Download this amazing " + getString(R.string.app_name).toLowerCase() + " app from play store\n\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Traced from zero: the first miss sets the count to 1, the second sets it to 2, and the third
     * and later misses show the forgot button without changing the count.
     */
    final void countWrongAttempt() {
        if (this.wrongAttempts < 2) {
            this.wrongAttempts++;
        } else {
            forgotButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens SecurityActivity with request code 100, whose result onActivityResult handles.
     * "forgot" is passed only when both backup_question and backup_answer exist and are non-empty.
     * In every other case a toast is shown and "newPIN" is passed.
     */
    private void openRecoveryScreen() {
        if (PreferenceHelper.contains(activity, "backup_question") && PreferenceHelper.contains(activity, "backup_answer")) {
            if (!PreferenceHelper.getString(activity, "backup_question").isEmpty() && !PreferenceHelper.getString(activity, "backup_answer").isEmpty()) {
                Intent intent = new Intent(activity, SecurityActivity.class);
                intent.putExtra("what", "forgot");
                startActivityForResult(intent, 100);
                return;
            }
            Toast.makeText(activity, "your security question answers not find so please select your security question answers and forgot your password.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, SecurityActivity.class);
            intent.putExtra("what", "newPIN");
            startActivityForResult(intent, 100);
            return;
        }
        Toast.makeText(activity, "your security question answers not find so please select your security question answers and forgot your password.", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(activity, SecurityActivity.class);
        intent.putExtra("what", "newPIN");
        startActivityForResult(intent, 100);
    }

    /**
     * Maps backupPassType to the PIN, pattern or voice activity and plays a slide transition.
     * finish() removes this screen from the back stack. Any other non-empty value opens nothing,
     * and the user stays here.
     */
    final void navigateToUnlock() {
        if (!backupPassType.isEmpty() && backupPassType.length() != 0) {
            if (backupPassType.equals("PinPassword")) {
                startActivity(new Intent(activity, PinPasswordActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            } else if (backupPassType.equals("PatternPassword")) {
                startActivity(new Intent(activity, PatternPasswordActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            } else if (backupPassType.equals("VoicePassword")) {
                startActivity(new Intent(activity, VoiceActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the security question screen and 201 is speech recognition
        // (speechRequestCode).
        if (requestCode != 100) {
            // Only the first entry of the results list is used. It is compared case-insensitively
            // with the stored VoicePassword, so "Open Door" matches "open door". An empty result
            // updates the texts but neither unlocks nor counts as a miss.
            if (requestCode == 201 && resultCode == RESULT_OK) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String speech = result.get(0);
                voiceUserPassText.setText(speech);
                voiceUserPassLayout.setVisibility(View.VISIBLE);
                voiceHintText.setVisibility(View.VISIBLE);
                voiceErrorText.setVisibility(View.INVISIBLE);
                if (!speech.isEmpty() && speech.length() != 0) {
                    if (speech.equalsIgnoreCase(PreferenceHelper.getString(activity, "VoicePassword"))) {
                        navigateToUnlock();
                    } else {
                        countWrongAttempt();
                        Toast.makeText(activity, "Password do not match please try again.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (resultCode == RESULT_OK) {
            // Result of the security question screen
            String situation = data.getStringExtra("situation");
            // "get" navigates directly. "set" first saves the returned question and answer under
            // the keys that openRecoveryScreen checks, so a later recovery passes "forgot". Any
            // other situation value does nothing.
            if (situation.equals("get")) {
                navigateToUnlock();
            } else if (situation.equals("set")) {
                PreferenceHelper.putString(activity, "backup_question", data.getStringExtra("question"));
                PreferenceHelper.putString(activity, "backup_answer", data.getStringExtra("answer"));
                navigateToUnlock();
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Cancelling the security screen only shows a toast and leaves this screen open.
            Toast.makeText(activity, "You can not forget your password", Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
        c.b.a.a.a.d_2 helper = this.adHelper;
        if (helper != null && !helper.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // When ApplicationClass reports that an interstitial was shown, a listener is attached and
        // this activity is not finished here. Otherwise the activity finishes at once.
        if (ApplicationClass.getInstance().showInterstitialAd()) {
            ApplicationClass.getInstance().interstitialAd.setAdListener(new OneTimeBackupInterstitialListener(OneTimeBackupActivity.this));
        } else {
            finish();
        }
    }


    @Override
    public void onClick(View view) {
        // Every digit button forwards its digit as a one-character string to appendDigit, the
        // clear button removes one digit, and the share icon (main_remove_ads) calls shareApp.
        switch (view.getId()) {
            case R.id.btn_otb_forgot:
                openRecoveryScreen();
                return;
            case R.id.iv_google_mic:
                startVoiceRecognition();
                return;
            case R.id.iv_voice_mic:
                startVoiceRecognition();
                return;
            case R.id.ll_voice_back:
                onBackPressed();
                return;
            case R.id.btn_pin_clear:
                clearLastDigit();
                return;
            case R.id.btn_pin_0:
                appendDigit("0");
                return;
            case R.id.btn_pin_1:
                appendDigit("1");
                return;
            case R.id.btn_pin_2:
                appendDigit("2");
                return;
            case R.id.btn_pin_3:
                appendDigit("3");
                return;
            case R.id.btn_pin_4:
                appendDigit("4");
                return;
            case R.id.btn_pin_5:
                appendDigit("5");
                return;
            case R.id.btn_pin_6:
                appendDigit("6");
                return;
            case R.id.btn_pin_7:
                appendDigit("7");
                return;
            case R.id.btn_pin_8:
                appendDigit("8");
                return;
            case R.id.btn_pin_9:
                appendDigit("9");
                return;
            case R.id.main_remove_ads:
                shareApp();
                return;
            case R.id.txt_google_try:
                startVoiceRecognition();
                return;
            default:
                return;
        }
    }

    /**
     * The full-length check runs after every digit, not only when a digit was added. For example,
     * typing 1,2,3,4 against a stored "1234" navigates away on the fourth press. Against "1235",
     * the same input counts a miss, clears the input, shakes and empties the dots, and shows a
     * toast.
     */
    private void appendDigit(String tag) {
        int length = pinInput.length();
        if (length < pinLength) {
            pinInput += tag;
            updatePinDots();
        }
        if (pinInput.length() == pinLength) {
            if (pinInput.equalsIgnoreCase(PreferenceHelper.getString(activity, "PinPassword"))) {
                navigateToUnlock();
                return;
            }
            countWrongAttempt();
            pinInput = "";
            shakePinDots();
            updatePinDots();
            Toast.makeText(this, "Wrong pass code", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. The layout must be set before any findViewById, and activity
        // must be assigned before initLockState and the ad helper use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_time_backup);
        activity = this;

        // UnityAds is initialized with the ids held by ApplicationClass. Depending on whether
        // initialization has already completed, either OneTimeBackupAdShowTask or
        // OneTimeBackupAdLoadTask is posted to run 100 ms later.
        UnityAds.initialize(this, ApplicationClass.adId, ApplicationClass.isEnabled);
        UnityAds.setListener(new OneTimeBackupUnityAdsListener(OneTimeBackupActivity.this));
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.mediaType);
            new Handler().postDelayed(new OneTimeBackupAdShowTask(OneTimeBackupActivity.this), 100);
        } else {
            new Handler().postDelayed(new OneTimeBackupAdLoadTask(OneTimeBackupActivity.this), 100);
        }

        // Loads the placement again and shows it right away if UnityAds already reports it ready.
        UnityAds.load(ApplicationClass.mediaType);
        if (UnityAds.isReady(ApplicationClass.mediaType)) {
            UnityAds.show(OneTimeBackupActivity.this, ApplicationClass.mediaType);
        }
        // Adds a 50 dp banner to fl_adplaceholder, the same container that initLockState shows in
        // voice mode and hides in PIN and pattern modes.
        AdView adView = new AdView(OneTimeBackupActivity.this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);
        adContainer.addView(adView);
        adView.loadAd();

        AppData.setup(activity);

        findViews();
        initLockState();
        setClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("OneTimeBackupActivity-2", "onDestroy -> ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns to the foreground, a new interstitial is requested if
        // ApplicationClass has none loaded.
        if (!ApplicationClass.getInstance().isAdLoaded()) {
            ApplicationClass.getInstance().loadInterstitialAd();
        }
    }

    /**
     * A null or empty string is returned unchanged. Otherwise the last character is dropped, so
     * "4" becomes "".
     */
    private String removeLastChar(String text) {
        return (text == null || text.length() == 0) ? text : text.substring(0, text.length() - 1);
    }

    /**
     * Left empty, so this callback has no effect on this screen.
     */
    @Override
    public void m() {

    }

    /**
     * Left empty, so this callback has no effect on this screen.
     */
    @Override
    public void o() {

    }

    /**
     * Errors reported through this callback are ignored.
     */
    @Override
    public void a(int i, Throwable error) {
    }

    /**
     * Dismisses the progress dialog if it is showing and stores is_ads_removed as true. It then
     * hides the banner through resetAdIcon and shows the remove_ads_msg text in a dialog titled
     * with the app name.
     */
    @Override
    public void a(String productId, c.b.a.a.a.l details) {
        ProgressDialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        Log.e("onProductPurchased", "Purchased");
        PreferenceHelper.putBoolean(this.activity, "is_ads_removed", true);
        resetAdIcon();
        Activity current = this.activity;
        AppData.showMessageDialog(current, current.getString(R.string.app_name), this.activity.getString(R.string.remove_ads_msg));
    }
}
