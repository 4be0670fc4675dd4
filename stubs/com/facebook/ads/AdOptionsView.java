// Stand-in for Facebook Audience Network's AdOptionsView: a blank, zero-size view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always zero size, whereas the library's view shows the AdChoices icon.
        setMeasuredDimension(0, 0);
    }
}
