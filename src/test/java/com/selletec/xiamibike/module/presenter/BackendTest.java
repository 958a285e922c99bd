package com.selletec.xiamibike.module.presenter;

import static org.junit.Assert.assertEquals;
import static com.selletec.xiamibike.ScreenTest.await;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.common.ApiConstant;
import com.selletec.xiamibike.module.contact.BookInfoContact;
import com.selletec.xiamibike.module.contact.LoginContact;
import com.selletec.xiamibike.module.contact.MainContact;
import com.selletec.xiamibike.module.contact.OpenLockContact;
import com.selletec.xiamibike.module.model.bean.CheckLockBean;
import com.selletec.xiamibike.module.model.bean.OpenLockBean;
import com.selletec.xiamibike.module.model.bean.ReturnBean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.BackendServer;

/**
 * Presenters against the backend stand-in on a free port (fresh state each test), each attached to
 * a view that records its calls, the answers awaited by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    /** A position inside a parking area; OUT_* is bike 100002's stand, outside any. */
    static final String LAT = "24.4800", LNG = "118.0890", OUT_LAT = "24.4812", OUT_LNG = "118.0903";
    /** Seeded users, both verified with a deposit: balance 20 (and coupons), balance 0.5. */
    static final String USER = "13800000001", POOR = "13800000002";
    BackendServer server;
    private final List<Object[]> calls = new ArrayList<>();

    @Before
    public void startBackend() {
        server = BackendServer.start(0);
        ApiConstant.API_BASE_URL = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** presenter with a recording view, created as the screens do (attach, then onCreate). */
    @SuppressWarnings("unchecked")
    <V extends BaseView, P extends BasePresenter<V>> P attach(P presenter, Class<V> view) {
        presenter.attachView((V) Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view}, (p, m, args) -> {
            List<Object> call = new ArrayList<>();
            call.add(m.getName());
            call.addAll(Arrays.asList(args == null ? new Object[0] : args));
            calls.add(call.toArray());
            return null;
        }));
        presenter.onCreate();
        return presenter;
    }

    /** The view's next call: its name, then its arguments. */
    Object[] take() {
        await("answer", () -> !calls.isEmpty());
        return calls.remove(0);
    }

    /** The arguments of the view's next call, which must be name. */
    Object[] next(String name) {
        Object[] call = take();
        assertEquals(Arrays.toString(call), name, call[0]);
        return Arrays.copyOfRange(call, 1, call.length);
    }

    /** The only argument of the view's next call, which must be name. */
    @SuppressWarnings("unchecked")
    <T> T arg(String name) {
        return (T) next(name)[0];
    }

    /** The file of the download under way, its progress reports passed over. */
    File downloaded() {
        Object[] call;
        do {
            call = take();
        } while ("progress".equals(call[0]));
        assertEquals(Arrays.toString(call), "success", call[0]);
        return (File) call[1];
    }

    /** Signs in as the login screen does: an SMS code, then login, or register for a new number. */
    void signIn(String phone) {
        LoginPresenter login = attach(new LoginPresenter(), LoginContact.View.class);
        login.getCode(phone);
        next("success");
        if (server.accounts.users.containsKey(phone)) {
            login.login(phone, server.accounts.lastCode(phone));
            next("loginsuccess");
        } else {
            login.register(phone, server.accounts.lastCode(phone), "", "");
            next("success");
        }
    }

    /** Opens a ride on bike sn (unlock steps one and two); its order_sn. */
    String startRide(String sn) {
        OpenLockPresenter open = attach(new OpenLockPresenter(), OpenLockContact.View.class);
        open.openLockFirst(sn, LNG, LAT);
        String order = this.<OpenLockBean>arg("firstStepSuccess").order_sn;
        open.openLockSecond(sn, order);
        next("secondStepSuccess");
        return order;
    }

    /** Returns bike sn inside a parking area: the first step here, the rest as the home screen resumes it. */
    void endRide(String sn, String order) {
        BookInfoPresenter book = attach(new BookInfoPresenter(), BookInfoContact.View.class);
        book.closeLockFirst(sn, order, LNG, LAT);
        assertEquals(order, this.<OpenLockBean>arg("firstStepSuccess").order_sn);
        MainPresenter main = attach(new MainPresenter(), MainContact.View.class);
        main.closeLockSecond(sn, order);
        assertEquals(1, this.<OpenLockBean>arg("secondStepSuccess").control_result);
        main.checkOrderReturnResult(order);
        assertEquals("-4", this.<CheckLockBean>arg("success").order_state);
        main.closeLockThree(sn, order, LNG, LAT, "1", "2", "0");
        assertEquals("-4", this.<ReturnBean>arg("threeStepSuccess").order_state);
    }
}
