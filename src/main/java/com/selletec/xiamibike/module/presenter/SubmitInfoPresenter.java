/*
 * Sends a real name, an ID number and an image string through UserModel's identityVerify, then
 * reports the server message or the failure text to the submit view. onCreate builds the model and
 * must come before identityVerify. Both callbacks skip the view when isAttach is false.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.base.NoDataModel;
import com.selletec.xiamibike.module.contact.SubmitContact;
import com.selletec.xiamibike.module.model.UserModel;

public class SubmitInfoPresenter extends BasePresenter<SubmitContact.View> implements SubmitContact.Presenter {
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();

    }

    @Override
    public void identityVerify(String realName, String idNumber, String image) {
        // The image goes over as the String the caller supplied; this presenter does no encoding
        // or size check.
        userModel.identityVerify(realName, idNumber, image, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel model) {
                if (isAttach()) {
                    mView.success(model.getMsg());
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
