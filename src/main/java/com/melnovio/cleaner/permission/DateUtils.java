/*
 * Formats and parses dates with SimpleDateFormat in Locale.US, so digits and month names do not
 * follow the device locale. A fresh formatter per call means no instance is shared between
 * threads.
 */
package com.melnovio.cleaner.permission;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Today in the given SimpleDateFormat pattern, e.g. "2024-05-01" for "yyyy-MM-dd".
     */
    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public static String now(String pattern) {
        return format(pattern);
    }

    public static Date parse(String value, String pattern) throws ParseException {
        // Throws ParseException when the start of value does not match the pattern.
        return new SimpleDateFormat(pattern, Locale.US).parse(value);
    }
}
