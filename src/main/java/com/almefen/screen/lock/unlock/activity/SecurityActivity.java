/*
 * Shows a security-question dialog over the saved wallpaper and sets up ads around it. onCreate
 * initializes Unity Ads and a Facebook banner and loads the wallpaper into iv_main. It then reads
 * the "what" extra and opens the dialog, which forwards that value to its show listener. The
 * dialog's behaviour lives in helper classes that receive this activity and the dialog's views: a
 * spinner of questions, an answer field with a clear button, and submit and cancel rows. onResume
 * requests the shared interstitial when none is loaded.
 */
package com.almefen.screen.lock.unlock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.AppData;

import java.util.ArrayList;
import java.util.List;

public class SecurityActivity extends AppCompatActivity {

    int state;
    boolean enabled = true;
    private SecurityActivity activity;
    private ImageView mainImage;
    /**
     * Copy of the "what" intent extra; getStringExtra gives null when the extra is absent, and
     * that null is passed on to the dialog's show listener.
     */
    String whatValue;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Toast.makeText(this.activity, "Back", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        this.activity = this;

        UnityAds.initialize(this, ApplicationClass.adId, ApplicationClass.isEnabled);
        UnityAds.setListener(new SecurityAdListener(this));
        // When the Unity SDK is already initialized, the placement is loaded and
        // SecurityAdShowTask runs 100 ms later; otherwise SecurityAdLoadTask is posted with the
        // same delay.
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.mediaType);
            new Handler().postDelayed(new SecurityAdShowTask(this), 100);
        } else {
            new Handler().postDelayed(new SecurityAdLoadTask(this), 100);
        }

        // This load and readiness check run whichever branch was taken above, so the ad can show
        // here at once when the placement is already ready.
        UnityAds.load(ApplicationClass.mediaType);
        if (UnityAds.isReady(ApplicationClass.mediaType)) {
            UnityAds.show(this, ApplicationClass.mediaType);
        }

        // A 50 dp Facebook banner is created, added to the fl_adplaceholder frame and asked to
        // load.
        AdView adView = new AdView(SecurityActivity.this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);
        adContainer.addView(adView);
// Request an ad
        adView.loadAd();
        this.mainImage = findViewById(R.id.iv_main);
        AppData.loadWallpaper(this.activity, this.mainImage);
        this.whatValue = getIntent().getStringExtra("what");
        showSecurityQuestion(this.activity, whatValue);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The toast does not consume the back key event, because the default
        // handling still runs below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(this.activity, "Event->", Toast.LENGTH_SHORT).show();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared interstitial is requested again on each resume in which ApplicationClass
        // reports none loaded.
        if (!ApplicationClass.getInstance().isAdLoaded()) {
            ApplicationClass.getInstance().loadInterstitialAd();
        }
    }

    /**
     * Builds and shows the security-question dialog. context is cast to Activity to read the
     * screen width, so it must be an Activity; onCreate passes this.
     */
    private void showSecurityQuestion(Context context, String what) {
        Dialog dialog = new Dialog(context);
        // FEATURE_NO_TITLE has to be requested before setContentView, or
        // the call throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_security_ques);
        // The width is 95% of the screen, for example 1080 px gives 1026 px.
        dialog.getWindow().setLayout((int) (((double) ((Activity) context).getResources().getDisplayMetrics().widthPixels) * 0.95d), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back dismisses the dialog, but a tap outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        EditText et_enteranswer = dialog.findViewById(R.id.et_enteranswer);
        LinearLayout im_remove = dialog.findViewById(R.id.im_remove);
        LinearLayout ln_submit = dialog.findViewById(R.id.ln_submit);
        LinearLayout ln_cancle = dialog.findViewById(R.id.ln_cancle);
        TextView txt_submit = dialog.findViewById(R.id.txt_submit);
        TextView txt_cancle = dialog.findViewById(R.id.txt_cancle);
        TextView tv_msg = dialog.findViewById(R.id.tv_msg);
        TextView tv_question = dialog.findViewById(R.id.tv_question);
        LinearLayout lnr_que = dialog.findViewById(R.id.lnr_que);
        LinearLayout lnr_ans = dialog.findViewById(R.id.lnr_ans);
        Spinner spinner = dialog.findViewById(R.id.spinner_d);
        TextView tv_q = dialog.findViewById(R.id.tv_q);
        TextView tv_a = dialog.findViewById(R.id.tv_a);
        // SecurityQuestionDialogListener runs when the dialog appears and receives the text views,
        // spinner, cancel row and the what value.
        dialog.setOnShowListener(new SecurityQuestionDialogListener(this, et_enteranswer, tv_q, tv_a, what, ln_cancle, tv_question, spinner, tv_msg, txt_cancle, txt_submit, context));
        et_enteranswer.requestFocus();
        // Index 0 is the prompt string, so the five real questions sit at positions 1 to 5 of the
        // spinner.
        List<String> questions = new ArrayList();
        questions.add(context.getString(R.string.select_your_questions));
        questions.add(context.getString(R.string.fav_movie));
        questions.add(context.getString(R.string.fav_food));
        questions.add(context.getString(R.string.fav_actress));
        questions.add(context.getString(R.string.lucky_number));
        questions.add(context.getString(R.string.born_city));
        // A one-element array lets the spinner listener store the chosen question where the submit
        // listener can read it, since both receive the same array.
        final String[] selectedQuestion = new String[]{""};
        et_enteranswer.addTextChangedListener(new AnswerColorWatcher(this, et_enteranswer, txt_submit, context));
        im_remove.setOnClickListener(new ClearAnswerListener(this, et_enteranswer));
        spinner.setAdapter(new ArrayAdapter(context, R.layout.spinner_layout, questions));
        spinner.setOnItemSelectedListener(new SecurityItemSelectedListener(this, spinner, et_enteranswer, selectedQuestion));
        ln_cancle.setOnClickListener(new DismissClickListener(this, dialog));
        ln_submit.setOnClickListener(new SecurityAnswerClickListener(this, spinner, selectedQuestion, context, et_enteranswer, dialog, tv_question));
        // If show throws, the error is only logged and the activity stays open with no dialog.
        try {
            dialog.show();
        } catch (Exception e) {
            Log.e("SecurityActivity-1", "selectSecurityStep: -->>> ERROE-->>");
        }

        // The dismiss listener is attached after show, so it covers any later dismissal of the
        // dialog.
        dialog.setOnDismissListener(new SecurityDismissListener(this));
    }
}
