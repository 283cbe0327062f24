/*
 * Timestamp text for use in file names.
 */
package com.quavivik.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * The current local time as yyyyMMddHHmmss, digits only, so it can name a file.
     */
    public static String getCurrentYearMonthDayMinuteSecondTime() {
        // Locale.US keeps ASCII digits whatever the device locale; the time zone is the device's
        // own.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
