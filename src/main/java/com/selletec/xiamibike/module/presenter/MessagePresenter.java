/*
 * Requests one page of the user's messages through a UserModel made in onCreate, which must run
 * first. It passes the MessageBean or the error text to the view while isAttach() is true.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.module.contact.MessageContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.MessageBean;

/**
 * The user's messages, a page at a time (pages start at 1).
 */
public class MessagePresenter extends BasePresenter<MessageContact.View> implements MessageContact.Presenter {
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void getMessageList(int pageIndex) {
        // The page number goes to UserModel as a decimal string: pageIndex 2 becomes "2". There is
        // no range check here, so 0 or a negative number is sent as is.
        userModel.getMessageList(pageIndex + "", new DataCallback<MessageBean>() {
            @Override
            public void onSuccess(MessageBean bean) {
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
