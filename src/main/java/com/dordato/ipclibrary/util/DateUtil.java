/*
 * Formats the current instant as a UTC timestamp string.
 */
package com.dordato.ipclibrary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /**
     * The current UTC time as "yyyy-MM-dd-HH-mm-ss".
     */
    public static String getUTCTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
        // Without this the formatter uses the device's zone, so 08:00 in a UTC+8 zone would print
        // hour 08 instead of 00.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
