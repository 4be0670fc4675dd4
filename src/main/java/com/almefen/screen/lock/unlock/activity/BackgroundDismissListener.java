/*
 * Dialog button handler that only dismisses its dialog; the stored activity reference is never
 * read.
 */
package com.almefen.screen.lock.unlock.activity;

import android.content.DialogInterface;

class BackgroundDismissListener implements DialogInterface.OnClickListener {
    final BackgroundActivity activity;

    BackgroundDismissListener(BackgroundActivity backgroundActivity) {
        this.activity = backgroundActivity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
