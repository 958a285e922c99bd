/*
 * Sends one complaint about an order through a UserModel made in onCreate, passing all five values
 * unchanged, and reports the server's message or the failure to the view while isAttach() returns
 * true.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.base.NoDataModel;
import com.selletec.xiamibike.module.contact.ComplaintContact;
import com.selletec.xiamibike.module.model.UserModel;

/**
 * Sends a complaint about an order.
 */
public class ComplaintPresenter extends BasePresenter<ComplaintContact.View> implements ComplaintContact.Presenter {
    /**
     * Null until onCreate runs; complaint before it throws a NullPointerException.
     */
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    /**
     * imgList is one string and goes to the model as given; nothing here splits or checks it.
     */
    @Override
    public void complaint(String orderId, String type, String content, String phone, String imgList) {
        userModel.complaint(orderId, type, content, phone, imgList, new DataCallback<NoDataModel>() {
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
    public void onSaveInstanceState(Bundle outState) {
    }
}
