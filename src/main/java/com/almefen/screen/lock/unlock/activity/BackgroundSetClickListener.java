/*
 * Applies a built-in background chosen by position. It shows a toast, highlights the position, and
 * stores it as selectedImagebyPosition, while setting selectedImageUri to null so that no custom
 * image stays saved. Preferences are written through the static BackgroundActivity.instance, not
 * the activity field.
 */
package com.almefen.screen.lock.unlock.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.almefen.screen.lock.unlock.ApplicationClass;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

class BackgroundSetClickListener implements DialogInterface.OnClickListener {
    final BackgroundActivity activity;
    final int position;

    BackgroundSetClickListener(BackgroundActivity backgroundActivity, int position) {
        this.activity = backgroundActivity;
        this.position = position;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        Toast.makeText(this.activity.getApplicationContext(), "Your Lock Screen Background is Set.", Toast.LENGTH_SHORT).show();
        this.activity.highlightSelected(this.position);
        PreferenceHelper.putString(BackgroundActivity.instance, "selectedImageUri", null);
        PreferenceHelper.putInt(BackgroundActivity.instance, "selectedImagebyPosition", this.position);
        // When showInterstitialAd returns true, finishing is left to BackgroundAdListener's
        // dismiss or error callback; when it returns false the screen finishes now.
        if (ApplicationClass.getInstance().showInterstitialAd()) {
            ApplicationClass.getInstance().interstitialAd.setAdListener(new BackgroundAdListener(this));
        } else {
            this.activity.finish();
        }
    }
}
