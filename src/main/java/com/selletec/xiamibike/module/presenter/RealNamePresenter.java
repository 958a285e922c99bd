/*
 * Sends a real name and ID card number through UserModel and reports the outcome to the real-name
 * view. The model is built in onCreate, so onCreate must run before identity. Every callback first
 * checks isAttach, so no result reaches a view that has gone.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.base.NoDataModel;
import com.selletec.xiamibike.module.contact.RealNameContact;
import com.selletec.xiamibike.module.model.UserModel;

public class RealNamePresenter extends BasePresenter<RealNameContact.View> implements RealNameContact.Presenter {
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();

    }

    @Override
    public void identity(String realName, String idCard) {
        userModel.identity(realName, idCard, new DataCallback<NoDataModel>() {

            @Override
            public void onSuccess(NoDataModel model) {
                if (isAttach()) {
                    // On success the view gets only the server's message text, not the NoDataModel
                    // itself.
                    mView.success(model.getMsg());
                }

            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    // Unlike most presenters here, this passes the error code on with the message,
                    // so the view can branch on it.
                    mView.fail(msg, errCode);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
