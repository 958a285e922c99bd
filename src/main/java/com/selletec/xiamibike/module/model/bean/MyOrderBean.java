/*
 * One page of ride history; each DataBean holds an order's id, number, amount and added time as
 * strings.
 */
package com.selletec.xiamibike.module.model.bean;

import java.util.List;

/**
 * A page of ride history.
 */
public class MyOrderBean {
    public List<DataBean> items;

    public static class DataBean {
        public String order_id;
        public String order_sn;
        public String order_amount;
        public String add_time;
    }
}
