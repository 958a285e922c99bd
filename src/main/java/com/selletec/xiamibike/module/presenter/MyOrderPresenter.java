/*
 * Fetches one page of the user's ride orders through a UserModel made in onCreate, which must run
 * first. It hands the MyOrderBean or the error text to the view while isAttach() is true.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.module.contact.MyOrderContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.MyOrderBean;

/**
 * Ride history, a page at a time (pages start at 1).
 */
public class MyOrderPresenter extends BasePresenter<MyOrderContact.View> implements MyOrderContact.Presenter {
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void getOrderList(int pageIndex) {
        // The int page becomes a decimal string, so 3 becomes "3". Paging and end-of-list handling
        // are left to the view.
        userModel.getOrderList(pageIndex + "", new DataCallback<MyOrderBean>() {
            @Override
            public void onSuccess(MyOrderBean bean) {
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
