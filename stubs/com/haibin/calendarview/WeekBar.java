// Stand-in for CalendarView (com.haibin:calendarview, not served here): the row of weekday names
// above the days; subclasses may lay out their own names and mark the selected day's column.
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        if (getClass() == WeekBar.class) {
            for (int i = 0; i < 7; i++) {
                TextView name = new TextView(context);
                name.setGravity(Gravity.CENTER);
                addView(name, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }
    }

    /** A day was selected (isClick: by a tap); the bar may mark its column. */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** The week start (1 = Sunday, 2 = Monday, 7 = Saturday) is set: names are laid out from it. */
    protected void onWeekStartChange(int weekStart) {
        if (getClass() != WeekBar.class) {
            return;
        }
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < getChildCount() && i < 7; i++) {
            ((TextView) getChildAt(i)).setText(names[(weekStart - 1 + i) % 7 + 1]);
        }
    }

    /** The column of the calendar's day in a bar that starts on weekStart. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        int dow = java.time.LocalDate.of(calendar.getYear(), calendar.getMonth(), calendar.getDay()).getDayOfWeek().getValue() % 7 + 1;
        return (dow - weekStart + 7) % 7;
    }
}
