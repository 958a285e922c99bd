package com.selletec.xiamibike;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.common.ApiConstant;
import com.selletec.xiamibike.common.AppConstant;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.CodeBean;
import com.selletec.xiamibike.module.model.bean.RegiestBean;
import com.selletec.xiamibike.module.model.bean.UserBean;
import com.selletec.xiamibike.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import butterknife.internal.DebouncingOnClickListener;

import standin.backend.BackendServer;

/**
 * Screens run as a user runs them: against the backend stand-in on a free port (fresh state each
 * test), the device at a position inside a parking area, answers awaited by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /** Seeded users, both verified with a deposit: balance 20 (and coupons), balance 0.5. */
    protected static final String USER = "13800000001", POOR = "13800000002";
    protected BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start(0);
        ApiConstant.API_BASE_URL = "http://127.0.0.1:" + server.port() + "/";
        SPUtil.getInstance().putString("lat", "24.4800");
        SPUtil.getInstance().putString("lon", "118.0890");
        SPUtil.getInstance().putString("city", "厦门市");
    }

    /** ButterKnife takes clicks again only once the main looper has run, which a test may leave undone. */
    @Before
    public void clicksEnabled() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Leaves the app as the login screen does: the token stored, then the user's info saved. */
    protected void signIn(String phone) {
        UserModel model = new UserModel();
        Object[] got = new Object[1];
        model.getCode(phone, callback(got));
        await("code", () -> got[0] != null);
        got[0] = null;
        model.login(phone, server.accounts.lastCode(phone), this.<RegiestBean>callback(got));
        await("login", () -> got[0] != null);
        got[0] = null;
        model.getUserInfo(this.<UserBean>callback(got));
        await("user info", () -> got[0] != null);
        AppConstant.saveUserInfo((UserBean) got[0]);
    }

    /** Puts what the call answers in got[0]; a failure fails the test. */
    protected <T> DataCallback<T> callback(Object[] got) {
        return new DataCallback<T>() {
            @Override
            public void onSuccess(T bean) {
                got[0] = bean == null ? new Object() : bean;
            }

            @Override
            public void onFailure(String msg, int errCode) {
                throw new AssertionError(msg + " " + errCode);
            }
        };
    }

    /** Idles the main looper until done holds (answers of the stand-ins come on it), 10 s at most. */
    public static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("no " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper until no call to the backend runs and every answer has been handled. */
    protected static void awaitCallsDone() {
        try {
            Field client = UserModel.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
            await("calls done", () -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Waits for a toast with the given text. */
    protected static void awaitToast(String text) {
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the next screen the app starts, which must be screen. */
    protected static Intent awaitStarted(Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        await("start of " + screen.getSimpleName(), () -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null
                    && screen.getName().equals(next[0].getComponent().getClassName());
        });
        assertNotNull(next[0]);
        return next[0];
    }
}
