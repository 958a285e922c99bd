package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.module.contact.LoginContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.CodeBean;
import com.selletec.xiamibike.module.model.bean.RegiestBean;

/**
 * SMS code, then login or registration with it. UserModel keeps the token it gives.
 */
public class LoginPresenter extends BasePresenter<LoginContact.View> implements LoginContact.Presenter {
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void getCode(String phone) {
        userModel.getCode(phone, new DataCallback<CodeBean>() {
            @Override
            public void onSuccess(CodeBean bean) {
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
    public void register(String phone, String code, String passWord, String referCode) {
        userModel.register(phone, code, passWord, referCode, new DataCallback<RegiestBean>() {
            @Override
            public void onSuccess(RegiestBean bean) {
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
    public void login(String phone, String code) {
        userModel.login(phone, code, new DataCallback<RegiestBean>() {
            @Override
            public void onSuccess(RegiestBean bean) {
                if (isAttach()) {
                    mView.loginsuccess(bean);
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
