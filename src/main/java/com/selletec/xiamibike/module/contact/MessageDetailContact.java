/*
 * Pairs a presenter that loads one message by a String messageId with a view that gets a
 * MessageDetailBean or an error message.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.MessageDetailBean;

public interface MessageDetailContact {
    interface View extends BaseView {
        void success(MessageDetailBean messageDetailBean);

        void fail(String errorMsg);
    }

    interface Presenter {
        void getMessageDetail(String messageId);
    }
}
