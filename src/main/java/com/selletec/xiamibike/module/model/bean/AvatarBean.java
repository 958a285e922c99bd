package com.selletec.xiamibike.module.model.bean;

/**
 * The stored avatar address.
 */
public class AvatarBean {
    public String avatar;
}
