/*
 * Pairs a presenter that loads an article page by scene, index and pageSize (all Strings) with a
 * view that gets an ArticleBean or an error message.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.ArticleBean;

public interface MyWebContact {
    interface View extends BaseView {
        void success(ArticleBean articleBean);

        void fail(String errorMsg);
    }

    interface Presenter {
        void getArticle(String scene, String index, String pageSize);
    }
}
