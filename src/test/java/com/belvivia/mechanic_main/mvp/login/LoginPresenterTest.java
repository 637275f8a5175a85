package com.belvivia.mechanic_main.mvp.login;

import static com.belvivia.Jobs.waitFor;
import static org.junit.Assert.assertEquals;

import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.bean.login.UnitDefaultBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_main.mvp.register.UnitContract;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;

import backend.BackendServer;
import io.reactivex.subjects.BehaviorSubject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Logging in through the app's login presenter against the backend stand-in: the right password
 * signs the mechanic in (token saved, IM signed in, page closed); a wrong one is refused with the
 * server's message shown and nothing saved.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    private BackendServer server;
    private LoginPresenter presenter;
    private boolean finished;
    private boolean refused;

    @Before
    public void setUp() {
        server = BackendServer.start();
        server.pointApp();
        presenter = new LoginPresenter();
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theRightPasswordSignsIn() {
        presenter.login("7700900123", "garage2024", "+44");
        waitFor(() -> finished);
        String token = (String) SpHelper.getData("token", "");
        assertEquals("mechanic_11", server.state().accountForToken(token).get("timIdentifier").getAsString());
        assertEquals("+44", SpHelper.getData("AREA_CODE", ""));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        presenter.login("7700900123", "garage2023", "+44");
        waitFor(() -> refused);
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast());
        assertEquals("", SpHelper.getData("token", ""));
    }

    private final UnitContract.View2 view = new UnitContract.View2() {
        @Override
        public void onLoginComplete() {
            finished = true;
        }

        @Override
        public void showAreas(List<AreaBean> areas) {
        }

        @Override
        public void showDefaultUnit(UnitDefaultBean unit) {
        }

        @Override
        public void finishPage() {
            finished = true;
        }

        @Override
        public void gotoNext() {
            refused = true;
        }

        @Override
        public void showSuccess(String message) {
        }

        @Override
        public void showFaild(String message) {
        }

        @Override
        public <T> LifecycleTransformer<T> bindToLife() {
            return RxLifecycle.bind(BehaviorSubject.create());
        }

        @Override
        public void showNoNet() {
        }

        @Override
        public boolean isTransparent() {
            return false;
        }

        @Override
        public void showMineDownNotice(String message) {
        }
    };
}
