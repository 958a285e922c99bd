/*
 * Pairs a presenter that asks for parking areas near a String longitude and latitude with a view
 * that gets a ParkAreaBean, a String or an error message.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.ParkAreaBean;

public interface DestinationContact {
    interface View extends BaseView {
        void success(ParkAreaBean bean);
        /**
         * Because it overloads success(ParkAreaBean), a null argument is ambiguous and needs a
         * cast.
         */
        void success(String bean);
        void fail(String errorMsg);
    }

    interface Presenter {
        void getParkingArea(String lng, String lat);
    }
}
