/*
 * Builds a plain-text ACTION_SEND intent. Its subject is the app name, and its text invites the
 * reader to download the app, followed by a Play Store link built from this package name. The
 * intent opens through a chooser titled "choose one".
 */
package com.almefen.screen.lock.unlock.activity;

import android.content.Intent;
import android.view.View;

import com.almefen.screen.lock.unlock.R;

class PolicyShareClickListener implements View.OnClickListener {
    final PolicyActivity activity;

    PolicyShareClickListener(PolicyActivity policyActivity) {
        this.activity = policyActivity;
    }

    public void onClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", this.activity.getString(R.string.app_name));
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Download this amazing ");
            stringBuilder.append(this.activity.getString(R.string.app_name));
            stringBuilder.append(" from Playstore, Please search in playstore or click below to download.\n\n");
            intent.putExtra("android.intent.extra.TEXT", stringBuilder.toString() + "https://play.google.com/store/apps/details?id=" + this.activity.getPackageName() + "\n\n");
            // Any exception here, such as having no share target, is caught and dropped below, so
            // a failed share shows nothing.
            this.activity.startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception e) {
        }
    }
}
