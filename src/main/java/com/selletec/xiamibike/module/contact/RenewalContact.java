/*
 * Pairs a presenter that loads the month card by adjustType and platform with a view that gets a
 * RideCardBean or an error message.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.RideCardBean;

public interface RenewalContact {
    interface View extends BaseView {
        void success(RideCardBean rideCardBean);

        void fail(String errorMsg);
    }

    interface Presenter {
        void getMonthCard(String adjustType,String platform);
    }
}
