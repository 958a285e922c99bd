/*
 * Pairs a presenter that loads order details, loads comment tags or adds a comment with a view
 * that has three success overloads: OrderDetailBean, a List of CommentBean and String.
 */
package com.selletec.xiamibike.module.contact;

import com.selletec.xiamibike.base.BaseView;
import com.selletec.xiamibike.module.model.bean.CommentBean;
import com.selletec.xiamibike.module.model.bean.OrderDetailBean;

import java.util.List;

public interface MyOrderDetailContact {
    interface  View extends BaseView  {
        void success(OrderDetailBean orderDetailBean);

        void success(List<CommentBean> commentTags);

        /**
         * Because success has three overloads, calling it with null needs a cast to choose among
         * them.
         */
        void success(String result);

        void fail(String msg);
    }

    interface Presenter  {
        void getOrderDetail(String orderId);
        void getCommentTags();
        void addCommentLog(String orderId,String combIds,String remark,String integration);
    }
}
