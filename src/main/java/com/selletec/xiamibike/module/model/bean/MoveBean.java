package com.selletec.xiamibike.module.model.bean;

/**
 * Whether a position lies outside the parking areas (need_move "1").
 */
public class MoveBean {
    public String need_move;
    public String title;
    public String msg;
}
