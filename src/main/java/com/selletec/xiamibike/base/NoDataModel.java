package com.selletec.xiamibike.base;

/**
 * Answer of a request that returns no data: only the server's message.
 */
public class NoDataModel {
    private final String msg;

    public NoDataModel(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
