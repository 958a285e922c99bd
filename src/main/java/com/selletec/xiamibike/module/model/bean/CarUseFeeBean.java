package com.selletec.xiamibike.module.model.bean;

/**
 * Fee so far of a ride, with the bike's battery and range.
 */
public class CarUseFeeBean {
    public String money;
    public String electric;
    public String mileage;
}
