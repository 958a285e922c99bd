package com.selletec.xiamibike.base;

/**
 * What every screen offers its presenter: a busy indicator.
 */
public interface BaseView {
    void showDialog();

    void hideDialog();
}
