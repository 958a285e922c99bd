/*
 * Presenter for the account screen that forwards each request to one UserModel and routes each
 * answer back to the view through an anonymous DataCallback. On success the bean goes to the view,
 * or, for a used gift card, only the server's message. On failure only the message goes to the
 * view and errCode is dropped. Both branches skip the view when isAttach() is false, so an answer
 * that arrives too late is discarded. userModel is made in onCreate, which has to run before any
 * request, or the request throws a NullPointerException.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.base.NoDataModel;
import com.selletec.xiamibike.module.contact.PersonCenterContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.CashApplyBean;
import com.selletec.xiamibike.module.model.bean.GiftBean;
import com.selletec.xiamibike.module.model.bean.UserBean;
import com.selletec.xiamibike.module.model.bean.WalletBean;

/**
 * Account screen: user, wallet, gift cards and the deposit refund.
 */
public class PersonCenterPresenter extends BasePresenter<PersonCenterContact.View> implements PersonCenterContact.Presenter {
    /**
     * Null until onCreate runs; every request method dereferences it.
     */
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void getUserInfo() {
        userModel.getUserInfo(new DataCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
                if (isAttach()) {
                    // The same success name receives UserBean, WalletBean, GiftBean and
                    // CashApplyBean answers from this presenter, so the view tells them apart by
                    // the bean's type.
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    // Only the text reaches the view; errCode is not passed on, so the view cannot
                    // react to a specific code.
                    mView.fail(msg);
                }
            }
        });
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
    public void getGiftCardInfo(String code) {
        // code is the scanned gift card content.
        userModel.getGiftCardInfo(code, new DataCallback<GiftBean>() {
            @Override
            public void onSuccess(GiftBean bean) {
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
    public void useGiftCard(String card_sn) {
        userModel.useGiftCard(card_sn, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel bean) {
                if (isAttach()) {
                    // This answer carries no data for the view, only the server's message, and it
                    // goes to useCardsuccess rather than success.
                    mView.useCardsuccess(bean.getMsg());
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
        // The deposit refund answer arrives as a CashApplyBean and shares the success path with
        // the other beans.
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
    public void onSaveInstanceState(Bundle outState) {
    }
}
