package com.selletec.xiamibike.module.model.bean;

/**
 * Alipay order string (statement) of a payment order.
 */
public class ZfbPayBean {
    public String body;
    public String statement;
}
