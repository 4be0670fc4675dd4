/*
 * Checks PinPasswordActivity. A four-digit PIN is typed twice on its keypad, stored under
 * PinPassword, and followed by SecurityActivity with request code 100 only when no security
 * question is saved. Digits are entered by clicking the keypad buttons, so the activity's own
 * input handling builds the PIN. The tests then look at preferences, toasts, started activities
 * and whether the screens finish.
 */
package com.almefen.screen.lock.unlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;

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

/** Setting a PIN: four digits twice, then a security question unless one is saved. */
@RunWith(RobolectricTestRunner.class)
public class PinPasswordActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void overlaysAllowed() {
        // Grants the overlay permission before each activity is built.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static void typePin(Activity activity, String pin) {
        // Index i holds the button for digit i, so c - '0' maps a character straight to its key.
        // The pin argument must therefore contain only the digits 0 to 9.
        int[] keys = {R.id.btn_pin_0, R.id.btn_pin_1, R.id.btn_pin_2, R.id.btn_pin_3, R.id.btn_pin_4,
                R.id.btn_pin_5, R.id.btn_pin_6, R.id.btn_pin_7, R.id.btn_pin_8, R.id.btn_pin_9};
        for (char c : pin.toCharArray()) {
            activity.findViewById(keys[c - '0']).performClick();
        }
    }

    @Test
    public void pinTwiceThenQuestionSetsTheLock() {
        // Coming from BackupActivity's PIN tile gives the intent that leads to SecurityActivity
        // and to BackupActivity finishing.
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class).setup().get();
        backup.findViewById(R.id.cl_backup_pin).performClick();
        PinPasswordActivity pin = Robolectric.buildActivity(PinPasswordActivity.class,
                shadowOf(backup).getNextStartedActivity()).setup().get();
        Button confirm = pin.findViewById(R.id.btn_pin_confirm);

        // The first "2580" switches the button to Confirm. The matching second entry saves it.
        typePin(pin, "2580");
        confirm.performClick();
        assertEquals("Confirm", confirm.getText().toString());
        typePin(pin, "2580");
        confirm.performClick();
        assertEquals("2580", PreferenceHelper.getString(app, "PinPassword"));

        ShadowActivity.IntentForResult security = shadowOf(pin).getNextStartedActivityForResult();
        assertEquals(SecurityActivity.class.getName(), security.intent.getComponent().getClassName());
        assertEquals("newPIN", security.intent.getStringExtra("what"));
        // receiveResult finds the request from the started intent, so the activity's result
        // handler is called with code 100.
        assertEquals(100, security.requestCode);
        Intent answer = new Intent().putExtra("situation", "set")
                .putExtra("question", "What is your pet's name?").putExtra("answer", "rexie");
        shadowOf(pin).receiveResult(security.intent, Activity.RESULT_OK, answer);
        assertEquals("What is your pet's name?", PreferenceHelper.getString(app, "backup_question"));
        assertEquals("rexie", PreferenceHelper.getString(app, "backup_answer"));
        assertEquals("Lock set successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isFinishing());
        assertTrue(backup.isFinishing());
    }

    @Test
    public void newPinReplacesPatternAndKeepsSavedQuestion() {
        // A pattern and a question already exist. Saving the PIN empties pattern_code to "" and
        // skips SecurityActivity.
        PreferenceHelper.putString(app, "pattern_code", "0125");
        PreferenceHelper.putString(app, "backup_question", "What is your pet's name?");
        PreferenceHelper.putString(app, "backup_answer", "rexie");
        // As OneTimeBackupActivity starts it once the saved pattern was drawn.
        PinPasswordActivity pin = Robolectric.buildActivity(PinPasswordActivity.class,
                new Intent(app, PinPasswordActivity.class)).setup().get();
        typePin(pin, "1111");
        pin.findViewById(R.id.btn_pin_confirm).performClick();
        typePin(pin, "1111");
        pin.findViewById(R.id.btn_pin_confirm).performClick();

        assertEquals("1111", PreferenceHelper.getString(app, "PinPassword"));
        assertEquals("", PreferenceHelper.getString(app, "pattern_code"));
        assertNull(shadowOf(pin).getNextStartedActivity());
        assertTrue(pin.isFinishing());
    }

    @Test
    public void shortOrMismatchedPinIsRejected() {
        PinPasswordActivity pin = Robolectric.buildActivity(PinPasswordActivity.class).setup().get();
        Button confirm = pin.findViewById(R.id.btn_pin_confirm);

        // "123" is one digit short, so confirm toasts and the button stays on Next.
        typePin(pin, "123");
        confirm.performClick();
        assertEquals("Please Enter Your 4 Digits Pin Password to Create Your Pin Password", ShadowToast.getTextOfLatestToast());
        assertEquals("Next", confirm.getText().toString());

        // The rejected digits are kept: typing "4" completes "1234" as the first entry, so "4321"
        // then fails as a mismatch and nothing is stored.
        typePin(pin, "4");
        confirm.performClick();
        typePin(pin, "4321");
        confirm.performClick();
        assertEquals("Wrong Pin Password Please Enter Correct 4 Digit Pin Password", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceHelper.contains(app, "PinPassword"));
        assertNull(shadowOf(pin).getNextStartedActivity());
        assertFalse(pin.isFinishing());
    }
}
