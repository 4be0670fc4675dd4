/*
 * Drives MainActivity under Robolectric and checks what it starts, shows and broadcasts in
 * response to the overlay permission, the microphone permission and the passwords stored through
 * PreferenceHelper. Each test builds a fresh activity with home(), sets preferences or shadow
 * settings before or between lifecycle steps, then taps a tile and reads the next started intent,
 * the latest dialog or the latest toast. Tests that need the tiles set canDrawOverlays first, so
 * the blocking overlay dialog never appears. Order matters: a preference written after setup only
 * affects the activity once it has been paused and resumed.
 */
package com.almefen.screen.lock.unlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.service.LockScreenService;
import com.almefen.screen.lock.unlock.service.OnBootReceiver;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Home screen: the overlay dialog and the four tiles. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Preferences written through this context are the ones the activity reads back, as
     * tilesOpenBackupPreviewAndSettings shows by writing here before setup.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume, so the resume-time work (the overlay dialog, the lock
     * service broadcast) has already happened when the controller is returned.
     */
    private ActivityController<MainActivity> home() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Pops one intent from the shadow's queue of started activities, so successive calls return
     * successive starts. It returns null once nothing is left, which
     * backupAndPreviewNeedPasswordsFirst relies on to prove no screen opened.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * AlertDialog has no title getter, so the text is read from the AppCompat alert layout's title
     * view.
     */
    private static String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void overlayDialogSendsToSettingsUntilAllowed() {
        // No overlay permission is granted here, so the lock stays disabled and a dialog that
        // cannot be cancelled is expected to cover the screen.
        MainActivity activity = home().get();
        assertFalse(PreferenceHelper.getBoolean(activity, "LockEnable"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Need Overlay Permission", title(dialog));
        assertFalse(shadowOf(dialog).isCancelable());

        // AlertDialog delivers button clicks through a message on the main looper, so the looper
        // is idled before the started-for-result request is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Settings must open on this package's own overlay page, with data "package:" followed by
        // the package name.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), request.intent.getDataString());

        // Back from settings still without the permission: asked again.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // A cancelled return must build a new dialog, not reshow the old one, hence the identity
        // check against dialog.
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());

        // Back with the permission: no new dialog.
        ShadowSettings.setCanDrawOverlays(true);
        // The dialog is dismissed by hand so the last checks can tell "no new dialog" apart: the
        // latest dialog is still again, and it stays hidden.
        again.dismiss();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertSame(again, ShadowDialog.getLatestDialog());
        assertFalse(again.isShowing());
    }

    @Test
    public void voiceTileAsksForMicThenOpensVoiceOrCheck() {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<MainActivity> controller = home();
        MainActivity activity = controller.get();

        // The first tap without RECORD_AUDIO requests it with request code 101 and starts nothing
        // of its own.
        click(activity, R.id.cl_main_voice_password);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, asked.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        // The only start is the system's permission prompt.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Once the permission prompt is popped the queue must be empty, so VoiceActivity was not
        // opened before the grant.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Robolectric does not answer requestPermissions, so the permission is granted on the
        // shadow app and the callback is invoked by hand with a GRANTED result.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(101, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        click(activity, R.id.cl_main_voice_password);
        assertEquals(VoiceActivity.class.getName(), next(activity));

        // Back on the home screen once a voice password exists: the tile checks it first.
        PreferenceHelper.putString(activity, "VoicePassword", "open sesame");
        // The voice password is saved after setup, so pause and resume let the activity see it.
        // The tile then starts OneTimeBackupActivity with checkVoicePass = "VoicePassword" instead
        // of VoiceActivity.
        controller.pause().resume();
        click(activity, R.id.cl_main_voice_password);
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneTimeBackupActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("VoicePassword", check.getStringExtra("checkVoicePass"));
    }

    @Test
    public void micDeniedShowsToastOrSettingsDialog() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = home().get();
        String[] mic = {Manifest.permission.RECORD_AUDIO};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // Denied once (the system would still explain it): a toast.
        click(activity, R.id.cl_main_voice_password);
        // With the rationale flag true, the denial counts as a first refusal and only a toast is
        // expected.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(mic[0], true);
        activity.onRequestPermissionsResult(101, mic, denied);
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());

        // Denied for good: a dialog whose OK opens the app's settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(mic[0], false);
        activity.onRequestPermissionsResult(101, mic, denied);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permissions Required", title(dialog));
        // Clears the earlier permission prompt start so the next popped intent is the one from the
        // dialog's OK.
        shadowOf(activity).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    @Test
    public void tilesOpenBackupPreviewAndSettings() {
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceHelper.putString(app, "VoicePassword", "open sesame");
        PreferenceHelper.putString(app, "PinPassword", "1234");
        MainActivity activity = home().get();
        // Both passwords are set before setup so every tile is enabled. Starts made while the
        // activity came up are dropped so next() sees only the taps.
        shadowOf(activity).clearNextStartedActivities();

        // Each next() pops exactly one start, so the three checks also prove each tap opened
        // exactly one screen, in order.
        click(activity, R.id.cl_main_backup_password);
        assertEquals(BackupActivity.class.getName(), next(activity));
        click(activity, R.id.cl_main_preview);
        assertEquals(Preview2Activity.class.getName(), next(activity));
        click(activity, R.id.cl_main_settings);
        assertEquals(SettingsActivity.class.getName(), next(activity));
    }

    @Test
    public void backupAndPreviewNeedPasswordsFirst() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = home().get();
        // With no passwords stored, backup needs a voice password and preview needs both voice and
        // backup. Each tap only toasts, and no screen is queued.
        click(activity, R.id.cl_main_backup_password);
        assertEquals("Please Set Voice Password First.", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.cl_main_preview);
        assertEquals("Please Set Voice and Backup Password First.", ShadowToast.getTextOfLatestToast());
        assertNull(next(activity));
    }

    @Test
    public void resumeWithVoiceAndBackupStartsLockServiceThroughBootReceiver() {
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceHelper.putString(app, "VoicePassword", "open sesame");
        ActivityController<MainActivity> controller = home();
        // A voice password without a PIN is not enough, so the first resume sends no broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        // Back on the home screen once a 4-digit backup was saved elsewhere.
        PreferenceHelper.putString(app, "PinPassword", "1234");
        // The pause and resume picks up the PIN. Exactly one explicit broadcast must reach
        // OnBootReceiver.
        controller.pause().resume();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(OnBootReceiver.class.getName(), sent.get(0).getComponent().getClassName());
        // The main looper is advanced by one second before the service is read, so the
        // LockScreenService start is expected within that time rather than at the moment of the
        // broadcast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
