/*
 * Loads a finished ride's detail, loads the tags a rating may use, and sends the rating, all
 * through a UserModel made in onCreate, which must run first. All three answers end in the view's
 * success or fail. Because success is shared, the view tells the order bean, the tag list and the
 * rating's message text apart by the object it gets. Answers are dropped when isAttach() is false.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.base.NoDataModel;
import com.selletec.xiamibike.module.contact.MyOrderDetailContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.CommentBean;
import com.selletec.xiamibike.module.model.bean.OrderDetailBean;

import java.util.List;

/**
 * A finished ride's bill and its rating.
 */
public class MyOrderDetailPresenter extends BasePresenter<MyOrderDetailContact.View> implements MyOrderDetailContact.Presenter {
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void getOrderDetail(String orderId) {
        userModel.getOrderDetail(orderId, new DataCallback<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.fail(msg);
                }
            }
        });
    }

    @Override
    public void getCommentTags() {
        // The tags arrive as a List<CommentBean> and are passed on as they are.
        userModel.getCommentTags(new DataCallback<List<CommentBean>>() {
            @Override
            public void onSuccess(List<CommentBean> bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.fail(msg);
                }
            }
        });
    }

    @Override
    public void addCommentLog(String orderId, String combIds, String remark, String integration) {
        // orderId, combIds, remark and integration go on unchanged; nothing here checks them.
        userModel.addCommentLog(orderId, combIds, remark, integration, new DataCallback<NoDataModel>() {
            @Override
            public void onSuccess(NoDataModel bean) {
                if (isAttach()) {
                    // Only the reply's message text reaches the view; the NoDataModel itself is
                    // not passed on.
                    mView.success(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.fail(msg);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
