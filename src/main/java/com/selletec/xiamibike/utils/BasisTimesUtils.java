package com.selletec.xiamibike.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds for the list screens, in the device's time zone.
 */
public class BasisTimesUtils {

    /** e.g. "2024-05-01 08:30" */
    public static String getStringTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** e.g. "08:30" */
    public static String getStringTimeHourMinute(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
