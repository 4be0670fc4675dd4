package com.almefen.screen.lock.unlock.activity;

import android.view.View;

class PreviewHideErrorRunnable implements Runnable {
    final PreviewActivity activity;

    PreviewHideErrorRunnable(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    /**
     * Hides the message line with View.GONE, so it takes no layout space.
     */
    public void run() {
        this.activity.toastText.setVisibility(View.GONE);
    }
}
