/*
 * Drives the account screen and the coupon and ride-history screens against the test server, whose
 * account, wallet and ride records the tests set up and check directly. Each test signs in, opens
 * a screen through the inherited show helper, then taps views and waits on text, dialogs, toasts
 * or started intents. The gift-card tests share scan, which feeds a scanner result back into the
 * account screen and waits for the resulting dialog. row and list return null until a row or
 * fragment view exists, so they can be polled inside await without throwing.
 */
package com.selletec.xiamibike.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.activity.CouponslListActivity;
import com.selletec.xiamibike.module.activity.DepositRechargeActivity2;
import com.selletec.xiamibike.module.activity.EndRideActivity;
import com.selletec.xiamibike.module.activity.PersonCenterActivity;
import com.selletec.xiamibike.module.activity.ScheduleActivity;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Accounts;
import standin.backend.Rides;

/** The account screen, its gift card and deposit refund, coupons and ride history (J28, J37, J44, J45, J54). */
public class PayAccountTest extends PayScreenTest {

    private PersonCenterActivity account() {
        signIn(USER);
        PersonCenterActivity a = show(PersonCenterActivity.class, intent(PersonCenterActivity.class));
        // The balance is turned to text by string concatenation, so a server balance of 20.0 must
        // show as "20.0"; waiting for it means the account has loaded before callers read other
        // views.
        await("wallet", () -> text(a, R.id.tv_amount).equals(server.accounts.users.get(USER).balance + ""));
        return a;
    }

    private static String dialogText(int id) {
        // Fails at once unless the latest dialog is showing, so a dialog left over from an earlier
        // step cannot satisfy the check.
        Dialog d = dialog();
        assertTrue(d.isShowing());
        return text(d, id);
    }

    @Test
    public void j28_accountSummary() {
        Accounts.User u = server.accounts.users.get(USER);
        // Sixty seconds short of three days from now, yet the screen is expected to report three
        // days left; the deposit-card fields set a count card with ten uses.
        u.ride_card_until = System.currentTimeMillis() / 1000 + 3 * 86400 - 60;
        u.has_deposit_card = 1;
        u.deposit_card_type = 1;
        u.deposit_card_num = 10;
        PersonCenterActivity a = account();
        assertEquals("20.0", text(a, R.id.tv_amount));
        assertEquals("138****0001", text(a, R.id.tv_phone));
        assertEquals("骑友0001", text(a, R.id.tv_name));
        assertEquals("已认证", text(a, R.id.tv_verify));
        assertEquals("次卡，剩余10次", text(a, R.id.tv_deposit_state));
        await("ride card", () -> "剩余3天".equals(text(a, R.id.tv_ride_card_info)));
    }

    @Test
    public void j37_depositRefundThroughTheDialog() {
        PersonCenterActivity a = account();
        // Before the refund the user shows a 99 deposit. After confirming, deposit_state drops to
        // 0 both in SPUtil and on the server, and the same row then opens the membership purchase
        // screen instead of the dialog.
        assertEquals("99元", text(a, R.id.tv_deposit_state));
        tap(a, R.id.rl_yajin);
        assertEquals("确定要退还押金吗？", dialogText(R.id.dialog_title));
        dialog().findViewById(R.id.dialog_positive).performClick();
        awaitToast("押金将在1-3个工作日内原路退回");
        assertEquals("无", text(a, R.id.tv_deposit_state));
        assertEquals(0, SPUtil.getInstance().getInt("deposit_state"));
        assertEquals(0, server.accounts.users.get(USER).deposit_state);
        tap(a, R.id.rl_yajin);
        awaitStarted(DepositRechargeActivity2.class);
    }

    /** Taps ll_gift with the camera granted, and returns what the scanner read. */
    private void scan(PersonCenterActivity a, String code) {
        // With the camera granted, the tap goes straight to the scanner, whose intent must carry
        // from=0; the code comes back as codedContent with RESULT_OK.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(a, R.id.ll_gift);
        Intent scanner = awaitStarted(CaptureActivity.class);
        assertEquals(0, scanner.getIntExtra("from", -1));
        shadowOf(a).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
        await("gift dialog", () -> dialog() != null && dialog().isShowing());
    }

    @Test
    public void j45_giftCardScannedAndRedeemed() {
        PersonCenterActivity a = account();
        scan(a, "GC20240001");
        // A card worth 20 on a balance of 20 should lift the shown amount to 40.0 once the dialog
        // reports success.
        assertEquals("￥20", dialogText(R.id.tv_money));
        shadowOf(Looper.getMainLooper()).idle();
        dialog().findViewById(R.id.tv_ok).performClick();
        await("redeemed", () -> dialog().findViewById(R.id.tv_tips) != null);
        assertEquals("兑换成功！", dialogText(R.id.tv_tips));
        await("balance", () -> "40.0".equals(text(a, R.id.tv_amount)));
    }

    @Test
    public void giftCardExpiredUsedCameraDeniedOrScanCancelled() {
        // Marks the second code as used before any scan; the first code needs no setup and is
        // expected to be reported expired.
        server.wallet.giftUsed.put("GC20240002", true);
        PersonCenterActivity a = account();
        scan(a, "GC20190001");
        assertEquals("很抱歉！礼品卡已过期", dialogText(R.id.tv_tips));
        dialog().dismiss();
        scan(a, "GC20240002");
        assertEquals("礼品卡已使用！", dialogText(R.id.tv_tips));
        dialog().dismiss();
        Intent scanner = new Intent(a, CaptureActivity.class);
        // A cancelled scan with no data must leave no dialog showing.
        shadowOf(a).receiveResult(scanner, Activity.RESULT_CANCELED, null);
        assertTrue(dialog() == null || !dialog().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        tap(a, R.id.ll_gift);
        // The permission answer is delivered by hand, with request code 2 and a denial, and must
        // produce the camera toast.
        a.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        awaitToast("请打开照相机权限");
    }

    private static RecyclerView list(Fragment f) {
        // Null until the fragment has a view, so the await conditions below stay false while a tab
        // is still loading.
        return f.getView() == null ? null : f.getView().findViewById(R.id.recv_coupons);
    }

    @Test
    public void j44_couponsInTwoTabs() {
        signIn(USER);
        CouponslListActivity a = show(CouponslListActivity.class, intent(CouponslListActivity.class));
        TabLayout tabs = (TabLayout) own(a, R.id.tabLayout);
        assertEquals("未使用", tabs.getTabAt(0).getText());
        assertEquals("历史优惠券", tabs.getTabAt(1).getText());
        // The manager's fragment order follows the tabs: index 0 holds unused coupons, index 1 the
        // history.
        Fragment unused = a.getSupportFragmentManager().getFragments().get(0);
        Fragment history = a.getSupportFragmentManager().getFragments().get(1);
        await("unused", () -> "1元骑行抵扣券".equals(row(list(unused), 0, R.id.tv_yonghcequan))
                && "¥8.0".equals(row(list(unused), 1, R.id.tv_hours)));
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) own(a, R.id.vp_view)).getCurrentItem());
        await("history", () -> "已过期".equals(row(list(history), 0, R.id.tv_status))
                && "有效期至2020-01-01".equals(row(list(history), 0, R.id.tv_time)));
        assertEquals(1, list(history).getChildCount());
    }

    @Test
    public void j54_rideHistoryPagesAndOpensARide() {
        // Twelve rides in state 2, the state a paid ride reaches in the ride-payment tests. Order
        // ids run from 900 to 911, so index 11 is the latest one added and is expected as the top
        // row.
        for (int i = 0; i < 12; i++) {
            unpaid(USER, 1.5, 0).state = 2;
        }
        Rides.Order newest = server.rides.orders.get(11);
        signIn(USER);
        ScheduleActivity a = show(ScheduleActivity.class, intent(ScheduleActivity.class));
        RecyclerView rows = (RecyclerView) own(a, R.id.recv_message);
        await("page 1", () -> ("订单号：" + newest.order_sn).equals(row(rows, 0, R.id.tv_order_sn)));
        // The first page holds 10 rows. Scrolling to the last of them loads the remaining 2, and a
        // refresh drops back to a single page of 10.
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("￥1.50", row(rows, 0, R.id.tv_pay_money));
        rows.scrollToPosition(9);
        await("page 2", () -> rows.getAdapter().getItemCount() == 12);
        a.onRefresh();
        await("page 1 again", () -> rows.getAdapter().getItemCount() == 10);
        rows.scrollToPosition(0);
        await("top row", () -> ("订单号：" + newest.order_sn).equals(row(rows, 0, R.id.tv_order_sn)));
        rows.getChildAt(0).performClick();
        Intent ride = awaitStarted(EndRideActivity.class);
        assertEquals(newest.order_id, ride.getStringExtra("order_id"));
        assertEquals(1, ride.getIntExtra("type", 0));
    }

    /** The text of view id in the list's row pos as shown, null before the row shows. */
    private static String row(RecyclerView list, int pos, int id) {
        // pos counts attached child views, not adapter positions, so it matches data rows only
        // while the first row is on screen.
        View row = list == null ? null : list.getChildAt(pos);
        TextView view = row == null ? null : row.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
