/*
 * Positive-button handler for MainActivity's overlay dialog; a tap goes to
 * requestOverlayPermission, which opens the system overlay settings when the permission is
 * missing.
 */
package com.almefen.screen.lock.unlock.activity;

import android.content.DialogInterface;

class OverlayPermissionListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    OverlayPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.requestOverlayPermission();
    }
}
