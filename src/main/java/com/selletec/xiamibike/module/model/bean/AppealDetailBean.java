package com.selletec.xiamibike.module.model.bean;

/**
 * Appeal detail (no screen reads it).
 */
public class AppealDetailBean {
}
