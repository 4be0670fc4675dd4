/*
 * Reacts to question choices in a spinner: while the spinner is visible, a choice clears the
 * answer field, writes the chosen item's text into the caller's array, and stores the position as
 * the activity's state. Position 0 disables the answer field and records "none" instead of the
 * item text.
 */
package com.almefen.screen.lock.unlock.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

class SecurityItemSelectedListener implements AdapterView.OnItemSelectedListener {

         SecurityItemSelectedListener(SecurityActivity securityactivity, Spinner spinner, EditText edittext, String selectedQuestion[]) {
            activity = securityactivity;
            questionSpinner = spinner;
            editText = edittext;
            // The array is shared with the caller; the chosen value is handed back through
            // selectedQuestion[0].
            this.selectedQuestion = selectedQuestion;
        }

        @Override
        public void onItemSelected(AdapterView adapterview, View view, int position, long id) {
            // Selections while the spinner is hidden leave text, selectedQuestion[0] and
            // state unchanged.
            if(questionSpinner.getVisibility() == View.VISIBLE) {
                editText.getText().clear();
                selectedQuestion[0] = (String)adapterview.getItemAtPosition(position);
                // The raw position is stored even for 0, so activity state 0 goes with the "none"
                // choice.
                activity.state = position;
                if(position == 0) {
                    editText.setEnabled(false);
                    // Replaces the item text read above, so the first entry is never handed back
                    // as a question.
                    selectedQuestion[0] = "none";
                    return;
                } else {
                    editText.setEnabled(true);
                    return;
                }
            } else {
                return;
            }
        }

        /**
         * Losing the selection leaves the text, selectedQuestion[0] and state unchanged.
         */
        @Override
        public void onNothingSelected(AdapterView adapterview) {
        }

        final SecurityActivity activity;
        final EditText editText;
        final String selectedQuestion[];
        final Spinner questionSpinner;
}
