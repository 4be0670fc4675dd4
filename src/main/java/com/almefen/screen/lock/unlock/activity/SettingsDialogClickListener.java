/*
 * Dialog click handler on the settings screen. It shows an indeterminate "Please wait" progress
 * dialog, calls a on the activity's billingProcessor with the activity, adsProductKey and an empty
 * string, and then dismisses the dialog.
 */
package com.almefen.screen.lock.unlock.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class SettingsDialogClickListener
        implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    SettingsDialogClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * The which argument is never read, so every button of the dialog takes this same path.
     */
    public void onClick(DialogInterface dialog, int which) {
        this.activity.progressDialog = ProgressDialog.show(this.activity.activity, "Please wait", "", true);
        this.activity.billingProcessor.a(this.activity.activity, this.activity.adsProductKey, "");
        // The dismiss runs right after the call in the same handler, so the dialog is up only
        // while a is executing.
        this.activity.progressDialog.dismiss();
    }
}
