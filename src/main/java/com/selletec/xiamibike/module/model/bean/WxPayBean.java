/*
 * The fields of a WeChat Pay request. The JSON key package is a Java keyword, so SerializedName
 * maps it onto packageValue.
 */
package com.selletec.xiamibike.module.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat Pay request of a payment order.
 */
public class WxPayBean {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public @SerializedName("package") String packageValue;
    public String sign;
}
