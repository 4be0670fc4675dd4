package com.almefen.screen.lock.unlock.activity;

import com.almefen.screen.lock.unlock.utils.AppData;

class FingerPrintCountdownRunnable implements Runnable {
    final FingerPrintPasswordActivity activity;

    FingerPrintCountdownRunnable(FingerPrintPasswordActivity fingerPrintPasswordActivity) {
        this.activity = fingerPrintPasswordActivity;
    }

    /**
     * Repaints once per second while AppData.lockSecondsLeft is 0 or more. This runnable never
     * decrements it. Below 0 it shows "Done!" and stops reposting.
     */
    public void run() {
        if (AppData.lockSecondsLeft > -1) {
            this.activity.timerText.setText("wait for " + AppData.lockSecondsLeft + " seconds.");
            this.activity.handler.postDelayed(this.activity.timerRunnable, 1000);
            return;
        }
        this.activity.timerText.setText("Done!");
        this.activity.initState();
    }
}
