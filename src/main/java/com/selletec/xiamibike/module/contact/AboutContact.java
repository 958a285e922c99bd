/*
 * Pairs a view that receives either an AboutBean or an error message with a presenter whose only
 * request, getAbout, takes no arguments.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.AboutBean;

public interface AboutContact {
    interface View extends BaseView {
        void success(AboutBean aboutBean);

        void fail(String errorMsg);
    }

    interface Presenter {
        void getAbout();
    }
}
