/*
 * Declares the view and presenter for deposits, Alipay and WeChat payment requests, deposit cards
 * and recharge options. The view gets a separate callback for each result type, and the
 * presenter's requests take String identifiers and return nothing. Four success overloads take
 * single beans and a fifth takes a List, so a null argument needs a cast.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.DepositBean;
import com.selletec.xiamibike.module.model.bean.DepositCardBean;
import com.selletec.xiamibike.module.model.bean.PayBean;
import com.selletec.xiamibike.module.model.bean.RechargeBean;
import com.selletec.xiamibike.module.model.bean.WxPayBean;
import com.selletec.xiamibike.module.model.bean.ZfbPayBean;

import java.util.List;

public interface DepositContact {

    interface View extends BaseView {
        void success(DepositBean depositBean);

        void success(ZfbPayBean zfbPayBean);

        void success(WxPayBean wxPayBean);

        void success(List<DepositCardBean> list);

        /**
         * This must not be another success overload: success(List<DepositCardBean>) already
         * exists, and both would erase to the same List parameter, which Java rejects.
         */
        void rechargesuccess(List<RechargeBean> list);

        void success(PayBean payBean);

        void fail(String errorMsg);
    }

    interface Presenter {
        void deposit(String walletType);

        void zfbPay(String adjustType);

        void wxPay(String adjustType);

        /**
         * Both item and payType are passed as plain Strings, so any checking of their values
         * happens in the implementation.
         */
        void chargingAndCard(String item,String payType);

        void getCardList();

        void getRechargeList();

        void depositCardBuy(String orderId);

        void zhima();
    }
}
