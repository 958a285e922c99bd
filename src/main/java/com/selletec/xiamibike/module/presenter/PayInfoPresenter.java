/*
 * Handles paying for a ride: getPayInfo loads the bill, getUnUsedCouponsList pages through
 * coupons, and payMoney settles the order. zfbPay and wxPay each fetch a payment bean for a
 * pdr_sn. All of them use a UserModel made in onCreate, which must run first, and answers reach
 * mView only while isAttach() is true. Successes share one success callback, so the view tells the
 * beans apart by the object it gets.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.module.contact.PayInfoContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.CouponsBean;
import com.selletec.xiamibike.module.model.bean.PayBean;
import com.selletec.xiamibike.module.model.bean.PayInfoBean;
import com.selletec.xiamibike.module.model.bean.WxPayBean;
import com.selletec.xiamibike.module.model.bean.ZfbPayBean;

/**
 * The bill of a finished ride and its payment.
 */
public class PayInfoPresenter extends BasePresenter<PayInfoContact.View> implements PayInfoContact.Presenter {
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void getUnUsedCouponsList(int pageIndex) {
        // The int page becomes a decimal string, so 1 becomes "1"; there is no range check here.
        userModel.getUnUsedCouponsList(pageIndex + "", new DataCallback<CouponsBean>() {
            @Override
            public void onSuccess(CouponsBean bean) {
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
    public void zfbPay(String pdr_sn) {
        // This request is keyed by pdr_sn, not by the order_sn the bill uses, and the ZfbPayBean
        // goes to the shared success.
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

    @Override
    public void wxPay(String pdr_sn) {
        // Same shape as zfbPay, with a WxPayBean as the answer.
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
    public void getPayInfo(String order_sn) {
        // Loads the bill for order_sn; the PayInfoBean goes to the general success.
        userModel.getPayInfo(order_sn, new DataCallback<PayInfoBean>() {
            @Override
            public void onSuccess(PayInfoBean bean) {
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
     * couponId, total and pay_amount go on as the caller gives them; no amount is computed or
     * checked here.
     */
    @Override
    public void payMoney(String order_sn, String bicycle_sn, String pay_method, String couponId, String total, String pay_amount) {
        // The code goes on: 3 (balance too low) offers a top-up, the view toasts any other.
        userModel.payMoney(order_sn, bicycle_sn, pay_method, couponId, total, pay_amount, new DataCallback<PayBean>() {
            @Override
            public void onSuccess(PayBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    // Only this failure passes errCode, through the two-argument fail; the other
                    // requests here use fail with the message alone.
                    mView.fail(msg, errCode);
                }
            }
        });
    }

    /**
     * Writes nothing to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
