/*
 * Declares the view and presenter for unlocking. The presenter sends a direct open request, a
 * result check, a three-call open sequence, a Bluetooth info report, a Bluetooth key request and a
 * Bluetooth-return open. The view gets success overloads, step callbacks, step failures and a key
 * callback. Only firstStepFail carries an int code.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.CheckLockBean;
import com.selletec.xiamibike.module.model.bean.OpenLockBean;
import com.selletec.xiamibike.module.model.bean.TbtKeyBean;

public interface OpenLockContact {
    interface View extends BaseView {
        void success(OpenLockBean openLockBean);

        void success(CheckLockBean checkLockBean);

        void firstStepSuccess(OpenLockBean openLockBean);

        void secondStepSuccess(OpenLockBean openLockBean);

        /**
         * Here the third step reports an OpenLockBean, while the matching callback in
         * BookInfoContact takes a ReturnBean.
         */
        void threeStepSuccess(OpenLockBean openLockBean);

        /**
         * The int code beside the message lets a view branch on the first step's failure kind.
         */
        void firstStepFail(String errorMsg,int code);

        void secondStepFail(String errorMsg);

        void threeStepFail(String errorMsg);

        void fail(String errorMsg);

        //获取蓝牙秘钥
        void getKeySuccess(TbtKeyBean tbtKeyBean);
    }

    interface Presenter {
        /**
         * Shares its parameter list (lockId, lockNo, address) with openLockByBlueToothReturn, so
         * the two are told apart only by name.
         */
        void openLock(String lockId, String lockNo, String address);

        void checkOrderOpenResult(String orderId);

        //开锁第一个接口
        void openLockFirst(String lockId,String bikeNo,String address);

        //第二个接口
        void openLockSecond(String lockId,String orderId);

        //第三个接口
        void openLockThree(String lockId,String ascii,String mac,String version,String fireWareVersion,String hardWareVersion,String posttime);

        //蓝牙上报接口
        void recordBluetoothInfo(String lockId,String ascii,String mac,String type,String mobileElec,String lockElec);

        //获取蓝牙秘钥
        void getBelKey(String lockNo);

        void openLockByBlueToothReturn(String lockId,String lockNo,String address);


    }
}
