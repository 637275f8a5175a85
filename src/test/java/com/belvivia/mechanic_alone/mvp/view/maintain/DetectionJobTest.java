package com.belvivia.mechanic_alone.mvp.view.maintain;

import static com.belvivia.Jobs.click;
import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_alone.R;
import com.belvivia.mechanic_alone.mvp.view.alone.X3AloneActivity;
import com.belvivia.mechanic_alone.mvp.view.alone.X3NewAloneServiceActivity;
import com.belvivia.mechanic_base.adapter.maintain.X3AloneAdapter;
import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.mvp.view.create.X3ServiceInfoActivity;
import com.belvivia.mechanic_base.mvp.view.create.X3ServiceListActivity;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.navigation.WorkCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The detection sheet of a work order, opened from the home list's detection button (Router
 * "/newtain/alone/MainNewTainActivity" with the work order id): its modules, answering one in the
 * module's screen (each answer shows its status, and a worn part brings its recommended service),
 * the module then showing as answered; the list of recommended services; cancelling the work (its
 * order's screen then shows it cancelled).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DetectionJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Jobs.detectionUnderWay(signedIn.server());
        synchronized (signedIn.server().state()) {
            // the car's mileage was confirmed before, so answers are not held for it
            signedIn.server().state().byId("cars", 41).addProperty("milesConfirmed", true);
        }
    }

    @Test
    public void answeredItemShowsItsStatusOnTheSheet() {
        ActivityController<X3MainNewTainActivity> sheetScreen = openSheet();
        X3MainNewTainActivity sheet = sheetScreen.get();
        assertEquals(List.of("1.Brakes", "Answered 0/2", "2.Tyres", "Answered 0/1", "3.Lights", "Answered 0/1"), modules(sheet));

        X3AloneActivity brakes = openModule(sheet, 0, "Brakes", 901L);
        View root = brakes.getWindow().getDecorView();
        // the pads are 4.5 mm: a minor fault, and the pads are recommended
        inputs(root).get(0).setText("4.5");
        waitFor(() -> texts(root).contains("（" + brakes.getString(com.belvivia.mechanic_base.R.string.x3_minor_notice) + "）"));
        assertTrue(Jobs.find(root, "Brake pads").getWidth() > 0);
        // the fluid's options, lettered; dark fluid is a major fault
        List<String> shown = texts(root);
        assertEquals(List.of("Clear", "A.", "Dark", "B."), shown.subList(shown.indexOf("Clear"), shown.indexOf("Clear") + 4));
        click(root, "Dark");
        assertTrue(texts(root).contains("(" + brakes.getString(com.belvivia.mechanic_base.R.string.x3_major_notice) + ")"));
        waitFor(() -> texts(root).contains("Brake fluid"));

        brakes.findViewById(R.id.btn_submit).performClick();
        waitFor(brakes::isFinishing);

        // back on the sheet, the brakes show as answered
        sheetScreen.pause().resume();
        waitFor(() -> modules(sheet).get(1).equals("Answered 2/2"));
        assertEquals("Answered 0/1", modules(sheet).get(3));

        // the lights: a broken headlight is a danger
        X3AloneActivity lights = openModule(sheet, 2, "Lights", 903L);
        View lightsRoot = lights.getWindow().getDecorView();
        // all marked as passed, once confirmed: the headlights take their pass option and the module counts them
        lights.findViewById(R.id.iv_pass).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(com.belvivia.mechanic_base.R.id.btn_affirm).performClick();
        idle();
        assertEquals("1/1", ((TextView) lights.findViewById(R.id.tv_num)).getText().toString());
        assertTrue(texts(lightsRoot).contains("(" + lights.getString(com.belvivia.mechanic_base.R.string.x3_normal_notice) + ")"));
        click(lightsRoot, "Broken");
        assertTrue(texts(lightsRoot).contains("(" + lights.getString(com.belvivia.mechanic_base.R.string.x3_error_notice) + ")"));

        // no service is recommended for it: adding one opens the workshop's services, by category
        Jobs.clickGuardOpen();
        lights.findViewById(com.belvivia.mechanic_base.R.id.rl_add).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<X3NewAloneServiceActivity> servicesScreen = Robolectric.buildActivity(X3NewAloneServiceActivity.class, started(X3NewAloneServiceActivity.class)).setup();
        X3NewAloneServiceActivity services = servicesScreen.get();
        waitFor(() -> texts(services.getWindow().getDecorView()).containsAll(List.of("Maintenance", "Repair", "Oil and filters")));
        // rebuilt from its saved state (the system ended the app while it was in the background),
        // the page still shows the first category's services
        X3NewAloneServiceActivity rebuilt = servicesScreen.recreate().get();
        waitFor(() -> texts(rebuilt.getWindow().getDecorView()).containsAll(List.of("Maintenance", "Oil and filters", "Engine oil change")));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void recommendedServicesAreChangedAndThoseAddedByHandRemoved() {
        synchronized (signedIn.server().state()) {
            // the pads' answer brought the pads (an option's recommendation); the mechanic added the
            // timing belt to the pads and the air filter to the fluid by hand
            signedIn.server().state().byId("workOrders", 51).add("detectionServices", JsonParser.parseString("["
                    + service(100901, "Brake pads", "BRAKE_PADS", 921, 9212) + ","
                    + service(100902, "Timing belt", "TIMING_BELT", 921, 0) + ","
                    + service(100903, "Air filter", "AIR_FILTER", 922, 0) + "]"));
        }
        X3MainNewTainActivity sheet = openSheet().get();
        X3AloneActivity brakes = openModule(sheet, 0, "Brakes", 901L);
        brakes.findViewById(R.id.iv_service_car).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        View root = list.getWindow().getDecorView();
        waitFor(() -> texts(root).containsAll(List.of("Front pad thickness (mm)", "Brake pads", "Timing belt", "Brake fluid", "Air filter")));

        // the detection's own recommendation stays
        deleteButton(root, "Brake pads").performClick();
        idle();
        assertEquals(app.getString(com.belvivia.mechanic_base.R.string.no_can_delete_item), ShadowToast.getTextOfLatestToast());
        // one added by hand goes, after the mechanic confirms
        deleteButton(root, "Timing belt").performClick();
        idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(com.belvivia.mechanic_base.R.string.x3_affirm_string));
        waitFor(() -> !texts(root).contains("Timing belt"));
        assertTrue(texts(root).contains("Brake pads"));

        // clearing the list removes those added by hand only
        list.findViewById(com.belvivia.mechanic_base.R.id.ll_clear).performClick();
        idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(com.belvivia.mechanic_base.R.string.x3_affirm_string));
        waitFor(() -> !texts(root).contains("Air filter"));
        assertTrue(texts(root).containsAll(List.of("Front pad thickness (mm)", "Brake pads")));
        assertFalse(texts(root).contains("Brake fluid"));

        // the pads are due 5000 miles from now instead (the list showed 72310; the workshop counts in miles)
        assertTrue(texts(root).contains(app.getString(com.belvivia.mechanic_base.R.string.expect_mile, "72310mi")));
        click(root, "Brake pads");
        Dialog due = ShadowDialog.getLatestDialog();
        // its date page: "In 6 months" turns the date it shows six months on
        View datePage = Jobs.timePage(due);
        datePage.findViewById(com.belvivia.mechanic_base.R.id.tv_three).performClick();
        java.time.LocalDate inSixMonths = java.time.LocalDate.now().plusMonths(6);
        assertEquals(inSixMonths.getYear() + String.format("%02d", inSixMonths.getMonthValue()),
                ((TextView) datePage.findViewById(com.belvivia.mechanic_base.R.id.tv_years)).getText() + "" + ((TextView) datePage.findViewById(com.belvivia.mechanic_base.R.id.tv_months)).getText());
        View plus5000 = due.findViewById(com.belvivia.mechanic_base.R.id.tv_one);
        View milesPage = plus5000;
        while (!(milesPage.getParent() instanceof androidx.viewpager.widget.ViewPager)) {
            milesPage = (View) milesPage.getParent();
        }
        plus5000.performClick();
        milesPage.findViewById(com.belvivia.mechanic_base.R.id.tv_btn).performClick();
        waitFor(() -> texts(root).contains(app.getString(com.belvivia.mechanic_base.R.string.expect_mile, "47310mi")));
    }

    @Test
    public void cancellingAllTheWorkTakesTheOrderOutOfWork() {
        long[] cancelled = {0};
        AutoX3SDK.jumpVehicleReceiptList(null);
        X3ServiceListActivity orders = Jobs.opened(X3ServiceListActivity.class);
        waitFor(() -> texts(orders.getWindow().getDecorView()).contains("In work 2"));
        AutoX3SDK.startHealthCheck(51, 61, new WorkCallback() {
            @Override
            public void iOnCompleteWork(long workBaseId, String s) {
            }

            @Override
            public void iOnCancelWork(long workBaseId, String s) {
                cancelled[0] = workBaseId;
            }
        });
        // the sheet's menu: cancel; every item of the work is picked
        Jobs.cancelDetectionWork(Jobs.opened(X3MainNewTainActivity.class));
        assertEquals(51, cancelled[0]);

        // the service order has no work in progress any more
        orders.requestReceiveList(1);
        waitFor(() -> texts(orders.getWindow().getDecorView()).containsAll(List.of("Received 1", "In work 1")));
        // the order's screen still lists the work, as cancelled
        Router.openServiceInfo(61, 41, false, false);
        X3ServiceInfoActivity info = Jobs.opened(X3ServiceInfoActivity.class);
        View rows = info.findViewById(com.belvivia.mechanic_base.R.id.rlv_item);
        waitFor(() -> texts(rows).contains("OIL CHANGE, BRAKE CHECK"));
        assertTrue(texts(rows).contains(info.getString(com.belvivia.mechanic_base.R.string.x3_already_cancel)));
    }

    private static String service(long id, String name, String sn, long questionId, long optionId) {
        return "{\"id\":" + id + ",\"touchServiceBaseName\":\"" + name + "\",\"touchServiceSn\":\"" + sn + "\",\"reductionType\":\"MILE\","
                + "\"recommendSafeMiles\":72310,\"currentMiles\":42310,\"perMiles\":30,"
                + "\"questionAndOptionIdVOList\":[{\"questionBaseId\":" + questionId + ",\"optionsId\":" + optionId + "}],"
                + "\"touchQuestionBaseIdList\":[" + questionId + "],\"touchQuestionBaseDescriptionList\":[]}";
    }

    /** The delete button of the service row that shows this name. */
    private static View deleteButton(View root, String name) {
        View row = Jobs.find(root, name);
        assertNotNull("no " + name, row);
        while (row.findViewById(com.belvivia.mechanic_base.R.id.iv_delete) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(com.belvivia.mechanic_base.R.id.iv_delete);
    }

    private ActivityController<X3MainNewTainActivity> openSheet() {
        Jobs.openDetectionSheet();
        ActivityController<X3MainNewTainActivity> sheet = Robolectric.buildActivity(X3MainNewTainActivity.class, started(X3MainNewTainActivity.class)).setup();
        waitFor(() -> ReflectionHelpers.getField(sheet.get(), "aloneTitles") != null && !modules(sheet.get()).isEmpty());
        return sheet;
    }

    /** Taps a module's row as the sheet's adapter does; the module's screen with its questions. */
    private X3AloneActivity openModule(X3MainNewTainActivity sheet, int position, String name, long systemId) {
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        X3AloneAdapter.IOnItemClick row = ReflectionHelpers.getField(ReflectionHelpers.getField(sheet, "aloneAdapter"), "iOnClickItem");
        Jobs.clickGuardOpen();
        row.iOnItemClickListener(position, name, systemId, systemId, "");
        X3AloneActivity module = Robolectric.buildActivity(X3AloneActivity.class, started(X3AloneActivity.class)).setup().get();
        idle();
        waitFor(() -> ReflectionHelpers.getField(module, "questionItems") != null);
        return module;
    }

    /** The modules' rows as the sheet shows them: name, then the answered count. */
    private static List<String> modules(X3MainNewTainActivity sheet) {
        List<String> out = new ArrayList<>();
        View rows = sheet.findViewById(R.id.rlv_main_tain);
        for (String t : texts(rows)) {
            if (!t.isEmpty()) {
                out.add(t);
            }
        }
        return out;
    }

    private static List<EditText> inputs(View view) {
        List<EditText> out = new ArrayList<>();
        if (view instanceof EditText && view.isShown()) {
            out.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(inputs(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The intent of the screen the app just started (through its router or startActivity). */
    private Intent started(Class<? extends Activity> type) {
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
