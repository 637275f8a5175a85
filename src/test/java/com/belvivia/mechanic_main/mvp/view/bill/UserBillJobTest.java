/*
 * Opens the business card page directly with a plain intent under the signed-in rule and checks
 * the name, post and owner-count texts it fills from the test server. The name arrives
 * asynchronously, so the test waits for it first and then expects the other two fields to be set
 * as well.
 */
package com.belvivia.mechanic_main.mvp.view.bill;

import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_main.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The business card the "mine" page opens: the signed-in mechanic's name and post, and how many car
 * owners their work orders reach.
 */
@RunWith(RobolectricTestRunner.class)
public class UserBillJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void theCardShowsTheMechanicAndTheOwnersTheyLookAfter() {
        X3UserBillActivity card = Robolectric.buildActivity(X3UserBillActivity.class,
                new Intent(app, X3UserBillActivity.class)).setup().get();
        TextView name = (TextView) card.findViewById(R.id.tv_name);
        // Polls until the loaded name shows; the post and the count are only read after this.
        waitFor(() -> "Tom Baker".equals(name.getText().toString()));
        assertEquals("Mechanic", ((TextView) card.findViewById(R.id.tv_id)).getText().toString());
        // The expected count of 3 is the number of owners reached through the work orders the
        // server holds.
        assertEquals("Looks after 3 car owners", ((TextView) card.findViewById(R.id.tv_bill_car)).getText().toString());
    }
}
