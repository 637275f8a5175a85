/*
 * Parses and formats time texts with a new SimpleDateFormat on every call, and compares or
 * measures the gap between two "yyyy-MM-dd HH:mm:ss" texts. The comparison helpers turn any parse
 * failure into a fixed answer (false or 0) instead of throwing. The plain converters pass
 * ParseException on to the caller.
 */
package com.belvivia.mechanic_base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between time texts and milliseconds, and comparisons of "yyyy-MM-dd HH:mm:ss" times.
 */
public class X3TimeUtils {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    public static Date stringToDate(String time, String pattern) throws ParseException {
        // A new formatter is built on each call because one SimpleDateFormat instance is not
        // thread-safe; parsing uses the device's default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
    }

    public static long stringToLong(String time, String pattern) throws ParseException {
        return stringToDate(time, pattern).getTime();
    }

    public static String longToString(long time, String pattern, Locale locale) throws ParseException {
        return new SimpleDateFormat(pattern, locale).format(new Date(time));
    }

    /**
     * @return true when time is later than today (both "yyyy-MM-dd HH:mm:ss"); false when it is
     * the same or earlier, or cannot be read
     */
    public static boolean getNewTimeCompareSize(String today, String time) {
        try {
            // Compares epoch milliseconds; if either text fails to parse against FULL, the catch
            // answers false.
            return stringToLong(time, FULL) > stringToLong(today, FULL);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whole days from today to inputDate (both "yyyy-MM-dd HH:mm:ss"), by calendar day.
     */
    public static int countTime(String inputDate, String today) {
        try {
            Calendar input = Calendar.getInstance();
            input.setTime(stringToDate(inputDate, FULL));
            Calendar now = Calendar.getInstance();
            now.setTime(stringToDate(today, FULL));
            // Both times are cut back to midnight so only the calendar day counts: 23:59 today and
            // 00:01 two days later give 2, not 1.
            for (Calendar c : new Calendar[]{input, now}) {
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
            }
            // Rounding instead of truncating absorbs 23- or 25-hour days around daylight-saving
            // changes. The result is negative when inputDate is before today, and unreadable input
            // gives 0, the same as for the same day.
            return (int) Math.round((input.getTimeInMillis() - now.getTimeInMillis()) / 86400000.0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Whole months from start to end.
     */
    public static int getMonthDiff(Date start, Date end) {
        Calendar from = Calendar.getInstance();
        from.setTime(start);
        Calendar to = Calendar.getInstance();
        to.setTime(end);
        // Only the year and month fields count and the day is ignored: the last day of one month
        // to the first of the next gives 1, and an end before start gives a negative number.
        return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
    }
}
