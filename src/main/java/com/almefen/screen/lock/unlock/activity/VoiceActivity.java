/*
 * Screen that sets a spoken password. Tapping the mic starts the system speech recognizer, and
 * onActivityResult puts the first recognized phrase into userPassText. The confirm button then
 * runs a two-step flow chosen by its own label. In the Next step the phrase is stored; in the
 * Confirm step a second phrase must match it ignoring case, and on a match it is saved under
 * VoicePassword. onCreate sets up Unity Ads and a Facebook banner before looking up views. Back
 * presses go through the shared interstitial in ApplicationClass, and VoiceInterstitialListener
 * finishes the activity after it.
 */
package com.almefen.screen.lock.unlock.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.AppData;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Locale;

public class VoiceActivity
  extends AppCompatActivity
  implements View.OnClickListener, c.b.a.a.a.d_2.b_2
{
  /**
   * Self reference set at the start of onCreate; it is the Context for toasts, preferences,
   * billing and dialogs.
   */
  private VoiceActivity activity;
  private TextView hintText,userPassText, errorText;
  private c.b.a.a.a.d_2 billingProcessor;
  private FrameLayout adPlaceholder ;
  /**
   * Phrase captured in the Next step. The Confirm step compares against it, and it stays empty
   * until Next succeeds.
   */
  private String voicePassword = "";
  private Button confirmButton;
  private LinearLayout userPassLayout;
  private ImageView micButton,removeAdsButton,backButton;
  private ProgressDialog progressDialog;

  /**
   * Set to true when a 4-character PinPassword or a pattern_code longer than 3 characters is
   * stored; it decides whether a successful confirm opens BackupActivity.
   */
  private boolean hasPasswordSet = false;
  /**
   * Request code 100 ties startActivityForResult to its case in onActivityResult; because it is a
   * compile-time constant it can serve as a switch case label.
   */
  final protected int speechRequestCode = 100;
  /**
   * Both keys are filled from string resources in initPasswordState.
   */
  private String productKey = "";
  private String licenseKey = "";


  /**
   * Works only when the shared interstitial is not loaded. It detaches the old listener, clears
   * the field, asks ApplicationClass to load a new ad, and attaches a fresh
   * VoiceInterstitialListener. The last step reads interstitialAd again, so loadInterstitialAd
   * must store a non-null ad in that field, or setAdListener throws.
   */
  final void reloadInterstitialAd(){
    if(!ApplicationClass.getInstance().interstitialAd.isAdLoaded()) {
      ApplicationClass.getInstance().interstitialAd.setAdListener(null);
      ApplicationClass.getInstance().interstitialAd = null;
      ApplicationClass.getInstance().loadInterstitialAd();
      ApplicationClass.getInstance().interstitialAd.setAdListener(new VoiceInterstitialListener(this));
    }
  }

  /**
   * Two-step flow keyed on the confirm button's label. Next stores a non-empty phrase, clears the
   * field, shows the retry prompt and relabels the button Confirm. Confirm compares the new phrase
   * with voicePassword ignoring case, so "Open Door" matches "open door".
   */
  private void handleConfirm(){
    // The switch compares exact, case-sensitive label text, and any other label does nothing.
    switch (confirmButton.getText().toString()) {
      case "Next":
        if (!userPassText.getText().toString().isEmpty()) {
          voicePassword = userPassText.getText().toString();
          userPassText.setText("");
          userPassLayout.setVisibility(View.INVISIBLE);
          hintText.setVisibility(View.INVISIBLE);
          errorText.setVisibility(View.VISIBLE);
          errorText.setText("Click Mick And Speek Your Voice Password again.");
          confirmButton.setText("Confirm");
        } else {
          Toast.makeText(activity, "Please Click Mick And Speek Your Voice Password.", Toast.LENGTH_SHORT).show();
        }
        break;

      case "Confirm": // Confirm
        if (!userPassText.getText().toString().isEmpty()) {
          // On a mismatch the label stays Confirm and voicePassword is kept, so the user repeats
          // only the second step.
          if (!userPassText.getText().toString().equalsIgnoreCase(voicePassword)) {
            userPassText.setText("");
            userPassLayout.setVisibility(View.INVISIBLE);
            hintText.setVisibility(View.INVISIBLE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("Your Voice Password does not match please try again.");
          } else {
            // Set Voice Lock
            PreferenceHelper.putString(activity, "VoicePassword", voicePassword);
            Toast.makeText(activity, "Your VoicePassword is -> " + voicePassword, Toast.LENGTH_SHORT).show();

            // When no PIN or pattern is stored, the user goes on to BackupActivity with a slide
            // animation; in both cases this screen finishes.
            if (!hasPasswordSet) {
              startActivity(new Intent(activity, BackupActivity.class));
              overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
            finish();
          }
        } else {
          Toast.makeText(activity, "Please Click Mick And Speek to Confirm Your Voice Password.", Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }

  /**
   * Builds a free-form recognition intent with the device's default language tag and the
   * speech_prompt text. The availability check skips the launch when no recognition service
   * exists. The catch covers an intent that still finds no activity to handle it.
   */
  private void startSpeechRecognition() {
    Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
    intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
    intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault().toLanguageTag());
    intent.putExtra("android.speech.extra.PROMPT", getString(R.string.speech_prompt));
    if (SpeechRecognizer.isRecognitionAvailable(activity)) {
      try {
        Log.e("VoiceActivity-10", "onMicClicked -> try");
        // The result comes back in onActivityResult under speechRequestCode.
        startActivityForResult(intent, speechRequestCode);
      } catch (ActivityNotFoundException e) {
        Log.e("VoiceActivity-11", "onMicClicked -> catch");
        Toast t = Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT);
        t.show();
      }
    } else {
      Log.e("VoiceActivity-12", "onMicClicked -> else");
      Toast.makeText(getApplicationContext(), "No selected voice recognition service", Toast.LENGTH_SHORT).show();
      errorText.setText("No selected voice recognition service");
    }
  }

  /**
   * Puts the share icon on the top-right button and hides the banner container; called from the
   * purchase callback a(String, l).
   */
  private void resetShareIcon() {
    removeAdsButton.setImageResource(R.mipmap.share);
    adPlaceholder.setVisibility(View.GONE);
  }

  /**
   * Opens a chooser for a plain-text message with the app name and a store address built from
   * getPackageName. Any exception, such as no share target, is printed and ignored.
   */
  private void shareApp() {

    Log.e("click", "share_app: ");
    try {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
      String shareMessage = "Download this amazing " + getString(R.string.app_name).toLowerCase() + " app from play store\n\n\n";
      shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
      intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
      startActivity(Intent.createChooser(intent, "choose one"));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Binds the view fields. It has to run after setContentView and before initPasswordState and
   * setClickListeners, which use these views.
   */
  private void findViews() {
    userPassLayout = findViewById(R.id.ll_voice_user_pass);
    backButton = findViewById(R.id.iv_voice_back);
    micButton = findViewById(R.id.iv_voice_mic);
    removeAdsButton = findViewById(R.id.main_remove_ads);
    hintText = findViewById(R.id.txt_voice_hint);
    userPassText = findViewById(R.id.txt_voice_user_pass);
    errorText = findViewById(R.id.txt_voice_error);
    confirmButton = findViewById(R.id.btn_voice_confirm);
    adPlaceholder = findViewById(R.id.fl_adplaceholder);
  }

  /**
   * Creates the billing object with this activity as its callback and calls c on it, then reads
   * the product and license keys, clears the phrase field and sets hasPasswordSet from the stored
   * credentials.
   */
  private void initPasswordState() {
    billingProcessor = new c.b.a.a.a.d_2(activity, licenseKey, this);
    billingProcessor.c();
    productKey = activity.getString(R.string.ads_product_key);
    licenseKey = activity.getString(R.string.licenseKey);

    userPassText.setText("");
    //Check if user password already exists
    if (PreferenceHelper.contains(activity, "PinPassword")) {
      // A PIN counts only at exactly 4 characters: "1234" sets the flag, "123" does not.
      if (!PreferenceHelper.getString(activity, "PinPassword").isEmpty() && PreferenceHelper.getString(activity, "PinPassword").length() == 4) {
        hasPasswordSet = true;
      }
    }

    if (PreferenceHelper.contains(activity, "pattern_code")) {
      // A pattern counts above 3 characters, the same length test that PatternPasswordListener
      // uses.
      if (!PreferenceHelper.getString(activity, "pattern_code").isEmpty() && PreferenceHelper.getString(activity, "pattern_code").length() > 3) {
        hasPasswordSet = true;
      }
    }

    // The button starts as a share button, and its click goes to shareApp.
    removeAdsButton.setVisibility(View.VISIBLE);
    removeAdsButton.setImageResource(R.mipmap.share);
  }

  private void setClickListeners() {
    backButton.setOnClickListener(this);
    micButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    removeAdsButton.setOnClickListener(this);
  }

  /**
   * For the speech request with RESULT_OK, it shows the first, top-ranked candidate in
   * userPassText along with the phrase row and hint, and hides the error text. A cancelled or
   * failed result leaves the screen as it was. Every result, speech or not, then also goes to
   * super and to billingProcessor.a.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Log.e("REQ_CODE_SPEECH_INPUT", "onActivityResult -> resultCode -> " + resultCode);
    switch (requestCode) {
      case speechRequestCode:
        if (resultCode == RESULT_OK) {
          ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
          userPassText.setText(result.get(0));
          userPassLayout.setVisibility(View.VISIBLE);
          hintText.setVisibility(View.VISIBLE);
          errorText.setVisibility(View.INVISIBLE);
        }
        break;
    }

    super.onActivityResult(requestCode, resultCode, data);

    if (billingProcessor != null)
      if (!billingProcessor.a(requestCode, resultCode, data)) {
        super.onActivityResult(requestCode, resultCode, data);
      }
  }

  /**
   * If ApplicationClass shows the interstitial, the activity stays open and a
   * VoiceInterstitialListener is attached to finish it on dismissal or error. Otherwise it
   * finishes at once. super.onBackPressed is never called, so finish is the only way out.
   */
  public void onBackPressed() {
    if(ApplicationClass.getInstance().showInterstitialAd()){
      ApplicationClass.getInstance().interstitialAd.setAdListener(new VoiceInterstitialListener(this));
    }else{
      finish();
    }
  }

  /**
   * Dispatches by view id. Three ids start speech recognition, the confirm button runs
   * handleConfirm, and main_remove_ads shares the app.
   */
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_voice_back:
        onBackPressed();
        break;
      case R.id.iv_google_mic:
      case R.id.iv_voice_mic:
      case R.id.txt_google_try:
        startSpeechRecognition();
        break;
      case R.id.btn_voice_confirm:
        handleConfirm();
        break;
      case R.id.main_remove_ads:
        shareApp();
        break;
    }
  }

  /**
   * Called when the activity is first created.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_voice);
    activity = this;

    // for unity ad
    UnityAds.initialize(this, ApplicationClass.adId, ApplicationClass.isEnabled);
    // The listener set here has empty callbacks, so Unity Ads events never change this screen.
    UnityAds .setListener(new VoiceUnityAdsListener(this));
    // If the SDK is already initialized, the placement is loaded and a show attempt is posted 100
    // ms later. Otherwise only a load is posted after 100 ms, and no delayed show follows.
    if (UnityAds.isInitialized()) {
      UnityAds.load(ApplicationClass.mediaType);
      new Handler().postDelayed(new VoiceAdShowTask(VoiceActivity.this), 100);
    } else {
      new Handler().postDelayed(new VoiceAdLoadTask(VoiceActivity.this), 100);
    }
    // After either branch, one more load and an immediate show attempt run; the show happens only
    // if the placement already reports ready.
    UnityAds.load(ApplicationClass.mediaType);
    if (UnityAds.isReady(ApplicationClass.mediaType)) {
      UnityAds.show(this, ApplicationClass.mediaType);
    }

    // The banner is added to fl_adplaceholder, the same container that resetShareIcon hides after
    // a purchase.
    AdView adView1 = new AdView(VoiceActivity.this, VoiceActivity.this.getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
    FrameLayout faceBookAdViewContainer1 = VoiceActivity.this.findViewById(R.id.fl_adplaceholder);
    faceBookAdViewContainer1.addView(adView1);
    adView1.loadAd();

    // View lookup happens after the ad setup but before initPasswordState and setClickListeners,
    // which dereference the view fields.
    findViews();
    initPasswordState();
    setClickListeners();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Log.e("VoiceActivity-2", "onDestroy -> ");
  }

  protected void onPause() {
    super.onPause();
    Log.e("VoiceActivity", "onPause -> ");
  }

  /**
   * On each resume without a loaded interstitial, it asks ApplicationClass to load one, which
   * keeps an ad available for onBackPressed.
   */
  protected void onResume() {
    super.onResume();
    if(!ApplicationClass.getInstance().isAdLoaded())
    {
      ApplicationClass.getInstance().loadInterstitialAd();
    }
    Log.e("VoiceActivity", "onResume -> ");
  }

  @Override
  public void a(int errorCode, Throwable error) {
  }

  /**
   * Dismisses the progress dialog if it is showing and stores is_ads_removed as true. It then
   * swaps in the share icon, hides the banner and shows the remove_ads_msg dialog.
   */
  @Override
  public void a(String productId, c.b.a.a.a.l details) {

    if (progressDialog != null && progressDialog.isShowing())
      progressDialog.dismiss();

    Log.e("onProductPurchased", "Purchased");
    PreferenceHelper.putBoolean(activity, "is_ads_removed", true);
    resetShareIcon();
    AppData.showMessageDialog(activity, activity.getString(R.string.app_name), activity.getString(R.string.remove_ads_msg));
  }

  @Override
  public void m() {
  }

  @Override
  public void o() {
  }


}
