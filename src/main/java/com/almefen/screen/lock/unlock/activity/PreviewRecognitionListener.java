/*
 * Turns speech-recognizer callbacks into changes on PreviewActivity's views by writing straight
 * into that activity's fields; only onError and onResults do anything, and the other callbacks are
 * empty. An error shows the retry state. A result is shown to the user and compared with the
 * stored voice password. Both paths end by cancelling the activity's speechRecognizer.
 */
package com.almefen.screen.lock.unlock.activity;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.View;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

import java.util.ArrayList;

class PreviewRecognitionListener implements RecognitionListener {
    final PreviewActivity activity;

    PreviewRecognitionListener(PreviewActivity activity) {
        this.activity = activity;
    }

    public void onBeginningOfSpeech() {
    }

    public void onBufferReceived(byte[] buffer) {
    }

    public void onEndOfSpeech() {
    }

    public void onEvent(int eventType, Bundle params) {
    }

    public void onPartialResults(Bundle partialResults) {
    }

    public void onReadyForSpeech(Bundle params) {
    }

    public void onRmsChanged(float rmsdB) {
    }

    /**
     * Swaps the prompt for the retry text (INVISIBLE keeps its space) and tints the mic to
     * show the error before cancelling recognition.
     */
    public void onError(int error) {
        String message = PreviewActivity.getSpeechErrorMessage(error);
        this.activity.googleVoiceErrorText.setText(message);
        this.activity.googleSayText.setVisibility(View.INVISIBLE);
        this.activity.googleTryText.setVisibility(View.VISIBLE);
        this.activity.googleVoiceErrorText.setVisibility(View.VISIBLE);
        this.activity.googleMicIcon.setBackground(this.activity.getApplicationContext().getResources().getDrawable(R.drawable.circle_shape));
        this.activity.googleMicIcon.setColorFilter(this.activity.getApplicationContext().getResources().getColor(R.color.google_mick_error));
        this.activity.rippleBackground.stopRippleAnimation();
        this.activity.speechRecognizer.cancel();
    }

    /**
     * Uses only the first match, which by the recognizer's convention is its best guess; that
     * match is shown in voiceUserPassText whether or not it matches the password.
     */
    public void onResults(Bundle results) {
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        this.activity.voiceUserPassText.setText(matches.get(0));
        this.activity.voiceUserPassLayout.setVisibility(View.VISIBLE);
        this.activity.voiceHintText.setVisibility(View.VISIBLE);
        this.activity.voiceErrorText.setVisibility(View.INVISIBLE);
        this.activity.voicePassHintText.setVisibility(View.INVISIBLE);
        // An empty best match skips the password check entirely, so there is no toast and no
        // unlock, but the progress card is still hidden below.
        if (!matches.get(0).isEmpty() && matches.get(0).length() != 0) {
            // The comparison ignores case, so a spoken "Open Door" matches a stored "open door";
            // the stored value is read from preferences again on every result.
            if (matches.get(0).equalsIgnoreCase(PreferenceHelper.getString(this.activity.getApplicationContext(), "VoicePassword"))) {
                this.activity.closeLockAndGoHome();
            } else {
                this.activity.toastText.setVisibility(View.VISIBLE);
                this.activity.toastText.setText("Password do not match please try again.");
                // The mismatch message is shown, and clearToastRunnable is posted on toastHandler
                // to run 2000 ms later.
                this.activity.toastHandler.postDelayed(this.activity.clearToastRunnable, 2000);
            }
        }
        this.activity.progressCard.setVisibility(View.GONE);
        this.activity.speechRecognizer.cancel();
    }
}
