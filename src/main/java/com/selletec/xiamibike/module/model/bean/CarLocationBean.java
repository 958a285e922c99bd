package com.selletec.xiamibike.module.model.bean;

/**
 * A bike's battery and position.
 */
public class CarLocationBean {
    public String electric;
    public double lat;
    public double lng;
}
