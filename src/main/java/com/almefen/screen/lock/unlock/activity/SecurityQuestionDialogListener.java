/*
 * Fills in a security-question dialog each time it appears, in one of two modes. With mode
 * "forgot" it shows the saved question as fixed text, hides the question spinner, enables the
 * answer field and labels the buttons Cancel and Verify. Any other mode hides the fixed question,
 * shows the spinner so a question can be chosen, and labels the action Submit. The saved question
 * comes from the int preference "backup item".
 */
package com.almefen.screen.lock.unlock.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

class SecurityQuestionDialogListener implements DialogInterface.OnShowListener {
    final SecurityActivity activity;
    final EditText answerInput;
    final TextView questionLabel;
    final TextView answerLabel;
    /**
     * Compared with equals in onShow, so it must not be null; only "forgot" selects the verify
     * layout.
     */
    final String mode;
    final LinearLayout questionLayout;
    final TextView questionText;
    final Spinner securityQuestionSpinner;
    final TextView instructionLabel;
    final TextView cancelButton;
    final TextView actionButton;
    final Context context;

    SecurityQuestionDialogListener(SecurityActivity activity,
                                   EditText answerInput,
                                   TextView questionLabel,
                                   TextView answerLabel,
                                   String mode,
                                   LinearLayout questionLayout,
                                   TextView questionText,
                                   Spinner securityQuestionSpinner,
                                   TextView instructionLabel,
                                   TextView cancelButton,
                                   TextView actionButton,
                                   Context context) {
        this.activity = activity;
        this.answerInput = answerInput;
        this.questionLabel = questionLabel;
        this.answerLabel = answerLabel;
        this.mode = mode;
        this.questionLayout = questionLayout;
        this.questionText = questionText;
        this.securityQuestionSpinner = securityQuestionSpinner;
        this.instructionLabel = instructionLabel;
        this.cancelButton = cancelButton;
        this.actionButton = actionButton;
        this.context = context;
    }

    public void onShow(DialogInterface dialogInterface) {
        // The hint and both labels are set the same way in either mode.
        this.answerInput.setHint(R.string.answer_your_question);
        this.questionLabel.setText(R.string.questions);
        this.answerLabel.setText(R.string.answer);
        if (this.mode.equals("forgot")) {
            this.questionLayout.setVisibility(View.VISIBLE);
            this.questionText.setVisibility(View.VISIBLE);
            this.securityQuestionSpinner.setVisibility(View.GONE);
            this.instructionLabel.setText(R.string.provide_answer);
            this.answerInput.setEnabled(true);
            this.cancelButton.setText(R.string.cancel);
            this.actionButton.setText(R.string.verify);
            // Values 1 to 5 pick the movie, food, actress, lucky number and birth city questions.
            // A value of 0 falls through to the food question below, the same text as 2. Any other
            // value, such as 7, matches no branch and leaves questionText as it was.
            if (PreferenceHelper.getInt(this.context, "backup item") != 0) {
                if (PreferenceHelper.getInt(this.context, "backup item") == 1) {
                    this.questionText.setText(R.string.fav_movie);
                }
                if (PreferenceHelper.getInt(this.context, "backup item") == 2) {
                    this.questionText.setText(R.string.fav_food);
                }
                if (PreferenceHelper.getInt(this.context, "backup item") == 3) {
                    this.questionText.setText(R.string.fav_actress);
                }
                if (PreferenceHelper.getInt(this.context, "backup item") == 4) {
                    this.questionText.setText(R.string.lucky_number);
                }
                if (PreferenceHelper.getInt(this.context, "backup item") == 5) {
                    this.questionText.setText(R.string.born_city);
                    return;
                }
                // Every non-zero value returns here, so the spinner setup below runs only outside
                // "forgot" mode.
                return;
            }
            this.questionText.setText(R.string.fav_food);
            return;
        }
        // This path leaves the answer field's enabled state and the cancel text untouched, keeping
        // whatever the layout or an earlier show set.
        this.questionLayout.setVisibility(View.GONE);
        this.questionText.setVisibility(View.GONE);
        this.securityQuestionSpinner.setVisibility(View.VISIBLE);
        this.instructionLabel.setText(R.string.security_q);
        this.actionButton.setText(R.string.submit);
    }
}
