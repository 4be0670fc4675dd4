/*
 * Handles the "no" button of SettingsActivity's remove-ads dialog: it cancels that dialog and also
 * dismisses the activity's progressDialog, skipping that step when the field is null or not
 * showing.
 */
package com.almefen.screen.lock.unlock.activity;

import android.content.DialogInterface;

class RemoveAdsCancelListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    RemoveAdsCancelListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
