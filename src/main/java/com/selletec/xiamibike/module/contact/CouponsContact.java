/*
 * Pairs a presenter for paged unused-coupon and coupon-history lists with a view whose single
 * success callback takes a CouponsBean.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.CouponsBean;

public interface CouponsContact {

    interface View extends BaseView {
        void success(CouponsBean couponsBean);

        void fail(String errorMsg);
    }

    interface Presenter {
        /**
         * The View has only one success callback, so if both list requests report through it, the
         * view needs its own state to know which list arrived.
         */
        void getUnUsedCouponsList(int pageIndex);

        void getHistoryCouponsList(int pageIndex);
    }
}
