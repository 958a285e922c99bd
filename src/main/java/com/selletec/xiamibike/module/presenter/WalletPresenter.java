/*
 * Handles the wallet screen: loading wallet info, asking for a deposit return, the deposit-free
 * return that calls the model's authThaw, and submitting a deposit application with payout
 * details. All four calls go through the UserModel created in onCreate. Calls whose reply has no
 * data (returnDepositFree, submitDepositApply) pass the server message as a String to success,
 * while the others pass their bean, so the view picks the outcome by argument type. Failures send
 * only the message.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.base.NoDataModel;
import com.selletec.xiamibike.module.contact.WalletContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.CashApplyBean;
import com.selletec.xiamibike.module.model.bean.WalletBean;

public class WalletPresenter extends BasePresenter<WalletContact.View> implements WalletContact.Presenter {
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();

    }

    @Override
    public void getWalletInfo() {
        userModel.getWalletInfo(new DataCallback<WalletBean>() {

            @Override
            public void onSuccess(WalletBean bean) {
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
    public void returnDeposit() {
        // The CashApplyBean goes to the view whole; nothing in it is read here.
        userModel.returnDeposit(new DataCallback<CashApplyBean>() {

            @Override
            public void onSuccess(CashApplyBean bean) {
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
    public void returnDepositFree() {
        // The reply carries no data, so only its message text reaches the view.
        userModel.authThaw(new DataCallback<NoDataModel>() {

            @Override
            public void onSuccess(NoDataModel bean) {
                if (isAttach()) {
                    mView.success(bean.getMsg());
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
    public void submitDepositApply(String realName, String aliPayName, String aliPayAccount) {
        // The three strings are forwarded unchanged and in this order, with no emptiness check
        // here.
        userModel.submitDepositApply(realName, aliPayName, aliPayAccount, new DataCallback<NoDataModel>() {

            @Override
            public void onSuccess(NoDataModel bean) {
                if (isAttach()) {
                    mView.success(bean.getMsg());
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
     * Nothing is saved to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
