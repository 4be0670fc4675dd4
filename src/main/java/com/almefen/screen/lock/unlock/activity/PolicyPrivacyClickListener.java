/*
 * Opens the privacy policy page through an ACTION_VIEW intent started from PolicyActivity.
 */
package com.almefen.screen.lock.unlock.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class PolicyPrivacyClickListener implements View.OnClickListener {
    final PolicyActivity activity;

    PolicyPrivacyClickListener(PolicyActivity policyActivity) {
        this.activity = policyActivity;
    }

    public void onClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://privacy-policy.example/privacy-policy.html"));
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.activity, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
