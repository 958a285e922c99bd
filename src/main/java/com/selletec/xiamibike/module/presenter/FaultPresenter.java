/*
 * Loads the list of fault types and sends a bike's fault report, both through a UserModel that
 * onCreate creates, so onCreate must come before either call. Both requests end in the view's
 * success or fail. Because success is shared, the view tells a type list from a report result by
 * the object it is given. Results reach mView only while isAttach() is true.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.module.contact.FaultContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.FaultTypeBean;
import com.selletec.xiamibike.module.model.bean.ReportFaultBean;

import java.util.List;

/**
 * Fault types and the fault report for a bike.
 */
public class FaultPresenter extends BasePresenter<FaultContact.View> implements FaultContact.Presenter {
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void getFaultTypeList() {
        // The list arrives as List<FaultTypeBean> and goes to the view whole; nothing is filtered
        // or sorted here.
        userModel.getFaultTypeList(new DataCallback<List<FaultTypeBean>>() {
            @Override
            public void onSuccess(List<FaultTypeBean> bean) {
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
    public void reportFault(String bicycle_sn, String faultType, String faultDescription, String images, String lng, String lat) {
        // faultType holds the picked type ids joined by ",".
        userModel.reportFault(bicycle_sn, faultType, faultDescription, images, lng, lat, new DataCallback<ReportFaultBean>() {
            @Override
            public void onSuccess(ReportFaultBean bean) {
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
