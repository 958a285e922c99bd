/*
 * Pairs a presenter that loads one page of orders by an int pageIndex with a view that gets a
 * MyOrderBean or an error message.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.MyOrderBean;

public interface MyOrderContact {
    interface View extends BaseView {
        void success(MyOrderBean myOrderBean);

        void fail(String errorMsg);
    }

    interface Presenter {
        void getOrderList(int pageIndex);

    }
}
