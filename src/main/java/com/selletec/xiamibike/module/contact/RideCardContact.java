/*
 * Pairs a presenter for ride coupons, ride cards, Alipay and WeChat payments and month-card lookup
 * with a view that has five success overloads. The overloads take DepositBean, ZfbPayBean,
 * WxPayBean, PayBean and RideCardBean.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.DepositBean;
import com.selletec.xiamibike.module.model.bean.PayBean;
import com.selletec.xiamibike.module.model.bean.RideCardBean;
import com.selletec.xiamibike.module.model.bean.WxPayBean;
import com.selletec.xiamibike.module.model.bean.ZfbPayBean;

public interface RideCardContact {
    interface View extends BaseView {
        void success(DepositBean depositBean);

        void success(ZfbPayBean zfbPayBean);

        void success(WxPayBean wxPayBean);

        void success(PayBean payBean);

        void success(RideCardBean rideCardBean);

        void fail(String errorMsg);
    }

    interface Presenter {
        void rideCouponsBuy(String item,String timeType);

        void rideCardBuy(String item,String payType);

        void zfbPay(String orderId);

        void wxPay(String orderId);

        /**
         * Has the same signature as getMonthCard in RenewalContact.
         */
        void getMonthCard(String adjustType,String platform);
    }
}
