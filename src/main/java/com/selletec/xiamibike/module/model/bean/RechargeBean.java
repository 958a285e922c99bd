package com.selletec.xiamibike.module.model.bean;

/**
 * A recharge amount offer, e.g. "50元".
 */
public class RechargeBean {
    public String recharge_amount;
    public int present_coupons;
}
