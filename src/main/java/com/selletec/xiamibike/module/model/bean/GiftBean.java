/*
 * Gift card number and amount, with int flags for expired and used.
 */
package com.selletec.xiamibike.module.model.bean;

/**
 * A gift card.
 */
public class GiftBean {
    public String card_sn;
    public String amount;
    public int is_expired;
    public int is_use;
}
