/*
 * Creates payment orders for a deposit, a card plus recharge, or a membership card purchase, and
 * fetches the Alipay or WeChat request for a payment order's pdr_sn. The calls thus go in order:
 * deposit, chargingAndCard or depositCardBuy first, then zfbPay or wxPay with the pdr_sn from that
 * answer, unless a PayBean already says the order is paid. The requests go through one UserModel
 * made in onCreate, and each answer reaches the view only while isAttach() returns true.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.module.contact.DepositContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.DepositBean;
import com.selletec.xiamibike.module.model.bean.DepositCardBean;
import com.selletec.xiamibike.module.model.bean.PayBean;
import com.selletec.xiamibike.module.model.bean.RechargeBean;
import com.selletec.xiamibike.module.model.bean.WxPayBean;
import com.selletec.xiamibike.module.model.bean.ZfbPayBean;

import java.util.List;

/**
 * Deposit, membership cards and recharge amounts, and the payment of the orders they create.
 */
public class DepositPresenter extends BasePresenter<DepositContact.View> implements DepositContact.Presenter {
    /**
     * Null until onCreate runs; a request before it throws a NullPointerException.
     */
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    /**
     * depositAmount goes as given; the DepositBean answer carries the pdr_sn to pay next through
     * zfbPay or wxPay.
     */
    @Override
    public void deposit(String depositAmount) {
        userModel.deposit(depositAmount, new DataCallback<DepositBean>() {
            @Override
            public void onSuccess(DepositBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.fail(msg);
                }
            }
        });
    }

    /**
     * Takes the pdr_sn of a payment order and returns the Alipay order string as a ZfbPayBean.
     */
    @Override
    public void zfbPay(String pdr_sn) {
        userModel.zfbPay(pdr_sn, new DataCallback<ZfbPayBean>() {
            @Override
            public void onSuccess(ZfbPayBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.fail(msg);
                }
            }
        });
    }

    /**
     * Takes the same pdr_sn, but the answer is a WxPayBean holding the fields of a WeChat Pay
     * request.
     */
    @Override
    public void wxPay(String pdr_sn) {
        userModel.wxPay(pdr_sn, new DataCallback<WxPayBean>() {
            @Override
            public void onSuccess(WxPayBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.fail(msg);
                }
            }
        });
    }

    @Override
    public void chargingAndCard(String rule_id, String recharge_amount) {
        // Callers pass (card rule_id, recharge amount).
        userModel.chargingAndCard(rule_id, recharge_amount, new DataCallback<DepositBean>() {
            // Like deposit, this answers with a DepositBean, so the view's success(DepositBean)
            // cannot tell which of the two calls it answers.
            @Override
            public void onSuccess(DepositBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.fail(msg);
                }
            }
        });
    }

    /**
     * Card offers arrive as a List<DepositCardBean> through success.
     */
    @Override
    public void getCardList() {
        userModel.getCardList(new DataCallback<List<DepositCardBean>>() {
            @Override
            public void onSuccess(List<DepositCardBean> bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.fail(msg);
                }
            }
        });
    }

    /**
     * Recharge amounts go to rechargesuccess, not success: a success(List<RechargeBean>) beside
     * success(List<DepositCardBean>) would have the same erasure in Java and could not both be
     * declared.
     */
    @Override
    public void getRechargeList() {
        userModel.chargeValues(new DataCallback<List<RechargeBean>>() {
            @Override
            public void onSuccess(List<RechargeBean> bean) {
                if (isAttach()) {
                    mView.rechargesuccess(bean);
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.fail(msg);
                }
            }
        });
    }

    /**
     * Buys a card by rule_id; the PayBean answer says whether it is already paid or still needs
     * zfbPay or wxPay with its pdr_sn.
     */
    @Override
    public void depositCardBuy(String rule_id) {
        userModel.depositCardBuy(rule_id, new DataCallback<PayBean>() {
            @Override
            public void onSuccess(PayBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.fail(msg);
                }
            }
        });
    }

    /**
     * fail is reached synchronously, before zhima returns, and only while isAttach() returns true.
     */
    @Override
    public void zhima() {
        // The credit-service deposit waiver has no server call here.
        if (isAttach()) {
            mView.fail("暂不支持信用免押");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
