/*
 * Pairs a presenter that searches parking areas by address name with a view that gets a List of
 * AddressBean or an error message.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.AddressBean;

import java.util.List;

public interface SearchContact {
    interface View extends BaseView {
        void success(List<AddressBean> bean);

        void fail(String errorMsg);
    }

    interface Presenter {
        void searchParkArea(String addressName);
    }
}
