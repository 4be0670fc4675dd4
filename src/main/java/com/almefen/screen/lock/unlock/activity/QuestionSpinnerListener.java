/*
 * Tracks the security question picked in PreviewActivity's spinner, writing the state that
 * PreviewSubmitClickListener reads, and enables the answer field only for a real question.
 */
package com.almefen.screen.lock.unlock.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * selectedQuestion[0] receives the chosen question text. selectedQuestionIndex on the activity
 * receives its index.
 */
class QuestionSpinnerListener implements AdapterView.OnItemSelectedListener {
    final PreviewActivity activity;
    final String[] selectedQuestion;

    QuestionSpinnerListener(PreviewActivity previewActivity, String[] selectedQuestion) {
        this.activity = previewActivity;
        this.selectedQuestion = selectedQuestion;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selections are ignored while the spinner is hidden.
        if (this.activity.questionSpinner.getVisibility() == View.VISIBLE) {
            // Changing the question wipes any answer typed for the previous one.
            this.activity.answerEditText.getText().clear();
            this.selectedQuestion[0] = (String) parent.getItemAtPosition(position);
            this.activity.selectedQuestionIndex = position;
            // Position 0 is the placeholder: its text is replaced by "none", and answer entry
            // stays disabled until another item is picked.
            if (position == 0) {
                this.activity.answerEditText.setEnabled(false);
                this.selectedQuestion[0] = "none";
                return;
            }
            this.activity.answerEditText.setEnabled(true);
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
