// Stand-in for CalendarView (com.haibin:calendarview, not served here): a week bar over a month
// pager and a week pager (hidden at first). It starts on today, selects the tapped day, and on
// paging selects the first day of the new month or week (today when shown), telling its listeners.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvivia.mechanic_main.R;

import java.time.LocalDate;
import java.util.List;
import java.util.function.IntFunction;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    private final CalendarViewDelegate mDelegate = new CalendarViewDelegate();
    private final WeekBar mWeekBar;
    private final MonthViewPager mMonthPager;
    private final WeekViewPager mWeekPager;
    private boolean mSyncing;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Only these four attributes are read here, while others the library accepts, such as
        // colors, week start and year range, are ignored.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        mDelegate.monthViewClass = a.getString(R.styleable.CalendarView_month_view);
        mDelegate.weekViewClass = a.getString(R.styleable.CalendarView_week_view);
        String weekBarClass = a.getString(R.styleable.CalendarView_week_bar_view);
        mDelegate.itemHeight = a.getDimensionPixelSize(R.styleable.CalendarView_calendar_height, CalendarUtil.dipToPx(context, 56));
        a.recycle();
        mDelegate.calendarView = this;

        mWeekBar = newView(context, weekBarClass, WeekBar.class);
        mWeekBar.onWeekStartChange(mDelegate.weekStart);
        // Only the default bar gets a fixed 40dp height here, while the library sizes any bar from
        // its week bar height attribute.
        addView(mWeekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mWeekBar.getClass() == WeekBar.class ? CalendarUtil.dipToPx(context, 40) : ViewGroup.LayoutParams.WRAP_CONTENT));

        mMonthPager = new MonthViewPager(context, mDelegate);
        addView(mMonthPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mDelegate.itemHeight * 6));
        mWeekPager = new WeekViewPager(context, mDelegate);
        // Nothing in this stub shows the week pager, while in the library a CalendarLayout around
        // the view switches between month and week pages.
        mWeekPager.setVisibility(View.GONE);
        addView(mWeekPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mDelegate.itemHeight));

        syncPagers();
        mWeekBar.onDateSelected(mDelegate.selectedCalendar(), mDelegate.weekStart, false);
        mMonthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mSyncing) {
                    return;
                }
                LocalDate first = mDelegate.monthStart(position);
                boolean thisMonth = first.getYear() == mDelegate.today.getYear() && first.getMonthValue() == mDelegate.today.getMonthValue();
                select(thisMonth ? mDelegate.today : first, false);
            }
        });
        mWeekPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mSyncing) {
                    return;
                }
                LocalDate start = mDelegate.weekRowStart(position);
                long today = mDelegate.today.toEpochDay();
                boolean thisWeek = today >= start.toEpochDay() && today < start.toEpochDay() + 7;
                select(thisWeek ? mDelegate.today : start, false);
                if (mDelegate.weekChangeListener != null) {
                    mDelegate.weekChangeListener.onWeekChange(mDelegate.weekDays(position));
                }
            }
        });
    }

    static <T> T newView(Context context, String className, Class<T> type) {
        try {
            if (className == null || className.isEmpty()) {
                if (type == MonthView.class) {
                    return type.cast(new DefaultMonthView(context));
                }
                if (type == WeekView.class) {
                    return type.cast(new DefaultWeekView(context));
                }
                return type.cast(new WeekBar(context));
            }
            return type.cast(Class.forName(className).getConstructor(Context.class).newInstance(context));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + className, e);
        }
    }

    /** One page per position, made from className (or the default of type), showing the days of its position. */
    static PagerAdapter pages(CalendarViewDelegate delegate, int count, String className, Class<? extends BaseView> type,
                              IntFunction<List<Calendar>> days) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                BaseView view = newView(container.getContext(), className, type);
                view.setup(delegate);
                view.mItems = days.apply(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
    }

    /** Selects a day: pages both pagers to it, redraws, and tells the bar and the listeners. */
    void select(LocalDate date, boolean isClick) {
        if (!mDelegate.inRange(date)) {
            if (mDelegate.calendarSelectListener != null) {
                mDelegate.calendarSelectListener.onCalendarOutOfRange(CalendarUtil.toCalendar(date, mDelegate.today));
            }
            return;
        }
        LocalDate old = mDelegate.selected;
        mDelegate.selected = date;
        syncPagers();
        Calendar calendar = mDelegate.selectedCalendar();
        mWeekBar.onDateSelected(calendar, mDelegate.weekStart, isClick);
        if (mDelegate.calendarSelectListener != null) {
            mDelegate.calendarSelectListener.onCalendarSelect(calendar, isClick);
        }
        if ((old.getYear() != date.getYear() || old.getMonthValue() != date.getMonthValue()) && mDelegate.monthChangeListener != null) {
            mDelegate.monthChangeListener.onMonthChange(date.getYear(), date.getMonthValue());
        }
    }

    private void syncPagers() {
        mSyncing = true;
        mMonthPager.setCurrentItem(mDelegate.monthIndex(mDelegate.selected), false);
        mWeekPager.setCurrentItem(mDelegate.weekIndex(mDelegate.selected), false);
        mSyncing = false;
        invalidatePages(mMonthPager);
        invalidatePages(mWeekPager);
    }

    private static void invalidatePages(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).invalidate();
        }
    }

    public int getCurYear() {
        return mDelegate.today.getYear();
    }

    public int getCurMonth() {
        return mDelegate.today.getMonthValue();
    }

    public int getCurDay() {
        return mDelegate.today.getDayOfMonth();
    }

    public void scrollToNext() {
        ViewPager pager = mMonthPager.getVisibility() == View.VISIBLE ? mMonthPager : mWeekPager;
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    public void scrollToPre() {
        ViewPager pager = mMonthPager.getVisibility() == View.VISIBLE ? mMonthPager : mWeekPager;
        pager.setCurrentItem(pager.getCurrentItem() - 1, true);
    }

    public MonthViewPager getMonthViewPager() {
        return mMonthPager;
    }

    public WeekViewPager getWeekViewPager() {
        return mWeekPager;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mDelegate.calendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mDelegate.monthChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        mDelegate.weekChangeListener = listener;
    }
}
