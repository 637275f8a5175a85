/*
 * Shows a year and month picker for a tyre date, with years from 1990 to the current year, plus a
 * toggle row. The year wheel's listener limits the months when the current year is chosen. The
 * affirm button sends sn, a display string ordered by language, the toggle state and a code built
 * from the month position. setSelect presets both wheels against whatever month data the wheel
 * currently holds.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.umeng.analytics.MobclickAgent;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class X3HomeTyreTimeSelectDialog extends X3BaseBottomSheetDialog implements View.OnClickListener {

    private TextView tv_title;
    private TextView tv_cancel;
    private TextView tv_affirm;
    private WheelView<String> wv_year;
    private WheelView<String> wv_month;
    IOnClickTyreYear iOnClickTyreYear;
    private LinearLayout ll_select;
    private ImageView iv_select;

    private String sn;
    private boolean isSelect;
    private int currentYear;
    private int currentMonth;
    /**
     * Holds the first currentMonth entries of the month array, so the current year cannot offer a
     * future month.
     */
    private List<String> currentMonthList;

    public X3HomeTyreTimeSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_home_tyre_time_number_picker;
    }

    @Override
    protected void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_affirm = findViewById(R.id.tv_affirm);
        wv_year = findViewById(R.id.wv_year);
        wv_month = findViewById(R.id.wv_month);
        ll_select = findViewById(R.id.ll_select);
        iv_select = findViewById(R.id.iv_select);

        tv_cancel.setOnClickListener(this);
        tv_affirm.setOnClickListener(this);
        ll_select.setOnClickListener(this);

        Calendar instance = Calendar.getInstance();
        currentYear = instance.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the + 1.
        currentMonth = instance.get(Calendar.MONTH) + 1;

        List<String> list = new ArrayList<>();
        int index = 0;
        // The bound is inclusive, so the current year is listed, and 2010 becomes the default
        // position.
        for (int i = 0; i <= currentYear - 1990; i++) {
            list.add((1990 + i) + "");
            if (1990 + i == 2010) {
                index = i;
            }
        }

        final List<String> strings = Arrays.asList(mContext.getResources().getStringArray(R.array.select_month));
        currentMonthList = new ArrayList<>();
        // Only entries at positions below currentMonth are kept: when currentMonth is 3, positions
        // 0 to 2 are kept.
        for (int i = 0; i <= strings.size(); i++) {
            if (i < currentMonth) {
                currentMonthList.add(strings.get(i));
            }
        }

        wv_year.setTypeface(ResourcesCompat.getFont(mContext, R.font.din_text_type));
        wv_year.setSoundEffectResource(R.raw.x3_button_choose);
        wv_year.setSoundEffect(true);
        wv_year.setPlayVolume(0.5f);
        wv_year.setData(list);
        wv_year.setSelectedItemPosition(index);

        wv_year.setOnItemSelectedListener((view, data, position) -> {
            // The comparison is on text, so only the current year's string switches the wheel to
            // the shortened list.
            if (data.equals(currentYear + "")) {
                wv_month.setData(currentMonthList);
            } else {
                wv_month.setData(strings);
            }

        });
        wv_month.setTypeface(ResourcesCompat.getFont(mContext, R.font.din_text_type));
        wv_month.setSoundEffectResource(R.raw.x3_button_choose);
        wv_month.setSoundEffect(true);
        wv_month.setPlayVolume(0.5f);
        wv_month.setData(strings);
    }

    /**
     * A year that is not found falls back to position 0 (1990). The month is padded to two digits,
     * e.g. 7 to "07", and matched against the wheel's current entries, so any miss selects
     * position 0.
     */
    public void setSelect(int year, int month) {
        List<String> yearList = wv_year.getData();
        int yearIndex = 0;
        for (int i = 0; i < yearList.size(); i++) {
            if (yearList.get(i).equals(year + "")) {
                yearIndex = i;
            }
        }
        wv_year.setSelectedItemPosition(yearIndex);

        List<String> monthList = wv_month.getData();
        int monIndex = 0;
        String monr;
        if (month < 10) {
            monr = "0" + month;
        } else {
            monr = month + "";
        }
        for (int i = 0; i < monthList.size(); i++) {
            if (monthList.get(i).equals(monr)) {
                monIndex = i;
            }
        }
        wv_month.setSelectedItemPosition(monIndex);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_affirm) {
            dismiss();
            if (iOnClickTyreYear != null) {
                String monAndYea;
                // The language is checked at click time. The zh locale gives year first, as in
                // "2021-07", and others give month, a comma, then year.
                if (LanguageUtiles.isZhRCN()) {
                    monAndYea = wv_year.getSelectedItemData() + "-" + wv_month.getSelectedItemData();
                } else {
                    monAndYea = wv_month.getSelectedItemData() + ", " + wv_year.getSelectedItemData();
                }
                // The code comes from the position, not the text: position 6 gives "07" and a code
                // such as "2021-07". This works because both month lists start with the first
                // month.
                int selectedItemPosition = wv_month.getSelectedItemPosition();
                String mon = selectedItemPosition + 1 < 10 ? "0" + (selectedItemPosition + 1) : (selectedItemPosition + 1) + "";
                iOnClickTyreYear.iOnClickTyreYearGet(sn, monAndYea,isSelect,wv_year.getSelectedItemData() + "-" +mon);
            }
        } else if (id == R.id.ll_select) {
            // The icon reflects the state after the flip, which happens on the next line.
            if (isSelect) {
                iv_select.setImageResource(R.mipmap.x3_car_no_select);
            } else {
                iv_select.setImageResource(R.mipmap.x3_car_select);
            }
            isSelect = !isSelect;
        }
    }

    public void setShowSn(String sn) {
        this.sn = sn;
    }

    public void setiOnClickTyreYear(IOnClickTyreYear iOnClickTyreYear) {
        this.iOnClickTyreYear = iOnClickTyreYear;
    }

    public interface IOnClickTyreYear {
        void iOnClickTyreYearGet(String sn, String data,boolean isSelect,String dateCode);
    }

    /**
     * The page start here pairs with the page end in onStop under the same fixed name.
     */
    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("初检信息选择轮胎年限弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("初检信息选择轮胎年限弹窗");
    }
}
