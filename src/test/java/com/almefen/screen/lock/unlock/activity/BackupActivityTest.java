/*
 * Robolectric tests for the backup chooser and for OneTimeBackupActivity, which makes the user
 * prove the current voice password, PIN or pattern before opening a setup screen. Helpers drive
 * the screens as a user would: tapping PIN keys, drawing patterns, and answering the speech
 * recognizer through receiveResult. Each started intent is consumed as it is read, so later
 * assertions see only new starts. Missed PINs reveal a forgot button that goes to
 * SecurityActivity, and its result either stores a new question and answer or just allows the
 * setup screen to open.
 */
package com.almefen.screen.lock.unlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** The backup chooser, and OneTimeBackupActivity checking a saved voice password or backup first. */
@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void overlaysAllowed() {
        // Makes Settings.canDrawOverlays true, so AppData.needsPermission is false throughout.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns. Each call consumes one start, and
        // it returns null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String nextName(Activity activity) {
        Intent intent = next(activity);
        // Null when nothing was started, so assertions can compare class names directly.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The intent the home screen's voice tile starts once a voice password exists. */
    private Intent voiceCheckFromHome() {
        // The phrase and RECORD_AUDIO are both in place before MainActivity is created, so its
        // onCreate already sees them.
        PreferenceHelper.putString(app, "VoicePassword", "open sesame");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.cl_main_voice_password).performClick();
        return next(home);
    }

    /** Taps the mic and answers the recognizer request (201) with the phrase. */
    private static void speak(Activity activity, String phrase) {
        activity.findViewById(R.id.iv_voice_mic).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // A for-result start is also recorded as a plain start. This drains that copy, so later
        // next calls see only starts made after the answer.
        next(activity);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        assertEquals(201, request.requestCode);
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Collections.singletonList(phrase)));
        // Delivered to onActivityResult with the request code of the original intent, 201.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    private static void typePin(Activity activity, String pin) {
        int[] keys = {R.id.btn_pin_0, R.id.btn_pin_1, R.id.btn_pin_2, R.id.btn_pin_3, R.id.btn_pin_4,
                R.id.btn_pin_5, R.id.btn_pin_6, R.id.btn_pin_7, R.id.btn_pin_8, R.id.btn_pin_9};
        for (char c : pin.toCharArray()) {
            // c - '0' turns a digit character into its key index, so '4' (52 - 48) presses
            // btn_pin_4. A non-digit would index outside the array.
            activity.findViewById(keys[c - '0']).performClick();
        }
    }

    @Test
    public void changingVoicePasswordChecksTheCurrentOneFirst() {
        OneTimeBackupActivity check = Robolectric.buildActivity(OneTimeBackupActivity.class, voiceCheckFromHome()).setup().get();
        assertEquals("Voice Password", ((TextView) check.findViewById(R.id.txt_one_titel)).getText().toString());
        assertEquals(View.VISIBLE, check.findViewById(R.id.cl_otb_voice).getVisibility());

        // A mismatch shows a toast, starts nothing and keeps the screen open.
        speak(check, "close sesame");
        assertEquals("Password do not match please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(next(check));
        assertFalse(check.isFinishing());

        // "OPEN SESAME" matches the saved "open sesame", so the comparison ignores case.
        speak(check, "OPEN SESAME");
        assertEquals(VoiceActivity.class.getName(), nextName(check));
        assertTrue(check.isFinishing());
    }

    @Test
    public void rowsOpenTheirSetupScreens() {
        // With no backup saved, each row opens its setup screen directly. nextName consumes each
        // start before the next click.
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class).setup().get();
        backup.findViewById(R.id.cl_backup_pin).performClick();
        assertEquals(PinPasswordActivity.class.getName(), nextName(backup));
        backup.findViewById(R.id.cl_backup_pattern).performClick();
        assertEquals(PatternPasswordActivity.class.getName(), nextName(backup));
        backup.findViewById(R.id.cl_backup_finger).performClick();
        assertEquals(FingerPrintPasswordActivity.class.getName(), nextName(backup));
        backup.findViewById(R.id.ll_backup_back).performClick();
        assertTrue(backup.isFinishing());
    }

    @Test
    public void savedBackupIsCheckedBeforeChangingIt() {
        // Only a PIN is saved, yet both rows are guarded by it. The check screen asks for that PIN
        // in both cases, and checkBackUpPass only selects which setup screen follows.
        PreferenceHelper.putString(app, "PinPassword", "1234");
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class).setup().get();
        String[][] rows = {{"PinPassword", PinPasswordActivity.class.getName()},
                {"PatternPassword", PatternPasswordActivity.class.getName()}};
        int[] ids = {R.id.cl_backup_pin, R.id.cl_backup_pattern};
        for (int i = 0; i < ids.length; i++) {
            backup.findViewById(ids[i]).performClick();
            Intent intent = next(backup);
            assertEquals(OneTimeBackupActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("BackupPassword", intent.getStringExtra("checkVoicePass"));
            assertEquals(rows[i][0], intent.getStringExtra("checkBackUpPass"));

            OneTimeBackupActivity check = Robolectric.buildActivity(OneTimeBackupActivity.class, intent).setup().get();
            assertEquals("PIN Password", ((TextView) check.findViewById(R.id.txt_one_titel)).getText().toString());
            typePin(check, "1234");
            assertEquals(rows[i][1], nextName(check));
            assertTrue(check.isFinishing());
        }
    }

    @Test
    public void savedPatternIsCheckedByDrawingIt() {
        // Only a pattern code is saved, so the check screen shows the pattern pad. The drawn cells
        // are compared with the stored "0125".
        PreferenceHelper.putString(app, "pattern_code", "0125");
        Intent intent = new Intent(app, OneTimeBackupActivity.class)
                .putExtra("checkVoicePass", "BackupPassword").putExtra("checkBackUpPass", "PinPassword");
        OneTimeBackupActivity check = Robolectric.buildActivity(OneTimeBackupActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, check.findViewById(R.id.cl_otb_pattern).getVisibility());

        // 0,1,2,4 differs from 0,1,2,5 in its last cell, so it is refused.
        PatternPasswordActivityTest.draw(check.patternLockView, 0, 1, 2, 4);
        assertEquals("Please draw correct pattern", ShadowToast.getTextOfLatestToast());
        assertNull(next(check));
        PatternPasswordActivityTest.draw(check.patternLockView, 0, 1, 2, 5);
        // The correct draw must not leave the stored code in whatever assertNotLogged inspects for
        // BackupPatternListener.
        PatternPasswordActivityTest.assertNotLogged(BackupPatternListener.class, "0125");
        assertEquals(PinPasswordActivity.class.getName(), nextName(check));
        assertTrue(check.isFinishing());
    }

    @Test
    public void wrongPinIsRefusedAndThirdMissOffersForgot() {
        PreferenceHelper.putString(app, "PinPassword", "1234");
        Intent intent = new Intent(app, OneTimeBackupActivity.class)
                .putExtra("checkVoicePass", "BackupPassword").putExtra("checkBackUpPass", "PinPassword");
        OneTimeBackupActivity check = Robolectric.buildActivity(OneTimeBackupActivity.class, intent).setup().get();
        View forgot = check.findViewById(R.id.btn_otb_forgot);
        // The forgot button is checked as GONE before each of the three misses. After the third
        // miss it must be VISIBLE.
        for (int miss = 1; miss <= 3; miss++) {
            assertEquals(View.GONE, forgot.getVisibility());
            typePin(check, "4321");
            assertEquals("Wrong pass code", ShadowToast.getTextOfLatestToast());
            assertNull(next(check));
        }
        assertEquals(View.VISIBLE, forgot.getVisibility());

        forgot.performClick();
        ShadowActivity.IntentForResult security = shadowOf(check).getNextStartedActivityForResult();
        assertEquals(SecurityActivity.class.getName(), security.intent.getComponent().getClassName());
        // "newPIN" is requested because no backup question is saved yet. Compare "forgot" when one
        // exists.
        assertEquals("newPIN", security.intent.getStringExtra("what"));
        // Cancelling shows a toast and leaves the check screen open, so forgot can be tried again.
        shadowOf(check).receiveResult(security.intent, Activity.RESULT_CANCELED, null);
        assertEquals("You can not forget your password", ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());

        // Forgot again, and this time a new question and answer come back: stored, then on to setup.
        forgot.performClick();
        security = shadowOf(check).getNextStartedActivityForResult();
        // Drains the plain-start copy of the SecurityActivity intent, so nextName later sees only
        // the setup screen.
        next(check);
        // The "set" result carries a new question and answer, which the check screen stores before
        // opening the setup.
        Intent set = new Intent().putExtra("situation", "set")
                .putExtra("question", "First pet?").putExtra("answer", "rex the dog");
        shadowOf(check).receiveResult(security.intent, Activity.RESULT_OK, set);
        assertEquals("First pet?", PreferenceHelper.getString(app, "backup_question"));
        assertEquals("rex the dog", PreferenceHelper.getString(app, "backup_answer"));
        assertEquals(PinPasswordActivity.class.getName(), nextName(check));
        assertTrue(check.isFinishing());
    }

    @Test
    public void forgotWithSavedQuestionGoesOnToSetupOnceAnswered() {
        PreferenceHelper.putString(app, "PinPassword", "1234");
        PreferenceHelper.putString(app, "backup_question", "First pet?");
        PreferenceHelper.putString(app, "backup_answer", "rex the dog");
        Intent intent = new Intent(app, OneTimeBackupActivity.class)
                .putExtra("checkVoicePass", "BackupPassword").putExtra("checkBackUpPass", "PinPassword");
        OneTimeBackupActivity check = Robolectric.buildActivity(OneTimeBackupActivity.class, intent).setup().get();
        for (int miss = 1; miss <= 3; miss++) {
            typePin(check, "4321");
        }
        check.findViewById(R.id.btn_otb_forgot).performClick();
        ShadowActivity.IntentForResult security = shadowOf(check).getNextStartedActivityForResult();
        next(check);
        assertEquals(SecurityActivity.class.getName(), security.intent.getComponent().getClassName());
        assertEquals("forgot", security.intent.getStringExtra("what"));
        // Request code 100 is how the check screen recognises this result.
        assertEquals(100, security.requestCode);

        // The "get" result means the saved answer was given. Nothing is rewritten, and the setup
        // screen opens.
        shadowOf(check).receiveResult(security.intent, Activity.RESULT_OK, new Intent().putExtra("situation", "get"));
        assertEquals(PinPasswordActivity.class.getName(), nextName(check));
        assertTrue(check.isFinishing());
        assertEquals("rex the dog", PreferenceHelper.getString(app, "backup_answer"));
    }
}
