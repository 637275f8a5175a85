/*
 * Bottom-sheet dialog for editing a vehicle's total mileage and its per-period driving distance.
 * Each value is shown as a scroll wheel or, after a quick tap, as a text field with the keyboard
 * open. showTotalAndTime seeds both wheels and the day count from the purchase date. After that,
 * every change to the total goes through showTotalMiles, which clamps it, puts it on the total
 * wheel and, unless customSet is true, rebuilds the per-period wheel around the total divided by
 * days. Pressing Done or closing the keyboard swaps each field back to its wheel and commits the
 * text; the save button reports both selections and customSet, then dismisses.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.utils.SoftKeyboardStateHelper;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3NumberTextWatcher;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 修改里程dialog
 */
public class X3HomeChangeMileDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    private WheelView<String> totalWheel;   //总里程选择器
    private WheelView<String> perWheel;  //每月行驶公里数选择器
    private EditText et_total;
    private EditText et_per;
    private TextView tv_unit;
    private TextView tv_notice;
    private ImageView iv_add;
    private ImageView iv_cute;
    private X3MemberButtonView mv_view;
    /**
     * Candidate totals: 0 to 900 in steps of 100, 1,000 to 99,000 in steps of 1,000, and 100,000
     * to 1,000,000 in steps of 10,000, 200 values in all. addTotalMile inserts any other value it
     * is given and keeps it, so the list only grows.
     */
    List<Integer> mList; //车辆总里程的初始集合
    private List<String> perList; //车辆每月的行驶里程
    private List<Integer> pList; //车辆每月的行驶里程
    private long startTime;
    private float ytotal1;
    private float ytotal2;
    private float y1;
    private float y2;
    private long startPerTime;
    private String modelTime;    //车辆购买日期
    /**
     * Set when a per-wheel touch ends as a drag rather than a tap, so the next selection counts as
     * a user scroll. addPerMile clears it before refilling the wheel.
     */
    private boolean isTouchFrom = false;
    /**
     * True once the per-period value has been changed by the user (wheel touch, plus or minus) or
     * passed in as true by the caller. While true, changes to the total no longer rebuild the
     * per-period wheel.
     */
    private boolean customSet = false;
    /**
     * Last per-period value derived or entered, capped at 1000.
     */
    private int perMiles;
    private String km;
    /**
     * Days since the purchase date, set only by showTotalAndTime. While it stays 0, the total
     * never drives the per-period value.
     */
    private long days;

    private InputMethodManager imm;
    private String permile;
    public X3NumberTextWatcher textWatcher;  //千位分隔符
    public X3NumberTextWatcher textPerWatcher;
    IonClickChangeMile ionClickChangeMile;
    private View decorView;

    @Override
    protected int getLayoutId() {
        return R.layout.x3_home_change_mile_dialog;
    }

    public X3HomeChangeMileDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        totalWheel = getView(R.id.wv_total);
        perWheel = getView(R.id.wv_per);
        et_total = getView(R.id.et_total);
        et_per = getView(R.id.et_per);
        tv_unit = getView(R.id.tv_unit);
        tv_notice = getView(R.id.tv_notice);
        iv_add = getView(R.id.iv_add);
        iv_cute = getView(R.id.iv_cute);
        mv_view = getView(R.id.mv_view);
        iv_add.setOnClickListener(this);
        iv_cute.setOnClickListener(this);
        mv_view.setOnClickListener(this);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Unit string from preferences, defaulting to km. It is shown next to the fields and
        // appended to the notice text.
        km = (String) SpHelper.getData("MileageUnit", "km");
        tv_unit.setText(km);
        decorView = getWindow().getDecorView();
        // Keyboard visibility is tracked through layout passes of the whole window; see
        // onGlobalLayout.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        //初始化送选择的车辆总里程集合
        mList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mList.add(i * 100);
        }

        for (int i = 1; i < 100; i++) {
            mList.add(i * 1000);
        }

        for (int i = 10; i <= 100; i++) {
            mList.add(i * 10000);
        }
        initWheel();
        et_total.setVisibility(View.VISIBLE);
        // After 800 ms the total wheel is swapped for its text field, prefilled with whatever the
        // wheel has selected at that moment, including a value set by showTotalAndTime in the
        // meantime. The cursor goes to the end and the keyboard is shown.
        new Handler().postDelayed(() -> {
            //工具栏成为可编辑
            et_total.setFocusable(true);
            et_total.setFocusableInTouchMode(true);
            et_total.requestFocus();
            String selected = totalWheel.getSelectedItemData();
            totalWheel.setVisibility(View.GONE);
            et_total.setText(selected);
            if (!X3StringUtils.isEmpty(selected)) {
                et_total.setSelection(selected.length());
            }
            InputMethodManager imm = (InputMethodManager) et_total.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_total, 0);
        }, 800);
    }

    private void initWheel() {
        totalWheel.setTypeface(ResourcesCompat.getFont(mContext, R.font.din_text_type));
        totalWheel.setSoundEffectResource(R.raw.x3_button_choose);
        totalWheel.setSoundEffect(true);
        totalWheel.setPlayVolume(0.5f);
        perWheel.setTypeface(ResourcesCompat.getFont(mContext, R.font.din_text_type));
        perWheel.setSoundEffectResource(R.raw.x3_button_choose);
        perWheel.setSoundEffect(true);
        perWheel.setPlayVolume(0.5f);

        //车辆总里程选择监听器
        totalWheel.setOnTouchListener((v, event) -> {
            // A press shorter than 200 ms that moves less than 50 px vertically counts as a tap
            // and opens text entry. Returning false leaves the event to the wheel, so scrolling
            // still works.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startTime = System.currentTimeMillis();
                    ytotal1 = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    long endTime = System.currentTimeMillis();

                    ytotal2 = event.getY();
                    if ((endTime - startTime) < 200) {
                        if (Math.abs(ytotal1 - ytotal2) < 50) {//手指移动范围在50内 判定为点击
                            getFocusable(et_total, totalWheel, true);//获取文本框焦点
                        }
                    }
                    break;
            }
            return false;
        });

        totalWheel.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelSelected(int position) {
                // Wheel items carry thousands separators, e.g. "12,000", which are stripped before
                // the value is parsed.
                String total = totalWheel.getSelectedItemData().replaceAll(",", "");
                showTotalMiles(total);
            }

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {

            }

            @Override
            public void onWheelScroll(int scrollOffsetY) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        et_total.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                //收起键盘
                getFocusable(et_total, totalWheel, false);
            }
            return false;
        });
        //默认每月行驶里程选择器监听
        perWheel.setOnTouchListener((v, event) -> {
            // Uses the same tap test as the total wheel. A drag instead marks the coming selection
            // as user-driven, and any finished touch marks the per-period value as customised.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startPerTime = System.currentTimeMillis();
                    y1 = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    long endTime = System.currentTimeMillis();

                    y2 = event.getY();
                    //手指移动范围在50内 判定为点击
                    if ((endTime - startPerTime) < 200 && Math.abs(y1 - y2) < 50) {
                        getPerFocusable(et_per, perWheel, true);//获取文本框焦点
                    } else {
                        isTouchFrom = true;
                    }
                    customSet = true;
                    break;
            }

            return false;
        });
        perWheel.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelSelected(int position) {
                //如果触发的是手动的滚动
                if (isTouchFrom && !X3StringUtils.isEmpty(modelTime)) {
                    //获取天数
                    int day = X3DateUtils.getDayTimeAfter(modelTime);
                    // Only user scrolls with a known purchase date refresh the notice. It shows
                    // the total divided by the day count, rounded up: 36,500 over 365 days gives
                    // 100 plus the unit.
                    String totalMiles = totalWheel.getSelectedItemData().replace(",", "").replace(".", "");
                    int perM = (int) (Math.ceil(Double.parseDouble(totalMiles) / day));
                    tv_notice.setText(String.format(mContext.getString(R.string.x3_mile_change_notice_per), perM + km));
                }
            }

            @Override
            public void onWheelItemChanged(int oldPosition, int newPosition) {

            }

            @Override
            public void onWheelScroll(int scrollOffsetY) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
        et_per.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                //收起键盘
                getPerFocusable(et_per, perWheel, false);
            }
            return false;
        });

        //总里程添加千位数监听
        textWatcher = new X3NumberTextWatcher(et_total);
        // The watcher formats the digits in the field with separators and passes the number it
        // reports to showTotalMiles. This lets the per-period wheel follow the total while it is
        // typed.
        et_total.addTextChangedListener(textWatcher);
        setListenerFotEditText(et_total);
        textWatcher.setiOnGetNumber(new X3NumberTextWatcher.IOnGetNumber() {
            @Override
            public void iOnGetNumber(String number) {
                String total = number.replaceAll(",", "");
                showTotalMiles(total);
            }
        });

        //每月行驶里程添加千位数监听
        textPerWatcher = new X3NumberTextWatcher(et_per);
        et_per.addTextChangedListener(textPerWatcher);
    }

    private void setListenerFotEditText(View view) {
        // When the keyboard closes while the total field is focusable, the field is committed back
        // to its wheel.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(view);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                System.out.println("键盘打开");
            }

            @Override
            public void onSoftKeyboardClosed() {
                System.out.println("键盘关闭");
                if (et_total.isFocusable()) {
                    getFocusable(et_total, totalWheel, false);
                }
            }
        });
    }

    /**
     * 设置输入框获取焦点
     *
     * @param et
     * @param wheel
     * @param flag
     */
    private void getFocusable(EditText et, WheelView wheel, boolean flag) {
        // true hides the wheel and shows the text field, prefilled with the selected item
        // (separators included) and with the keyboard up. false does the reverse and commits the
        // text, without separators, through showTotalMiles.
        if (flag) {
            //当前选中的数字
            String num = (String) wheel.getSelectedItemData();
            wheel.setVisibility(View.GONE);
            et.setVisibility(View.VISIBLE);
            //获取焦点
            et.setFocusable(true);

            //显示光标
            et.setCursorVisible(true);
            //将提示语言设置为空
            et.setHint("");

            //工具栏成为可编辑
            et.requestFocus();
            et.setText(num);
            if (!X3StringUtils.isEmpty(num)) {
                et.setSelection(num.length());
            }
            imm.showSoftInput(et, 0);
        } else {
            et.setVisibility(View.GONE);
            wheel.setVisibility(View.VISIBLE);
            String total = et.getText().toString().replaceAll(",", "");
            showTotalMiles(total);
        }
    }

    /**
     * 显示车辆总里程
     *
     * @param total
     */
    private void showTotalMiles(String total) {
        //把里程值还原
        total = total.replace(".", "");
        // Callers strip commas and this strips dots, so "12.000" becomes 12000. An empty value
        // resets the per-period wheel to the 0..10 list.
        if (!X3StringUtils.isEmpty(total)) {
            //总里程不能超过一百万;如果超过一百万则,强制赋值
            if (total.length() > 7 || Integer.parseInt(total) > 1000000) {
                // The length test runs first, so strings over seven digits are clamped without
                // being parsed and cannot overflow Integer.parseInt. Both 1500000 and 12345678
                // become 1000000.
                total = "1000000";
            }
            addTotalMile(Integer.parseInt(total));
            //如果车辆的行驶日期则出现默认的每月公里数
            if (days > 0) {
                // Rounded up, then capped at 1000: 50,000 over 365 days gives 137.
                int permile = (int) (Math.ceil(Double.parseDouble(total) / days));
                perMiles = permile;
                if (permile > 1000) {
                    perMiles = 1000;
                }
                // A customised per-period value is left as it is.
                if (!customSet) {
                    addPerMile(perMiles);
                }
            }
        } else {
            perMiles = 0;
            addPerMile(perMiles);
        }
    }


    /**
     * 设置输入框获取焦点
     *
     * @param et
     * @param wheel
     * @param flag
     */
    private void getPerFocusable(EditText et, WheelView wheel, boolean flag) {
        // Mirrors getFocusable for the per-period pair. Committing goes through showPerMile, which
        // leaves the wheel untouched when the text is empty.
        System.out.println("执行了" + flag);
        if (flag) {
            //当前选中的数字
            String num = (String) wheel.getSelectedItemData();
            wheel.setVisibility(View.GONE);
            et.setVisibility(View.VISIBLE);
            //获取焦点
            et.setFocusable(true);

            //显示光标
            et.setCursorVisible(true);
            //将提示语言设置为空
            et.setHint("");

            //工具栏成为可编辑
            et.requestFocus();
            et.setText(num);
            if (!X3StringUtils.isEmpty(num)) {
                et.setSelection(num.length());
            }
            imm.showSoftInput(et, 0);
        } else {
            et.setVisibility(View.GONE);
            wheel.setVisibility(View.VISIBLE);

            String mile = et.getText().toString().replaceAll(",", "");
            showPerMile(mile);
        }
    }

    /**
     * 对每月公里数进行赋值
     *
     * @param mile
     */
    private void showPerMile(String mile) {
        //输入为空时不赋值
        if (!X3StringUtils.isEmpty(mile)) {
            //当前行车的公里数
            perMiles = mile.length() > 4 ? 1000 : Integer.parseInt(mile);
            //每月行驶里程不能大于1000;如果大于1000,强制赋值为1000
            if (perMiles > 1000){
                perMiles = 1000;
            }
            System.out.println("集合的初始化");
            // More than four digits is taken as 1000 without parsing, so "25000" gives 1000 and
            // "800" stays 800.
            addPerMile(perMiles);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param token
     */
    @Override
    protected void hideKeyboard(IBinder token) {
        // After the base hides the keyboard, any field that has been made focusable is committed
        // and its wheel is shown again.
        super.hideKeyboard(token);
        if (et_total.isFocusable()) {
            getFocusable(et_total, totalWheel, false);
        }
        if (et_per.isFocusable()) {
            getPerFocusable(et_per, perWheel, false);
        }
    }

    /**
     * 设置车辆总里程和购买时间
     *
     * @param totalMileage
     * @param modelTime
     */
    public void showTotalAndTime(int totalMileage, String modelTime, boolean customSet, String pMiles) {
        // Entry point the caller uses to seed the dialog with the total, purchase date, customised
        // flag and a previously saved per-period value. A non-empty saved value takes precedence
        // over the derived one.
        this.modelTime = modelTime;
        this.customSet = customSet;
        this.permile = pMiles;
        //将车辆总里程回显示
        addTotalMile(totalMileage);
        //如果车辆的购买日期不为空，则求出默认的每月行驶里程数
        if (!X3StringUtils.isEmpty(modelTime)) {
            //获取车辆交车日期和当前的天数
            days = X3DateUtils.getDayTimeAfter(modelTime);

            //默认每月行车的里程数量
            double per = days > 0 ? totalMileage / days : 0;
            // totalMileage / days is integer division before the cast, so 1,000 over 365 days
            // gives 2 (showTotalMiles rounds up instead). The result is then capped at 1000.
            int nper = (int) per;
            perMiles = nper;
            if (nper > 1000) {
                perMiles = 1000;
            }
        } else {
            // Without a purchase date the default is 4, which addPerMile shows as the 0..10 list.
            perMiles = 4;
        }
        if (X3StringUtils.isEmpty(pMiles)) {
            addPerMile(perMiles);
        } else {
            //将每月行驶里程添加到选择器
            int curPer = (int) Double.parseDouble(pMiles);
            // A saved value such as "120.0" is parsed as a double and truncated to 120.
            addPerMile(curPer);
        }
    }

    /**
     * 每月行驶里程的集合
     *
     * @param curMile 每月行驶里程
     */
    private void addPerMile(int curMile) {
        //将每月行驶里程添加到选择器
        perList = new ArrayList<>();
        pList = new ArrayList<>();
        // Values under 5 get the fixed list 0..10. Otherwise the list holds the value plus up to
        // five larger and five smaller neighbours, spaced by a tenth of it.
        if (curMile < 5) {
            for (int i = 0; i < 11; i++) {
                pList.add(i);
            }
        } else {
            pList.add(curMile);
            // The step is 10% truncated, with a minimum of 1. For 200 the step is 20 and the list
            // runs from 300 down to 100; for 7 it runs from 12 down to 2.
            int more = (int) ((double) curMile * 0.1);
            if (more == 0) {
                more = 1;
            }
            if (curMile < 1000) {
                for (int i = 0; i < 5; i++) { //生成比当前数字大的数字
                    // The larger side stops at the first step reaching 1000 and adds 1000 itself,
                    // so 950 gives 1000 and then 855 down to 475. At exactly 1000 no larger values
                    // are added.
                    if ((curMile + (i + 1) * more) >= 1000) {
                        pList.add(1000);
                        break;
                    } else {
                        pList.add(curMile + (i + 1) * more);
                    }
                }
            }

            // The smaller side never goes below 0, because the step is at most a tenth of the
            // value, or 1 for values 5 to 9.
            for (int i = 0; i < 5; i++) {
                pList.add(curMile - (i + 1) * more);
            }
        }
        // Sorted descending so the top of the wheel holds the largest value. This is why the plus
        // button moves toward index 0.
        Collections.sort(pList);
        Collections.reverse(pList);
        for (int a : pList) {
            perList.add(a + "");
        }
        System.out.println("集合" + perList.toString());
        // Cleared before setData so selections caused by the refill are not taken as user scrolls
        // and do not touch the notice.
        isTouchFrom = false;
        perWheel.setData(perList);
        int per = pList.indexOf(((int) curMile));
        perWheel.setSelectedItemPosition(per);
    }

    /**
     * 车辆总里程数量
     *
     * @param totalMile
     */
    private void addTotalMile(int totalMile) {
        //判断集合中是否包含当前总里程
        List<Integer> mList = this.mList;
        // Adds the value if absent and sorts descending in place. The local name refers to the
        // field itself, so inserted values persist across calls.
        if (!mList.contains(totalMile)) {
            mList.add(totalMile);
        }
        Collections.sort(mList);
        Collections.reverse(mList);
        int index = mList.indexOf(totalMile);
        List<String> collection = new ArrayList<>();
        for (int s : mList) {
            // Items are shown with thousands separators. Every reader of the selection strips
            // commas and dots before parsing.
            String s1 = X3StringUtils.num2thousand(s + "");
            collection.add(s1);
        }
        totalWheel.setData(collection);
        totalWheel.setSelectedItemPosition(index);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The list is descending, so minus moves one position down to a smaller value and plus
        // moves one position up. Both mark the value as customised and refresh the notice from the
        // total over the days.
        if (id == R.id.iv_cute) { //每月行驶公里数减
            int us = perList.size();
            int per = perWheel.getSelectedItemPosition();
            if ((per - 1) >= us) return;
            perWheel.setSelectedItemPosition(per + 1);
            customSet = true;
            if (!X3StringUtils.isEmpty(modelTime)) {
                //每月行车里程
                int day = X3DateUtils.getDayTimeAfter(modelTime);
                String totalMiles = totalWheel.getSelectedItemData().replace(",","").replace(".","");
                int perM = (int) (Math.ceil(Double.parseDouble(totalMiles) / day));
                tv_notice.setText(String.format(mContext.getString(R.string.x3_mile_change_notice_per), perM + km));
            }
        } else if (id == R.id.iv_add) { //每月行驶公里数加
            int per1 = perWheel.getSelectedItemPosition();
            // Position 0 already holds the largest value, so there is nothing above it.
            if ((per1 - 1) < 0) return;
            perWheel.setSelectedItemPosition(per1 - 1);
            customSet = true;
            if (!X3StringUtils.isEmpty(modelTime)) {
                //每月行车里程
                int day = X3DateUtils.getDayTimeAfter(modelTime);
                String totalMiles = totalWheel.getSelectedItemData().replace(",","").replace(".","");
                int perM = (int) (Math.ceil(Double.parseDouble(totalMiles) / day));
                tv_notice.setText(String.format(mContext.getString(R.string.x3_mile_change_notice_per), perM + km));
            }
        } else if (id == R.id.mv_view) {
            // Reports the total without separators, the per-period item as shown, and customSet,
            // then closes the dialog.
            if (ionClickChangeMile != null){
                ionClickChangeMile.onSaveChangeMiles(totalWheel.getSelectedItemData().replace(",","").replace(".",""),perWheel.getSelectedItemData(),customSet);
            }
            dismiss();
        }
    }

    /**
     * Frame buffer reused on every layout pass and filled by getWindowVisibleDisplayFrame.
     */
    private final Rect r = new Rect();
    /**
     * 上一次键盘弹起高度
     */
    private int oldDiff = 0;

    @Override
    public void onGlobalLayout() {

        // The gap between the root view height and the visible frame is taken as the keyboard
        // height; more than 100 dp means the keyboard is open.
        decorView.getWindowVisibleDisplayFrame(r);
        int diff = decorView.getRootView().getHeight() - r.height();

        boolean isOpen = diff > X3ScreenUtils.dipToPx(100,mContext);

        // New params (44 dp tall, 20 dp side margins) are built on every pass but applied only
        // when the gap has changed, which avoids a relayout on each callback.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, X3ScreenUtils.dipToPx(44,mContext));
        //和上次键盘弹起高度不同时更新才有用
        if (diff != oldDiff) {
            Log.d("SSSS", "键盘是否弹起: " + isOpen + "::" + diff + "::" + X3ScreenUtils.dipToPx(100,mContext));
            //更新老数据
            oldDiff = diff;
            //最外层布局居中靠底
            relativeParams.leftMargin = X3ScreenUtils.dipToPx(20,mContext);
            relativeParams.rightMargin = X3ScreenUtils.dipToPx(20,mContext);
            // While the keyboard is open, the save button sits 20 dp below rl_per; otherwise it is
            // pinned to the bottom of the parent.
            if (isOpen){
                relativeParams.addRule(RelativeLayout.BELOW,R.id.rl_per);
                relativeParams.topMargin = X3ScreenUtils.dipToPx(20,mContext);
            }else{
                relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            mv_view.setLayoutParams(relativeParams);
        }
    }

    /**
     * 传递修改完后的值
     */
    public interface IonClickChangeMile{
        /**
         * 保存点击事件
         * @param totalMiles    总里程
         * @param per           每月行车公里数
         * @param isCustomSet   是否自定义每月行车公里数
         */
        void onSaveChangeMiles(String totalMiles,String per,boolean isCustomSet);
    }

    /**
     * The listener is optional; without one, saving just dismisses.
     */
    public void setOnSaveChangeMiles(IonClickChangeMile ionClickChangeMile){
        this.ionClickChangeMile = ionClickChangeMile;
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page start and end use the same name, so the analytics page session pairs up.
        MobclickAgent.onPageStart("车辆总里程弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("车辆总里程弹窗");
    }
}
