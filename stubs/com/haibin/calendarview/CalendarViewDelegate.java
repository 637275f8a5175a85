// Stand-in for CalendarView (com.haibin:calendarview, not served here): the state a calendar's
// views share: the range, the week start, today, the selected day and the listeners.
package com.haibin.calendarview;

import java.time.LocalDate;
import java.util.List;

final class CalendarViewDelegate {

    /**
     * These bounds are fixed here; CalendarView starts from the same years by default, but its
     * setRange and layout attributes can move them.
     */
    static final int MIN_YEAR = 1971;
    static final int MAX_YEAR = 2055;

    /**
     * Always Sunday here; CalendarView lets the layout or setWeekStarWithMon and
     * setWeekStarWithSat change the week start.
     */
    final int weekStart = 1;
    int itemHeight;
    String monthViewClass;
    String weekViewClass;
    LocalDate today = LocalDate.now();
    LocalDate selected = today;
    CalendarView.OnCalendarSelectListener calendarSelectListener;
    CalendarView.OnMonthChangeListener monthChangeListener;
    CalendarView.OnWeekChangeListener weekChangeListener;
    CalendarView calendarView;

    LocalDate firstRow() {
        return CalendarUtil.rowStart(LocalDate.of(MIN_YEAR, 1, 1), weekStart);
    }

    int monthCount() {
        return (MAX_YEAR - MIN_YEAR + 1) * 12;
    }

    int weekCount() {
        LocalDate last = LocalDate.of(MAX_YEAR, 12, 31);
        return (int) ((last.toEpochDay() - firstRow().toEpochDay()) / 7) + 1;
    }

    int monthIndex(LocalDate date) {
        return (date.getYear() - MIN_YEAR) * 12 + date.getMonthValue() - 1;
    }

    int weekIndex(LocalDate date) {
        return (int) ((CalendarUtil.rowStart(date, weekStart).toEpochDay() - firstRow().toEpochDay()) / 7);
    }

    LocalDate monthStart(int index) {
        return LocalDate.of(MIN_YEAR + index / 12, index % 12 + 1, 1);
    }

    LocalDate weekRowStart(int index) {
        return firstRow().plusDays(7L * index);
    }

    /** The days of a week row, counted in the month of its middle day. */
    List<Calendar> weekDays(int index) {
        LocalDate start = weekRowStart(index);
        LocalDate middle = start.plusDays(3);
        return CalendarUtil.weekDays(start, today, middle.getYear(), middle.getMonthValue());
    }

    boolean inRange(LocalDate date) {
        return date.getYear() >= MIN_YEAR && date.getYear() <= MAX_YEAR;
    }

    Calendar selectedCalendar() {
        return CalendarUtil.toCalendar(selected, today);
    }
}
