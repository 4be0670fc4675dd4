/*
 * Builds a two-column grid of photo albums from the images in MediaStore's external content.
 * onCreateView inflates the layout, then initViews wires the RecyclerView to a PhotoAlbumAdapter
 * over the albums vector, and only then does loadAlbums fill that same vector in place, notifying
 * the adapter as it goes. Each cursor row becomes a Photo, and photos are grouped into Album
 * objects by bucket display name; albumNames records which buckets already have an album. The
 * whole load runs synchronously on the thread that calls onCreateView.
 */
package com.almefen.screen.lock.unlock.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.adapter.PhotoAlbumAdapter;
import com.almefen.screen.lock.unlock.model.Album;
import com.almefen.screen.lock.unlock.model.Photo;

import java.io.File;
import java.util.Vector;

public class AlbumListFragment extends Fragment {

    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;

    private PhotoAlbumAdapter adapter;

    /**
     * albums and albumNames change together: a bucket name is added only when its Album is added,
     * so checking albumNames tells whether albums already holds that bucket.
     */
    Vector<Album> albums = new Vector<>();
    Vector<String> albumNames = new Vector<>();

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.rcv_album);
        emptyView = view.findViewById(R.id.iv_no_photo);

        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter holds the same albums vector that loadAlbums changes, so initViews must run
        // first or the adapter calls in loadAlbums have nothing to notify.
        adapter = new PhotoAlbumAdapter(getActivity(), albums);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The argument bundle is empty, and nothing in this fragment reads arguments.
     */
    public static AlbumListFragment newInstance() {
        Bundle bundle = new Bundle();
        AlbumListFragment fragment = new AlbumListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadAlbums() {
        try {
            // The order matters because the GROUP BY in the selection refers to columns by
            // position: 1 is the bucket name and 2 is the file path.
            String[] projection = new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns._ID};
            Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // the selection closes the WHERE clause early to group rows by bucket
            Cursor query = getActivity().getContentResolver().query(images, projection,
                    "1) GROUP BY 1,(2", null, "date_modified DESC");
            // A null cursor or zero rows shows the empty view instead of the grid. Any exception
            // during the load is only printed, and albums added before it stay in the list.
            if (query != null && query.getCount() > 0) {
                Log.i("DeviceImageManager", " query count=" + query.getCount());
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                if (query.moveToFirst()) {
                    // Column indexes are looked up once and reused for every row.
                    int bucketColumn = query.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int data = query.getColumnIndex(MediaStore.Images.Media.DATA);
                    int mediaId = query.getColumnIndex(MediaStore.Images.ImageColumns._ID);

                    do {
                        String bucket = query.getString(bucketColumn);
                        String dataField = query.getString(data);
                        String mediaIdsField = query.getString(mediaId);

                        Photo photo = new Photo();
                        photo.setName(bucket);
                        photo.setPath(dataField);
                        // The _ID string is parsed with Integer.valueOf; a value that does not
                        // parse throws, and the outer catch ends the load there.
                        int id = Integer.valueOf(mediaIdsField);
                        photo.setMediaId(id);

                        // For a bucket already seen, the photo goes to the first album with that
                        // name, and the break stops the scan at that album.
                        if (albumNames.contains(bucket)) {
                            for (Album album2 : albums) {
                                if (album2.getName().equals(bucket)) {
                                    File file = new File(dataField);
                                    // File.length() also returns 0 for a missing or unreadable
                                    // path, so such rows are logged and skipped.
                                    if (file.length() != 0) {
                                        album2.getPhotos().add(photo);
                                        Log.i("DeviceImageManager", "A photo was added to album => " + bucket);
                                    } else {
                                        Log.e("initViewAction: ", "data --> " + dataField + " size --> " + file.length());
                                    }
                                    break;
                                }
                            }
                        } else {
                            // A new bucket gets an album only if this row's file is non-empty. If
                            // it is empty, the name is not recorded, so a later row of the same
                            // bucket can still create the album and become its cover.
                            File file = new File(dataField);
                            if (file.length() != 0) {
                                Album album = new Album();
                                Log.i("DeviceImageManager", "A new album was created => " + bucket);
                                album.setCoverId(photo.getMediaId());

                                album.setName(bucket);
                                album.setCoverPath(photo.getPath());

                                album.getPhotos().add(photo);
                                Log.i("DeviceImageManager", "A photo was added to album => " + bucket);
                                albums.add(album);
                                albumNames.add(bucket);
                            }
                        }
                        // Runs once per row, whether or not the row changed any album.
                        adapter.notifyDataSetChanged();
                    } while (query.moveToNext());
                }
                // The cursor is closed here, after the loop.
                query.close();
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        initViews(view);
        loadAlbums();
        return view;
    }
}
