// Stand-in for the crash-reporting entry point: setting it up does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    /**
     * Unlike Fabric's, this returns nothing instead of a Fabric instance.
     */
    public static void with(Context context, Object... kits) {
    }
}
