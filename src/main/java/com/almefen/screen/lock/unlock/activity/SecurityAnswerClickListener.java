/*
 * Handles the confirm press of a backup question dialog for SecurityActivity, in one of two modes
 * chosen by whether the question spinner is visible. With the spinner shown it requires a chosen
 * question and an answer of at least five characters, and for whatValue "newPIN" records state
 * under "backup item" and returns RESULT_OK with situation "set", the question and the trimmed
 * answer. With the spinner hidden and whatValue "forgot", it checks the shown question and typed
 * answer against the stored pair and returns situation "get" on a match. Each success path
 * dismisses the dialog and finishes the activity after setting enabled to false.
 */
package com.almefen.screen.lock.unlock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

class SecurityAnswerClickListener implements View.OnClickListener {
    final SecurityActivity securityActivity;
    final Spinner questionSpinner;
    /**
     * One-element array read at index 0 on each click, so a question stored there after
     * construction is seen; the value "none" means nothing has been picked.
     */
    final String[] selectedQuestion;
    final Context context;
    final EditText answerInput;
    final Dialog dialog;
    final TextView questionView;

    SecurityAnswerClickListener(SecurityActivity securityActivity, Spinner questionSpinner, String[] selectedQuestion, Context context, EditText edAnswer, Dialog dialog, TextView txtQuestion) {
        this.securityActivity = securityActivity;
        this.questionSpinner = questionSpinner;
        this.selectedQuestion = selectedQuestion;
        this.context = context;
        this.answerInput = edAnswer;
        this.dialog = dialog;
        this.questionView = txtQuestion;
    }

    @Override
    public void onClick(View v) {
        if (questionSpinner.getVisibility() == View.VISIBLE) {
            if (selectedQuestion[0].equals("none"))
                Toast.makeText(context, R.string.please_select_questions, Toast.LENGTH_SHORT).show();
            else if (answerInput.getText().toString().equals("")) {
                Toast.makeText(context, R.string.please_enter_answer, Toast.LENGTH_SHORT).show();
            } else if (answerInput.getText().toString().length() < 5) {
                Toast.makeText(context, R.string.password_more_than_five, Toast.LENGTH_SHORT).show();
            } else {
                // If whatValue is not "newPIN", only this flag changes and the dialog stays open.
                securityActivity.enabled = false;
                if (securityActivity.whatValue.equals("newPIN")) {
                    PreferenceHelper.putInt(context, "backup item", securityActivity.state);
                    Intent intent = new Intent();
                    intent.putExtra("situation", "set");
                    intent.putExtra("question", selectedQuestion[0]);
                    intent.putExtra("answer", answerInput.getText().toString().trim());
                    securityActivity.setResult(Activity.RESULT_OK, intent);
                    dialog.dismiss();
                    securityActivity.finish();
                }
            }
        } else {
            if (answerInput.getText().toString().equals("")) {
                Toast.makeText(context, R.string.please_enter_answer, Toast.LENGTH_SHORT).show();
            } else if (answerInput.getText().toString().length() < 5) {
                Toast.makeText(context, R.string.password_more_than_five, Toast.LENGTH_SHORT).show();
            } else if (securityActivity.whatValue.equals("forgot")) {
                // Both comparisons ignore case and only the typed answer is trimmed; a miss marks
                // the field with an error and empties it so the answer is typed afresh.
                if (questionView.getText().toString().equalsIgnoreCase(PreferenceHelper.getString(context, "backup_question")) && PreferenceHelper.getString(context, "backup_answer").equalsIgnoreCase(answerInput.getText().toString().trim())) {
                    securityActivity.enabled = false;
                    Intent intent = new Intent();
                    intent.putExtra("situation", "get");
                    securityActivity.setResult(Activity.RESULT_OK, intent);
                    dialog.dismiss();
                    securityActivity.finish();
                } else {
                    answerInput.setError("Doesn't match");
                    answerInput.setText("");
                }
            }
        }
    }
}
