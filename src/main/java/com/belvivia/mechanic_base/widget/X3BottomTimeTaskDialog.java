/*
 * Bottom-sheet picker that lets the user choose a day on a calendar and an hour plus a ten-minute
 * slot on two wheels, then hands the combined "yyyy-MM-dd HH:mm:ss" string to an IOnClickTime
 * callback. initView fills the wheels and seeds inputDate either from the clock or from a string
 * set earlier through setTimeDate, then wires the listeners. After that, onCalendarSelect and
 * onItemSelected keep inputDate current as the user changes the day or turns a wheel. A posted
 * step builds two animations that collapse the calendar to one week row or expand it to the full
 * month, growing or shrinking the rl_top bar alongside. On confirm, inputDate is checked against
 * the time captured at opening, and a second confirmation dialog appears when countTime reports
 * more than 90 between them.
 */
package com.belvivia.mechanic_base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3TimeUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthViewPager;
import com.haibin.calendarview.WeekViewPager;
import com.umeng.analytics.MobclickAgent;
import com.zyyoona7.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间选择的底部弹窗
 */
    public class X3BottomTimeTaskDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, CalendarView.OnMonthChangeListener, CalendarView.OnCalendarSelectListener, WheelView.OnItemSelectedListener<String> {

        private TextView tv_cancel, tv_affirm, tv_date;
        private ImageView iv_left, iv_right, iv_icon;

        private boolean isSelect = false;
        private Typeface font_2;
        /**
         * Date prefix with a trailing space, set by onCalendarSelect; month 3, day 7 gives a
         * prefix ending "-03-07 ". It stays null until the user picks a day, and while it is empty
         * onItemSelected falls back to the calendar's current day.
         */
        private String isTime;
        /**
         * Twenty-four labels "00" to "23", so a wheel position equals the hour of day.
         */
        private List<String> hours = new ArrayList<>();
    /**
     * Six labels "00" to "50", so wheel position n stands for minute n*10.
     */
    private List<String> seconds = new ArrayList<>();
        private WheelView<String> wv_hour, wv_second;
        /**
         * Receiver of the confirmed time; it is package-private and may stay null, in which case
         * confirming only dismisses.
         */
        IOnClickTime iOnClickTime;
        private CalendarView cv_view;
        private ValueAnimator monthAnim;
        private ValueAnimator weekAnim;
        private RelativeLayout rl_show;
        private MonthViewPager mMonthView;
        private WeekViewPager mWeekPager;
        private RelativeLayout rl_top;
        /**
         * Optional preset from setTimeDate; it is read only in initView, so it must be set before
         * that runs.
         */
        private String selectTime = "";
        /**
         * Pixel sizes converted in the posted step of initView: 30dp is the full rl_top height and
         * 40dp the collapsed single-week pager height.
         */
        private int weekBarHeight;
        private int weekHeight;
        /**
         * Clock time when initView ran, in "yyyy-MM-dd HH:mm:ss", used as the reference for both
         * checks on confirm.
         */
        private String today;

        /**
         * The string that confirm delivers; it is rebuilt on every day pick and every wheel
         * change.
         */
        private String inputDate;
        /**
         * Created on the first confirm that needs it and reused afterwards.
         */
        private X3PointDialog backDialog;
        /**
         * Minute wheel position, 0 to 5.
         */
        private int newTime;

        public X3BottomTimeTaskDialog(Context context) {
            super(context);
        }

        public void dateIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        public void setTimeDate(String date) {
            this.selectTime = date;
        }

        @Override
        protected void initView() {
            tv_cancel = getView(R.id.tv_cancel);
            tv_affirm = getView(R.id.tv_affirm);
            tv_date = getView(R.id.tv_date);
            cv_view = getView(R.id.cv_view);
            iv_left = getView(R.id.iv_left);
            iv_right = getView(R.id.iv_right);
            rl_show = getView(R.id.rl_show);
            iv_icon = getView(R.id.iv_icon);
            rl_top = getView(R.id.rl_top);
            wv_hour = getView(R.id.wv_hour);
            wv_second = getView(R.id.wv_second);

            tv_cancel.setOnClickListener(this);
            tv_affirm.setOnClickListener(this);
            iv_right.setOnClickListener(this);
            iv_left.setOnClickListener(this);
            rl_show.setOnClickListener(this);

            // Single digits are zero-padded so each label has two characters; 7 becomes "07".
            for (int i = 0; i < 24; i++) {
                hours.add((i < 10) ? "0" + i : i + "");
            }
        seconds.add("00");
        seconds.add("10");
        seconds.add("20");
        seconds.add("30");
        seconds.add("40");
        seconds.add("50");


            font_2 = ResourcesCompat.getFont(mContext, R.font.din_text_type);
            wv_hour.setTypeface(font_2);
        wv_second.setTypeface(font_2);

            wv_hour.setData(hours);
        wv_second.setData(seconds);


            // Defaults from the current clock only when no time was passed in through setTimeDate.
            // Otherwise today comes from the clock and inputDate starts as the passed time until
            // the user picks a day or turns a wheel.
            if (TextUtils.isEmpty(selectTime)) {
                Calendar mCalendar = Calendar.getInstance();
            int minute = mCalendar.get(Calendar.MINUTE);
            int hour = mCalendar.get(Calendar.HOUR_OF_DAY);

            Log.e("TAG", "--minute---" + minute + "----hour--" + hour);
            if (hour == 24) {
                wv_hour.setSelectedItemPosition(0);
            } else {
                wv_hour.setSelectedItemPosition(hour);
            }

            // round the current minute up to the next ten-minute slot
            if (0 <= minute && minute < 10) {
                // A minute from 0 to 9 still lands on slot 1 ("10"), so 14:00 becomes 14:10.
                newTime = 1;
            } else if (10 <= minute && minute < 20) {
                newTime = 2;
            } else if (20 <= minute && minute < 30) {
                newTime = 3;
            } else if (30 <= minute && minute < 40) {
                newTime = 4;
            } else if (40 <= minute && minute < 50) {
                newTime = 5;
            } else if (50 <= minute && minute < 60) {
                    // Minutes 50 to 59 wrap to slot 0 and move the hour wheel forward one; 14:55
                    // becomes 15:00.
                    newTime = 0;
                    wv_hour.setSelectedItemPosition(hour + 1);

                }
                // Applies the slot picked above; at 14:37 this is slot 4, so the wheels read 14
                // and "40".
                wv_second.setSelectedItemPosition(newTime);

                Date curDate = new Date(System.currentTimeMillis());
                today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curDate);

                // The header shows the calendar's current month, built as the first day of that
                // month at midnight and formatted by X3DateUtils.MonthWithYear.
                tv_date.setText(X3DateUtils.MonthWithYear(cv_view.getCurYear() + "-" + cv_view.getCurMonth() + "-01 00:00:00"));
                // Month and day are zero-padded by hand so the string follows the same pattern as
                // today; month 3, day 7 with wheels at 14 and 40 gives a string ending "-03-07
                // 14:40:00".
                inputDate = cv_view.getCurYear() + "-" + (cv_view.getCurMonth() < 10 ? "0" + cv_view.getCurMonth() : cv_view.getCurMonth()) + "-" + (cv_view.getCurDay() < 10 ? "0" + cv_view.getCurDay() : cv_view.getCurDay()) + " " + wv_hour.getSelectedItemData() + ":" + wv_second.getSelectedItemData() + ":00";
            } else {
                today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                inputDate = selectTime;
            }
            // The listeners are attached only after the wheels are positioned, so the programmatic
            // selections above cannot reach onItemSelected.
            wv_hour.setOnItemSelectedListener(this);
        wv_second.setOnItemSelectedListener(this);

            mMonthView = cv_view.getMonthViewPager();
            mWeekPager = cv_view.getWeekViewPager();

            cv_view.setOnMonthChangeListener(this);
            cv_view.setOnCalendarSelectListener(this);


            // Runs later from the view's message queue. The month pager's layout-param height at
            // that point becomes the expanded height for both animations, and the animations must
            // exist before rl_show is handled. performClick then runs the rl_show toggle once,
            // switching away from whichever pager the layout shows first.
            cv_view.post(() -> {
                weekBarHeight = X3ScreenUtils.dipToPx(30,mContext);
            weekHeight = X3ScreenUtils.dipToPx(40,mContext);
                initMonthWeekAnim(mMonthView.getLayoutParams().height);
                rl_show.performClick();
            });
        }

        @Override
        protected int getLayoutId() {
            return R.layout.x3_task_time_bottom_dialog;
        }




        /**
         * Builds both 300 ms animations between weekHeight (collapsed) and monthHeight (expanded).
         * Both listeners divide by the difference of these two heights to get a progress fraction.
         */
        private void initMonthWeekAnim(int monthHeight){
            monthAnim = ValueAnimator.ofFloat(weekHeight,monthHeight);
            monthAnim.setDuration(300);
            // Grows the month pager and rl_top together. The fraction (value - weekHeight) /
            // (monthHeight - weekHeight) scales weekBarHeight, and the *100 and *0.01 cancel each
            // other. With weekHeight 40, monthHeight 240 and value 140, the fraction is 0.5 and
            // rl_top gets half of weekBarHeight.
            monthAnim.addUpdateListener(animation -> {
                ViewGroup.LayoutParams vg = mMonthView.getLayoutParams();
                float value = (float) animation.getAnimatedValue();
                vg.height = (int) value;
                mMonthView.setLayoutParams(vg);

                int originalHeight = weekHeight;
                float dy = value - originalHeight;
                int dyProgress = (int) (weekBarHeight * (dy*100.0f / (monthHeight - originalHeight) * 0.01f));

                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) rl_top.getLayoutParams();
                lp2.height =  dyProgress;
                rl_top.setLayoutParams(lp2);

            });
            // The end state matches what onClick set before starting: month pager shown, week
            // pager hidden.
            monthAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isHideShowWeek(false);
                }
            });
            weekAnim = ValueAnimator.ofFloat(monthHeight,weekHeight);
            weekAnim.setDuration(300);
            // Sets the week pager's height from monthHeight down to weekHeight while the month
            // pager is still visible, and shrinks rl_top from weekBarHeight to 0. With the same
            // numbers, value 140 gives progress 0.5 and half the bar height.
            weekAnim.addUpdateListener(animation -> {
                ViewGroup.LayoutParams vg = mWeekPager.getLayoutParams();
                float value = (float) animation.getAnimatedValue();
                vg.height = (int) value;
                mWeekPager.setLayoutParams(vg);

                int originalHeight = monthHeight;

                float dy = originalHeight - value;
                float dyProgress = dy*100.0f / (originalHeight-weekHeight)*0.01f;

                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) rl_top.getLayoutParams();
                lp2.height =  (int)(weekBarHeight * (1-dyProgress));
                rl_top.setLayoutParams(lp2);
            });
            // The week pager replaces the month pager only when this animation ends.
            weekAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isHideShowWeek(true);
                }
            });
        }

        /**
         * Passing true shows the single-week pager and hides the month pager; passing false does
         * the reverse.
         */
        private void isHideShowWeek(boolean show){
            mWeekPager.setVisibility((show) ? View.VISIBLE : View.GONE);
            mMonthView.setVisibility((show) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_cancel) {
                dismiss();
            } else if (i == R.id.tv_affirm) {
                // X3TimeUtils compares the opening clock time with the chosen time; a false result
                // blocks confirming and shows a toast instead.
                boolean isToady = X3TimeUtils.getNewTimeCompareSize(today, inputDate);
            int timeDiff = X3TimeUtils.countTime(inputDate, today);
                Log.e("TAG", "-----tody------:" + today + "-----------inputDate:---" + inputDate + "------相差：" + timeDiff);

            if (!isToady) {
                        X3ToastUtils.showMessage(mContext.getString(R.string.x3_no_today_tips));
                        return;
                    }
                    // If countTime between the chosen time and the opening time is above 90, the
                    // user must confirm again in a second dialog before the time is delivered.
                    if (timeDiff > 90) {
                        if (backDialog == null) {
                            backDialog = new X3PointDialog(mContext, "", mContext.getString(R.string.x3_dialog_reminder_time), mContext.getString(R.string.x3_back), mContext.getString(R.string.x3_no_push_required));
                        }
                        backDialog.show();
                        // The listener is replaced on every show. Its affirm delivers the current
                        // inputDate and closes this dialog too, while its cancel leaves this
                        // dialog open.
                        backDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                            @Override
                            public void iBtnAffirmClick() {
                                if (iOnClickTime != null) {
                                    iOnClickTime.iOnClickTimeTask(inputDate);
                                }
                                dismiss();
                            }

                            @Override
                            public void iBtnCancelClick() {

                            }
                        });

                    } else {
                        // This dialog is dismissed even when no callback is set.
                        if (iOnClickTime != null) {
                            iOnClickTime.iOnClickTimeTask(inputDate);
                        }
                        dismiss();
                    }
                } else if (i == R.id.iv_left) {
                    if (cv_view != null) {
                        cv_view.scrollToPre();
                    }
                } else if (i == R.id.iv_right) {
                    if (cv_view != null) {
                        cv_view.scrollToNext();
                    }
                } else if (i == R.id.rl_show) {
                    // From week view, this shows the month pager first so its growth is visible,
                    // then expands it and flips the arrow; from month view, it collapses instead.
                    // Both animations come from the posted step in initView, so this branch relies
                    // on that step having run.
                    boolean isShowMonthView = (mMonthView.getVisibility() == View.VISIBLE);
                    if (!isShowMonthView) {
                        mWeekPager.setVisibility(View.GONE);
                        mMonthView.setVisibility(View.VISIBLE);
                        monthAnim.start();
                        iv_icon.setRotation(-180);
                    } else {
                        weekAnim.start();
                        iv_icon.setRotation(0);
                    }
                }

            }

            public void setiOnClickTime(IOnClickTime iOnClickTime) {
                this.iOnClickTime = iOnClickTime;
            }

            /**
             * Fires for either wheel and rebuilds the whole string from both wheels' current
             * labels. It uses the picked day's prefix when one exists, otherwise the calendar's
             * current day, padded the same way as in initView.
             */
            @Override
            public void onItemSelected(WheelView<String> wheelView, String s, int i) {
                if (!X3StringUtils.isEmpty(isTime)) {
                    // isTime already ends with the separating space.
                    inputDate = isTime + wv_hour.getSelectedItemData() + ":" + wv_second.getSelectedItemData() + ":" + "00";
                } else {
                    inputDate = cv_view.getCurYear() + "-" + (cv_view.getCurMonth() < 10 ? "0" + cv_view.getCurMonth() : cv_view.getCurMonth()) + "-" + (cv_view.getCurDay() < 10 ? "0" + cv_view.getCurDay() : cv_view.getCurDay()) + " " + wv_hour.getSelectedItemData() + ":" + wv_second.getSelectedItemData() + ":00";
                }
                Log.e("TAG", "这个时间：" + inputDate);
            }

            /**
             * The callback receives inputDate as it stood at confirmation.
             */
            public interface IOnClickTime {
                void iOnClickTimeTask(String time);
            }

            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }

            /**
             * Keeps the header in step with paging, whether from the arrow buttons or from
             * swiping.
             */
            @Override
            public void onMonthChange(int year, int month) {
                tv_date.setText(X3DateUtils.MonthWithYear(year + "-" + month + "-01 00:00:00"));
            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // Stores the picked day so later wheel turns keep it; the same prefix plus the
                // wheels' current labels becomes inputDate.
                isTime = calendar.getYear() + "-" + (calendar.getMonth() < 10 ? "0" + calendar.getMonth() : calendar.getMonth()) + "-" + (calendar.getDay() < 10 ? "0" + calendar.getDay() : calendar.getDay()) + " ";
                inputDate = calendar.getYear() + "-" + (calendar.getMonth() < 10 ? "0" + calendar.getMonth() : calendar.getMonth()) + "-" + (calendar.getDay() < 10 ? "0" + calendar.getDay() : calendar.getDay()) + " " + wv_hour.getSelectedItemData() + ":" + wv_second.getSelectedItemData() + ":00";
                Log.e("TAG", "选择的日期：" + inputDate);
            }

            /**
             * Page label sent to the analytics SDK; onStop ends the same label, so the two strings
             * must stay identical.
             */
            @Override
            protected void onStart() {
                super.onStart();
                MobclickAgent.onPageStart("待办事项提醒我弹窗");
            }

            @Override
            protected void onStop() {
                super.onStop();
                MobclickAgent.onPageEnd("待办事项提醒我弹窗");
            }

            @Override
            protected boolean getDialogCancel() {
                return false;
            }
        }
