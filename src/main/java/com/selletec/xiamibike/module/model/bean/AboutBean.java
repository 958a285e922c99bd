package com.selletec.xiamibike.module.model.bean;

/**
 * About page (no screen reads it).
 */
public class AboutBean {
}
