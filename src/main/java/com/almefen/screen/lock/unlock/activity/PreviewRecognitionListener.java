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
        String string = PreviewActivity.getSpeechErrorMessage(i);
        this.activity.googleVoiceErrorText.setText(string);
        this.activity.googleSayText.setVisibility(4);
        this.activity.googleTryText.setVisibility(0);
        this.activity.googleVoiceErrorText.setVisibility(0);
        this.activity.googleMicIcon.setBackground(this.activity.getApplicationContext().getResources().getDrawable(R.drawable.circle_shape));
        this.activity.googleMicIcon.setColorFilter(this.activity.getApplicationContext().getResources().getColor(R.color.google_mick_error));
        this.activity.rippleBackground.stopRippleAnimation();
        this.activity.speechRecognizer.cancel();
    }

    public void onResults(Bundle bundle) {
        // The first entry is taken as the best match.
        ArrayList<String> stringArrayList = bundle.getStringArrayList("results_recognition");
        this.activity.voiceUserPassText.setText(stringArrayList.get(0));
        this.activity.voiceUserPassLayout.setVisibility(0);
        this.activity.voiceHintText.setVisibility(0);
        this.activity.voiceErrorText.setVisibility(4);
        this.activity.voicePassHintText.setVisibility(4);
        // An empty hypothesis skips the password check, but the progress card is still hidden
        // below.
        if (!stringArrayList.get(0).isEmpty() && stringArrayList.get(0).length() != 0) {
            // Comparison ignores case against the stored "VoicePassword" value.
            if (stringArrayList.get(0).equalsIgnoreCase(PreferenceHelper.getString(this.activity.getApplicationContext(), "VoicePassword"))) {
                this.activity.closeLockAndGoHome();
            } else {
                this.activity.toastText.setVisibility(0);
                this.activity.toastText.setText("Password do not match please try again.");
                // The mismatch message is cleared 2000 ms later.
                this.activity.toastHandler.postDelayed(this.activity.clearToastRunnable, 2000);
            }
        }
        this.activity.progressCard.setVisibility(8);
        this.activity.speechRecognizer.cancel();
    }
}
