/*
 * Shared answer of the lock steps: BookInfoPresenter's closeLockFirst and closeLockSecond both
 * deliver this type to the view.
 */
package com.selletec.xiamibike.module.model.bean;

/**
 * Answer of an unlock or lock step.
 */
public class OpenLockBean {
    public String order_sn;
    public String bicycle_sn;
    public String lock_sn;
    public int control_type;
    public int control_result;
    public int result;
    public int bicycle_status;
    public int need_deposit;
    public String deposit;
    public int errorCode;
    public String msg;
}
