/*
 * Loads one page of wallet history through UserModel and hands the WalletDetailBean to the view.
 * The model is created in onCreate, which must run first. Callbacks do nothing when isAttach is
 * false.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.module.contact.WalletDetailContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.WalletDetailBean;

public class WalletDetailPresenter extends BasePresenter<WalletDetailContact.View> implements WalletDetailContact.Presenter {
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();

    }

    @Override
    public void getWalletDetail(int page) {
        // Concatenation turns the int page into its decimal string, e.g. page 3 is sent as "3".
        // Zero or negative pages are not checked and pass as is, e.g. -1 becomes "-1".
        userModel.getWalletDetail(page + "", new DataCallback<WalletDetailBean>() {

            @Override
            public void onSuccess(WalletDetailBean bean) {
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
