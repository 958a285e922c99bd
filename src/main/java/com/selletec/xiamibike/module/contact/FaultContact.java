/*
 * Pairs a presenter that loads fault types or reports a fault with a view that gets a list of
 * FaultTypeBean, a String or a ReportFaultBean. Errors arrive as a message.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.FaultTypeBean;
import com.selletec.xiamibike.module.model.bean.ReportFaultBean;

import java.util.List;

public interface FaultContact {
    interface View extends BaseView {
        void success(List<FaultTypeBean> list);

        void success(String data);

        void success(ReportFaultBean reportFaultBean);

        void fail(String errorMsg);
    }

    interface Presenter {
        void getFaultTypeList();

        /**
         * All six arguments are Strings, including images and the lng and lat coordinates, so
         * their format rests entirely with the caller and implementation.
         */
        void reportFault(String logId,String faultType,String faultDescription,String images,String lng,String lat);
    }
}
