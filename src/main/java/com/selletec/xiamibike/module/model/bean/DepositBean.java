package com.selletec.xiamibike.module.model.bean;

/**
 * A payment order to pay by Alipay or WeChat.
 */
public class DepositBean {
    public String pdr_sn;
}
