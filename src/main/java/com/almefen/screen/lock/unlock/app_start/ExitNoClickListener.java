/*
 * "No" button of the back dialog: if the dialog currently held in SplashHomeActivity's dialog
 * field is showing, it is dismissed, and the user stays on the home screen.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.app.Dialog;
import android.view.View;

class ExitNoClickListener implements View.OnClickListener {
    final SplashHomeActivity activity;

    ExitNoClickListener(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }

    public void onClick(View view) {
        if (this.activity.dialog.isShowing()) {
            Dialog dialog = this.activity.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
