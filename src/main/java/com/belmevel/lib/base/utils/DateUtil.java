/*
 * Formats and parses dates with SimpleDateFormat patterns in the default locale, and turns epoch
 * milliseconds into a Calendar. Each call builds its own formatter, so no formatter is shared
 * between calls.
 */
package com.belmevel.lib.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getCurrentDate(String format) {
        return getStringByFormat(new Date(), format);
    }

    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * Calendar.getInstance starts in the default time zone and locale; only the instant is then
     * replaced.
     */
    public static Calendar getCalendarByTime(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }

    /**
     * Null when the text doesn't match the format.
     */
    public static Date getDateByFormat(String text, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
