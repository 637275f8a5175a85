/*
 * Parses server text with parseFull, which tries the full pattern and then a date-only one, and
 * formats with the default locale. Unparseable or null input gives "" or a sentinel number instead
 * of an exception, except in stringToDate and stringToLong. Relative texts come from Android's
 * DateUtils measured against the current clock. RelativeTime and RelativeCrmTime also report
 * through the static isAfter, which callers read right after the call.
 */
package com.belvivia.mechanic_base.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server sends them ("yyyy-MM-dd HH:mm:ss") turned into the texts and numbers the
 * screens show: counts of days and months, countdowns and year-month values ("yyyy,MM" on screen,
 * "yyyy-MM" in forms).
 */
public class X3DateUtils {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * Set by RelativeTime and RelativeCrmTime: true when the time they were given has passed.
     */
    public static boolean isAfter;

    private static Date parse(String time, String pattern) {
        try {
            // A new formatter is made per call because SimpleDateFormat is not thread-safe. Any
            // exception, a null time included, becomes null.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (Exception e) {
            return null;
        }
    }

    private static Date parseFull(String time) {
        if (time == null) return null;
        Date date = parse(time, FULL);
        // Date-only text falls back to midnight of that day; text matching neither pattern gives
        // null.
        return date != null ? date : parse(time, "yyyy-MM-dd");
    }

    private static String format(Date date, String pattern) {
        // A null date gives "", so every reformat of bad input ends as "".
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static String reformat(String time, String pattern) {
        return format(parseFull(time), pattern);
    }

    /**
     * A span of milliseconds as "HH:mm:ss" (days added in front as "d ").
     */
    private static String clock(long millis) {
        // The sign is dropped. For example, 90,061,000 ms is 90,061 s, which is 1 day with 3,661 s
        // left, giving "1d 01:01:01".
        long seconds = Math.abs(millis) / 1000;
        long days = seconds / 86400;
        String hms = String.format(Locale.getDefault(), "%02d:%02d:%02d", (seconds % 86400) / 3600, (seconds % 3600) / 60, seconds % 60);
        return days > 0 ? days + "d " + hms : hms;
    }

    /**
     * Unlike the other helpers, parse failures are thrown as ParseException rather than turned
     * into null.
     */
    public static Date stringToDate(String time, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
    }

    public static long stringToLong(String time, String pattern) throws ParseException {
        return stringToDate(time, pattern).getTime();
    }

    public static String LongDateWithTime(String time) {
        return reformat(time, "yyyy-MM-dd HH:mm");
    }

    public static String HomeLongDateWithTime(String time, Context context) {
        Date date = parseFull(time);
        if (date == null) return "";
        // Today is judged in the device's time zone; a time today shows only "HH:mm".
        if (DateUtils.isToday(date.getTime())) {
            return format(date, "HH:mm");
        }
        return format(date, "MM-dd HH:mm");
    }

    /**
     * How long ago the time was ("5 minutes ago"), in the app's language.
     */
    public static String HomeRelativeTime(String time, Context context) {
        Date date = parseFull(time);
        if (date == null) return "";
        // Minutes are the smallest unit shown, so anything under a minute is not shown in seconds.
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static String MonthWithDay(String time) {
        return reformat(time, "MM-dd HH:mm");
    }

    public static String MonthWithYear(String time) {
        return reformat(time, "yyyy-MM");
    }

    public static String SecondWithDay(String time) {
        return reformat(time, "MM-dd HH:mm:ss");
    }

    /**
     * Countdown to the time ("HH:mm:ss"); isAfter tells whether it has passed.
     */
    public static String RelativeTime(String time, Context context) {
        Date date = parseFull(time);
        if (date == null) {
            isAfter = false;
            return "";
        }
        long diff = date.getTime() - System.currentTimeMillis();
        // Exactly now already counts as passed.
        isAfter = diff <= 0;
        // Within a day in either direction the result is a clock. Two hours ahead gives
        // "02:00:00", and two hours past gives the same text with isAfter true. Beyond a day it
        // becomes day-resolution text.
        if (Math.abs(diff) < DateUtils.DAY_IN_MILLIS) {
            return clock(diff);
        }
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
    }

    /**
     * How far the expiry date is ("in 3 days", "2 days ago"); isAfter tells whether it has passed.
     */
    public static String RelativeCrmTime(String time, Context context) {
        Date date = parseFull(time);
        if (date == null) {
            isAfter = false;
            return "";
        }
        // Strictly earlier than now, unlike RelativeTime's "at or before".
        isAfter = date.getTime() < System.currentTimeMillis();
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
    }

    /**
     * The date months after date, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String addMonth(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar clamps to the month's end: January 31 plus one month gives the last day of
        // February.
        calendar.add(Calendar.MONTH, months);
        return format(calendar.getTime(), FULL);
    }

    /**
     * Today, as saved for the once-a-day reminders ("yyyy-MM-dd").
     */
    public static String getCurrentYearAndDay() {
        return format(new Date(), "yyyy-MM-dd");
    }

    /**
     * @return true when the saved day (getCurrentYearAndDay) is not today
     */
    public static boolean checkDayOrYear(String savedDay) {
        // A null or never-saved day counts as a new day.
        return !getCurrentYearAndDay().equals(savedDay);
    }

    /**
     * The moment duration milliseconds from now, as milliseconds text.
     */
    public static String expriredDate(long duration) {
        // Epoch milliseconds, not a formatted date.
        return String.valueOf(System.currentTimeMillis() + duration);
    }

    /**
     * The year and month days from today, as "yyyy,MM".
     */
    public static String getAddDaysMonth(int days) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls into the next or previous year as needed.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return format(calendar.getTime(), "yyyy,MM");
    }

    /**
     * The day days from today, as "MM-dd".
     */
    public static String getAddDaysMonthDay(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return format(calendar.getTime(), "MM-dd");
    }

    /**
     * A "MM-dd HH:mm" choice (no year) as a date.
     */
    public static Date staffStringToDate(String time) {
        // With no year in the pattern, the result falls in 1970; bad text gives null.
        return parse(time, "MM-dd HH:mm");
    }

    /**
     * A time as "MM-dd HH:mm".
     */
    public static String longToStringForStaff(long time) {
        return format(new Date(time), "MM-dd HH:mm");
    }

    /**
     * The year-month of a server date, as "yyyy,MM".
     */
    public static String getShowTime(String time) {
        return reformat(time, "yyyy,MM");
    }

    /**
     * The year-month of a server date, as "yyyy-MM".
     */
    public static String getShowAloneTime(String time) {
        return reformat(time, "yyyy-MM");
    }

    /**
     * A shown year-month ("yyyy,MM") as the form value "yyyy-MM".
     */
    public static String getSubmitTime(String showTime) {
        if (showTime == null) return "";
        String[] split = showTime.split(",");
        if (split.length == 2) {
            String month = split[1].trim();
            // A one-digit month is padded: "2023, 3" becomes "2023-03"; text without exactly one
            // comma comes back unchanged.
            return split[0].trim() + "-" + (month.length() == 1 ? "0" + month : month);
        }
        return showTime;
    }

    /**
     * A year-month ("yyyy-MM") as the server date of its first day.
     */
    public static String getAloneSubmitTime(String yearMonth) {
        Date date = parse(yearMonth, "yyyy-MM");
        // "2023-03" becomes "2023-03-01 00:00:00".
        return date == null ? "" : format(date, FULL);
    }

    /**
     * A tyre's year-month answer ("yyyy-MM") as shown ("MM/yyyy").
     */
    public static String getTyreTime(String answer) {
        Date date = answer == null ? null : parse(answer, "yyyy-MM");
        // Text that does not parse is shown as it came; null gives "".
        return date == null ? (answer == null ? "" : answer) : format(date, "MM/yyyy");
    }

    /**
     * Whole days from the date until today.
     */
    public static int getDayTimeAfter(String time) {
        Date date = parseFull(time);
        if (date == null) return 0;
        // Integer division truncates toward zero: 36 hours ago gives 1, and a time 36 hours ahead
        // gives -1.
        return (int) ((System.currentTimeMillis() - date.getTime()) / DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Whole months from start to end.
     */
    public static int getDifferMonth(Date start, Date end) {
        Calendar from = Calendar.getInstance();
        from.setTime(start);
        Calendar to = Calendar.getInstance();
        to.setTime(end);
        // Counts calendar months, then drops one if end's day comes before start's. January 31 to
        // March 1 counts 2, but January 31 plus 2 months is March 31, so the result is 1. Only
        // positive counts are corrected.
        int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        from.add(Calendar.MONTH, months);
        if (months > 0 && from.get(Calendar.DAY_OF_MONTH) > to.get(Calendar.DAY_OF_MONTH)) months--;
        return months;
    }

    /**
     * Calendar days from start's day to end's day (the time of day does not count).
     */
    public static int getGapCount(Date start, Date end) {
        // Reformatting to a day drops the time of day. Rounding absorbs 23- or 25-hour days around
        // clock changes, so 23:59 to 00:01 the next day gives 1.
        Date from = parse(format(start, "yyyy-MM-dd"), "yyyy-MM-dd");
        Date to = parse(format(end, "yyyy-MM-dd"), "yyyy-MM-dd");
        return (int) Math.round((to.getTime() - from.getTime()) / (double) DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Minutes since the time.
     */
    public static long getHomeCompare(String time) {
        Date date = parseFull(time);
        // Unparseable text counts as infinitely long ago.
        if (date == null) return Long.MAX_VALUE;
        return (System.currentTimeMillis() - date.getTime()) / DateUtils.MINUTE_IN_MILLIS;
    }

    /**
     * 0 while the start time is ahead, 1 at the start time, 2 once it has passed.
     */
    public static int isPkCurrentTime(String time) {
        Date date = parseFull(time);
        // -1 marks unparseable text.
        if (date == null) return -1;
        long diff = date.getTime() - System.currentTimeMillis();
        // One second either side counts as the start: 1,500 ms ahead gives 0, 500 ms ahead or
        // behind gives 1, and 1,000 ms past gives 2.
        if (diff >= 1000) return 0;
        if (diff > -1000) return 1;
        return 2;
    }

    /**
     * Time passed since the start ("HH:mm:ss").
     */
    public static String getHomeTimeDelay(String time, Context context) {
        Date date = parseFull(time);
        // clock drops the sign, so a start still ahead shows the time remaining instead.
        return date == null ? "" : clock(System.currentTimeMillis() - date.getTime());
    }

    /**
     * Countdown to the start ("HH:mm:ss"), or "refresh" once it is reached.
     */
    public static String getHomeTimeIn(String time, Context context) {
        return countdown(time);
    }

    /**
     * Time left until completion ("HH:mm:ss"), or "refresh" once it is reached.
     */
    public static String getHomeTimeLeft(String time, Context context) {
        return countdown(time);
    }

    private static String countdown(String time) {
        Date date = parseFull(time);
        if (date == null) return "";
        long diff = date.getTime() - System.currentTimeMillis();
        // Shared by getHomeTimeIn and getHomeTimeLeft: the moment itself already yields "refresh".
        return diff <= 0 ? "refresh" : clock(diff);
    }
}
