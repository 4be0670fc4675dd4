/*
 * Handles the dialog's cancelling button: shows the platform "No" string as a toast, then passes
 * the stored selectedImageRes to highlightSelected, or calls hideAllSelections when it is 0.
 */
package com.almefen.screen.lock.unlock.activity;

import android.content.DialogInterface;
import android.widget.Toast;

class BackgroundDialogClickListener implements DialogInterface.OnClickListener {
    final BackgroundActivity activity;

    BackgroundDialogClickListener(BackgroundActivity backgroundActivity) {
        this.activity = backgroundActivity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        Toast.makeText(this.activity.getApplicationContext(), android.R.string.no, Toast.LENGTH_SHORT).show();
        int imageRes = this.activity.selectedImageRes;
        // A value of 0 means no earlier image choice exists, so there is nothing to highlight.
        if (imageRes != 0) {
            this.activity.highlightSelected(imageRes);
        } else {
            this.activity.hideAllSelections();
        }
    }
}
