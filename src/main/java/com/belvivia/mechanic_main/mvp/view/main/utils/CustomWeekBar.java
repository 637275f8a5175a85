/*
 * The header row of weekday names above the calendar. Its inflated layout gives one `TextView`
 * child per weekday. It relabels those children when the first day of the week changes, and marks
 * as selected the child for the chosen date.
 */
package com.belvivia.mechanic_main.mvp.view.main.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.belvivia.mechanic_main.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

public class CustomWeekBar extends WeekBar {
    /**
     * Index of the highlighted child. It starts at 0, so the first call clears child 0.
     */
    private int lastIndex;

    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * 点击周导航
     */
    @Override
    protected void onDateSelected(Calendar calendar, int curWeekNumber, boolean isSelected) {
        // The old column is cleared before the new one is set, so only one child is ever marked
        // selected.
        getChildAt(lastIndex).setSelected(false);
        int index = getViewIndexByCalendar(calendar, curWeekNumber);
        getChildAt(index).setSelected(true);
        lastIndex = index;
    }

    /**
     * 更新周导航
     */
    @Override
    protected void onWeekStartChange(int startDayOfWeek) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            textView.setText(getWeekName(i, startDayOfWeek));
        }
    }

    /**
     * Expects a seven-entry array. Start 1 uses it as is, 2 shifts forward (index 0 gives entry 1,
     * index 6 wraps to entry 0), and any other value shifts back (index 0 gives entry 6).
     */
    private String getWeekName(int index, int startDayOfWeek) {
        String[] strings = getContext().getResources().getStringArray(R.array.chinese_week_string_array);
        if (startDayOfWeek == 1) {
            return strings[index];
        }

        if (startDayOfWeek == 2) {
             return index == 6 ? strings[0] : strings[index + 1];
        }

        return index == 0 ? strings[6] : strings[index - 1];
    }
}
