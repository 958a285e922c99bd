package com.selletec.xiamibike.module.model.bean;

/**
 * A kept fault report.
 */
public class ReportFaultBean {
    public String report_id;
}
