/*
 * Pairs a presenter that loads one page of wallet details by an int page with a view that gets a
 * WalletDetailBean or an error message.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.WalletDetailBean;

public interface WalletDetailContact {
    interface  View extends BaseView  {
        void success(WalletDetailBean walletDetailBean);
        void fail(String msg);
    }

    interface Presenter  {
        void getWalletDetail(int page);
    }
}
