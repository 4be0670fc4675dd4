/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the stored activity
 * plays no part in the click.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final SplashHomeActivity activity;

    DialogDismissListener(final SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
