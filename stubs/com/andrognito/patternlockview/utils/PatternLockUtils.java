// Replacement for the pattern-lock library's PatternLockUtils (written from its callers).
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public final class PatternLockUtils {
    private PatternLockUtils() {
    }

    /** "" for null; otherwise one number row * dotCount + column per dot, e.g. "0123" for a 3x3 grid. */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            builder.append(dot.getRow() * view.getDotCount() + dot.getColumn());
        }
        return builder.toString();
    }
}
