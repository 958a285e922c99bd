/*
 * Holds one bike as filled by the UserModel calls of BookInfoPresenter and CarPresenter: its
 * identity and lock, position and battery, its fee rule, and any booking or ride order on it.
 * Being Serializable, a whole CarBean can be put into an Intent or Bundle extra.
 */
package com.selletec.xiamibike.module.model.bean;

import java.io.Serializable;

/**
 * A bike with its fee rule, booking and ride values.
 */
public class CarBean implements Serializable {
    public String bicycle_sn;
    public String lock_sn;
    public int control_type;
    public int region_id;
    public String electric;
    public String mileage;
    public double lat;
    public double lng;
    public int type;
    public String start_fare;
    public int interval_time;
    public int first_minute;
    public double first_minute_amount;
    public double second_minute_amount;
    public String order_sn;
    public int order_state;
    public String amount;
    public int start_time;
    public int now_time;
    public int y_end_time;
}
