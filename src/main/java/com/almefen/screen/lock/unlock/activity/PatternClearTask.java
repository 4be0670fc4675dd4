/*
 * Runnable that logs under LockScreenService-2 and then clears the dots drawn on the activity's
 * patternLockView, which it reads at run time.
 */
package com.almefen.screen.lock.unlock.activity;

import android.util.Log;

class PatternClearTask
        implements Runnable {
    final PatternPasswordActivity activity;

    PatternClearTask(PatternPasswordActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Log.e("LockScreenService-2", "run -> run");
        this.activity.patternLockView.clearPattern();
    }
}
