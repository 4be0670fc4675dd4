/*
 * Rate action of the policy screen: opens this package's store listing with a VIEW intent.
 */
package com.almefen.screen.lock.unlock.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's store page: the market scheme first, the web listing when nothing handles it.
 */
class PolicyRateClickListener implements View.OnClickListener {
    final PolicyActivity activity;

    PolicyRateClickListener(PolicyActivity policyActivity) {
        this.activity = policyActivity;
    }

    public void onClick(View view) {
        try {
            // If no installed app handles the market: scheme, startActivity throws
            // ActivityNotFoundException and the catch runs.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException unused) {
            // Same package id, sent as an http store URL that a browser can open.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
