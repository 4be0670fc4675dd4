/*
 * Click handler that closes the activity's current dialog and then opens ExitActivity.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.content.Intent;
import android.view.View;

import com.almefen.screen.lock.unlock.activity.ExitActivity;

class ExitDialogListener implements View.OnClickListener {
    final SplashHomeActivity activity;

    ExitDialogListener(final SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes activity.dialog, the field the activity keeps for its open dialog, before the
        // next screen starts.
        this.activity.dialog.dismiss();
        this.activity.startActivity(new Intent(activity, ExitActivity.class));
    }
}
