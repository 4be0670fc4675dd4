/*
 * Recolours PreviewActivity's submit text after each edit of the answer field. It reads the field
 * through the activity rather than from the s argument.
 */
package com.almefen.screen.lock.unlock.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.almefen.screen.lock.unlock.R;

class PreviewTextWatcher implements TextWatcher {
    final PreviewActivity activity;
    final Context context;

    PreviewTextWatcher(PreviewActivity previewActivity, Context context) {
        this.activity = previewActivity;
        this.context = context;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty and non-empty answers both set white, so the submit text looks the same either
        // way; the before and after hooks do nothing.
        if (activity.answerEditText.getText().toString().length() == 0) {
            this.activity.submitText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            this.activity.submitText.setTextColor(context.getResources().getColor(R.color.white));
        }
    }
}
