// Replacement for the pattern-lock library's ResourceUtils (written from its callers).
package com.andrognito.patternlockview.utils;

import android.content.Context;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static float getDimensionInPx(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }
}
