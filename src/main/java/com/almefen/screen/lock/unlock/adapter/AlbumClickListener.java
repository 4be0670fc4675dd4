/*
 * Handles a tap on one album tile. It copies that album's photo paths into the shared
 * AppData.imagePaths list, builds an intent for AlbumImagesActivity and passes it to
 * PhotoAlbumAdapter.showAdThenStart, so an ad may appear before the screen opens.
 */
package com.almefen.screen.lock.unlock.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.almefen.screen.lock.unlock.activity.AlbumImagesActivity;
import com.almefen.screen.lock.unlock.activity.GalleryActivity;
import com.almefen.screen.lock.unlock.utils.AppData;

class AlbumClickListener implements View.OnClickListener {
    final PhotoAlbumAdapter outer;
    final int position;

    AlbumClickListener(PhotoAlbumAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        GalleryActivity.adsEnabled = true;
       // The list is cleared first so it holds only the tapped album's photos, in album order,
       // with nothing left from an earlier tap.
       AppData.imagePaths.clear();
        Log.e("TAG", "Images====>"+ outer.albums.get(position).getPhotos().size());
        for (int i = 0; i < outer.albums.get(position).getPhotos().size(); i++) {
          AppData.imagePaths.add(outer.albums.get(position).getPhotos().get(i).getPath());
        }

        Log.e("TAG", "acrtivity from1111:==>" + (GalleryActivity.getInstance().getIntent().hasExtra("activity")));
        if (AppData.isFromAlbum){
            AppData.hasActivityExtra = true;
        }

        Intent intent = new Intent(outer.context, AlbumImagesActivity.class);
        // The image_list extra comes from the adapter's paths list. The tapped album's photos are
        // kept only in AppData.imagePaths.
        intent.putStringArrayListExtra("image_list", outer.paths);
        intent.putExtra("album_name", outer.albums.get(position).getName());

        // The activity extra is forwarded only when GalleryActivity was itself started with one.
        // This needs GalleryActivity.getInstance to be non-null here.
        if (GalleryActivity.getInstance().getIntent().hasExtra("activity"))
            intent.putExtra("activity", "PhotoAlbum");
         outer.showAdThenStart(intent);
    }
}
