package com.selletec.xiamibike.utils;

import java.util.Locale;

public class TimeUtils {

    /**
     * The ride time between two epoch-second stamps as "HH:mm:ss", the format of the ride clock;
     * e.g. 3725 s gives "01:02:05". An unreadable stamp gives "00:00:00".
     */
    public static String duration(String start_time, String end_time) {
        long seconds;
        try {
            seconds = Math.max(0, Long.parseLong(end_time.trim()) - Long.parseLong(start_time.trim()));
        } catch (RuntimeException e) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
