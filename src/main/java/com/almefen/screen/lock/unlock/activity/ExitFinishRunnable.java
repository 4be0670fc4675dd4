/*
 * Closes ExitActivity and, through finishAffinity, the activities below it in the task that share
 * its affinity.
 */
package com.almefen.screen.lock.unlock.activity;

class ExitFinishRunnable implements Runnable {
    final ExitActivity activity;

    ExitFinishRunnable(ExitActivity exitActivity) {
        this.activity = exitActivity;
    }

    public void run() {
        this.activity.finish();
        this.activity.finishAffinity();
    }
}
