/*
 * Checks PatternPasswordActivity. A pattern of at least four dots must be drawn twice; it is saved
 * under pattern_code as the string of its dot indices and is followed by SecurityActivity only
 * when no security question is stored. Gestures are built as real MotionEvents dispatched to the
 * PatternLockView, so the view and its listener handle them exactly as a finger would. Each test
 * then inspects preferences, toasts, the next started activity and the finishing state. draw and
 * assertNotLogged are package-private so other tests in this package can reuse them.
 */
package com.almefen.screen.lock.unlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;
import com.andrognito.patternlockview.PatternLockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** Setting a pattern: at least four dots twice, then a security question unless one is saved. */
@RunWith(RobolectricTestRunner.class)
public class PatternPasswordActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void overlaysAllowed() {
        // Grants the overlay permission before every activity in this class is built.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Drags a finger over the given dots (row * 3 + column) of the 3x3 grid, then lifts it. */
    private static void draw(Activity activity, int... dots) {
        draw((PatternLockView) activity.findViewById(R.id.plv_pattern_patternlockview), dots);
    }

    /** The same on a given pattern view; the lock and one-time check screens use it too. */
    static void draw(PatternLockView view, int... dots) {
        // Robolectric runs no layout pass, so an unmeasured view has width 0. Laying it out at
        // 300x300 gives cells of 100 px; an already laid-out view keeps its own size.
        if (view.getWidth() == 0) {
            view.layout(0, 0, 300, 300);
        }
        // Dot n is column n % 3 and row n / 3, touched at the cell centre. For example, dot 7 with
        // 100 px cells is touched at x = 100 * (1 + 0.5) = 150 and y = 100 * (2 + 0.5) = 250.
        float cell = view.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Only the first point is DOWN and the rest are MOVE, all sharing downTime t, so the
            // view sees one continuous stroke.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(view, t, action, cell * (dots[i] % 3 + 0.5f), cell * (dots[i] / 3 + 0.5f));
        }
        int last = dots[dots.length - 1];
        // The lift is placed on the last dot, so it adds no new dot and only ends the stroke.
        touch(view, t, MotionEvent.ACTION_UP, cell * (last % 3 + 0.5f), cell * (last / 3 + 0.5f));
    }

    /** A drawn pattern is a secret: the listener that gets it logs no line holding it. */
    static void assertNotLogged(Class<?> listener, String pattern) {
        // Logs are looked up under the listener class's full name as tag. Each message is also the
        // failure text, so a failing line is shown.
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag(listener.getName())) {
            assertFalse(line.msg, line.msg.contains(pattern));
        }
    }

    private static void touch(View view, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Events from obtain come from a shared pool, so each one is recycled once dispatched.
        event.recycle();
    }

    @Test
    public void patternTwiceThenQuestionSetsTheLock() {
        // Starting from BackupActivity's pattern tile supplies the real intent. That intent leads
        // to SecurityActivity and to BackupActivity finishing at the end.
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class).setup().get();
        backup.findViewById(R.id.cl_backup_pattern).performClick();
        PatternPasswordActivity pattern = Robolectric.buildActivity(PatternPasswordActivity.class,
                shadowOf(backup).getNextStartedActivity()).setup().get();
        Button confirm = pattern.findViewById(R.id.btn_pattern_confirm);

        // Dots 0, 3, 6, 7, 8 are stored as "03678". The first confirm only switches the button to
        // Confirm and reveals the confirm text.
        draw(pattern, 0, 3, 6, 7, 8);
        confirm.performClick();
        assertEquals("Confirm", confirm.getText().toString());
        assertEquals(View.VISIBLE, pattern.findViewById(R.id.txt_pattern_confirem).getVisibility());
        draw(pattern, 0, 3, 6, 7, 8);
        confirm.performClick();
        assertEquals("03678", PreferenceHelper.getString(app, "pattern_code"));
        assertNotLogged(PatternPasswordListener.class, "03678");

        ShadowActivity.IntentForResult security = shadowOf(pattern).getNextStartedActivityForResult();
        assertEquals(SecurityActivity.class.getName(), security.intent.getComponent().getClassName());
        assertEquals("newPIN", security.intent.getStringExtra("what"));
        Intent answer = new Intent().putExtra("situation", "set")
                .putExtra("question", "What is your pet's name?").putExtra("answer", "rexie");
        // Simulates SecurityActivity's reply with situation "set" plus a question and answer. On
        // RESULT_OK both are stored, a toast appears and both screens finish.
        shadowOf(pattern).receiveResult(security.intent, Activity.RESULT_OK, answer);
        assertEquals("What is your pet's name?", PreferenceHelper.getString(app, "backup_question"));
        assertEquals("rexie", PreferenceHelper.getString(app, "backup_answer"));
        assertEquals("Lock set successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(pattern.isFinishing());
        assertTrue(backup.isFinishing());
    }

    @Test
    public void newPatternReplacesPinAndKeepsSavedQuestion() {
        // A PIN and a question already exist. Saving the pattern empties PinPassword to "" and,
        // with the question kept, starts no SecurityActivity.
        PreferenceHelper.putString(app, "PinPassword", "1234");
        PreferenceHelper.putString(app, "backup_question", "What is your pet's name?");
        PreferenceHelper.putString(app, "backup_answer", "rexie");
        // As OneTimeBackupActivity starts it once the saved PIN was typed.
        PatternPasswordActivity pattern = Robolectric.buildActivity(PatternPasswordActivity.class,
                new Intent(app, PatternPasswordActivity.class)).setup().get();
        draw(pattern, 2, 4, 6, 7);
        pattern.findViewById(R.id.btn_pattern_confirm).performClick();
        draw(pattern, 2, 4, 6, 7);
        pattern.findViewById(R.id.btn_pattern_confirm).performClick();

        assertEquals("2467", PreferenceHelper.getString(app, "pattern_code"));
        assertEquals("", PreferenceHelper.getString(app, "PinPassword"));
        assertNull(shadowOf(pattern).getNextStartedActivity());
        assertTrue(pattern.isFinishing());
    }

    @Test
    public void shortOrMismatchedPatternIsRejected() {
        PatternPasswordActivity pattern = Robolectric.buildActivity(PatternPasswordActivity.class).setup().get();
        Button confirm = pattern.findViewById(R.id.btn_pattern_confirm);

        // Three dots are rejected twice: the view listener toasts in lower case when the finger
        // lifts, then confirm shows its own message and the button stays on Next.
        draw(pattern, 0, 1, 2);
        assertEquals("please connect minimum 4 dots to create your pattern", ShadowToast.getTextOfLatestToast());
        confirm.performClick();
        assertEquals("Please connect minimum 4 dots to create your pattern.", ShadowToast.getTextOfLatestToast());
        assertEquals("Next", confirm.getText().toString());

        // The first pattern is accepted. The second differs only in its last dot (5 against 4), so
        // nothing is saved or started and the screen stays open.
        draw(pattern, 0, 1, 2, 5);
        confirm.performClick();
        draw(pattern, 0, 1, 2, 4);
        confirm.performClick();
        assertEquals("Wrong pattern password please draw correct pattern password.", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceHelper.contains(app, "pattern_code"));
        assertNull(shadowOf(pattern).getNextStartedActivity());
        assertFalse(pattern.isFinishing());
    }
}
