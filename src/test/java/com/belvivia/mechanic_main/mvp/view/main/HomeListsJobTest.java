/*
 * Exercises the manager home page on a tall screen (w360dp-h2000dp), so the lists and the bottom
 * sheet have room. Each test seeds backend state inside a block synchronized on the state object,
 * builds `X3MainActivity` and polls with `waitFor`, because answers arrive asynchronously. The
 * helpers read only what is really shown. `shownList` walks the view tree, following just each
 * `ViewPager`'s current page, down to the `rlv_item` list. `laidOut` forces a fixed 1080×1920
 * measure and layout so that rows exist. `row` climbs from a text to its row. `showDay` copes with
 * pagers that late answers rebuild.
 */
package com.belvivia.mechanic_main.mvp.view.main;

import static com.belvivia.Jobs.clickGuardOpen;
import static com.belvivia.Jobs.find;
import static com.belvivia.Jobs.idle;
import static com.belvivia.Jobs.texts;
import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.widget.X3BottomTaskShortDialog;
import com.belvivia.mechanic_base.widget.X3BottomTaskUserDialog;
import com.belvivia.mechanic_base.widget.X3TaskInputPopWindow;
import com.belvivia.mechanic_base.widget.X3TaskShortDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.widget.StatusChangeDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The manager home page's lists: a work order's number and status changed from its row in the work list, and
 * the to-do list: its day tabs, a to-do written in the input (a saved phrase, a car owner) and then
 * changed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeListsJobTest {

    @Rule
    public final Jobs.SignedIn signedIn = Jobs.signedIn();

    @Test
    public void aWorkOrdersStatusIsChangedFromItsRow() {
        // Holds the state object's monitor while editing, so the edit cannot interleave with other
        // code that locks the same object.
        synchronized (signedIn.server().state()) {
            // `validUntil` is ten days from today, which is why the notice is looked up with the
            // argument "10".
            signedIn.server().state().workshop().addProperty("validUntil", LocalDate.now().plusDays(10).toString());
        }
        X3MainActivity main = Robolectric.buildActivity(X3MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        // the work list opens at the mechanic's default status, the orders in work
        waitFor(() -> texts(root).contains("In work 2"));
        // the account's last days are told above the home page's bottom sheet
        waitFor(() -> Jobs.find(root, main.getString(R.string.account_valid_days, "10")) != null);
        // Looked up again after the wait, because the `waitFor` condition does not hand back the
        // view it found.
        View notice = Jobs.find(root, main.getString(R.string.account_valid_days, "10"));
        int[] noticeAt = new int[2];
        int[] sheetAt = new int[2];
        notice.getLocationOnScreen(noticeAt);
        root.findViewById(R.id.rl_bottom).getLocationOnScreen(sheetAt);
        // Both positions are screen coordinates: the notice's bottom (its y plus its height) must
        // not go past the sheet's top y.
        assertTrue(noticeAt[1] + notice.getHeight() <= sheetAt[1]);
        // collapsed, the sheet shows its first row's words (the plate, Continue) within its peek, above the tab bar
        RecyclerView sheetRows = (RecyclerView) root.findViewById(R.id.rlv_bottom);
        waitFor(() -> sheetRows.getChildCount() > 0);
        View first = sheetRows.getChildAt(0);
        View plate = first.findViewById(R.id.tv_time);
        View button = first.findViewById(R.id.btn_show);
        int peek = BottomSheetBehavior.from(root.findViewById(R.id.rl_bottom)).getPeekHeight();
        // Child positions are relative to the row, so `first.getTop()` is added to place them in
        // the list. Both the plate's bottom and the button's text baseline must fall within the
        // peek height; with a row top of 0, a plate bottom of 40 and a peek of 120, the first half
        // holds.
        assertTrue(first.getTop() + plate.getBottom() <= peek && first.getTop() + button.getTop() + button.getBaseline() <= peek);
        waitFor(() -> shownInLists(root).contains("CD34FGH"));
        // a row shows the end of its order number (R, the day the order was made, its number that day)
        assertEquals("#0001", ((TextView) row(root, "AB12CDE").findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals("#0002", ((TextView) row(root, "CD34FGH").findViewById(R.id.tv_order_id)).getText().toString());

        // The row's status button opens the status dialog, which is checked by type below.
        row(root, "AB12CDE").findViewById(R.id.btn_status).performClick();
        Dialog statuses = ShadowDialog.getLatestDialog();
        assertTrue(statuses instanceof StatusChangeDialog);
        View choices = statuses.findViewById(R.id.rlv_main);
        // the other statuses than the order's own
        waitFor(() -> texts(choices).contains("Received"));
        // The order's current status must not be offered as a choice.
        assertFalse(texts(choices).contains("In work"));
        Jobs.click(choices, "Received");

        waitFor(() -> main.getString(R.string.change_receive_status_success).equals(ShadowToast.getTextOfLatestToast()));
        // One order has moved, so the count for In work drops from 2 to 1 and Received shows 1.
        waitFor(() -> texts(root).contains("Received 1") && texts(root).contains("In work 1"));
        // the work list's page of the order's old status keeps the other order only
        waitFor(() -> shownInLists(root).contains("CD34FGH") && !shownInLists(root).contains("AB12CDE"));
    }

    @Test
    public void anOrderInWorkPastItsPlannedEndShowsOvertimeWithoutReloadingTheSheet() {
        synchronized (signedIn.server().state()) {
            // Every order's `startTime` is set to five hours ago in the `yyyy-MM-dd HH:mm:ss`
            // form, putting each order in work past its planned end.
            for (JsonElement w : signedIn.server().state().list("workOrders")) {
                w.getAsJsonObject().addProperty("startTime", LocalDateTime.now().minusHours(5).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            }
        }
        X3MainActivity main = Robolectric.buildActivity(X3MainActivity.class).setup().get();
        RecyclerView sheetRows = main.getWindow().getDecorView().findViewById(R.id.rlv_bottom);
        waitFor(() -> sheetRows.getChildCount() > 0);
        // Keeps the adapter's `mList` object itself, so that identity rather than content can be
        // compared after settling.
        Object rows = ReflectionHelpers.getField(sheetRows.getAdapter(), "mList");
        // Lets pending work, including any row countdowns, run before the list is checked again.
        Jobs.settle();
        // the rows come once: no countdown of an overtime row asks for them again
        assertSame(rows, ReflectionHelpers.getField(sheetRows.getAdapter(), "mList"));
        // The first row's button text must have the colour parsed here, the one the test expects
        // for an overtime order.
        assertEquals(Color.parseColor("#F64444"), ((TextView) sheetRows.getChildAt(0).findViewById(R.id.btn_show)).getCurrentTextColor());
    }

    @Test
    public void aToDoIsWrittenForAnOwnerAndChanged() {
        synchronized (signedIn.server().state()) {
            // `LocalDate` prints as `yyyy-MM-dd`, so these times read, for example, 2000-01-01
            // 16:00:00; one to-do is due today and one tomorrow.
            signedIn.server().state().list("todos").add(todo("Call Alice about the brake pads", LocalDate.now() + " 16:00:00"));
            signedIn.server().state().list("todos").add(todo("Check the lift", LocalDate.now().plusDays(1) + " 09:00:00"));
        }
        X3MainActivity main = Robolectric.buildActivity(X3MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("To-do"));

        // a day's tab lists the to-dos due that day
        showDay(root, "Today ", "Call Alice about the brake pads");
        // Tomorrow's to-do must not be on today's tab.
        assertFalse(shownInLists(root).contains("Check the lift"));

        showDay(root, "All ", "Check the lift");
        // A row's `ll_add` opens the input dialog, which is then taken as the latest dialog.
        row(root, "Check the lift").findViewById(R.id.ll_add).performClick();
        idle();
        X3TaskInputPopWindow input = (X3TaskInputPopWindow) ShadowDialog.getLatestDialog();
        EditText text = input.findViewById(R.id.et_input);
        // The trailing space is what separates this text from the phrase appended later, giving
        // "Order brake discs. Call the owner back".
        text.setText("Order brake discs. ");

        // a phrase of the mechanic's, saved and then taken into the text
        input.findViewById(R.id.tv_add).performClick();
        idle();
        X3TaskShortDialog phrases = (X3TaskShortDialog) ShadowDialog.getLatestDialog();
        phrases.findViewById(R.id.iv_add).performClick();
        idle();
        X3BottomTaskShortDialog newPhrase = (X3BottomTaskShortDialog) ShadowDialog.getLatestDialog();
        ((EditText) newPhrase.findViewById(R.id.et_input)).setText("Call the owner back");
        clickGuardOpen();
        newPhrase.findViewById(R.id.btn_create).performClick();
        View phraseList = phrases.findViewById(R.id.rlv_word);
        // The phrase list is laid out before reading, so its rows exist to be read.
        waitFor(() -> texts(laidOut(phraseList)).contains("Call the owner back"));
        Jobs.click(phraseList, "Call the owner back");
        assertEquals("Order brake discs. Call the owner back", text.getText().toString());

        // the car owner it is for, picked from the workshop's
        input.findViewById(R.id.rl_custom).performClick();
        idle();
        X3BottomTaskUserDialog owners = (X3BottomTaskUserDialog) ShadowDialog.getLatestDialog();
        View ownerList = owners.findViewById(R.id.rlv_user);
        waitFor(() -> texts(laidOut(ownerList)).contains("Brian Hughes (7700900202)"));
        Jobs.click(ownerList, "Brian Hughes (7700900202)");
        owners.findViewById(R.id.btn_create).performClick();
        idle();
        // The input shows only the owner's name, without the number in brackets that the owner
        // list shows.
        assertEquals("Brian Hughes", ((TextView) input.findViewById(R.id.tv_custom)).getText().toString());

        clickGuardOpen();
        input.findViewById(R.id.btn_create).performClick();
        // The new to-do must appear in the list of the day tab still shown.
        waitFor(() -> shownInLists(root).contains("Order brake discs. Call the owner back"));
        assertTrue(texts(row(root, "Order brake discs. Call the owner back")).contains("Brian Hughes"));

        // opened again from its row, changed
        clickGuardOpen();
        // Tapping the row itself, rather than `ll_add`, opens the input in edit mode for that
        // to-do.
        row(root, "Order brake discs. Call the owner back").performClick();
        idle();
        X3TaskInputPopWindow edit = (X3TaskInputPopWindow) ShadowDialog.getLatestDialog();
        EditText editText = edit.findViewById(R.id.et_input);
        // The edit dialog fills its text after opening, so the test waits for it before replacing
        // it.
        waitFor(() -> "Order brake discs. Call the owner back".equals(editText.getText().toString()));
        editText.setText("Order brake discs and pads");
        clickGuardOpen();
        edit.findViewById(R.id.btn_create).performClick();
        waitFor(() -> shownInLists(root).contains("Order brake discs and pads"));
        // The to-do is changed in place: its old text is gone from the list.
        assertFalse(shownInLists(root).contains("Order brake discs. Call the owner back"));
    }

    /**
     * Builds one to-do record with a fresh id from `nextId()`, owned by staff 11, with priority
     * level NONTH, not completed, due at `remindTime`.
     */
    private JsonObject todo(String content, String remindTime) {
        JsonObject t = new JsonObject();
        t.addProperty("id", signedIn.server().state().nextId());
        t.addProperty("staffId", 11);
        t.addProperty("content", content);
        t.addProperty("remindTime", remindTime);
        t.addProperty("priorityLevel", "NONTH");
        t.addProperty("completed", false);
        return t;
    }

    /** Selects the home page's tab with this title. */
    private static void tab(View root, String title) {
        // Climbs from the title's view to its ancestor whose class name ends in TabView, since
        // that ancestor is what takes the click.
        View v = find(root, title);
        while (!v.getClass().getName().endsWith("TabView")) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /**
     * Shows the to-do page's day tab with this title and waits until its list holds the text, in whatever
     * order the app's answers land. A late answer of the home page's tab list rebuilds the home pager at
     * its first page (the work list; the to-do page stays beside it, its day tabs still on screen) and
     * takes the to-do page's day pages off and on again, dropping the answers they were waiting for; a
     * late answer of the day list rebuilds the day pager at its first day. So the to-do tab is tapped
     * again while the home page shows another page, the day's tab while the day pager shows another day,
     * and after a rebuild of the home pager another day's tab first, so that the day's page asks again.
     */
    private static void showDay(View root, String day, String text) {
        ViewPager home = root.findViewById(R.id.vp_view);
        // Single-element arrays let the lambda update this state across polls, because locals it
        // captures must be effectively final.
        Object[] tabs = {home.getAdapter()};
        boolean[] rebuilt = {false};
        waitFor(() -> {
            // A different adapter means the home pager was rebuilt since the last poll.
            if (home.getAdapter() != tabs[0]) {
                tabs[0] = home.getAdapter();
                rebuilt[0] = true;
            }
            View page = shownPage(home);
            // The day title is searched only within the page the home pager shows.
            View title = page == null ? null : find(page, day);
            if (title == null) {
                if (find(root, "To-do") != null) {
                    // Taps the To-do tab only when it is on screen, then returns false so the next
                    // poll looks again.
                    tab(root, "To-do");
                }
                return false;
            }
            ViewGroup titles = (ViewGroup) title.getParent();
            int index = titles.indexOfChild(title);
            if (rebuilt[0]) {
                rebuilt[0] = false;
                // After a rebuild, another day is tapped first (index 1 when the day is 0,
                // otherwise 0), so that coming back to this day makes its page ask again.
                titles.getChildAt(index == 0 ? 1 : 0).performClick();
                idle();
            }
            // The page's own day pager must stand at this day's index before its list is read;
            // otherwise the title is tapped and the poll repeats.
            if (((ViewPager) page.findViewById(R.id.vp_main)).getCurrentItem() != index) {
                title.performClick();
                idle();
                return false;
            }
            return shownInLists(root).contains(text);
        });
    }

    /** The page a pager shows (its page at its current position), or null while it has none. */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // `ViewPager.LayoutParams` keeps the page index in a non-public `position` field,
            // which is read by reflection and compared with the current item.
            if (ReflectionHelpers.<Integer>getField(child.getLayoutParams(), "position") == pager.getCurrentItem()) {
                return child;
            }
        }
        return null;
    }

    /** The texts of the list on the page shown, laid out in the room a phone gives it. */
    private static List<String> shownInLists(View root) {
        View list = shownList(root);
        // Returns an empty list when no list is shown, so callers can call `contains` without a
        // null check.
        return list == null ? new ArrayList<>() : texts(laidOut(list));
    }

    /** The list on the page the pagers show (each pager's page at its current position). */
    private static View shownList(View view) {
        // `rlv_item` is the id of the lists that these helpers read; the search stops at the first
        // one found.
        if (view instanceof RecyclerView && view.getId() == R.id.rlv_item) {
            return view;
        }
        // A pager with zero height is laid out first, so that it has pages to search.
        if (view instanceof ViewPager && view.getHeight() == 0) {
            laidOut(view); // a pager puts its pages in once it has room
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Pages other than the pager's current one are skipped, so lists on hidden pages
                // are never returned.
                if (view instanceof ViewPager && ReflectionHelpers.<Integer>getField(child.getLayoutParams(), "position")
                        != ((ViewPager) view).getCurrentItem()) {
                    continue;
                }
                View found = shownList(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View laidOut(View list) {
        // Measures at exactly 1080×1920 and lays out at that size whatever the configured screen,
        // so that a list creates its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The row of the shown list that shows this text. */
    private static View row(View root, String text) {
        View v = find(laidOut(shownList(root)), text);
        // The child whose parent is the `RecyclerView` is the whole row that contains the text.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
