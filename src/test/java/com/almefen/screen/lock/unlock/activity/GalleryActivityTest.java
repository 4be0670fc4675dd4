/*
 * Follows a gallery image from BackgroundActivity's gallery tile, through GalleryActivity's album
 * list and AlbumImagesActivity's grid, to a confirm dialog that stores it as the lock background.
 * A test ContentProvider under MediaStore's "media" authority supplies the album rows. Image files
 * are written to the app's files directory so their paths exist, or fail to exist once deleted.
 * AppData.imagePaths and SplashHomeActivity.otherAppAds are static lists shared across screens and
 * tests, so setUp empties them. Main-looper idles let posted loading and dialog work finish before
 * each assertion.
 */
package com.almefen.screen.lock.unlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.app_start.SplashHomeActivity;
import com.almefen.screen.lock.unlock.utils.AdsModel;
import com.almefen.screen.lock.unlock.utils.AppData;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Jobs 46-50: a gallery image chosen as the lock screen background. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    /**
     * The bytes written into every test image file.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0);

    /** MediaStore's "media" authority: answers with the rows a test puts in, whatever the SQL. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, so a test fills it before the gallery queries. Every query returns all rows
         * whatever the selection. Each row has three values, so a projection of any other width
         * makes MatrixCursor.addRow throw IllegalArgumentException.
         */
        static final List<Object[]> rows = new ArrayList<>();
        /**
         * The last selection the provider received, kept for the assertion on the gallery's query.
         */
        static String selection;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Qualified because the parameter of the same name hides the static field.
            MediaProvider.selection = selection;
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared first because rows is static and earlier tests fill it.
        MediaProvider.rows.clear();
        // MediaStore's image URIs use the "media" authority, so the gallery's query reaches this
        // provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        AppData.imagePaths.clear();
        // No house ads, so an album opens at once (static, so other tests may have filled it).
        SplashHomeActivity.otherAppAds.clear();
    }

    private File write(String name, byte[] bytes) throws IOException {
        // Files go under getFilesDir, with subfolders such as Camera created first. The returned
        // absolute path is what the rows and imagePaths hold.
        File file = new File(app.getFilesDir(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** BackgroundActivity's gallery tile, as the user taps it. */
    private GalleryActivity openGallery(BackgroundActivity background) {
        background.findViewById(R.id.iv_bg_gallery).performClick();
        // Checks that the tile really targets GalleryActivity, then builds the screen from that
        // intent.
        Intent next = shadowOf(background).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, next).setup().get();
        // Lets the album loading posted during setup finish before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static AlertDialog latestDialog() {
        // Idles first so a dialog posted by the click exists before it is fetched. The cast
        // assumes the androidx AlertDialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void albumImageChosenWithOkBecomesLockBackground() throws Exception {
        String beach = write("Camera/beach.png", PNG).getAbsolutePath();
        String park = write("Camera/park.png", PNG).getAbsolutePath();
        String shot = write("Screenshots/shot.png", PNG).getAbsolutePath();
        // Album name comes first and file path second. The fourth row points at a file that was
        // never written.
        MediaProvider.rows.add(new Object[]{"Camera", beach, "11"});
        MediaProvider.rows.add(new Object[]{"Screenshots", shot, "12"});
        MediaProvider.rows.add(new Object[]{"Camera", park, "13"});
        MediaProvider.rows.add(new Object[]{"Camera", shot + ".missing", "14"});
        // A previous selection index of 2, which choosing an image resets to 0 below.
        PreferenceHelper.putInt(app, "selectedImagebyPosition", 2);

        BackgroundActivity background = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        GalleryActivity gallery = openGallery(background);
        // The provider ignores the selection, so this only checks the exact string GalleryActivity
        // sends.
        assertEquals("1) GROUP BY 1,(2", MediaProvider.selection);
        RecyclerView albums = gallery.findViewById(R.id.rcv_album);
        // Four rows under two album names give two albums, with Camera first.
        assertEquals(2, albums.getAdapter().getItemCount());
        View camera = item(albums, 0);
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.tv_album_name)).getText().toString());

        // The missing file is left out of its album.
        camera.performClick();
        // Three Camera rows minus the missing file leave beach and park, in row order.
        assertEquals(2, AppData.imagePaths.size());
        assertEquals(beach, AppData.imagePaths.get(0));
        assertEquals(park, AppData.imagePaths.get(1));
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(AlbumImagesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Camera", next.getStringExtra("album_name"));
        assertTrue(next.hasExtra("image_list"));

        AlbumImagesActivity images = Robolectric.buildActivity(AlbumImagesActivity.class, next).setup().get();
        assertEquals("Camera", ((TextView) images.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView grid = images.findViewById(R.id.rcv_album_images);
        assertEquals(2, grid.getAdapter().getItemCount());
        item(grid, 0).performClick();
        // Tapping the first tile asks for confirmation, and the positive button accepts beach.
        AlertDialog dialog = latestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Your Lock Screen Background is Set.", ShadowToast.getTextOfLatestToast());
        assertEquals(beach, PreferenceHelper.getString(app, "selectedImageUri"));
        assertEquals(0, PreferenceHelper.getInt(app, "selectedImagebyPosition"));
        // Confirming also finishes every screen in the chain, BackgroundActivity included.
        assertTrue(images.isFinishing());
        assertTrue(gallery.isFinishing());
        assertTrue(background.isFinishing());
    }

    @Test
    public void albumTapShowsTheHouseAdBeforeTheAlbum() throws Exception {
        MediaProvider.rows.add(new Object[]{"Camera", write("Camera/beach.png", PNG).getAbsolutePath(), "11"});
        // A single house ad. Its image URL leads nowhere, and only the name is checked.
        AdsModel ad = new AdsModel();
        ad.name = "Other App";
        ad.imgurl = "file:///none/other.png";
        SplashHomeActivity.otherAppAds.add(ad);
        ShadowSettings.setCanDrawOverlays(true);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(app, GalleryActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View camera = item(gallery.findViewById(R.id.rcv_album), 0);
        // The ad is drawn at random from the list, so every tap must show the only one.
        for (int tap = 0; tap < 10; tap++) {
            camera.performClick();
            Dialog promo = ShadowDialog.getLatestDialog();
            assertEquals("Other App", ((TextView) promo.findViewById(R.id.tv_app_name)).getText().toString());
            // No album screen starts while the promo is showing. Cancelling it opens
            // AlbumImagesActivity, and reading that intent consumes it, so the next tap starts
            // clean.
            assertNull(shadowOf(gallery).getNextStartedActivity());
            promo.findViewById(R.id.btn_cancel).performClick();
            assertEquals(AlbumImagesActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void noImagesShowsEmptyViewAndBackClearsAlbum() {
        // A path left over from an earlier album, which back must clear.
        AppData.imagePaths.add("/left/over.png");
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(app, GalleryActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no provider rows, the empty image shows in place of the album list.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.iv_no_photo).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.rcv_album).getVisibility());

        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
        assertTrue(AppData.imagePaths.isEmpty());
    }

    @Test
    public void unreadableImageIsRefusedAndNoKeepsBackground() throws Exception {
        // This file is written and then deleted, so its path sits in imagePaths while the file is
        // gone.
        File gone = write("Camera/gone.png", PNG);
        AppData.imagePaths.add(gone.getAbsolutePath());
        AppData.imagePaths.add(write("Camera/kept.png", PNG).getAbsolutePath());
        assertTrue(gone.delete());
        PreferenceHelper.putInt(app, "selectedImagebyPosition", 2);
        // Built with only album_name; the grid still shows both paths placed in
        // AppData.imagePaths.
        AlbumImagesActivity images = Robolectric.buildActivity(AlbumImagesActivity.class,
                new Intent(app, AlbumImagesActivity.class).putExtra("album_name", "Camera")).setup().get();
        RecyclerView grid = images.findViewById(R.id.rcv_album_images);

        // Glide decodes off the main thread; the failed tile is marked once its result arrives.
        View broken = item(grid, 0);
        // Polls at most 200 times 50 ms, about 10 seconds, until the tile gets a tag. Each sleep
        // is followed by an idle so a delivered result runs on the main looper.
        for (int i = 0; i < 200 && broken.getTag() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, broken.findViewById(R.id.iv_corrupt_image).getVisibility());
        // The broken tile shows a framework AlertDialog with the error message instead of the
        // confirm dialog.
        broken.performClick();
        android.app.AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.image_failed_error), shadowOf(message).getMessage().toString());

        item(grid, 1).performClick();
        AlertDialog dialog = latestDialog();
        // The negative button shows a toast with the system "No" text and writes neither
        // preference, so the position stays 2 and the screen stays open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(android.R.string.no), ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceHelper.contains(app, "selectedImageUri"));
        assertEquals(2, PreferenceHelper.getInt(app, "selectedImagebyPosition"));
        assertFalse(images.isFinishing());
    }
}
