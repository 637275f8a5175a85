// Stand-in for CalendarView (com.haibin:calendarview, not served here): pages through the weeks,
// one week row each.
package com.haibin.calendarview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.time.LocalDate;

public class WeekViewPager extends ViewPager {

    private final CalendarViewDelegate mDelegate;

    WeekViewPager(Context context, CalendarViewDelegate delegate) {
        super(context);
        mDelegate = delegate;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDelegate.weekCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                WeekView view = CalendarView.newView(getContext(), mDelegate.weekViewClass, WeekView.class);
                view.setup(mDelegate);
                LocalDate start = mDelegate.weekRowStart(position);
                LocalDate middle = start.plusDays(3);
                view.mItems = CalendarUtil.weekDays(start, mDelegate.today, middle.getYear(), middle.getMonthValue());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }
}
