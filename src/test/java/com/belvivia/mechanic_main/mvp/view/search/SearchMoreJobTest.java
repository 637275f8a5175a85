/*
 * Checks that a car search with more hits than its preview shows opens X3HomeSearchMoreActivity
 * listing every hit. One query that matches four seeded cars is sent. The first group's "more"
 * link is then found after laying out the list, and the new screen's row count and total text are
 * compared.
 */
package com.belvivia.mechanic_main.mvp.view.search;

import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.opened;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_main.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A car search with more hits than the preview's three shows "more", which opens every hit of
 * that group (X3HomeSearchMoreActivity) with the stand-in's total.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchMoreJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();

    @Test
    public void moreShowsEveryCarOfTheGroup() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X3HomeSearchActivity.class);
        intent.putExtra("type", 0); // the CRM page's car search
        X3HomeSearchActivity page = Robolectric.buildActivity(X3HomeSearchActivity.class, intent).setup().get();
        EditText box = (EditText) page.findViewById(R.id.edt_search);
        box.setText("00014"); // in all four seeded VINs
        page.onEditorAction(box, EditorInfo.IME_ACTION_SEARCH, null);
        RecyclerView groups = (RecyclerView) page.findViewById(R.id.rlv_crm);
        // The adapter may be set only when the answer arrives, so it is checked for null before
        // its count is read.
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0);
        // findViewHolderForAdapterPosition returns null until the list has been measured and laid
        // out, so laidOut runs first.
        View more = laidOut(groups).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();

        X3HomeSearchMoreActivity all = opened(X3HomeSearchMoreActivity.class);
        RecyclerView list = (RecyclerView) all.findViewById(R.id.rlv_data);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The "%1$s" placeholder of search_num is replaced by hand with "4", giving the same text
        // the screen formats for four hits.
        assertEquals(all.getString(R.string.search_num).replace("%1$s", "4"),
                ((TextView) all.findViewById(R.id.tv_num)).getText().toString());
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // An exact 1080 by 1920 size gives the rows room to bind; the idle after layout lets
        // posted work run.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        idle();
        return list;
    }
}
