/*
 * Uses the same five-String complaint request as AdvContact, and its view receives a String
 * message or an error message.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;

public interface ComplaintContact {
    interface View extends BaseView {
        void success(String message);

        void fail(String errorMsg);
    }

    interface Presenter {
        void complaint(String orderId, String type, String content, String phone, String imgList);
    }
}
