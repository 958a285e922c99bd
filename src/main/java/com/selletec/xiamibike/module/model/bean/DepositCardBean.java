package com.selletec.xiamibike.module.model.bean;

/**
 * A membership (deposit) card offer.
 */
public class DepositCardBean {
    public String rule_id;
    public String rule_name;
    public String rule_sale_amount;
}
