/*
 * Declares the view and presenter for a booked or in-use bike. The presenter sends requests for
 * booking and usage info, pausing and resuming, fees, parking-area and location checks, and a
 * three-call close-lock sequence (closeLockFirst, closeLockSecond, closeLockThree). The view
 * receives one callback per result type. Six success overloads differ only in their argument type:
 * CarBean, String, CarUseFeeBean, CarLocationBean, CheckLockBean and ParkAreaBean. A bare null
 * passed to success therefore needs a cast to compile.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.CarBean;
import com.selletec.xiamibike.module.model.bean.CarLocationBean;
import com.selletec.xiamibike.module.model.bean.CarUseFeeBean;
import com.selletec.xiamibike.module.model.bean.CheckLockBean;
import com.selletec.xiamibike.module.model.bean.MoveBean;
import com.selletec.xiamibike.module.model.bean.OpenLockBean;
import com.selletec.xiamibike.module.model.bean.ParkAreaBean;
import com.selletec.xiamibike.module.model.bean.ReturnBean;

public interface BookInfoContact {
    interface View extends BaseView {
        //预约车辆信息
        void success(CarBean carBean);

        /**
         * This failure callback is separate from fail, so an implementing view can handle a
         * booking-info error apart from other errors.
         */
        void getBookInfofail(String errorMsg);

        //使用中车辆信息
        void usingSuccess(CarBean carBean);

        //继续骑行
        void continueSuccess(CarBean carBean);

        //取消预约
        void success(String data);

        /**
         * It takes the same String as success(String) but under its own name, which lets a view
         * tell this result apart from the other String result.
         */
        void cancleSuccess(String data);

        //暂停使用
        void temporarySuccess(CarBean carBean);

        //临时车费
        void success(CarUseFeeBean carUseFeeBean);

        //建令查询车辆信息
        void success(CarLocationBean carLocationBean);

        //查询车辆状态
        void success(CheckLockBean checkLockBean);

        //判断是否在可还车区域内
        void success(ParkAreaBean parkAreaBean);

        /**
         * This is the only callback taking a MoveBean. It is named rather than overloaded, so it
         * cannot be mixed up with success(ParkAreaBean) where it is called.
         */
        void isParkArea(MoveBean moveBean);

        //开锁第一个接口
        void firstStepSuccess(OpenLockBean openLockBean);

        //第二个接口
        void secondStepSuccess(OpenLockBean openLockBean);

        //锁车接口
        void threeStepSuccess(ReturnBean returnBean);

        /**
         * Unlike secondStepFail and threeStepFail, it carries an int code beside the message, so a
         * view can branch on that code.
         */
        void firstStepFail(String errorMsg,int code);

        void secondStepFail(String errorMsg);

        void threeStepFail(String errorMsg);

        void fail(String errorMsg);
    }

    /**
     * Every request returns void, so any result has to come back another way, such as through the
     * View callbacks. Coordinates are passed as String lng and lat, so any parsing is left to the
     * implementation.
     */
    interface Presenter {
        //预约车辆信息
        void getBookInfo(String orderId);

        //使用中车辆信息
        void getUsingBicycleInfo(String orderId, String side);

        //暂停用车
        void temporaryParking(String orderId, String imgName);

        //继续骑行
        void continueUse(String orderId, String imgName);

        //取消预约
        void cancelBook(String orderId);

        //临时车费
        void caculateFee(String lng, String lat, String orderId);

        //建立蓝牙连接还车
        void returnBicycleByBlueTooth(String lng, String lat, String address, String imgOrderId, String orderId);

        //判断是否在可还车区域内
        void isParkingArea(String lng, String lat, String orderId);

        //查找车辆
        void findBicycle(String orderId);

        //查询还车结果
        void checkOrderReturnResult(String orderId);

        //附近可用停车点
        void getParkingArea(String lng, String lat, String orderId);

        //建令查询车辆信息
        void getPowerLocationInfo(String orderId);

        //锁车第一个接口
        void closeLockFirst(String orderId,String bikeNo,String address,String imgName);

        //第二个接口
        void closeLockSecond(String lockId,String orderId);

        //锁车接口
        void closeLockThree(String lockId,String ascii,String mac,String type,String fireWareVersion,String hardWareVersion,String postid);

        //蓝牙上报接口
        void recordBluetoothInfo(String lockId,String ascii,String mac,String type,String mobileElec,String lockElec);
    }
}
