package com.belvivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvivia.mechanic_alone.mvp.view.maintain.X3MainNewTainActivity;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.bean.login.UnitDefaultBean;
import com.belvivia.mechanic_base.bean.main.MineRecordBean;
import com.belvivia.mechanic_base.bean.record.RecordKeyBean;
import com.belvivia.mechanic_base.gen.DaoSessionUtils;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.init.AutoX3SDK;
import com.belvivia.mechanic_base.mvp.view.create.X3ServiceInfoActivity;
import com.belvivia.mechanic_base.mvp.view.sivetain.X3MainNewSiveTainActivity;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_main.mvp.login.LoginPresenter;
import com.belvivia.mechanic_main.mvp.register.UnitContract;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.subjects.BehaviorSubject;

/** Steps the job tests share: a signed-in app against the backend stand-in, waiting, reading and clicking views. */
public final class Jobs {

    private Jobs() {
    }

    /** Starts the stand-in, points the app at it and signs the seeded mechanic in as the app's login screen does. */
    public static BackendServer signIn() {
        BackendServer server = start();
        assertTrue("not signed in", logIn("7700900123", "garage2024"));
        return server;
    }

    /** As signIn, through a host app's sign-in (AutoX3SDK.login): the app then runs as the host's SDK. */
    public static BackendServer signInAsHost() {
        BackendServer server = start();
        AutoX3SDK.login("7700900123", "garage2024");
        waitFor(() -> !"".equals(SpHelper.getData("token", "")));
        return server;
    }

    /** Signs in through the app's login presenter as its login screen does (area +44); whether the server let the mechanic in. */
    public static boolean logIn(String mobile, String password) {
        LoginView view = new LoginView();
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(view);
        presenter.login(mobile, password, "+44");
        waitFor(() -> view.signedIn != null);
        return view.signedIn;
    }

    /** The stand-in started and the app pointed at it, signed out, with fresh taps and event bus. */
    private static BackendServer start() {
        freshTaps();
        // screens of earlier tests are never destroyed: a new bus keeps them from this test's events
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        BackendServer server = BackendServer.start();
        AutoX3SDK.init(RuntimeEnvironment.getApplication());
        server.pointApp();
        SpHelper.saveData("AREA_CODE", "+44");
        SpHelper.saveData("token", "");
        return server;
    }

    /** A job test's rule: signed in (Jobs.signIn, or signInAsHost for the SDK entry's tests) before each test, the stand-in stopped after it. */
    public static final class SignedIn extends ExternalResource {
        private final boolean asHost;
        private BackendServer server;

        private SignedIn(boolean asHost) {
            this.asHost = asHost;
        }

        @Override
        protected void before() {
            server = asHost ? signInAsHost() : signIn();
        }

        @Override
        protected void after() {
            server.stop();
            // calls still on their way now fail at once; their answers are posted before the test's looper is
            // cleared, not into the next test's start, where they would lay out this test's screens
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        public BackendServer server() {
            return server;
        }
    }

    public static SignedIn signedIn() {
        return new SignedIn(false);
    }

    public static SignedIn signedInAsHost() {
        return new SignedIn(true);
    }

    /** The part of a presenter's view (X3IBaseView) that tests don't read: shows nothing; requests live until they end. */
    public interface QuietView extends X3IBaseView {
        @Override
        default void showSuccess(String message) {
        }

        @Override
        default void showFaild(String message) {
        }

        @Override
        default <T> LifecycleTransformer<T> bindToLife() {
            return RxLifecycle.bind(BehaviorSubject.create());
        }

        @Override
        default void showNoNet() {
        }

        @Override
        default boolean isTransparent() {
            return false;
        }

        @Override
        default void showMineDownNotice(String message) {
        }
    }

    /** The login screen's part: hears whether the login went through (the page closes) or was refused. */
    private static final class LoginView implements UnitContract.View2, QuietView {
        volatile Boolean signedIn;

        @Override
        public void onLoginComplete() {
            signedIn = true;
        }

        @Override
        public void finishPage() {
            signedIn = true;
        }

        @Override
        public void gotoNext() {
            signedIn = false;
        }

        @Override
        public void showAreas(List<AreaBean> areas) {
        }

        @Override
        public void showDefaultUnit(UnitDefaultBean unit) {
        }
    }

    /** Taps count again, whatever the tests before left (for tests that sign in by themselves). */
    public static void freshTaps() {
        // ButterKnife turns clicks back on with a post to the main looper, which a test that ends
        // right after a click leaves unrun: clicks would stay off for the rest of the run
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // the click guards keep the last tap's time, and each test's clock starts afresh near zero
        for (String guard : new String[]{"lastClickTime", "lastClickTime2", "lastClickTime3", "lastClickTime4"}) {
            ReflectionHelpers.setStaticField(X3Utils.class, guard, Long.MIN_VALUE / 2);
        }
    }

    /** Puts the seed's work order 51 under way (started an hour ago, its planned end still to come): its detection sheet takes answers. */
    public static JsonObject detectionUnderWay(BackendServer server) {
        return underWay(server, 51);
    }

    /** Puts a work order under way: started an hour ago (its services are planned to take longer). */
    public static JsonObject underWay(BackendServer server, long workBaseId) {
        DateTimeFormatter full = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        synchronized (server.state()) {
            JsonObject order = server.state().byId("workOrders", workBaseId);
            order.addProperty("startTime", LocalDateTime.now().minusHours(1).format(full));
            return order;
        }
    }

    /**
     * Two recordings of staff 11, known to the stand-in and on the phone, stored as related to
     * ORDER with the first one twice (a recording related twice), as the mine pages find them.
     */
    public static List<RecordKeyBean> recordingsStoredTwiceFor(BackendServer server, long order) throws IOException {
        List<RecordKeyBean> keys = new ArrayList<>();
        String folder = X3FileUtils.getStoragePath(RuntimeEnvironment.getApplication(), X3FileUtils.RECORD_STORAGE_PATH);
        Files.createDirectories(Paths.get(folder));
        for (int n = 0; n < 2; n++) {
            long id = server.state().nextId();
            JsonObject sound = new JsonObject();
            sound.addProperty("id", id);
            sound.addProperty("soundKey", "sound_11_" + id);
            sound.addProperty("storeBaseId", server.state().workshop().get("id").getAsLong());
            sound.addProperty("staffBaseId", 11);
            server.state().list("sounds").add(sound);
            RecordKeyBean key = new RecordKeyBean();
            key.id = id;
            key.soundKey = "sound_11_" + id;
            key.receiveBaseId = order;
            keys.add(key);
            Files.write(Paths.get(folder + key.soundKey + ".mp3"), new byte[2048]);
        }
        keys.add(1, keys.get(0));
        MineRecordBean record = new MineRecordBean();
        record.setReceiveBaseId(order);
        record.setMList(keys);
        DaoSessionUtils.getInstance().insertRecordBean(record);
        return keys;
    }

    /** Asserts that each recording's file reached the stand-in once. */
    public static void eachUploadedOnce(BackendServer server, List<RecordKeyBean> keys) {
        for (RecordKeyBean key : keys) {
            int sent = 0;
            for (JsonElement upload : server.state().list("uploads")) {
                sent += (key.soundKey + ".mp3").equals(upload.getAsJsonObject().get("fileName").getAsString()) ? 1 : 0;
            }
            assertEquals(key.soundKey, 1, sent);
        }
    }

    /** Opens the detection sheet of work order 51 (service order 61) as the home list's detection button does. */
    public static void openDetectionSheet() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", 51L);
        bundle.putLong("receiveBaseId", 61L);
        Router.navigate("/newtain/alone/MainNewTainActivity", bundle);
    }

    /** Cancels all the work of the detection sheet of work order 51 as its menu does: Cancel, both items picked, Affirm; the sheet then closes. */
    public static void cancelDetectionWork(X3MainNewTainActivity sheet) {
        waitFor(() -> ReflectionHelpers.getField(sheet, "aloneTitles") != null);
        sheet.findViewById(com.belvivia.mechanic_alone.R.id.iv_cancel).performClick();
        PopupWindow menu = ReflectionHelpers.getField(ReflectionHelpers.getField(sheet, "cancelPopUp"), "popupWindow");
        menu.getContentView().findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("OIL CHANGE"));
        View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(reasons, "OIL CHANGE");
        click(reasons, "BRAKE CHECK");
        reasons.findViewById(R.id.btn_affirm).performClick();
        waitFor(sheet::isFinishing);
    }

    /** The seed's work order 52 under way, opened as a user does: its service order's maintenance tab, then its row. */
    public static X3MainNewSiveTainActivity openRepairWorkOrder(BackendServer server) {
        underWay(server, 52);
        Router.openServiceInfo(62, 42, false, false);
        X3ServiceInfoActivity info = opened(X3ServiceInfoActivity.class);
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("CD34FGH"));
        info.findViewById(R.id.tv_work).performClick();
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("CLUTCH"));
        clickGuardOpen();
        click(info.getWindow().getDecorView(), "CLUTCH");
        X3MainNewSiveTainActivity work = opened(X3MainNewSiveTainActivity.class);
        waitFor(() -> texts(work.getWindow().getDecorView()).contains("CLUTCH（CD34FGH）"));
        return work;
    }

    /** The mileage-or-time sheet's page of date wheels and date shortcuts. */
    public static View timePage(android.app.Dialog sheet) {
        View page = sheet.findViewById(R.id.wv_year);
        while (!(page.getParent() instanceof androidx.viewpager.widget.ViewPager)) {
            page = (View) page.getParent();
        }
        return page;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, clock moving, until the condition holds (network calls answer on Rx threads). */
    public static void waitFor(BooleanSupplier condition) {
        // the first request of a run loads the network stack's classes: seconds on a slow machine
        long end = System.currentTimeMillis() + 30000;
        long last = System.currentTimeMillis();
        while (!condition.getAsBoolean()) {
            long now = System.currentTimeMillis();
            assertTrue("timed out", now < end);
            // the app's clock keeps up with real time, so its own delays (countdowns) end within the bound on a slow machine
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(20, now - last)));
            last = now;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** Waits until X3Utils.isFastClick takes a tap again: a second of real time after the last tap it took. */
    public static void clickGuardOpen() {
        waitFor(() -> System.currentTimeMillis() - ReflectionHelpers.<Long>getStaticField(X3Utils.class, "lastClickTime")
                >= ReflectionHelpers.<Integer>getStaticField(X3Utils.class, "MIN_CLICK_DELAY_TIME"));
    }

    /** Runs the main looper for a second and a half of real time (answers that show nothing to wait for). */
    public static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity the app just started (through its router or an intent), created and shown. */
    public static <T extends Activity> T opened(Class<T> type) {
        idle();
        android.content.Intent intent;
        do { // past the system's screens (settings, dialer) that a late answer asked for
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("nothing was started", intent);
        } while (intent.getComponent() == null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The texts of the shown text views under a view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The shown text view with this text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the text, or the nearest parent that listens for clicks. */
    public static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }
}
