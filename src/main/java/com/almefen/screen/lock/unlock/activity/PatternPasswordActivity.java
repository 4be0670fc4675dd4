/*
 * Lets the user draw a new unlock pattern twice and, when both drawings match, stores it under
 * "pattern_code" and blanks a stored four-character "PinPassword". The confirm button's text
 * doubles as the step marker: on "Next" firstPattern moves into confirmPattern, and on "Confirm" a
 * fresh firstPattern is compared with it. After a match the screen either finishes along with
 * BackupActivity.instance or opens SecurityActivity under request code 100 so a backup question
 * and answer get chosen, and onActivityResult then stores that pair or reopens the question
 * screen. onCreate also starts Unity and Facebook ads, and onResume asks ApplicationClass for an
 * interstitial when none is loaded.
 */
package com.almefen.screen.lock.unlock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.andrognito.patternlockview.PatternLockView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.AppData;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

public class PatternPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Pattern string read on Next and Confirm; within this class it is only ever reset to the
     * empty string, never assigned a drawn value.
     */
    String firstPattern;
    PatternLockView patternLockView;
    Button confirmButton;
    PatternPasswordActivity activity;
    private ImageView backButton;
    private TextView hintView;
    private TextView confirmHintView;
    private ConstraintLayout patternContainer;

    /**
     * Handler and runnable used together: the PatternClearTask is posted through this handler 2000
     * ms after a mismatched confirmation.
     */
    Handler handler;
    Runnable resetPatternRunnable;
    /**
     * Holds the first drawing once Next succeeds; Confirm compares the current firstPattern
     * against it.
     */
    String confirmPattern;

    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, so the
     * delayed runnable later runs on that same thread.
     */
    public PatternPasswordActivity() {
        this.handler = new Handler();
        this.resetPatternRunnable = new PatternClearTask(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Requests a fresh interstitial every time the screen returns to the front, unless
        // ApplicationClass reports one already loaded.
        if (!ApplicationClass.getInstance().isAdLoaded()) {
            ApplicationClass.getInstance().loadInterstitialAd();
        }
    }

    /**
     * Listener constructed with this activity and attached to the PatternLockView in setListeners.
     */
    private com.andrognito.patternlockview.listener.PatternLockViewListener patternLockListener = new PatternPasswordListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_password);
        this.activity = this;

        // Unity Ads is initialised on every creation; if the SDK already reports itself
        // initialised an ad is loaded and PatternAdShowTask runs 100 ms later, otherwise
        // PatternAdLoadTask runs after the same delay.
        UnityAds.initialize(PatternPasswordActivity.this, ApplicationClass.adId, ApplicationClass.isEnabled);
        UnityAds.setListener(new PatternUnityAdsListener(PatternPasswordActivity.this));
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.mediaType);
            new Handler().postDelayed(new PatternAdShowTask(PatternPasswordActivity.this), 100);
        } else {
            new Handler().postDelayed(new PatternAdLoadTask(PatternPasswordActivity.this), 100);
        }

        // A second load follows whichever branch ran above, and the ad is shown at once only when
        // the SDK already reports it ready.
        UnityAds.load(ApplicationClass.mediaType);
        if (UnityAds.isReady(ApplicationClass.mediaType)) {
            UnityAds.show(this, ApplicationClass.mediaType);
        }

        // Banner 50 dp high, using the unit id from string resources, placed into the
        // fl_adplaceholder frame.
        AdView adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        // The three steps below must keep this order, because setupPatternLock and setListeners
        // dereference the view fields that initViews fills.
        AppData.setup(this.activity);

        initViews();
        setupPatternLock();
        setListeners();
    }

    private void initViews() {
        backButton = findViewById(R.id.ll_pattern_back);
        hintView = findViewById(R.id.txt_pattern_hint);
        confirmHintView = findViewById(R.id.txt_pattern_confirem);
        patternContainer = findViewById(R.id.cl_pattern_view);
        patternLockView = findViewById(R.id.plv_pattern_patternlockview);
        confirmButton = findViewById(R.id.btn_pattern_confirm);
    }

    private void setupPatternLock() {
        // Asks for whatever permission AppData reports missing; the grid setup below continues
        // without waiting for the answer.
        if (AppData.needsPermission(PatternPasswordActivity.this)) {
            AppData.requestPermission(PatternPasswordActivity.this);
        }

        // Starts on the first-drawing hint; onClick swaps the two hints after Next succeeds.
        hintView.setVisibility(View.VISIBLE);
        confirmHintView.setVisibility(View.INVISIBLE);

        patternLockView.setDotCount(3);
        patternLockView.setDotNormalSize((int) com.andrognito.patternlockview.utils.ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
        patternLockView.setPathWidth((int) com.andrognito.patternlockview.utils.ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
        patternLockView.setViewMode(0);

        // Durations are in milliseconds; stealth mode off keeps the drawn path visible, and input
        // stays enabled for both drawings.
        patternLockView.setDotAnimationDuration(150);
        patternLockView.setPathEndAnimationDuration(100);
        patternLockView.setInStealthMode(false);
        patternLockView.setTactileFeedbackEnabled(true);
        patternLockView.setInputEnabled(true);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        patternLockView.addPatternLockListener(this.patternLockListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes other than OK and CANCELED are ignored and the screen stays open.
        if (resultCode != RESULT_OK) {
            if (resultCode != RESULT_CANCELED) {
                return;
            }
            
            // On cancel with both backup keys present, an empty value reopens the question screen
            // with a reminder, while two non-empty values finish this screen and
            // BackupActivity.instance; with either key absent nothing happens.
            if (PreferenceHelper.contains(this.activity, "backup_question") && PreferenceHelper.contains(this.activity, "backup_answer")) {
                
                if (PreferenceHelper.getString(this.activity, "backup_question").isEmpty() || PreferenceHelper.getString(this.activity, "backup_answer").isEmpty()) {
                    Toast.makeText(this.activity, "Please Choose The Security Question And Answer In Case Of Forgetting Or Removing The Password.", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this.activity, SecurityActivity.class);
                    intent.putExtra("what", "newPIN");
                    startActivityForResult(intent, 100);
                    return;
                } else {
                    if (BackupActivity.instance != null) {
                        BackupActivity.instance.finish();
                    }
                    finish();
                    return;
                }
            }
            
        } else {
            // A successful return with situation "set" has its question and answer saved before
            // both screens close; any other situation value does nothing.
            String situationValue = data.getStringExtra("situation");
            if (situationValue.equals("set")) {

                PreferenceHelper.putString(this.activity, "backup_question", data.getStringExtra("question"));
                PreferenceHelper.putString(this.activity, "backup_answer", data.getStringExtra("answer"));
                Toast.makeText(this.activity, "Lock set successfully.", Toast.LENGTH_SHORT).show();

                if (BackupActivity.instance != null) {
                    BackupActivity.instance.finish();
                }
                finish();
                return;
            }
        }
    }

    /**
     * Closes the activity through the default handling; the back image in onClick routes here as
     * well.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Log.e("PatternActivity-1", "onBackPressed -> ");
    }

    /**
     * Dispatches the confirm button, whose text acts as the two-step state, and the back image;
     * other ids are ignored.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_pattern_confirm) {
            String buttonText = this.confirmButton.getText().toString();

            String confirmButtonNext = "Next";
            String confirmButtonConfirm = "Confirm";

            if (buttonText.equals(confirmButtonNext)) {

                // The first drawing must be longer than three characters: a four-character pattern
                // string is moved into confirmPattern and the grid cleared, while a
                // three-character one only shows the toast and leaves the button on Next.
                if (this.firstPattern != null && this.firstPattern.length() > 3) {
                    this.confirmButton.setText(confirmButtonConfirm);
                    this.confirmPattern = this.firstPattern;
                    this.firstPattern = "";
                    Log.e("final_pattern", "onClick -> ");
                    patternLockView.clearPattern();
                    this.hintView.setVisibility(View.INVISIBLE);
                    this.confirmHintView.setVisibility(View.VISIBLE);
                    return;
                }
                Toast.makeText(this.activity, "Please connect minimum 4 dots to create your pattern.", Toast.LENGTH_SHORT).show();
                return;
            } else if (buttonText.equals(confirmButtonConfirm)) {
                
                // firstPattern was set to empty by Next, so this comparison succeeds only once a
                // second drawing has been stored in it and equals the first.
                if (this.firstPattern.equals(this.confirmPattern)) {
                    PreferenceHelper.putString(this.activity, "pattern_code", this.confirmPattern);
                    StringBuilder sb = new StringBuilder();

                    String message2 = "Your pattern_code is -> ";
                    sb.append(message2);
                    sb.append(this.confirmPattern);
                    Toast.makeText(this.activity, sb.toString(), Toast.LENGTH_SHORT).show();

                    // Saving a pattern blanks a stored PIN of exactly four characters, so only one
                    // lock kind remains set.
                    String mprefPinPassword = "PinPassword";
                    if (PreferenceHelper.contains(this.activity, mprefPinPassword) && !PreferenceHelper.getString(this.activity, mprefPinPassword).isEmpty() && PreferenceHelper.getString(this.activity, mprefPinPassword).length() == 4) {
                        PreferenceHelper.putString(this.activity, mprefPinPassword, "");
                    }
                    // Missing backup keys, or keys holding empty text, send the user to
                    // SecurityActivity with "newPIN" under request code 100 and onActivityResult
                    // completes the flow; only two non-empty values close the screen directly.
                    boolean exists = PreferenceHelper.contains(this.activity, "backup_question") && PreferenceHelper.contains(this.activity, "backup_answer");
                    if (!exists) {
                        Intent intent = new Intent(this.activity, SecurityActivity.class);
                        intent.putExtra("what", "newPIN");
                        startActivityForResult(intent, 100);
                        return;
                    } else if (!PreferenceHelper.getString(this.activity, "backup_question").isEmpty() && !PreferenceHelper.getString(this.activity, "backup_answer").isEmpty()) {
                        if (BackupActivity.instance != null) {
                            BackupActivity.instance.finish();
                        }
                        finish();
                        return;
                    } else {
                        Intent intent = new Intent(this.activity, SecurityActivity.class);
                        intent.putExtra("what", "newPIN");
                        startActivityForResult(intent, 100);
                        return;
                    }
                } else {
                    // On mismatch the button stays on Confirm and confirmPattern is kept, so only
                    // the second drawing has to be redone; the grid shakes and the constructor's
                    // runnable is posted for 2000 ms later.
                    Toast.makeText(this.activity, "Wrong pattern password please draw correct pattern password.", Toast.LENGTH_SHORT).show();
                    shakeWrongPattern();
                    this.firstPattern = "";
                    this.handler.postDelayed(this.resetPatternRunnable, 2000);
                    return;
                }
            }
        } else if (id == R.id.ll_pattern_back) {
            onBackPressed();
        }
    }

    /**
     * Plays the shake_pattern animation on the pattern view.
     */
    final void shakeWrongPattern() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_pattern);
        findViewById(R.id.plv_pattern_patternlockview).startAnimation(shake);
    }
}
