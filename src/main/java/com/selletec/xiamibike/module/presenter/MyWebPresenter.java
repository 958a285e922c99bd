/*
 * Fetches one article by scene through a UserModel made in onCreate, which must run first. It
 * hands the ArticleBean or the error text to the view while isAttach() is true.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.module.contact.MyWebContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.ArticleBean;

/**
 * Help and rule articles, chosen by their type.
 */
public class MyWebPresenter extends BasePresenter<MyWebContact.View> implements MyWebContact.Presenter {
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    /**
     * index and pageSize are never sent, so whatever values the caller passes make no difference.
     */
    @Override
    public void getArticle(String scene, String index, String pageSize) {
        // Only the scene (the screen's type extra) picks the article.
        userModel.getArticle(scene, new DataCallback<ArticleBean>() {
            @Override
            public void onSuccess(ArticleBean bean) {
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

    /**
     * Writes nothing to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
