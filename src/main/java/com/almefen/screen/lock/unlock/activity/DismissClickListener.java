package com.almefen.screen.lock.unlock.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Only closes the given dialog; the activity's state is left untouched.
 */
class DismissClickListener implements android.view.View.OnClickListener {

         DismissClickListener(SecurityActivity securityactivity, Dialog dialog1) {
            activity = securityactivity;
            dialog = dialog1;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }

        final SecurityActivity activity;
        final Dialog dialog;
}
