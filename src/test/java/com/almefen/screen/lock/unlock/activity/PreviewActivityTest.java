/*
 * Drives the lock screen through every unlock route and checks that right input unlocks while
 * wrong input keeps the lock. Each test seeds PreferenceHelper keys before start(), because the
 * activity reads them while it is created. start() then builds it with overlay permission granted
 * and runs the main looper. The tests act on the overlay reached through toastText's root view,
 * because the lock controls are not in the activity's content view. assertUnlocked and
 * assertLocked tell the two outcomes apart by the shared LockEnable flag and the activity's
 * finishing state.
 */
package com.almefen.screen.lock.unlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSettings;

import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;


/** The lock screen as ScreenStateReceiver starts it: voice, PIN, pattern, fingerprint, forgot and torch. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    /**
     * Robolectric gives each test a fresh application, so stored keys from one test do not carry
     * into the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the lock screen with the intent ScreenStateReceiver sends; it shows its overlay and sets LockEnable. */
    private PreviewActivity start() {
        // Set before the activity is built, so the permission is already in force when setup()
        // runs the creation callbacks.
        ShadowSettings.setCanDrawOverlays(true);
        // These are the receiver's flags. NEW_TASK is what Android requires to start an activity
        // from a non-activity context, and SINGLE_TOP reuses a lock screen that is already on top.
        Intent intent = new Intent(app, PreviewActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // Runs the messages the activity posted during setup, so the overlay and its listeners
        // exist before the test acts.
        shadowOf(Looper.getMainLooper()).idle();
        // Every test starts locked. assertUnlocked later checks that this same flag has gone back
        // to false.
        assertTrue(PreferenceHelper.getBoolean(app, "LockEnable"));
        return activity;
    }

    /** The overlay view the lock screen added through WindowManager. */
    private static View overlay(PreviewActivity activity) {
        // toastText sits inside the overlay, so its root view is the top of the overlay, and every
        // lock control can be found from there by id.
        return activity.toastText.getRootView();
    }

    /**
     * Clicks happen in the order given, so a PIN is entered digit by digit; for example 2, 5, 8, 0
     * enters "2580".
     */
    private static void click(PreviewActivity activity, int... ids) {
        for (int id : ids) {
            overlay(activity).findViewById(id).performClick();
        }
    }

    private static String message(PreviewActivity activity) {
        return activity.toastText.getText().toString();
    }

    private void assertUnlocked(PreviewActivity activity) {
        // Unlocking shows up in three ways that must all hold: an ACTION_MAIN intent with
        // CATEGORY_HOME is started, LockEnable is cleared, and the activity is finishing.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(PreferenceHelper.getBoolean(app, "LockEnable"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Still locked means the flag is still set and the activity has not begun finishing.
     */
    private void assertLocked(PreviewActivity activity) {
        assertTrue(PreferenceHelper.getBoolean(app, "LockEnable"));
        assertFalse(activity.isFinishing());
    }

    private static void speak(PreviewActivity activity, String words) {
        // The mic is tapped first so the recognizer is listening. The shadow then hands the
        // listener a results bundle whose only candidate is the phrase.
        click(activity, R.id.iv_voice_mic);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        shadowOf(activity.speechRecognizer).triggerOnResults(results);
    }

    @Test
    public void matchingVoiceUnlocks() {
        // The saved phrase has capitals and the spoken one does not, so the unlock below shows
        // that the comparison ignores case.
        PreferenceHelper.putString(app, "VoicePassword", "Open Sesame");
        PreviewActivity activity = start();
        // No PIN or pattern saved: the backup icon has no layout to bring in.
        click(activity, R.id.iv_pre_backup_pattern, R.id.iv_pre_voice);
        // The voice icon brings the voice card back into view after the backup icon was tapped.
        assertEquals(View.VISIBLE, overlay(activity).findViewById(R.id.cl_pre_voice).getVisibility());
        // Back only stops listening; the mic keeps its recognizer.
        activity.onBackPressed();
        // The later speak() reuses this same recognizer, so it has to still be alive here.
        assertFalse(shadowOf(activity.speechRecognizer).isDestroyed());
        speak(activity, "open sesame");
        assertUnlocked(activity);
    }

    @Test
    public void matchingPinUnlocks() {
        PreferenceHelper.putString(app, "VoicePassword", "Open Sesame");
        PreferenceHelper.putString(app, "PinPassword", "2580");
        PreviewActivity activity = start();
        // A saved PinPassword makes the backup icon open the PIN pad. The fourth digit completes
        // 2580 and unlocks with no confirm tap.
        click(activity, R.id.iv_pre_backup_pattern, R.id.btn_pin_2, R.id.btn_pin_5, R.id.btn_pin_8, R.id.btn_pin_0);
        assertUnlocked(activity);
    }

    @Test
    public void matchingPatternUnlocks() {
        PreferenceHelper.putString(app, "VoicePassword", "Open Sesame");
        // pattern_code holds the dot indices in drawing order, so "0125" is dots 0, 1, 2 and then
        // 5.
        PreferenceHelper.putString(app, "pattern_code", "0125");
        PreviewActivity activity = start();
        click(activity, R.id.iv_pre_backup_pattern);
        // The draw helper from PatternPasswordActivityTest feeds these dots to the pattern view
        // the activity holds.
        PatternPasswordActivityTest.draw(activity.patternLockView, 0, 1, 2, 5);
        assertUnlocked(activity);
    }

    @Test
    public void fingerprintUnlocks() {
        // Fingerprint unlock needs all of these set before start(): the saved flag, the
        // permission, hardware with one enrolled print, and a secure keyguard.
        PreferenceHelper.putBoolean(app, "FingerPrintSave", true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        // Adds the test AndroidKeyStore provider so that keystore type can be obtained in the JVM.
        // The finally block removes it again, so later tests see the usual providers.
        Security.addProvider(new FingerPrintPasswordActivityTest.AndroidKeyStore());
        try {
            PreviewActivity activity = start();
            // Reports a successful scan to the callback the activity registered while it started.
            fingerprints.authenticationSucceeds();
            assertUnlocked(activity);
        } finally {
            Security.removeProvider("AndroidKeyStore");
        }
    }

    @Test
    public void wrongVoiceOrPinKeepsTheLock() {
        PreferenceHelper.putString(app, "VoicePassword", "Open Sesame");
        PreferenceHelper.putString(app, "PinPassword", "2580");
        PreviewActivity activity = start();
        // The saved phrase appears inside the spoken one but is not the whole of it, and that is
        // rejected.
        speak(activity, "open sesame please");
        assertEquals("Password do not match please try again.", message(activity));
        // After the failed voice try the PIN pad is still reachable. Entering 1234 fails, and its
        // message replaces the voice message in toastText.
        click(activity, R.id.iv_pre_backup_pattern, R.id.btn_pin_1, R.id.btn_pin_2, R.id.btn_pin_3, R.id.btn_pin_4);
        assertEquals("Wrong Pass code", message(activity));
        assertLocked(activity);
    }

    @Test
    public void shortOrWrongPatternKeepsTheLock() {
        PreferenceHelper.putString(app, "VoicePassword", "Open Sesame");
        PreferenceHelper.putString(app, "pattern_code", "0125");
        PreviewActivity activity = start();
        click(activity, R.id.iv_pre_backup_pattern);
        // Two dots are under the four-dot minimum and give the length message. Four wrong dots (6,
        // 7, 8, 5) give the mismatch message instead.
        PatternPasswordActivityTest.draw(activity.patternLockView, 0, 1);
        assertEquals("Please connect minimum 4 dots to create your pattern.", message(activity));
        PatternPasswordActivityTest.draw(activity.patternLockView, 6, 7, 8, 5);
        assertEquals("Please draw correct pattern.", message(activity));
        assertLocked(activity);
        // The message does not stay up: within two seconds of looper time toastText is hidden
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, activity.toastText.getVisibility());
    }

    @Test
    public void forgotWithStoredQuestionChecksTheAnswer() {
        PreferenceHelper.putString(app, "backup_question", app.getString(R.string.fav_food));
        PreferenceHelper.putString(app, "backup_answer", "Lasagne");
        // Index 2 goes with the food question, the same index the spinner selection saves in the
        // next test.
        PreferenceHelper.putInt(app, "backup item", 2);
        PreviewActivity activity = start();
        click(activity, R.id.iv_pre_forgot);
        View card = overlay(activity);
        EditText answer = card.findViewById(R.id.et_enteranswer);
        assertEquals(app.getString(R.string.fav_food), ((TextView) card.findViewById(R.id.tv_question)).getText().toString());

        // A prefix and a different word both fail and leave the lock in place.
        for (String wrong : new String[]{"Lasa", "Spaghetti"}) {
            answer.setText(wrong);
            click(activity, R.id.ln_submit);
            assertEquals("Doesn't match", String.valueOf(answer.getError()));
            assertLocked(activity);
        }
        // Lower case with a trailing space still matches "Lasagne", so the answer is trimmed and
        // compared without regard to case.
        answer.setText("lasagne ");
        click(activity, R.id.ln_submit);
        assertUnlocked(activity);
    }

    @Test
    public void forgotWithoutQuestionSavesTheChosenOneAndUnlocks() {
        // No backup question is stored, so the forgot card offers the spinner to choose one.
        PreviewActivity activity = start();
        click(activity, R.id.iv_pre_forgot);
        View card = overlay(activity);
        ((Spinner) card.findViewById(R.id.spinner_d)).setSelection(2);
        // The selection reaches its listener through the looper, so the looper is run before the
        // answer is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) card.findViewById(R.id.et_enteranswer)).setText("Lasagne");
        // Submitting stores the question text, the answer and the spinner index, then unlocks at
        // once.
        click(activity, R.id.ln_submit);
        assertEquals(app.getString(R.string.fav_food), PreferenceHelper.getString(app, "backup_question"));
        assertEquals("Lasagne", PreferenceHelper.getString(app, "backup_answer"));
        assertEquals(2, PreferenceHelper.getInt(app, "backup item"));
        assertUnlocked(activity);
    }

    @Test
    public void torchIconsSwitchTheTorch() {
        // A camera with a flash unit is registered as id "0" before start(), so the activity finds
        // it when it looks for a torch.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", back);
        PreviewActivity activity = start();
        // Each icon sets torch mode on camera "0", and the test reads it back from the shadow.
        click(activity, R.id.iv_pre_flash_on);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        click(activity, R.id.iv_pre_flash_off);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }
}
