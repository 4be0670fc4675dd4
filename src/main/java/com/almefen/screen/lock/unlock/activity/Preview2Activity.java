/*
 * Preview of the lock screen as the user configured it: wallpaper, clock, date, password hints and
 * the voice or backup unlock layout, all read from PreferenceHelper. onCreate must call bindViews
 * before setupInitialState, because setupInitialState writes to the views bindViews finds.
 * setupInitialState also starts the clock refresh through handler and timeUpdater and sets
 * passwordType, which showPasswordLayout and onClick read to decide whether the PIN or the pattern
 * layout swaps with the voice layout. The pattern view only displays; its input is turned off.
 */
package com.almefen.screen.lock.unlock.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.andrognito.patternlockview.PatternLockView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.almefen.screen.lock.unlock.ApplicationClass;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.AppData;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Preview2Activity extends AppCompatActivity implements View.OnClickListener {
    private PatternLockView patternLockView;


    private Preview2Activity activity;
    private ConstraintLayout lockViewLayout;
    private ConstraintLayout pinLayout;
    private CardView voiceProgressCard;
    private ConstraintLayout patternLayout;
    TextView dateTextView;
    private TextView patternHintTextView;
    private TextView pinHintTextView;
    /**
     * Stays empty unless setupInitialState finds a usable PIN or pattern; it then holds
     * "PinPassword" or "PatternPassword".
     */
    private String passwordType = "";
    private ConstraintLayout voiceLayout;
    /**
     * Created in the field initializer with this; setupInitialState posts it to handler one second
     * after the first clock render.
     */
    Runnable timeUpdater = new Preview2ClockRunnable(this);
    private ImageView mainImageView;

    String[] styleNumbers;
    private TextView voiceHintTextView;
    private ImageView voiceImage;
    private ImageView flashOnImageView;

    /**
     * Empty means the default bundled font; otherwise an asset file name under font/.
     */
    String fontName = "";
    private SpeechRecognizer speechRecognizer;

    TextView timeTextView;
    public final Handler handler = new Handler();


    private ImageView backupPatternImage;

    /**
     * Every preference has a default here: a missing DateAndTime shows the time and date, and a
     * missing UnlockHint hides all three hints.
     */
    private void setupInitialState() {
        voiceProgressCard.setVisibility(View.GONE);
        lockViewLayout.setVisibility(View.VISIBLE);
        AppData.loadWallpaper(activity, mainImageView);

        // "number" holds a serialized string array, parsed with the type from
        // Preview2StringArrayType. The log reads element 1, so the array must have at least two
        // entries.
        if (PreferenceHelper.contains(activity, "number") && !PreferenceHelper.getString(activity, "number").isEmpty()) {
            String styleText = PreferenceHelper.getString(activity, "number");
            styleNumbers = new com.google.gson.Gson().fromJson(styleText, new Preview2StringArrayType(this).getType());
            Log.e("PreviewActivity-1000", "initViewAction -> styleNumber -> " + styleNumbers[1]);
        }
        if (PreferenceHelper.contains(activity, "fontStyle2")
                && !PreferenceHelper.getString(activity, "fontStyle2").isEmpty()) {
            fontName = PreferenceHelper.getString(activity, "fontStyle2");
        }


        if (PreferenceHelper.contains(activity, "DateAndTime")) {
            if (PreferenceHelper.getBoolean(activity, "DateAndTime")) {
                timeTextView.setVisibility(View.VISIBLE);
                dateTextView.setVisibility(View.VISIBLE);
            } else {
                timeTextView.setVisibility(View.INVISIBLE);
                dateTextView.setVisibility(View.INVISIBLE);
            }
        } else {
            timeTextView.setVisibility(View.VISIBLE);
            dateTextView.setVisibility(View.VISIBLE);
        }
        if (PreferenceHelper.contains(activity, "UnlockHint")) {
            if (PreferenceHelper.getBoolean(activity, "UnlockHint")) {
                voiceHintTextView.setVisibility(View.VISIBLE);
                pinHintTextView.setVisibility(View.VISIBLE);

                patternHintTextView.setVisibility(View.VISIBLE);
                if (PreferenceHelper.contains(activity, "VoicePassword")
                        && !PreferenceHelper.getString(activity, "VoicePassword").isEmpty()) {
                    // The hint is the first two characters of the stored secret; a stored PIN 1234
                    // shows "Password Hint :- 12".
                    voiceHintTextView.setText("Password Hint :- " + PreferenceHelper.getString(activity, "VoicePassword").substring(0, 2));
                    Log.e("PreviewActivity-12", "initViewAction -> VOICE_PASSWORD");
                }
                if (PreferenceHelper.contains(activity, "PinPassword")
                        && !PreferenceHelper.getString(activity, "PinPassword").isEmpty()) {
                    pinHintTextView.setText("Password Hint :- " + PreferenceHelper.getString(activity, "PinPassword").substring(0, 2));
                    Log.e("PreviewActivity-13", "initViewAction -> PIN_PASSWORD");
                }
                if (PreferenceHelper.contains(activity, "pattern_code")
                        && !PreferenceHelper.getString(activity, "pattern_code").isEmpty()) {
                    patternHintTextView.setText("Password Hint :- " + PreferenceHelper.getString(activity, "pattern_code").substring(0, 2));
                    Log.e("PreviewActivity-14", "initViewAction -> PATTERN_PASSWORD");
                }
            } else {
                voiceHintTextView.setVisibility(View.INVISIBLE);
                pinHintTextView.setVisibility(View.INVISIBLE);
                patternHintTextView.setVisibility(View.INVISIBLE);
            }
        } else {
            voiceHintTextView.setVisibility(View.INVISIBLE);
            pinHintTextView.setVisibility(View.INVISIBLE);
            patternHintTextView.setVisibility(View.INVISIBLE);
        }
        Calendar instance = Calendar.getInstance();
        // hh is the 12-hour clock without an AM/PM marker, so 14:05 shows as "02:05".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("EEEE, MMMM dd");
        timeTextView.setText(simpleDateFormat.format(instance.getTime()));
        dateTextView.setText(simpleDateFormat2.format(instance.getTime()));

        applyCustomFont();

        // The first refresh happens one second after this initial render.
        handler.postDelayed(timeUpdater, 1000);
        // Created only once, so running setupInitialState again does not make a second recognizer.
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        }


        // A 3 by 3 grid; with input turned off below, the pattern view only shows and cannot be
        // drawn on.
        patternLockView.setDotCount(3);
        patternLockView.setDotNormalSize((int) com.andrognito.patternlockview.utils.ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
        patternLockView.setPathWidth((int) com.andrognito.patternlockview.utils.ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
        patternLockView.setViewMode(0);
        patternLockView.setDotAnimationDuration(150);
        patternLockView.setPathEndAnimationDuration(100);
        patternLockView.setInStealthMode(false);
        patternLockView.setTactileFeedbackEnabled(true);
        patternLockView.setInputEnabled(false);
        // PIN is chosen only when it is exactly 4 characters, and pattern only when it is longer
        // than 3. The pattern check runs second, so a stored pattern wins over a stored PIN. If
        // neither applies, passwordType stays empty.
        if (PreferenceHelper.contains(activity, "PinPassword")
                && !PreferenceHelper.getString(activity, "PinPassword").isEmpty()) {
            if (PreferenceHelper.getString(activity, "PinPassword").length() == 4) {
                backupPatternImage.setImageResource(R.drawable.ic_pin);
                passwordType = "PinPassword";
            }
        }
        if (PreferenceHelper.contains(activity, "pattern_code")
                && !PreferenceHelper.getString(activity, "pattern_code").isEmpty()) {
            if (PreferenceHelper.getString(activity, "pattern_code").length() > 3) {
                backupPatternImage.setImageResource(R.drawable.ic_pattern);
                passwordType = "PatternPassword";
            }
        }

    }

    /**
     * The backup icon and the voice icon both go to onClick, which switches between the layouts.
     */
    private void setClickListeners() {
        backupPatternImage.setOnClickListener(this);
        voiceImage.setOnClickListener(this);
        flashOnImageView.setOnClickListener(this);
    }

    // Slides the voice layout out and the backup (PIN or pattern) layout in.
    private void showPasswordLayout() {
        // The two icons trade places: once the backup layout is showing, only the voice icon can
        // be tapped, and onClick does the reverse.
        backupPatternImage.setVisibility(View.INVISIBLE);
        voiceImage.setVisibility(View.VISIBLE);
        // slide_left_in drives the outgoing voice layout and slide_right_in the incoming PIN or
        // pattern layout.
        Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_left_in);
        animation.setStartOffset(0);
        Animation animation2 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_right_in);
        animation2.setStartOffset(0);
        // If neither type matches, no layout changes.
        if (passwordType.equals("PinPassword")) {
            voiceLayout.setVisibility(View.INVISIBLE);
            pinLayout.setVisibility(View.VISIBLE);
            patternLayout.setVisibility(View.INVISIBLE);
            voiceLayout.startAnimation(animation);
            pinLayout.startAnimation(animation2);
        } else if (passwordType.equals("PatternPassword")) {
            voiceLayout.setVisibility(View.INVISIBLE);
            pinLayout.setVisibility(View.INVISIBLE);
            patternLayout.setVisibility(View.VISIBLE);
            voiceLayout.startAnimation(animation);
            patternLayout.startAnimation(animation2);
        }
    }

    /**
     * Only the time view gets the typeface; the date keeps the layout's font.
     */
    final void applyCustomFont() {
        if (!fontName.isEmpty()) {
            // The asset path is "font/" plus the stored name, so fontStyle2 must hold a file name
            // such as "name.ttf" that exists in assets/font.
            Typeface createFromAsset = Typeface.createFromAsset(activity.getAssets(), "font/" + fontName);
            timeTextView.setTypeface(createFromAsset);
        } else {
            Typeface createFromAsset = Typeface.createFromAsset(activity.getAssets(), "font/helvetica_bold.ttf");
            timeTextView.setTypeface(createFromAsset);
        }
    }

    private void bindViews() {
        voiceLayout = findViewById(R.id.cl_pre_voice);
        pinLayout = findViewById(R.id.cl_pre_pin);
        patternLayout = findViewById(R.id.cl_pre_pattern);
        lockViewLayout = findViewById(R.id.cl_lockView);

        voiceProgressCard = findViewById(R.id.voice_progress_card);
        patternLockView = findViewById(R.id.plv_pattern_patternlockview);
        backupPatternImage = findViewById(R.id.iv_pre_backup_pattern);
        voiceImage = findViewById(R.id.iv_pre_voice);
        mainImageView = findViewById(R.id.iv_main);
        flashOnImageView = findViewById(R.id.iv_pre_flash_on);
        timeTextView = findViewById(R.id.txt_pre_time);
        dateTextView = findViewById(R.id.txt_pre_date);
        voiceHintTextView = findViewById(R.id.txt_voice_pass_hint);
        pinHintTextView = findViewById(R.id.txt_pin_pass_hint);
        patternHintTextView = findViewById(R.id.txt_pattern_pass_hint);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_preview);
        activity = this;

        // The banner is added to fl_adplaceholder in code and loads independently of the preview
        // views.
        AdView adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.fl_adplaceholder)).addView(adView);
        adView.loadAd();

        // Order matters: bindViews fills the view fields, setupInitialState uses them, and the
        // listeners are attached last.
        bindViews();
        setupInitialState();
        setClickListeners();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Switching is blocked while voiceProgressCard is visible, so layouts cannot change while
        // a voice check is shown.
        int id = view.getId();
        if (id != R.id.iv_pre_backup_pattern) {
            if (id != R.id.iv_pre_flash_on) {
                // Goes back to the voice layout and swaps the icons again, so the backup icon is
                // the one that can be tapped next.
                if (id == R.id.iv_pre_voice && voiceProgressCard.getVisibility() != View.VISIBLE) {
                    voiceLayout.setVisibility(View.VISIBLE);
                    pinLayout.setVisibility(View.INVISIBLE);
                    patternLayout.setVisibility(View.INVISIBLE);

                    backupPatternImage.setVisibility(View.VISIBLE);
                    voiceImage.setVisibility(View.INVISIBLE);

                    Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_left_in);
                    animation.setStartOffset(0);
                    // With neither type set, only the voice layout animates.
                    if (passwordType.equals("PinPassword")) {
                        // The outgoing layout gets slide_left_in and the voice layout
                        // slide_right_in.
                        pinLayout.startAnimation(animation);
                    } else if (passwordType.equals("PatternPassword")) {
                        patternLayout.startAnimation(animation);
                    }
                    Animation animation2 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_right_in);
                    animation2.setStartOffset(0);
                    voiceLayout.startAnimation(animation2);
                }
            } else {
                voiceProgressCard.getVisibility();
            }
        } else if (voiceProgressCard.getVisibility() != View.VISIBLE) {
            // Backup icon tapped: show the PIN or pattern layout matching passwordType.
            showPasswordLayout();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts loading the shared interstitial each time the screen returns to the foreground
        // while ApplicationClass reports none loaded.
        if (!ApplicationClass.getInstance().isAdLoaded()) {
            ApplicationClass.getInstance().loadInterstitialAd();
        }
    }
}
