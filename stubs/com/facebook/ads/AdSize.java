// Stand-in for Facebook Audience Network's AdSize: only the 50dp banner size is used.
package com.facebook.ads;

public final class AdSize {
    /**
     * Carries no width or height, unlike the library's size.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
