/*
 * Tests the home screen, which loads house ads from a JSON file named by the PROPERTY system
 * property. It also covers the Start button, which needs camera permission, the Back dialog with
 * rate, stay and exit, and ExitActivity's delayed finish. writeAds() writes the file and sets the
 * property before open() builds the activity, so the ads are read at startup. @Before empties the
 * static ad lists and @After clears the property; otherwise both would carry into the next test.
 * open() also drops starts made during setup, so checks see only what taps cause.
 */
package com.almefen.screen.lock.unlock.app_start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.activity.ExitActivity;
import com.almefen.screen.lock.unlock.activity.PolicyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** Home screen: house ads from the database file, Start (camera permission), Back dialog, exit. */
@RunWith(RobolectricTestRunner.class)
public class SplashHomeActivityTest {
    private static final String PROPERTY = "firebase.database.file";
    /**
     * The other app's store link. Taps on its ad, in the grid or in the dialog, must open exactly
     * this URL.
     */
    private static final String OTHER_URL = "https://play.google.com/store/apps/details?id=com.example.other";

    /**
     * Holds the ad file; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noAdsYet() {
        // The ad lists are static and outlive a test.
        SplashHomeActivity.allAds.clear();
        SplashHomeActivity.otherAppAds.clear();
    }

    @After
    public void clearProperty() {
        System.clearProperty(PROPERTY);
    }

    /** Writes the database file: another app's ad and this app's own listing. */
    private void writeAds() throws Exception {
        File file = folder.newFile("db.json");
        // Entry "2" points at this app's own package and must be left out of the grid, so only one
        // of the two entries shows.
        String json = "{\"data_mbcp\": {"
                + "\"1\": {\"name\": \"Other App\", \"imgurl\": \"file:///none/other.png\", \"playurl\": \"" + OTHER_URL + "\"},"
                + "\"2\": {\"name\": \"Own App\", \"imgurl\": \"file:///none/own.png\", \"playurl\": "
                + "\"https://play.google.com/store/apps/details?id=" + app.getPackageName() + "\"}}}";
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The activity follows this property to the file, so the property is set only after the
        // file is written.
        System.setProperty(PROPERTY, file.getAbsolutePath());
    }

    /** Opens the home screen as SplashActivity does and drops Dexter's storage request activity. */
    private SplashHomeActivity open() {
        SplashHomeActivity activity = Robolectric.buildActivity(SplashHomeActivity.class,
                new Intent(app, SplashHomeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Clears what setup started, so that getNextStartedActivity later returns what the test's
        // own tap started.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static void assertView(Intent intent, String url) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    private static String startedClass(SplashHomeActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void houseAdsShowInGridWithoutOwnListing_tileOpensStore() throws Exception {
        writeAds();
        SplashHomeActivity activity = open();

        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loutad).getVisibility());
        RecyclerView list = activity.findViewById(R.id.list_ads_app);
        // The grid has three columns and holds one item, because the own listing was filtered out.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(1, list.getAdapter().getItemCount());
        View tile = list.getChildAt(0);
        assertEquals("Other App", ((TextView) tile.findViewById(R.id.tv_app_name)).getText().toString());

        tile.findViewById(R.id.iv_ad_image).performClick();
        // The store link is started from the application context rather than the activity, so it
        // is read from the application's shadow.
        assertView(shadowOf(app).getNextStartedActivity(), OTHER_URL);
    }

    @Test
    public void noReadableDatabaseFile_spinnerStays() {
        // Covers no property at all (null) and a property naming a file that does not exist. Both
        // leave the spinner showing, the ad area gone and no adapter set.
        for (String path : new String[] {null, new File(folder.getRoot(), "missing.json").getPath()}) {
            if (path != null) {
                System.setProperty(PROPERTY, path);
            }
            SplashHomeActivity activity = open();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.loutad).getVisibility());
            assertNull(((RecyclerView) activity.findViewById(R.id.list_ads_app)).getAdapter());
        }
    }

    @Test
    public void startWithCameraAndNoAds_opensPolicy() {
        // With the camera already granted and no ad file, Start goes straight to the policy
        // screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SplashHomeActivity activity = open();
        activity.findViewById(R.id.start).performClick();
        assertEquals(PolicyActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void startWithCameraAndAds_houseAdDialog_downloadThenCancel() throws Exception {
        writeAds();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SplashHomeActivity activity = open();
        // With ads loaded, Start first shows one ad in a dialog. Download opens its store link,
        // and cancel closes the dialog and goes on to the policy screen.
        activity.findViewById(R.id.start).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Other App", ((TextView) dialog.findViewById(R.id.tv_app_name)).getText().toString());
        dialog.findViewById(R.id.btn_download).performClick();
        assertView(shadowOf(activity).getNextStartedActivity(), OTHER_URL);
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(PolicyActivity.class.getName(), startedClass(activity));
    }

    /** Taps Start and answers the system's camera request with a refusal, as Android delivers it. */
    private void startAndDeny(SplashHomeActivity activity, boolean systemWouldExplain) {
        activity.findViewById(R.id.start).performClick();
        // Request code 1 with camera as the first permission marks this as Start's request.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] camera = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, camera[0]);
        // Whether the toast or the settings dialog follows depends on this value, so it is set
        // before the result arrives; false stands for "don't ask again".
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(camera[0], systemWouldExplain);
        // Robolectric sends permission requests as a started activity. Answering it with the names
        // and results extras is how the denial reaches the activity.
        Intent request = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, camera)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void startWithoutCamera_deniedThenDeniedForGood_settingsDialogOpensAppDetails() {
        SplashHomeActivity activity = open();

        // First refusal: the system would still explain, so only a toast.
        startAndDeny(activity, true);
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
        // Nothing has shown a dialog yet, so getLatestDialog is null.
        assertNull(ShadowDialog.getLatestDialog());

        // "Don't ask again": the settings dialog.
        startAndDeny(activity, false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Permissions Required",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Please allow permissions for Camera.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The positive button closes the dialog and opens this app's details settings for a result
        // with request code 101.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
    }

    @Test
    public void backDialog_rateNoStayYesExits() {
        SplashHomeActivity activity = open();

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Rate now opens the market link and leaves the dialog up. No then closes it without
        // finishing the screen or starting anything.
        dialog.findViewById(R.id.btn_ratenow).performClick();
        assertView(shadowOf(activity).getNextStartedActivity(), "market://details?id=" + app.getPackageName());
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // Yes closes the dialog and starts ExitActivity.
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());

        // ExitActivity is built from the captured intent. It is not finishing right after setup
        // and finishes only after 1.5 seconds of looper time.
        ExitActivity exitActivity = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        assertFalse(exitActivity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(exitActivity.isFinishing());
    }
}
