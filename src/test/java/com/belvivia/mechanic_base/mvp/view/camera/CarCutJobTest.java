/*
 * Drives the car dialog end to end against the signed-in backend. openCarDialog adds mileage
 * records to the car, opens the receipt screen through the SDK and enters the plate. It then makes
 * the order from the pick-up sheet, which opens the car dialog. shootsTheCar takes the car's
 * picture through the picture picker and the cut-out camera, then waits until the server holds a
 * picture template for the car. Dialog state is read from private fields by reflection and waited
 * on, since answers arrive asynchronously.
 */
package com.belvivia.mechanic_base.mvp.view.camera;

import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.mvp.view.create.X3CreateServiceActivity;
import com.belvivia.mechanic_base.widget.X3AndroidJAInteface;
import com.belvivia.mechanic_base.widget.X3BottomHomeCarDialog;
import com.belvivia.mechanic_base.widget.X3HomeBrandSelectDialog;
import com.belvivia.mechanic_base.widget.X3HomeStyleSelectDialog;
import com.belvivia.mechanic_base.widget.X3PickUpListDialog;
import com.belvivia.mechanic_webview.view.ground.X3GroundPushActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zyyoona7.wheel.WheelView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The car's own picture: receiving a car opens its car dialog; the picture row opens the picker,
 * whose photo tile opens the cut-out camera. The shot is uploaded as the car's picture template,
 * shown in the dialog's picture row and listed in the picker's photo tile when asked again. A brand
 * and style picked by hand from the brand row show in the dialog and, saved, are kept with the car
 * with its production month.
 */
@RunWith(RobolectricTestRunner.class)
public class CarCutJobTest {

    /**
     * Gives each test a signed-in session; its server() is used here both to add data before a
     * screen asks for it and to read what was saved.
     */
    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    /** Screens left open; their event subscriptions end with the test as with the screen. */
    private final List<Object> open = new ArrayList<>();

    @Before
    public void setUp() {
        // These permissions are granted up front, so the camera and recording screens open without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stop() {
        // Only screens still registered are unregistered, which skips any that already
        // unregistered themselves when they closed.
        for (Object screen : open) {
            if (EventBus.getDefault().isRegistered(screen)) {
                EventBus.getDefault().unregister(screen);
            }
        }
    }

    @Test
    public void photoTakenInTheCarDialogBecomesTheCarsPicture() throws Exception {
        X3BottomHomeCarDialog car = openCarDialog();
        // the dialog's own picture request answers first (an empty answer closes the picker)
        waitFor(() -> ReflectionHelpers.getField(car, "mList") != null);

        RecyclerView picker = shootsTheCar(car);
        // The cut-out camera screen is the last one shootsTheCar added.
        X3MainCarCutActivity cut = (X3MainCarCutActivity) open.get(open.size() - 1);
        String url = templet().get("resourceUrl").getAsString();
        // The uploaded resource URL ends with the cut screen's image file name, which ties the
        // template to this shot.
        assertTrue(url.endsWith(cut.imgFile.getName()));
        // the dialog takes the car's new template and shows it in its picture row
        waitFor(() -> ReflectionHelpers.<Long>getField(car, "carPicTempletId") == templet().get("carPicTempletId").getAsLong());
        assertTrue(car.findViewById(R.id.v_pic).isShown());

        // asked again, the workshop lists the car's own picture in the photo tile (to take again)
        car.findViewById(R.id.ll_car_pic).performClick();
        // Two children, the second showing rl_reload, mean the picker now lists the car's own
        // picture in the photo tile.
        waitFor(() -> picker.getChildCount() == 2 && picker.getChildAt(1).findViewById(R.id.rl_reload).isShown());
    }

    @Test
    public void brandAndStylePickedByHandShowInTheCarDialog() throws Exception {
        X3BottomHomeCarDialog car = openCarDialog();
        car.findViewById(R.id.ll_car_brand).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof X3HomeBrandSelectDialog);
        RecyclerView brands = ShadowDialog.getLatestDialog().findViewById(R.id.rlv_brand);
        // The brand list loads asynchronously, so the test waits for the Ford row before tapping
        // it.
        waitFor(() -> Jobs.find(brands, "Ford") != null);
        Jobs.click(brands, "Ford");

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof X3HomeStyleSelectDialog);
        RecyclerView styles = ShadowDialog.getLatestDialog().findViewById(R.id.rlv_type);
        waitFor(() -> Jobs.find(styles, "Fiesta") != null);
        assertNotNull(Jobs.find(styles, "Focus"));
        // The current mList reference is kept so a later wait can tell when the new style's
        // picture answer has replaced it.
        Object pictures = ReflectionHelpers.getField(car, "mList");
        Jobs.click(styles, "Fiesta");

        TextView brandRow = car.findViewById(R.id.et_car_brand);
        // The brand row shows the brand and the style joined by a space.
        waitFor(() -> "Ford Fiesta".equals(brandRow.getText().toString()));
        // the style's type is taken for the car
        waitFor(() -> ReflectionHelpers.<Long>getField(car, "carTypeId") == 70211L);
        // the new style's own picture answer (empty, it closes the picker) comes before the picture is asked for
        waitFor(() -> ReflectionHelpers.getField(car, "mList") != pictures);

        // with its production month picked and its picture taken, the car is saved with the order
        car.findViewById(R.id.ll_time).performClick();
        Dialog months = ShadowDialog.getLatestDialog();
        ((WheelView<?>) months.findViewById(R.id.wv_month)).setSelectedItemPosition(2);
        months.findViewById(R.id.tv_affirm).performClick();
        shootsTheCar(car);
        // open.get(0) is the receipt screen that openCarDialog added first.
        X3CreateServiceActivity create = (X3CreateServiceActivity) open.get(0);
        Jobs.clickGuardOpen();
        car.findViewById(R.id.btn_next).performClick();
        // Saving closes the receipt screen, so isFinishing marks the point where the save has gone
        // through.
        waitFor(create::isFinishing);

        // the report page's "change the model" shows the car as chosen: style, type and month kept
        AutoX3SDK.startVehicleReport("GH78MNP");
        X3GroundPushActivity report = opened(X3GroundPushActivity.class);
        open.add(report);
        X3AndroidJAInteface member = ReflectionHelpers.getField(report, "jsInterface");
        // The page's JS interface is called directly with the JSON the page would send: the saved
        // receipt's id and the plate.
        member.updateCarType("{\"id\":" + ReflectionHelpers.getField(create, "receiveBaseId") + ",\"carNum\":\"GH78MNP\"}");
        // The wait must see a car dialog other than the first one: the one reopened from the
        // report.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof X3BottomHomeCarDialog && ShadowDialog.getLatestDialog() != car);
        X3BottomHomeCarDialog again = (X3BottomHomeCarDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> ReflectionHelpers.<Long>getField(again, "carTypeId") == 70211L);
        // The reopened dialog keeps the style picked by hand, not the 301 the first dialog started
        // with.
        assertEquals(702L, (long) ReflectionHelpers.<Long>getField(again, "carStyleId"));
        assertEquals("Ford Fiesta", ((TextView) again.findViewById(R.id.et_car_brand)).getText().toString());
        assertEquals("Mar, 2013", ((TextView) again.findViewById(R.id.et_car_time)).getText().toString());
    }

    /** The car's picture: the picture row's picker, its photo tile, the cut-out camera's shot; answers the picker. */
    private RecyclerView shootsTheCar(X3BottomHomeCarDialog car) throws Exception {
        car.findViewById(R.id.ll_car_pic).performClick();
        // Waits until a dialog other than the car dialog is showing; that dialog is the picture
        // picker.
        waitFor(() -> ShadowDialog.getLatestDialog() != car && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView picker = ShadowDialog.getLatestDialog().findViewById(R.id.rlv_pic);
        // the photo tile comes last
        waitFor(() -> picker.getChildCount() > 0 && picker.getChildCount() == picker.getAdapter().getItemCount());
        picker.getChildAt(picker.getChildCount() - 1).performClick();
        // Pending main-thread work runs here, so the tap's screen has started before opened looks
        // for it.
        Jobs.idle();

        X3MainCarCutActivity cut = opened(X3MainCarCutActivity.class);
        open.add(cut);
        // deliverPicture from StepPhotoJobTest hands the cut-out camera's view a JPEG through its
        // picture callbacks.
        StepPhotoJobTest.deliverPicture(cut.cv_view);
        // tv_next becomes visible only once the shot has been taken in.
        waitFor(() -> cut.tv_next.getVisibility() == View.VISIBLE);
        cut.tv_next.performClick();
        assertTrue(cut.isFinishing());
        // The upload is finished once the server's car record has a carPicTemplet.
        waitFor(() -> templet() != null);
        return picker;
    }

    /**
     * Receiving a known car: its pick-up sheet shows the car's production month and daily mileage
     * (4000 miles recorded over 100 days) and makes the order, which opens the car dialog.
     */
    private X3BottomHomeCarDialog openCarDialog() {
        // Two records are added. i = 0 is 100 days ago at 1000 miles, and i = 1 is today at 5000
        // miles. That is 4000 miles over 100 days, 40 a day, which the sheet shows as "40mi".
        JsonArray records = new JsonArray();
        for (int i = 0; i < 2; i++) {
            JsonObject record = new JsonObject();
            record.addProperty("date", LocalDate.now().minusDays(100 - 100 * i).toString());
            record.addProperty("miles", 1000 + 4000 * i);
            records.add(record);
        }
        // The records are added to the car's state before the receipt screen asks for the car.
        signedIn.server().state().find("cars", "carNum", "GH78MNP").add("mileRecords", records);
        AutoX3SDK.createVehicleReceipt(null);
        X3CreateServiceActivity create = opened(X3CreateServiceActivity.class);
        open.add(create);
        ((EditText) create.findViewById(R.id.et_car_num)).setText("GH78MNP");
        // Pending main-thread work runs after the plate is typed, so the screen has reacted to it
        // before the create tap.
        Jobs.idle();
        create.findViewById(R.id.btn_creat).performClick();
        // the car is known: its pick-up sheet makes the order
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof X3PickUpListDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("40mi", ((TextView) sheet.findViewById(R.id.tv_miles)).getText().toString());
        assertEquals("2013-01", ((TextView) sheet.findViewById(R.id.tv_car_time)).getText().toString());
        sheet.findViewById(R.id.btn_creat).performClick();
        // The receipt screen keeps the dialog in its private homeCarDialog field, which is set
        // once the order is made.
        waitFor(() -> ReflectionHelpers.getField(create, "homeCarDialog") != null);
        X3BottomHomeCarDialog car = ReflectionHelpers.getField(create, "homeCarDialog");
        // The wait lasts until the dialog has the car's style id, so its data is loaded before
        // callers use it.
        waitFor(() -> ReflectionHelpers.<Long>getField(car, "carStyleId") == 301L);
        return car;
    }

    private JsonObject templet() {
        // Reads are made under the state object's lock, the same lock these tests hold whenever
        // they read or change that state.
        synchronized (signedIn.server().state()) {
            return signedIn.server().state().find("cars", "carNum", "GH78MNP").getAsJsonObject("carPicTemplet");
        }
    }
}
