/*
 * Cancel button of the promotion dialog. It dismisses the adapter's current dialog, then starts
 * the intent that was held back while the promotion was shown.
 */
package com.almefen.screen.lock.unlock.adapter;

import android.content.Intent;
import android.view.View;

class StartActivityListener implements View.OnClickListener {
    final PhotoAlbumAdapter outer;
    final Intent intent;

    StartActivityListener(PhotoAlbumAdapter outer, Intent intent) {
        this.outer = outer;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        outer.dialog.dismiss();
        outer.context.startActivity(intent);
    }
}
