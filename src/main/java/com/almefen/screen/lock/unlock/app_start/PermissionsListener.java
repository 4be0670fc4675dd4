/*
 * Dexter listener for a request of several permissions. It ignores the final report, and when a
 * rationale would be shown it continues the request at once without explaining anything.
 */
package com.almefen.screen.lock.unlock.app_start;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

class PermissionsListener implements MultiplePermissionsListener {
    final SplashHomeActivity activity;

    PermissionsListener(final SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {

    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Dexter holds the request until the token is continued or cancelled, so this lets it go
        // straight on to the system dialog.
        token.continuePermissionRequest();
    }
}
