/*
 * Click handler that opens MainActivity from PolicyActivity; it does not finish the policy screen.
 */
package com.almefen.screen.lock.unlock.activity;

import android.content.Intent;
import android.view.View;

class PolicyMainClickListener implements View.OnClickListener {
    final PolicyActivity activity;

    PolicyMainClickListener(PolicyActivity policyActivity) {
        this.activity = policyActivity;
    }

    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
    }
}
