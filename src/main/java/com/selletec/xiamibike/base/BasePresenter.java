package com.selletec.xiamibike.base;

import android.os.Bundle;

/**
 * Base of the presenters: holds the view between attachView and detachView; callbacks answer the
 * view only while isAttach().
 */
public abstract class BasePresenter<V extends BaseView> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public boolean isAttach() {
        return mView != null;
    }

    public abstract void onCreate();

    public abstract void onSaveInstanceState(Bundle outState);
}
