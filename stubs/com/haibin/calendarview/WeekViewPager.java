// Stand-in for CalendarView (com.haibin:calendarview, not served here): pages through the weeks,
// one week row each.
package com.haibin.calendarview;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class WeekViewPager extends ViewPager {

    WeekViewPager(Context context, CalendarViewDelegate delegate) {
        super(context);
        setAdapter(CalendarView.pages(delegate, delegate.weekCount(), delegate.weekViewClass, WeekView.class, delegate::weekDays));
    }
}
