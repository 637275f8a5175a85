// Stand-in for CalendarView (com.haibin:calendarview, not served here): dp conversion and the
// days a month or a week page shows, each with its Chinese lunar date.
package com.haibin.calendarview;

import android.content.Context;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public final class CalendarUtil {

    private static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};

    private CalendarUtil() {
    }

    public static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    static Calendar toCalendar(LocalDate date, LocalDate today) {
        Calendar c = new Calendar();
        c.setYear(date.getYear());
        c.setMonth(date.getMonthValue());
        c.setDay(date.getDayOfMonth());
        c.setCurrentDay(date.equals(today));
        c.setWeekend(date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY);
        c.setLunar(lunarText(date));
        return c;
    }

    /** The lunar day ("初五"), or the lunar month's name on its first day. */
    static String lunarText(LocalDate date) {
        // Only the lunar day or the month name comes out here, while the library's text can also
        // be a festival or a solar term.
        android.icu.util.ChineseCalendar chinese = new android.icu.util.ChineseCalendar();
        java.util.Calendar gregorian = java.util.Calendar.getInstance();
        gregorian.clear();
        gregorian.set(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth(), 12, 0);
        chinese.setTimeInMillis(gregorian.getTimeInMillis());
        int lunarDay = chinese.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            int lunarMonth = chinese.get(android.icu.util.ChineseCalendar.MONTH);
            boolean leap = chinese.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1;
            return (leap ? "闰" : "") + LUNAR_MONTHS[lunarMonth];
        }
        return LUNAR_DAYS[lunarDay - 1];
    }

    /** First day shown in a row that starts on weekStart (1 = Sunday, 2 = Monday, 7 = Saturday). */
    static LocalDate rowStart(LocalDate date, int weekStart) {
        int dow = date.getDayOfWeek().getValue() % 7 + 1;
        int back = (dow - weekStart + 7) % 7;
        return date.minusDays(back);
    }

    /** The 42 days of a six-row month page, marked as in the month or not. */
    static List<Calendar> monthDays(int year, int month, int weekStart, LocalDate today) {
        List<Calendar> days = new ArrayList<>();
        LocalDate start = rowStart(LocalDate.of(year, month, 1), weekStart);
        // Always six rows, as in the library's default mode; its modes that show only the month's
        // own rows are not followed.
        for (int i = 0; i < 42; i++) {
            LocalDate d = start.plusDays(i);
            Calendar c = toCalendar(d, today);
            c.setCurrentMonth(d.getYear() == year && d.getMonthValue() == month);
            days.add(c);
        }
        return days;
    }

    /** The 7 days of the week row that starts on rowStart. */
    static List<Calendar> weekDays(LocalDate rowStart, LocalDate today, int shownYear, int shownMonth) {
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate d = rowStart.plusDays(i);
            Calendar c = toCalendar(d, today);
            c.setCurrentMonth(d.getYear() == shownYear && d.getMonthValue() == shownMonth);
            days.add(c);
        }
        return days;
    }
}
