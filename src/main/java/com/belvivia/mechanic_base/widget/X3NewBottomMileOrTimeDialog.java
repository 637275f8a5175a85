/*
 * A bottom sheet that sets the next service reminder either by mileage on page 0 or by year and
 * month on page 1 of a ViewPager, with TabLayout tabs and a sliding underline. A caller first
 * calls showCurrentMile or modifyCurrentMiles, which load the current, per-day and recommended
 * mileage into shared fields and pick the page; the adapter reads those fields when it builds each
 * page. On page 0, digits from an in-layout keypad go into et_input, and changeData and culteMile
 * turn that mileage into a day count and a month, stored in newCurrentMiles and nextMilesTime. On
 * page 1, the wheel pickers and shortcut labels go through cucluteTime, which fills nextAllTime
 * and newTimeCurrentMiles. The tv_btn handler reads those fields and either passes them to
 * IOnAffirmMile, or in isAlone mode writes them into the bean and reports it through
 * IOnAffirmSelect.
 */
package com.belvivia.mechanic_base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.VibrateHelp;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3EdittextWatcher;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.zyyoona7.wheel.WheelView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 里程或时间的bottom
 * 0 里程
 * 1 时间
 */
public class X3NewBottomMileOrTimeDialog extends X3BaseBottomSheetDialog implements View.OnClickListener,ViewPager.OnPageChangeListener,X3BaseBottomSheetDialog.IOnHideKey {

    /**
     * Ascending candidate mileages filled by initMiles; when building page 0, recommendSafeMiles
     * is added and the list re-sorted if it is not already present.
     */
    private List<Integer> mileList;
    IOnAffirmSelect iOnAffirmSelect;
    IOnAffirmMile iOnAffirmMile;
    /**
     * Month results for the mileage page and the time page. When the service is due now, each
     * holds the current year, a dash and the zero-padded month (month 3 gives "-03"); otherwise
     * X3DateUtils supplies the value. Only the tv_btn handler reads them.
     */
    private String nextMilesTime, nextAllTime;

    /**
     * Set to true by showCurrentMile and false by modifyCurrentMiles; it decides which branch of
     * the tv_btn handler runs.
     */
    private boolean isAlone;
    private TabLayout tb_layout;
    private ViewPager vp_view;
    private List<View> fragList;
    private String[] title;
    private View v_line;
    /**
     * Target translationX of the tab underline; for page 1 it is written inside a posted runnable,
     * so it still reads 0 until that runnable runs.
     */
    private int end;
    /**
     * Recommended service mileage, in whole units. Building page 0 raises it to at least
     * currentMiles; building page 1 replaces it with currentMiles + afterDay * perMiles.
     */
    private int recommendSafeMiles;
    private String moneyUnit;
    /**
     * Mileage per day as the code uses it: a mileage gap divided by this value gives the day count
     * handed to X3DateUtils.getAddDaysMonth, and a day gap times it gives extra mileage. Zero
     * makes every day count 0.
     */
    private double perMiles;
    private int currentMiles;
    private int currentDay;
    private Point mScreenPoint = new Point();
    private RelativeLayout rl_close;
    private RelativeLayout rl_delete;
    private TextView tv_confirm;
    /**
     * Mileage chosen on page 0; changeData resets it from the et_input text after each
     * recalculation.
     */
    private int newCurrentMiles;
    /**
     * Mileage estimate for the month picked on page 1; cucluteTime stores it before any other
     * step.
     */
    private int newTimeCurrentMiles;
    private EditText et_input;
    /**
     * Index the underline was last moved to; starting at -1 lets the first call to startAnim run
     * for either page.
     */
    private int lastIndex = -1;
    private X3KeyBoardDialog keyBoardDialog;
    /**
     * Created on first use and reused afterwards, so their start and end offsets keep the keypad
     * height measured at that time.
     */
    private AnimatorSet keyShow, keyHide;
    private LinearLayout ll_toastmile;
    private TextView number_1;

    private TextView number_2, number_3, number_4, number_5, number_6, number_7, number_8, number_9, number_0, number_00, tv_btn;

    /**
     * Taken from Calendar in initView; month is 1-based because Calendar.MONTH counts from 0.
     */
    private int year;
    private int month;
    /**
     * One hundred years, from year - 49 to year + 50, so the current year sits at index 49.
     */
    private List<Integer> yearList = new ArrayList<>();

    /**
     * Month labels from R.array.select_month, each followed by a space and R.string.plan_month;
     * the tv_btn handler strips that suffix again from nextAllTime.
     */
    private List<String> monthList = new ArrayList<>();
    /**
     * Set by the isAlone confirm path so that dismiss skips iOnPickerDismiss. The non-alone
     * confirm path leaves it false, so its dismiss still calls iOnPickerDismiss if a listener is
     * set.
     */
    private boolean isSave = false;
    /**
     * Chooses the success toast on the isAlone confirm path: R.string.add_maintance_sus for 1,
     * refresh_maintance_sus for any other value.
     */
    private int type = 0;
    private AloneServiceListBean listBean;
    /**
     * Passed through X3DateUtils.getShowTime to fill page 0's expected-time text; only
     * modifyCurrentMiles sets it.
     */
    private String date;

    public X3NewBottomMileOrTimeDialog(Context mContext, int type) {
        super(mContext);
        this.type = type;
    }

    /**
     * Calls initMiles before the adapter is created, because instantiateItem inserts into
     * mileList. The year and month lists must also be filled before the adapter, since page 1
     * binds them to its wheels.
     */
    @Override
    protected void initView() {
        v_line = getView(R.id.v_line);
        tb_layout = getView(R.id.tb_layout);
        vp_view = getView(R.id.vp_view);
        initMiles();
        setiOnHideKey(this);

        // setupWithViewPager below rebuilds the tabs from getPageTitle, which returns entries of
        // this same array.
        title = new String[]{mContext.getString(R.string.x3_mile_set_value), mContext.getString(R.string.x3_time_set_value)};

        for (int i = 0; i < title.length; i++) {
            tb_layout.addTab(tb_layout.newTab().setText(title[i]));
        }

        yearList = new ArrayList<>();

        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        currentDay = c.get(Calendar.DAY_OF_MONTH);

        // Adds the 49 years before the current one, oldest first.
        for (int i = 49; i >= 1; i--) {
            yearList.add(year - i);
        }

        // Adds the current year and the next 50.
        for (int i = 0; i <= 50; i++) {
            yearList.add(year + i);
        }

        monthList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.select_month)));

        // Removing and re-adding at the same index keeps the list size and order, so i stays
        // valid. For example, label L becomes "L " followed by the plan_month text.
        for (int i = 0; i < monthList.size(); i++) {
            String item = monthList.get(i);
            monthList.remove(i);
            monthList.add(i, item + " " + mContext.getString(R.string.plan_month));
        }

        // Despite the field name, this is the distance unit read from SpHelper under
        // "MileageUnit", defaulting to "km"; it is appended to every mileage shown.
        moneyUnit = (String) SpHelper.getData("MileageUnit", "km");

        // The page order matches the title order, 0 for mileage and 1 for time. Each view is
        // inflated once and handed back by instantiateItem every time its page is built.
        fragList = new ArrayList<>();
        fragList.add(View.inflate(mContext, R.layout.x3_fragment_mile_set_value_new, null));
        fragList.add(View.inflate(mContext, R.layout.x3_fragment_time_set_value_new, null));

        MileOrTimeAdapter mileOrTimeAdapter = new MileOrTimeAdapter(fragList, this);
        vp_view.setAdapter(mileOrTimeAdapter);
        vp_view.addOnPageChangeListener(this);
        tb_layout.setupWithViewPager(vp_view);

    }


    /**
     * Builds 200 ascending values: 10 from 0 to 900 in steps of 100, 99 from 1,000 to 99,000 in
     * steps of 1,000, and 91 from 100,000 to 1,000,000 in steps of 10,000.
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


    /**
     * ViewPager calls this for swipes, for tab taps routed through setupWithViewPager, and for
     * setCurrentItem calls that change the page.
     */
    @Override
    public void onPageSelected(int position) {
        startAnim(position);
    }

    @Override
    public void onPageScrolled(int position, float positionPffset, int positionPffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Page 0 moves the underline 6dp left of its laid-out position. Page 1 moves it to screen
     * width - line width + 6dp; for a 1080px screen, a 500px line and 6dp = 18px, that gives
     * 598px. Page 1's offset is computed in post so that getWidth returns the measured width.
     */
    private void startAnim(int index) {
        if (lastIndex == index) {
            return;
        }

        Animation lastAnim = v_line.getAnimation();
        if (lastAnim != null) {
            lastAnim.cancel();
        }

        //默认头部动画
        end = 0;
        if (index == 0) {
            //由右至左
            end = -X3ScreenUtils.dipToPx(6, mContext);
            v_line.animate().translationX(end).setDuration(200).start();

            //由左至右
        } else {
            v_line.post(() -> {
                end = X3ScreenUtils.getScreenWidth(mContext) - v_line.getWidth() + X3ScreenUtils.dipToPx(6, mContext);
                v_line.animate().translationX(end).setDuration(200).start();
            });
        }
        // Recorded at once rather than in the posted runnable, so a repeated call for the same
        // page before layout returns early.
        lastIndex = index;
    }


    /**
     * Haptic feedback through VibrateHelp, fired by each keypad digit, single delete and keypad
     * confirm press.
     */
    public void shock() {
        VibrateHelp.vSimple(mContext, 60);
    }

    /**
     * Enters isAlone mode and keeps the bean for the tv_btn handler to update; bean values are
     * truncated to int. Unlike modifyCurrentMiles, it does not raise recommendSafeMiles to
     * currentMiles here; page 0 does that when it is built. Any type other than "TIME", null
     * included, selects page 0.
     */
    public void showCurrentMile(AloneServiceListBean bean, String type) {
        isAlone = true;
        this.listBean = bean;
        currentMiles = (int) bean.getCurrentMiles();
        recommendSafeMiles = (int) bean.getRecommendSafeMiles();
        perMiles = bean.getPerMiles();

        newCurrentMiles = recommendSafeMiles;
        newTimeCurrentMiles = recommendSafeMiles;

        if ("TIME".equals(type))
            vp_view.setCurrentItem(1);
        else
            vp_view.setCurrentItem(0);
    }

    /**
     * The comparison uses the untruncated doubles. With current 1500.7 and recommended 1500.2,
     * recommended is lower, so recommendSafeMiles becomes the truncated current mileage, 1500.
     * Both result mileages start from that value until a page recalculates them.
     */
    public void modifyCurrentMiles(double currentMiles, double perMiles, double recommendSafeMiles, String type, String date) {
        isAlone = false;
        this.currentMiles = (int) currentMiles;
        this.perMiles = perMiles;

        if (recommendSafeMiles < currentMiles) {
            this.recommendSafeMiles = this.currentMiles;
        } else {
            this.recommendSafeMiles = (int) recommendSafeMiles;
        }

        newCurrentMiles = this.recommendSafeMiles;
        newTimeCurrentMiles = this.recommendSafeMiles;

        this.date = date;
        if ("TIME".equals(type))
            vp_view.setCurrentItem(1);
        else
            vp_view.setCurrentItem(0);

    }

    /**
     * Cancels the underline animation and reports a dismissal without save. It then removes
     * pending delRun posts so a long press on delete cannot keep editing after the sheet closes,
     * and only then calls the base dismiss.
     */
    @Override
    public void dismiss() {
        //取消v_line的动画
        Animation lastAnim = v_line.getAnimation();
        if (lastAnim != null) {
            lastAnim.cancel();
        }

        if (!isSave && iOnAffirmSelect != null) {
            iOnAffirmSelect.iOnPickerDismiss();
        }

        if (delHandler != null) {
            delHandler.removeCallbacks(delRun);
        }

        super.dismiss();
    }

    public void setiOnAffirmSelect(IOnAffirmSelect iOnAffirmSelect) {
        this.iOnAffirmSelect = iOnAffirmSelect;
    }

    public void setiOnAffirmMile(IOnAffirmMile iOnAffirmMile) {
        this.iOnAffirmMile = iOnAffirmMile;
    }

    /**
     * Callbacks for isAlone mode: iOnAffirmMiles receives the updated bean after a save, and
     * iOnPickerDismiss runs on any dismiss while isSave is false.
     */
    public interface IOnAffirmSelect {
        void iOnAffirmMiles(AloneServiceListBean bean);
        void iOnPickerDismiss();
    }

    public interface IOnAffirmMile {
        /**
         * Called with the month string first, the chosen mileage as decimal text second, and 0 for
         * the mileage page or 1 for the time page third.
         */
        void iOnAffirmMileAndTime(String timeOrMile, String selectType, int type);//选择时间或者里程后的保存逻辑
    }

    /**
     * Inner adapter that shares and writes the dialog's fields. It builds both pages from the
     * prepared views, wires their controls, and handles the tv_btn confirm for both pages.
     */
    class MileOrTimeAdapter extends PagerAdapter implements View.OnClickListener {
        private List<View> mList;
        /**
         * Day count until recommendSafeMiles at perMiles, computed on every instantiateItem call;
         * page 0 checks it for zero and page 1 turns it back into a mileage.
         */
        private int afterDay;
        private String monthindex;
        private X3NewBottomMileOrTimeDialog mileOrTimeDialog;
        /**
         * Warning view from page 0, shown when an entered mileage passes the high-value checks in
         * the text watcher and in cuteMileAndTime.
         */
        private TextView tv_mile_exceed;

        public MileOrTimeAdapter(List<View> list, X3NewBottomMileOrTimeDialog x3NewBottomMileOrTimeDialog) {
            mList = list;
            mileOrTimeDialog = x3NewBottomMileOrTimeDialog;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = mList.get(position);

            // For example, recommended 12,000 and current 10,000 at perMiles 50 leave 2,000 to go,
            // so afterDay is 40. A recommendation below the current mileage counts as 0, which
            // means due now.
            int MileRecommendSafeRest = recommendSafeMiles - currentMiles;

            if (MileRecommendSafeRest < 0) {
                MileRecommendSafeRest = 0;
            }

            if (perMiles == 0 || perMiles == 0) {
                afterDay = 0;
            } else {
                afterDay = X3StringUtils.getInt(MileRecommendSafeRest / perMiles);
            }

            if (afterDay < 0) {
                afterDay = 0;
            }

            if (position == 0) {

                et_input = view.findViewById(R.id.et_input);
                // Stops the system soft keyboard from opening on focus (API 21 and up); input
                // comes from the keypad views in this layout instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    et_input.setShowSoftInputOnFocus(false);
                }
                tv_mile_exceed = view.findViewById(R.id.tv_mile_exceed);

                TextView tv_one = view.findViewById(R.id.tv_one);
                TextView tv_two = view.findViewById(R.id.tv_two);
                TextView tv_three = view.findViewById(R.id.tv_three);
                TextView tv_four = view.findViewById(R.id.tv_four);

                // The four shortcut labels read 5000, 10000, 15000 and 20000 plus the unit; their
                // handlers below add these amounts to currentMiles.
                tv_one.setText(String.format(mContext.getString(R.string.time_or_time_after), 5000 + moneyUnit));

                tv_two.setText(String.format(mContext.getString(R.string.time_or_time_after), 10000 + moneyUnit));

                tv_three.setText(String.format(mContext.getString(R.string.time_or_time_after), 15000 + moneyUnit));

                tv_four.setText(String.format(mContext.getString(R.string.time_or_time_after), 20000 + moneyUnit));

                TextView tv_unit = view.findViewById(R.id.tv_unit);
                TextView tv_notice = view.findViewById(R.id.tv_notice);
                TextView tv_num = view.findViewById(R.id.tv_num);
                TextView tv_mile = view.findViewById(R.id.tv_mile);
                TextView tv_time = view.findViewById(R.id.tv_time);

                ImageView iv_delete = view.findViewById(R.id.iv_delete);
                TextView tv_now = view.findViewById(R.id.tv_now);
                ll_toastmile = view.findViewById(R.id.ll_toastmile);
                number_1 = view.findViewById(R.id.number_1);
                number_2 = view.findViewById(R.id.number_2);
                number_3 = view.findViewById(R.id.number_3);

                number_4 = view.findViewById(R.id.number_4);
                number_5 = view.findViewById(R.id.number_5);
                number_6 = view.findViewById(R.id.number_6);
                number_7 = view.findViewById(R.id.number_7);
                number_8 = view.findViewById(R.id.number_8);
                number_9 = view.findViewById(R.id.number_9);

                number_0 = view.findViewById(R.id.number_0);
                number_00 = view.findViewById(R.id.number_00);

                rl_close = view.findViewById(R.id.rl_close);

                rl_delete = view.findViewById(R.id.rl_delete);

                tv_btn = view.findViewById(R.id.tv_btn);
                RelativeLayout rl_keyboard = view.findViewById(R.id.rl_keyboard);

                // An empty listener still makes the keypad clickable, so taps on its gaps are
                // consumed by the keypad and not passed to views beneath it.
                rl_keyboard.setOnClickListener(v -> {

                });

                tv_btn.setOnClickListener(this);


                // Despite the name, this holds currentMiles; through the copies below, it is the
                // base for the tv_now and shortcut handlers.
                int finalMileRecommendSafeRest = currentMiles;
                double finalperMiles = perMiles;

                int finalMileRecommendSafeRest1 = finalMileRecommendSafeRest;
                // showKeyboard works as a toggle and is posted, so it runs after this method has
                // set the initial text. If the keypad starts at translationY 0, this first call
                // slides it away and validates that text.
                showKeyboard(rl_keyboard, tv_mile_exceed, finalperMiles, tv_mile, tv_time);

                TextView finalTv_mile_exceed = tv_mile_exceed;
                RelativeLayout finalRl_keyboard1 = rl_keyboard;
                RelativeLayout finalRl_keyboard2 = rl_keyboard;

                RelativeLayout rl_container = view.findViewById(R.id.rl_container);
                // A tap on the page outside the keypad closes the keypad only when it is fully
                // shown (translationY 0); closing also runs the cuteMileAndTime check.
                rl_container.setOnClickListener(v -> {
                    if (finalRl_keyboard1.getTranslationY() == 0) {
                        showKeyboard(finalRl_keyboard2, finalTv_mile_exceed, finalperMiles, tv_mile, tv_time);
                    }
                });


                tv_confirm = view.findViewById(R.id.tv_confirm);

                number_1.setOnClickListener(v -> {
                    shock();
                    addInputData("1");
                });

                number_2.setOnClickListener(v -> {
                    shock();
                    addInputData("2");
                });

                number_3.setOnClickListener(v -> {
                    shock();
                    addInputData("3");
                });

                number_4.setOnClickListener(v -> {
                    shock();
                    addInputData("4");
                });

                number_5.setOnClickListener(v -> {
                    shock();
                    addInputData("5");
                });

                number_6.setOnClickListener(v -> {
                    shock();
                    addInputData("6");
                });

                number_7.setOnClickListener(v -> {
                    shock();
                    addInputData("7");
                });

                number_8.setOnClickListener(v -> {
                    shock();
                    addInputData("8");
                });

                number_9.setOnClickListener(v -> {
                    shock();
                    addInputData("9");
                });

                number_0.setOnClickListener(v -> {
                    shock();
                    addInputData("0");
                });

                number_00.setOnClickListener(v -> {
                    shock();
                    addInputData("00");
                });

                rl_close.setOnClickListener(v -> {
                    if (finalRl_keyboard1.getTranslationY() == 0) {
                        showKeyboard(finalRl_keyboard2, finalTv_mile_exceed, finalperMiles, tv_mile, tv_time);
                    }

                });

                //点击清除按钮
                rl_delete.setOnClickListener(v -> {

                    String editContent = et_input.getText().toString();

                    if (X3StringUtils.isEmpty(editContent)) {
                        return;
                    }

                    shock();
                    KeyEvent eventD1 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    KeyEvent eventU1 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    et_input.onKeyDown(KeyEvent.KEYCODE_DEL, eventD1);
                    et_input.onKeyUp(KeyEvent.KEYCODE_DEL, eventU1);

                });

                //长安按住删除按钮删除数据
                rl_delete.setOnLongClickListener(v -> {
                    delHandler.post(delRun);
                    return false;
                });

                //点击输入完成按钮
                tv_confirm.setOnClickListener(v -> {

                    // This keypad confirm button saves nothing; it only closes an open keypad,
                    // which validates the input. Saving happens through tv_btn.
                    shock();

                    if (finalRl_keyboard1.getTranslationY() == 0) {
                        showKeyboard(finalRl_keyboard2, finalTv_mile_exceed, finalperMiles, tv_mile, tv_time);
                    }

                });

                int finalMileRecommendSafeRest2 = finalMileRecommendSafeRest1;
                // Sets the input to the current mileage. changeData then finds a remaining gap of
                // 0, so the mileage text shows the due-now message and nextMilesTime becomes the
                // current month.
                tv_now.setOnClickListener(v -> {
                    et_input.setText(finalMileRecommendSafeRest2 + "");
                    et_input.setSelection(String.valueOf(finalMileRecommendSafeRest2).length());
                    changeData(Integer.parseInt(et_input.getText().toString()), et_input, finalperMiles, tv_mile, tv_time);
                });

                // With the text now empty, cuteMileAndTime shows the not_than_total_mile toast and
                // returns before any recalculation.
                iv_delete.setOnClickListener(v -> {
                    et_input.setText("");
                    cuteMileAndTime(finalTv_mile_exceed, currentMiles, tv_mile, tv_time);
                });

                // With currentMiles 10,000 this writes "15000". setText already triggers the text
                // watcher, which calls changeData, and the explicit call repeats the same update.
                tv_one.setOnClickListener(v -> {
                    int i5 = finalMileRecommendSafeRest2 + 5000;
                    et_input.setText(i5 + "");
                    et_input.setSelection(String.valueOf(i5).length());
                    changeData(Integer.parseInt(et_input.getText().toString()), et_input, finalperMiles, tv_mile, tv_time);

                });

                tv_two.setOnClickListener(v -> {
                    int i10 = finalMileRecommendSafeRest2 + 10000;
                    et_input.setText(i10 + "");
                    et_input.setSelection(String.valueOf(i10).length());
                    changeData(Integer.parseInt(et_input.getText().toString()), et_input, finalperMiles, tv_mile, tv_time);
                });

                tv_three.setOnClickListener(v -> {
                    int i15 = finalMileRecommendSafeRest2 + 15000;
                    et_input.setText(i15 + "");
                    et_input.setSelection(String.valueOf(i15).length());
                    changeData(Integer.parseInt(et_input.getText().toString()), et_input, finalperMiles, tv_mile, tv_time);
                });

                tv_four.setOnClickListener(v -> {
                    int i20 = finalMileRecommendSafeRest2 + 20000;
                    et_input.setText(i20 + "");
                    et_input.setSelection(String.valueOf(i20).length());
                    changeData(Integer.parseInt(et_input.getText().toString()), et_input, finalperMiles, tv_mile, tv_time);
                });

                // Tapping the field only opens a hidden keypad; closing is left to the outside,
                // close and confirm taps.
                et_input.setOnClickListener(v -> {
                    if (finalRl_keyboard1.getTranslationY() != 0) {
                        showKeyboard(finalRl_keyboard2, finalTv_mile_exceed, finalperMiles, tv_mile, tv_time);
                    }
                });

                // Raised before display, so the starting input and tv_num never show a mileage
                // below the current one.
                if (recommendSafeMiles < currentMiles) {
                    recommendSafeMiles = currentMiles;
                }

                // The text watcher is attached further down, so this setText does not trigger it;
                // changeData is called explicitly below for that reason.
                et_input.setText(recommendSafeMiles + "");
                et_input.setSelection((recommendSafeMiles + "").length()); //将光标移至文字末尾

                tv_num.setText(recommendSafeMiles + "");
                tv_unit.setText(moneyUnit);

                changeData(Integer.parseInt(et_input.getText().toString()), et_input, finalperMiles, tv_mile, tv_time);

                if (mileList.indexOf(recommendSafeMiles) < 0) {
                    mileList.add(recommendSafeMiles);
                    Collections.sort(mileList);
                    int i = mileList.indexOf(recommendSafeMiles);

                }

                // Runs after changeData above, so when afterDay is not 0 this formatted
                // expected-time text replaces the nextMilesTime value culteMile stored.
                String showTime = X3DateUtils.getShowTime(date);

                if (afterDay == 0) {
                    nextMilesTime = year + "-" + (month < 10 ? "0" + month : month);
                } else {
                    nextMilesTime = String.format(mContext.getString(R.string.x3_expect_miles_time), showTime);
                }

                // Hides the system input method; the flag value 2 equals
                // InputMethodManager.HIDE_NOT_ALWAYS. Returning true consumes the editor action.
                et_input.setOnEditorActionListener((v, actionId, event) -> {
                    InputMethodManager inputMethod = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethod.hideSoftInputFromWindow(et_input.getWindowToken(), 2);

                    return true;
                });

                // The warning here compares against recommendSafeMiles, the shared field that
                // building page 1 reassigns. With recommended 60,000, input 120,000 shows the
                // warning; with recommended 40,000, input 90,000 hides it because it is not above
                // 100,000.
                et_input.addTextChangedListener(new X3EdittextWatcher() {
                    @Override
                    protected void textInputAfter(String s) {
                        iv_delete.setVisibility(X3StringUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);

                        if (X3StringUtils.isEmpty(s)) {
                            tv_mile_exceed.setVisibility(View.GONE);
                            et_input.setHint("" + currentMiles);

                            return;
                        }

                        String edittext = et_input.getText().toString();

                        if (X3StringUtils.isEmpty(edittext) || !X3StringUtils.isNumber(edittext)) {
                            ToastUtils.show(mContext.getString(R.string.x3_number_error));
                            return;
                        }

                        // Safe to parse as int, because isNumber passed and addInputData refuses
                        // values above Integer.MAX_VALUE.
                        int editNum = Integer.parseInt(edittext);
                        //输入数字是当前推荐安全值两倍，且大于10万
                        if (editNum >= recommendSafeMiles * 2 && editNum > 100000) {
                            tv_mile_exceed.setVisibility(View.VISIBLE);
                        } else {
                            tv_mile_exceed.setVisibility(View.GONE);
                        }

                        changeData(Integer.parseInt(et_input.getText().toString()), et_input, finalperMiles, tv_mile, tv_time);

                    }
                });

            } else {
                TextView tv_month = view.findViewById(R.id.tv_month);
                TextView tv_notice = view.findViewById(R.id.tv_notice);
                WheelView wv_year = view.findViewById(R.id.wv_year);
                WheelView wv_month = view.findViewById(R.id.wv_month);

                wv_year.setVisibleItems(6);

                wv_year.setTypeface(ResourcesCompat.getFont(mContext, R.font.pingfan_bold));
                wv_year.setData(yearList);
                wv_month.setVisibleItems(6);
                wv_month.setTypeface(ResourcesCompat.getFont(mContext, R.font.pingfan_bold));
                wv_month.setData(monthList);

                TextView tv_years = view.findViewById(R.id.tv_years);
                TextView tv_months = view.findViewById(R.id.tv_months);
                TextView tv_time = view.findViewById(R.id.tv_time);
                TextView tv_mile = view.findViewById(R.id.tv_mile);

                TextView tv_one = view.findViewById(R.id.tv_one);
                TextView tv_two = view.findViewById(R.id.tv_two);
                TextView tv_three = view.findViewById(R.id.tv_three);
                TextView tv_four = view.findViewById(R.id.tv_four);

                TextView years = view.findViewById(R.id.years);
                // The separate year label is shown only when LanguageUtiles reports the zh-CN
                // locale; other locales keep its space but hide it.
                years.setVisibility(LanguageUtiles.isZhRCN() ? View.VISIBLE : View.INVISIBLE);

                tv_two.setText(mContext.getString(R.string.month_after));

                tv_three.setText(mContext.getString(R.string.half_year_after));
                tv_four.setText(mContext.getString(R.string.one_year_after));

                tv_btn = view.findViewById(R.id.tv_btn);
                tv_btn.setOnClickListener(this);

                // Turns the floored day count back into a mileage. With current 10,000, a
                // remaining gap of 2,030 and perMiles 50, afterDay is 40, so this gives 12,000,
                // not 12,030.
                recommendSafeMiles = X3StringUtils.getInt(currentMiles + afterDay * perMiles);

                // Sets the starting wheel positions, labels and newTimeCurrentMiles from the
                // recommended day count.
                cucluteTime(afterDay, recommendSafeMiles, tv_time, wv_year, wv_month, tv_years, tv_months, tv_mile);

                // Sets nextAllTime and the wheels directly without calling cucluteTime, so
                // newTimeCurrentMiles keeps whatever value it last held.
                tv_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_time.setText(mContext.getString(R.string.x3_now_to_work));
                        nextAllTime = year + "-" + (month < 10 ? "0" + month : month);

                        wv_year.setSelectedItemPosition(yearList.indexOf(year));
                        wv_month.setSelectedItemPosition(month - 1);

                        tv_mile.setText("");
                    }
                });

                tv_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // `month` is 1-based but wheel positions are 0-based, so month + 2 is the
                        // position three months ahead. Position 12 or higher wraps into the next
                        // year: in November (11), 13 becomes position 1 (February) with year + 1.
                        int i = month + 2;
                        if (i <= 11) {
                            wv_year.setSelectedItemPosition(yearList.indexOf(year));
                            wv_month.setSelectedItemPosition(i);
                        } else {
                            wv_year.setSelectedItemPosition(yearList.indexOf(year + (i / 12)));
                            wv_month.setSelectedItemPosition(i % 12);
                        }
                    }
                });

                tv_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // month + 5 is the wheel position six months ahead. Month 8 gives 13,
                        // which becomes position 1 of the following year; month 6 gives 11, the
                        // last position of the current year.
                        int i = month + 5;
                        if (i <= 11) {
                            wv_year.setSelectedItemPosition(yearList.indexOf(year));
                            wv_month.setSelectedItemPosition(i);
                        } else {
                            int j = i % 12;
                            wv_year.setSelectedItemPosition(yearList.indexOf(year + (i / 12)));
                            wv_month.setSelectedItemPosition(j);
                        }
                    }
                });

                // Same month in the following year; yearList always contains year + 1.
                tv_four.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wv_year.setSelectedItemPosition(yearList.indexOf(year + 1));
                        wv_month.setSelectedItemPosition(month - 1);
                    }
                });

                TextView finalTv_time = tv_time;
                // If the current year is chosen with a month before today's, the month snaps to
                // the current one. The listener then builds the first day of the selected month
                // and gets the day gap from X3DateUtils.getGapCount. cucluteTime converts that gap
                // to a mileage: a gap of 90 at perMiles 50 from 10,000 gives 14,500.
                WheelView.OnItemSelectedListener<Integer> item = (v, data, pos) -> {

                    if (data == year && wv_month.getSelectedItemPosition() + 1 < month) {
                        wv_month.setSelectedItemPosition(month - 1);
                    }

                    int i1 = wv_month.getSelectedItemPosition() + 1;
                    String s1;
                    if (i1 < 10) {
                        s1 = "0" + i1;
                    } else {
                        s1 = i1 + "";
                    }

                    String targetTime = data + "-" + s1 + "-" + "01";
                    int compareTime = 0;

                    try {
                        Date now = new Date(System.currentTimeMillis());

                        Date tar = X3DateUtils.stringToDate(targetTime, "yyyy-MM-dd");

                        compareTime = X3DateUtils.getGapCount(now, tar);

                        String[] split1 = targetTime.split("-");
                        wv_year.setSelectedItemPosition(yearList.indexOf(Integer.parseInt(split1[0])));
                        wv_month.setSelectedItemPosition(monthList.indexOf(split1[1]));

                        cucluteTime(compareTime, X3StringUtils.getInt(currentMiles + compareTime * perMiles), finalTv_time, wv_year, wv_month, tv_years, tv_months, tv_mile);


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // In zh-CN the raw month label, plan_month suffix included, is stored; the
                    // tv_btn handler strips the suffix. Other locales look up the label's index
                    // and store its zero-padded number.
                    if (LanguageUtiles.isZhRCN()) {
                        nextAllTime = wv_year.getSelectedItemData() + "-" + wv_month.getSelectedItemData();
                    } else {

                        for (int i = 0; i < monthList.size(); i++) {
                            if (monthList.get(i).equals(wv_month.getSelectedItemData())) {
                                int monthNumber = i + 1;
                                nextAllTime = wv_year.getSelectedItemData() + "-" + (monthNumber < 10 ? "0" + monthNumber : monthNumber);
                            }
                        }
                    }

                };

                TextView finalTv_time1 = tv_time;
                // This local is named month and hides the field, so the field is reached as
                // X3NewBottomMileOrTimeDialog.this.month. It stores nextAllTime before
                // recalculating, and the cucluteTime call below then overwrites it.
                WheelView.OnItemSelectedListener<String> month = (v, data, pos) -> {
                    if (wv_year.getSelectedItemPosition() == 0 && pos + 1 < X3NewBottomMileOrTimeDialog.this.month) {
                        wv_month.setSelectedItemPosition(X3NewBottomMileOrTimeDialog.this.month - 1);
                    }

                    if (LanguageUtiles.isZhRCN()) {
                        nextAllTime = wv_year.getSelectedItemData() + "-" + wv_month.getSelectedItemData();
                    } else {
                        for (int i = 0; i < monthList.size(); i++) {
                            if (monthList.get(i).equals(wv_month.getSelectedItemData())) {
                                int monthNumber = i + 1;
                                nextAllTime = wv_year.getSelectedItemData() + "-" + (monthNumber < 10 ? "0" + monthNumber : monthNumber);
                            }
                        }
                    }

                    int compareTime;
                    String s2 = "";
                    int i1 = pos + 1;

                    if (i1 < 10) {
                        s2 = "0" + i1;
                    } else {
                        s2 = i1 + "";
                    }

                    // Always the first day of the selected month, so the day gap is counted to
                    // that day rather than to any day inside the month.
                    String targetTime = wv_year.getSelectedItemData() + "-" + s2 + "-" + "01";
                    try {
                        Date now = new Date(System.currentTimeMillis());
                        Date tar = X3DateUtils.stringToDate(targetTime, "yyyy-MM-dd");
                        compareTime = X3DateUtils.getGapCount(now, tar);

                        cucluteTime(compareTime, X3StringUtils.getInt(currentMiles + perMiles * compareTime), finalTv_time1, wv_year, wv_month, tv_years, tv_months, tv_mile);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                };

                wv_year.setOnItemSelectedListener(item);

                wv_month.setOnItemSelectedListener(month);
            }

            // The same View object is the page key; isViewFromObject matches by identity.
            container.addView(view);
            return view;
        }

        /**
         * Appends the pressed digit and parses the result as a long, which drops leading zeros:
         * "0" followed by "5" becomes "5", and "00" typed into empty text becomes "0". A press
         * that would take the value past the int range is ignored.
         */
        private void addInputData(String s) {
            long id;

            id = Long.parseLong(et_input.getText().toString() + s);
            if (id > Integer.MAX_VALUE) {
                return;
            }

            et_input.setText(id + "");
            String input = et_input.getText().toString();
            et_input.setSelection(input.length());
        }

        /**
         * Tap on the mileage page outside the keypad (what MileOrTimeClickListener hands on): a
         * keypad that is shown is closed, as the rl_container listener in instantiateItem does.
         */
        static void hideKeyboardIfShown(MileOrTimeAdapter adapter, RelativeLayout rl_keyboard, double perMiles, TextView tv_mile, TextView tv_time, View v) {
            if (rl_keyboard.getTranslationY() == 0) {
                adapter.showKeyboard(rl_keyboard, adapter.tv_mile_exceed, perMiles, tv_mile, tv_time);
            }
        }

        /**
         * Toggles the keypad rather than only showing it, and is posted so the keypad height is
         * measured. At translationY 0 the keypad slides down by its own height while ll_toastmile
         * drops back to 0, then the input is validated. Otherwise the keypad slides up while
         * ll_toastmile rises by keypad height minus 80dp.
         */
        public void showKeyboard(RelativeLayout rl_keyboard, TextView tv_mile_exceed, double finalperMiles, TextView tv_mile, TextView tv_time) {
            rl_keyboard.post(new Runnable() {
                @Override
                public void run() {
                    if (rl_keyboard.getTranslationY() == 0) {
                        if (keyHide == null) {
                            keyHide = new AnimatorSet();
                            ObjectAnimator transY = ObjectAnimator.ofFloat(rl_keyboard, "TranslationY", 0, rl_keyboard.getHeight());
                            // For a 600px keypad and 80dp = 240px, ll_toastmile moves from -360px
                            // to 0 while the keypad moves from 0 to 600px.
                            ObjectAnimator transY1 = ObjectAnimator.ofFloat(ll_toastmile, "TranslationY", -rl_keyboard.getHeight() + X3ScreenUtils.dipToPx(80, mContext), 0);
                            keyHide.play(transY).with(transY1);
                            //设置动画时长
                            keyHide.setDuration(200);
                        }

                        keyHide.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // On completion, isAniTwo and isShow are set true; isAniTwo is
                                // false while the animation runs.
                                isAniTwo = true;
                                isShow = true;
                                super.onAnimationEnd(animation);
                            }

                            @Override
                            public void onAnimationStart(Animator animation, boolean isReverse) {
                                isAniTwo = false;
                            }
                        });

                        keyHide.start();

                        // Validates as the hide animation starts, without waiting for it to
                        // finish.
                        cuteMileAndTime(tv_mile_exceed, finalperMiles, tv_mile, tv_time);
                    } else {

                        if (keyShow == null) {
                            keyShow = new AnimatorSet();
                            ObjectAnimator transY = ObjectAnimator.ofFloat(rl_keyboard, "TranslationY", rl_keyboard.getHeight(), 0);
                            ObjectAnimator transY1 = ObjectAnimator.ofFloat(ll_toastmile, "TranslationY", 0, -rl_keyboard.getHeight() + X3ScreenUtils.dipToPx(80, mContext));
                            keyShow.play(transY).with(transY1);
                            //设置动画时长
                            keyShow.setDuration(200);
                        }

                        keyShow.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The mirror of the hide listener: isAniOne is false while the
                                // animation runs, and when it ends isAniOne becomes true and
                                // isShow false.
                                isAniOne = true;
                                isShow = false;
                                super.onAnimationEnd(animation);
                            }

                            @Override
                            public void onAnimationStart(Animator animation, boolean isReverse) {
                                isAniOne = false;
                            }
                        });

                        keyShow.start();

                    }


                }
            });
        }

        /**
         * Empty input or input below the current mileage only shows the not_than_total_mile toast,
         * with no recalculation. Unlike the text watcher, the warning here compares against twice
         * currentMiles: with current 60,000, input 130,000 shows it.
         */
        private void cuteMileAndTime(TextView tv_mile_exceed, double perMiles, TextView tv_mile, TextView tv_time) {

            String editContent = et_input.getText().toString();

            if (X3StringUtils.isEmpty(editContent)) {
                tv_mile_exceed.setVisibility(View.GONE);
                X3ToastUtils.showMessage(mContext.getString(R.string.not_than_total_mile));
                return;
            }

            int editNum = Integer.parseInt(editContent);

            if (editNum < currentMiles) {
                et_input.setHint("" + currentMiles);

                X3ToastUtils.showMessage(mContext.getString(R.string.not_than_total_mile));

                return;
            }

            //输入数字是当前里程两倍，且大于10万
            if (editNum >= currentMiles * 2 && editNum > 100000) {
                tv_mile_exceed.setVisibility(View.VISIBLE);
            } else {
                tv_mile_exceed.setVisibility(View.GONE);
            }

            changeData(Integer.parseInt(et_input.getText().toString()), et_input, perMiles, tv_mile, tv_time);
        }

        private int afterDay1;
        private int afterDayTime1;

        /**
         * Floors and ceils the same quotient. A gap of 2,030 at 50 per day gives 40 and 41; the
         * ceiling picks the displayed month. A gap below one day's mileage, such as 30 at 50,
         * floors to 0 and shows the due-now message even though the ceiling is 1.
         */
        private void culteMile(Integer data, Double aDouble, TextView tv_text, TextView tv_date) {

            int mileRecommendSafeRest = data - currentMiles;

            if (mileRecommendSafeRest < 0) {
                mileRecommendSafeRest = 0;
            }

            if (aDouble == 0) {
                afterDay1 = 0;
                afterDayTime1 = 0;
            } else {
                afterDay1 = (int) (mileRecommendSafeRest / aDouble);
                afterDayTime1 = (int) Math.ceil(mileRecommendSafeRest / aDouble);
            }

            if (afterDay1 < 0) {
                afterDay1 = 0;
            }

            if (afterDayTime1 < 0) {
                afterDayTime1 = 0;
            }

            if (afterDay1 == 0) {
                tv_text.setText(mContext.getString(R.string.x3_now_to_work));
                tv_date.setText(X3DateUtils.getAddDaysMonth(0) + "");
                nextMilesTime = year + "-" + (month < 10 ? "0" + month : month);
            } else {
                int addDays = afterDayTime1;

                String addDaysMonth = X3DateUtils.getAddDaysMonth(addDays);

                tv_text.setText(mileRecommendSafeRest + moneyUnit);
                tv_date.setText(addDaysMonth + "");
                nextMilesTime = X3DateUtils.getSubmitTime(addDaysMonth + "");

            }
        }

        /**
         * Despite its name, mileRecommendSafeRest is the full target mileage, and it becomes
         * newTimeCurrentMiles before any check. A negative gap is treated as 0, which shows the
         * due-now message and resets the wheels to today's year and month.
         */
        private void cucluteTime(int compareTime, int mileRecommendSafeRest, TextView tv_text, WheelView<Integer> wv_year, WheelView<String> wv_month, TextView tv_years, TextView tv_months, TextView tv_mile_exceed_day) {

            newTimeCurrentMiles = mileRecommendSafeRest;

            if (compareTime < 0) {
                compareTime = 0;
            }

            try {
                long stringToLong = X3DateUtils.stringToLong("2020-10", "yyyy-MM");
                long stringToLong1 = X3DateUtils.stringToLong("2021-09", "yyyy-MM");
                long l = ((stringToLong1 - stringToLong) / (1000 * 60 * 60 * 24) / 30);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // In zh-CN, characters 0 to 4 and 5 to 7 of this text fill the year and month labels;
            // other locales split it on a comma and need exactly two parts.
            String addDaysMonth = X3DateUtils.getAddDaysMonth(compareTime);

            boolean zhRCN = LanguageUtiles.isZhRCN();

            if (zhRCN) {
                tv_years.setText(addDaysMonth.substring(0, 4) + "");
                tv_months.setText(addDaysMonth.substring(5, 7) + "");
            } else {
                String[] split = addDaysMonth.split(",");
                if (split != null && split.length == 2) {
                    tv_years.setText(split[0] + "");
                    tv_months.setText(split[1] + "");
                }
            }

            if (compareTime <= 0) {
                tv_text.setText(mContext.getString(R.string.x3_now_to_work));

                nextAllTime = year + "-" + (month < 10 ? "0" + month : month);
                wv_year.setSelectedItemPosition(yearList.indexOf(year));
                wv_month.setSelectedItemPosition(month - 1);
                tv_mile_exceed_day.setText("");
            } else {
                String substring = X3DateUtils.getSubmitTime(addDaysMonth);

                nextAllTime = substring;

                // Shows the target mileage followed by the unit, for example "14500km".
                tv_text.setText(String.format(mileRecommendSafeRest + moneyUnit));

                try {
                    if (zhRCN) {
                        long stringToLong = X3DateUtils.stringToLong(year + "-" + month, "yyyy-MM");
                        long newTime = X3DateUtils.stringToLong(tv_years.getText().toString() + "-" + tv_months.getText().toString(), "yyyy-MM");
                        // Converts the millisecond gap between the current month and the shown
                        // month into whole days, then into 30-day months with integer division.
                        // About 92 days gives 3; a value of 1 or less uses the singular string.
                        newTime = ((newTime - stringToLong) / (1000 * 60 * 60 * 24) / 30);
                        if (newTime > 1) {
                            tv_mile_exceed_day.setText(String.format(mContext.getString(R.string.how_match_months), newTime));
                        } else {
                            tv_mile_exceed_day.setText(String.format(mContext.getString(R.string.how_match_month), newTime));
                        }
                    } else {
                        long stringToLong = X3DateUtils.stringToLong(year + "-" + month, "yyyy-MM");
                        String s2 = "";

                        int a = 0;
                        for (int j = 0; j < monthList.size(); j++) {
                            if (monthList.get(j).equals(tv_years.getText().toString() + " ")) {
                                a = j;
                            }
                        }
                        int i1 = a + 1;

                        if (i1 < 10) {
                            s2 = "0" + i1;
                        } else {
                            s2 = i1 + "";
                        }

                        long newTime = X3DateUtils.stringToLong(tv_years.getText().toString() + "-" + tv_months.getText().toString(), "yyyy-MM");
                        newTime = ((newTime - stringToLong) / (1000 * 60 * 60 * 24) / 30);

                        if (newTime > 1) {
                            tv_mile_exceed_day.setText(String.format(mContext.getString(R.string.how_match_months), newTime));
                        } else {
                            tv_mile_exceed_day.setText(String.format(mContext.getString(R.string.how_match_month), newTime));
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Moves the wheels to the computed month. zh-CN text becomes "year,month" after
                // the year and month markers are swapped or dropped, and the month label is
                // rebuilt with its plan_month suffix. Other locales drop spaces, then take the
                // year from the second part and the label from the first.
                if (LanguageUtiles.isZhRCN()) {
                    String replace = addDaysMonth.replace("年", ",").replace("月", "");
                    String[] split = replace.split(",");
                    if (split != null && split.length >= 2) {
                        wv_year.setSelectedItemPosition(yearList.indexOf(Integer.parseInt(split[0])));
                        wv_month.setSelectedItemPosition(monthList.indexOf(split[1] + " " + mContext.getString(R.string.plan_month)));
                    }
                } else {
                    String replace = addDaysMonth.replace(" ", "");
                    String[] split = replace.split(",");
                    if (split != null && split.length >= 2) {
                        wv_year.setSelectedItemPosition(yearList.indexOf(Integer.parseInt(split[1])));
                        wv_month.setSelectedItemPosition(monthList.indexOf(split[0]));
                    }
                }
            }
        }

        /**
         * Each caller passes the parsed et_input text as data, so the newCurrentMiles value read
         * back from the field matches it. Input below the current mileage shows the due-now
         * message with day 0 and the current month instead of calling culteMile.
         */
        public void changeData(Integer data, EditText finalEt_input, double aDouble, TextView tv_text, TextView tv_date) {

            if (data < currentMiles) {
                tv_text.setText(mContext.getString(R.string.x3_now_to_work));
                tv_date.setText(String.format(mContext.getString(R.string.x3_expect_miles_time), X3DateUtils.getAddDaysMonth(0)));
                nextMilesTime = year + "-" + (month < 10 ? "0" + month : month);
            } else {
                culteMile(data, aDouble, tv_text, tv_date);

            }
            newCurrentMiles = Integer.parseInt(finalEt_input.getText().toString());

        }

        /**
         * The view stays in mList, so the next instantiateItem adds it again and reruns all of its
         * setup and listener wiring.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_btn) {
                // Outside isAlone mode, the values go to IOnAffirmMile without range checks: page
                // 0 sends nextMilesTime and newCurrentMiles, page 1 sends nextAllTime with the
                // month suffix removed and newTimeCurrentMiles.
                if (!isAlone) {
                    if (vp_view.getCurrentItem() == 0) {
                        if (iOnAffirmMile != null) {
                            iOnAffirmMile.iOnAffirmMileAndTime(nextMilesTime, newCurrentMiles + "", 0);
                        }
                    } else {
                        nextAllTime = nextAllTime.replace(" " + mContext.getString(R.string.plan_month), "");

                        if (iOnAffirmMile != null) {
                            iOnAffirmMile.iOnAffirmMileAndTime(nextAllTime, newTimeCurrentMiles + "", 1);
                        }
                    }

                    dismiss();
                } else {
                    // The mileage to save is never below the dialog's current mileage. On page 1,
                    // 9,000 against a current 10,000 saves 10,000.
                    int currentMiles;

                    if (vp_view.getCurrentItem() == 0) {
                        currentMiles = newCurrentMiles;
                    } else {
                        currentMiles = newTimeCurrentMiles;
                    }

                    if (currentMiles < X3NewBottomMileOrTimeDialog.this.currentMiles) {
                        currentMiles = X3NewBottomMileOrTimeDialog.this.currentMiles;
                    }

                    isSave = true;

                    if (vp_view.getCurrentItem() == 0) {
                        String editContent = et_input.getText().toString();

                        if (X3StringUtils.isEmpty(editContent)) {
                            return;
                        }

                        int editNum = Integer.parseInt(editContent);

                        if (editNum < newCurrentMiles) {
                            return;
                        }

                        //输入数字是当前推荐安全值两倍，且大于10万
                        if (currentMiles >= recommendSafeMiles * 2 && currentMiles > 100000) {
                            return;
                        }
                    }

                    // Updates the bean in place with the mileage, a MILE or TIME reduction type,
                    // and a warning date converted by X3DateUtils.getAloneSubmitTime.
                    listBean.setRecommendSafeMiles(currentMiles);

                    if (vp_view.getCurrentItem() == 0) {
                        listBean.setReductionType("MILE");
                        listBean.setWarningDate(X3DateUtils.getAloneSubmitTime(nextMilesTime));
                    } else {
                        listBean.setReductionType("TIME");
                        nextAllTime = nextAllTime.replace(" " + mContext.getString(R.string.plan_month), "");
                        listBean.setWarningDate(X3DateUtils.getAloneSubmitTime(nextAllTime));
                    }
                    isSave = true;

                    // An exception from the toast, dismiss or callback is caught and dropped, so
                    // the bean changes above stay applied either way.
                    try {

                        if (type == 1) {
                            X3ToastUtils.showMessage(mContext.getString(R.string.add_maintance_sus));
                        } else {
                            X3ToastUtils.showMessage(mContext.getString(R.string.refresh_maintance_sus));
                        }

                        dismiss();

                        if (iOnAffirmSelect != null) {
                            iOnAffirmSelect.iOnAffirmMiles(listBean);
                        }
                    } catch (Exception ignored) {

                    }

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the sheet to Umeng analytics as a page; onStop ends the page under the same
        // name, so both strings must stay identical.
        MobclickAgent.onPageStart("双轨弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("双轨弹窗");

    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    /**
     * Written only by the keypad animator listeners.
     */
    private boolean isAniOne = true;
    private boolean isAniTwo = true;

    @Override
    public void iOnHideKeyBoard() {

    }

    boolean isShow = true;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the dialog.
     */
    private Handler delHandler = new Handler();
    /**
     * Each run deletes one character through rl_delete's click handler and reschedules itself
     * after 100ms, so holding delete for one second removes about ten characters. It stops when
     * the button is released or the cursor reaches the start of the text.
     */
    private Runnable delRun = new Runnable() {

        @Override
        public void run() {
            if (et_input.getSelectionStart() > 0 && rl_delete.isPressed()) {
                rl_delete.performClick();
                delHandler.postDelayed(delRun, 100);//定时器
            } else {
                delHandler.removeCallbacks(delRun);//移除定时任务
            }
        }

    };
}
