/*
 * Collects a four-digit PIN from an on-screen keypad twice and, when both entries match, saves it
 * under "PinPassword" and blanks a stored "pattern_code" longer than three characters. Digit and
 * clear buttons edit the pin string through appendDigit and deleteLastDigit, each followed by
 * updateDots, which colours four dot images to show how many digits are in. The confirm button's
 * text is the step state: on "Next" the entry moves to confirmedPin, and on "Confirm" the new
 * entry is compared with it. A match either finishes this screen with BackupActivity.instance or
 * opens SecurityActivity under request code 100 to pick a backup question, whose result
 * onActivityResult stores. Unity and Facebook ads start in onCreate, and onResume requests an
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.AppData;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

public class PinPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used as the Context for toasts, PreferenceHelper calls, intents and colour lookups.
     */
    private PinPasswordActivity activity;
    private ConstraintLayout dotContainer;
    private ImageButton clearButton;
    private ImageView backButton;
    /**
     * Digits entered so far, zero to four characters; appendDigit and deleteLastDigit keep it
     * within that range.
     */
    private String pin = "";

    private ImageView dot1;
    private ImageView dot2;
    private ImageView dot3;
    private ImageView dot4;

    private Button digit1Button;
    private Button digit2Button;
    private Button digit3Button;
    private Button digit4Button;
    private Button digit5Button;
    private Button digit6Button;
    private Button digit7Button;
    private Button digit8Button;
    private Button digit9Button;
    private Button digit0Button;
    private Button confirmButton;

    /**
     * First entry saved by Next; it is compared with pin on Confirm and written to preferences on
     * a match.
     */
    private String confirmedPin = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_password);
        this.activity = this;

        // Unity Ads is initialised on every creation; if the SDK already reports itself
        // initialised an ad is loaded and PinAdShowTask runs 100 ms later, otherwise
        // PinUnityLoadRunnable runs after the same delay.
        UnityAds.initialize(PinPasswordActivity.this, ApplicationClass.adId, ApplicationClass.isEnabled);
        UnityAds.setListener(new PinUnityAdsListener(PinPasswordActivity.this));
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.mediaType);
            new Handler().postDelayed(new PinAdShowTask(PinPasswordActivity.this), 100);
        } else {
            new Handler().postDelayed(new PinUnityLoadRunnable(PinPasswordActivity.this), 100);
        }

        // A second load follows whichever branch ran above, and the ad is shown at once only when
        // the SDK already reports it ready.
        UnityAds.load(ApplicationClass.mediaType);
        if (UnityAds.isReady(ApplicationClass.mediaType)) {
            UnityAds.show(this, ApplicationClass.mediaType);
        }

        // Banner 50 dp high, using the unit id from string resources, added to the
        // fl_adplaceholder frame before it loads.
        AdView adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);
        adContainer.addView(adView);
        adView.loadAd();

        // initViews must run before setClickListeners, which dereferences every button it looks
        // up.
        AppData.setup(this.activity);

        initViews();
        requestPermissionIfNeeded();
        setClickListeners();
    }

    /**
     * Fills every view field; all later methods assume these lookups have already run.
     */
    private void initViews() {
        dotContainer = findViewById(R.id.cl_pin_dot);
        clearButton = findViewById(R.id.btn_pin_clear);
        backButton = findViewById(R.id.ll_pin_back);

        dot1 = findViewById(R.id.iv_pin_dot_1);
        dot2 = findViewById(R.id.iv_pin_dot_2);
        dot3 = findViewById(R.id.iv_pin_dot_3);
        dot4 = findViewById(R.id.iv_pin_dot_4);

        digit1Button = findViewById(R.id.btn_pin_1);
        digit2Button = findViewById(R.id.btn_pin_2);
        digit3Button = findViewById(R.id.btn_pin_3);
        digit4Button = findViewById(R.id.btn_pin_4);
        digit5Button = findViewById(R.id.btn_pin_5);
        digit6Button = findViewById(R.id.btn_pin_6);
        digit7Button = findViewById(R.id.btn_pin_7);
        digit8Button = findViewById(R.id.btn_pin_8);
        digit9Button = findViewById(R.id.btn_pin_9);
        digit0Button = findViewById(R.id.btn_pin_0);
        confirmButton = findViewById(R.id.btn_pin_confirm);
    }

    /**
     * Requests the permission AppData reports missing without waiting for the user's answer.
     */
    private void requestPermissionIfNeeded() {
        if (AppData.needsPermission(PinPasswordActivity.this)) {
            AppData.requestPermission(PinPasswordActivity.this);
        }
    }

    /**
     * Every button routes to this activity's onClick, which tells them apart by view id.
     */
    private void setClickListeners() {
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        digit1Button.setOnClickListener(this);
        digit2Button.setOnClickListener(this);
        digit3Button.setOnClickListener(this);
        digit4Button.setOnClickListener(this);
        digit5Button.setOnClickListener(this);
        digit6Button.setOnClickListener(this);
        digit7Button.setOnClickListener(this);
        digit8Button.setOnClickListener(this);
        digit9Button.setOnClickListener(this);
        digit0Button.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            if (resultCode != RESULT_CANCELED) {
                return;
            }

            // On cancel with both backup keys present, an empty value reopens the question screen
            // with a reminder, while two non-empty values finish this screen and
            // BackupActivity.instance; with either key absent the screen simply stays open.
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
        Log.e("PinPasswordActivity-1", "onBackPressed -> ");
    }

    public void onClick(View v) {
        // Maps each keypad id to its digit; clear, confirm and back have their own handlers, and
        // any other id is ignored.
        switch (v.getId()) {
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
            case R.id.btn_pin_clear:
                deleteLastDigit();
                return;
            case R.id.btn_pin_confirm:
                handleConfirm();
                return;
            case R.id.ll_pin_back:
                onBackPressed();
                return;
            default:
                return;
        }
    }

    /**
     * Presses beyond the fourth digit are dropped: with pin "123", pressing 4 gives "1234", and a
     * further press leaves it unchanged and the dots untouched.
     */
    private void appendDigit(String digit) {
        if (this.pin.length() < 4) {
            this.pin += digit;
            updateDots();
        }
    }

    /**
     * Does nothing on an empty pin, so repeated clear presses never go below zero digits.
     */
    private void deleteLastDigit() {
        if (this.pin.length() > 0) {
            this.pin = dropLastChar(this.pin);
            updateDots();
        }
    }

    /**
     * Returns null or empty input unchanged; otherwise removes one trailing character, so "123"
     * becomes "12".
     */
    private String dropLastChar(String str) {
        return (str == null || str.length() == 0) ? str : str.substring(0, str.length() - 1);
    }

    /**
     * Colours the first pin.length() dots with selectPinDot and the rest with unselectPinDot; a
     * two-digit pin, for example, lights dots 1 and 2 and dims 3 and 4. Lengths outside zero to
     * four leave the dots as they are.
     */
    private void updateDots() {

        switch (this.pin.length()) {
            case 0:
                this.dot1.setColorFilter(this.activity.getResources().getColor(R.color.unselectPinDot));
                this.dot2.setColorFilter(this.activity.getResources().getColor(R.color.unselectPinDot));
                this.dot3.setColorFilter(this.activity.getResources().getColor(R.color.unselectPinDot));
                this.dot4.setColorFilter(this.activity.getResources().getColor(R.color.unselectPinDot));
                return;
            case 1:
                this.dot1.setColorFilter(this.activity.getResources().getColor(R.color.selectPinDot));
                this.dot2.setColorFilter(this.activity.getResources().getColor(R.color.unselectPinDot));
                this.dot3.setColorFilter(this.activity.getResources().getColor(R.color.unselectPinDot));
                this.dot4.setColorFilter(this.activity.getResources().getColor(R.color.unselectPinDot));
                return;
            case 2:
                this.dot1.setColorFilter(this.activity.getResources().getColor(R.color.selectPinDot));
                this.dot2.setColorFilter(this.activity.getResources().getColor(R.color.selectPinDot));
                this.dot3.setColorFilter(this.activity.getResources().getColor(R.color.unselectPinDot));
                this.dot4.setColorFilter(this.activity.getResources().getColor(R.color.unselectPinDot));
                return;
            case 3:
                this.dot1.setColorFilter(this.activity.getResources().getColor(R.color.selectPinDot));
                this.dot2.setColorFilter(this.activity.getResources().getColor(R.color.selectPinDot));
                this.dot3.setColorFilter(this.activity.getResources().getColor(R.color.selectPinDot));
                this.dot4.setColorFilter(this.activity.getResources().getColor(R.color.unselectPinDot));
                return;
            case 4:
                this.dot1.setColorFilter(this.activity.getResources().getColor(R.color.selectPinDot));
                this.dot2.setColorFilter(this.activity.getResources().getColor(R.color.selectPinDot));
                this.dot3.setColorFilter(this.activity.getResources().getColor(R.color.selectPinDot));
                this.dot4.setColorFilter(this.activity.getResources().getColor(R.color.selectPinDot));
                return;
            default:
                return;
        }
    }

    /**
     * Runs the two-step flow keyed on the button's text; any other text makes the press do
     * nothing.
     */
    private void handleConfirm() {
        String buttonText = this.confirmButton.getText().toString();
        String confirmButtonNext = "Next";
        String confirmButtonConfirm = "Confirm";
        if (buttonText.equals(confirmButtonNext)) {
            // Next accepts only a full four-digit entry; a shorter one shows the toast and keeps
            // both the digits and the Next state.
            if (this.pin.isEmpty() || this.pin.length() != 4) {
                Toast.makeText(this.activity, "Please Enter Your 4 Digits Pin Password to Create Your Pin Password", Toast.LENGTH_SHORT).show();
                return;
            }
            // The first entry is moved aside and the dots cleared so the same keypad collects the
            // repeat under the Confirm state.
            this.confirmedPin = this.pin;
            this.pin = "";
            updateDots();
            this.confirmButton.setText(confirmButtonConfirm);
        } else if (buttonText.equals(confirmButtonConfirm)) {
            // An incomplete repeat counts as wrong: the dots shake and reset, while confirmedPin
            // and the Confirm state are kept so only the repeat is re-entered.
            if (this.pin.isEmpty() || this.pin.length() != 4) {
                Toast.makeText(this, "Wrong Pin Password Please Enter Correct 4 Digit Pin Password", Toast.LENGTH_SHORT).show();
                shakeWrongPin();
                this.pin = "";
                updateDots();
                return;
            } else if (this.pin.equals(this.confirmedPin)) {
                String mprefPinPassword = "PinPassword";
                PreferenceHelper.putString(this.activity, mprefPinPassword, this.confirmedPin);
                StringBuilder sb = new StringBuilder();
                String message = "Your PinPassword is -> ";
                sb.append(message);
                sb.append(this.confirmedPin);
                Toast.makeText(this.activity, sb.toString(), Toast.LENGTH_SHORT).show();
                // Saving a PIN blanks a pattern longer than three characters, so only one lock
                // kind remains set.
                String mprefpatterncode = "pattern_code";
                if (PreferenceHelper.contains(this.activity, mprefpatterncode) && !PreferenceHelper.getString(this.activity, mprefpatterncode).isEmpty() && PreferenceHelper.getString(this.activity, mprefpatterncode).length() > 3) {
                    PreferenceHelper.putString(this.activity, mprefpatterncode, "");
                }
                // Both backup keys holding non-empty values close this screen and
                // BackupActivity.instance; an empty value or a missing key opens SecurityActivity
                // with "newPIN" under request code 100 instead.
                boolean backupExists = PreferenceHelper.contains(this.activity, "backup_question") && PreferenceHelper.contains(this.activity, "backup_answer");
                if (backupExists) {
                    if (PreferenceHelper.getString(this.activity, "backup_question").isEmpty() || PreferenceHelper.getString(this.activity, "backup_answer").isEmpty()) {
                        Intent intent = new Intent(this.activity, SecurityActivity.class);
                        intent.putExtra("what", "newPIN");
                        startActivityForResult(intent, 100);
                        return;
                    }
                    if (BackupActivity.instance != null) {
                        BackupActivity.instance.finish();
                    }
                    finish();
                    return;
                }
                Intent intent = new Intent(this.activity, SecurityActivity.class);
                intent.putExtra("what", "newPIN");
                startActivityForResult(intent, 100);
                return;
            } else {
                // A full but different repeat gets the same reset as an incomplete one, keeping
                // confirmedPin for the next try.
                Toast.makeText(this, "Wrong Pin Password Please Enter Correct 4 Digit Pin Password", Toast.LENGTH_SHORT).show();
                shakeWrongPin();
                this.pin = "";
                updateDots();
                return;
            }
        }
    }

    /**
     * Shakes the dot row, cl_pin_dot, with the shake_anim animation.
     */
    private void shakeWrongPin() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        findViewById(R.id.cl_pin_dot).startAnimation(shake);
    }

    @Override
    protected void onResume() {
        // Requests an interstitial every time the screen returns to the front, unless
        // ApplicationClass reports one already loaded.
        super.onResume();

        if (!ApplicationClass.getInstance().isAdLoaded()) {
            ApplicationClass.getInstance().loadInterstitialAd();
        }
    }

}
