package com.selletec.xiamibike.module.model.bean;

/**
 * Bluetooth key of a Tbit lock.
 */
public class TbtKeyBean {
    public String data;
}
