/*
 * One finished order: distance, times and the amount parts as strings, start and end positions as
 * doubles, plus comment state and integration. The amounts are strings, so any sum needs them
 * parsed first.
 */
package com.selletec.xiamibike.module.model.bean;

/**
 * A finished order for the end-of-ride screen.
 */
public class OrderDetailBean {
    public String order_id;
    public String order_sn;
    public String bicycle_sn;
    public int order_state;
    public String distance;
    public String start_time;
    public String end_time;
    public String riding_amount;
    public String move_amount;
    public String mileage_amount;
    public String coupon_amount;
    public String order_amount;
    public double start_lat;
    public double start_lng;
    public double end_lat;
    public double end_lng;
    public int is_comment;
    public String comment_remark;
    public int integration;
}
