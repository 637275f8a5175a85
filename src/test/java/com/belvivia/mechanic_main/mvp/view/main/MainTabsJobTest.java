/*
 * Drives the main activity's bottom-bar tabs and the CRM car page, with a signed-in session,
 * finding views by the texts they show. The car page is located by walking the activity's
 * fragments down to the CRM pager page at tab position 0. The order of the car list is read by
 * plates(), which lays the RecyclerView out tall enough to bind every row and keeps the known
 * plates in the order their texts appear. Sorting, filtering and marking are each checked by the
 * plate list they leave behind, and marking is also checked on the car the server stores.
 */
package com.belvivia.mechanic_main.mvp.view.main;

import static com.belvivia.Jobs.clickGuardOpen;
import static com.belvivia.Jobs.find;
import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.main.fragment.X3CRMFragment;
import com.belvivia.mechanic_main.mvp.view.main.fragment.X3CrmVpFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen's bottom bar: after sign-in the CRM tab lists the workshop's cars and, on its
 * second page, their owners; the messages tab shows its conversation list (or its empty view);
 * the mine tab shows the mechanic and the counts of their work from the stand-in. On the CRM tab a
 * car is pinned, the cars are sorted and filtered by their plan, and cars are marked, listed as
 * marked and all unmarked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MainTabsJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();

    @Test
    public void eachTabShowsItsDataFromTheBackend() {
        X3MainActivity main = Robolectric.buildActivity(X3MainActivity.class).setup().get();
        // The decor view is searched so that texts inside every tab's fragments are covered, not
        // just the activity's own views.
        View root = main.getWindow().getDecorView();

        main.findViewById(R.id.rl_crm).performClick();
        waitFor(() -> texts(root).contains("AB12CDE") && texts(root).contains("EF56JKL"));
        // the Golf's daily mileage, from its mileages recorded a year apart
        assertTrue(texts(root).contains(main.getString(R.string.x3_day_mile) + " 32 mi"));
        // its present mileage
        assertTrue(texts(root).contains(String.format(main.getString(R.string.x3_add_service_touch_content), "42310 mi")));
        // the tab's own view (TabLayout's TabView) takes the tap
        ((View) find(root, main.getString(R.string.x3_user_crm)).getParent()).performClick();
        waitFor(() -> texts(root).contains("Chloe Patel (+44 7700900203)"));

        main.findViewById(R.id.rl_news).performClick();
        // the conversations of the IM stand-in, or the empty view when there are none
        waitFor(() -> main.findViewById(R.id.message_no_rl).isShown() != main.findViewById(R.id.conversation_layout).isShown());
        // Once the messages tab is shown, the CRM car plates must no longer be among the texts
        // found.
        assertFalse(texts(root).contains("AB12CDE"));

        main.findViewById(R.id.rl_mine).performClick();
        // the mechanic, and the cars of their work orders (three in the seed)
        waitFor(() -> texts(root).contains("Tom Baker") && texts(root).contains("3\n" + main.getString(R.string.all_alone_car)));
        // the two work orders not finished (the mine page's own answer)
        waitFor(() -> texts(root).contains("2 " + main.getString(R.string.x3_no_finish)));
    }

    @Test
    public void crmCarsArePinnedSortedAndFiltered() {
        X3MainActivity main = Robolectric.buildActivity(X3MainActivity.class).setup().get();
        main.findViewById(R.id.rl_crm).performClick();
        View cars = carsPage(main);
        RecyclerView rows = cars.findViewById(R.id.rlv_view);
        waitFor(() -> plates(rows).size() == 4);
        // the header's count and filter stand inside the screen, clear of its edges
        for (int id : new int[]{R.id.tv_nums, R.id.tv_filter}) {
            View text = cars.findViewById(id);
            int[] at = new int[2];
            text.getLocationOnScreen(at);
            // The left edge must be past 0 and the right edge short of the decor view's width, so
            // neither view touches a screen edge.
            assertTrue(at[0] > 0 && at[0] + text.getWidth() < main.getWindow().getDecorView().getWidth());
        }

        // a pinned car comes first
        row(rows, "EF56JKL").findViewById(R.id.rl_right_one).performClick();
        waitFor(() -> plates(rows).get(0).equals("EF56JKL"));

        // by mileage, highest first, after the pinned car
        clickGuardOpen();
        cars.findViewById(R.id.ll_sort).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        View sortRoot = sort.getWindow().getDecorView();
        waitFor(() -> texts(sortRoot).contains("Mileage"));
        // The "Mileage" label's parent holds that sort group's own choice list, so the option is
        // picked in this group and not in another one with the same text.
        RecyclerView mileage = ((View) find(sortRoot, "Mileage").getParent()).findViewById(R.id.rlv_choice);
        clickGuardOpen();
        Jobs.click(mileage, "Highest first");
        clickGuardOpen();
        sort.findViewById(R.id.btn_save).performClick();
        // Pinned EF56JKL stays first, and the other three follow in descending mileage.
        waitFor(() -> plates(rows).equals(Arrays.asList("EF56JKL", "GH78MNP", "CD34FGH", "AB12CDE")));

        // the cars whose plan holds brake discs
        clickGuardOpen();
        cars.findViewById(R.id.ll_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        RecyclerView planChips = filter.findViewById(R.id.rlv_plan);
        idle();
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // is why the idle before it lets the chips bind first; the last chip is the one tapped.
        planChips.findViewHolderForAdapterPosition(planChips.getAdapter().getItemCount() - 1).itemView.performClick();
        idle();
        Dialog categories = ShadowDialog.getLatestDialog();
        View categoryRows = categories.findViewById(R.id.recyclerview);
        waitFor(() -> texts(categoryRows).contains("Repair"));
        Jobs.click(categoryRows, "Repair");
        // The category tap opens the service dialog, which is captured straight away as the latest
        // dialog.
        Dialog services = ShadowDialog.getLatestDialog();
        View serviceRows = services.findViewById(R.id.rlv_type);
        waitFor(() -> texts(serviceRows).contains("Brake discs"));
        Jobs.click(serviceRows, "Brake discs");
        clickGuardOpen();
        // The service choice is saved first, so that it is in the filter before the filter's own
        // save applies it.
        services.findViewById(R.id.btn_save).performClick();
        idle();
        clickGuardOpen();
        filter.findViewById(R.id.btn_save).performClick();
        // EF56JKL drops out even though it is pinned, so the filter decides which cars show before
        // pinning orders them.
        waitFor(() -> plates(rows).equals(Arrays.asList("GH78MNP", "CD34FGH")));
    }

    @Test
    public void crmCarsMarkedAreListedAndUnmarkedAllAtOnce() {
        X3MainActivity main = Robolectric.buildActivity(X3MainActivity.class).setup().get();
        main.findViewById(R.id.rl_crm).performClick();
        View cars = carsPage(main);
        RecyclerView rows = cars.findViewById(R.id.rlv_view);
        waitFor(() -> plates(rows).size() == 4);

        row(rows, "CD34FGH").findViewById(R.id.lv_like).performClick();
        // The server must record the mark on car 42 before the marked list is asked for, so that
        // the list reflects the stored mark.
        waitFor(() -> signedIn.server().state().byId("cars", 42).has("hasMark"));
        clickGuardOpen();
        cars.findViewById(R.id.ll_collection).performClick();
        waitFor(() -> plates(rows).equals(Arrays.asList("CD34FGH")));

        // The delete button plus the confirm dialog unmarks every marked car at once, which leaves
        // the marked-only list empty.
        cars.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_affirm).performClick();
        waitFor(() -> plates(rows).isEmpty());
    }

    /** The CRM tab's page of cars. */
    private static View carsPage(X3MainActivity main) {
        idle();
        for (Fragment crm : main.getSupportFragmentManager().getFragments()) {
            if (crm instanceof X3CRMFragment) {
                for (Fragment page : crm.getChildFragmentManager().getFragments()) {
                    if (page instanceof X3CrmVpFragment && ReflectionHelpers.<Integer>getField(page, "tabPosition") == 0) {
                        return page.getView();
                    }
                }
            }
        }
        throw new AssertionError("no car page");
    }

    /**
     * Only these plates count as rows; any other text in the list is ignored by plates().
     */
    private static final List<String> PLATES = Arrays.asList("AB12CDE", "CD34FGH", "EF56JKL", "GH78MNP");

    /** The plates the list shows, in its order (laid out tall enough for all its rows, as scrolling shows them). */
    private static List<String> plates(View rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getTop() + 8000);
        List<String> out = new ArrayList<>();
        for (String text : texts(rows)) {
            if (PLATES.contains(text) && !out.contains(text)) {
                out.add(text);
            }
        }
        return out;
    }

    /**
     * plates() is called for its layout side effect, so the row is bound. The loop then climbs
     * from the matching text view up to the list's direct child, which is the whole row.
     */
    private static View row(RecyclerView rows, String text) {
        plates(rows);
        View v = find(rows, text);
        while (v.getParent() != rows) {
            v = (View) v.getParent();
        }
        return v;
    }
}
