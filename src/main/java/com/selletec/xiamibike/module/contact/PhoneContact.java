/*
 * Pairs a presenter that requests a code or updates the phone number with a view that gets a
 * CodeBean, a String or an error message.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.CodeBean;

public interface PhoneContact {
    interface View extends BaseView {
        void success(CodeBean codeBean);

        void success(String data);

        void fail(String errorMsg);
    }

    interface Presenter {
        void getCode(String phone);

        /**
         * Takes the new phone, code, oldPhone and pwd as four Strings in that order.
         */
        void updatePhone(String phone, String code, String oldPhone,String pwd);
    }
}
