// Replacement for the pattern-lock library's PatternLockViewListener (written from its callers).
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {
    /** A finger went down on the view; the previous pattern is gone. */
    void onStarted();

    /** A new dot was added; the list is a copy of the pattern so far. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The finger went up after hitting at least one dot; the list is a copy of the pattern. */
    void onComplete(List<PatternLockView.Dot> pattern);

    /** clearPattern() removed the pattern. */
    void onCleared();
}
