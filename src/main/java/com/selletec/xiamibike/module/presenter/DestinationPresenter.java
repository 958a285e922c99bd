/*
 * Asks UserModel for the parking areas near a point and hands the ParkAreaBean or the error text
 * to the view. onCreate must run first, because it creates the UserModel every request uses. An
 * answer reaches mView only while isAttach() is true; otherwise it is dropped.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.module.contact.DestinationContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.ParkAreaBean;

/**
 * Parking areas around a chosen destination.
 */
public class DestinationPresenter extends BasePresenter<DestinationContact.View> implements DestinationContact.Presenter {
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void getParkingArea(String lng, String lat) {
        // A failure shows the view's no-service layout with the message.
        userModel.getParkingArea(lat, lng, new DataCallback<ParkAreaBean>() {
            @Override
            public void onSuccess(ParkAreaBean bean) {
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
     * Writes nothing to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
