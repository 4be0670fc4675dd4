/*
 * Opens the playurl of the ad at a fixed position with an ACTION_VIEW intent when its image is
 * tapped. FLAG_ACTIVITY_NEW_TASK is set because outer.context may not be an Activity. The position
 * is fixed when the row is bound.
 */
package com.almefen.screen.lock.unlock.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AdClickListener implements View.OnClickListener
{
    final AdsAdapter outer;
    final int position;

    AdClickListener(AdsAdapter adsAdapter, int position)
    {
        super();
        outer = adsAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        outer.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(outer.ads.get(position).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
