/*
 * Shows a Unity ad for the ApplicationClass.mediaType placement over the given FontStyleActivity
 * when run, but only if that placement is already ready; otherwise it does nothing.
 */
package com.almefen.screen.lock.unlock.activity;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lock.unlock.ApplicationClass;

class AdShowRunnable implements Runnable
{
    final FontStyleActivity activity;

    AdShowRunnable(FontStyleActivity fontStyleActivity)
    {
        super();
        activity = fontStyleActivity;
    }

    @Override
    public void run()
    {
        if (UnityAds.isReady(ApplicationClass.mediaType))
            UnityAds.show(activity, ApplicationClass.mediaType);
    }
}
