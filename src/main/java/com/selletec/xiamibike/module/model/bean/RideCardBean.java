/*
 * Ride-card offers of one region: a has_riding_card flag, available_deposit, and a data list whose
 * amount, time_length and number are strings.
 */
package com.selletec.xiamibike.module.model.bean;

import java.util.List;

/**
 * Ride-card offers of the region.
 */
public class RideCardBean {
    public int has_riding_card;
    public String region_name;
    public String available_deposit;
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String title;
        public String amount;
        public String time_length;
        public String number;
    }
}
