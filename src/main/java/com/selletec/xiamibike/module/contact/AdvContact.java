/*
 * Pairs a view that gets a String result or an error message with a presenter whose single
 * complaint request takes five Strings, ending with imgList.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;

public interface AdvContact {
    interface View extends BaseView {
        void success(String complaintBean);

        void fail(String errorMsg);
    }

    interface Presenter {
        void complaint(String orderId, String type, String content, String phone, String imgList);
    }
}
