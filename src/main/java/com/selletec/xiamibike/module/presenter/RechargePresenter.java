/*
 * Loads recharge options, places a charge for an amount and asks UserModel for wxPay or zfbPay
 * data by serial number, then hands each result to the recharge view. The four requests land on
 * the same overloaded success method, so the view tells them apart by argument type: DepositBean,
 * List of RechargeBean, WxPayBean or ZfbPayBean. Failures pass only the message and drop the error
 * code. onCreate must run first because it creates the model.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.module.contact.RechargeContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.DepositBean;
import com.selletec.xiamibike.module.model.bean.RechargeBean;
import com.selletec.xiamibike.module.model.bean.WxPayBean;
import com.selletec.xiamibike.module.model.bean.ZfbPayBean;

import java.util.List;

public class RechargePresenter extends BasePresenter<RechargeContact.View> implements RechargeContact.Presenter {
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();

    }

    @Override
    public void recharge(String money) {

        // The amount stays the String the caller gave; this presenter does no parsing or range
        // check on it.
        userModel.charging(money, new DataCallback<DepositBean>() {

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

    @Override
    public void getRechargeList() {
        userModel.chargeValues(new DataCallback<List<RechargeBean>>() {

            @Override
            public void onSuccess(List<RechargeBean> bean) {
                if (isAttach()) {
                    // The list goes to the view unchanged; nothing here filters or sorts it.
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
    public void wxPay(String serialNumber) {
        // wxPay and zfbPay differ only in which model call they make and which bean type they hand
        // to success.
        userModel.wxPay(serialNumber, new DataCallback<WxPayBean>() {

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

    /**
     * Nothing is written to the bundle, so no pending request or result is kept here across
     * recreation of the screen.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
