/*
 * Starts the marked dialog screen with the called number in the PHONE extra, confirms it, and
 * waits for the to-do input popup to show the owner the server finds for that number. setUp stores
 * the area code before the page opens.
 */
package com.belvivia.mechanic_main.mvp.view.dialog;

import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;

import android.app.Dialog;
import android.content.Intent;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.widget.X3TaskInputPopWindow;
import com.belvivia.mechanic_main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * After a visit call (X3VisitActivity hands on the number it called) the "marked" dialog
 * (X3DialogStyleActivity) looks the number up on the stand-in and opens the to-do input for that
 * car owner.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitDoneDialogJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();

    @Before
    public void setUp() {
        SpHelper.saveData("areaCode", "+44"); // as the login page keeps the chosen area
    }

    @Test
    public void confirmOpensTheToDoInputForTheCalledOwner() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X3DialogStyleActivity.class);
        intent.putExtra("PHONE", "7700900201");
        X3DialogStyleActivity page = Robolectric.buildActivity(X3DialogStyleActivity.class, intent).setup().get();
        page.findViewById(R.id.tv_affirm).performClick();
        // Both checks matter: the latest dialog must be the to-do input, not an earlier one, and
        // it must already be showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof X3TaskInputPopWindow
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog input = ShadowDialog.getLatestDialog();
        // The owner's name arrives only after the lookup answers, so it is polled rather than
        // asserted at once.
        waitFor(() -> texts(input.getWindow().getDecorView()).contains("Alice Morgan"));
    }
}
