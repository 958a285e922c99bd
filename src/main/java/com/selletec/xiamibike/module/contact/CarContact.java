/*
 * Pairs a presenter that loads car info by order and String coordinates, or loads an article page,
 * with a view that gets a CarBean, an ArticleBean or an error message.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.ArticleBean;
import com.selletec.xiamibike.module.model.bean.CarBean;

public interface CarContact {
    interface View extends BaseView {
        void success(CarBean carBean);

        /**
         * This overload of success is chosen by static type. A null argument needs a cast to pick
         * between CarBean and ArticleBean.
         */
        void success(ArticleBean articleBean);

        void fail(String errorMsg);
    }

    interface Presenter {
        void getCarInfo(String orderId, String lng, String lat);

        void getArticle(String scene, String index, String pageSize);
    }
}
