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
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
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

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/** The lock screen as ScreenStateReceiver starts it: voice, PIN, pattern, fingerprint, forgot and torch. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the lock screen with the intent ScreenStateReceiver sends; it shows its overlay and sets LockEnable. */
    private PreviewActivity start() {
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent(app, PreviewActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceHelper.getBoolean(app, "LockEnable"));
        return activity;
    }

    /** The overlay view the lock screen added through WindowManager. */
    private static View overlay(PreviewActivity activity) {
        return activity.toastText.getRootView();
    }

    private static void click(PreviewActivity activity, int... ids) {
        for (int id : ids) {
            overlay(activity).findViewById(id).performClick();
        }
    }

    private static String message(PreviewActivity activity) {
        return activity.toastText.getText().toString();
    }

    private void assertUnlocked(PreviewActivity activity) {
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(PreferenceHelper.getBoolean(app, "LockEnable"));
        assertTrue(activity.isFinishing());
    }

    private void assertLocked(PreviewActivity activity) {
        assertTrue(PreferenceHelper.getBoolean(app, "LockEnable"));
        assertFalse(activity.isFinishing());
    }

    private static void speak(PreviewActivity activity, String words) {
        click(activity, R.id.iv_voice_mic);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        shadowOf(activity.speechRecognizer).triggerOnResults(results);
    }

    /** Draws through the given dots (row, column pairs) of the 3x3 pattern grid. */
    private static void draw(PreviewActivity activity, int... dots) {
        View grid = activity.patternLockView;
        float cell = grid.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            float x = (dots[i + 1] + 0.5f) * cell, y = (dots[i] + 0.5f) * cell;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == dots.length - 2) {
                grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void matchingVoiceUnlocks() {
        PreferenceHelper.putString(app, "VoicePassword", "Open Sesame");
        PreviewActivity activity = start();
        speak(activity, "open sesame");
        assertUnlocked(activity);
    }

    @Test
    public void matchingPinUnlocks() {
        PreferenceHelper.putString(app, "VoicePassword", "Open Sesame");
        PreferenceHelper.putString(app, "PinPassword", "2580");
        PreviewActivity activity = start();
        click(activity, R.id.iv_pre_backup_pattern, R.id.btn_pin_2, R.id.btn_pin_5, R.id.btn_pin_8, R.id.btn_pin_0);
        assertUnlocked(activity);
    }

    @Test
    public void matchingPatternUnlocks() {
        PreferenceHelper.putString(app, "VoicePassword", "Open Sesame");
        PreferenceHelper.putString(app, "pattern_code", "0125");
        PreviewActivity activity = start();
        click(activity, R.id.iv_pre_backup_pattern);
        draw(activity, 0, 0, 0, 1, 0, 2, 1, 2);
        assertUnlocked(activity);
    }

    @Test
    public void fingerprintUnlocks() {
        PreferenceHelper.putBoolean(app, "FingerPrintSave", true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        Security.addProvider(new FakeAndroidKeyStore());
        try {
            PreviewActivity activity = start();
            fingerprints.authenticationSucceeds();
            assertUnlocked(activity);
        } finally {
            Security.removeProvider("AndroidKeyStore");
        }
    }

    /** The JVM has no "AndroidKeyStore"; this one keeps generated AES keys in memory by alias. */
    static final class FakeAndroidKeyStore extends Provider {
        static final Map<String, Key> KEYS = new HashMap<>();

        FakeAndroidKeyStore() {
            super("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static final class Generator extends KeyGeneratorSpi {
            private String alias;

            @Override protected void engineInit(SecureRandom random) { }
            @Override protected void engineInit(int size, SecureRandom random) { }
            @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
                alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
            }
            @Override protected SecretKey engineGenerateKey() {
                SecretKey key = new SecretKeySpec(new byte[16], "AES");
                KEYS.put(alias, key);
                return key;
            }
        }

        public static final class Store extends KeyStoreSpi {
            @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
            @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
            @Override public Certificate engineGetCertificate(String alias) { return null; }
            @Override public Date engineGetCreationDate(String alias) { return null; }
            @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
            @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
            @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
            @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
            @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
            @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
            @Override public int engineSize() { return KEYS.size(); }
            @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
            @Override public void engineStore(OutputStream stream, char[] password) { }
            @Override public void engineLoad(InputStream stream, char[] password) { }
        }
    }

    @Test
    public void wrongVoiceOrPinKeepsTheLock() {
        PreferenceHelper.putString(app, "VoicePassword", "Open Sesame");
        PreferenceHelper.putString(app, "PinPassword", "2580");
        PreviewActivity activity = start();
        speak(activity, "open sesame please");
        assertEquals("Password do not match please try again.", message(activity));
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
        draw(activity, 0, 0, 0, 1);
        assertEquals("Please connect minimum 4 dots to create your pattern.", message(activity));
        draw(activity, 2, 0, 2, 1, 2, 2, 1, 2);
        assertEquals("Please draw correct pattern.", message(activity));
        assertLocked(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, activity.toastText.getVisibility());
    }

    @Test
    public void forgotWithStoredQuestionChecksTheAnswer() {
        PreferenceHelper.putString(app, "backup_question", app.getString(R.string.fav_food));
        PreferenceHelper.putString(app, "backup_answer", "Lasagne");
        PreferenceHelper.putInt(app, "backup item", 2);
        PreviewActivity activity = start();
        click(activity, R.id.iv_pre_forgot);
        View card = overlay(activity);
        EditText answer = card.findViewById(R.id.et_enteranswer);
        assertEquals(app.getString(R.string.fav_food), ((TextView) card.findViewById(R.id.tv_question)).getText().toString());

        for (String wrong : new String[]{"Lasa", "Spaghetti"}) {
            answer.setText(wrong);
            click(activity, R.id.ln_submit);
            assertEquals("Doesn't match", String.valueOf(answer.getError()));
            assertLocked(activity);
        }
        answer.setText("lasagne ");
        click(activity, R.id.ln_submit);
        assertUnlocked(activity);
    }

    @Test
    public void forgotWithoutQuestionSavesTheChosenOneAndUnlocks() {
        PreviewActivity activity = start();
        click(activity, R.id.iv_pre_forgot);
        View card = overlay(activity);
        ((Spinner) card.findViewById(R.id.spinner_d)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) card.findViewById(R.id.et_enteranswer)).setText("Lasagne");
        click(activity, R.id.ln_submit);
        assertEquals(app.getString(R.string.fav_food), PreferenceHelper.getString(app, "backup_question"));
        assertEquals("Lasagne", PreferenceHelper.getString(app, "backup_answer"));
        assertEquals(2, PreferenceHelper.getInt(app, "backup item"));
        assertUnlocked(activity);
    }

    @Test
    public void torchIconsSwitchTheTorch() {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", back);
        PreviewActivity activity = start();
        click(activity, R.id.iv_pre_flash_on);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        click(activity, R.id.iv_pre_flash_off);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }
}
