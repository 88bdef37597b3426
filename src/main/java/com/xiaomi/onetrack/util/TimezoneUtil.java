package com.xiaomi.onetrack.util;

import java.util.TimeZone;

/**
 * A time zone id as its offset from UTC in hours.
 */
public class TimezoneUtil {
    public static double format(String id) {
        return TimeZone.getTimeZone(id).getOffset(System.currentTimeMillis()) / 3600000.0;
    }
}
