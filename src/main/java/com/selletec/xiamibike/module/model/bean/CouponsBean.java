/*
 * One page of coupons as a list of DataBean entries; CouponsPresenter returns both the unused and
 * the past lists in this shape.
 */
package com.selletec.xiamibike.module.model.bean;

import java.util.List;

/**
 * A page of coupons.
 */
public class CouponsBean {
    public List<DataBean> items;

    public static class DataBean {
        public String coupon_id;
        public String coupon_type;
        public float number;
        public String unit;
        public String description;
        public String failure_time;
        public boolean used;
    }
}
