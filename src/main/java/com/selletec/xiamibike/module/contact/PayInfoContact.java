/*
 * Pairs a presenter for unused coupons, Alipay and WeChat payments, payment info and order payment
 * with a view that has five success overloads and two fail overloads.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.CouponsBean;
import com.selletec.xiamibike.module.model.bean.PayBean;
import com.selletec.xiamibike.module.model.bean.PayInfoBean;
import com.selletec.xiamibike.module.model.bean.WxPayBean;
import com.selletec.xiamibike.module.model.bean.ZfbPayBean;

public interface PayInfoContact {
    interface View extends BaseView {
        void success(PayBean payBean);

        void success(CouponsBean couponsBean);
        void success(ZfbPayBean zfbPayBean);
        void success(WxPayBean wxPayBean);
        void success(PayInfoBean payInfoBean);

        void fail(String errorMsg);
        /**
         * This overloads fail with an extra int code, so a view can get either a plain message or
         * a message plus code.
         */
        void fail(String errorMsg,int code);
    }

    interface Presenter {
        void getUnUsedCouponsList(int pageIndex);

        void zfbPay(String totalMoney);
        void wxPay(String totalMoney);
        void getPayInfo(String orderId);

        /**
         * All six arguments are Strings, including couponsId and prepayment, and they must be
         * passed in this exact order.
         */
        void payMoney(String orderId, String couponsId, String payType, String platform,String post_id,String prepayment);
    }
}
