/*
 * Checks a pattern drawn on OneTimeBackupActivity's PatternLockView against the pattern saved
 * under the "pattern_code" preference. onComplete turns the dots into a string in the activity's
 * backupValue and rejects strings of three characters or fewer. Otherwise it compares the string
 * with the stored code, ignoring case. It works only through the activity's fields and methods
 * (patternLockView, handler, delayedTask, shakePatternView, countWrongAttempt, navigateToUnlock),
 * so those must be ready before a pattern is finished.
 */
package com.almefen.screen.lock.unlock.activity;

import android.util.Log;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

import java.util.List;

class BackupPatternListener implements com.andrognito.patternlockview.listener.PatternLockViewListener {
    final OneTimeBackupActivity activity;

    BackupPatternListener(OneTimeBackupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onComplete(List<PatternLockView.Dot> list) {
        Log.e(BackupPatternListener.class.getName(), "Pattern complete");
        this.activity.backupValue = com.andrognito.patternlockview.utils.PatternLockUtils.patternToString(this.activity.patternLockView, list);
        // A null string or one of three characters or fewer is refused: the value is reset to ""
        // and delayedTask is posted to run after 2000 ms. If no stored code longer than three
        // characters exists, a longer pattern matches neither branch and nothing happens.
        if (this.activity.backupValue == null || this.activity.backupValue.length() <= 3) {
            this.activity.patternLockView.setCorrectStateColor(this.activity.activity.getResources().getColor(R.color.unselectPinDot));
            this.activity.backupValue = "";
            this.activity.shakePatternView();
            this.activity.handler.postDelayed(this.activity.delayedTask, 2000);
            Toast.makeText(this.activity.activity, "Please connect minimum 4 dots to create your pattern", Toast.LENGTH_SHORT).show();
        } else if (PreferenceHelper.contains(this.activity.activity, "pattern_code") && !PreferenceHelper.getString(this.activity.activity, "pattern_code").isEmpty() && PreferenceHelper.getString(this.activity.activity, "pattern_code").length() > 3) {
            // Compare the drawn pattern with the stored one
            if (this.activity.backupValue.equalsIgnoreCase(PreferenceHelper.getString(this.activity.activity, "pattern_code"))) {
                this.activity.patternLockView.setCorrectStateColor(this.activity.activity.getResources().getColor(R.color.selectPinDot));
                this.activity.navigateToUnlock();
            } else {
                // A mismatch is counted, the view shakes, and the same 2000 ms delayedTask is
                // posted as for a too-short pattern.
                this.activity.countWrongAttempt();
                this.activity.shakePatternView();
                this.activity.backupValue = "";
                this.activity.patternLockView.setCorrectStateColor(this.activity.activity.getResources().getColor(R.color.unselectPinDot));
                this.activity.handler.postDelayed(this.activity.delayedTask, 2000);
                Toast.makeText(this.activity.activity, "Please draw correct pattern", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onProgress(List<PatternLockView.Dot> list) {
    }

    @Override
    public void onCleared() {
    }
}
