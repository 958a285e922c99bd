/*
 * Backs the ride card screen: it loads a card's details, buys a month card or coupons through a
 * chosen pay channel, and asks for wxPay or zfbPay data by serial number. All five requests go
 * through the one UserModel made in onCreate. Results reach the view through success overloads
 * chosen by bean type, so the PayBean from both purchase paths arrives at the same overload. Each
 * callback checks isAttach before touching mView, and failures drop the error code.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;
import android.util.Log;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.module.contact.RideCardContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.PayBean;
import com.selletec.xiamibike.module.model.bean.RideCardBean;
import com.selletec.xiamibike.module.model.bean.WxPayBean;
import com.selletec.xiamibike.module.model.bean.ZfbPayBean;

public class RideCardPresenter extends BasePresenter<RideCardContact.View> implements RideCardContact.Presenter {
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();

    }

    @Override
    public void wxPay(String serialNumber) {
        userModel.wxPay(serialNumber, new DataCallback<WxPayBean>() {

            @Override
            public void onSuccess(WxPayBean bean) {
                // This logs under a fixed tag before the attach check, so it runs even when the
                // view is gone.
                Log.d("testtt", "aaaaa");
                if (isAttach()) {
                    mView.success(bean);
                }

            }

            @Override
            public void onFailure(String msg, int errCode) {
                Log.d("testtt", "bbbbbbb");
                if (isAttach()) {
                    mView.fail(msg);
                }
            }
        });
    }

    @Override
    public void zfbPay(String serialNumber) {
        userModel.zfbPay(serialNumber, new DataCallback<ZfbPayBean>() {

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
    public void getMonthCard(String cityId, String cardId) {
        // This is the same request the renewal screen makes, with the result delivered as a
        // RideCardBean.
        userModel.getMonthCard(cityId, cardId, new DataCallback<RideCardBean>() {

            @Override
            public void onSuccess(RideCardBean bean) {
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
    public void rideCardBuy(String cardId, String payChannel) {
        // payChannel is forwarded unchanged and the presenter does not branch on it, so every
        // channel's reply arrives as a PayBean.
        userModel.buyMonthCard(cardId, payChannel, new DataCallback<PayBean>() {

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

    @Override
    public void rideCouponsBuy(String couponsId, String payChannel) {
        // Coupons are bought through the model's buyCouponByDeposit. The reply shares the PayBean
        // overload with rideCardBuy, so the view cannot tell the two purchases apart by type
        // alone.
        userModel.buyCouponByDeposit(couponsId, payChannel, new DataCallback<PayBean>() {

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

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
