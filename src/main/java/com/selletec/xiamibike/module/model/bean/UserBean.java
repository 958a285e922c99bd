/*
 * Profile text, int flags for verification, deposit and cards, and the deposit and available
 * balance as strings.
 */
package com.selletec.xiamibike.module.model.bean;

/**
 * The user's profile and account flags.
 */
public class UserBean {
    public String mobile;
    public String nickname;
    public String avatar;
    public int verify_state;
    public int is_verifing;
    public int deposit_state;
    public int deposit_free;
    public int has_deposit_card;
    public int is_need_deposit_card;
    public int has_riding_card;
    public int after_days;
    public String deposit;
    public String available_deposit;
}
