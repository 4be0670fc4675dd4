/*
 * Click handler that closes the activity's shared dialog, opens PolicyActivity, and replaces the
 * default transition with the right_in and left_out animations.
 */
package com.almefen.screen.lock.unlock.app_start;

import android.content.Intent;
import android.view.View;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.activity.PolicyActivity;

class PolicyClickListener implements View.OnClickListener {
    final SplashHomeActivity activity;

    PolicyClickListener(final SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        Intent intent = new Intent(activity.context, PolicyActivity.class);
        activity.startActivity(intent);
        // overridePendingTransition must come right after startActivity to affect that launch.
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
