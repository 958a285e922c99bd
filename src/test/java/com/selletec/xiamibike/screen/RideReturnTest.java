package com.selletec.xiamibike.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseApplication;
import com.selletec.xiamibike.module.activity.BookingUseCarActivity;
import com.selletec.xiamibike.module.activity.PayBookCarActivity;
import com.selletec.xiamibike.utils.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Rides;

/** Returning the bike: the Bluetooth path and the server path side by side (J15, J16, J17 and their rules). */
public class RideReturnTest extends RideScreenTest {
    private Rides.Order order;

    /** The ride screen of a ride on bike sn, once loaded, with the lock key the unlock kept. */
    private BookingUseCarActivity riding(String sn) {
        SPUtil.getInstance().putString("TBTKEY", "0A1B2C3D");
        signIn(USER);
        order = ride(sn, 600, 1);
        BookingUseCarActivity screen = start(BookingUseCarActivity.class, riding(order));
        await("ride", () -> text(screen, R.id.tv_remain_time).startsWith("当前费用"));
        return screen;
    }

    /** Taps return and confirms the dialog, which must say message. */
    private static void giveBack(BookingUseCarActivity screen, String message) {
        tap(screen.findViewById(R.id.tv_look_car));
        awaitDialog(R.id.dialog_message, message).findViewById(R.id.dialog_positive).performClick();
    }

    /** The ride ended waiting for payment, and its payment screen opened in place of this one. */
    private void awaitPayment(BookingUseCarActivity screen) {
        assertExtra(awaitStarted(PayBookCarActivity.class), "order_sn", order.order_sn);
        assertEquals(-4, order.state);
        assertTrue(screen.isFinishing());
    }

    /** J15: inside a parking area the TbitBle lock is closed and the bill follows. */
    @Test
    public void returnWithTbitLock() {
        BookingUseCarActivity screen = riding("100002");
        giveBack(screen, "当前车辆已到达停车点");
        awaitPayment(screen);
        await("close record", () -> bleRecords().contains("2/1"));
        assertEquals(0, order.move_amount, 0);
    }

    /** J16: the own-protocol lock is found, validated and armed, and the bill follows. */
    @Test
    public void returnWithOwnBleLock() {
        BookingUseCarActivity screen = riding("100001");
        giveBack(screen, "当前车辆已到达停车点");
        awaitPayment(screen);
        await("close record", () -> bleRecords().contains("2/1"));
    }

    /** J17: opened with "from" (as the home screen resumes a return), the bike is returned at once, with no question. */
    @Test
    public void returnAtOnceWhenOpenedFrom() throws Exception {
        SPUtil.getInstance().putString("TBTKEY", "0A1B2C3D");
        signIn(USER);
        order = ride("100002", 600, 1);
        breakRoute("order/closeSecond", "控锁失败"); // the lock from the intent is closed by Bluetooth alone
        BookingUseCarActivity screen = start(BookingUseCarActivity.class, riding(order).putExtra("from", "main")
                .putExtra("control_type", 1).putExtra("lock_sn", order.bike.lock_sn));
        awaitPayment(screen);
        await("close record", () -> bleRecords().contains("2/1"));
    }

    /** Outside a parking area the user is warned of the move fee and the nearest point; confirmed, the return goes on with it. */
    @Test
    public void returnOutsideParkingGoesOnWithMoveFee() {
        BookingUseCarActivity screen = riding("100002");
        SPUtil.getInstance().putString("lat", "24.4812");
        SPUtil.getInstance().putString("lon", "118.0903");
        tap(screen.findViewById(R.id.tv_look_car));
        Dialog warning = awaitDialog(R.id.dialog_message, "车辆未到达停车点");
        assertEquals("距最近停车点172米", ((TextView) warning.findViewById(R.id.dialog_title2)).getText().toString());
        warning.findViewById(R.id.dialog_positive).performClick();
        awaitPayment(screen);
        assertEquals(5, order.move_amount, 0);
    }

    /** The own-protocol lock with Bluetooth off, or refusing the key, fails its path: with the server's failing too the failed return is sent. */
    @Test
    public void ownLockFailingSendsTheFailedReturn() throws Exception {
        refuseKey(1);
        BookingUseCarActivity screen = riding("100001");
        breakRoute("order/closeSecond", "控锁失败");
        BaseApplication.mClient.closeBluetooth();
        try {
            giveBack(screen, "当前车辆已到达停车点");
            awaitToast("关锁失败，请手动关锁后重试");
        } finally {
            BaseApplication.mClient.openBluetooth();
        }
        ShadowToast.reset();
        BookingUseCarActivity again = start(BookingUseCarActivity.class, riding(order));
        await("ride", () -> text(again, R.id.tv_remain_time).startsWith("当前费用"));
        tapLater(again.findViewById(R.id.tv_look_car));
        awaitDialog(R.id.dialog_message, "当前车辆已到达停车点").findViewById(R.id.dialog_positive).performClick();
        awaitToast("关锁失败，请手动关锁后重试");
        assertTrue(bleRecords().contains("2/0"));
    }

    /** Both paths failed: the return is sent as failed at once, with no retry prompt, and the server's word shown. */
    @Test
    public void bothPathsFailedSendsTheFailedReturn() throws Exception {
        BookingUseCarActivity screen = riding("100002");
        SPUtil.getInstance().putString("TBTKEY", "");
        breakRoute("order/closeSecond", "控锁失败");
        giveBack(screen, "当前车辆已到达停车点");
        awaitToast("关锁失败，请手动关锁后重试");
        assertTrue(bleRecords().contains("2/0"));
        assertEquals(1, order.state);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View title = d.findViewById(R.id.dialog_title);
            assertFalse(d.isShowing() && title != null && "关锁失败，是否重试？".equals(((TextView) title).getText().toString()));
        }
    }
}
