/*
 * OK button of the set-background dialog. It saves the chosen path under selectedImageUri, resets
 * selectedImagebyPosition to 0, then closes the picking screens. When the shared interstitial is
 * shown, closing waits for FinishActivitiesAdListener. Otherwise AlbumImagesActivity,
 * GalleryActivity and BackgroundActivity are finished at once, each only if its instance is
 * non-null.
 */
package com.almefen.screen.lock.unlock.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.almefen.screen.lock.unlock.ApplicationClass;
import com.almefen.screen.lock.unlock.activity.AlbumImagesActivity;
import com.almefen.screen.lock.unlock.activity.BackgroundActivity;
import com.almefen.screen.lock.unlock.activity.GalleryActivity;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

class SetWallpaperClickListener implements DialogInterface.OnClickListener {
    final BackgroundAdapter adapter;
    final int position;

    SetWallpaperClickListener(BackgroundAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(adapter.activity.getApplicationContext(), "Your Lock Screen Background is Set.", Toast.LENGTH_SHORT).show();
        // The path is saved before any ad is shown, so the choice is kept whether the ad is
        // dismissed or fails.
        PreferenceHelper.putString(adapter.activity, "selectedImageUri", adapter.imagePaths.get(position));
        PreferenceHelper.putInt(adapter.activity, "selectedImagebyPosition", 0);
        if (ApplicationClass.getInstance().showInterstitialAd()) {
            ApplicationClass.getInstance().interstitialAd.setAdListener(new FinishActivitiesAdListener(SetWallpaperClickListener.this));
            // Returning here keeps the screens open until the ad is dismissed or errors.
            return;
        }
        Activity activity = AlbumImagesActivity.instance;
        if (activity != null) {
            activity.finish();
        }
        if (GalleryActivity.getInstance() != null) {
            GalleryActivity.getInstance().finish();
        }
        Activity activity2 = BackgroundActivity.instance;
        if (activity2 != null) {
            activity2.finish();
        }
    }
}
