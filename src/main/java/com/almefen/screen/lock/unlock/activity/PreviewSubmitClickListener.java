/*
 * Validates and submits the security answer. The question text arrives through the one-element
 * selectedQuestion array that QuestionSpinnerListener writes, so spinner changes are seen here.
 * Input errors show toastText and post clearToastRunnable on toastHandler after 2000 ms to hide
 * it. A valid submission calls saveBackupAndUnlock or unlockIfVisible and hides forgotCard.
 */
package com.almefen.screen.lock.unlock.activity;

import android.content.Context;
import android.view.View;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

class PreviewSubmitClickListener implements View.OnClickListener {
    final PreviewActivity activity;
    final String[] selectedQuestion;
    final Context context;

    PreviewSubmitClickListener(PreviewActivity previewActivity, String[] selectedQuestion, Context context) {
        this.activity = previewActivity;
        this.selectedQuestion = selectedQuestion;
        this.context = context;
    }

    /**
     * A visible spinner means "newPIN" setup, which saves a question and answer. Hidden means
     * "forgot", which checks the stored ones.
     */
    public void onClick(View view) {
        if (this.activity.questionSpinner.getVisibility() == View.VISIBLE) {
            // "none" is what QuestionSpinnerListener stores for the placeholder at position 0, so
            // it means no real question was chosen.
            if (this.selectedQuestion[0].equals("none")) {
                this.activity.toastText.setVisibility(View.VISIBLE);
                this.activity.toastText.setText(R.string.please_select_questions);
                this.activity.toastHandler.postDelayed(this.activity.clearToastRunnable, 2000);
            } else if (this.activity.answerEditText.getText().toString().equals("")) {
                this.activity.toastText.setVisibility(View.VISIBLE);
                this.activity.toastText.setText(R.string.please_enter_answer);
                this.activity.toastHandler.postDelayed(this.activity.clearToastRunnable, 2000);
            } else if (this.activity.answerEditText.getText().toString().length() < 5) {
                this.activity.toastText.setVisibility(View.VISIBLE);
                this.activity.toastText.setText(R.string.password_more_than_five);
                this.activity.toastHandler.postDelayed(this.activity.clearToastRunnable, 2000);
            } else if (this.activity.securityStepMode.equals("newPIN")) {
                // The spinner index is saved under "backup item"; the question and the trimmed
                // answer then go to saveBackupAndUnlock.
                PreferenceHelper.putInt(this.context, "backup item", this.activity.selectedQuestionIndex);
                this.activity.saveBackupAndUnlock(this.selectedQuestion[0], this.activity.answerEditText.getText().toString().trim());
                this.activity.forgotCard.setVisibility(View.GONE);
            }
        } else if (this.activity.answerEditText.getText().toString().equals("")) {
            this.activity.toastText.setVisibility(View.VISIBLE);
            this.activity.toastText.setText(R.string.please_enter_answer);
            this.activity.toastHandler.postDelayed(this.activity.clearToastRunnable, 2000);
        } else if (this.activity.answerEditText.getText().toString().length() < 5) {
            // In forgot mode, a short answer is reported as a mismatch rather than a length error,
            // and the field is emptied.
            this.activity.answerEditText.setError("Doesn't match");
            this.activity.answerEditText.setText("");
        } else if (this.activity.securityStepMode.equals("forgot")) {
            // Both comparisons ignore case, and the typed answer is trimmed first, so " Paris "
            // matches a stored "paris".
            if (this.activity.questionText.getText().toString().equalsIgnoreCase(PreferenceHelper.getString(this.context, "backup_question")) && PreferenceHelper.getString(this.context, "backup_answer").equalsIgnoreCase(this.activity.answerEditText.getText().toString().trim())) {
                this.activity.unlockIfVisible();
                this.activity.forgotCard.setVisibility(View.GONE);
                // Returning skips the mismatch handling below once the unlock has run.
                return;
            }
            this.activity.answerEditText.setError("Doesn't match");
            this.activity.answerEditText.setText("");
        }
    }
}
