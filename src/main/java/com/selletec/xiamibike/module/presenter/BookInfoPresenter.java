/*
 * Sends the booking, ride and return requests of a bike screen through one UserModel and hands
 * each answer to the view. Most methods share one shape: call the model with a DataCallback, then
 * forward success or failure to mView only while isAttach() returns true, so an answer that
 * arrives otherwise is dropped. onCreate must run before any request, since it creates the model.
 * A return goes in up to three steps, closeLockFirst, closeLockSecond and closeLockThree, each
 * answered through its own view methods; the presenter does not chain them itself, so whoever
 * receives a step's answer starts the next.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.base.NoDataModel;
import com.selletec.xiamibike.module.contact.BookInfoContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.CarBean;
import com.selletec.xiamibike.module.model.bean.CarLocationBean;
import com.selletec.xiamibike.module.model.bean.CarUseFeeBean;
import com.selletec.xiamibike.module.model.bean.CheckLockBean;
import com.selletec.xiamibike.module.model.bean.MoveBean;
import com.selletec.xiamibike.module.model.bean.OpenLockBean;
import com.selletec.xiamibike.module.model.bean.ParkAreaBean;
import com.selletec.xiamibike.module.model.bean.ReturnBean;

/**
 * A booked or ridden bike: booking info and cancel, ride info and fee, temporary parking, parking areas,
 * and the return steps.
 */
public class BookInfoPresenter extends BasePresenter<BookInfoContact.View> implements BookInfoContact.Presenter {
    /**
     * Null until onCreate runs, so a request made before it throws a NullPointerException.
     */
    UserModel userModel;

    /**
     * Must run before any request; it makes the single UserModel that every request method here
     * uses.
     */
    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    /**
     * Booking details of a bike by its number; the CarBean answer goes to the shared success
     * overload.
     */
    @Override
    public void getBookInfo(String bicycle_sn) {
        userModel.getBookInfo(bicycle_sn, new DataCallback<CarBean>() {
            @Override
            public void onSuccess(CarBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            // Booking failures go to getBookInfofail rather than the shared fail, so the view can
            // handle them apart from other errors.
            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.getBookInfofail(msg);
                }
            }
        });
    }

    /**
     * Ride details answer through usingSuccess rather than success, so the view can tell a ride
     * answer from a booking answer although both are CarBean.
     */
    @Override
    public void getUsingBicycleInfo(String bicycle_sn, String order_sn) {
        userModel.getUsingBicycleInfo(bicycle_sn, order_sn, new DataCallback<CarBean>() {
            @Override
            public void onSuccess(CarBean bean) {
                if (isAttach()) {
                    mView.usingSuccess(bean);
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
     * Temporary parking answers with a CarBean through temporarySuccess, so the view knows the
     * ride is now parked; failures share fail.
     */
    @Override
    public void temporaryParking(String bicycle_sn, String order_sn) {
        userModel.temporaryParking(bicycle_sn, order_sn, new DataCallback<CarBean>() {
            @Override
            public void onSuccess(CarBean bean) {
                if (isAttach()) {
                    mView.temporarySuccess(bean);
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
     * Resuming after temporary parking answers through continueSuccess, the counterpart of
     * temporarySuccess; both carry the same two numbers to the model.
     */
    @Override
    public void continueUse(String bicycle_sn, String order_sn) {
        userModel.continueUse(bicycle_sn, order_sn, new DataCallback<CarBean>() {
            @Override
            public void onSuccess(CarBean bean) {
                if (isAttach()) {
                    mView.continueSuccess(bean);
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
     * Cancels a booking by bike number only; no order number is needed.
     */
    @Override
    public void cancelBook(String bicycle_sn) {
        userModel.cancelBook(bicycle_sn, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel bean) {
                // On success only the server message of the NoDataModel reaches the view, through
                // cancleSuccess.
                if (isAttach()) {
                    mView.cancleSuccess(bean.getMsg());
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
    public void caculateFee(String start_time, String lock_sn, String region_id) {
        // Callers pass (start_time, lock_sn, region_id).
        userModel.caculateFee(start_time, lock_sn, region_id, new DataCallback<CarUseFeeBean>() {
            // The fee so far arrives as a CarUseFeeBean, and its type picks the view's success
            // overload.
            @Override
            public void onSuccess(CarUseFeeBean bean) {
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
     * Starts a return at the first step only; address is not passed on, and lng and lat move
     * behind bicycle_sn and order_sn to match closeLockFirst.
     */
    @Override
    public void returnBicycleByBlueTooth(String lng, String lat, String address, String bicycle_sn, String order_sn) {
        closeLockFirst(bicycle_sn, order_sn, lng, lat);
    }

    /**
     * Asks whether the given position needs a move; the MoveBean answer goes to isParkArea.
     */
    @Override
    public void isParkingArea(String bicycle_sn, String lng, String lat) {
        userModel.isParkingArea(bicycle_sn, lng, lat, new DataCallback<MoveBean>() {
            @Override
            public void onSuccess(MoveBean bean) {
                if (isAttach()) {
                    mView.isParkArea(bean);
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
     * Only the server message of the answer reaches the view, through success(String).
     */
    @Override
    public void findBicycle(String bicycle_sn) {
        userModel.findBicycle(bicycle_sn, new DataCallback<NoDataModel>() {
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

    /**
     * Asks the state of an order's return by its number; the CheckLockBean answer goes to success.
     */
    @Override
    public void checkOrderReturnResult(String order_sn) {
        userModel.checkOrderReturnResult(order_sn, new DataCallback<CheckLockBean>() {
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
    public void getParkingArea(String city, String lat, String lng) {
        // Callers pass (city, lat, lng); the areas are found by position.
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
     * Battery and position are looked up by lock number, not bike number; the CarLocationBean
     * answer goes to success.
     */
    @Override
    public void getPowerLocationInfo(String lock_sn) {
        userModel.getPowerLocationInfo(lock_sn, new DataCallback<CarLocationBean>() {
            @Override
            public void onSuccess(CarLocationBean bean) {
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
    public void closeLockFirst(String bicycle_sn, String order_sn, String lng, String lat) {
        // The code goes on: 3 (outside a parking area, a move fee is charged) still closes.
        userModel.closeLockFirst(bicycle_sn, order_sn, lng, lat, new DataCallback<OpenLockBean>() {
            @Override
            public void onSuccess(OpenLockBean bean) {
                if (isAttach()) {
                    mView.firstStepSuccess(bean);
                }
            }

            // Only this step passes errCode on with the message, so the view can act on the
            // server's code; the second and third steps pass the message alone.
            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.firstStepFail(msg, errCode);
                }
            }
        });
    }

    /**
     * Second return step, sent without a position; its OpenLockBean answer goes to
     * secondStepSuccess.
     */
    @Override
    public void closeLockSecond(String bicycle_sn, String order_sn) {
        userModel.closeLockSecond(bicycle_sn, order_sn, new DataCallback<OpenLockBean>() {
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

    /**
     * Final return step: its ReturnBean answer carries the order's new state to threeStepSuccess,
     * and type and extra go to the model unchanged.
     */
    @Override
    public void closeLockThree(String bicycle_sn, String order_sn, String lng, String lat, String result, String type, String extra) {
        // result "1": the Bluetooth lock closed; "2": it failed.
        userModel.closeLockThree(bicycle_sn, order_sn, lng, lat, result, type, extra, new DataCallback<ReturnBean>() {
            @Override
            public void onSuccess(ReturnBean bean) {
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

    /**
     * startMs and endMs are strings sent as given; no timing is computed here.
     */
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

    /**
     * Nothing is saved: the only field is the model, and no request state is kept.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
