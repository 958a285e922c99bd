/*
 * Declares the view and presenter for the main map screen. The presenter sends requests for nearby
 * cars, car and booking info, user and current-order data, version checks, ads, articles, parking
 * checks, Bluetooth reports, lock steps and file downloads. The view has one callback per result
 * type, including download progress. Many success overloads differ only by argument type, so a
 * null argument must be cast.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.AdvBean;
import com.selletec.xiamibike.module.model.bean.ArticleBean;
import com.selletec.xiamibike.module.model.bean.CarBean;
import com.selletec.xiamibike.module.model.bean.CheckLockBean;
import com.selletec.xiamibike.module.model.bean.CurrentOrderBean;
import com.selletec.xiamibike.module.model.bean.OpenLockBean;
import com.selletec.xiamibike.module.model.bean.ParkAreaBean;
import com.selletec.xiamibike.module.model.bean.ReturnBean;
import com.selletec.xiamibike.module.model.bean.UserBean;
import com.selletec.xiamibike.module.model.bean.VersionBean;

import java.io.File;
import java.util.List;

public interface MainContact {
    interface View extends BaseView {
        /**
         * success(List<CarBean>) and success(CarBean) coexist because a List and a single bean are
         * distinct parameter types.
         */
        void success(List<CarBean> carBeans);

        void success(UserBean userBean);

        void success(CheckLockBean checkLockBean);

        void success(CurrentOrderBean currentOrderBean);

        void success(CarBean carBean);

        void advSuccess(AdvBean advBean);

        void success(ParkAreaBean parkAreaBean);

        void fail(String errorMsg);

        /**
         * This is a second error callback next to fail, so a view can handle parking errors on
         * their own.
         */
        void parkfail(String errorMsg);

        //有预约信息时获取车辆信息
        void bookSuccess(CarBean carBean);

        void success(ArticleBean articleBean);

        //获取安卓升级信息
        void success(VersionBean versionBean);

        //第二个接口
        void secondStepSuccess(OpenLockBean openLockBean);

        //锁车接口
        void threeStepSuccess(ReturnBean returnBean);

        //下载文件
        void success(File file);

        /**
         * Alone among the failure callbacks here, it carries an int code next to the message.
         */
        void bookFail(String errorMsg,int code);

        void secondStepFail(String errorMsg);

        void threeStepFail(String errorMsg);

        /**
         * current is an int while totle is a long, so values above Integer.MAX_VALUE can be passed
         * only as the total.
         */
        void progress(int current,long totle);


    }

    /**
     * getCarList and getAdvImg both take advImg and adv_rand, and getCarList also takes
     * coordinates and an orderId, all as Strings.
     */
    interface Presenter {
        //获取附近车辆信息
        void getCarList(String lng, String lat, String advImg, String adv_rand, String orderId);

        //根据车辆id获取车辆价格信息
        void getCarInfo(String orderId, String lng, String lat);

        //有预约信息时获取车辆信息
        void bookCar(String orderId, String lng, String lat);

        //蓝牙上报接口
        void recordBluetoothInfo(String lockId,String ascii,String mac,String type,String mobileElec,String lockElec);

        //查询还车结果
        void checkOrderReturnResult(String orderId);

        //获取用户信息
        void getUserInfo();

        //当前订单信息获取
        void currentOrder();

        //获取安卓升级信息
        void checkVersion();

        //获取Adv图片
        void getAdvImg(String advImg, String adv_rand);

        //查找车辆
        void findBicycle(String orderId);

        //锁车接口
        void closeLockThree(String lockId,String ascii,String mac,String type,String fireWareVersion,String hardWareVersion,String postid);

        //文章列表
        void getArticle(String scene, String index, String pageSize);

        //下载文件
        void downLoadFile(String loadUrl, String type, String fileName);

        //判断当前车辆是否在停车点内
        void getParkingArea(String lng, String lat, String orderId);

        /**
         * Has the same lockId and orderId signature as closeLockSecond in BookInfoContact.
         */
        void closeLockSecond(String lockId,String orderId);
    }
}
