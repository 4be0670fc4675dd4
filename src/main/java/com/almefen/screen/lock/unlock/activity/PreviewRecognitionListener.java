package com.almefen.screen.lock.unlock.activity;

import android.os.Bundle;
import android.speech.RecognitionListener;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

import java.util.ArrayList;

/**
 * Receives speech results for the voice-password preview; only onError and onResults do any work.
 */
class PreviewRecognitionListener implements RecognitionListener {
    final PreviewActivity activity;

    PreviewRecognitionListener(PreviewActivity activity2) {
        this.activity = activity2;
    }

    public void onBeginningOfSpeech() {
    }

    public void onBufferReceived(byte[] bArr) {
    }

    public void onEndOfSpeech() {
    }

    public void onEvent(int i, Bundle bundle) {
    }

    public void onPartialResults(Bundle bundle) {
    }

    public void onReadyForSpeech(Bundle bundle) {
    }

    public void onRmsChanged(float f) {
    }

    /**
     * Swaps the prompt for the retry text (4 hides it but keeps its space) and tints the mic to
     * show the error before cancelling recognition.
     */
    public void onError(int i) {
        String string = PreviewActivity.getSpeechErrerMsg(i);
        this.activity.google_voice_error_text.setText(string);
        this.activity.google_say_text.setVisibility(4);
        this.activity.google_try_text.setVisibility(0);
        this.activity.google_voice_error_text.setVisibility(0);
        this.activity.google_mic_icon.setBackground(this.activity.getApplicationContext().getResources().getDrawable(R.drawable.circle_shape));
        this.activity.google_mic_icon.setColorFilter(this.activity.getApplicationContext().getResources().getColor(R.color.google_mick_error));
        this.activity.rippleBackground.c();
        this.activity.speechRecognizer.cancel();
    }

    public void onResults(Bundle bundle) {
        // The first entry is taken as the best match.
        ArrayList<String> stringArrayList = bundle.getStringArrayList("results_recognition");
        this.activity.voice_user_pass_text.setText(stringArrayList.get(0));
        this.activity.voice_result_text.setVisibility(0);
        this.activity.voice_hint_text.setVisibility(0);
        this.activity.voice_error_text.setVisibility(4);
        this.activity.voice_pass_hint_text.setVisibility(4);
        // An empty hypothesis skips the password check, but the progress card is still hidden
        // below.
        if (!stringArrayList.get(0).isEmpty() && stringArrayList.get(0).length() != 0) {
            // Comparison ignores case against the stored "VoicePassword" value.
            if (stringArrayList.get(0).equalsIgnoreCase(PreferenceHelper.getString(this.activity.getApplicationContext(), "VoicePassword"))) {
                this.activity.closeLockAndGoHome();
            } else {
                this.activity.toast_text.setVisibility(0);
                this.activity.toast_text.setText("Password do not match please try again.");
                // The mismatch message is cleared 2000 ms later.
                this.activity.toastHandler.postDelayed(this.activity.clearToastRunnable, 2000);
            }
        }
        this.activity.progresscard.setVisibility(8);
        this.activity.speechRecognizer.cancel();
    }
}
