/*
 * Click handler on the preview screen that cancels entry of the security answer.
 */
package com.almefen.screen.lock.unlock.activity;

import android.view.View;

class PreviewClearClickListener implements View.OnClickListener {
    final PreviewActivity activity;

    PreviewClearClickListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    /**
     * Empties the answer and hides the forgot card.
     */
    public void onClick(View view) {
        this.activity.answerEditText.setText("");
        // GONE rather than INVISIBLE, so the card gives up its layout space.
        this.activity.forgotCard.setVisibility(View.GONE);
    }
}
