/*
 * IUnityAdsListener for FontStyleActivity whose four callbacks all have empty bodies. Registering
 * it fills the SDK's listener slot but reacts to no error, ready, start or finish event.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class UnityAdsEmptyListener implements IUnityAdsListener
{
    final FontStyleActivity activity;

    UnityAdsEmptyListener(FontStyleActivity fontStyleActivity)
    {
        super();
        activity = fontStyleActivity;
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message)
    {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState)
    {

    }

    @Override
    public void onUnityAdsReady(String placementId)
    {

    }

    @Override
    public void onUnityAdsStart(String placementId)
    {

    }
}
