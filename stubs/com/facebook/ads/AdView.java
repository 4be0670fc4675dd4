// Stand-in for Facebook Audience Network's banner AdView: a blank, zero-size view; ads never load.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    /**
     * Both arguments are ignored, unlike the library's AdView, which requests ads with them.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Takes no room, since no banner ever loads. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /** Does nothing: no request is made and no listener is called. */
    public void loadAd() {
    }

    public void destroy() {
    }
}
