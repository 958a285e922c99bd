package com.selletec.xiamibike.module.model.bean;

/**
 * The user's open order (type 1) or booking (type 2); type 0 none.
 */
public class CurrentOrderBean {
    public int type;
    public int order_state;
    public String order_sn;
    public String order_id;
    public String bicycle_sn;
    public String lock_sn;
    public int control_type;
    public int y_end_time;
    public int now_time;
}
