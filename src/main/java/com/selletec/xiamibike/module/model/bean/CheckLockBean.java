package com.selletec.xiamibike.module.model.bean;

/**
 * State of an order while its lock opens or closes.
 */
public class CheckLockBean {
    public String order_state;
    public int bicycle_status;
    public String order_sn;
    public String order_id;
}
