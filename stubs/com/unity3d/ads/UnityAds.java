// Stand-in for the Unity Ads SDK's UnityAds: never initialized, never ready, never shows an ad.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR, INTERNAL_ERROR
    }

    private UnityAds() {
    }

    /** Does nothing; isInitialized() stays false. */
    public static void initialize(Activity activity, String gameId, boolean testMode) {
    }

    /** The listener is never called. */
    public static void setListener(IUnityAdsListener listener) {
    }

    public static boolean isInitialized() {
        return false;
    }

    /**
     * Always false here, unlike the SDK, which returns true once the placement has loaded.
     */
    public static boolean isReady(String placementId) {
        return false;
    }

    public static void load(String placementId) {
    }

    public static void show(Activity activity, String placementId) {
    }
}
