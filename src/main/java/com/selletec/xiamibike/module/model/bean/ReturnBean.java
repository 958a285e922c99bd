package com.selletec.xiamibike.module.model.bean;

/**
 * State of an order after the return step ("-4" waiting for payment).
 */
public class ReturnBean {
    public String order_state;
    public String order_sn;
    public String order_id;
}
