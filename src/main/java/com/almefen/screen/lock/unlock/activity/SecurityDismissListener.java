/*
 * When the dialog is dismissed, closes SecurityActivity with RESULT_CANCELED, but only if its
 * enabled flag is set.
 */
package com.almefen.screen.lock.unlock.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class SecurityDismissListener implements DialogInterface.OnDismissListener {
    final SecurityActivity activity;

    SecurityDismissListener(SecurityActivity securityActivity) {
        this.activity = securityActivity;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // When enabled is false, dismissal does nothing and the activity stays open.
        if (this.activity.enabled) {
            Intent returnIntent = new Intent();
            // The caller receives a cancel with an empty intent.
            this.activity.setResult(Activity.RESULT_CANCELED, returnIntent);
            dialog.dismiss();
            this.activity.finish();
        }
    }
}
