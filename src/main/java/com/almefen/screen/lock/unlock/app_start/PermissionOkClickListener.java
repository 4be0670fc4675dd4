/*
 * Positive button of the permission dialog. It sends the user to this app's system details page
 * and starts that page for a result.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * OK of the "Permissions Required" dialog: closes it and opens this app's settings page, whose
 * return is request code 101.
 */
class PermissionOkClickListener implements DialogInterface.OnClickListener {
    final SplashHomeActivity activity;

    PermissionOkClickListener(final SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it is not still showing when the user returns from
        // settings.
        dialog.dismiss();
        // The result comes back to the activity's onActivityResult with request code 101.
        // Returning from the settings page normally reports RESULT_CANCELED, so any check has to
        // re-read the permissions.
        activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())), 101);
    }
}
