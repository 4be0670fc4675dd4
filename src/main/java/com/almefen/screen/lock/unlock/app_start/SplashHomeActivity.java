/*
 * Home screen shown after the splash. It shows a banner ad, requests storage permission, and
 * subscribes to a Firebase node whose ads fill static lists read by a grid and by full-screen ad
 * dialogs. Leaving and opening the policy screen follow one pattern. If
 * ApplicationClass.showInterstitialAd returns true, a listener is attached that opens the next
 * screen on dismissal. Otherwise a full-screen dialog shows a random otherAppAds entry, and an
 * empty list or any exception opens the next screen directly. Helper listener classes in this
 * package hold the activity and call its package-private methods; the dialog field is shared, so
 * buttons act on whichever dialog was built last.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.database.FirebaseDatabase;
import com.karumi.dexter.Dexter;
import com.almefen.screen.lock.unlock.ApplicationClass;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.activity.ExitActivity;
import com.almefen.screen.lock.unlock.activity.PolicyActivity;
import com.almefen.screen.lock.unlock.utils.AdsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SplashHomeActivity extends Activity {
    /**
     * Ads from the database minus this app's own listing. Because it is static, the click
     * listeners, the grid adapter and the full-screen dialogs all see one list, which
     * AdsLoadListener refills in place.
     */
    public static List<AdsModel> otherAppAds = new ArrayList();
    /**
     * Every ad from the last database snapshot, in order; otherAppAds is filtered from it.
     */
    public static List<AdsModel> allAds = new ArrayList();
    /**
     * Set to this in onCreate; requestStoragePermission casts it to Activity, so it must be
     * assigned before that call.
     */
    Context context;
    private ImageView startButton;
    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    /**
     * Replaced on each loadNativeAd call, so only the newest native ad is reachable from here.
     */
    NativeAd nativeAd;
    /**
     * Shared slot for whichever dialog was built last, either the back dialog or a full-screen ad
     * dialog; the exit buttons read it at click time.
     */
    Dialog dialog;
    /**
     * Permissions still missing, as filled by checkAndCollectPermissions;
     * onRequestPermissionsResult reads it by index alongside the grant results.
     */
    ArrayList<String> permissionsNeeded = new ArrayList();
    /**
     * Set just before showPermissionDialog so the dialog adds the camera message, and reset right
     * after.
     */
    private boolean showCameraRationale = false;
    /**
     * Created without a looper argument, so it is bound to the looper of the thread that creates
     * the activity.
     */
    private Handler handler = new Handler();
    private Runnable placeholderRunnable = new NoOpRunnable(this);

    /**
     * Acts only when the shared interstitial is not loaded. It drops the old instance's listener
     * and reference, asks ApplicationClass to load again, then attaches InterstitialReloadListener
     * to the new instance. That last step relies on loadInterstitialAd having assigned
     * interstitialAd before returning. A still-loaded ad is left as is.
     */
    final void reloadInterstitial() {
        if (!ApplicationClass.getInstance().interstitialAd.isAdLoaded()) {
            ApplicationClass.getInstance().interstitialAd.setAdListener(null);
            ApplicationClass.getInstance().interstitialAd = null;
            ApplicationClass.getInstance().loadInterstitialAd();
            ApplicationClass.getInstance().interstitialAd.setAdListener(new InterstitialReloadListener(this));
        }
    }

    /**
     * Called by the back dialog's Yes button; exit goes through the interstitial-or-dialog choice
     * in showExitAd.
     */
    final void proceedToExit() {
        showExitAd();
    }

    /**
     * Runs from onCreate; Dexter checks and requests permission to write external storage and
     * reports to a PermissionsListener.
     */
    private void requestStoragePermission() {
        Dexter.withActivity((Activity) this.context).withPermissions("android.permission.WRITE_EXTERNAL_STORAGE").withListener(new PermissionsListener(this)).check();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 101 posts the no-op placeholderRunnable with zero delay, so returning from
        // that request has no visible effect here; other codes only reach the superclass.
        if (requestCode == 101) {
            this.handler.postDelayed(this.placeholderRunnable, 0);
        }
    }

    /**
     * Back never finishes the activity directly; it always opens the exit confirmation dialog.
     */
    public void onBackPressed() {
        showBackDialog();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The fullscreen window flag is set before the content view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be set before initStartButton and the findViewById calls below, or those
        // lookups find no views.
        setContentView(R.layout.activity_splash_home);
        this.context = this;
        initStartButton();
        // Starts the Firebase subscription early; the ad grid and the full-screen ad lists fill in
        // whenever the first snapshot arrives.
        loadAdsFromDatabase();
        // The banner is created in code with a 50 dp height and added to the placeholder frame
        // before it loads.
        AdView adView = new AdView(this, getResources().getString(R.string.facebook_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.fl_adplaceholder)).addView(adView);
        adView.loadAd();
        requestStoragePermission();
        this.startButton.setOnClickListener(new PermissionClickListener(this));
    }

    /**
     * For request code 1, records one Boolean per grant result. If any was denied, on Android M
     * and above it asks, for each permission in permissionsNeeded, whether a rationale should be
     * shown. Any true rationale ends with a toast; otherwise a permission dialog follows.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled.
        if (requestCode == 1) {
            // These raw lists hold Boolean objects from Boolean.valueOf, which returns the shared
            // TRUE and FALSE instances, so the == comparison below compares values.
            ArrayList results = new ArrayList();
            ArrayList rationales = new ArrayList();
            for (int grantResult : grantResults) {
                boolean granted = true;
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
                results.add(Boolean.valueOf(granted));
            }
            System.out.println("==========permissiopn--->>>>>>> " + results);
            // When every permission was granted, nothing happens here.
            if (results.contains(false)) {
                for (int i = 0; i < this.permissionsNeeded.size(); i++) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        rationales.add(Boolean.valueOf(shouldShowRequestPermissionRationale(this.permissionsNeeded.get(i))));
                    }
                }
                // A true rationale means the system still lets the app ask again, so only a toast
                // is shown and no dialog.
                if (rationales.contains(true)) {
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                    return;
                }
                // No rationale is true at this point, so rationales.get(0) is FALSE and the flag
                // is set exactly when the first grant failed. Example: CAMERA denied without a
                // rationale gives results [false] and rationales [false], so the camera message is
                // shown.
                try {
                    System.out.println("=======" + results.get(0) + "....." + rationales.get(0));
                    if (results.get(0) == rationales.get(0)) {
                        this.showCameraRationale = true;
                    }
                } catch (Exception unused) {
                    if (this.permissionsNeeded.get(0).equals("android.permission.CAMERA")) {
                        this.showCameraRationale = true;
                    }
                }
                showPermissionDialog();
                // Reset after the dialog is built, because showPermissionDialog reads the flag
                // synchronously; the next request then starts without it.
                this.showCameraRationale = false;
            }
        }
    }

    /**
     * Builds a non-cancelable, full-screen, transparent dialog showing one random entry from
     * otherAppAds, and stores it in this.dialog. With an empty list, or if any step throws, it
     * opens ExitActivity instead.
     */
    final void showExitFullScreenAd() {
        try {
            if (otherAppAds.size() > 0) {
                // nextInt(size) gives 0 to size-1, for example 0 to 4 for five ads; the same index
                // feeds the title, the image and both click listeners, so they all refer to one
                // ad.
                int index = new Random().nextInt(otherAppAds.size());
                this.dialog = new Dialog(this, android.R.style.Theme);
                this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.dialog.setContentView(R.layout.activity_full_screen_ads);
                this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                this.dialog.setCancelable(false);
                ImageView imageView = this.dialog.findViewById(R.id.iv_ad_image);
                RelativeLayout relativeLayout = this.dialog.findViewById(R.id.fl_ad_image);
                ImageView cornerImage = this.dialog.findViewById(R.id.iv_corner_ad);
                ProgressBar progressBar = this.dialog.findViewById(R.id.progressBar);
                TextView textView = this.dialog.findViewById(R.id.tv_app_name);
                LinearLayout splashFullLayout = this.dialog.findViewById(R.id.sfl_main);
                RelativeLayout imageRoot = this.dialog.findViewById(R.id.rll_ad_image);
                Button cancelButton = this.dialog.findViewById(R.id.btn_cancel);
                Button downloadButton = this.dialog.findViewById(R.id.btn_download);
                RelativeLayout relativeLayout3 = this.dialog.findViewById(R.id.relative);
                // The image frame stays hidden until AdImageLoadCallback reports a successful
                // load, which also hides the spinner.
                relativeLayout.setVisibility(View.INVISIBLE);
                textView.setText(otherAppAds.get(index).name);
                // ExitAdLayoutListener is handed the image root and is called on global layout
                // passes of its view tree.
                imageRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ExitAdLayoutListener(this, imageRoot));
                com.squareup.picasso.Picasso.with(this).load(otherAppAds.get(index).imgurl).into(imageView, new AdImageLoadCallback(this, relativeLayout, progressBar, textView));
                imageView.setOnClickListener(new AdItemClickListener(this, index));
                Animation animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                Animation animZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
                // The shake animation is attached to the download button, and its listener
                // receives the button and the animation itself; each zoom listener receives the
                // opposite zoom animation.
                downloadButton.setAnimation(shakeAnimation);
                shakeAnimation.setAnimationListener(new ExitShakeAnimationListener(this, downloadButton, shakeAnimation));
                animZoomIn.setAnimationListener(new ExitZoomInAnimationListener(this, null, animZoomOut));
                animZoomOut.setAnimationListener(new ExitZoomOutAnimationListener(this, null, animZoomIn));
                downloadButton.setOnClickListener(new AdDownloadClickListener(this, index));
                // Cancel is handled by ExitDialogListener; back cannot close the dialog because it
                // is not cancelable.
                cancelButton.setOnClickListener(new ExitDialogListener(this));
                this.dialog.show();
                return;
            }
            // With no cross-promotion ads loaded yet, go straight to the exit screen.
            startActivity(new Intent(this, ExitActivity.class));
        } catch (Exception unused) {
            startActivity(new Intent(this, ExitActivity.class));
        }
    }

    /**
     * Same dialog as showExitFullScreenAd but wired to the policy listeners; on an empty list or
     * any exception it opens PolicyActivity with the right_in/left_out slide instead.
     */
    final void showPolicyFullScreenAd() {
        try {
            if (otherAppAds.size() > 0) {
                int index = new Random().nextInt(otherAppAds.size());
                this.dialog = new Dialog(this, android.R.style.Theme);
                this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.dialog.setContentView(R.layout.activity_full_screen_ads);
                this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                this.dialog.setCancelable(false);
                ImageView imageView = this.dialog.findViewById(R.id.iv_ad_image);
                RelativeLayout relativeLayout = this.dialog.findViewById(R.id.fl_ad_image);
                ImageView cornerImage = this.dialog.findViewById(R.id.iv_corner_ad);
                ProgressBar progressBar = this.dialog.findViewById(R.id.progressBar);
                TextView textView = this.dialog.findViewById(R.id.tv_app_name);
                LinearLayout splashFullLayout = this.dialog.findViewById(R.id.sfl_main);
                RelativeLayout imageRoot = this.dialog.findViewById(R.id.rll_ad_image);
                Button cancelButton = this.dialog.findViewById(R.id.btn_cancel);
                Button downloadButton = this.dialog.findViewById(R.id.btn_download);
                RelativeLayout relativeLayout3 = this.dialog.findViewById(R.id.relative);
                relativeLayout.setVisibility(View.INVISIBLE);
                textView.setText(otherAppAds.get(index).name);
                imageRoot.getViewTreeObserver().addOnGlobalLayoutListener(new PolicyAdLayoutListener(this, imageRoot));
                // LoadStateListener receives the same frame, spinner and title that the exit path
                // gives AdImageLoadCallback.
                com.squareup.picasso.Picasso.with(this).load(otherAppAds.get(index).imgurl).into(imageView, new LoadStateListener(this, relativeLayout, progressBar, textView));
                imageView.setOnClickListener(new PlayUrlClickListener(this, index));
                Animation animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                Animation animZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
                downloadButton.setAnimation(shakeAnimation);
                shakeAnimation.setAnimationListener(new PolicyShakeAnimationListener(this, downloadButton, shakeAnimation));
                animZoomIn.setAnimationListener(new PolicyZoomInAnimationListener(this, null, animZoomOut));
                animZoomOut.setAnimationListener(new PolicyZoomOutAnimationListener(this, null, animZoomIn));
                downloadButton.setOnClickListener(new PlayUrlTapListener(this, index));
                cancelButton.setOnClickListener(new PolicyClickListener(this));
                this.dialog.show();
                return;
            }
            startActivity(new Intent(this.context, PolicyActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } catch (Exception unused) {
            startActivity(new Intent(this.context, PolicyActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Builds the exit confirmation dialog in the shared dialog field, starts a native ad load for
     * it and wires the rate, Yes and No buttons. The listeners are attached after show, which
     * still works because clicks arrive later on the main thread.
     */
    private void showBackDialog() {
        this.dialog = new Dialog(this);
        this.dialog.setContentView(R.layout.back_dialoghome);
        this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.dialog.setCancelable(false);
        Button rateNowButton = this.dialog.findViewById(R.id.btn_ratenow);
        Button noButton = this.dialog.findViewById(R.id.btn_no);
        Button yesButton = this.dialog.findViewById(R.id.btn_yes);
        // The native ad loads asynchronously; AdLoadListener is handed this dialog, and
        // bindNativeAd looks up native_ad_container in the dialog it is given.
        loadNativeAd(this.dialog);
        this.dialog.show();
        rateNowButton.setOnClickListener(new RateNowClickListener(this));
        yesButton.setOnClickListener(new ExitYesClickListener(this));
        noButton.setOnClickListener(new ExitNoClickListener(this));
    }

    /**
     * addValueEventListener keeps the listener subscribed, so AdsLoadListener runs for the first
     * read and again on every later change under data_mbcp.
     */
    private void loadAdsFromDatabase() {
        FirebaseDatabase.getInstance().getReference("data_mbcp").addValueEventListener(new AdsLoadListener(this));
    }

    /**
     * Checks only CAMERA. The list is cleared first so repeated calls don't accumulate, and the
     * method returns true when nothing is missing.
     */
    final boolean checkAndCollectPermissions() {
        this.permissionsNeeded.clear();
        // Any result other than granted from the check marks CAMERA as still needed.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            this.permissionsNeeded.add("android.permission.CAMERA");
        }
        Log.e("PolicyActivity-5", "listPermissionsNeeded===>" + this.permissionsNeeded);
        return this.permissionsNeeded.isEmpty();
    }

    /**
     * Without the camera flag, the dialog has a title and buttons but no message.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permissions Required");
        if (this.showCameraRationale) {
            builder.setMessage("Please allow permissions for Camera.");
        }
        // OK goes to PermissionOkClickListener and Cancel to DialogDismissListener, both given
        // this activity.
        builder.setPositiveButton("OK", new PermissionOkClickListener(this));
        builder.setNegativeButton("Cancel", new DialogDismissListener(this));
        builder.create().show();
    }

    /**
     * When ApplicationClass.showInterstitialAd returns true, a PolicyInterstitialListener is
     * attached to the shared interstitial to open PolicyActivity on dismissal; otherwise the
     * in-house policy ad dialog is shown at once.
     */
    final void showPolicyAd() {
        if (ApplicationClass.getInstance().showInterstitialAd()) {
            ApplicationClass.getInstance().interstitialAd.setAdListener(new PolicyInterstitialListener(this));
        } else {
            showPolicyFullScreenAd();
        }
    }

    /**
     * Mirror of showPolicyAd for leaving: true attaches ExitInterstitialListener, and false shows
     * the exit ad dialog directly.
     */
    private void showExitAd() {
        if (ApplicationClass.getInstance().showInterstitialAd()) {
            ApplicationClass.getInstance().interstitialAd.setAdListener(new ExitInterstitialListener(this));
        } else {
            showExitFullScreenAd();
        }
    }

    /**
     * Tries the market scheme first so a store app can open the listing; if no activity handles
     * it, it falls back to the web details page for the same package.
     */
    final void openRateApp() {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException unused) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void initStartButton() {
        this.startButton = findViewById(R.id.start);
    }

    /**
     * Each call creates a new NativeAd, replacing the field; AdLoadListener receives the target
     * dialog.
     */
    private void loadNativeAd(Dialog dialog) {
        this.nativeAd = new NativeAd(this, getString(R.string.facebook_native_id));
        this.nativeAd.setAdListener(new AdLoadListener(this, dialog));
        this.nativeAd.loadAd();
    }

    /**
     * Fills the dialog's native_ad_container with a newly inflated fb_native_layout and binds the
     * ad's texts. The ad is unregistered first, detaching it from any earlier views before
     * registerViewForInteraction ties it to the new ones. Calling this twice on one dialog adds a
     * second inflated layout.
     */
    final void bindNativeAd(Dialog dialog, NativeAd nativeAd) {
        nativeAd.unregisterView();
        this.nativeAdContainer = dialog.findViewById(R.id.native_ad_container);
        // Inflated with attachToRoot false so the container's layout params apply, then added
        // explicitly on the next line.
        this.nativeAdView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fb_native_layout, this.nativeAdContainer, false);
        this.nativeAdContainer.addView(this.nativeAdView);
        LinearLayout adChoicesContainer = this.nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, this.nativeAdContainer);
        // Cleared before inserting, so the AdChoices container holds exactly one options view, at
        // index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView adIconView = this.nativeAdView.findViewById(R.id.native_ad_icon);
        TextView titleView = this.nativeAdView.findViewById(R.id.native_ad_title);
        MediaView mediaView = this.nativeAdView.findViewById(R.id.native_ad_media);
        TextView socialContextView = this.nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView bodyView = this.nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabelView = this.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button callToActionButton = this.nativeAdView.findViewById(R.id.native_ad_call_to_action);
        titleView.setText(nativeAd.getAdvertiserName());
        bodyView.setText(nativeAd.getAdBodyText());
        socialContextView.setText(nativeAd.getAdSocialContext());
        // Without a call to action the button is hidden but keeps its space.
        callToActionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToActionButton.setText(nativeAd.getAdCallToAction());
        sponsoredLabelView.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are registered as clickable; media and icon
        // are passed separately to the registration call.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleView);
        clickableViews.add(callToActionButton);
        nativeAd.registerViewForInteraction(this.nativeAdView, mediaView, adIconView, clickableViews);
    }
}
