package com.selletec.xiamibike.module.model.bean;

/**
 * About page (no screen reads it yet).
 */
public class AboutBean {
}
