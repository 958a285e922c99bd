/*
 * Pairs a presenter for user info, wallet info, gift cards and deposit return with a view that
 * gets a UserBean, WalletBean, GiftBean or CashApplyBean through success overloads.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.CashApplyBean;
import com.selletec.xiamibike.module.model.bean.GiftBean;
import com.selletec.xiamibike.module.model.bean.UserBean;
import com.selletec.xiamibike.module.model.bean.WalletBean;

public interface PersonCenterContact {
    interface View extends BaseView {
        void success(UserBean userBean);

        void success(WalletBean walletBean);

        void success(GiftBean giftBean);

        /**
         * This is the only String-taking success callback. It is named separately rather than
         * overloading success.
         */
        void useCardsuccess(String message);

        void success(CashApplyBean cashApplyBean);

        void fail(String errorMsg);
    }

    interface Presenter {
        void getUserInfo();

        void getWalletInfo();

        void getGiftCardInfo(String type);

        void useGiftCard(String type);

        void returnDeposit();
    }
}
