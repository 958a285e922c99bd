package com.selletec.xiamibike.screen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.selletec.xiamibike.ScreenTest;
import com.selletec.xiamibike.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.backend.Rides;

/** Payment screens: the billing stand-ins answer unpaid unless a test sets them paid (reset after). */
public abstract class PayScreenTest extends ScreenTest {
    protected final List<ActivityController<?>> shown = new ArrayList<>();

    @After
    public void closeScreens() {
        PayTask.resultStatus = "6001";
        WXAPIFactory.errCode = -2;
        for (ActivityController<?> c : shown) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the test
            }
        }
    }

    /** Opens screen and closes it after the test, so its EventBus subscription ends with it. */
    protected <A extends Activity> A show(Class<A> screen, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(screen, intent).setup();
        shown.add(c);
        return c.get();
    }

    /** A finished ride of phone waiting for payment (bike 100001), with its fees. */
    protected Rides.Order unpaid(String phone, double ride, double move) {
        Rides.Order o = new Rides.Order();
        o.user = server.accounts.users.get(phone);
        o.bike = server.rides.bikes.get("100001");
        o.order_id = String.valueOf(900 + server.rides.orders.size());
        o.order_sn = "SN" + o.order_id;
        o.state = -4;
        o.end_time = System.currentTimeMillis() / 1000;
        o.start_time = o.end_time - 600;
        o.riding_amount = ride;
        o.move_amount = move;
        server.rides.orders.add(o);
        return o;
    }

    /** Taps id once the 1 s tap guard has passed. */
    protected static void tap(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        own(a, id).performClick();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) own(a, id)).getText().toString();
    }

    /** The screen's own view id, not one of the same id in a list row. */
    protected static View own(Activity a, int id) {
        return own(a.getWindow().getDecorView(), id);
    }

    private static View own(View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && !(v instanceof RecyclerView) && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = own(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** WeChat hands its answer (WXAPIFactory.errCode) to the app's entry screen, which posts it. */
    protected static void wechatAnswers() {
        Robolectric.buildActivity(WXPayEntryActivity.class, awaitStarted(WXPayEntryActivity.class)).create();
    }
}
