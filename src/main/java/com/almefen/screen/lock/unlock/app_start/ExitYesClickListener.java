/*
 * "Yes" button of the back dialog: closes the showing dialog, then starts the exit flow.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.app.Dialog;
import android.view.View;

class ExitYesClickListener implements View.OnClickListener {
    final SplashHomeActivity activity;

    ExitYesClickListener(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }

    public void onClick(View view) {
        if (this.activity.dialog.isShowing()) {
            Dialog dialog = this.activity.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        // Dismissal comes first because proceedToExit may replace the activity's dialog field with
        // a new full-screen ad dialog.
        this.activity.proceedToExit();
    }
}
