/*
 * Pairs a presenter that submits a real name, ID and image list as three Strings with a view that
 * gets a String result or an error message.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;

public interface SubmitContact {
    interface View extends BaseView {
        void success(String data);

        void fail(String errorMsg);
    }

    interface Presenter {
        void identityVerify(String realName, String id, String imgList);
    }
}
