// Stand-in for Facebook Audience Network's AdSettings: test-device registration does nothing.
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    /**
     * Empty body, whereas the library registers the hash so that device gets test ads.
     */
    public static void addTestDevice(String deviceHash) {
    }
}
