/*
 * Builds an X3MemberButtonView from the application context and taps it in each state. It records
 * which of the two callbacks runs and whether the progress bar is shown. The calls list grows by
 * one per tap, so each assertion reads the index of its own tap.
 */
package com.belvivia.mechanic_base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belvivia.mechanic_base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The member button's states: a tap on the selected button shows progress and affirms; a tap on
 * the unselected one only reports the refused tap; changeBtnStatusButClick affirms whatever it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class X3MemberButtonViewTest {

    @Test
    public void tapFollowsTheButtonState() {
        X3MemberButtonView button = new X3MemberButtonView(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        button.setiOnClickAffirm(() -> calls.add("affirm"));
        button.setiOnNoClickAffirm(() -> calls.add("refused"));
        View progress = button.findViewById(R.id.pb_bar);

        // A new button starts unselected.
        assertFalse(button.getStatus());
        button.performClick();
        assertEquals("refused", calls.get(0));
        assertEquals(View.GONE, progress.getVisibility());

        // Selecting the button makes the next tap show progress and call the affirm callback.
        button.changeBtnStatus(true);
        button.performClick();
        assertEquals("affirm", calls.get(1));
        assertEquals(View.VISIBLE, progress.getVisibility());

        // Showing the unselected look without changing the state still affirms on a tap.
        button.changeBtnStatusButClick(false);
        assertEquals(View.GONE, progress.getVisibility());
        button.performClick();
        assertEquals("affirm", calls.get(2));
        assertTrue(button.getStatus());
    }
}
