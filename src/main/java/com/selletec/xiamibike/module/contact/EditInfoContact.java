/*
 * Pairs a presenter that submits a new name with a view that gets a String result or an error
 * message.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;

public interface EditInfoContact {
    interface View extends BaseView {
        void success(String data);

        void fail(String errorMsg);
    }

    interface Presenter {
        void editName(String name);
    }
}
