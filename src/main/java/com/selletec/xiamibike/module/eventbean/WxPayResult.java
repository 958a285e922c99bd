package com.selletec.xiamibike.module.eventbean;

/**
 * WeChat Pay result posted on EventBus: error_code 0 paid, -2 cancelled, else failed.
 */
public class WxPayResult {
    public int error_code;

    public WxPayResult(int error_code) {
        this.error_code = error_code;
    }
}
