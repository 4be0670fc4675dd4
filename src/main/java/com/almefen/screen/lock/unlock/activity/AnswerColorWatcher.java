/*
 * Watches the answer field and sets the status label's text colour on each edit, taking the colour
 * from the context's resources; only onTextChanged does any work.
 */
package com.almefen.screen.lock.unlock.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.almefen.screen.lock.unlock.R;

class AnswerColorWatcher implements TextWatcher {
    final SecurityActivity activity;
    final EditText answerInput;
    final TextView statusLabel;
    final Context context;

    AnswerColorWatcher(SecurityActivity activity,
                       EditText editText,
                       TextView statusLabel,
                       Context context) {
        this.activity = activity;
        this.answerInput = editText;
        this.statusLabel = statusLabel;
        this.context = context;
    }

    /**
     * Nothing is needed before or after a change; all colour handling happens in onTextChanged.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This reads the field itself rather than the s argument. Both branches
        // currently set the same colour.
        if (this.answerInput.getText().toString().length() == 0) {
            // The colour is reapplied on every keystroke, including the edit that empties the
            // field.
            this.statusLabel.setTextColor(this.context.getResources().getColor(R.color.white));
        } else {
            this.statusLabel.setTextColor(this.context.getResources().getColor(R.color.white));
        }
    }

    public void afterTextChanged(Editable editable) {
    }
}
