package com.belvivia.mechanic_base.mvp.view.create;

import static com.belvivia.Jobs.click;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Choosing work for a service order, opened as the service info screen's add-work button does. */
@RunWith(RobolectricTestRunner.class)
public class SelectWorkJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void picksAServiceAndSavesTheWork() {
        Intent intent = new Intent(app, SelectWorkActivity.class);
        intent.putExtra("receiveBaseId", 62L);
        intent.putExtra("isDetection", false);
        SelectWorkActivity screen = Robolectric.buildActivity(SelectWorkActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // the catalogue shows
        waitFor(() -> texts(root).contains("OIL CHANGE"));
        click(root, "OIL CHANGE");
        screen.findViewById(R.id.rb_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog staff = ShadowDialog.getLatestDialog();
        waitFor(() -> texts(staff.getWindow().getDecorView()).contains("Tom Baker (self)"));
        click(staff.getWindow().getDecorView(), "Tom Baker (self)");
        staff.findViewById(R.id.btn_next).performClick();
        waitFor(() -> screen.isFinishing());
        // the order now has a work order with the picked service
        boolean saved = false;
        for (JsonElement e : signedIn.server().state().list("workOrders")) {
            JsonObject w = e.getAsJsonObject();
            saved |= w.get("receiveBaseId").getAsLong() == 62
                    && w.getAsJsonArray("serviceBaseSnList").toString().equals("[\"OIL_CHANGE\"]")
                    && w.get("staffId").getAsLong() == 11;
        }
        assertTrue(signedIn.server().state().list("workOrders").toString(), saved);
    }
}
