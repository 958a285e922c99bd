package com.selletec.xiamibike.common;

/**
 * Server address: setting xiamibike.api.url, by default the backend stand-in on this machine.
 */
public class ApiConstant {
    public static String API_BASE_URL = System.getProperty("xiamibike.api.url", "http://127.0.0.1:18080/");
}
