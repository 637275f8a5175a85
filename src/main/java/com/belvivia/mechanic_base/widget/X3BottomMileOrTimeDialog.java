/*
 * Bottom sheet where the user sets when a service is next due, either as a mileage target on one
 * page or as a year and month on the other. initView builds the tabs, the year, month and mileage
 * wheel data, and two pages in a ViewPager. A caller then seeds the shared mileage fields through
 * showCurrentMile or modifyCurrentMiles. The inner adapter wires each page's wheels and text input
 * so they keep newCurrentMiles, nextMilesTime and nextAllTime current. The confirm button reads
 * those fields for the visible page and passes the result either to IOnAffirmSelect as an updated
 * AloneServiceListBean or to IOnAffirmMile as date, mileage and page type.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class X3BottomMileOrTimeDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, ViewPager.OnPageChangeListener, X3BaseBottomSheetDialog.IOnHideKey {
    private ViewPager vp_view;
    private TabLayout tb_layout;
    private String[] title;
    private View v_line;
    /**
     * Starts at -1 so the first onPageSelected call always animates, whichever page it reports.
     */
    private int lastIndex = -1;
    /**
     * Target translationX of the tab underline. The page-1 runnable reassigns it, so it is a field
     * rather than a local.
     */
    private int end;
    private TextView tv_btn;
    private List<View> fragList;
    /**
     * Filled in initView with the current year and the 50 years after it, so index 0 is always the
     * current year.
     */
    private List<Integer> yearList = new ArrayList<>();
    private List<String> monthList = new ArrayList<>();
    private int year;
    private int month;
    private int currentDay;
    /**
     * Mileage picked on the mileage page. onClick submits it when page 0 is showing.
     */
    private int newCurrentMiles;
    /**
     * Ascending mileage steps built by initMiles. Values outside the steps are inserted and the
     * list is re-sorted, so it grows while the dialog lives.
     */
    private List<Integer> mileList;
    private int recommendSafeMiles;
    /**
     * Mileage the vehicle already has. Every mileage the dialog submits or shows is raised to at
     * least this value.
     */
    private int currentMiles;
    /**
     * Mileage covered per day. Dividing the remaining mileage by it gives the number of days until
     * the service is due.
     */
    private double perMiles;
    private String moneyUnit;
    IOnAffirmSelect iOnAffirmSelect;
    IOnAffirmMile iOnAffirmMile;
    /**
     * Chooses the confirm path: true after showCurrentMile (bean-based callback), false after
     * modifyCurrentMiles (string-based callback).
     */
    private boolean isAlone;
    private AloneServiceListBean listBean;
    /**
     * Set only on the bean-based confirm path, so that dismiss does not also report a cancel.
     */
    private boolean isSave = false;
    /**
     * Mileage submitted when the time page is confirmed. Only the two seeding methods set it, so
     * it stays at the recommended value.
     */
    private int newTimeCurrentMiles;
    /**
     * Year-month string from the mileage page, rebuilt whenever the notice text is recomputed.
     */
    private String nextMilesTime;
    /**
     * Year-month from the time page. In the zh-CN branch it still carries the month-label suffix,
     * which onClick strips before use.
     */
    private String nextAllTime;
    /**
     * Work date handed to modifyCurrentMiles as a dash-separated year-month. It drives the notice
     * text and preselects the time-page wheels.
     */
    private String date;

    public X3BottomMileOrTimeDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        v_line = getView(R.id.v_line);
        tb_layout = getView(R.id.tb_layout);
        vp_view = getView(R.id.vp_view);
        tv_btn = getView(R.id.tv_btn);
        tv_btn.setOnClickListener(this);
        // Builds mileList before any page is created, because instantiateItem reads it.
        initMiles();
        // Registers the dialog itself as the hide-keyboard hook. That method is empty; the mileage
        // page later replaces the hook with one that commits the typed value.
        setiOnHideKey(this);

        title = new String[]{mContext.getString(R.string.x3_mile_set_value), mContext.getString(R.string.x3_time_set_value)};
        for (int i = 0; i < title.length; i++) {
            tb_layout.addTab(tb_layout.newTab().setText(title[i]));
        }
        yearList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        //获取当前年日月
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12. The wheels and the
        // year-month strings all use this 1-based value.
        month = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        for (int i = 0; i <= 50; i++) {
            yearList.add(year + i);
        }

        monthList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.select_month)));

        // Each entry is replaced in place with the label plus a space and the month suffix. For a
        // label L the entry becomes "L <suffix>", which is the form that the indexOf lookups and
        // the replace in onClick expect.
        for (int i = 0; i < monthList.size(); i++) {
            String monthStr = monthList.get(i);
            monthList.remove(i);
            monthList.add(i, monthStr + " " + mContext.getString(R.string.plan_month));
        }

        // Unit suffix from preferences, defaulting to km. It is appended to the input unit label
        // and to the remaining-mileage notice.
        moneyUnit = (String) SpHelper.getData("MileageUnit", "km");

        //开始添值
        fragList = new ArrayList<>();
        fragList.add(View.inflate(mContext, R.layout.x3_fragment_mile_set_value, null));
        fragList.add(View.inflate(mContext, R.layout.x3_fragment_time_set_value, null));
        MileOrTimeAdapter mileOrTimeAdapter = new MileOrTimeAdapter(fragList, this);
        // The adapter shares this dialog's fields, so the pages read whatever the seeding methods
        // stored in them.
        vp_view.setAdapter(mileOrTimeAdapter);
        vp_view.addOnPageChangeListener(this);
        // Linking the tabs to the pager makes the tab labels come from the adapter's getPageTitle,
        // that is from title.
        tb_layout.setupWithViewPager(vp_view);
    }

    /**
     * Builds 200 ascending steps: 0 to 900 by 100 (10 values), 1000 to 99000 by 1000 (99), and
     * 100000 to 1000000 by 10000 (91). Because the list is sorted, an inserted value only needs
     * Collections.sort to land in place.
     */
    private void initMiles() {
        mileList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mileList.add(i * 100);
        }
        for (int i = 1; i < 100; i++) {
            mileList.add(i * 1000);
        }
        for (int i = 10; i <= 100; i++) {
            mileList.add(i * 10000);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_mile_or_time_item;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens an analytics page session under a fixed page name. onStop closes the same name, so
        // the two strings must stay identical.
        MobclickAgent.onPageStart("双轨弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("双轨弹窗");
    }

    @Override
    public void iOnHideKeyBoard() {
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    /**
     * Confirms the choice for the visible page. Page 0 sends the wheel mileage and nextMilesTime;
     * page 1 sends newTimeCurrentMiles and nextAllTime.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_btn) {
            if (isAlone) {
                // Example: currentMiles 12000 and a wheel value of 10000 gives maxMiles 12000
                // after the floor below.
                int maxMiles = vp_view.getCurrentItem() == 0 ? newCurrentMiles : newTimeCurrentMiles;
                if (maxMiles < currentMiles) {
                    maxMiles = currentMiles;
                }
                // Must be true before dismiss runs, or dismiss would also fire iOnPickerDismiss as
                // if the user had cancelled.
                isSave = true;
                listBean.setRecommendSafeMiles(maxMiles);
                if (vp_view.getCurrentItem() == 0) {
                    listBean.setReductionType("MILE");   //选择方式MILE:里程，TIME:时间
                    listBean.setWarningDate(X3DateUtils.getAloneSubmitTime(nextMilesTime));
                } else {
                    listBean.setReductionType("TIME");
                    // Strips the month-label suffix that the zh-CN branch leaves in nextAllTime.
                    // In the other branch the replace finds nothing and leaves the string
                    // unchanged.
                    nextAllTime = nextAllTime.replace(" " + mContext.getString(R.string.plan_month), "");
                    listBean.setWarningDate(X3DateUtils.getAloneSubmitTime(nextAllTime));
                }
                isSave = true;
                // The dialog is dismissed before the callback runs, and any exception from either
                // step is only logged.
                try {
                    dismiss();
                    if (iOnAffirmSelect != null) {
                        iOnAffirmSelect.iOnAffirmMiles(listBean);
                    }
                } catch (Exception e) {
                    Log.e("SSSS", "错误：" + e.toString());
                }
            } else {
                // On this path isSave stays false, so the dismiss below also calls
                // iOnPickerDismiss if an IOnAffirmSelect listener is set.
                if (vp_view.getCurrentItem() == 0) {
                    if (iOnAffirmMile != null) {
                        iOnAffirmMile.iOnAffirmMileAndTime(nextMilesTime, "" + newCurrentMiles, 0);
                    }
                } else {
                    nextAllTime = nextAllTime.replace(" " + mContext.getString(R.string.plan_month), "");
                    if (iOnAffirmMile != null) {
                        iOnAffirmMile.iOnAffirmMileAndTime(nextAllTime, "" + newTimeCurrentMiles, 1);
                    }
                }

                dismiss();
            }

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        startAnim(position);
    }

    /**
     * Slides the underline under the selected tab over 200 ms and ignores repeats of the same
     * position.
     */
    private void startAnim(int position) {
        if (lastIndex == position) {
            return;
        }
        // Cancels any running view animation so an old one does not fight the new translation.
        Animation animation = v_line.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        end = 0;
        if (position == 0) {
            // Page 0 sits 6dp to the left of the view's natural position.
            end = -X3ScreenUtils.dipToPx(6, mContext);
            v_line.animate()
                    .translationX(end)
                    .setDuration(200)
                    .start();
            Log.e("SSSS", "开启动画：111111");
        } else {
            Log.e("SSSS", "开启动画：222222");
            // Posted so the view has been laid out and getWidth is non-zero. Example: a 1080px
            // screen, a 400px line and 6dp = 18px gives an end of 1080 - 400 + 18 = 698.
            v_line.post(() -> {
                end = X3ScreenUtils.getScreenWidth(mContext) - v_line.getWidth() + X3ScreenUtils.dipToPx(6, mContext);
                v_line.animate()
                        .translationX(end)
                        .setDuration(200)
                        .start();
            });
        }
        lastIndex = position;
    }

    /**
     * Seeds the dialog from a service bean for the bean-based confirm path. It uses vp_view, so
     * initView must already have run. The recommended mileage starts both submit values, and the
     * reduction type picks the starting page.
     */
    public void showCurrentMile(AloneServiceListBean listBean, String reductionType) {
        isAlone = true;
        this.listBean = listBean;
        currentMiles = (int) listBean.getCurrentMiles();
        recommendSafeMiles = (int) listBean.getRecommendSafeMiles();
        perMiles = listBean.getPerMiles();
        newTimeCurrentMiles = newCurrentMiles = recommendSafeMiles;
        if ("TIME".equals(reductionType)) {
            vp_view.setCurrentItem(1);
        } else {
            vp_view.setCurrentItem(0);
        }
    }


    /**
     * Seeds the dialog for the string-based confirm path. The recommendation is floored at the
     * current mileage: newmiles 12000.7 with a recommendation of 10000 gives 12000. workDate is
     * stored for the notice and the time-page preselection.
     */
    public void modifyCurrentMiles(double newmiles, double perMileCost, double recommendSafeMileage, String reductionType, String workDate) {
        isAlone = false;
        currentMiles = (int) newmiles;
        perMiles = perMileCost;
        recommendSafeMiles = recommendSafeMileage < newmiles ? currentMiles : (int) recommendSafeMileage;
        newTimeCurrentMiles = newCurrentMiles = recommendSafeMiles;
        date = workDate;
        Log.e("SSSS", "时间:" + workDate);
        if ("TIME".equals(reductionType)) {
            vp_view.setCurrentItem(1);
        } else {
            vp_view.setCurrentItem(0);
        }
    }

    /**
     * Serves the two inflated views as pages. Each page's listeners read and write the outer
     * dialog's fields, which carry the user's choice to onClick.
     */
    class MileOrTimeAdapter extends PagerAdapter {
        private List<View> mList;
        private X3BottomMileOrTimeDialog mileOrTimeDialog;
        private int afterDay1;
        private int afterDayTime1;
        private String monthindex;

        public MileOrTimeAdapter(List<View> mList, X3BottomMileOrTimeDialog mileOrTimeDialog) {
            this.mList = mList;
            this.mileOrTimeDialog = mileOrTimeDialog;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return title[i];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int i) {
            View view = mList.get(i);
            // Mileage still to go, never negative. Example: recommended 15000, current 12000 gives
            // 3000.
            int noGoMile = (recommendSafeMiles - currentMiles);
            if (noGoMile < 0) {
                noGoMile = 0;
            }

            int wheelDay;//滚轮的天数
            if (perMiles == 0 || perMiles == 0) {
                wheelDay = 0;
            } else {
                // Days until the service is due: with 3000 to go and 50 per day, wheelDay is 60. A
                // perMiles of zero forces 0, which means due now.
                wheelDay = X3StringUtils.getInt(noGoMile / perMiles);
            }
            if (wheelDay < 0) {
                wheelDay = 0;
            }

            if (i == 0) {
                // Mileage page: a free-text field and a mileage wheel kept in step with each
                // other. The field also feeds the tv_num mirror.
                EditText et_input = (EditText) view.findViewById(R.id.et_input);
                et_input.setCursorVisible(true);
                et_input.requestFocus();
                TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
                TextView tv_notice = (TextView) view.findViewById(R.id.tv_notice);
                WheelView wv_mile = (WheelView) view.findViewById(R.id.wv_mile);
                TextView tv_num = (TextView) view.findViewById(R.id.tv_num);

                wv_mile.setTypeface(ResourcesCompat.getFont(mContext, R.font.pingfan_bold));
                wv_mile.setData(mileList);
                // Raises the shared recommendation to the current mileage. The time page
                // overwrites this field later, so the order in which pages are built matters.
                if (recommendSafeMiles < currentMiles) {
                    recommendSafeMiles = currentMiles;
                }
                et_input.setText(recommendSafeMiles + "");
                et_input.setSelection((recommendSafeMiles + "").length());
                tv_num.setText(recommendSafeMiles + "");
                tv_unit.setText(moneyUnit);
                // A recommendation that is not one of the steps, such as 12345, is inserted and
                // the list re-sorted, so the wheel can select it exactly.
                int indexInit = mileList.indexOf(recommendSafeMiles);
                if (indexInit < 0) {
                    mileList.add(recommendSafeMiles);
                    Collections.sort(mileList);
                    indexInit = mileList.indexOf(recommendSafeMiles);
                }
                wv_mile.setData(mileList);
                if (wv_mile.getSelectedItemPosition() != indexInit) {
                    wv_mile.setSelectedItemPosition(indexInit);
                }

                String nextCalculateTime = X3DateUtils.getShowTime(date);
                // With no days left, the notice shows the due-now text in red and the expected
                // time in grey, and the submit month is the current year and month.
                if (wheelDay == 0) {
                    String leftStr = mContext.getString(R.string.x3_now_to_work);
                    String rightStr = " | " + String.format(mContext.getString(R.string.x3_expect_miles_time), nextCalculateTime);
                    SpannableString spannableString = new SpannableString(leftStr + rightStr);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F64444"));
                    spannableString.setSpan(span, 0, leftStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#707380"));
                    spannableString.setSpan(span1, leftStr.length(), leftStr.length() + rightStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_notice.setText(spannableString);
                    nextMilesTime = year + "-" + (month < 10 ? ("0" + month) : month);
                } else {
                    tv_notice.setTextColor(Color.parseColor("#707380"));
                    tv_notice.setText(String.format(mContext.getString(R.string.x3_remain_miles), noGoMile + moneyUnit)
                            + " | "
                            + String.format(mContext.getString(R.string.x3_expect_miles_time), nextCalculateTime));
                    // Otherwise the notice shows the remaining mileage with its unit and the
                    // expected time derived from the stored work date.
                    nextMilesTime = X3DateUtils.getSubmitTime(nextCalculateTime);   //格式化时间
                }
                // On every wheel stop the value is recorded. A value below the current mileage
                // snaps the field and the wheel back to currentMiles with a due-now notice. Any
                // other value recomputes the notice through culteMile, and in the second branch
                // the text field is first updated to match the wheel.
                wv_mile.setOnItemSelectedListener((WheelView.OnItemSelectedListener<Integer>) (wheelView, data, position) -> {
                    // Stored before any snap-back, so onClick still floors it at currentMiles.
                    newCurrentMiles = data;
                    String inputMiles = et_input.getText().toString();
                    if ((data + "").equals(inputMiles)) {
                        if (data < currentMiles) {
                            et_input.setText(currentMiles + "");
                            et_input.setSelection((currentMiles + "").length());
                            int index = mileList.indexOf(currentMiles);
                            if (index < 0) {
                                mileList.add(currentMiles);
                                Collections.sort(mileList);
                                index = mileList.indexOf(currentMiles);
                                wv_mile.setData(mileList);
                            }
                            wv_mile.setSelectedItemPosition(index);
                            String leftStr1 = mContext.getString(R.string.x3_now_to_work);
                            String rightStr1 = " | " + String.format(mContext.getString(R.string.x3_expect_miles_time), X3DateUtils.getAddDaysMonth(0));
                            SpannableString spannableString1 = new SpannableString(leftStr1 + rightStr1);
                            ForegroundColorSpan span11 = new ForegroundColorSpan(Color.parseColor("#F64444"));
                            spannableString1.setSpan(span11, 0, leftStr1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            ForegroundColorSpan span12 = new ForegroundColorSpan(Color.parseColor("#707380"));
                            spannableString1.setSpan(span12, leftStr1.length(), leftStr1.length() + rightStr1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_notice.setText(spannableString1);
                            nextMilesTime = year + "-" + (month < 10 ? ("0" + month) : month);
                        } else {
                            Log.e("SSSS", "进入22222");
                            culteMile(data, tv_notice);
                        }
                    } else {
                        if (data < currentMiles) {
                            Log.e("SSSS", "进入333333:" + currentMiles + "::" + mileList.indexOf(currentMiles));
                            et_input.setText(currentMiles + "");
                            et_input.setSelection((currentMiles + "").length());
                            int index = mileList.indexOf(currentMiles);
                            if (index < 0) {
                                mileList.add(currentMiles);
                                Collections.sort(mileList);
                                index = mileList.indexOf(currentMiles);
                                wv_mile.setData(mileList);
                            }
                            wv_mile.setSelectedItemPosition(index);
                            String leftStr1 = mContext.getString(R.string.x3_now_to_work);
                            String rightStr1 = " | " + String.format(mContext.getString(R.string.x3_expect_miles_time), X3DateUtils.getAddDaysMonth(0));
                            SpannableString spannableString1 = new SpannableString(leftStr1 + rightStr1);
                            ForegroundColorSpan span11 = new ForegroundColorSpan(Color.parseColor("#F64444"));
                            spannableString1.setSpan(span11, 0, leftStr1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            ForegroundColorSpan span12 = new ForegroundColorSpan(Color.parseColor("#707380"));
                            spannableString1.setSpan(span12, leftStr1.length(), leftStr1.length() + rightStr1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_notice.setText(spannableString1);
                            nextMilesTime = year + "-" + (month < 10 ? ("0" + month) : month);
                        } else {
                            Log.e("SSSS", "进入333333" + data);
                            et_input.setText(data + "");
                            et_input.setSelection((data + "").length());
                            culteMile(data, tv_notice);
                        }
                    }
                });

                // Replaces the hook that initView registered, so the dialog's hide-keyboard
                // callback now commits the typed mileage to the wheel.
                mileOrTimeDialog.setiOnHideKey(() -> {
                    mileInputNum(et_input, wv_mile);
                });
                et_input.setOnEditorActionListener((v, actionId, event) -> {
                    // 6 is EditorInfo.IME_ACTION_DONE. Other actions only hide the keyboard, and
                    // returning true consumes the action in both cases.
                    if (actionId == 6) {
                        mileInputNum(et_input, wv_mile);
                    }
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                });

                et_input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Mirrors every edit into tv_num, including text that mileInputNum has not
                        // yet clamped.
                        tv_num.setText(s.toString());
                    }
                });
            } else {
                // Time page: year and month wheels whose selection is written to nextAllTime as a
                // year-month string.
                TextView tv_month = (TextView) view.findViewById(R.id.tv_month);
                TextView tv_notice = (TextView) view.findViewById(R.id.tv_notice);
                WheelView wv_year = (WheelView) view.findViewById(R.id.wv_year);
                WheelView wv_month = (WheelView) view.findViewById(R.id.wv_month);

                wv_year.setVisibleItems(6);
                wv_year.setTypeface(ResourcesCompat.getFont(mContext, R.font.pingfan_bold));
                wv_year.setData(yearList);

                wv_month.setVisibleItems(6);
                wv_month.setTypeface(ResourcesCompat.getFont(mContext, R.font.pingfan_bold));
                wv_month.setData(monthList);

                // Mileage projected from the same day count. Example: 12000 + 60 × 50 = 15000.
                // This overwrites the recommendation that the mileage page may have raised.
                recommendSafeMiles = X3StringUtils.getInt(currentMiles + wheelDay * perMiles);

                // zh-CN matches months by label text, so the lookup finds an entry only when the
                // date's month part equals a label's number part; other locales select by index.
                if (LanguageUtiles.isZhRCN()) {
                    if (X3StringUtils.isEmpty(date)) {
                        wv_year.setSelectedItemPosition(yearList.indexOf(year));
                        wv_month.setSelectedItemPosition(monthList.indexOf((month < 10 ? ("0" + month) : month) + " " + mContext.getString(R.string.plan_month)));
                    } else {
                        // Example: "2025-03" selects the year 2025 and the entry "03 <suffix>". A
                        // year outside the 51-entry list gives index -1.
                        String[] split = date.split("-");
                        if (split != null && split.length >= 2) {
                            wv_year.setSelectedItemPosition(yearList.indexOf(Integer.parseInt(split[0])));
                            wv_month.setSelectedItemPosition(monthList.indexOf(split[1] + " " + mContext.getString(R.string.plan_month)));
                        }
                        Log.e("SSSS", "选中的" + split[0] + "::" + split[1]);
                    }
                } else {
                    if (X3StringUtils.isEmpty(date)) {
                        wv_year.setSelectedItemPosition(yearList.indexOf(year));
                        wv_month.setSelectedItemPosition(month - 1);
                        Log.e("SSSS", "选中的asdkjfakl;f");
                    } else {
                        String[] split = date.split("-");
                        if (split != null && split.length >= 2) {
                            wv_year.setSelectedItemPosition(yearList.indexOf(Integer.parseInt(split[0])));
                            //需要去掉0
                            if (split[1].startsWith("0")) {
                                // Drops one leading zero: "03" becomes "3", which selects position
                                // 2. "10" is used as it is.
                                monthindex = split[1].substring(1, 2);
                            } else {
                                monthindex = split[1];
                            }
                            if (Integer.parseInt(monthindex) > 0) {
                                wv_month.setSelectedItemPosition(Integer.parseInt(monthindex) - 1);
                            }
                        }
                    }
                }
                // Builds the initial nextAllTime from the wheels, so confirming without touching
                // them still submits the preselected month.
                if (LanguageUtiles.isZhRCN()) {
                    nextAllTime = wv_year.getSelectedItemData() + "-" + wv_month.getSelectedItemData();
                } else {
                    for (int mon = 0; mon < monthList.size(); mon++) {
                        if (monthList.get(mon).equals(wv_month.getSelectedItemData())) {
                            int nextMon = mon + 1;
                            // Rebuilds the month number from its list position and pads it to two
                            // digits: position 2 gives "03".
                            nextAllTime = wv_year.getSelectedItemData() + "-" + (nextMon < 10 ? ("0" + nextMon) : nextMon);
                        }
                    }
                }
                // Choosing the current year with an earlier month moves the month wheel to the
                // current month, so a past month cannot be chosen for this year.
                wv_year.setOnItemSelectedListener((WheelView.OnItemSelectedListener<Integer>) (wheelView, data, position) -> {
                    if (data == year) {
                        int position1 = wv_month.getSelectedItemPosition();
                        position1 = position1 + 1;
                        if (position1 < month) {
                            wv_month.setSelectedItemPosition(month - 1);
                        }
                    }
                    if (LanguageUtiles.isZhRCN()) {
                        nextAllTime = wv_year.getSelectedItemData() + "-" + wv_month.getSelectedItemData();
                    } else {
                        for (int mon = 0; mon < monthList.size(); mon++) {
                            if (monthList.get(mon).equals(wv_month.getSelectedItemData())) {
                                int nextMon = mon + 1;
                                nextAllTime = wv_year.getSelectedItemData() + "-" + (nextMon < 10 ? ("0" + nextMon) : nextMon);
                            }
                        }
                    }
                });
                wv_month.setOnItemSelectedListener((WheelView.OnItemSelectedListener<String>) (wheelView, data, position) -> {
                    // Position 0 of the year wheel is the current year, because yearList starts at
                    // it.
                    if (wv_year.getSelectedItemPosition() == 0) {//今年
                        if (position + 1 < month) {
                            wv_month.setSelectedItemPosition(month - 1);
                        }
                    }
                    if (LanguageUtiles.isZhRCN()) {
                        nextAllTime = wv_year.getSelectedItemData() + "-" + wv_month.getSelectedItemData();
                    } else {
                        for (int mon = 0; mon < monthList.size(); mon++) {
                            if (monthList.get(mon).equals(wv_month.getSelectedItemData())) {
                                int nextMon = mon + 1;
                                nextAllTime = wv_year.getSelectedItemData() + "-" + (nextMon < 10 ? ("0" + nextMon) : nextMon);
                            }
                        }
                    }
                });
            }

            container.addView(view);
            return view;
        }

        /**
         * Commits typed mileage: clamps it to the range from currentMiles to 1,000,000, the
         * largest wheel step, and rewrites the field only when the text changed. For example
         * "2000000" becomes "1000000" and "007" becomes "7". It then selects the value on the
         * wheel, inserting it if needed. Empty text resets the field and the wheel to
         * currentMiles.
         */
        private void mileInputNum(EditText et_input, WheelView<Integer> wv_mile) {
            String inputContent = et_input.getText().toString();
            if (!X3StringUtils.isEmpty(inputContent)) {
                int inputInt = Integer.parseInt(inputContent);
                if (inputInt >= 1000000) {
                    inputInt = 1000000;
                }
                if (inputInt < currentMiles) {
                    inputInt = currentMiles;
                }
                if (!("" + inputInt).equals(inputContent)) {
                    et_input.setText(inputInt + "");
                    et_input.setSelection((inputInt + "").length());
                }
                int index = mileList.indexOf(inputInt);
                if (index < 0) {
                    mileList.add(inputInt);
                    Collections.sort(mileList);
                    index = mileList.indexOf(inputInt);
                    wv_mile.setData(mileList);
                }
                wv_mile.setSelectedItemPosition(index);
                Log.e("SSSS", "获取输入后的值:" + inputInt + "::" + index + "::" + mileList.indexOf(inputInt));
            } else {
                et_input.setText(currentMiles + "");
                int index = mileList.indexOf(currentMiles);
                if (index < 0) {
                    mileList.add(currentMiles);
                    Collections.sort(mileList);
                    index = mileList.indexOf(currentMiles);
                    wv_mile.setData(mileList);
                }
                wv_mile.setSelectedItemPosition(index);
            }
        }

        /**
         * Recomputes the notice and nextMilesTime for a wheel mileage. The whole-day count floors
         * the days left, while the count used to build the date rounds them up. With 3000 to go at
         * 70 per day, the floor is 42 and the date uses 43 days.
         */
        private void culteMile(Integer data, TextView tv_notice) {
            int noGoMile2 = data - currentMiles;
            if (noGoMile2 < 0) {
                noGoMile2 = 0;
            }

            if (perMiles == 0) {
                afterDay1 = 0;
                afterDayTime1 = 0;
            } else {
                afterDay1 = (int) (noGoMile2 / perMiles);
                afterDayTime1 = (int) Math.ceil(noGoMile2 / perMiles);
            }

            if (afterDay1 < 0) {
                afterDay1 = 0;
            }
            if (afterDayTime1 < 0) {
                afterDayTime1 = 0;
            }

            // A gap shorter than one full day counts as due now and submits the current year and
            // month.
            if (afterDay1 == 0) {
                String leftStr = mContext.getString(R.string.x3_now_to_work);
                String rightStr = " | " + String.format(mContext.getString(R.string.x3_expect_miles_time), X3DateUtils.getAddDaysMonth(0));
                SpannableString spannableString = new SpannableString(leftStr + rightStr);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F64444"));
                spannableString.setSpan(span, 0, leftStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#707380"));
                spannableString.setSpan(span1, leftStr.length(), leftStr.length() + rightStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_notice.setText(spannableString);
                nextMilesTime = year + "-" + (month < 10 ? ("0" + month) : month);
            } else {
                tv_notice.setTextColor(Color.parseColor("#707380"));
                String nextCalculateTime = X3DateUtils.getAddDaysMonth(afterDayTime1);
                tv_notice.setText(String.format(mContext.getString(R.string.x3_remain_miles), noGoMile2 + moneyUnit)
                        + " | "
                        + String.format(mContext.getString(R.string.x3_expect_miles_time), nextCalculateTime));
                // The submitted month is derived from the same shown time string, so the notice
                // and the submitted value agree.
                nextMilesTime = X3DateUtils.getSubmitTime(nextCalculateTime);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


    /**
     * Cancels the underline animation and reports a cancel to iOnAffirmSelect only when the
     * bean-based confirm has not set isSave.
     */
    @Override
    public void dismiss() {
        if (v_line.getAnimation() != null) {
            v_line.getAnimation().cancel();
        }
        if (!isSave) {
            if (iOnAffirmSelect != null) {
                iOnAffirmSelect.iOnPickerDismiss();
            }
        }
        super.dismiss();
    }

    public void setiOnAffirmSelect(IOnAffirmSelect iOnAffirmSelect) {
        this.iOnAffirmSelect = iOnAffirmSelect;
    }

    public void setiOnAffirmMile(IOnAffirmMile iOnAffirmMile) {
        this.iOnAffirmMile = iOnAffirmMile;
    }

    public interface IOnAffirmMile {
        void iOnAffirmMileAndTime(String date, String mile, int type); //type:0里程，1:周期
    }

    /**
     * Bean-based listener: one callback for a confirmed choice and one for a dismissal without
     * saving.
     */
    public interface IOnAffirmSelect {
        void iOnAffirmMiles(AloneServiceListBean listBeans);

        void iOnPickerDismiss();
    }
}
