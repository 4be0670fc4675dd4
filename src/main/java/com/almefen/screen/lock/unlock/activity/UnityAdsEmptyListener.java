package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Every callback is empty, so ad errors, readiness and completion have no effect on the activity.
 */
class UnityAdsEmptyListener implements IUnityAdsListener
{
    final FontStyleActivity activity;

    UnityAdsEmptyListener(FontStyleActivity fontStyleActivity)
    {
        super();
        activity = fontStyleActivity;
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s)
    {

    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState)
    {

    }

    @Override
    public void onUnityAdsReady(String s)
    {

    }

    @Override
    public void onUnityAdsStart(String s)
    {

    }
}
