package com.almefen.screen.lock.unlock.activity;

import android.util.Log;

/**
 * When run, calls clearPattern() on the activity's patternLockView. It holds the activity until it runs.
 */
class PatternResetRunnable implements Runnable {
    final OneTimeBackupActivity activity;

    PatternResetRunnable(OneTimeBackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.e("LockScreenService-2","run -> run");
        this.activity.patternLockView.clearPattern();
    }
}
