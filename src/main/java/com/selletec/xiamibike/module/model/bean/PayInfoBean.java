/*
 * A ride's bill: riding_amount and move_amount arrive as floats while the mileage, deposit and
 * order amounts are strings, so combining them needs the strings parsed.
 */
package com.selletec.xiamibike.module.model.bean;

/**
 * The bill of a ride waiting for payment.
 */
public class PayInfoBean {
    public String order_sn;
    public String order_id;
    public String bicycle_sn;
    public String distance;
    public String start_time;
    public String end_time;
    public float riding_amount;
    public float move_amount;
    public String mileage_amount;
    public int coupon_num;
    public String available_deposit;
    public String is_riding_after_pay;
    public String order_amount;
}
