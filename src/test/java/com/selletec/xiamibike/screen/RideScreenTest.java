package com.selletec.xiamibike.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selletec.xiamibike.ScreenTest;
import com.selletec.xiamibike.base.BaseApplication;
import com.selletec.xiamibike.utils.RxTimerUtil;
import com.zenvarix.blelock.IBleClient;
import com.zenvarix.blelock.base.PermissionsValidationR;
import com.zenvarix.blelock.interfac.IResponseListener;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer;
import standin.backend.Rides;

/** Ride screens: each opened screen is destroyed after the test, so no timer outlives it. */
public abstract class RideScreenTest extends ScreenTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        RxTimerUtil.cancel();
    }

    protected <A extends Activity> A start(Class<A> screen, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** A tap after the click throttle's window, its direct effects run. */
    protected static void tap(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap a second later, as a user reading the screen: the lock client ignores a connect within 1 s of the last. */
    protected static void tapLater(View v) throws InterruptedException {
        Thread.sleep(1000);
        tap(v);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for a view's text. */
    protected static void awaitText(Activity a, int id, String want) {
        await(want, () -> want.equals(text(a, id)));
    }

    /** The shown dialog's text at id, after it shows. */
    protected static Dialog awaitDialog(int id, String want) {
        await("dialog " + want, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && want.equals(((TextView) d.findViewById(id)).getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }

    /** A ride of user on bike sn, open for the given seconds, in the given state (1 riding, 4 parked). */
    protected Rides.Order ride(String sn, long seconds, int state) {
        Rides.Bike bike = server.rides.bikes.get(sn);
        Rides.Order o = new Rides.Order();
        o.order_id = "9" + sn;
        o.order_sn = "XM" + sn;
        o.user = server.accounts.users.get(USER);
        o.bike = bike;
        o.state = state;
        o.start_time = System.currentTimeMillis() / 1000 - seconds;
        bike.order = o;
        server.rides.orders.add(o);
        return o;
    }

    /** The ride screen following order o. */
    protected Intent riding(Rides.Order o) {
        return intent(com.selletec.xiamibike.module.activity.BookingUseCarActivity.class).putExtra("type", 2)
                .putExtra("bicycle_sn", o.bike.bicycle_sn).putExtra("order_sn", o.order_sn);
    }

    /** From now on the backend answers path with code 1 and msg, as when the server cannot reach the bike. */
    @SuppressWarnings("unchecked")
    protected void breakRoute(String path, String msg) throws Exception {
        Field f = BackendServer.class.getDeclaredField("routes");
        f.setAccessible(true);
        Constructor<?> fail = Class.forName("standin.backend.BackendServer$Fail").getDeclaredConstructor(int.class, String.class);
        fail.setAccessible(true);
        Class<?> endpoint = Class.forName("standin.backend.BackendServer$Endpoint");
        ((Map<String, Object>) f.get(server)).put(path, Proxy.newProxyInstance(endpoint.getClassLoader(),
                new Class<?>[]{endpoint}, (p, m, a) -> {
                    throw (RuntimeException) fail.newInstance(1, msg);
                }));
    }

    /** From now on the lock refuses the key (code -3) the given number of times, at the second validation, which carries it. */
    protected static void refuseKey(int times) {
        IBleClient lock = BaseApplication.mClient;
        int[] left = {times};
        BaseApplication.mClient = (IBleClient) Proxy.newProxyInstance(IBleClient.class.getClassLoader(),
                new Class<?>[]{IBleClient.class}, (p, m, a) -> {
                    if (m.getName().equals("permissionsValidation") && ((PermissionsValidationR) a[0]).getMac() != null && left[0]-- > 0) {
                        ((IResponseListener<?>) a[1]).onResponseFailure(-3, null);
                        return null;
                    }
                    return m.invoke(lock, a);
                });
    }

    /** The Bluetooth records the backend got, each "type/result" (type 1 open, 2 close; result 1 done). */
    protected List<String> bleRecords() {
        List<String> all = new ArrayList<>();
        for (Map<String, String> r : new ArrayList<>(server.rides.bleRecords)) {
            all.add(r.get("type") + "/" + r.get("result"));
        }
        return all;
    }

    protected static void assertExtra(Intent next, String key, Object want) {
        assertEquals(key, want, next.getExtras().get(key));
    }
}
