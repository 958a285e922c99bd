/*
 * Pairs a presenter for recharging, Alipay and WeChat payments by orderId, and the recharge list
 * with a view that has success overloads for DepositBean, ZfbPayBean, WxPayBean and a List of
 * RechargeBean.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.DepositBean;
import com.selletec.xiamibike.module.model.bean.RechargeBean;
import com.selletec.xiamibike.module.model.bean.WxPayBean;
import com.selletec.xiamibike.module.model.bean.ZfbPayBean;

import java.util.List;

public interface RechargeContact {
    interface View extends BaseView {
        void success(DepositBean depositBean);

        void success(ZfbPayBean zfbPayBean);

        void success(WxPayBean wxPayBean);

        /**
         * Overloads success with a List parameter, so a null argument needs a cast to pick it.
         */
        void success(List<RechargeBean> list);

        void fail(String errorMsg);
    }

    interface Presenter {
        void recharge(String rechargeId);

        void zfbPay(String orderId);

        void wxPay(String orderId);

        void getRechargeList();
    }
}
