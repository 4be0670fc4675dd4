/*
 * Negative button of the set-background dialog. It only shows a short toast with the platform "No"
 * string and leaves the stored background unchanged.
 */
package com.almefen.screen.lock.unlock.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

class CancelClickListener implements DialogInterface.OnClickListener {
    final BackgroundAdapter adapter;

    CancelClickListener(BackgroundAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(adapter.activity.getApplicationContext(), android.R.string.no, Toast.LENGTH_SHORT).show();
    }
}
