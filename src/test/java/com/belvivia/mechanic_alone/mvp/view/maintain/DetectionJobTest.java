package com.belvivia.mechanic_alone.mvp.view.maintain;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.belvivia.Jobs;
import com.belvivia.mechanic_alone.mvp.view.alone.X3AloneActivity;
import com.belvivia.mechanic_base.adapter.maintain.X3AloneAdapter;
import com.belvivia.mechanic_base.bean.alone.AloneTitleBean;
import com.belvivia.mechanic_base.navigation.Router;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The detection sheet of a work order, opened from the home list's detection button (Router
 * "/newtain/alone/MainNewTainActivity" with the work order id): its modules, answering one in the
 * module's screen, and the module then showing as answered.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectionJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void answeredItemShowsItsStatusOnTheSheet() {
        Jobs.detectionUnderWay(signedIn.server());
        Bundle bundle = new Bundle();
        bundle.putLong("id", 51L);
        bundle.putLong("receiveBaseId", 61L);
        Router.navigate("/newtain/alone/MainNewTainActivity", bundle);
        ActivityController<X3MainNewTainActivity> sheetScreen = Robolectric.buildActivity(X3MainNewTainActivity.class, started(X3MainNewTainActivity.class)).setup();
        X3MainNewTainActivity sheet = sheetScreen.get();
        waitFor(() -> ReflectionHelpers.getField(sheet, "aloneTitles") != null);
        assertEquals(List.of("Brakes 0/2 open", "Tyres 0/1 open", "Lights 0/1 open"), modules(sheet));

        // tap the lights module as its row does
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Object adapter = ReflectionHelpers.getField(sheet, "aloneAdapter");
        X3AloneAdapter.IOnItemClick row = ReflectionHelpers.getField(adapter, "iOnClickItem");
        row.iOnItemClickListener(2, "Lights", 903L, 903L, "");
        X3AloneActivity lights = opened(X3AloneActivity.class);
        waitFor(() -> ReflectionHelpers.getField(lights, "questionItems") != null);

        // answer "Dim" on the headlights and submit
        lights.saveAnswerFile(0, 0, "CHOICE", "Dim");
        lights.iOnClickAffirm();
        waitFor(() -> {
            synchronized (signedIn.server().state()) {
                return signedIn.server().state().list("detectionAnswers").size() > 0;
            }
        });
        synchronized (signedIn.server().state()) {
            com.google.gson.JsonObject answer = signedIn.server().state().list("detectionAnswers").get(0).getAsJsonObject();
            assertEquals("Dim", answer.get("answer").getAsString());
            assertEquals("WARNING", answer.get("status").getAsString());
        }

        // back on the sheet, the lights module shows as answered
        sheetScreen.pause().resume();
        waitFor(() -> modules(sheet).get(2).equals("Lights 1/1 done"));
        assertEquals("Brakes 0/2 open", modules(sheet).get(0));
    }

    private static List<String> modules(X3MainNewTainActivity sheet) {
        List<String> out = new ArrayList<>();
        for (AloneTitleBean t : ReflectionHelpers.<List<AloneTitleBean>>getField(sheet, "aloneTitles")) {
            out.add(t.getToSystemDesc() + " " + t.getQuestionAmount() + "/" + t.getItemAmount() + (t.isIfSubmit() ? " done" : " open"));
        }
        return out;
    }

    private <T extends Activity> T opened(Class<T> type) {
        T activity = Robolectric.buildActivity(type, started(type)).setup().get();
        idle();
        return activity;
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
