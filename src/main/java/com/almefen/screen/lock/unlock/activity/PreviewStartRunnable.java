/*
 * Clears whatever pattern is drawn on PreviewActivity's lock view when run, whether it is called
 * directly or posted to a handler.
 */
package com.almefen.screen.lock.unlock.activity;

import android.util.Log;

class PreviewStartRunnable implements Runnable {
    final PreviewActivity activity;

    PreviewStartRunnable(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    /**
     * Logs under the fixed "LockScreenService-2" tag before calling patternLockView.clearPattern().
     */
    public void run() {
        Log.e("LockScreenService-2", "run -> run");
        this.activity.patternLockView.clearPattern();
    }
}
