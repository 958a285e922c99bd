package com.selletec.xiamibike.module.model.bean;

/**
 * A fault type to report.
 */
public class FaultTypeBean {
    public String fault_type_id;
    public String fault_type_name;
    public boolean isCheck;
}
