package com.selletec.xiamibike.module.model.bean;

/**
 * Answer of a payment: type 1 paid, else pay pdr_sn by Alipay or WeChat.
 */
public class PayBean {
    public int type;
    public String pdr_sn;
    public String order_id;
}
