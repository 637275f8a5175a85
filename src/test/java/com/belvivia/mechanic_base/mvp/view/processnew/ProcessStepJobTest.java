/*
 * Tests a work order's process step screen. The SDK opens work order 52 of order 62, the template
 * row is tapped, and the step screen it opens is checked for its texts. Its remark is then changed
 * and submitted, and the saved remark and the first confirm resource id are read back from the
 * work order's procedures in the server state. Both screens register with EventBus, so they are
 * kept in fields and unregistered after the test. The h2000dp qualifier gives the screen 2000dp of
 * height, so more of the step's views are laid out for the text checks.
 */
package com.belvivia.mechanic_base.mvp.view.processnew;

import static com.belvivia.Jobs.click;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.mvp.view.sivetain.X3MainNewSiveTainActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A work order's process step: opened from the work order's template list, it shows what the
 * stand-in holds for the step (its process items, photo, remark), and a changed remark is saved
 * on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProcessStepJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private X3MainNewSiveTainActivity work;
    private X3NewProcessShowNewActivity step;

    @After
    public void stop() {
        // the screens' event subscriptions end with the test as with the screens
        EventBus.getDefault().unregister(work);
        EventBus.getDefault().unregister(step);
    }

    @Test
    public void stepIsShownAndAChangedRemarkSaved() {
        AutoX3SDK.startWorkOrder(52, 62, null);
        work = opened(X3MainNewSiveTainActivity.class);
        // The row's text is the template name, a space, then the app's standard-procedure string.
        String row = "Repair process " + work.getString(R.string.x3_standard_chemical_procedure);
        waitFor(() -> texts(work.getWindow().getDecorView()).contains(row));
        Jobs.clickGuardOpen();
        click(work.getWindow().getDecorView(), row);
        // peek leaves the started intent in place, so opened can take it next.
        waitFor(() -> shadowOf(work.getApplication()).peekNextStartedActivity() != null);
        step = opened(X3NewProcessShowNewActivity.class);
        waitFor(() -> texts(step.getWindow().getDecorView()).contains("Clutch plate worn"));
        // The remark field has no id to find it by here, so it is found by its current text and
        // overwritten.
        editText(step.getWindow().getDecorView(), "Clutch plate worn").setText("Clutch plate and bearing replaced");
        // the optional sections too, not only the required ones
        step.findViewById(R.id.sb_set).performClick();
        waitFor(() -> texts(step.getWindow().getDecorView()).contains("Remove the gearbox"));
        List<String> shown = texts(step.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Repair process"));
        assertTrue(shown.toString(), shown.contains("Remove the gearbox"));
        assertTrue(shown.toString(), shown.contains("Bay 2"));

        Jobs.clickGuardOpen();
        click(step.getWindow().getDecorView(), step.getString(R.string.re_submit));
        waitFor(step::isFinishing);
        // Procedures are keyed by code on the server's work order; REPAIR_PROCESS holds what the
        // submit sent.
        JsonObject saved = signedIn.server().state().byId("workOrders", 52).getAsJsonObject("procedures").getAsJsonObject("REPAIR_PROCESS");
        assertEquals("Clutch plate and bearing replaced", saved.get("evaluation").getAsString());
        // The resource list must also have been sent with the remark, with 81 as its first confirm
        // id.
        assertEquals(81, saved.getAsJsonObject("workProcedureResourceEntity").getAsJsonArray("carConfirmResourceIdList").get(0).getAsLong());
    }

    /**
     * Depth-first search returning the first EditText, in child order, whose text equals the given
     * one, or null if none does.
     */
    private static EditText editText(View view, String text) {
        if (view instanceof EditText && text.equals(((EditText) view).getText().toString())) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
