// Stand-in for Facebook Audience Network's InterstitialAd: ads never load.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    /** Accepts null. The listener is never called. */
    public void setAdListener(InterstitialAdListener listener) {
    }

    /** Does nothing and calls no listener (a failure callback would make callers reload in a loop). */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        // Always false, whereas the library returns true once an ad has loaded.
        return false;
    }

    /** Nothing is ever loaded, so nothing is shown. */
    public boolean show() {
        return false;
    }
}
