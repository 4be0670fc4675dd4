/*
 * Covers voice password setup. The mic asks a recognizer for speech with startActivityForResult,
 * the result becomes the first phrase, Next asks for the phrase again, and the button then
 * compares the two. speak() fakes that request and result round trip. installRecognizer()
 * registers a recognition service so the activity sees one is available; without it the mic only
 * reports that none is selected. A matching pair is stored in lower case and leads to the backup
 * screen, while a mismatch stores nothing and stays on this screen.
 */
package com.almefen.screen.lock.unlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.widget.Button;
import android.widget.TextView;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** Setting the voice password: two spoken phrases that must match. */
@RunWith(RobolectricTestRunner.class)
public class VoiceActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void installRecognizer() {
        // A service with a RecognitionService.SERVICE_INTERFACE filter makes the package manager
        // report a recognizer; this component is only registered and never started.
        ComponentName service = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    }

    /** Taps the mic and answers the recognizer request with the phrase. */
    private static void speak(Activity activity, String phrase) {
        activity.findViewById(R.id.iv_voice_mic).performClick();
        // The request must be ACTION_RECOGNIZE_SPEECH with request code 100, the code the result
        // is delivered under.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        assertEquals(100, request.requestCode);
        // The same request also sits in the plain started list. Taking it off here means later
        // getNextStartedActivity checks see only what comes after.
        shadowOf(activity).getNextStartedActivity();
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Collections.singletonList(phrase)));
        // Delivers RESULT_OK with the phrase as the only EXTRA_RESULTS entry, as the recognizer's
        // reply to that request.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void twoMatchingPhrasesSaveVoicePasswordThenBackup() {
        installRecognizer();
        VoiceActivity activity = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        Button confirm = activity.findViewById(R.id.btn_voice_confirm);

        speak(activity, "open sesame");
        assertEquals("open sesame", text(activity, R.id.txt_voice_user_pass));
        // After one phrase the button changes from Next to Confirm and asks for the phrase again.
        confirm.performClick();
        assertEquals("Confirm", confirm.getText().toString());
        assertEquals("Click Mick And Speek Your Voice Password again.", text(activity, R.id.txt_voice_error));

        // The capitals differ from the first phrase but it still matches, and the saved value is
        // the lower-case form.
        speak(activity, "Open Sesame");
        confirm.performClick();
        assertEquals("open sesame", PreferenceHelper.getString(app, "VoicePassword"));
        assertEquals(BackupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mismatchedPhrasesKeepNothing() {
        installRecognizer();
        VoiceActivity activity = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        Button confirm = activity.findViewById(R.id.btn_voice_confirm);

        // Next with nothing spoken yet.
        confirm.performClick();
        // Next with nothing spoken gives a toast and leaves the label at Next.
        assertEquals("Please Click Mick And Speek Your Voice Password.", ShadowToast.getTextOfLatestToast());
        assertEquals("Next", confirm.getText().toString());

        speak(activity, "open sesame");
        confirm.performClick();
        speak(activity, "close sesame");
        confirm.performClick();
        // "close sesame" differs from the first phrase, so the error is shown and nothing is saved
        // or started.
        assertEquals("Your Voice Password does not match please try again.", text(activity, R.id.txt_voice_error));
        assertFalse(PreferenceHelper.contains(app, "VoicePassword"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noRecognizerSaysSo() {
        // No recognizer is installed here, so the mic starts no request and shows the message both
        // as a toast and in the error text.
        VoiceActivity activity = Robolectric.buildActivity(VoiceActivity.class).setup().get();
        activity.findViewById(R.id.iv_voice_mic).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("No selected voice recognition service", ShadowToast.getTextOfLatestToast());
        assertEquals("No selected voice recognition service", text(activity, R.id.txt_voice_error));
    }
}
