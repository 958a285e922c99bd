package com.selletec.xiamibike.module.model.bean;

/**
 * Message detail (no screen reads it).
 */
public class MessageDetailBean {
}
