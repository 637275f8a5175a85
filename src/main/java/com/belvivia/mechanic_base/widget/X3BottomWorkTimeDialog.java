/*
 * Shows a bottom sheet with three wheels for picking a work start time: a day (today plus the next
 * 14 days, as strings from X3DateUtils), an hour from 0 to 23, and a minute in 10-minute steps.
 * show() trims the hour and minute lists for today, so the earliest choice comes after the current
 * 10-minute slot. The wheel listeners switch between the trimmed lists and the full lists as the
 * day and hour change. Confirming builds a "day HH:mm" string, parses it back, fixes its year, and
 * passes the epoch millis to the IOnSelectTime callback.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class X3BottomWorkTimeDialog extends X3BaseBottomSheetDialog implements View.OnClickListener {

    private WheelView<String> wv_one;
    private WheelView<String> wv_two;
    private WheelView<String> wv_three;
    private TextView tv_affirm;

    private List<String> oneList;
    private List<String> twoList;
    private List<String> threeList;
    private List<String> cHourList;
    private List<String> cMinList;
    private String selectTime;
    private int hour;
    private int minute;
    private int month;
    private int year;
    /**
     * Optional receiver of the chosen time; it is set through setiOnSelectTime and checked for
     * null before use.
     */
    IOnSelectTime iOnSelectTime;
    private Calendar calendar;

    public X3BottomWorkTimeDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        wv_one = (WheelView) getView(R.id.wv_one);
        wv_two = (WheelView) getView(R.id.wv_two);
        wv_three = (WheelView) getView(R.id.wv_three);
        tv_affirm = (TextView) getView(R.id.tv_affirm);
        // This Calendar is created once here, so the hour and minute read in show() reflect when
        // the view was set up, not each later show() call.
        calendar = Calendar.getInstance();
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        tv_affirm.setOnClickListener(this);

        oneList = new ArrayList<>();
        for (int i = 0; i <= 14; i++) {
            oneList.add(X3DateUtils.getAddDaysMonthDay(i));
        }
        twoList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            twoList.add(i + mContext.getString(R.string.staff_work_time_hour));
        }
        threeList = new ArrayList<>();
        for (int i = 0; i <= 5; i++) {
            threeList.add((i * 10) + mContext.getString(R.string.staff_work_time_minute));
        }
        // Until show() trims them, the "today" lists are the full lists themselves.
        cHourList = twoList;
        cMinList = threeList;
        // The trimmed minutes apply only to the first hour of today; any later hour shows all minutes.
        wv_two.setOnItemSelectedListener((view, data, position) ->
                wv_three.setData(wv_one.getSelectedItemPosition() == 0 && position == 0 ? cMinList : threeList));
        // Picking today (position 0) restores the trimmed lists and any other day restores the
        // full lists; both wheels jump back to their first item, so a stale hour or minute can't
        // survive a day change.
        wv_one.setOnItemSelectedListener((view, data, position) -> {
            if (position == 0) {
                wv_two.setData(cHourList);
                wv_three.setData(cMinList);
                wv_two.setSelectedItemPosition(0);
                wv_three.setSelectedItemPosition(0);
            } else {
                wv_two.setData(twoList);
                wv_three.setData(threeList);
                wv_two.setSelectedItemPosition(0);
                wv_three.setSelectedItemPosition(0);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        // From minute 50 the current hour has no later slot, so hours start at the next hour
        // (14:55 gives "15" first). At 23:50 or later this list is empty, which onClick guards
        // against.
        if (minute >= 50) {
            cHourList = twoList.subList(twoList.indexOf(hour + mContext.getString(R.string.staff_work_time_hour)) + 1, twoList.size());
        } else {
            // For 14:23 the index is 2, so hours start at "14" and minutes start after "20", at
            // 30.
            int index = minute / 10;
            cHourList = twoList.subList(twoList.indexOf(hour + mContext.getString(R.string.staff_work_time_hour)), twoList.size());
            cMinList = threeList.subList(threeList.indexOf((index * 10) + mContext.getString(R.string.staff_work_time_minute)) + 1, threeList.size());
        }
        wv_one.setData(oneList);
        wv_two.setData(cHourList);
        wv_three.setData(cMinList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_work_time_layout;
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_affirm) {
            // Confirming is ignored when today is chosen and no hour is left.
            if (wv_one.getSelectedItemPosition() == 0 && cHourList.isEmpty()) return;
            String data1 = wv_one.getSelectedItemData();
            int data2 = Integer.parseInt(wv_two.getSelectedItemData().replace(mContext.getString(R.string.staff_work_time_hour), ""));
            int data3 = Integer.parseInt(wv_three.getSelectedItemData().replace(mContext.getString(R.string.staff_work_time_minute), ""));
            // Zero-pads both parts, so hour 9 and minute 0 give "<day> 09:00" for
            // staffStringToDate.
            selectTime = data1 + " " + (data2 < 10 ? "0" + data2 : data2) + ":" + (data3 < 10 ? "0" + data3 : data3);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(X3DateUtils.staffStringToDate(selectTime));
            // The parsed year is replaced: a month earlier than the current month means the date
            // wrapped past December (for example, picking January while in December), so the next
            // year is used.
            if ((calendar1.get(Calendar.MONTH) + 1) < month) {
                calendar1.set(Calendar.YEAR, year + 1);
            } else {
                calendar1.set(Calendar.YEAR, year);
            }
            // The dialog closes whether or not a callback was set.
            if (iOnSelectTime != null) iOnSelectTime.iOnSelectWorkTime(calendar1.getTimeInMillis());
            this.dismiss();
        }
    }

    public X3BottomWorkTimeDialog setiOnSelectTime(IOnSelectTime iOnSelectTime) {
        this.iOnSelectTime = iOnSelectTime;
        return this;
    }

    public interface IOnSelectTime {
        void iOnSelectWorkTime(long time);
    }
}
