/*
 * Formats the current moment as an HTTP-style date string in GMT, with English day and month
 * names.
 */
package com.garvolio.tss.restapi.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date utils
 */
public class DateUtil {

    /**
     * 获取gmt时间，如 "Tue, 3 Jun 2008 11:05:30 GMT"
     */
    public static String getGMTDate() {
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe; Locale.US keeps the names English on any device.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        // Without this the time would be printed in the JVM's default zone while still carrying
        // the literal GMT suffix.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(new Date());
    }
}
