package com.belvivia.mechanic_base.mvp.view.create;

import static com.belvivia.Jobs.click;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belvivia.Jobs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first check of a service order, opened as the service info screen does: an item marked and saved. */
@RunWith(RobolectricTestRunner.class)
public class FirstCheckJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void marksABelongingAndSavesTheFirstCheck() {
        // the first load builds the orders; then order 62 is given a first check to fill in
        open();
        waitFor(() -> signedIn.server().state().byId("receiveBases", 62) != null);
        signedIn.server().state().byId("receiveBases", 62).add("firstCheck", JsonParser.parseString(
                "[{\"toSystem\":\"Belongings\",\"questionToSystemSn\":\"sys_thing_001\",\"questionToItemDetectionFirstVOList\":"
                        + "[{\"questionList\":[{\"answer\":\"Umbrella\"},{\"answer\":\"Charger\"}]}]}]"));
        X3FirstAloneActivity screen = open();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Charger"));
        click(root, "Charger");
        screen.iOnClickAffirm();
        waitFor(() -> screen.isFinishing());
        JsonObject order = signedIn.server().state().byId("receiveBases", 62);
        JsonArray answers = order.getAsJsonArray("firstCheck").get(0).getAsJsonObject()
                .getAsJsonArray("questionToItemDetectionFirstVOList").get(0).getAsJsonObject().getAsJsonArray("questionList");
        assertTrue(answers.toString(), !answers.get(0).getAsJsonObject().get("selected").getAsBoolean()
                && answers.get(1).getAsJsonObject().get("selected").getAsBoolean()
                && order.get("detectionFirstOrNot").getAsBoolean());
    }

    private X3FirstAloneActivity open() {
        Intent intent = new Intent(app, X3FirstAloneActivity.class);
        intent.putExtra("receiveBaseId", 62L);
        intent.putExtra("isFirst", true);
        return Robolectric.buildActivity(X3FirstAloneActivity.class, intent).setup().get();
    }
}
