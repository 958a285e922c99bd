/*
 * Fetches a bike's details by position and number, and a fee article by scene, through one
 * UserModel created in onCreate. Each answer goes to the view's success overload for its type and
 * each failure to fail, but only while isAttach() returns true.
 */
package com.selletec.xiamibike.module.presenter;

import android.os.Bundle;

import com.selletec.xiamibike.base.BasePresenter;
import com.selletec.xiamibike.base.DataCallback;
import com.selletec.xiamibike.module.contact.CarContact;
import com.selletec.xiamibike.module.model.UserModel;
import com.selletec.xiamibike.module.model.bean.ArticleBean;
import com.selletec.xiamibike.module.model.bean.CarBean;

/**
 * Bike look-up by number and the fee article for the bike info and code entry screens.
 */
public class CarPresenter extends BasePresenter<CarContact.View> implements CarContact.Presenter {
    /**
     * Null until onCreate runs; a request before it throws a NullPointerException.
     */
    UserModel userModel;

    @Override
    public void onCreate() {
        userModel = new UserModel();
    }

    @Override
    public void getCarInfo(String lat, String lng, String bicycle_sn) {
        // Callers pass (lat, lon, bicycle_sn), whatever the contract's parameter names say.
        userModel.getCarInfo(lat, lng, bicycle_sn, new DataCallback<CarBean>() {
            @Override
            public void onSuccess(CarBean bean) {
                if (isAttach()) {
                    mView.success(bean);
                }
            }

            // Failures of both requests share fail, so the view gets only the message, not
            // errCode.
            @Override
            public void onFailure(String msg, int errCode) {
                if (isAttach()) {
                    mView.fail(msg);
                }
            }
        });
    }

    @Override
    public void getArticle(String lat, String lng, String scene) {
        // CarInfoActivity passes (lat, lon, "9"): only the scene picks the article.
        userModel.getArticle(scene, new DataCallback<ArticleBean>() {
            // The article reaches the view as an ArticleBean, whose content is HTML.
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
