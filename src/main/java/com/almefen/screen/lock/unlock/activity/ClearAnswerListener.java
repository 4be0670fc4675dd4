/*
 * Click handler that empties the answer field in place through its Editable, so any TextWatcher
 * attached to the field still sees the change.
 */
package com.almefen.screen.lock.unlock.activity;

import android.view.View;
import android.widget.EditText;

class ClearAnswerListener implements View.OnClickListener {
    final SecurityActivity activity;
    final EditText answerInput;

    ClearAnswerListener(SecurityActivity activity, EditText editText) {
        this.activity = activity;
        this.answerInput = editText;
    }

    public void onClick(View view) {
        this.answerInput.getText().clear();
    }
}
