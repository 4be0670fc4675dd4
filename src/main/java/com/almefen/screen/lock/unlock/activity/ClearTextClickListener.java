/*
 * Empties the answer field of PreviewActivity whenever the attached view is clicked, clearing the
 * existing Editable rather than setting new text.
 */
package com.almefen.screen.lock.unlock.activity;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final PreviewActivity activity;

    ClearTextClickListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.answerEditText.getText().clear();
    }
}
