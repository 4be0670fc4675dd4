package com.almefen.screen.lock.unlock.activity;

class PreviewHideErrorRunnable implements Runnable {
    final PreviewActivity activity;

    PreviewHideErrorRunnable(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    /**
     * Hides the message line. 8 is View.GONE, so it takes no layout space.
     */
    public void run() {
        this.activity.toastText.setVisibility(8);
    }
}
