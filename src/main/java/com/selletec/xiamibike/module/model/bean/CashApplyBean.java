package com.selletec.xiamibike.module.model.bean;

/**
 * Answer of a deposit refund (errorCode 101 open order, 102 unpaid order).
 */
public class CashApplyBean {
    public int need_apply;
    public int errorCode;
    public String msg;
}
