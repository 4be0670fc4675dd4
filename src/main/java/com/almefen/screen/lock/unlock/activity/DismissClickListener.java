/*
 * Click handler that dismisses the dialog it was built with; the dialog and owning activity are
 * kept in final fields set once in the constructor.
 */
package com.almefen.screen.lock.unlock.activity;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {

         DismissClickListener(SecurityActivity securityActivity, Dialog dialog) {
            activity = securityActivity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }

        final SecurityActivity activity;
        final Dialog dialog;
}
