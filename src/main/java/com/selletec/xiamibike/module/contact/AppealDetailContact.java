/*
 * Pairs a view that receives an AppealDetailBean or an error message with a presenter that asks
 * for one appeal's details by its String appealId.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.AppealDetailBean;

public interface AppealDetailContact {
    interface View extends BaseView {
        void success(AppealDetailBean appealDetailBean);

        void fail(String errorMsg);
    }

    interface Presenter {
        void getAppealDetail(String appealId);
    }
}
