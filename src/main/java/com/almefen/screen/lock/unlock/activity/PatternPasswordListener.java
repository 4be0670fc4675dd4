/*
 * Handles a finished pattern on the pattern password screen. onComplete turns the drawn dots into
 * a string and stores it in the activity's firstPattern. It then picks a branch from the confirm
 * button's label. In the Confirm step it compares the string with confirmPattern; otherwise it
 * checks the minimum length. A match, or a pattern that is long enough, colours the dots with
 * selectPinDot. A mismatch or a short pattern shakes the view, colours the dots with
 * unselectPinDot and posts resetPatternRunnable after 2000 ms.
 */
package com.almefen.screen.lock.unlock.activity;

import android.util.Log;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;
import com.almefen.screen.lock.unlock.R;

import java.util.List;

class PatternPasswordListener
        implements com.andrognito.patternlockview.listener.PatternLockViewListener {
    final PatternPasswordActivity activity;

    PatternPasswordListener(PatternPasswordActivity activity) {
        this.activity = activity;
    }

    public void onStarted() {
    }

    public void onComplete(List<PatternLockView.Dot> pattern) {
        Log.e(PatternPasswordListener.class.getName(), "Pattern complete");
        // firstPattern is overwritten on every completion, in the Confirm step too, so it always
        // holds the latest drawing.
        this.activity.firstPattern = com.andrognito.patternlockview.utils.PatternLockUtils.patternToString(this.activity.patternLockView, pattern);

        // The label test ignores case, so "confirm" or "CONFIRM" also select the comparison
        // branch.
        if (activity.confirmButton.getText().toString().equalsIgnoreCase("Confirm")) {
            if (activity.firstPattern.equals(activity.confirmPattern)) {

                activity.patternLockView.setCorrectStateColor(activity.activity.getResources().getColor(R.color.selectPinDot));
            } else {
                activity.shakeWrongPattern();
                // Posting the reset 2000 ms later keeps the wrong pattern and its shake visible
                // for that long before the reset runs.
                activity.handler.postDelayed(activity.resetPatternRunnable, 2000);
                activity.patternLockView.setCorrectStateColor(activity.activity.getResources().getColor(R.color.unselectPinDot));
            }
        } else if (this.activity.firstPattern != null && this.activity.firstPattern.length() > 3) {
            activity.patternLockView.setCorrectStateColor(activity.activity.getResources().getColor(R.color.selectPinDot));
        } else {
            activity.patternLockView.setCorrectStateColor(activity.activity.getResources().getColor(R.color.unselectPinDot));
            activity.shakeWrongPattern();
            activity.handler.postDelayed(activity.resetPatternRunnable, 2000);
            Toast.makeText(activity.activity, "please connect minimum 4 dots to create your pattern", Toast.LENGTH_SHORT).show();
        }
    }

    public void onCleared() {
    }

    public void onProgress(List<PatternLockView.Dot> pattern) {
    }
}
