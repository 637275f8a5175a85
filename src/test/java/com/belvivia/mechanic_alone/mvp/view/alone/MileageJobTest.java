/*
 * Robolectric tests of the mileage prompt during a detection on car 41. The shared helper puts
 * work order 51 under way and opens its detection sheet. It then opens the Brakes item through the
 * adapter's click callback and types a measured value, which brings up the confirm dialog. From
 * there it enters 45000 in the mileage dialog and confirms. Each test then checks what the
 * server's car holds after the save, or the activity's needUpdateMile flag.
 */
package com.belvivia.mechanic_alone.mvp.view.alone;

import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_alone.mvp.view.maintain.X3MainNewTainActivity;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.maintain.X3AloneAdapter;
import com.belvivia.mechanic_base.widget.X3BottomAffirmMileDialog;
import com.belvivia.mechanic_base.widget.X3HomeChangeMileDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

/**
 * The car's mileage asked for during a detection: while the car's mileage is unconfirmed, the
 * first measured value opens the mileage dialog; the mileage the mechanic enters is saved on the
 * stand-in's car, and later answers are no longer held up.
 */
@RunWith(RobolectricTestRunner.class)
public class MileageJobTest {

    /**
     * Every test starts signed in against a fresh BackendServer, which is stopped afterwards.
     */
    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();

    @Test
    public void enteredMileageIsSavedOnTheCar() {
        X3AloneActivity brakes = mileageEnteredOnBrakes();
        synchronized (signedIn.server().state()) {
            // The production date still reads 2018-01-01 00:00:00 after the mileage is saved.
            assertEquals("2018-01-01 00:00:00", signedIn.server().state().byId("cars", 41).get("carProductionDate").getAsString());
        }
        // Once saved, needUpdateMile is false, so later answers no longer open the prompt.
        assertFalse(ReflectionHelpers.<Boolean>getField(brakes, "needUpdateMile"));
    }

    @Test
    public void mileageOfACarMadeTodayIsSaved() {
        // no day has passed since the car was made: no mileage a day to work out
        synchronized (signedIn.server().state()) {
            // A production date of today at midnight makes the count of days since the car was
            // made zero. The helper's own assertions must still pass.
            signedIn.server().state().byId("cars", 41).addProperty("carProductionDate", LocalDate.now() + " 00:00:00");
        }
        mileageEnteredOnBrakes();
    }

    /** Brakes on the detection sheet: 45000 entered in the mileage dialog is saved on the stand-in's car. */
    private X3AloneActivity mileageEnteredOnBrakes() {
        Jobs.detectionUnderWay(signedIn.server());
        Jobs.openDetectionSheet();
        X3MainNewTainActivity sheet = opened(X3MainNewTainActivity.class);
        // Both the items and the car data must be loaded before a row is opened.
        waitFor(() -> ReflectionHelpers.getField(sheet, "aloneTitles") != null && ReflectionHelpers.getField(sheet, "homeCarBean") != null);
        // Storage permissions are granted before the item opens, so no permission request gets in
        // the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // The adapter's click callback is taken by reflection and called directly, in place of a
        // tap on a row.
        X3AloneAdapter.IOnItemClick row = ReflectionHelpers.getField(ReflectionHelpers.getField(sheet, "aloneAdapter"), "iOnClickItem");
        row.iOnItemClickListener(0, "Brakes", 901L, 901L, "");
        X3AloneActivity brakes = opened(X3AloneActivity.class);
        // The item's questions load from the server; typing before they arrive would find no
        // question to answer.
        waitFor(() -> ReflectionHelpers.getField(brakes, "questionItems") != null);

        // the pad thickness typed in: the car's mileage is asked for first
        ((EditText) brakes.findViewById(R.id.et_number)).setText("5");
        Jobs.idle();
        X3BottomAffirmMileDialog confirm = ReflectionHelpers.getField(brakes, "affirmMileDialog");
        confirm.findViewById(R.id.ll_mile).performClick();
        Jobs.idle();
        X3HomeChangeMileDialog mileage = (X3HomeChangeMileDialog) ShadowDialog.getLatestDialog();
        ((EditText) mileage.findViewById(R.id.et_total)).setText("45000");
        // mv_view takes the entered total and shows it back on the confirm dialog.
        mileage.findViewById(R.id.mv_view).performClick();
        Jobs.idle();
        // in the workshop's unit, which the app keeps from the sign-in
        assertEquals("45000 mi", ((TextView) confirm.findViewById(R.id.tv_total)).getText().toString());

        confirm.findViewById(R.id.btn_next).performClick();
        // The dialog closes once the save has been answered, and currentMiles is then checked on
        // the server's car.
        waitFor(() -> !confirm.isShowing());
        synchronized (signedIn.server().state()) {
            assertEquals(45000, signedIn.server().state().byId("cars", 41).get("currentMiles").getAsLong());
        }
        return brakes;
    }
}
