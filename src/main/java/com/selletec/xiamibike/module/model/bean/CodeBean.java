package com.selletec.xiamibike.module.model.bean;

/**
 * An SMS code was sent to mobile; valid for expire seconds.
 */
public class CodeBean {
    public String mobile;
    public int expire;
}
