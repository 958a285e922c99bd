/*
 * Presenter for changing the account's phone number. getCode asks UserModel to send an SMS code to
 * a number, and updatePhone then submits the new number with that code, the old number and the
 * password. Each answer reaches the view only while isAttach() is true, and a failure passes just
 * the message. userModel is made in onCreate, which must come before either request.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.base.NoDataModel;
import com.selletec.xiamibike.module.contact.PhoneContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.CodeBean;

/**
 * Moves the account to a new phone number checked by an SMS code.
 */
public class PhonePresenter extends BasePresenter<PhoneContact.View> implements PhoneContact.Presenter {
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void getCode(String phone) {
        // A successful request yields a CodeBean, which goes to the view's success as a whole
        // bean.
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
    public void updatePhone(String phone, String code, String oldPhone, String pwd) {
        userModel.updatePhone(phone, code, oldPhone, pwd, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel bean) {
                if (isAttach()) {
                    // For the change, the view's success receives the server's message string
                    // instead of a bean.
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
    public void onSaveInstanceState(Bundle outState) {
    }
}
