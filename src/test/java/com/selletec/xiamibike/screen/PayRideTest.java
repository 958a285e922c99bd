/*
 * Tests paying a finished ride on the bill screen by balance, Alipay, WeChat and coupons, using
 * rides created with unpaid. bill signs in, opens the screen for the order's order_sn, and waits
 * until the total shows and all calls settle. awaitSummary then checks that success opens the ride
 * summary for that order and finishes the bill. The total is the ride fee plus the move fee, so
 * 1.5 and 5 give 6.5.
 */
package com.selletec.xiamibike.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.module.activity.EndRideActivity;
import com.selletec.xiamibike.module.activity.PayBookCarActivity;
import com.selletec.xiamibike.module.activity.RechargeActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Rides;

/** Paying a finished ride on PayBookCarActivity (J20-J23). */
public class PayRideTest extends PayScreenTest {

    private PayBookCarActivity bill(String phone, Rides.Order o, String total) {
        signIn(phone);
        PayBookCarActivity a = show(PayBookCarActivity.class, intent(PayBookCarActivity.class).putExtra("order_sn", o.order_sn));
        await("bill", () -> total.equals(text(a, R.id.tv_total_mount)));
        awaitCallsDone(); // the bill again (onResume) and the coupons
        return a;
    }

    private void awaitSummary(Activity a, Rides.Order o) {
        // Reads the next started EndRideActivity intent, so it must come after the tap that paid.
        assertEquals(o.order_id, awaitStarted(EndRideActivity.class).getStringExtra("order_id"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void j20_balancePaysTheRide() {
        Rides.Order o = unpaid(USER, 1.5, 5);
        PayBookCarActivity a = bill(USER, o, "6.5");
        assertEquals("余额：20.00元", text(a, R.id.tv_blance));
        assertEquals(View.VISIBLE, own(a, R.id.iv_select).getVisibility());
        assertEquals(View.GONE, own(a, R.id.tv_charge).getVisibility());
        // A balance of 20 pays 6.5, leaving 13.5, and the order goes from -4 to state 2.
        tap(a, R.id.to_pay);
        awaitToast("支付成功");
        awaitSummary(a, o);
        assertEquals(2, o.state);
        assertEquals(13.5, o.user.balance, 1e-9);
    }

    @Test
    public void j20_lowBalanceOffersTopUpThenReloadsTheBill() {
        Rides.Order o = unpaid(POOR, 1.5, 0);
        PayBookCarActivity a = bill(POOR, o, "1.5");
        assertEquals(View.VISIBLE, own(a, R.id.tv_charge).getVisibility());
        // POOR cannot cover 1.5, so the charge link shows and pay opens the top-up dialog.
        // Confirming passes "1.50" to the recharge screen and leaves the order at -4.
        tap(a, R.id.to_pay);
        await("top-up dialog", () -> dialog() != null && dialog().isShowing());
        Dialog d = dialog();
        assertEquals("余额不足，请先充值", text(d, R.id.dialog_title));
        d.findViewById(R.id.dialog_positive).performClick();
        Intent top = awaitStarted(RechargeActivity.class);
        assertEquals("1.50", top.getStringExtra("order_amount"));
        assertEquals(-4, o.state);
        // The server balance is raised before RESULT_OK comes back, so the new 30.00 can only come
        // from the bill reloading it.
        o.user.balance = 30;
        shadowOf(a).receiveResult(top, Activity.RESULT_OK, null);
        await("new balance", () -> "余额：30.00元".equals(text(a, R.id.tv_blance)));
    }

    @Test
    public void j21_alipayUnpaidCancelsAndPaidOpensTheSummary() {
        Rides.Order o = unpaid(USER, 1.5, 0);
        PayBookCarActivity a = bill(USER, o, "1.5");
        assertEquals(View.VISIBLE, own(a, R.id.rl_zhifubao).getVisibility());
        tap(a, R.id.rl_zhifubao);
        tap(a, R.id.to_pay);
        awaitToast("取消支付");
        // resultStatus picks the outcome: the default gives cancel, 4000 failure and 9000 success.
        // Alipay leaves the balance at 20.
        PayTask.resultStatus = "4000";
        tap(a, R.id.to_pay);
        awaitToast("支付失败");
        PayTask.resultStatus = "9000";
        tap(a, R.id.to_pay);
        awaitSummary(a, o);
        assertEquals(20, o.user.balance, 1e-9);
    }

    @Test
    public void j22_wechatAnswersThroughItsEntryScreen() {
        Rides.Order o = unpaid(USER, 1.5, 0);
        PayBookCarActivity a = bill(USER, o, "1.5");
        tap(a, R.id.rl_weixin);
        tap(a, R.id.to_pay);
        wechatAnswers();
        awaitToast("取消支付");
        // errCode -1 gives failure and 0 success, each delivered by wechatAnswers after the pay
        // tap.
        WXAPIFactory.errCode = -1;
        tap(a, R.id.to_pay);
        wechatAnswers();
        awaitToast("支付失败");
        WXAPIFactory.errCode = 0;
        tap(a, R.id.to_pay);
        wechatAnswers();
        awaitSummary(a, o);
    }

    /** Picks coupon row pos in the chooser the coupon row opens. */
    private void pickCoupon(PayBookCarActivity a, int pos) {
        tap(a, R.id.ll_coupon);
        // The latest popup is the chooser just opened; a row click must close it.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = p.getContentView().findViewById(R.id.recv_coupons);
        await("coupons", () -> list.getChildCount() > pos);
        list.getChildAt(pos).performClick();
        assertFalse(p.isShowing());
    }

    @Test
    public void j23_couponTakesAmountOffOrDiscounts() {
        Rides.Order o = unpaid(USER, 1.5, 5);
        PayBookCarActivity a = bill(USER, o, "6.5");
        assertEquals("2张", text(a, R.id.tv_coupon));
        // Coupon 0 takes 1.0 off 6.5, giving 5.5, and picking it again removes it. Coupon 1
        // discounts to 80 percent, so 6.5 × 0.8 = 5.2, compared with a tolerance.
        pickCoupon(a, 0);
        assertEquals("5.5", text(a, R.id.tv_total_mount));
        assertEquals("- 1.0元", text(a, R.id.tv_coupon));
        pickCoupon(a, 0);
        assertEquals("6.5", text(a, R.id.tv_total_mount));
        assertEquals("2张", text(a, R.id.tv_coupon));
        pickCoupon(a, 1);
        assertEquals(5.2, Double.parseDouble(text(a, R.id.tv_total_mount)), 1e-6);
        assertEquals("8.0折", text(a, R.id.tv_coupon));
        // back from another app the bill reloads, and the picked coupon stays applied
        shown.get(0).pause().resume();
        awaitCallsDone();
        assertEquals(5.2, Double.parseDouble(text(a, R.id.tv_total_mount)), 1e-6);
        assertEquals("8.0折", text(a, R.id.tv_coupon));
        tap(a, R.id.to_pay);
        awaitSummary(a, o);
        // The balance is charged the discounted 5.2.
        assertEquals(20 - 5.2, o.user.balance, 1e-6);
    }

    @Test
    public void couponCoveringTheFareForcesTheBalanceAtZero() {
        Rides.Order o = unpaid(USER, 0.5, 0);
        PayBookCarActivity a = bill(USER, o, "0.5");
        tap(a, R.id.rl_weixin);
        // Coupon 0 covers the 0.5 fare, so the total shows 0.0 rather than a negative amount.
        // Balance is forced and the other methods become unclickable, and paying takes nothing
        // from the balance.
        pickCoupon(a, 0);
        assertEquals("0.0", text(a, R.id.tv_total_mount));
        assertTrue(own(a, R.id.rl_balance).isSelected());
        assertFalse(own(a, R.id.rl_weixin).isClickable());
        assertFalse(own(a, R.id.rl_zhifubao).isClickable());
        tap(a, R.id.to_pay);
        awaitSummary(a, o);
        assertEquals(20, o.user.balance, 1e-9);
    }
}
