/*
 * Pairs a presenter that submits a real name and ID card number with a view whose failure callback
 * also carries an int code beside the message.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;

public interface RealNameContact {
    interface View extends BaseView {
        void success(String data);

        void fail(String errorMsg,int code);
    }

    interface Presenter {
        void identity(String realName, String idCardNo);
    }
}
