/*
 * Drives each wallet presenter against the in-process backend held in server and checks what
 * reaches its view. Every test signs a user in, attaches a presenter to a recording view of its
 * contract, calls a presenter method and reads that call's outcome back with arg for a success
 * value or next for a named callback's arguments before making the following call. Amounts are
 * checked on the server side through amountOf, which looks an order up by the serial the presenter
 * was handed back.
 */
package com.selletec.xiamibike.module.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selletec.xiamibike.module.contact.CouponsContact;
import com.selletec.xiamibike.module.contact.DepositContact;
import com.selletec.xiamibike.module.contact.RechargeContact;
import com.selletec.xiamibike.module.contact.RenewalContact;
import com.selletec.xiamibike.module.contact.RideCardContact;
import com.selletec.xiamibike.module.contact.WalletContact;
import com.selletec.xiamibike.module.contact.WalletDetailContact;
import com.selletec.xiamibike.module.model.bean.CouponsBean;
import com.selletec.xiamibike.module.model.bean.DepositBean;
import com.selletec.xiamibike.module.model.bean.DepositCardBean;
import com.selletec.xiamibike.module.model.bean.PayBean;
import com.selletec.xiamibike.module.model.bean.RechargeBean;
import com.selletec.xiamibike.module.model.bean.RideCardBean;
import com.selletec.xiamibike.module.model.bean.WalletBean;
import com.selletec.xiamibike.module.model.bean.WalletDetailBean;
import com.selletec.xiamibike.module.model.bean.WxPayBean;
import com.selletec.xiamibike.module.model.bean.ZfbPayBean;

import org.junit.Test;

import java.util.List;

/** Wallet and cards: deposit and membership cards, recharge, refunds, ride cards, wallet detail, coupons. */
public class WalletTest extends BackendTest {
    /**
     * Returns the amount the backend recorded under the order serial pdr_sn; an unknown serial
     * makes get return null, so the field access throws and the test fails.
     */
    private double amountOf(String pdrSn) {
        return server.wallet.payments.get(pdrSn).amount;
    }

    @Test
    public void membershipCardsRechargeAmountsAndDeposit() {
        signIn("13900000001");
        DepositPresenter deposit = attach(new DepositPresenter(), DepositContact.View.class);
        // Card rules come back in the backend's order; the first one supplies the rule_id bought
        // below.
        deposit.getCardList();
        List<DepositCardBean> cards = arg("success");
        assertEquals("月度", cards.get(0).rule_name);
        // Recharge amounts are labelled strings such as "50元", and the label is passed on
        // unchanged to chargingAndCard below.
        deposit.getRechargeList();
        List<RechargeBean> amounts = arg("rechargesuccess");
        assertEquals("50元", amounts.get(1).recharge_amount);
        // Buying the first card opens an order of 19.9, compared within 1e-9 because the amount is
        // a double.
        deposit.depositCardBuy(cards.get(0).rule_id);
        PayBean card = arg("success");
        assertEquals(19.9, amountOf(card.pdr_sn), 1e-9);
        deposit.zfbPay(card.pdr_sn);
        // The zfbPay statement carries the same total with two decimals, so 19.9 appears as 19.90.
        assertTrue(this.<ZfbPayBean>arg("success").statement.contains("total_amount=19.90"));
        deposit.wxPay(card.pdr_sn);
        // wxPay answers with the order serial as its prepayid, tying the payment request to the
        // card order.
        assertEquals(card.pdr_sn, this.<WxPayBean>arg("success").prepayid);
        // Card and recharge bought together give a single order, whose 59.9 total is checked like
        // the others.
        deposit.chargingAndCard(cards.get(1).rule_id, amounts.get(1).recharge_amount);
        assertEquals(59.9, amountOf(this.<DepositBean>arg("success").pdr_sn), 1e-9);
        // A deposit of "99" is stored as a payment of 99.
        deposit.deposit("99");
        assertEquals(99, amountOf(this.<DepositBean>arg("success").pdr_sn), 1e-9);
        // Rule id "9" matches no card, so the fail callback's first argument is the
        // product-not-found message.
        deposit.depositCardBuy("9");
        assertEquals("商品不存在", next("fail")[0]);
        // zhima only has to end in a fail call; its message is not checked.
        deposit.zhima();
        next("fail");
    }

    @Test
    public void rechargeOrderAndItsPayment() {
        signIn(USER);
        RechargePresenter recharge = attach(new RechargePresenter(), RechargeContact.View.class);
        // Three recharge amounts are on offer.
        recharge.getRechargeList();
        assertEquals(3, this.<List<RechargeBean>>arg("success").size());
        // A recharge of "50" opens an order of 50, and its serial drives both payment calls below.
        recharge.recharge("50");
        DepositBean order = arg("success");
        assertEquals(50, amountOf(order.pdr_sn), 1e-9);
        recharge.zfbPay(order.pdr_sn);
        // The zfbPay statement embeds the serial of the order just created.
        assertTrue(this.<ZfbPayBean>arg("success").statement.contains(order.pdr_sn));
        recharge.wxPay(order.pdr_sn);
        assertEquals(order.pdr_sn, this.<WxPayBean>arg("success").prepayid);
        // A zero recharge is rejected with a fail call.
        recharge.recharge("0");
        next("fail");
    }

    @Test
    public void walletBalanceDepositFreeAndRefundApplication() {
        signIn(USER);
        WalletPresenter wallet = attach(new WalletPresenter(), WalletContact.View.class);
        // The user starts with an available deposit of "20.00", a string formatted with two
        // decimals.
        wallet.getWalletInfo();
        assertEquals("20.00", this.<WalletBean>arg("success").available_deposit);
        // Releasing deposit-free fails while the user's deposit_free flag is unset.
        wallet.returnDepositFree();
        assertEquals("您未开通免押金", next("fail")[0]);
        // Setting the flag directly on the backend record lets the same call succeed with the
        // authorisation-released message.
        server.accounts.users.get(USER).deposit_free = 1;
        wallet.returnDepositFree();
        assertEquals("免押金授权已解除", next("success")[0]);
        // The refund application takes the name twice plus an email and answers with a submitted
        // message.
        wallet.submitDepositApply("张三", "张三", "zs@example.com");
        assertEquals("退押金申请已提交", next("success")[0]);
        // returnDeposit fails for this user with the no-deposit-paid message.
        wallet.returnDeposit();
        assertEquals("您未缴纳押金", next("fail")[0]);
    }

    @Test
    public void rideCardsAndWalletDetail() {
        signIn(USER);
        RenewalPresenter renewal = attach(new RenewalPresenter(), RenewalContact.View.class);
        // RenewalPresenter reports has_riding_card 0 before any purchase.
        renewal.getMonthCard(LAT, LNG);
        assertEquals(0, this.<RideCardBean>arg("success").has_riding_card);
        RideCardPresenter rideCard = attach(new RideCardPresenter(), RideCardContact.View.class);
        rideCard.getMonthCard(LAT, LNG);
        RideCardBean offer = arg("success");
        // Pay mode "1" settles the first card straight away and yields a PayBean of type 1, with
        // no separate payment step.
        rideCard.rideCardBuy(offer.data.get(0).id, "1");
        assertEquals(1, this.<PayBean>arg("success").type);
        // Reloading then shows 15.00 available after that purchase.
        rideCard.getMonthCard(LAT, LNG);
        assertEquals("15.00", this.<RideCardBean>arg("success").available_deposit);
        // Pay mode "3" instead returns an order of 15 that still has to be paid through zfbPay or
        // wxPay.
        rideCard.rideCardBuy(offer.data.get(1).id, "3");
        PayBean alipay = arg("success");
        assertEquals(15, amountOf(alipay.pdr_sn), 1e-9);
        rideCard.zfbPay(alipay.pdr_sn);
        next("success");
        rideCard.wxPay(alipay.pdr_sn);
        next("success");
        // A coupon purchase in mode "1" is settled straight away, like the card.
        rideCard.rideCouponsBuy("1", "1");
        assertEquals(1, this.<PayBean>arg("success").type);
        // Dropping the balance to 1 on the backend record makes the same coupon purchase fail with
        // the insufficient-balance message.
        server.accounts.users.get(USER).balance = 1;
        rideCard.rideCouponsBuy("1", "1");
        assertEquals("余额不足，请先充值", next("fail")[0]);
        WalletDetailPresenter detail = attach(new WalletDetailPresenter(), WalletDetailContact.View.class);
        // Page 1 holds two rows, as many as the purchases paid in mode "1" above, and its second
        // row is a -5.00 debit.
        detail.getWalletDetail(1);
        WalletDetailBean page = arg("success");
        assertEquals(2, page.items.size());
        assertEquals("-5.00", page.items.get(1).pdl_available_amount);
        // Page 2 comes back empty, which is how the end of the list shows.
        detail.getWalletDetail(2);
        assertTrue(this.<WalletDetailBean>arg("success").items.isEmpty());
    }

    @Test
    public void couponsUnusedAndHistory() {
        signIn(USER);
        CouponsPresenter coupons = attach(new CouponsPresenter(), CouponsContact.View.class);
        // Two unused coupons fit on page 1, and page 2 is empty.
        coupons.getUnUsedCouponsList(1);
        assertEquals(2, this.<CouponsBean>arg("success").items.size());
        coupons.getUnUsedCouponsList(2);
        assertTrue(this.<CouponsBean>arg("success").items.isEmpty());
        // The history list starts with coupon_id "3"; coupon ids are strings.
        coupons.getHistoryCouponsList(1);
        assertEquals("3", this.<CouponsBean>arg("success").items.get(0).coupon_id);
    }
}
