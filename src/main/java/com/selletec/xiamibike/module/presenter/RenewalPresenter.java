/*
 * Fetches one ride card's details for a city id and card id and hands the RideCardBean to the
 * renewal view. The model comes from onCreate, which must be called first. Both callbacks do
 * nothing when isAttach is false, and failures pass on only the message.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.module.contact.RenewalContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.RideCardBean;

public class RenewalPresenter extends BasePresenter<RenewalContact.View> implements RenewalContact.Presenter {
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();

    }

    @Override
    public void getMonthCard(String cityId, String cardId) {
        // Both ids are passed through as strings, with no checks here.
        userModel.getMonthCard(cityId, cardId, new DataCallback<RideCardBean>() {

            @Override
            public void onSuccess(RideCardBean bean) {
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
