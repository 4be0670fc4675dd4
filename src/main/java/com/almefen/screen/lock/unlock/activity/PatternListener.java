/*
 * Checks the pattern drawn on PreviewActivity's lock view. When a pattern is completed, it is
 * turned into a string in activity.pendingValue and compared with the stored "pattern_code"
 * preference. On a match the lock is closed. On a rejection it shakes the view, shows a message
 * and posts clearToastRunnable and resetRunnable after 2 s. The other listener callbacks do
 * nothing.
 */
package com.almefen.screen.lock.unlock.activity;

import android.util.Log;
import android.view.View;

import com.andrognito.patternlockview.PatternLockView;
import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

import java.util.List;

class PatternListener implements com.andrognito.patternlockview.listener.PatternLockViewListener
{
    final PreviewActivity activity;

    PatternListener(PreviewActivity previewActivity)
    {
        super();
        activity = previewActivity;
    }

    @Override
    public void onStarted()
    {

    }

    @Override
    public void onProgress(List<PatternLockView.Dot> list)
    {

    }

    @Override
    public void onComplete(List<PatternLockView.Dot> list)
    {
        Log.e(PatternListener.class.getName(), "Pattern complete");
        // The library builds the string from the dot ids of the drawn pattern, one character per
        // dot.
        activity.pendingValue = com.andrognito.patternlockview.utils.PatternLockUtils.patternToString(activity.patternLockView, list);
        // A length of 3 or less is rejected, which matches the message asking for at least four
        // dots.
        if (activity.pendingValue == null || activity.pendingValue.length() <= 3)
        {
            activity.patternLockView.setCorrectStateColor(activity.getApplicationContext().getResources().getColor(R.color.unselectPinDot));
            activity.pendingValue = "";
            activity.shakePatternView();
            activity.toastText.setVisibility(View.VISIBLE);
            activity.toastText.setText("Please connect minimum 4 dots to create your pattern.");
            // After 2 s the message is cleared and the view is reset through the activity's own
            // handlers.
            activity.toastHandler.postDelayed(activity.clearToastRunnable, 2000L);
            activity.delayHandler.postDelayed(activity.resetRunnable, 2000L);
        } else
        {
            // Compare only against a valid stored pattern
            if (!PreferenceHelper.contains(activity.getApplicationContext(), "pattern_code"))
            {
                // If there is no stored pattern, or it is empty or three characters or fewer, the
                // method returns without feedback or reset.
                return;
            }
            if (PreferenceHelper.getString(activity.getApplicationContext(), "pattern_code").isEmpty())
            {
                return;
            }
            if (PreferenceHelper.getString(activity.getApplicationContext(), "pattern_code").length() <= 3)
            {
                return;
            }
            // Compared case-insensitively. A match colours the dots with selectPinDot before the
            // lock closes.
            if (activity.pendingValue.equalsIgnoreCase(PreferenceHelper.getString(activity.getApplicationContext(), "pattern_code")))
            {
                activity.patternLockView.setCorrectStateColor(activity.getApplicationContext().getResources().getColor(R.color.selectPinDot));
                activity.closeLockAndGoHome();
            } else
            {
                // A wrong pattern is rejected in the same way as a too-short one, but with a
                // different message.
                activity.shakePatternView();
                activity.pendingValue = "";
                activity.patternLockView.setCorrectStateColor(activity.getApplicationContext().getResources().getColor(R.color.unselectPinDot));
                activity.toastText.setVisibility(View.VISIBLE);
                activity.toastText.setText("Please draw correct pattern.");
                activity.toastHandler.postDelayed(activity.clearToastRunnable, 2000L);
                activity.delayHandler.postDelayed(activity.resetRunnable, 2000L);
                return;
            }
        }
    }

    @Override
    public void onCleared()
    {

    }
}
