/*
 * Pairs a presenter for requesting a code by phone, registering and logging in with a view that
 * gets a CodeBean, a RegiestBean or an error message.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.CodeBean;
import com.selletec.xiamibike.module.model.bean.RegiestBean;

public interface LoginContact {
    interface View extends BaseView {
        void success(CodeBean codeBean);

        void success(RegiestBean regiestBean);

        /**
         * It takes the same RegiestBean as success(RegiestBean), so it needs a different name.
         * That name lets a view keep the two results apart.
         */
        void loginsuccess(RegiestBean regiestBean);

        void fail(String errorMsg);
    }

    interface Presenter {
        void getCode(String phone);

        /**
         * Takes four Strings in a fixed order, with referCode last, and nothing marks which of
         * them may be empty.
         */
        void register(String phone, String code,String passWord,String referCode);

        void login(String phone, String code);
    }
}
