/*
 * Balance as a string, deposit and deposit-card flags as ints, deposit_card_num as a string.
 */
package com.selletec.xiamibike.module.model.bean;

/**
 * Balance (available_deposit) and deposit state.
 */
public class WalletBean {
    public String available_deposit;
    public int deposit_state;
    public int deposit_free;
    public int has_deposit_card;
    public int deposit_card_type;
    public String deposit_card_num;
}
