package com.selletec.xiamibike.module.model.bean;

/**
 * Login or register answer.
 */
public class RegiestBean {
    public String token;
    public String user_id;
    public String mobile;
}
