package com.almefen.screen.lock.unlock.activity;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Negative button of the background dialog. It restores the earlier highlight and saves nothing.
 */
class BackgroundDialogClickListener implements DialogInterface.OnClickListener {
    final BackgroundActivity activity;

    BackgroundDialogClickListener(BackgroundActivity backgroundActivity) {
        this.activity = backgroundActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        Toast.makeText(this.activity.getApplicationContext(), android.R.string.no, 0).show();
        BackgroundActivity backgroundActivity = this.activity;
        int imageRes = backgroundActivity.selectedImageRes;
        // Zero means no resource was selected, so every highlight is cleared.
        if (imageRes != 0) {
            backgroundActivity.highlightSelected(imageRes);
        } else {
            backgroundActivity.hideAllSelections();
        }
    }
}
