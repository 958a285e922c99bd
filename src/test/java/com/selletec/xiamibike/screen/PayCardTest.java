/*
 * Tests the membership-card, combined recharge-and-card and ride-card purchase screens by pressing
 * pay and checking toasts, started screens, and the payments and balances recorded on the server.
 * A purchase follows one order: pick a row, agree via iv_select, choose WeChat or Alipay, then
 * pay. Outcomes come from the static PayTask.resultStatus and WXAPIFactory.errCode; tests rely on
 * these answering cancel until a test sets success. lastPayment reads the order the last pay tap
 * sent, and oneOrderWhilePaying uses passGuard to check the five-second guard against duplicate
 * orders.
 */
package com.selletec.xiamibike.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.common.ApiConstant;
import com.selletec.xiamibike.module.activity.DepositRechargeActivity;
import com.selletec.xiamibike.module.activity.DepositRechargeActivity2;
import com.selletec.xiamibike.module.activity.DepositRechargeActivity3;
import com.selletec.xiamibike.module.activity.PersonCenterActivity;
import com.selletec.xiamibike.module.activity.RegiestFinishActivity;
import com.selletec.xiamibike.module.activity.RideCardActivity;
import com.selletec.xiamibike.utils.SPUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;

import java.time.Duration;

import standin.StandInData;
import standin.backend.BackendServer;
import standin.backend.Wallet;

/** Membership cards, recharge + card, ride cards (J34-J36, J39-J41). */
public class PayCardTest extends PayScreenTest {

    private <A extends Activity> A screen(String phone, Class<A> type) {
        signIn(phone);
        return show(type, intent(type));
    }

    /** Taps row pos of the list once it shows. */
    private static void row(Activity a, int list, int pos) {
        RecyclerView rows = a.findViewById(list);
        // Waits for more than pos children, so the click lands on a laid-out row instead of
        // failing on null.
        await("rows", () -> rows.getChildCount() > pos);
        rows.getChildAt(pos).performClick();
    }

    private Wallet.Payment lastPayment() {
        // Keeps the last payment in the map's iteration order; returns null if none was sent.
        Wallet.Payment last = null;
        for (Wallet.Payment p : server.wallet.payments.values()) {
            last = p;
        }
        return last;
    }

    private static void passGuard() {
        // Advances the main looper by the five-second span of the duplicate-pay guard, so the next
        // pay tap is accepted again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** While a WeChat payment is open, a tap within 5 s is refused, and one after them sends no second order. */
    private void oneOrderWhilePaying(Activity a) {
        // Lets outstanding calls settle first, so the count taken next already includes the order
        // that opened the payment.
        awaitCallsDone();
        int orders = server.wallet.payments.size();
        tap(a, R.id.tv_pay);
        awaitToast("5秒内只能发起一次请求");
        passGuard();
        tap(a, R.id.tv_pay);
        awaitCallsDone();
        assertEquals(orders, server.wallet.payments.size());
    }

    @Test
    public void j34_membershipCardByWechatAfterAgreeing() {
        DepositRechargeActivity2 a = screen(USER, DepositRechargeActivity2.class);
        row(a, R.id.recy_recharge, 1);
        tap(a, R.id.tv_pay);
        // Paying before agreeing only shows the terms toast and sends no order.
        awaitToast("请先同意会员说明");
        assertTrue(server.wallet.payments.isEmpty());
        tap(a, R.id.iv_select);
        tap(a, R.id.tv_pay);
        oneOrderWhilePaying(a);
        // Delivers the cancel code through the entry screen; the recorded order is row 1's card,
        // ref 2 at 9.9.
        wechatAnswers();
        awaitToast("取消支付");
        assertEquals("deposit_card 2 9.9", lastPayment().kind + " " + lastPayment().ref + " " + lastPayment().amount);
        // Waits out the guard before paying again with errCode 0, which should finish the screen.
        passGuard();
        WXAPIFactory.errCode = 0;
        tap(a, R.id.tv_pay);
        wechatAnswers();
        awaitToast("支付成功");
        assertTrue(a.isFinishing());
    }

    @Test
    public void j35_membershipCardByAlipay() {
        DepositRechargeActivity2 a = screen(USER, DepositRechargeActivity2.class);
        // Row 0 is card ref 1 at 19.9. The first Alipay attempt answers cancel, and with
        // resultStatus 9000 the screen closes.
        row(a, R.id.recy_recharge, 0);
        tap(a, R.id.iv_select);
        tap(a, R.id.rl_ali);
        tap(a, R.id.tv_pay);
        awaitToast("取消支付");
        assertEquals("deposit_card 1 19.9", lastPayment().kind + " " + lastPayment().ref + " " + lastPayment().amount);
        PayTask.resultStatus = "9000";
        tap(a, R.id.tv_pay);
        await("close", a::isFinishing);
    }

    @Test
    public void membershipCardVariantOpensRegistrationEnd() {
        DepositRechargeActivity3 a = screen(USER, DepositRechargeActivity3.class);
        row(a, R.id.recy_recharge, 0);
        tap(a, R.id.iv_select);
        tap(a, R.id.rl_ali);
        tap(a, R.id.tv_pay);
        awaitToast("取消支付");
        WXAPIFactory.errCode = 0;
        tap(a, R.id.rl_wechat);
        tap(a, R.id.tv_pay);
        oneOrderWhilePaying(a);
        wechatAnswers();
        awaitToast("支付成功");
        // On success this variant also opens the registration-end screen.
        awaitStarted(RegiestFinishActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void j36_rechargeAndCardInOnePayment() {
        DepositRechargeActivity a = screen(USER, DepositRechargeActivity.class);
        // With the default choices the total is 39.9; picking row 1 in both lists raises it to
        // 59.9, which is sent as one recharge+card order with ref 2.
        await("total", () -> "39.9".equals(text(a, R.id.tv_pay_money)));
        row(a, R.id.recy_recharge, 1);
        row(a, R.id.recy_recharge_vip, 1);
        assertEquals("59.9", text(a, R.id.tv_pay_money));
        tap(a, R.id.iv_select);
        tap(a, R.id.tv_pay);
        oneOrderWhilePaying(a);
        wechatAnswers();
        awaitToast("取消支付");
        assertEquals("recharge+card 2 59.9", lastPayment().kind + " " + lastPayment().ref + " " + lastPayment().amount);
        PayTask.resultStatus = "9000";
        tap(a, R.id.rl_ali);
        tap(a, R.id.tv_pay);
        awaitStarted(RegiestFinishActivity.class);
        assertTrue(a.isFinishing());
    }

    /** With its lists not loaded (the server out of reach), pay sends nothing and the screen stays. */
    @Test
    public void rechargeAndCardWithoutItsListsSendsNothing() {
        signIn(USER);
        // Starts a server on a free port and stops it at once, so the base URL points at a port
        // with nothing listening and every call from the screen fails.
        BackendServer gone = BackendServer.start(0);
        gone.stop();
        ApiConstant.API_BASE_URL = "http://127.0.0.1:" + gone.port() + "/";
        DepositRechargeActivity a = show(DepositRechargeActivity.class, intent(DepositRechargeActivity.class));
        awaitCallsDone();
        tap(a, R.id.iv_select);
        tap(a, R.id.tv_pay);
        assertFalse(a.isFinishing());
    }

    /** With no ride cards on offer the screen still shows the balance, and pay buys nothing. */
    @Test
    public void noRideCardsOnOffer() {
        JsonObject data = StandInData.get().getAsJsonObject("backend");
        // Replaces the shared ride_cards with an empty array; the finally block puts the original
        // back for later tests.
        JsonElement cards = data.remove("ride_cards");
        data.add("ride_cards", new JsonArray());
        try {
            RideCardActivity a = screen(USER, RideCardActivity.class);
            await("balance", () -> "余额：20.00元".equals(text(a, R.id.tv_blance)));
            tap(a, R.id.iv_select);
            tap(a, R.id.ll_pay);
            awaitCallsDone();
            assertEquals(20, server.accounts.users.get(USER).balance, 1e-9);
        } finally {
            data.add("ride_cards", cards);
        }
    }

    @Test
    public void j39_rideCardFromTheBalanceRightAfterTheTapThatOpenedIt() {
        signIn(USER);
        // The screen is built from the intent the account screen's ride-card row started.
        tap(show(PersonCenterActivity.class, intent(PersonCenterActivity.class)), R.id.ll_ride_card);
        RideCardActivity a = show(RideCardActivity.class, awaitStarted(RideCardActivity.class));
        await("cards", () -> "￥5".equals(text(a, R.id.tv_pay_money)));
        assertEquals("使用限制：厦门市", text(a, R.id.tv_use_region));
        assertEquals("余额：20.00元", text(a, R.id.tv_blance));
        // Balance payment is preselected. Paying the 5 card from a balance of 20 leaves 15 and
        // moves ride_card_until into the future.
        assertTrue(own(a, R.id.iv_select_rechare).isSelected());
        tap(a, R.id.ll_pay);
        awaitToast("请先同意骑行卡说明");
        tap(a, R.id.iv_select);
        tap(a, R.id.ll_pay);
        awaitToast("支付成功");
        assertTrue(a.isFinishing());
        assertEquals(15, server.accounts.users.get(USER).balance, 1e-9);
        assertTrue(server.accounts.users.get(USER).ride_card_until > System.currentTimeMillis() / 1000);
        // Paying again on the finishing screen is refused within five seconds, and after the guard
        // it still charges nothing, so the balance stays at 15.
        tap(a, R.id.ll_pay);
        awaitToast("5秒内只能发起一次请求");
        passGuard();
        tap(a, R.id.ll_pay);
        awaitCallsDone();
        assertEquals(15, server.accounts.users.get(USER).balance, 1e-9);
    }

    @Test
    public void rideCardAsksForAMembershipCardFirstWhereNeeded() {
        RideCardActivity a = screen(USER, RideCardActivity.class);
        // Set after the screen opened but before pay, so the tap sees it. Confirming the dialog
        // opens the membership purchase screen, and no payment is made.
        SPUtil.getInstance().putInt("is_need_deposit_card", 1);
        tap(a, R.id.iv_select);
        tap(a, R.id.ll_pay);
        Dialog d = dialog();
        assertEquals("你还没有购买会员卡，需要先购 买才可用车及使用骑行卡", text(d, R.id.dialog_message));
        d.findViewById(R.id.dialog_positive).performClick();
        awaitStarted(DepositRechargeActivity2.class);
        assertTrue(server.wallet.payments.isEmpty());
    }

    @Test
    public void j40_rideCardByWechatWhenTheBalanceIsShort() {
        RideCardActivity a = screen(POOR, RideCardActivity.class);
        await("cards", () -> "￥5".equals(text(a, R.id.tv_pay_money)));
        // WeChat is preselected for POOR; the cancelled attempt records ride_card ref 1 at 5.0.
        assertTrue(own(a, R.id.iv_wechat_selected).isSelected());
        tap(a, R.id.iv_select);
        tap(a, R.id.ll_pay);
        wechatAnswers();
        awaitToast("取消支付");
        assertEquals("ride_card 1 5.0", lastPayment().kind + " " + lastPayment().ref + " " + lastPayment().amount);
        WXAPIFactory.errCode = 0;
        tap(a, R.id.ll_pay);
        wechatAnswers();
        awaitToast("支付成功");
        assertTrue(a.isFinishing());
    }

    @Test
    public void j41_rideCardByAlipay() {
        RideCardActivity a = screen(USER, RideCardActivity.class);
        // Row 1 is ride card ref 2 at 15.0; paying it by Alipay leaves the balance at 20.
        row(a, R.id.recy_recharge_card, 1);
        tap(a, R.id.rl_ali);
        tap(a, R.id.iv_select);
        tap(a, R.id.ll_pay);
        awaitToast("取消支付");
        assertEquals("ride_card 2 15.0", lastPayment().kind + " " + lastPayment().ref + " " + lastPayment().amount);
        PayTask.resultStatus = "9000";
        tap(a, R.id.ll_pay);
        await("close", a::isFinishing);
        assertEquals(20, server.accounts.users.get(USER).balance, 1e-9);
    }
}
