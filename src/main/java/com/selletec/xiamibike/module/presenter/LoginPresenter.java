/*
 * Drives sign-in: getCode asks for an SMS code, then register or login sends it. On success,
 * saveUserInfo fetches the user's profile before the view is told. Chaining the steps this way
 * means the view's success or loginsuccess runs only after AppConstant holds the profile, and a
 * failure at either step ends in mView.fail. onCreate must run first, because it creates the
 * UserModel that all calls share.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.common.AppConstant;
import com.selletec.xiamibike.module.contact.LoginContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.CodeBean;
import com.selletec.xiamibike.module.model.bean.RegiestBean;
import com.selletec.xiamibike.module.model.bean.UserBean;

/**
 * SMS code, then login or registration with it. UserModel keeps the token it gives; the user's info
 * is stored before the view hears of the success.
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
                // There is no isAttach() check here: saveUserInfo still fetches and stores the
                // profile, and checks attachment only before telling the view.
                saveUserInfo(() -> mView.success(bean));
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
                // Same chain as register, but the view hears loginsuccess instead of success.
                saveUserInfo(() -> mView.loginsuccess(bean));
            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.fail(msg);
                }
            }
        });
    }

    /** Stores the signed-in user's info, which the screens' gates read, then tells the view. */
    private void saveUserInfo(Runnable tellView) {
        // A failure here reaches the view as fail even though the login or registration itself
        // succeeded.
        userModel.getUserInfo(new DataCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
                // Stored before the attach check, so the profile is saved even when the view is
                // already gone.
                AppConstant.saveUserInfo(bean);
                if (isAttach()) {
                    // tellView reads the mView field when it runs, not when the lambda was built.
                    tellView.run();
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
