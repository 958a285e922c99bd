/*
 * Runs the server side of unlocking through one UserModel made in onCreate, which must run before
 * any other call. Three entry points, openLock, openLockFirst and openLockByBlueToothReturn, all
 * send the same openLockFirst request and differ only in which view callbacks get the answer.
 * openLockSecond, checkOrderOpenResult and openLockThree take an order_sn rather than only a bike,
 * and getBelKey fetches a key by lock_sn. Answers reach mView only while isAttach() is true.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.base.NoDataModel;
import com.selletec.xiamibike.module.contact.OpenLockContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.CheckLockBean;
import com.selletec.xiamibike.module.model.bean.OpenLockBean;
import com.selletec.xiamibike.module.model.bean.TbtKeyBean;

/**
 * The unlock steps of a ride: open the order, send the control command, poll it, confirm the Bluetooth result.
 */
public class OpenLockPresenter extends BasePresenter<OpenLockContact.View> implements OpenLockContact.Presenter {
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void openLock(String bicycle_sn, String lng, String lat) {
        // Sends the first unlock request but reports through the general success and fail, without
        // the error code, unlike openLockFirst.
        userModel.openLockFirst(bicycle_sn, lng, lat, new DataCallback<OpenLockBean>() {
            @Override
            public void onSuccess(OpenLockBean bean) {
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
    public void checkOrderOpenResult(String order_sn) {
        // The CheckLockBean goes to the same general success that openLock feeds with an
        // OpenLockBean, so the view tells the two apart by the object it gets.
        userModel.checkOrderOpenResult(order_sn, new DataCallback<CheckLockBean>() {
            @Override
            public void onSuccess(CheckLockBean bean) {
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
    public void openLockFirst(String bicycle_sn, String lng, String lat) {
        // Callers pass (bicycle_sn, lon, lat). The code goes on: 109 sends the user to recharge.
        userModel.openLockFirst(bicycle_sn, lng, lat, new DataCallback<OpenLockBean>() {
            @Override
            public void onSuccess(OpenLockBean bean) {
                if (isAttach()) {
                    mView.firstStepSuccess(bean);
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    // errCode is passed on so the view can branch on the server's code; every
                    // other failure in this presenter passes only the text.
                    mView.firstStepFail(msg, errCode);
                }
            }
        });
    }

    @Override
    public void openLockSecond(String bicycle_sn, String order_sn) {
        // Second step: only bicycle_sn and order_sn are sent, and the answer goes to the
        // secondStep callbacks.
        userModel.openLockSecond(bicycle_sn, order_sn, new DataCallback<OpenLockBean>() {
            @Override
            public void onSuccess(OpenLockBean bean) {
                if (isAttach()) {
                    mView.secondStepSuccess(bean);
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.secondStepFail(msg);
                }
            }
        });
    }

    @Override
    public void openLockThree(String bicycle_sn, String order_sn, String lng, String lat, String result, String type, String extra) {
        // result "1": the Bluetooth unlock worked; "2": the user gave up.
        userModel.openLockThree(bicycle_sn, order_sn, lng, lat, result, type, extra, new DataCallback<OpenLockBean>() {
            // Whatever the result, the answer goes to the threeStep callbacks; position, type and
            // extra are passed through unchanged.
            @Override
            public void onSuccess(OpenLockBean bean) {
                if (isAttach()) {
                    mView.threeStepSuccess(bean);
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.threeStepFail(msg);
                }
            }
        });
    }

    @Override
    public void recordBluetoothInfo(String bicycle_sn, String lock_sn, String type, String startMs, String endMs, String result) {
        // A report only: the screen waits for no answer, so neither outcome reaches the view.
        userModel.recordBluetoothInfo(bicycle_sn, lock_sn, type, startMs, endMs, result, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel bean) {
            }

            @Override
            public void onFailure(String msg, int errCode) {
            }
        });
    }

    @Override
    public void getBelKey(String lock_sn) {
        // The key for lock_sn arrives as a TbtKeyBean and goes to getKeySuccess, while a failure
        // shares the general fail.
        userModel.getBelKey(lock_sn, new DataCallback<TbtKeyBean>() {
            @Override
            public void onSuccess(TbtKeyBean bean) {
                if (isAttach()) {
                    mView.getKeySuccess(bean);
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
    public void openLockByBlueToothReturn(String bicycle_sn, String lng, String lat) {
        // Same request and same routing as openLock; nothing here marks it as a Bluetooth return.
        userModel.openLockFirst(bicycle_sn, lng, lat, new DataCallback<OpenLockBean>() {
            @Override
            public void onSuccess(OpenLockBean bean) {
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
     * Writes nothing to outState, so this presenter keeps no step of an unlock in progress.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
