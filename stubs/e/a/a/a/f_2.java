// Stand-in for the crash-reporting entry point, under the caller's name: setting it up does nothing.
package e.a.a.a;

import android.content.Context;

public final class f_2 {
    private f_2() {
    }

    public static void a(Context context, Object... kits) {
    }
}
