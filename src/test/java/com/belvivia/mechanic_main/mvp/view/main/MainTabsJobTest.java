package com.belvivia.mechanic_main.mvp.view.main;

import static com.belvivia.Jobs.find;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.belvivia.Jobs;
import com.belvivia.mechanic_main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * The main screen's bottom bar: after sign-in the CRM tab lists the workshop's cars and, on its
 * second page, their owners; the messages tab shows its conversation list (or its empty view);
 * the mine tab shows the mechanic and the counts of their work from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MainTabsJobTest {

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
    public void eachTabShowsItsDataFromTheBackend() {
        X3MainActivity main = Robolectric.buildActivity(X3MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();

        main.findViewById(R.id.rl_crm).performClick();
        waitFor(() -> texts(root).contains("AB12CDE") && texts(root).contains("EF56JKL"));
        // the tab's own view (TabLayout's TabView) takes the tap
        ((View) find(root, main.getString(R.string.x3_user_crm)).getParent()).performClick();
        waitFor(() -> texts(root).contains("Chloe Patel (+44 7700900203)"));

        main.findViewById(R.id.rl_news).performClick();
        // the conversations of the IM stand-in, or the empty view when there are none
        waitFor(() -> main.findViewById(R.id.message_no_rl).isShown() != main.findViewById(R.id.conversation_layout).isShown());
        assertFalse(texts(root).contains("AB12CDE"));

        main.findViewById(R.id.rl_mine).performClick();
        // the mechanic, and the cars of their work orders (three in the seed)
        waitFor(() -> texts(root).contains("Tom Baker") && texts(root).contains("3\n" + main.getString(R.string.all_alone_car)));
    }
}
