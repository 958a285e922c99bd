package com.selletec.xiamibike.module.model.bean;

/**
 * Latest app version; url is relative to the API address.
 */
public class VersionBean {
    public int version_code;
    public String version_name;
    public String url;
    public String content;
}
