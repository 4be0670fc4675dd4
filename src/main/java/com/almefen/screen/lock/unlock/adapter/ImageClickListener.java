/*
 * Handles a tap on a background tile by checking the tag that ImageLoadListener sets on the tile.
 * An untagged tile, or any tag other than failed, stores the path in AppData.selectedImageUri and
 * opens the set-background dialog. A failed tile shows an error dialog instead. The logging around
 * each branch reads back the saved selectedImageUri preference, which changes only once the
 * dialog's OK is pressed.
 */
package com.almefen.screen.lock.unlock.adapter;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.AppData;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

class ImageClickListener implements View.OnClickListener {
    final BackgroundAdapter adapter;
    final int position;

    ImageClickListener(BackgroundAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StringBuilder sb = new StringBuilder();
        sb.append("startResultActivity has activity --> ");
        sb.append(adapter.activity.getIntent().hasExtra("activity"));
        Log.e("PhoneAlbumImagesAdapter", sb.toString());
        // The cast expects the item's root view to be a RelativeLayout; any other root type throws
        // ClassCastException here.
        RelativeLayout relativeLayout = (RelativeLayout) v;
        String tag = "";
        if (relativeLayout.getTag() != null) {
            tag = relativeLayout.getTag().toString();
        }
        // An empty tag means the tile has not been marked failed, for example while it is still
        // loading or after a successful load.
        if (tag == null || tag.equals("")) {
            AppData.selectedImageUri = adapter.imagePaths.get(position);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("onClick -> holder.itemView.setOnClickListener   --------->    ");
            sb2.append(adapter.imagePaths.get(position));
            Log.e("147", sb2.toString());
            adapter.showSetBackgroundDialog(position);
            StringBuilder sb3 = new StringBuilder();
            sb3.append("onClick -> get shard -> ");
            // This reads the previously saved choice, because SetWallpaperClickListener writes the
            // preference only after the user confirms.
            sb3.append(PreferenceHelper.getString(adapter.activity, "selectedImageUri"));
            Log.e("951", sb3.toString());
            return;
        }
        StringBuilder sb4 = new StringBuilder();
        sb4.append("getTag ==> ");
        sb4.append(relativeLayout.getTag());
        Log.e("onClick: ", sb4.toString());
        // Only the exact tag failed blocks selection. Any other non-empty tag falls through to the
        // same selection path as an empty one.
        if (tag.equals("failed")) {
            AppData.showMessageDialog(adapter.activity, adapter.activity.getString(R.string.app_name), adapter.activity.getString(R.string.image_failed_error));
            return;
        }
        AppData.selectedImageUri = adapter.imagePaths.get(position);
        StringBuilder sb5 = new StringBuilder();
        sb5.append("onClick -> holder.itemView.setOnClickListener   --------->    ");
        sb5.append(adapter.imagePaths.get(position));
        Log.e("147", sb5.toString());
        adapter.showSetBackgroundDialog(position);
        StringBuilder sb6 = new StringBuilder();
        sb6.append("onClick -> get shard -> ");
        sb6.append(PreferenceHelper.getString(adapter.activity, "selectedImageUri"));
        Log.e("951", sb6.toString());
    }
}
