package com.selletec.xiamibike.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money helpers: amounts arrive from the server as strings and are shown rounded.
 */
public class DoubleUtils {

    /**
     * An empty or unreadable amount counts as 0.
     */
    public static double String2Double(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Rounds half up to the given number of decimals, e.g. keepDecimal(3.456, 2) = 3.46.
     */
    public static double keepDecimal(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
