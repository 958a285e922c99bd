/*
 * Tests UserModel on its own against a fresh BackendServer on a free port for each test. Answer
 * records the one callback a call produces and checks that it arrives on the main looper.
 * ScreenTest.await idles that looper until the callback arrives. The three tests follow failure
 * paths through onFailure: a backend error code and message after a real login, a call made with
 * no token, and a port with nothing listening, which must give code -1.
 */
package com.selletec.xiamibike.module.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.selletec.xiamibike.ScreenTest;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.common.ApiConstant;
import com.selletec.xiamibike.common.AppConstant;
import com.selletec.xiamibike.module.model.bean.CodeBean;
import com.selletec.xiamibike.module.model.bean.OpenLockBean;
import com.selletec.xiamibike.module.model.bean.RegiestBean;
import com.selletec.xiamibike.module.model.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserModelTest {
    private BackendServer backend;
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own UserModel.
     */
    private final UserModel model = new UserModel();

    /** Records one answer, which must arrive on the main thread. */
    static class Answer<T> implements DataCallback<T> {
        /**
         * done is set after the other fields in both callbacks, so once await sees it the recorded
         * values are already in place.
         */
        boolean done;
        T data;
        String msg;
        int code;

        @Override
        public void onSuccess(T data) {
            // The delivery thread is checked on each success or failure, so a callback posted from
            // a network thread fails here.
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(String msg, int errCode) {
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            this.msg = msg;
            this.code = errCode;
            done = true;
        }

        Answer<T> await() {
            ScreenTest.await("answer", () -> done);
            return this;
        }
    }

    @Before
    public void setUp() {
        backend = BackendServer.start(0);
        // Reset in every test because each BackendServer binds a different free port.
        ApiConstant.API_BASE_URL = "http://127.0.0.1:" + backend.port() + "/";
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void serverErrorReachesOnFailureWithItsMessageAndCode() throws Exception {
        String phone = "13800000002"; // seed user: deposit paid, balance 0.5 < start fare
        Answer<CodeBean> sent = new Answer<>();
        model.getCode(phone, sent);
        sent.await();
        Answer<RegiestBean> login = new Answer<>();
        model.login(phone, backend.accounts.lastCode(phone), login);
        login.await();
        // Login alone must leave the token stored, because openLockFirst below needs a signed-in
        // user to reach the balance check.
        assertTrue(AppConstant.isLogin());

        Answer<OpenLockBean> unlock = new Answer<>();
        // The backend's refusal must come back through onFailure with no data, carrying both its
        // numeric code and its message text.
        model.openLockFirst("100002", "118.0903", "24.4812", unlock);
        unlock.await();
        assertNull(unlock.data);
        assertEquals(109, unlock.code);
        assertEquals("余额不足，请先充值", unlock.msg);
    }

    @Test
    public void callWithoutTokenIsRefused() throws Exception {
        // The test relies on no token being stored at its start; getUserInfo must then be refused
        // with code 401.
        assertFalse(AppConstant.isLogin());
        Answer<UserBean> info = new Answer<>();
        model.getUserInfo(info);
        info.await();
        assertNull(info.data);
        assertEquals(401, info.code);
        assertEquals("请先登录", info.msg);
    }

    @Test
    public void unreachableServerGivesTheNetworkErrorMessage() throws Exception {
        int closed;
        // Binding port 0 and closing the socket at once gives a port that was free a moment ago
        // and now has no listener, so the connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        ApiConstant.API_BASE_URL = "http://127.0.0.1:" + closed + "/";
        Answer<UserBean> info = new Answer<>();
        model.getUserInfo(info);
        info.await();
        assertEquals(-1, info.code);
        // The message comes from the connection error, and its wording varies, so it need only
        // name the host or say refused; info.msg is also shown as the failure text.
        assertTrue(info.msg, info.msg.contains("127.0.0.1") || info.msg.toLowerCase().contains("refused"));
    }
}
