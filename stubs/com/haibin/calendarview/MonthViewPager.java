// Stand-in for CalendarView (com.haibin:calendarview, not served here): pages through the months,
// one month page each.
package com.haibin.calendarview;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import java.time.LocalDate;

public class MonthViewPager extends ViewPager {

    MonthViewPager(Context context, CalendarViewDelegate delegate) {
        super(context);
        setAdapter(CalendarView.pages(delegate, delegate.monthCount(), delegate.monthViewClass, MonthView.class, position -> {
            LocalDate month = delegate.monthStart(position);
            return CalendarUtil.monthDays(month.getYear(), month.getMonthValue(), delegate.weekStart, delegate.today);
        }));
    }
}
