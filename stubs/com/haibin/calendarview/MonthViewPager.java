// Stand-in for CalendarView (com.haibin:calendarview, not served here): pages through the months,
// one month page each.
package com.haibin.calendarview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.time.LocalDate;

public class MonthViewPager extends ViewPager {

    private final CalendarViewDelegate mDelegate;

    MonthViewPager(Context context, CalendarViewDelegate delegate) {
        super(context);
        mDelegate = delegate;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDelegate.monthCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                MonthView view = CalendarView.newView(getContext(), mDelegate.monthViewClass, MonthView.class);
                view.setup(mDelegate);
                LocalDate month = yearMonth(position);
                view.mItems = CalendarUtil.monthDays(month.getYear(), month.getMonthValue(), mDelegate.weekStart, mDelegate.today);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    LocalDate yearMonth(int position) {
        return LocalDate.of(CalendarViewDelegate.MIN_YEAR + position / 12, position % 12 + 1, 1);
    }
}
