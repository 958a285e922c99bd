/*
 * One page of wallet records; each DataBean holds a record's type, payment name, amount and added
 * time as strings.
 */
package com.selletec.xiamibike.module.model.bean;

import java.util.List;

/**
 * A page of wallet records.
 */
public class WalletDetailBean {
    public List<DataBean> items;

    public static class DataBean {
        public String deposit_type;
        public String pdl_payment_name;
        public String pdl_available_amount;
        public String pdl_add_time;
    }
}
