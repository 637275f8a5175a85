package com.belvivia.mechanic_main.mvp.home2;

import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvivia.Jobs;
import com.belvivia.mechanic_base.bean.main.CarBrandBean;
import com.belvivia.mechanic_base.bean.main.HomeBodyItemBean;
import com.belvivia.mechanic_base.bean.main.NewTaskBean;
import com.belvivia.mechanic_base.bean.main.ReceiveStatusBean;
import com.belvivia.mechanic_base.bean.task.SaveTodoBean;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeTaskContract;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

/**
 * The home to-do tab: the mechanic's open to-dos due on the tab's day come from the server, and
 * completing one moves it out of the open list into the completed count.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoPresenterTest {

    /**
     * Starts and stops around each test, so each test begins with fresh server state.
     */
    private BackendServer server;
    private TodoPresenter presenter;
    /**
     * Set by showNewTask; null means no result has arrived yet.
     */
    private NewTaskBean shown;
    private boolean changed;

    @Before
    public void setUp() {
        server = BackendServer.start();
        // Both addresses are saved together, as saveBaseUrls refuses a half pair.
        AppConfig.saveBaseUrls(server.url(), server.h5Url());
        JsonObject staff = server.state().staffByMobile("+44", "7700900123");
        // Signs in on the server side and stores the returned token, without going through the
        // login screen.
        SpHelper.saveData("token", server.state().signIn(staff));
        // Gives today's date at 16:00:00, the same text form the server state holds.
        String today = LocalDate.now() + " 16:00:00";
        // Two to-dos fall due today, one open and one completed. That is why the first load
        // expects one open item and a completed count of 1.
        server.state().list("todos").add(todo(9001, staff.get("id").getAsLong(), "Call Alice about the brake pads", false, today));
        server.state().list("todos").add(todo(9002, staff.get("id").getAsLong(), "Order tyres", true, today));
        // due tomorrow: not on today's list
        server.state().list("todos").add(todo(9003, staff.get("id").getAsLong(), "Check the lift", false, LocalDate.now().plusDays(1) + " 09:00:00"));
        // The view is attached before any load, so results have somewhere to go.
        presenter = new TodoPresenter();
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void openToDosAreListedAndCompletingOneMovesItOut() {
        presenter.loadToDoList("TODAY");
        waitFor(() -> shown != null);
        assertEquals(1, shown.unCompleteList.size());
        assertEquals("Call Alice about the brake pads", shown.unCompleteList.get(0).content);
        assertEquals(1, shown.completeAmount);

        presenter.completeToDo(9001);
        waitFor(() -> changed);
        // Reset to null so the next wait sees the reloaded result rather than the first one.
        shown = null;
        presenter.loadToDoList("TODAY");
        waitFor(() -> shown != null);
        assertTrue(shown.unCompleteList.isEmpty());
        // The completed to-do leaves the open list and raises the completed count from 1 to 2.
        assertEquals(2, shown.completeAmount);
    }

    /**
     * Builds one to-do as the server state stores it: id, owner staffId, content, completed flag
     * and remindTime.
     */
    private static JsonObject todo(long id, long staffId, String content, boolean completed, String remindTime) {
        JsonObject t = new JsonObject();
        t.addProperty("remindTime", remindTime);
        t.addProperty("id", id);
        t.addProperty("staffId", staffId);
        t.addProperty("content", content);
        t.addProperty("completed", completed);
        return t;
    }

    /**
     * Field initializers run when the test instance is constructed, so this exists before setUp
     * attaches it, even though it is declared here.
     */
    private final TodoView view = new TodoView();

    /** The home to-do tab: what the presenter showed. */
    private class TodoView implements HomeTaskContract.View2, Jobs.QuietView {
        @Override
        public void receiveStatusUpdated() {
        }

        @Override
        public void showBodyItems(List<HomeBodyItemBean.ListBean> items) {
        }

        @Override
        public void showTodoList(List<SaveTodoBean> list, List<SaveTodoBean> list2) {
        }

        @Override
        public void showReceiveStatus(List<ReceiveStatusBean> receiveList, int carType) {
        }

        @Override
        public void showReceiveStatusTime(List<ReceiveStatusBean> receiveList, long currentTime) {
        }

        @Override
        public void showNewTask(NewTaskBean newTaskBean) {
            shown = newTaskBean;
        }

        @Override
        public void todoStatusChanged() {
            changed = true;
        }

        @Override
        public void showCarBrands(List<CarBrandBean> list, int selectedPosition) {
        }
    }
}
