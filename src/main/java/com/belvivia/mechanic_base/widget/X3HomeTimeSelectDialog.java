/*
 * Shows a bottom-sheet picker with a year wheel and a month wheel and reports the chosen date to
 * up to two listeners. initView builds the year list from 1990 to the current year and three month
 * lists. The year wheel's listener swaps the month wheel's data so that the current year offers
 * only months up to now. setSelect or setNewSelect preset the wheels once the views exist. The
 * affirm click dismisses the dialog and maps the month position back to a two-digit code.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class X3HomeTimeSelectDialog extends X3BaseBottomSheetDialog implements View.OnClickListener {

    private TextView tv_title;
    private TextView tv_cancel;
    private TextView tv_affirm;
    private WheelView<String> wv_year;
    private WheelView<String> wv_month;
    private X3MarqueeText tv_notice;
    IOnClickCar iOnClick;
    IOnClickTyreYear iOnClickTyreYear;

    /**
     * Passed unchanged to the tyre-year listener on affirm and set only through setShowSn.
     */
    private String sn;
    /**
     * Read in initView and again on every show. When the current year is picked, it decides
     * whether the month wheel gets two-digit codes or localized names.
     */
    private boolean zhRCN;
    /**
     * Holds 1 to 12, so setSelect turns a month number into a wheel position: for example, month 3
     * gives position 2.
     */
    private List<Integer> monList;
    private int currentYear;
    private int currentMonth;
    /**
     * Codes "01" to "12", where position i holds the code for month i + 1.
     */
    private List<String> zhMonthList;
    /**
     * Localized names for the months up to and including the current one.
     */
    private List<String> currentMonthList;
    /**
     * Codes for the months up to now: in May this holds "01" to "05", so it starts at the same
     * position as zhMonthList.
     */
    private List<String> zhCurrentMonthList;
    private boolean isDe;

    public X3HomeTimeSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_home_time_number_picker;
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_affirm = findViewById(R.id.tv_affirm);
        wv_year = findViewById(R.id.wv_year);
        wv_month = findViewById(R.id.wv_month);
        tv_notice = findViewById(R.id.tv_notice);
        tv_cancel.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);
        // Calendar.MONTH counts from zero, hence the + 1 to get 1 to 12.
        Calendar instance = Calendar.getInstance();
        currentYear = instance.get(Calendar.YEAR);
        currentMonth = instance.get(Calendar.MONTH) + 1;
        List<String> list = new ArrayList<>();
        int index = 0;
        // The bound is inclusive, so the current year is listed. In 2024 this gives 35 entries
        // with 2010 at index 20, which becomes the default selection.
        for (int i = 0; i <= currentYear - 1990; i++) {
            list.add((1990 + i) + "");
            if (1990 + i == 2010) {
                index = i;
            }
        }
        monList = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            monList.add(i + 1);
        }
        zhRCN = LanguageUtiles.isZhRCN();
        isDe = LanguageUtiles.isDe();
        List<String> strings;
        // The chosen array is read below by strings.get(i - 1) up to currentMonth, so it needs at
        // least that many entries.
        if (zhRCN) {
            strings = Arrays.asList(mContext.getResources().getStringArray(R.array.select_month_zh));
        } else if (isDe) {
            strings = Arrays.asList(mContext.getResources().getStringArray(R.array.select_month_de));
        } else {
            strings = Arrays.asList(mContext.getResources().getStringArray(R.array.select_month_uk));
        }
        zhMonthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                zhMonthList.add("0" + i);
            } else {
                zhMonthList.add(i + "");
            }
        }
        zhCurrentMonthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            if (i <= currentMonth) {
                if (i < 10) {
                    zhCurrentMonthList.add("0" + i);
                } else {
                    zhCurrentMonthList.add(i + "");
                }
            }
        }
        currentMonthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            if (i <= currentMonth) {
                currentMonthList.add(strings.get(i - 1));
            }
        }
        wv_year.setTypeface(ResourcesCompat.getFont(mContext, R.font.din_text_type));
        wv_year.setSoundEffectResource(R.raw.x3_button_choose);
        wv_year.setSoundEffect(true);
        wv_year.setPlayVolume(0.5f);
        wv_year.setData(list);
        wv_year.setSelectedItemPosition(index);
        // Choosing the current year narrows the month wheel, and in the zh locale it shows codes
        // instead of names. Any other year restores the full localized list.
        wv_year.setOnItemSelectedListener((view, data, position) -> {
            if (!X3StringUtils.isEmpty(data)) {
                // parseInt cannot fail here because every entry was built from an int above.
                if (Integer.parseInt(data) == currentYear) {
                    if (zhRCN) {
                        wv_month.setData(zhCurrentMonthList);
                    } else {
                        wv_month.setData(currentMonthList);
                    }
                } else {
                    wv_month.setData(strings);
                }
            }
        });
        wv_month.setTypeface(ResourcesCompat.getFont(mContext, R.font.din_text_type));
        wv_month.setSoundEffectResource(R.raw.x3_button_choose);
        wv_month.setSoundEffect(true);
        wv_month.setPlayVolume(0.5f);
        wv_month.setData(strings);
    }

    /**
     * A year of 0 selects "2012". Any other year is matched by text, and a miss falls back to
     * position 0 (1990). A month outside 1 to 12 also lands on position 0, and the title shows
     * monStr.
     */
    public void setSelect(int year, int month, String monStr) {

        List<String> yearList = wv_year.getData();
        if (year == 0) {
            int index = yearList.indexOf("2012");
            wv_year.setSelectedItemPosition(index);
        } else {
            int yearIndex = 0;
            for (int i = 0; i < yearList.size(); i++) {
                if (yearList.get(i).equals(year + "")) {
                    yearIndex = i;
                }
            }
            wv_year.setSelectedItemPosition(yearIndex);
        }

        int monIndex = 0;
        for (int i = 0; i < monList.size(); i++) {
            if (monList.get(i).equals(month)) {
                monIndex = i;
            }
        }
        wv_month.setSelectedItemPosition(monIndex);
        tv_title.setText(monStr + "");
    }

    /**
     * monStr is looked up among the codes "01" to "12". A string that is not found leaves the
     * month wheel where it was, and the title is not touched.
     */
    public void setNewSelect(int year, String monStr) {

        List<String> yearList = wv_year.getData();
        int yearIndex = 0;
        for (int i = 0; i < yearList.size(); i++) {
            if (yearList.get(i).equals(year + "")) {
                yearIndex = i;
            }
        }
        wv_year.setSelectedItemPosition(yearIndex);

        int i = zhMonthList.indexOf(monStr);
        if (i != -1){
            wv_month.setSelectedItemPosition(i);
        }
    }

    /**
     * Re-reading the flag here lets a language change since creation affect the next change of
     * year.
     */
    @Override
    public void show() {
        super.show();
        zhRCN = LanguageUtiles.isZhRCN();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_affirm) {
            dismiss();
            if (iOnClick != null) {
                // Both code lists start at "01", so position 4 maps to "05" either way. The
                // 12-entry check picks the list whose length matches the wheel's current data.
                int selectMonth = wv_month.getSelectedItemPosition();
                if (wv_month.getData().size() == 12) {
                    iOnClick.iOnClickSelect(wv_year.getSelectedItemData(), wv_month.getSelectedItemData(), zhMonthList.get(selectMonth));
                } else {
                    iOnClick.iOnClickSelect(wv_year.getSelectedItemData(), wv_month.getSelectedItemData(), zhCurrentMonthList.get(selectMonth));
                }
            }
            // This listener gets the displayed year and month strings, not the two-digit code.
            if (iOnClickTyreYear != null) {
                iOnClickTyreYear.iOnClickTyreYearGet(sn, wv_year.getSelectedItemData(), wv_month.getSelectedItemData());
            }
        }
    }

    /**
     * An empty message uses INVISIBLE, so the notice keeps its space in the layout.
     */
    public void showReferNotice(String message) {
        if (X3StringUtils.isEmpty(message)) {
            tv_notice.setVisibility(View.INVISIBLE);
        } else {
            tv_notice.setVisibility(View.VISIBLE);
            tv_notice.setText(String.format(mContext.getString(R.string.x3_refer_notice), message));
        }
    }

    public void setShowSn(String sn) {
        this.sn = sn;
    }

    public void setiOnClick(IOnClickCar iOnClick) {
        this.iOnClick = iOnClick;
    }

    public void setiOnClickTyreYear(IOnClickTyreYear iOnClickTyreYear) {
        this.iOnClickTyreYear = iOnClickTyreYear;
    }

    public interface IOnClickCar {
        void iOnClickSelect(String year, String month, String monCode);
    }

    public interface IOnClickTyreYear {
        void iOnClickTyreYearGet(String sn, String year, String month);
    }

    /**
     * The page start here pairs with the page end in onStop under the same fixed name.
     */
    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("出厂时间选择弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("出厂时间选择弹窗");
    }
}
