/*
 * Image, link and title of one advert, each a plain string.
 */
package com.selletec.xiamibike.module.model.bean;

/**
 * Home-screen advert.
 */
public class AdvBean {
    public String adv_img;
    public String adv_url;
    public String adv_title;
}
