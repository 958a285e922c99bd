package com.selletec.xiamibike.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseApplication;
import com.selletec.xiamibike.module.activity.BookingUseCarActivity;
import com.selletec.xiamibike.module.activity.DepositRechargeActivity2;
import com.selletec.xiamibike.module.activity.LockingActivity;
import com.selletec.xiamibike.module.activity.RechargeActivity;
import com.selletec.xiamibike.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Rides;

/** Unlocking: the Bluetooth path and the server path run side by side (J07, J08 and their rules). */
public class RideUnlockTest extends RideScreenTest {

    private LockingActivity unlock(String sn, int controlType) {
        return start(LockingActivity.class, intent(LockingActivity.class).putExtra("bicycle_sn", sn)
                .putExtra("control_type", controlType));
    }

    /** A ride opened on the bike sn: the ride screen follows its order. */
    private void awaitRide(String sn) {
        Intent next = awaitStarted(BookingUseCarActivity.class);
        Rides.Order o = server.rides.bikes.get(sn).order;
        assertEquals(1, o.state);
        assertExtra(next, "type", 2);
        assertExtra(next, "bicycle_sn", sn);
        assertExtra(next, "order_sn", o.order_sn);
    }

    /** J07: a TbitBle lock opens by its key (kept without spaces) and the ride screen follows. */
    @Test
    public void tbitLockOpensAndTheRideBegins() {
        signIn(USER);
        unlock("100002", 1);
        awaitRide("100002");
        await("open record", () -> bleRecords().contains("1/1"));
        assertTrue(SPUtil.getInstance().getString("TBTKEY").matches("[0-9A-F]{32}"));
    }

    /** J08: a lock of the own protocol is scanned, connected, validated twice and opened. */
    @Test
    public void ownBleLockOpensAndTheRideBegins() {
        signIn(USER);
        unlock("100001", 4);
        awaitRide("100001");
        await("open record", () -> bleRecords().contains("1/1"));
        assertNull(BaseApplication.mClient.getConnectDevice());
    }

    /** J07: no deposit asks for one (then the deposit screen); a balance below the start fare asks for a top-up. */
    @Test
    public void depositAndBalanceAreAskedFirst() {
        server.accounts.users.get(USER).deposit_state = 0;
        signIn(USER);
        LockingActivity screen = unlock("100002", 1);
        Dialog ask = awaitDialog(R.id.dialog_title, "您还未缴纳押金，请先缴纳押金");
        ask.findViewById(R.id.dialog_positive).performClick();
        assertExtra(awaitStarted(DepositRechargeActivity2.class), "deposit", "99");
        assertTrue(screen.isFinishing());

        signIn(POOR);
        LockingActivity poor = unlock("100002", 1);
        awaitToast("余额不足，请先充值");
        awaitStarted(RechargeActivity.class);
        assertTrue(poor.isFinishing());
        assertTrue(server.rides.orders.isEmpty());
    }

    /** Either path alone opens the ride, with no retry prompt: the server's, or the Bluetooth one. */
    @Test
    public void eitherPathAloneOpensTheRide() throws Exception {
        signIn(USER);
        server.rides.bikes.get("100002").lock_sn = "860199999"; // a lock out of the phone's reach
        unlock("100002", 1);
        awaitRide("100002");
        assertTrue(bleRecords().contains("1/0"));

        server.accounts.users.get(POOR).balance = 20;
        signIn(POOR);
        breakRoute("order/openSecond", "控锁失败");
        unlock("100004", 1);
        awaitToast("控锁失败");
        awaitRide("100004");
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The own-protocol lock with the server failing: Bluetooth off fails the Bluetooth path at once, and so does a
     * refused key (the lock let go); each time the user is asked, and a retry connects to the lock again.
     */
    @Test
    public void ownLockFailuresAskToRetryAndRetryConnectsAgain() throws Exception {
        signIn(USER);
        refuseKey(1);
        breakRoute("order/openSecond", "控锁失败");
        BaseApplication.mClient.closeBluetooth();
        try {
            unlock("100001", 4);
            Dialog ask = awaitDialog(R.id.dialog_title, "开锁失败，是否重试？");
            BaseApplication.mClient.openBluetooth();
            tapLater(ask.findViewById(R.id.dialog_positive));
            Dialog again = awaitDialog(R.id.dialog_title, "开锁失败，是否重试？");
            assertNotSame(ask, again);
            assertTrue(bleRecords().contains("1/0"));
            assertEquals(0, BaseApplication.mClient.getConnectStatus());
            tapLater(again.findViewById(R.id.dialog_positive));
            awaitRide("100001");
        } finally {
            BaseApplication.mClient.openBluetooth();
        }
    }

    /** When both paths fail the user is asked: retry runs both again, cancel gives the order up. */
    @Test
    public void bothPathsFailedAsksToRetry() throws Exception {
        signIn(USER);
        server.rides.bikes.get("100002").lock_sn = "860199999";
        breakRoute("order/openSecond", "控锁失败");
        LockingActivity screen = unlock("100002", 1);
        Dialog ask = awaitDialog(R.id.dialog_title, "开锁失败，是否重试？");
        ask.findViewById(R.id.dialog_positive).performClick();
        await("retry", () -> bleRecords().size() == 2);
        Dialog again = awaitDialog(R.id.dialog_title, "开锁失败，是否重试？");
        assertNotSame(ask, again);
        again.findViewById(R.id.dialog_negative).performClick();
        Rides.Order o = server.rides.orders.get(0);
        await("order given up", () -> o.state == 0 && screen.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
