package com.belvivia.mechanic_alone.mvp.view.alone;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.belvivia.Jobs;
import com.belvivia.mechanic_alone.R;
import com.belvivia.mechanic_base.bean.alone.NewServiceHeaderBean;
import com.belvivia.mechanic_base.navigation.Router;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The maintenance plan of a car (carplan calls), opened from the ground-push report page the way it
 * opens it (Router "/newalone/X3WebAloneServiceActivity" with the car id).
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenancePlanJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void planListsTheDueItemsAndSavesTheChoice() {
        Bundle bundle = new Bundle();
        bundle.putLong("carId", 41L);
        Router.navigate("/newalone/X3WebAloneServiceActivity", bundle);
        X3WebAloneServiceActivity plan = opened(X3WebAloneServiceActivity.class);
        waitFor(() -> ReflectionHelpers.getField(plan, "alreadyInPlanList") != null);

        // car 41 has run 42310: every service whose cycle it has reached is due
        assertEquals(List.of("OIL_CHANGE", "AIR_FILTER", "BRAKE_FLUID", "BRAKE_PADS", "TYRE_ROTATION"),
                sns(ReflectionHelpers.getField(plan, "alreadyInPlanList")));

        // nothing changed yet: saving is refused and the server keeps the due list
        plan.findViewById(R.id.tv_btn).performClick();
        idle();
        assertEquals(plan.getString(R.string.add_maintance), ShadowToast.getTextOfLatestToast());
        synchronized (signedIn.server().state()) {
            assertTrue(!signedIn.server().state().byId("cars", 41).has("carPlan"));
        }

        // a saved plan is what the car's plan lists from then on
        // the item list's remove tap on the oil change
        List<NewServiceHeaderBean.AlreadyInPlanListBean> inPlan = ReflectionHelpers.getField(plan, "alreadyInPlanList");
        plan.iOnCuteService(true, inPlan.get(0), 0);
        // the air filter by time instead: its mileage-or-time sheet's time page, "In 6 months", confirmed
        plan.openServiceDialog(inPlan.get(0), "TIME");
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.viewpager.widget.ViewPager pages = sheet.findViewById(R.id.vp_view);
        pages.setCurrentItem(1);
        idle();
        Jobs.timePage(sheet).findViewById(R.id.tv_three).performClick();
        // under the date, the months counted from today
        assertEquals("In 6 months", ((android.widget.TextView) Jobs.timePage(sheet).findViewById(R.id.tv_mile)).getText().toString());
        sheet.findViewById(R.id.tv_btn).performClick();
        idle();
        plan.findViewById(R.id.tv_btn).performClick();
        waitFor(() -> {
            synchronized (signedIn.server().state()) {
                return signedIn.server().state().byId("cars", 41).has("carPlan");
            }
        });
        synchronized (signedIn.server().state()) {
            JsonArray saved = signedIn.server().state().byId("cars", 41).getAsJsonArray("carPlan");
            List<String> got = new ArrayList<>();
            for (JsonElement e : saved) {
                got.add(e.getAsString());
            }
            assertEquals(List.of("AIR_FILTER", "BRAKE_FLUID", "BRAKE_PADS", "TYRE_ROTATION"), got);
        }
        // reopened, the plan shows the air filter due by its date
        Router.navigate("/newalone/X3WebAloneServiceActivity", bundle);
        X3WebAloneServiceActivity again = opened(X3WebAloneServiceActivity.class);
        String inSixMonths = java.time.YearMonth.now().plusMonths(6).toString();
        waitFor(() -> Jobs.texts(again.getWindow().getDecorView()).contains(inSixMonths));
    }

    @Test
    public void aPlanThatCannotLoadTakesItsLoadingCoverAway() {
        Bundle bundle = new Bundle();
        bundle.putLong("carId", 999L); // a car the server does not have
        Router.navigate("/newalone/X3WebAloneServiceActivity", bundle);
        X3WebAloneServiceActivity plan = opened(X3WebAloneServiceActivity.class);
        waitFor(() -> "The car does not exist".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, plan.findViewById(R.id.rl_loading).getVisibility());
    }

    private static List<String> sns(List<NewServiceHeaderBean.AlreadyInPlanListBean> list) {
        List<String> out = new ArrayList<>();
        for (NewServiceHeaderBean.AlreadyInPlanListBean b : list) {
            out.add(b.serviceBaseSn);
        }
        return out;
    }
}
