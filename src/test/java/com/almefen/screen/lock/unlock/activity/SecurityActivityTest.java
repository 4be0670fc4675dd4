/*
 * Runs the security-question screen in the two modes chosen by the what extra. In "newPIN" mode
 * the user picks a question and answer, which return in the result intent with situation "set". In
 * "forgot" mode the saved question is shown and the answer is checked against the stored one.
 * start() builds the activity and captures its dialog, which answer() and choose() act on, so
 * every test calls start() first. Each action is followed by running the main looper so posted
 * dialog work finishes before asserting.
 */
package com.almefen.screen.lock.unlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.almefen.screen.lock.unlock.R;
import com.almefen.screen.lock.unlock.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 38: the security-question screen as the PIN/pattern screens ("newPIN") and the forgot path ("forgot") start it. */
@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {

    /**
     * Both fields are set by start() and then used by answer() and choose().
     */
    private SecurityActivity activity;
    private Dialog dialog;

    private void start(String what) {
        activity = Robolectric.buildActivity(SecurityActivity.class,
                new Intent().putExtra("what", what)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen's UI is a dialog rather than the content view, so all lookups go through the
        // latest dialog.
        dialog = ShadowDialog.getLatestDialog();
    }

    private void answer(String text) {
        ((EditText) dialog.findViewById(R.id.et_enteranswer)).setText(text);
        // Submits right after typing. Running the looper lets the toasts, errors and results
        // posted by the click take effect.
        dialog.findViewById(R.id.ln_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void choose(int position) {
        ((Spinner) dialog.findViewById(R.id.spinner_d)).setSelection(position);
        // The spinner delivers the selection to its listener on the looper, so the looper is run
        // before submitting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setModeSavesChosenQuestionAndAnswer() {
        start("newPIN");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.spinner_d).getVisibility());
        // Position 2 is the food question, and it comes back in the question extra.
        choose(2);
        // Spaces around the answer are dropped: " Pizza " returns as "Pizza".
        answer(" Pizza ");

        // Only the index is kept in preferences here; question and answer travel back in the
        // result intent.
        assertEquals(2, PreferenceHelper.getInt(activity, "backup item"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("set", result.getStringExtra("situation"));
        assertEquals(activity.getString(R.string.fav_food), result.getStringExtra("question"));
        assertEquals("Pizza", result.getStringExtra("answer"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setModeRejectsMissingQuestionAndEmptyOrShortAnswer() {
        start("newPIN");
        // Position 0 counts as no question chosen, so it gives the select-question toast.
        choose(0);
        answer("Pizza");
        assertEquals(activity.getString(R.string.please_select_questions), ShadowToast.getTextOfLatestToast());

        choose(1);
        answer("");
        assertEquals(activity.getString(R.string.please_enter_answer), ShadowToast.getTextOfLatestToast());
        // "Pizza" (five letters) was accepted above, while "Jaws" (four) gets the length toast, so
        // the minimum is five.
        answer("Jaws");
        assertEquals(activity.getString(R.string.password_more_than_five), ShadowToast.getTextOfLatestToast());

        assertFalse(activity.isFinishing());
        // None of the rejected tries finished the screen or wrote the index.
        assertFalse(PreferenceHelper.contains(activity, "backup item"));
    }

    @Test
    public void forgotModeChecksAnswerAgainstSavedOne() {
        Context app = RuntimeEnvironment.getApplication();
        // Forgot mode reads these three keys. It hides the spinner and shows the stored question
        // in tv_question.
        PreferenceHelper.putInt(app, "backup item", 1);
        PreferenceHelper.putString(app, "backup_question", app.getString(R.string.fav_movie));
        PreferenceHelper.putString(app, "backup_answer", "Titanic");
        start("forgot");
        assertEquals(View.GONE, dialog.findViewById(R.id.spinner_d).getVisibility());
        assertEquals(activity.getString(R.string.fav_movie),
                ((TextView) dialog.findViewById(R.id.tv_question)).getText().toString());

        answer("Avatar");
        EditText input = dialog.findViewById(R.id.et_enteranswer);
        assertEquals("Doesn't match", String.valueOf(input.getError()));
        // A wrong answer sets the error on the field and empties it for another try.
        assertEquals("", input.getText().toString());
        assertFalse(activity.isFinishing());

        // "titanic" matches the stored "Titanic", so the check ignores case.
        answer("titanic");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("get", shadowOf(activity).getResultIntent().getStringExtra("situation"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelReturnsCanceled() {
        start("newPIN");
        // Cancel closes the dialog and finishes with RESULT_CANCELED.
        dialog.findViewById(R.id.ln_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
