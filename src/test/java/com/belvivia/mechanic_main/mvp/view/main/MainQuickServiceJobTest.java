/*
 * Drives the main activity, with a signed-in session, through the task menu that its task tab
 * button opens. The first test starts on the tab button and opens the menu dialog. It then taps
 * the quick entry to reach the quick-order sheet, reads the sheet's private service field by
 * reflection, confirms a plate and checks which activity was started with which order id. The
 * second test taps the same button twice. Every dialog is taken as the latest one shown, so each
 * must be read straight after the tap that opens it.
 */
package com.belvivia.mechanic_main.mvp.view.main;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.belvivia.Jobs;
import com.belvivia.mechanic_alone.mvp.view.maintain.X3MainNewTainActivity;
import com.belvivia.mechanic_base.widget.X3BottomQuickCarDialog;
import com.belvivia.mechanic_main.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen's quick service: the home list checks the workshop's quick service, the task
 * menu names it, and its quick entry opens the quick-order sheet for that service; a plate confirmed
 * there puts the service in work on the car's open service order and opens its work sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MainQuickServiceJobTest {

    /**
     * Each screen built here loads through the session this rule provides; JUnit needs a rule
     * field to be public.
     */
    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();

    @Test
    public void theWorkshopsQuickServiceOpensTheQuickOrderSheet() {
        X3MainActivity main = Robolectric.buildActivity(X3MainActivity.class).setup().get();
        main.findViewById(R.id.iv_tab_task).performClick();
        // getLatestDialog returns whichever dialog was shown last, so the menu is captured here
        // before another dialog can replace it.
        Dialog menu = ShadowDialog.getLatestDialog();
        // the quick entry's button is named after the workshop's quick service
        waitFor(() -> Jobs.texts(menu.findViewById(R.id.ll_alone)).contains("Brake check"));

        menu.findViewById(R.id.ll_alone).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof X3BottomQuickCarDialog && sheet.isShowing());
        // serviceBaseSn is private to the sheet, so it is read by reflection; it must carry the
        // code of the service the button was named after.
        assertEquals("BRAKE_CHECK", ReflectionHelpers.getField(sheet, "serviceBaseSn"));

        ((EditText) sheet.findViewById(R.id.et_car_num)).setText("AB12CDE");
        sheet.findViewById(R.id.btn_creat).performClick();
        // The intent is only checked once the sheet has closed, so the activity inspected is the
        // one the confirm tap started.
        waitFor(() -> !sheet.isShowing());
        // getLongExtra falls back to 0 when the extra is absent, so a missing order id fails the
        // assert rather than throwing.
        assertEquals(61L, opened(X3MainNewTainActivity.class).getIntent().getLongExtra("receiveBaseId", 0));
    }

    @Test
    public void theTaskButtonClosesTheTaskMenuItOpened() {
        X3MainActivity main = Robolectric.buildActivity(X3MainActivity.class).setup().get();
        main.findViewById(R.id.iv_tab_task).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        waitFor(menu::isShowing);

        // The same button that opened the menu is tapped again, and after the idle the menu
        // captured above must be hidden.
        main.findViewById(R.id.iv_tab_task).performClick();
        idle();
        assertFalse(menu.isShowing());
    }
}
