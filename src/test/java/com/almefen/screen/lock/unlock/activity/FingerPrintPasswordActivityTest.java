/*
 * Drives FingerPrintPasswordActivity under Robolectric through its fingerprint row. When the saved
 * FingerPrintSave flag is off, a tap opens the scan dialog, and a successful scan sets the flag
 * and finishes the screen. When the flag is on, a tap clears it. setUp makes every check pass by
 * default: overlay and fingerprint permissions, detected hardware with one enrolled print, a
 * secure keyguard and an in-memory AndroidKeyStore provider. That way each test breaks only the
 * condition it examines. AppData.lockSecondsLeft and the security provider are process-wide, so
 * tearDown resets both.
 */
package com.almefen.screen.lock.unlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.AppData;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadow.api.Shadow;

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
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/** Jobs 39-40: the fingerprint row on BackupActivity's fingerprint screen, turned on by a scan and off by a tap. */
@RunWith(RobolectricTestRunner.class)
public class FingerPrintPasswordActivityTest {

    /** Robolectric has no "AndroidKeyStore"; this in-memory one holds the AES key the screen makes for its scan. */
    public static class AndroidKeyStore extends Provider {
        /**
         * Keys for every Generator and Store instance, by alias. The map is static so a key made
         * by the generator is found by a later KeyStore lookup. Nothing in this class clears it,
         * so keys outlive a single test.
         */
        static final Map<String, Key> KEYS = new HashMap<>();

        public AndroidKeyStore() {
            // The provider must carry the exact name "AndroidKeyStore", so that getInstance calls
            // naming that provider resolve to the two nested classes below.
            super("AndroidKeyStore", 1.0, "test key store");
            // Each entry maps "type.algorithm" to a class name that the JCA creates by reflection.
            // That is why both nested classes are public static with no-argument constructors.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static class Generator extends KeyGeneratorSpi {
            private String alias;

            /**
             * Only this overload records anything. It casts the spec to KeyGenParameterSpec, so
             * any other spec type throws ClassCastException. The other two overloads leave alias
             * unchanged, which is null if no spec init came first.
             */
            @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
                alias = ((android.security.keystore.KeyGenParameterSpec) spec).getKeystoreAlias();
            }
            @Override protected void engineInit(SecureRandom random) { }
            @Override protected void engineInit(int size, SecureRandom random) { }
            /**
             * Makes a random 16-byte (128-bit) AES key and files it under the alias from the last
             * spec init. A later KeyStore.getKey with that alias therefore returns the same key.
             */
            @Override protected SecretKey engineGenerateKey() {
                byte[] bytes = new byte[16];
                new SecureRandom().nextBytes(bytes);
                SecretKey key = new SecretKeySpec(bytes, "AES");
                KEYS.put(alias, key);
                return key;
            }
        }

        /**
         * Only key entries are kept, all in KEYS. Certificates, creation dates, byte-form keys,
         * store and load do nothing, so a load call always succeeds and nothing is persisted.
         */
        public static class Store extends KeyStoreSpi {
            /**
             * The password is ignored; the lookup is by alias alone and returns null for an
             * unknown alias.
             */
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

    private Application app;
    /**
     * Shadow of the fingerprint service. Tests change its hardware and enrollment state before
     * start(), and deliver scan results through it after a tap.
     */
    private ShadowFingerprintManager sensor;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each of these defaults satisfies one check; rowWhileOffReportsEachFailedCheck turns them
        // off one at a time.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions("android.permission.USE_FINGERPRINT");
        sensor = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        // One enrolled print, so the sensor reports enrolled fingerprints until a test sets that
        // false.
        sensor.setDefaultFingerprints(1);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        // Reset to -1 here and in tearDown, so a value left by another test does not carry over.
        AppData.lockSecondsLeft = -1;
        // Guarded because addProvider does not add a second provider with the same name. tearDown
        // removes it, so each test installs a fresh provider object, though the static KEYS map
        // stays filled.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStore());
        }
    }

    @After
    public void tearDown() {
        AppData.lockSecondsLeft = -1;
        Security.removeProvider("AndroidKeyStore");
    }

    private FingerPrintPasswordActivity start() {
        // Runs create, start and resume and returns the live activity. Tests call it again to get
        // a fresh screen after changing the shadows.
        return Robolectric.buildActivity(FingerPrintPasswordActivity.class).setup().get();
    }

    private static String text(FingerPrintPasswordActivity a, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void rowWhileOffScansAndSavesOnSuccess() {
        FingerPrintPasswordActivity activity = start();
        // The scan dialog stays hidden until the row is tapped.
        assertEquals(View.GONE, activity.findViewById(R.id.crdv_finger_dilog).getVisibility());
        activity.findViewById(R.id.ll_finger_pass).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.crdv_finger_dilog).getVisibility());
        assertEquals("Scan your finger", text(activity, R.id.auth_message_tv));

        // Answers the callback the activity registered when its scan started. The idle then runs
        // any main-looper work that callback posted, before the texts and the flag are checked.
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.figer_auth_succed), text(activity, R.id.auth_message_tv));
        assertEquals("Authentication succeeded.", text(activity, R.id.txt_auth_result));
        assertTrue(PreferenceHelper.getBoolean(activity, "FingerPrintSave"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowWhileOffReportsEachFailedCheck() {
        // Each block breaks one condition, restores the earlier ones and starts a new activity, so
        // the message shown belongs to that failure alone.
        sensor.setIsHardwareDetected(false);
        FingerPrintPasswordActivity activity = start();
        activity.findViewById(R.id.ll_finger_pass).performClick();
        assertEquals(activity.getString(R.string.device_doesnot_have_finger_sensor), text(activity, R.id.auth_message_tv));

        sensor.setIsHardwareDetected(true);
        shadowOf(app).denyPermissions("android.permission.USE_FINGERPRINT");
        activity = start();
        activity.findViewById(R.id.ll_finger_pass).performClick();
        assertEquals(activity.getString(R.string.fingerprint_permission_not_enable), text(activity, R.id.auth_message_tv));

        shadowOf(app).grantPermissions("android.permission.USE_FINGERPRINT");
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(false);
        activity = start();
        activity.findViewById(R.id.ll_finger_pass).performClick();
        assertEquals(activity.getString(R.string.lock_screen_not_enable), text(activity, R.id.auth_message_tv));

        // The keyguard is still insecure here, so this passes only if the no-enrolled-finger
        // message wins over the lock-screen one.
        sensor.setHasEnrolledFingerprints(false);
        activity = start();
        activity.findViewById(R.id.ll_finger_pass).performClick();
        assertEquals(activity.getString(R.string.there_is_no_finger_lock_on_device), text(activity, R.id.auth_message_tv));
        View settings = activity.findViewById(R.id.go_to_settings_btn);
        assertEquals(View.VISIBLE, settings.getVisibility());
        settings.performClick();
        // The settings button starts the security settings action. After every failed check the
        // flag is still off.
        assertEquals("android.settings.SECURITY_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(PreferenceHelper.getBoolean(activity, "FingerPrintSave"));
    }

    @Test
    public void rowWhileOnTurnsItOff() {
        // Starting with the flag on shows the check mark. The tap stores false rather than
        // removing the key, as the contains assert shows.
        PreferenceHelper.putBoolean(app, "FingerPrintSave", true);
        FingerPrintPasswordActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_finger_pass_check).getVisibility());
        activity.findViewById(R.id.ll_finger_pass).performClick();
        assertFalse(PreferenceHelper.getBoolean(activity, "FingerPrintSave"));
        assertTrue(PreferenceHelper.contains(activity, "FingerPrintSave"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_finger_pass_uncheck).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.crdv_finger_dilog).getVisibility());

        // Turned on and off again before a finger touches the sensor: that scan has stopped.
        activity.findViewById(R.id.ll_finger_pass).performClick();
        // The second tap turns the flag off again before any scan result arrives.
        activity.findViewById(R.id.ll_finger_pass).performClick();
        // The shadow may throw IllegalStateException when no scan is waiting, and that outcome is
        // accepted. Either way the flag must stay off and the screen stay open.
        try {
            sensor.authenticationSucceeds();
        } catch (IllegalStateException noScanLeft) {
            // the sensor has no scan left to answer
        }
        assertFalse(PreferenceHelper.getBoolean(activity, "FingerPrintSave"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void fifthFailureStartsLockoutCountdown() {
        FingerPrintPasswordActivity activity = start();
        activity.findViewById(R.id.ll_finger_pass).performClick();
        // Four failures show the failed message with the timer still hidden; the fifth switches to
        // the lockout text.
        for (int i = 0; i < 4; i++) {
            sensor.authenticationFails();
        }
        assertEquals(activity.getString(R.string.finger_auth_failed), text(activity, R.id.auth_message_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.txt_timer).getVisibility());

        sensor.authenticationFails();
        assertEquals("Authentication Unsucceeded.", text(activity, R.id.txt_auth_result));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_timer).getVisibility());
        // idleFor advances the paused main looper's clock. One second moves the text from 30 to
        // 29, and 31 more seconds (32 in all) runs past the 30-second end, where the timer reads
        // Done!.
        assertEquals("wait for 30 seconds.", text(activity, R.id.txt_timer));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("wait for 29 seconds.", text(activity, R.id.txt_timer));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("Done!", text(activity, R.id.txt_timer));
        assertFalse(PreferenceHelper.getBoolean(activity, "FingerPrintSave"));
    }
}
