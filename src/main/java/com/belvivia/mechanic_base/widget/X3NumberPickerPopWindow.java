/*
 * Builds a bottom popup of digit wheels for entering a number. It hides the extra leading children
 * of the inflated layout so that pageNum wheels stay visible. The constructor splits an initial
 * value into one digit per visible wheel and selects it. showPopupWindow creates and shows the
 * window and records how many children getNumArr must read, so getNumArr returns an empty string
 * until the popup has been shown once. The confirm and cancel buttons dismiss the popup and
 * forward to the IOpenNumberClick listener. getNumArr joins the selected digits, putting a decimal
 * point before the second wheel when the slider label is visible.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class X3NumberPickerPopWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private Activity mContext;
    private View view;
    private PopupWindow popupWindow;
    private LinearLayout al_child;
    private int pageNum;
    private String[] obtainArr = null;
    /**
     * Each wheel lists these ten digits in order, so an item's position equals its digit value;
     * that is why the constructor can select a wheel with Integer.parseInt of the digit.
     */
    private String[] numPoint = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    private TextView tv_num_picker;
    private TextView tv_slider;
    /**
     * Holds "0" up to numPointPage inclusive, e.g. numPointPage 5 gives the six entries "0" to
     * "5". A NumberPickerView child shows it only when showPopupWindow gets type 1, and it stays
     * null if numPointPage is negative.
     */
    private String[] numArr;
    IOpenNumberClick iOnItemCameraClick;
    private List<String> startNum;
    /**
     * Snapshot of the layout's child count, taken in showPopupWindow; it stays 0 until then, which
     * makes getNumArr's loop run zero times.
     */
    private int childCount;
    /**
     * How many leading layout children are hidden so that pageNum remain visible, e.g. a layout
     * with 4 wheels and pageNum 3 hides child 0.
     */
    private final int hiddenChildCount;

    public X3NumberPickerPopWindow(Activity context, int pageNum, int numPointPage, String currentNum) {
        this.mContext = context;
        this.pageNum = pageNum;
        obtainArr = new String[pageNum];

        for (int i = 0; i < pageNum; i++) {
            obtainArr[i] = "0";
        }

        for (int i = 0; i <= numPointPage; i++) {
            if (i == 0) {
                numArr = new String[numPointPage + 1];
            }
            numArr[i] = i + "";
        }

        view = LayoutInflater.from(context).inflate(R.layout.x3_number_picker, new LinearLayout(context), false);
        al_child = view.findViewById(R.id.al_child);
        tv_num_picker = view.findViewById(R.id.tv_num_picker);
        tv_slider = view.findViewById(R.id.tv_slider);
        //计算隐藏页码数量
        hiddenChildCount = al_child.getChildCount() - pageNum;
        // Nothing is hidden when the layout already has exactly pageNum children.
        if (hiddenChildCount > 0) {
            for (int i = 0; i < hiddenChildCount; i++) {
                al_child.getChildAt(i).setVisibility(View.GONE);
                al_child.setGravity(Gravity.CENTER);
            }
        }
        startNum = new ArrayList<>();
        if (!X3StringUtils.isEmpty(currentNum)) {
            // With three wheels, a value such as "4.25" splits into "4", "2" and "5". A one-digit
            // fraction is padded with a trailing zero, so "4.2" gives "4", "2" and "0".
            if (currentNum.contains(".") && pageNum == 3) {
                String[] s = currentNum.split("\\.");
                String fraction = s[1] + "0";
                String substring = fraction.substring(0, 1);
                String substring1 = fraction.substring(1, 2);
                startNum.add(s[0]);
                startNum.add(substring);
                startNum.add(substring1);
            } else if (currentNum.contains(".") && pageNum == 2) {
                String[] s = currentNum.split("\\.");
                startNum.add(s[0]);
                startNum.add(s[1]);
            } else {
                // Without a decimal split the value is left-padded with zeros to pageNum
                // characters, e.g. "7" with three wheels becomes "007" and gives "0", "0", "7". A
                // longer value keeps only its first pageNum characters.
                int valueCount = pageNum - currentNum.length();
                if (valueCount > 0) {
                    String s = "";
                    for (int i = 0; i < valueCount; i++) {
                        s = s + "0";
                    }
                    currentNum = s + currentNum;
                }
                for (int i = 0; i < pageNum; i++) {
                    startNum.add(currentNum.substring(i, i + 1));
                }
            }
        }
        // Wheels start after the hidden children, so wheel i reads startNum at i -
        // hiddenChildCount. This loop needs startNum to hold one digit string per visible wheel.
        // An empty currentNum leaves startNum empty and the wheels keep their default position,
        // and a non-digit entry makes parseInt throw.
        for (int i = hiddenChildCount; i < al_child.getChildCount(); i++) {
            WheelView child1 = (WheelView) al_child.getChildAt(i);
            child1.setData(Arrays.asList(numPoint));
            //设置字体
            child1.setTypeface(ResourcesCompat.getFont(context, R.font.din_text_type));
            if (i - hiddenChildCount < startNum.size()) {
                child1.setSelectedItemPosition(Integer.parseInt(startNum.get(i - hiddenChildCount)));
            }
            // Each visible wheel gets the x3_button_choose sound effect, enabled at half volume.
            child1.setSoundEffectResource(R.raw.x3_button_choose);
            child1.setSoundEffect(true);
            child1.setPlayVolume(0.5f);
        }
    }

    /**
     * 是否显示滑点
     */
    public void showSliderTv(boolean show) {
        // The slider label's visibility also decides whether getNumArr inserts a decimal point.
        if (show) {
            tv_slider.setVisibility(View.VISIBLE);
        } else {
            tv_slider.setVisibility(View.GONE);
        }

    }

    public void setTitle(String title) {
        // A null or empty title keeps the text the layout already shows.
        if (null != title && !"".equals(title)) {
            this.tv_num_picker.setText("" + title);
        }
    }

    private void setData(NumberPickerView child1, int currentNum, int minNum, int maxNum) {
        child1.refreshByNewDisplayedValues(numArr);
    }


    public void showPopupWindow(View view, int type) {
        // Returns early while the popup is showing, so repeated calls do not stack a second
        // window.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // Recorded here because getNumArr iterates up to this count.
        childCount = al_child.getChildCount();
        int pickerIndex = 0;
        for (int i = hiddenChildCount; i < childCount; i++) {
            View childAt = al_child.getChildAt(i);
            if (childAt instanceof NumberPickerView) {
                // Only the first NumberPickerView found gets the numArr range, and only when type
                // is 1; every other one gets the ten digits.
                if (type == 1 && pickerIndex == 0) {
                    ((NumberPickerView) childAt).refreshByNewDisplayedValues(numArr);
                } else {
                    ((NumberPickerView) childAt).refreshByNewDisplayedValues(numPoint);
                }
                pickerIndex++;
            }
        }
        // A new PopupWindow is built around the same inflated view on every show. Being focusable
        // and outside-touchable lets a tap outside dismiss it, which still reaches onDismiss.
        popupWindow = new PopupWindow(this.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow1);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(this);
        // Button listeners are attached again on each show; each call replaces the previous
        // listener with this instance.
        setOnPopupViewClick(this.view);
    }

    private void setOnPopupViewClick(View view) {
        Button cancel = view.findViewById(R.id.btn_cancel);
        Button btn_affirm = view.findViewById(R.id.btn_affirm);
        btn_affirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * 用户设置所选择的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the host activity's whole window, not the popup's; nothing in this
        // class sets the alpha back on dismiss.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons dismiss first. dismiss also runs onDismiss, so the listener receives
        // iOnShowView(false) as well as the cancel or affirm callback.
        if (id == R.id.btn_cancel) {
            if (null != popupWindow) {
                popupWindow.dismiss();
            }
            if (null != iOnItemCameraClick) {
                iOnItemCameraClick.iOpenCancelListener();
            }
        } else if (id == R.id.btn_affirm) {
            if (null != popupWindow) {
                popupWindow.dismiss();
            }
            if (null != iOnItemCameraClick) {
                iOnItemCameraClick.iOpenAffirmListener();
            }
        }

    }

    public void setiOnItemCameraClick(IOpenNumberClick iOnItemCameraClick) {
        this.iOnItemCameraClick = iOnItemCameraClick;
    }

    /**
     * Callbacks for the two buttons and for visibility; within this class iOnShowView is only
     * called with false.
     */
    public interface IOpenNumberClick {
        void iOpenCancelListener();

        void iOpenAffirmListener();

        void iOnShowView(boolean isShow);
    }

    @Override
    public void onDismiss() {
        if (iOnItemCameraClick != null) {
            iOnItemCameraClick.iOnShowView(false);
        }

    }

    public String getNumArr() {
        String number = "";
        // Reads only the visible wheels, in order, from hiddenChildCount up to the childCount
        // recorded at show time.
        for (int i = hiddenChildCount; i < childCount; i++) {
            View childAt = al_child.getChildAt(i);
            if (childAt instanceof WheelView) {
                String displayedValues = (String) ((WheelView) childAt).getSelectedItemData();
                // With the slider visible, the second visible wheel is prefixed with a point. For
                // example, wheels 4, 2, 5 build "4", then "4.2", then "4.25"; with the slider
                // hidden the same wheels give "425".
                if (tv_slider.getVisibility() == View.VISIBLE && i == hiddenChildCount + 1) {
                    number = number + "." + displayedValues;
                    continue;
                }
                number = number + displayedValues;
            }
        }
        return number;
    }
}
