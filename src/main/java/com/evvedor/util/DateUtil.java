/*
 * Formats the current time and parses text by a given pattern; NONE_DATE_FORMAT is 14 digits
 * without separators.
 */
package com.evvedor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static final String NONE_DATE_FORMAT = "yyyyMMddHHmmss";

    public static String getCurrentStringDate(String format) {
        // A new formatter per call means no SimpleDateFormat, which is not thread-safe, is shared.
        return new SimpleDateFormat(format).format(new Date());
    }

    public static Date convertString2Date(String date, String format) {
        try {
            return new SimpleDateFormat(format).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
