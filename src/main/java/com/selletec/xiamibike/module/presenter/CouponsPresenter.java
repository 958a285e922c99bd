/*
 * Fetches one page of unused or past coupons through a UserModel made in onCreate, forwarding
 * answers only while isAttach() returns true. Both requests answer through the same
 * success(CouponsBean), so the view can tell the two lists apart only by keeping track of which it
 * asked for.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.module.contact.CouponsContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.CouponsBean;

/**
 * Unused and past coupons, a page at a time (pages start at 1).
 */
public class CouponsPresenter extends BasePresenter<CouponsContact.View> implements CouponsContact.Presenter {
    /**
     * Null until onCreate runs; a request before it throws a NullPointerException.
     */
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    /**
     * The page number goes as text, so pageIndex 2 becomes "2"; no range check is made here, so 0
     * or a negative value is sent as well.
     */
    @Override
    public void getUnUsedCouponsList(int pageIndex) {
        userModel.getUnUsedCouponsList(pageIndex + "", new DataCallback<CouponsBean>() {
            @Override
            public void onSuccess(CouponsBean bean) {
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

    /**
     * Same paging as the unused list, with the same success callback.
     */
    @Override
    public void getHistoryCouponsList(int pageIndex) {
        userModel.getHistoryCouponsList(pageIndex + "", new DataCallback<CouponsBean>() {
            @Override
            public void onSuccess(CouponsBean bean) {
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
