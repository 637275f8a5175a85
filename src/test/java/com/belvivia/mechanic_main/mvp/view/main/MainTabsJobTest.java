package com.belvivia.mechanic_main.mvp.view.main;

import static com.belvivia.Jobs.click;
import static com.belvivia.Jobs.find;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.adapter.main.X3HomeNewVpAdapter;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.widget.StatusChangeDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen's bottom bar: after sign-in the CRM tab lists the workshop's cars and, on its
 * second page, their owners; the messages tab shows its conversation list (or its empty view);
 * the mine tab shows the mechanic and the counts of their work from the stand-in. A home work
 * row's "Update status" opens the status choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MainTabsJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();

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

    @Test
    public void aWorkRowsUpdateStatusOpensTheStatusChoice() {
        X3MainActivity main = Robolectric.buildActivity(X3MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("In work 2"));
        click(root, "In work 2");
        waitFor(() -> workList(root) != null);
        // the row as the home list binds it: the list's pager gets no height under its tab titles here
        RecyclerView list = workList(root);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.btn_status).performClick();
        Jobs.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof StatusChangeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The home tab's work list that has rows, or null. */
    private static RecyclerView workList(View view) {
        if (view instanceof RecyclerView && view.getId() == R.id.rlv_item && ((RecyclerView) view).getAdapter() instanceof X3HomeNewVpAdapter
                && ((RecyclerView) view).getAdapter().getItemCount() > 0 && ((X3HomeNewVpAdapter) ((RecyclerView) view).getAdapter()).getItemViewType(0) == 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = workList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
