/*
 * Drives the process-name dialog on a plain activity. It types into its input and taps affirm to
 * check the trim and blank rules, then picks names from the list to fill the history. The history
 * is stored under a key built from the saved mobile number, so the mobile must be saved before the
 * dialog is used.
 */
package com.belvivia.mechanic_base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Naming a process step: blank input is refused, a chosen name is handed on, and the per-user
 * history keeps the 10 newest names with a repeated name moved to the newest place.
 */
@RunWith(RobolectricTestRunner.class)
public class X3BottomInputProcessNameDialogTest {

    @Test
    public void namesAreCheckedAndKeptAsHistory() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Read back at the end under the key "<mobile>_process_name".
        SpHelper.saveData("mobile", "13800000001");
        List<String> chosen = new ArrayList<>();
        X3BottomInputProcessNameDialog dialog = new X3BottomInputProcessNameDialog(activity);
        // The listener has two overloads. The one with a modify index is recorded as "name@index",
        // so any call to it would show up in the list.
        dialog.setIOnClickOk(new X3BottomInputProcessNameDialog.IOnClickOk() {
            @Override
            public void iOnClickOk(String input) {
                chosen.add(input);
            }

            @Override
            public void iOnClickOk(String input, int modifyIndex) {
                chosen.add(input + "@" + modifyIndex);
            }
        });

        EditText input = dialog.findViewById(R.id.et_input);
        // Whitespace only trims to empty, so affirm hands nothing on.
        input.setText("   ");
        dialog.findViewById(R.id.rv_affirm).performClick();
        assertTrue(chosen.isEmpty());

        // Leading and trailing spaces are trimmed before the name is handed on.
        input.setText(" Brake pads ");
        dialog.findViewById(R.id.rv_affirm).performClick();
        assertEquals("Brake pads", chosen.get(0));

        // Ten picks fill the history. Picking "step 3" again moves it to the newest place rather
        // than adding a second copy, so the list stays at 10. The typed name is not among the ten
        // newest.
        for (int i = 1; i <= 10; i++) {
            dialog.itemClick("step " + i);
        }
        dialog.itemClick("step 3");
        List<String> history = SpHelper.getProcessName("13800000001_process_name").names;
        assertEquals(Arrays.asList("step 1", "step 2", "step 4", "step 5", "step 6", "step 7", "step 8", "step 9",
                "step 10", "step 3"), history);
    }
}
