/*
 * Pairs a presenter that loads one page of messages by an int pageIndex with a view that gets a
 * MessageBean or an error message.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.MessageBean;

public interface MessageContact {
    interface View extends BaseView {
        void success(MessageBean messageBean);

        void fail(String errorMsg);
    }

    interface Presenter {
        void getMessageList(int pageIndex);
    }
}
