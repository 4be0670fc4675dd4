/*
 * Dialog button handler that closes the dialog and sends the user to system settings.
 */
package com.almefen.screen.lock.unlock.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * OK of the microphone "Permissions Required" dialog: closes it and opens this app's settings
 * page.
 */
class PermissionDialogOkListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    PermissionDialogOkListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // The package: URI built from getPackageName() makes the details settings action open this
        // app's own page; the dialog is dismissed first.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
