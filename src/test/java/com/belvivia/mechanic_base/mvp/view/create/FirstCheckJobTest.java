package com.belvivia.mechanic_base.mvp.view.create;

import static com.belvivia.Jobs.click;
import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.mvp.view.camera.StepPhotoJobTest;
import com.belvivia.mechanic_base.mvp.view.camera.X3CameraTakeFragment;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The first check of a service order, opened as the service info screen does: its sections, a
 * belonging marked and a warning light picked, saved; the customer's signature afterwards keeps
 * the check. A body part tapped on the car's outline opens its damage choices; a photo of it that
 * cannot upload is marked failed, and taken off it leaves the answer to confirm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FirstCheckJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void marksABelongingAndTheSignatureKeepsIt() {
        X3FirstAloneActivity screen = open();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Phone charger"));
        assertTrue(texts(root).containsAll(List.of("Fuel level", "Warning lights", "Belongings", "Bodywork", "Protective covers", "Umbrella", "Seat cover")));
        click(root, "Phone charger");
        // a warning light that was on: picked from the workshop's list of lights
        click(root, screen.getString(R.string.x3_add_error_light));
        Dialog lights = ShadowDialog.getLatestDialog();
        View lightsRoot = lights.getWindow().getDecorView();
        waitFor(() -> texts(lightsRoot).containsAll(List.of("Brake system", "ABS", "Engine")));
        click(lightsRoot, "ABS");
        lights.findViewById(R.id.rv_check).performClick();
        waitFor(() -> texts(root).contains("ABS"));
        screen.iOnClickAffirm();
        waitFor(screen::isFinishing);

        // the customer signs the order from its signature row (the sign screen saves its own part of the first check)
        ServiceSignJobTest.signsFromTheOrder(62L, 42L);

        // opened again, the check still has the charger marked and the umbrella not
        X3FirstAloneActivity again = open();
        View againRoot = again.getWindow().getDecorView();
        waitFor(() -> texts(againRoot).contains("Phone charger"));
        assertEquals(R.mipmap.x3_iv_task_status_select, selectIcon(againRoot, "Phone charger"));
        assertEquals(R.mipmap.x3_iv_task_status_unsele, selectIcon(againRoot, "Umbrella"));
        assertTrue(texts(againRoot).contains("ABS"));
    }

    @Test
    public void aBodyPartTappedOpensItsDamageChoices() {
        X3FirstAloneActivity screen = open();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Front bumper"));
        View bumper = root.findViewWithTag("sys_feature_new_0001");
        assertTrue(bumper.isShown() && bumper.getHeight() > 0);
        bumper.performClick();
        idle();
        Dialog part = ShadowDialog.getLatestDialog();
        View partRoot = part.getWindow().getDecorView();
        waitFor(() -> texts(partRoot).containsAll(List.of("Front bumper", "Scratch", "Dent")));
    }

    @Test
    public void aBodyPartPhotoThatCannotUploadIsMarkedFailedAndCanBeTakenOff() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        X3FirstAloneActivity screen = open();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Front bumper"));
        root.findViewWithTag("sys_feature_new_0001").performClick();
        idle();
        Dialog part = ShadowDialog.getLatestDialog();
        View partRoot = part.getWindow().getDecorView();
        waitFor(() -> texts(partRoot).contains("Scratch"));
        click(partRoot, "Scratch");

        // the part's camera takes a shot; the network is gone when it goes up
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        X3CameraTakeFragment shooting = StepPhotoJobTest.shootOne();
        signedIn.server().stop();
        ReflectionHelpers.<View>getField(shooting, "tv_finish").performClick();
        RecyclerView pics = part.findViewById(R.id.rlv_pic);
        waitFor(() -> pics.getChildCount() == 2 && pics.getChildAt(0).findViewById(R.id.iv_failed).isShown());
        X3MemberButtonView confirm = part.findViewById(R.id.rv_check);
        assertFalse(confirm.getStatus());

        // the failed photo taken off: the answer alone can be confirmed
        pics.getChildAt(0).findViewById(R.id.image_delete).performClick();
        idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.x3_affirm_info));
        idle();
        assertTrue(confirm.getStatus());
    }

    /** The resource of the select mark in the row that shows this belonging. */
    public static int selectIcon(View root, String name) {
        View row = Jobs.find(root, name);
        while (row.findViewById(R.id.iv_select) == null) {
            row = (View) row.getParent();
        }
        ImageView mark = row.findViewById(R.id.iv_select);
        // the mark's art may be named by an alias (drawables_art.xml): answer the picture it stands for
        android.util.TypedValue art = new android.util.TypedValue();
        root.getResources().getValue(shadowOf(mark.getDrawable()).getCreatedFromResId(), art, true);
        return art.resourceId;
    }

    private X3FirstAloneActivity open() {
        Intent intent = new Intent(app, X3FirstAloneActivity.class);
        intent.putExtra("receiveBaseId", 62L);
        intent.putExtra("isFirst", true);
        return Robolectric.buildActivity(X3FirstAloneActivity.class, intent).setup().get();
    }
}
