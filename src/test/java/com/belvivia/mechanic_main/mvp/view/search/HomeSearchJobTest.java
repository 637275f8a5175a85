/*
 * Searches through X3HomeSearchActivity in car mode against the signed-in server, and after each
 * query checks the results list and the empty view. The search() helper types a keyword, fires the
 * keyboard's search action and idles so the answer is delivered. One activity instance serves
 * every query, so each check depends on the previous query's result being replaced.
 */
package com.belvivia.mechanic_main.mvp.view.search;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_main.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Searching from the CRM page's search box (X3HomeSearchActivity, type 0: cars): a number plate
 * finds the stand-in's car, an owner's name finds the owner's car, an unknown word shows the empty
 * state, and a car with no owner yet is found by its plate.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aPlateOrAnOwnerFindsTheCarAndAnUnknownWordFindsNothing() {
        Intent intent = new Intent(app, X3HomeSearchActivity.class);
        intent.putExtra("type", 0); // as the CRM page's search box does for its car tab
        X3HomeSearchActivity page = Robolectric.buildActivity(X3HomeSearchActivity.class, intent).setup().get();
        RecyclerView results = (RecyclerView) page.findViewById(R.id.rlv_crm);
        View empty = page.findViewById(R.id.tv_empty);

        search(page, "ab12");
        // A hit must show the list with exactly one row and keep the empty view hidden.
        waitFor(() -> results.getAdapter().getItemCount() == 1 && results.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.getVisibility());

        search(page, "zzz-nothing");
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        // An owner's name, not a plate, must also lead to that owner's single car.
        search(page, "alice");
        waitFor(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(1, results.getAdapter().getItemCount());

        // a car received by its plate alone, with no owner yet
        synchronized (signedIn.server().state()) {
            JsonObject car = new JsonObject();
            car.addProperty("id", signedIn.server().state().nextId());
            car.addProperty("carNum", "XY99ZZZ");
            signedIn.server().state().list("cars").add(car);
        }
        // Searching the unknown word first puts the page back in its empty state, so the list that
        // appears next can only come from the plate search.
        search(page, "zzz-nothing");
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        search(page, "xy99");
        waitFor(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(1, results.getAdapter().getItemCount());
    }

    private static void search(X3HomeSearchActivity page, String keyword) {
        EditText box = (EditText) page.findViewById(R.id.edt_search);
        box.setText(keyword);
        // Calls the activity's editor-action handler directly, as a press of the keyboard's search
        // key would.
        page.onEditorAction(box, EditorInfo.IME_ACTION_SEARCH, null); // the keyboard's search key
        idle();
    }
}
