// Stand-in for the billing library's processor, under the caller's names: it answers unpaid
// always; nothing grants a purchase and no handler method is ever called.
package c.b.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class d_2 {
    /** Billing handler: a(String, l) reports a completed purchase, a(int, Throwable) an error; m() and o() other billing events. The stand-in calls none of them. */
    public interface b_2 {
        void m();

        void o();

        void a(int errorCode, Throwable error);

        void a(String productId, l details);
    }

    public d_2(Context context, String licenseKey, b_2 handler) {
    }

    /** Initialize: does nothing and calls nothing. */
    public void c() {
    }

    /** Handles no activity result, so the caller processes it itself. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Purchase: never starts and calls nothing. */
    public boolean a(Activity activity, String productId, String developerPayload) {
        return false;
    }
}
