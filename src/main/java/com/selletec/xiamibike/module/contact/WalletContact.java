/*
 * Pairs a presenter for deposit return, wallet info and deposit applications with a view that has
 * success overloads for CashApplyBean, String and WalletBean.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.CashApplyBean;
import com.selletec.xiamibike.module.model.bean.WalletBean;

public interface WalletContact {
    interface View extends BaseView {
        void success(CashApplyBean cashApplyBean);

        void success(String successData);

        void success(WalletBean walletBean);

        void fail(String errorMsg);
    }

    interface Presenter {
        void returnDeposit();

        void getWalletInfo();

        /**
         * Takes type, amount and describes as Strings, so the amount's numeric format is not fixed
         * here.
         */
        void submitDepositApply(String type, String amount,String describes);

        void returnDepositFree();
    }
}
