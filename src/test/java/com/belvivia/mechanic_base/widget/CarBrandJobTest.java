package com.belvivia.mechanic_base.widget;

import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.mvp.view.create.X3CreateServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/**
 * Picking a car by hand: the car dialog's brand row opens the brand list (the workshop's own
 * brands first), a brand opens its styles, and the chosen brand and style show in the row; the
 * style's type is taken for the car.
 */
@RunWith(RobolectricTestRunner.class)
public class CarBrandJobTest {

    private BackendServer server;

    @Before
    public void signIn() {
        server = Jobs.signIn();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void brandAndStyleChosenByHandShowInTheCarDialog() {
        AutoX3SDK.createVehicleReceipt(null);
        X3CreateServiceActivity create = opened(X3CreateServiceActivity.class);
        ((EditText) create.findViewById(R.id.et_car_num)).setText("GH78MNP");
        Jobs.idle();
        create.findViewById(R.id.btn_creat).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof X3PickUpListDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_creat).performClick();
        waitFor(() -> ReflectionHelpers.getField(create, "homeCarDialog") != null);
        X3BottomHomeCarDialog car = ReflectionHelpers.getField(create, "homeCarDialog");
        waitFor(() -> ReflectionHelpers.<Long>getField(car, "carStyleId") == 301L);

        car.findViewById(R.id.ll_car_brand).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof X3HomeBrandSelectDialog);
        Dialog brands = ShadowDialog.getLatestDialog();
        RecyclerView brandList = brands.findViewById(R.id.rlv_brand);
        waitFor(() -> Jobs.find(brandList, "Ford") != null);
        Jobs.click(brandList, "Ford");

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof X3HomeStyleSelectDialog);
        RecyclerView styles = ShadowDialog.getLatestDialog().findViewById(R.id.rlv_type);
        waitFor(() -> Jobs.find(styles, "Fiesta") != null);
        assertNotNull(Jobs.find(styles, "Focus"));
        Jobs.click(styles, "Fiesta");

        TextView brandRow = car.findViewById(R.id.et_car_brand);
        waitFor(() -> "Ford Fiesta".equals(brandRow.getText().toString()));
        waitFor(() -> ReflectionHelpers.<Long>getField(car, "carTypeId") == 70211L);
        assertEquals("Fiesta 1.0 EcoBoost", ReflectionHelpers.getField(car, "carTypeName"));
    }
}
