/*
 * Runs a bottom-sheet form that collects a vehicle's brand and style, VIN, production month,
 * mileage, picture or animation, owner name and salutation, then hands the result to the host
 * through IOnClickCar. Every input path writes into shared fields such as carBrandName,
 * carStyleName, carTypeName, carModelTime, carCurrentMile, colorId and carPicTempletId. Input
 * arrives from picker dialogs, from the VIN text, or from changeHomeMainData when an existing car
 * is edited. After each change, checkStrEmpty recomputes whether the next button is enabled. Car
 * pictures come from a server list: a static image loads with Glide, while a "T_JSON" entry has a
 * Lottie JSON and four images downloaded to storage before it plays. showCarPicSelect switches
 * between the picture states, and getCarPicStatus reads the current state back from view
 * visibility.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.adapter.main.X3BottomHomeCarAndColorAdapter;
import com.belvivia.mechanic_base.adapter.main.X3CarSexAdapter;
import com.belvivia.mechanic_base.adapter.main.X3SelectSunNameAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BaseBottomCarSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.main.CarBrandAndCommonBean;
import com.belvivia.mechanic_base.bean.main.CarBrandBean;
import com.belvivia.mechanic_base.bean.main.CarModelSelectBean;
import com.belvivia.mechanic_base.bean.main.CarNewTypeBean;
import com.belvivia.mechanic_base.bean.main.CarNumRecognitionBean;
import com.belvivia.mechanic_base.bean.main.CarPicAndColorBean;
import com.belvivia.mechanic_base.bean.main.CarSelectBean;
import com.belvivia.mechanic_base.bean.main.HomeMainCarBean;
import com.belvivia.mechanic_base.bean.main.VinResultBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.ThreadPoolManager;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3EdittextWatcher;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3ImgDownload;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.hjq.permissions.Permission;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Acts as the listener for its own clicks, name text changes, focus changes and global layout
 * passes, and as the callback target for the time, mileage, salutation and next-button components.
 * Those callbacks all mutate the same fields, so the latest callback to run wins.
 */
public class X3BottomHomeCarDialog extends X3BaseBottomCarSheetDialog implements TextWatcher, View.OnClickListener, X3HomeTimeSelectDialog.IOnClickCar, X3MemberButtonView.IOnClickAffirm, View.OnFocusChangeListener, ViewTreeObserver.OnGlobalLayoutListener, X3CarSexAdapter.IOnClickSex, X3HomeChangeMileDialog.IonClickChangeMile {

    /**
     * Host callback for the camera, dismiss, cancel and next actions. Every call site checks it
     * for null, so the dialog still works before setiOnClick is called.
     */
    IOnClickCar iOnClick;
    /**
     * Receive id supplied by setReceiveId; it is passed back unchanged in iOnClickDismiss and as
     * the id of the CarSelectBean built on confirm.
     */
    private long receiveId;
    private LinearLayout ll_car_brand, ll_time, ll_mile, ll_car_pic;
    private X3MyLinearLayout ll_use_name;
    private TextView tv_clear, tv_cancel, tv_title, et_car_brand, et_car_time, et_miles, tv_total, tv_car_pic,
            et_car_name_span, tv_car_time_span, tv_miles_span, tv_car_pic_span, tv_brand_name_span, et_car_last_name_span,
            et_car_vin_span;
    private EditText et_car_name, et_car_last_name, et_car_vin;
    private SimpleDateFormat format, endFormat, endUkFormat;
    private X3HomeTimeSelectDialog timeSelectDialog;
    /**
     * Year and month (1 to 12) used to preset the time picker and to build carModelTime in
     * carTime; selectMoth is forced to 6 until a month is chosen by hand or loaded from existing
     * data.
     */
    private int selectYear, selectMoth;
    private X3MemberButtonView btn_next;

    private List<CarBrandBean> brandBeanList, carBrandList;
    private X3HomeBrandSelectDialog brandSelectDialog;
    private View v_click;
    private RecyclerView rlv_name, rlv_sex;
    private List<CarBrandBean> nameList;
    private List<String> useNameList, milesList, sexList;
    private X3SelectSunNameAdapter sunNameAdapter;
    private X3CarSexAdapter sexAdapter;
    private String salutation;
    private RelativeLayout ll_view, ll_use;
    /**
     * Null until mileage has been set; false when getNowPerMiles computed the daily figure, and
     * the mileage dialog's isSubmit flag when the user saved it there. Null is treated as false
     * wherever it is read.
     */
    private Boolean customSet;
    /**
     * VIN that came with the car in changeHomeMainData; while it is non-empty, typing a VIN no
     * longer triggers the automatic VIN lookup.
     */
    private String recDriLicCarVin;

    /**
     * Switches the dialog into edit mode; isChange decides which host callback the cancel
     * confirmation fires, and makes requestCarNumRecognition reset carTypeName to "-". Must run
     * after initView, because tv_title is bound there.
     */
    public void setChangeCarType() {
        isChange = true;
        tv_title.setText(mContext.getString(R.string.x3_car_change_title));
    }

    /**
     * Stores the chosen salutation for the confirm bean and derives the gender string from it with
     * X3StringUtils.getCreateUserSex.
     */
    @Override
    public void iOnClickSelectSex(String salutation) {
        this.salutation = salutation;
        gender = X3StringUtils.getCreateUserSex(salutation);
    }

    /**
     * Called on every layout pass of the name field's view tree. While the name field has focus it
     * measures how much of the screen the keyboard covers; otherwise it hides the suggestion strip
     * and restores the full name list.
     */
    @Override
    public void onGlobalLayout() {
        if (et_car_name.hasFocus()) {
            Rect r = new Rect();
            // The visible display frame ends where the keyboard starts, so root height minus
            // r.bottom is the keyboard height in pixels. For example, 2400 minus 1500 gives 900.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            showAViewOverKeyBoard(getWindow().getDecorView().getRootView().getHeight() - r.bottom);
        } else {
            // The comparison avoids setting the same translation again on every layout pass.
            if (ll_view.getTranslationY() != 0) {
                ll_view.setTranslationY(0);
            }
            ll_use_name.setVisibility(View.GONE);
            v_click.setVisibility(View.GONE);
            if (sunNameAdapter != null) {
                sunNameAdapter.refreshSunName(useNameList);
            }
        }
    }

    /**
     * Lifts the form above the keyboard so the horizontal name suggestions stay visible, or drops
     * it back when the keyboard closes.
     */
    private void showAViewOverKeyBoard(int heightDifference) {
        // Any covered height above 300 pixels counts as an open keyboard; smaller gaps, such as a
        // navigation bar, fall through to the closed branch.
        if (heightDifference > 300) {// 键盘弹起
            ll_use_name.setVisibility(View.VISIBLE);
            v_click.setVisibility(View.VISIBLE);
            // Posted so the strip has been measured after becoming visible. The form then moves up
            // by the strip height plus 20dp; a 120px strip with 20dp equal to 60px gives a
            // translation of -180.
            ll_use_name.post(() -> {
                // 键盘弹起
                if (ll_view.getTranslationY() != -(ll_use_name.getHeight() + X3ScreenUtils.dipToPx(20, mContext))) {
                    ll_view.setTranslationY(-(ll_use_name.getHeight() + X3ScreenUtils.dipToPx(20, mContext)));
                }
            });
        } else {
            // 键盘收起
            ll_view.setTranslationY(0);
            ll_use_name.setVisibility(View.GONE);
            v_click.setVisibility(View.GONE);
            if (sunNameAdapter != null) {
                sunNameAdapter.refreshSunName(useNameList);
            }
        }
    }

    /**
     * Returns true for the base dialog's cancel setting.
     */
    @Override
    protected boolean getDialogCancel() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_home_car_bottom_dialog;
    }

    private NestedScrollView nv_view;
    ImageView v_pic;
    private ImageView iv_brand_icon;
    /**
     * Bitmap read once from assets in initView; it is written into each animation's images folder
     * as img_6.png next to the downloaded files.
     */
    private Bitmap img_6;

    /**
     * Switches the picture row between four states: 0 clears the chosen colour and template and
     * shows only the grey label; 1 shows the static image; 2 shows the Lottie animation; 3 shows
     * the waiting notice. Any other value changes no views, but the next-button check still runs.
     */
    public void showCarPicSelect(int type) {
        switch (type) {
            // Resetting colorId and carPicTempletId here means state 0 also drops any picture
            // choice from the confirm bean.
            case 0:
                colorId = 0;
                carPicTempletId = 0;
                tv_car_pic_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv_car_pic_span.setTextColor(Color.parseColor("#B1B3BD"));
                tv_car_pic_span.setTypeface(ResourcesCompat.getFont(mContext, R.font.pingfan_bold));
                tv_car_pic.setVisibility(View.GONE);
                v_pic.setVisibility(View.GONE);
                lv_car.setVisibility(View.GONE);
                break;
            case 1:
                tv_car_pic_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv_car_pic_span.setTextColor(ContextCompat.getColor(mContext, R.color.c707380));
                tv_car_pic_span.setTypeface(null);
                tv_car_pic.setVisibility(View.GONE);
                v_pic.setVisibility(View.VISIBLE);
                lv_car.setVisibility(View.GONE);
                break;
            case 2:
                tv_car_pic_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv_car_pic_span.setTextColor(ContextCompat.getColor(mContext, R.color.c707380));
                tv_car_pic_span.setTypeface(null);
                tv_car_pic.setVisibility(View.GONE);
                v_pic.setVisibility(View.GONE);
                lv_car.setVisibility(View.VISIBLE);
                break;
            // The notice text set here is what checkStrEmpty compares against, so this state
            // counts as having a picture even though no image is shown.
            case 3:
                tv_car_pic.setVisibility(View.VISIBLE);
                tv_car_pic.setText(mContext.getString(R.string.x3_car_cut_span_notice));
                tv_car_pic.setTextColor(Color.parseColor("#0077ff"));
                tv_car_pic_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv_car_pic_span.setTextColor(ContextCompat.getColor(mContext, R.color.c707380));
                tv_car_pic_span.setTypeface(null);
                v_pic.setVisibility(View.GONE);
                lv_car.setVisibility(View.GONE);
                break;
        }
        // Runs for every state, so the next button always reflects the new picture visibility.
        checkStrEmpty();
    }

    /**
     * @desc 获取车辆图片状态
     * 0：车辆图片/车辆型态未选择；
     * 1：停留在静态图状态；
     * 2：停留在动态车图状态；
     * 3：：：车型图等待生成状态
     */
    private int getCarPicStatus() {
        // Checks are made in this order, so when more than one view is visible the static image
        // wins over the animation, and the animation wins over the notice. An error message shown
        // by iOnClickAffirm in tv_car_pic also reads as state 3.
        if (v_pic.getVisibility() == View.GONE
                && lv_car.getVisibility() == View.GONE
                && tv_car_pic.getVisibility() == View.GONE) {
            return 0;
            //当静态图显示时，车删图状态为停留在静态图片状态
        } else if (v_pic.getVisibility() == View.VISIBLE) {
            return 1;
        } else if (lv_car.getVisibility() == View.VISIBLE) {
            return 2;
        } else {
            return 3;
        }
    }

    Activity mActivity;

    /**
     * Without an Activity, showLoading and hideLoading do nothing. The network and download code
     * still casts mContext to X3IBaseView and Activity, so the context itself must be one.
     */
    public X3BottomHomeCarDialog(Context mContext) {
        super(mContext);
    }

    /**
     * Keeps the Activity only so showLoading and hideLoading can check it is an X3BaseActivity
     * before showing the spinner.
     */
    public X3BottomHomeCarDialog(Context mContext, Activity mActivity) {
        super(mContext);
        this.mActivity = mActivity;
    }

    /**
     * Binds the views, wires the listeners, and fills the fixed lists: mileage steps, salutations
     * by region and name suggestions by area. Name suggestions are loaded from asset JSON files
     * picked by AppConfig.
     */
    @Override
    protected void initView() {
        // mile
        km = (String) SpHelper.getData("MileageUnit", "km");
        // Loaded once here and reused for every animation folder written by setCarColor and
        // downCarPicAndColor.
        img_6 = X3ImgDownload.getImageFromAssetsFile("img_6.png", mContext);
        ImageView iv_take = getView(R.id.iv_take);
        nv_view = getView(R.id.nv_view);
        et_car_vin = getView(R.id.et_car_vin);
        tv_title = getView(R.id.tv_title);
        tv_miles_span = getView(R.id.tv_miles_span);
        tv_car_time_span = getView(R.id.tv_car_time_span);
        et_miles = getView(R.id.et_miles);
        tv_total = getView(R.id.tv_total);
        btn_next = getView(R.id.btn_next);
        tv_cancel = getView(R.id.tv_cancel);
        et_car_time = getView(R.id.et_car_time);
        ll_car_brand = getView(R.id.ll_car_brand);
        ll_car_pic = getView(R.id.ll_car_pic);
        tv_car_pic = getView(R.id.tv_car_pic);
        tv_car_pic_span = getView(R.id.tv_car_pic_span);
        v_pic = getView(R.id.v_pic);
        lv_car = getView(R.id.lv_car);
        et_car_name = getView(R.id.et_car_name);
        tv_clear = getView(R.id.tv_clear);
        tv_cancel = getView(R.id.tv_cancel);
        ll_view = getView(R.id.ll_view);
        v_click = getView(R.id.v_click);
        et_car_vin_span = getView(R.id.et_car_vin_span);
        et_car_name_span = getView(R.id.et_car_name_span);
        et_car_last_name_span = getView(R.id.et_car_last_name_span);
        et_car_brand = getView(R.id.et_car_brand);
        ll_mile = getView(R.id.ll_mile);
        ll_time = getView(R.id.ll_time);
        tv_brand_name_span = getView(R.id.tv_brand_name_span);
        iv_brand_icon = getView(R.id.iv_brand_icon);
        ll_use_name = getView(R.id.ll_use_name);
        rlv_name = getView(R.id.rlv_name);
        et_car_last_name = getView(R.id.et_car_last_name);
        ll_use = getView(R.id.ll_use);
        rlv_sex = getView(R.id.rlv_sex);

        ll_time.setOnClickListener(this);
        iv_take.setOnClickListener(this);
        btn_next.setiOnClickAffirm(this);
        tv_cancel.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        ll_car_brand.setOnClickListener(this);
        ll_mile.setOnClickListener(this);
        ll_car_pic.setOnClickListener(this);
        et_car_name.addTextChangedListener(this);
        // Only recolours the given-name label: grey when empty, darker once text exists.
        et_car_last_name.addTextChangedListener(new X3EdittextWatcher() {
            @Override
            protected void textInputAfter(String cha) {
                et_car_last_name_span.setTextColor(ContextCompat.getColor(mContext, X3StringUtils.isEmpty(cha) ? R.color.cb1b3bd : R.color.c707380));
            }
        });
        et_car_vin.addTextChangedListener(new X3EdittextWatcher() {
            @Override
            protected void textInputAfter(String cha) {
                // Only in the mainland region, and only while no VIN came from existing car data,
                // does a trimmed text of exactly 17 characters start vinToCarType. Every further
                // edit that still leaves 17 characters starts another lookup.
                if (AppConfig.isChinaMainland() && !X3StringUtils.isEmpty(cha)) {
                    if (X3StringUtils.isEmpty(recDriLicCarVin)) {
                        if (cha.trim().length() == 17) {
                            vinToCarType(cha.trim());
                        }
                    }
                }
                et_car_vin_span.setTextColor(ContextCompat.getColor(mContext, X3StringUtils.isEmpty(cha) ? R.color.cb1b3bd : R.color.c707380));
            }
        });
        // Placeholder bean; iOnClickAffirm replaces it with a fresh one each time.
        selectBean = new CarSelectBean();

        ll_use.setOnClickListener(this);
        // An empty click listener makes the suggestion strip consume taps, so they do not reach
        // the v_click overlay behind it and close the keyboard.
        ll_use_name.setOnClickListener(v -> {
        });
        // Transparent overlay shown with the suggestions; tapping it hides the keyboard, which
        // also resets the form translation through the hideKeyboard override.
        v_click.setOnClickListener(v -> hideKeyboard(et_car_name.getWindowToken()));
        // The server dates use the full timestamp pattern. endFormat yields "yyyy-MM" for display
        // and splitting. endUkFormat yields month abbreviation and year in the default locale, for
        // example "May, 2018".
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        endFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        endUkFormat = new SimpleDateFormat("MMM, yyyy");
        // 算出公里MILES
        milesList = new ArrayList<>();
        milesList.clear();
        for (int i = 0; i < 10; i++) {
            milesList.add((i * 100) + "");
        }
        for (int i = 1; i < 100; i++) {
            milesList.add((i * 1000) + "");
        }
        for (int i = 10; i <= 100; i++) {
            milesList.add((i * 10000) + "");
        }
        // After reversing, the list runs from 1000000 down to 0.
        Collections.reverse(milesList);
        // sex
        sexList = new ArrayList<>();
        rlv_sex.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Region 0 and region 2 have their own salutation arrays; every other region shares the
        // third array.
        switch (AppConfig.getRegionType()) {
            case 0:
                sexList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.cn_tw_gender)));
                break;
            case 2:
                sexList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.de_gender)));
                break;
            default:
                sexList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.my_uk_us_gender)));
                break;
        }
        sexAdapter = new X3CarSexAdapter(mContext);
        rlv_sex.setAdapter(sexAdapter);
        sexAdapter.setiOnClickSex(this);
        sexAdapter.changeSexAdapter(sexList);
        // 名子
        int areaType = AppConfig.getAreaIndex();
        useNameList = new ArrayList<>();
        switch (areaType) {
            case 0:
                useNameList = X3StringUtils.getAssetsForUseName(mContext, "first_name/cn_firstName.json");
                break;
            case 1:
                useNameList = X3StringUtils.getAssetsForUseName(mContext, "first_name/tw_firstName.json");
                break;
            case 2:
                useNameList = X3StringUtils.getAssetsForUseName(mContext, "first_name/my_firstName.json");
                break;
            case 3:
                useNameList = X3StringUtils.getAssetsForUseName(mContext, "first_name/uk_firstName.json");
                break;
            case 4:
                useNameList = X3StringUtils.getAssetsForUseName(mContext, "first_name/de_firstName.json");
                break;
            case 5:
                useNameList = X3StringUtils.getAssetsForUseName(mContext, "first_name/us_firstName.json");
                break;
            case 6:
                useNameList = X3StringUtils.getAssetsForUseName(mContext, "first_name/ie_firstName.json");
                break;
        }
        // 监听
        et_car_name.getViewTreeObserver().addOnGlobalLayoutListener(this);
        rlv_name.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        sunNameAdapter = new X3SelectSunNameAdapter(useNameList, mContext);
        rlv_name.setAdapter(sunNameAdapter);
        // Choosing a suggestion replaces the name text and puts the cursor at its end, which in
        // turn runs afterTextChanged and the next-button check.
        sunNameAdapter.setiOnClickSelect(s -> {
            et_car_name.setText(s + "");
            et_car_name.setSelection(s.length());
        });
        nameList = new ArrayList<>();
        // With no names this returns early, so nameList stays empty and the three fields get no
        // focus listener.
        if (X3StringUtils.isListEmpty(useNameList))
            return;
        for (String name : useNameList) {
            CarBrandBean bean = new CarBrandBean();
            bean.setLabel(name);
            nameList.add(bean);
        }
        et_car_name.setOnFocusChangeListener(this);
        et_car_vin.setOnFocusChangeListener(this);
        et_car_last_name.setOnFocusChangeListener(this);
    }

    /**
     * Every show performs the clear action, so all fields and ids set before show() are wiped.
     * Data loaded by changeHomeMainData must therefore arrive after show().
     */
    @Override
    public void show() {
        super.show();
        tv_clear.performClick();
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id. The camera action is delegated to the host; the other branches
        // open pickers or reset the form.
        if (v.getId() == R.id.iv_take) {
            if (iOnClick != null) {
                iOnClick.iOnClikCameraVin();
            }
        } else if (v.getId() == R.id.ll_use) {
            X3HomeNameSelectDialog selectDialog = new X3HomeNameSelectDialog(mContext);
            selectDialog.show();
            selectDialog.changeData(mContext.getString(R.string.x3_owner_name), nameList);
            selectDialog.setiOnClick(bean -> {
                et_car_name.setText(bean.getLabel() + "");
                et_car_name.setSelection(bean.getLabel().length());
            });
        } else if (v.getId() == R.id.tv_cancel) { // 取消按钮
            // The confirmation dialog is created once and reused; setiBtnClick is called again on
            // each press with a new listener.
            if (backDialog == null) {
                backDialog = new X3PointDialog(mContext, "", mContext.getString(R.string.x3_cancel_create_order)
                        , mContext.getString(R.string.x3_no_tips), mContext.getString(R.string.x3_yes_tips));
            }
            backDialog.show();
            backDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                @Override
                public void iBtnAffirmClick() {
                    // In create mode the host is told to drop the receive id; in edit mode it is
                    // told to leave the current page. The dialog closes in both cases.
                    if (!isChange) {
                        if (iOnClick != null) {
                            iOnClick.iOnClickDismiss(receiveId);
                        }
                    } else {
                        if (iOnClick != null) {
                            iOnClick.iOnCancelCurrentPage();
                        }
                    }
                    dismiss();
                }

                @Override
                public void iBtnCancelClick() {
                }
            });
        } else if (v.getId() == R.id.ll_time) { // 时间选择
            // The time picker is created once and keeps its own state between openings; setSelect
            // re-seeds it each time.
            if (timeSelectDialog == null) {
                timeSelectDialog = new X3HomeTimeSelectDialog(mContext);
            }
            timeSelectDialog.show();
            // Until a month is picked by hand or loaded, the picker opens on June of the selected
            // year.
            selectMoth = !isManualSelectedTime ? 6 : selectMoth;
            timeSelectDialog.setSelect(selectYear, selectMoth, mContext.getString(R.string.x3_delivery_time));
            timeSelectDialog.showReferNotice(carReferProductionDate);
            timeSelectDialog.setiOnClick(this);
        } else if (v.getId() == R.id.tv_clear) {
            // Clears the text fields, restores each row label to its large grey empty style,
            // resets the picture row and zeroes every brand, style and type id and name. Gender
            // returns to "MALE", while the stored salutation and the picker choice remain.
            et_car_vin.setText("");
            et_car_brand.setText("");
            et_car_name.setText("");
            et_car_last_name.setText("");
            gender = "MALE";
            // 品牌
            tv_brand_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_brand_name_span.setTextColor(Color.parseColor("#B1B3BD"));
            tv_brand_name_span.setTypeface(ResourcesCompat.getFont(mContext, R.font.pingfan_bold));
            et_car_brand.setVisibility(View.GONE);
            iv_brand_icon.setVisibility(View.INVISIBLE);
            // 时间
            tv_car_time_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_car_time_span.setTextColor(Color.parseColor("#B1B3BD"));
            tv_car_time_span.setTypeface(ResourcesCompat.getFont(mContext, R.font.pingfan_bold));
            et_car_time.setVisibility(View.GONE);
            // miles
            tv_miles_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_miles_span.setTextColor(Color.parseColor("#B1B3BD"));
            tv_miles_span.setTypeface(ResourcesCompat.getFont(mContext, R.font.pingfan_bold));
            et_miles.setVisibility(View.GONE);
            tv_total.setVisibility(View.GONE);
            // pic
            showCarPicSelect(0);
            // data
            et_miles.setText("");
            tv_total.setText("");
            et_car_time.setText("");
            tv_clear.setVisibility(View.GONE);
            carBrandId = 0;
            carStyleId = 0;
            carTypeId = 0;
            carBrandName = "";
            carStyleName = "";
            carTypeName = "";
            carModelTime = "";
            carCurrentMile = "";
        } else if (v.getId() == R.id.ll_mile) { // 行驶里程
            // Mileage needs a production date, because the daily average is computed against it;
            // without one the user gets a toast and the time picker opens.
            if (X3StringUtils.isEmpty(carModelTime)) {
                X3ToastUtils.showMessage(mContext.getString(R.string.x3_please_select_car_time));
                ll_time.performClick();
                return;
            }
            X3HomeChangeMileDialog changeMileDialog = new X3HomeChangeMileDialog(mContext);
            changeMileDialog.show();
            changeMileDialog.setOnSaveChangeMiles(this);
            // Defaults to "0" so the parse below cannot fail on an empty string; checkStrEmpty
            // will then count mileage as filled.
            if (X3StringUtils.isEmpty(carCurrentMile)) {
                carCurrentMile = "0";
            }
            if (X3StringUtils.isEmpty(moderYear)) {
                moderYear = carModelTime;
            }

            // The stored mileage is truncated to an int, for example "12345.6" becomes 12345. A
            // null customSet is passed as false.
            changeMileDialog.showTotalAndTime(((int) Double.parseDouble(carCurrentMile)), moderYear, (customSet == null ? false : customSet), perMiles);
        } else if (v.getId() == R.id.ll_car_brand) { // 车辆品牌
            getCarBrandData();
        } else if (v.getId() == R.id.ll_car_pic) { // 车辆图片
            onManualClickCarPic(false);
        }
    }

    /**
     * Picture lookup for the VIN path started from existing data. With isAuto set, the picker
     * dialog stays closed when the server returns at most one entry.
     */
    private void onDriLicCarPic() {
        initDialog();
        getCarPicAndColor(carId, carStyleId, false, this.carNum, true);
    }

    /**
     * Requires brand and style names; without them it shows a toast and opens the brand picker.
     * Otherwise it lazily creates the picture dialog and its callbacks, which styleSelected forces
     * again by setting the field to null.
     */
    private void initDialog() {
        if (X3StringUtils.isEmpty(carBrandName) || X3StringUtils.isEmpty(carStyleName)) {
            X3ToastUtils.showMessage(mContext.getString(R.string.x3_home_car_select_style_ck));
            ll_car_brand.performClick();
            return;
        }
        // Created only once, so later calls keep the same dialog and listener until styleSelected
        // clears the reference.
        if (picAndColorDialog == null) {
            picAndColorDialog = new X3BottomHomeCarPicAndColorDialog(mContext);
            picAndColorDialog.setNextCarPic(new X3BottomHomeCarPicAndColorDialog.IOnNextCarPic() {
                public void iNextCarPic() {
                }

                // 选择车辆照片
                @Override
                public void iOnNextGetCarPic(CarPicAndColorBean bean, String selectColorText, int i) {
                    // An entry that carries a carNum puts the row into the waiting state; any
                    // other entry is shown as a static image or a pending one by setColorCarPic.
                    colorId = bean.getColorId();
                    if (!X3StringUtils.isEmpty(bean.getCarNum())) {
                        showCarPicSelect(3);
                    } else {
                        setColorCarPic(bean);
                    }
                }

                // 拍照定制
                @Override
                public void iOnNextSelectPic(CarPicAndColorBean bean) {
                    // Marks the car as waiting for a custom picture; the row state itself is not
                    // changed here.
                    carPicTempletId = bean.getCarPicTempletId();
                    waitingForCarPicTemplet = true;
                    checkStrEmpty();
                }

                // Refetches the list with isAuto and isClickJump set, so the picker opens again
                // when the list stays empty or holds one entry.
                public void iOnClickRefresh(String carNum) {
                    getCarPicAndColor(carId, carStyleId, false, carNum, false, true);
                }

                public void iOnClickLastCarCut() {
                }
            });
        }
    }

    /**
     * isShow controls both whether the picker opens and isAuto. True opens it whatever the list
     * size; false opens it only for two or more entries.
     */
    private void onClickCarPic(boolean isShow) {
        initDialog();
        getCarPicAndColor(carId, carStyleId, isShow, this.carNum, isShow);
    }

    /**
     * Used by the picture row click; isClickJump makes the empty and single-entry cases still open
     * the picker.
     */
    private void onManualClickCarPic(boolean isShow) {
        initDialog();
        getCarPicAndColor(carId, carStyleId, isShow, this.carNum, isShow, true);
    }

    /**
     * False until the user picks a date or one is loaded; while false, the time picker's month is
     * reset to 6.
     */
    private boolean isManualSelectedTime = false;
    /**
     * Set when changeHomeMainData starts a VIN lookup for the car's own VIN.
     */
    private boolean isDriLicReq = false;

    /**
     * 设置车辆图片
     *
     * @param bean
     */
    final void setColorCarPic(CarPicAndColorBean bean) {
        // Shows the static state first, so the empty and pending paths below can override it. A
        // missing URL shows the placeholder icon but still counts as a chosen picture for
        // checkStrEmpty.
        showCarPicSelect(1);
        String imageUrl = bean.getResourceUrl();
        if (X3StringUtils.isEmpty(imageUrl)) {
            v_pic.setImageResource(R.mipmap.x3_car_no_color_and_pic_icon);
            checkStrEmpty();
            return;
        }
        // A URL starting with "/" switches the row to the waiting notice and sets
        // waitingForCarPicTemplet instead of loading an image.
        if (imageUrl.startsWith("/")) {
            waitingForCarPicTemplet = true; //等待车删图生成
            showCarPicSelect(3);
        } else {
            Glide.with(mContext)
                    .load(X3StringUtils.getImageUrl(bean.getResourceUrl()))
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.x3_car_no_color_and_pic_icon)
                            .skipMemoryCache(false)
                            .dontAnimate())
                    .into(v_pic);
        }
        checkStrEmpty();
    }

    /**
     * Closes the cancel confirmation too, so it cannot stay on screen after the sheet is gone.
     */
    @Override
    public void dismiss() {
        if (backDialog != null) {
            backDialog.dismiss();
        }
        super.dismiss();
    }

    /**
     * Sets the receive id and the plate used by all picture requests and storage folders, and
     * shows the plate as the title. It must run after initView.
     */
    public void setReceiveId(long receiveId, String carNum) {
        this.receiveId = receiveId;
        this.carNum = carNum;
        tv_title.setText("" + carNum);
    }

    public void setiOnClick(IOnClickCar iOnClick) {
        this.iOnClick = iOnClick;
    }

    private boolean isChange; // 是否是更改车辆类型
    /**
     * Mileage values are kept as strings. carCurrentMile is the total, perMiles the daily figure,
     * and moderYear the date the average is counted from.
     */
    private String carCurrentMile, perMiles, moderYear; // 当前行驶公里,每天的

    /**
     * Enables the next button only when brand, style, type, production date, mileage and owner
     * name are non-empty and a picture state counts as chosen. The same result decides in
     * iOnClickAffirm whether the bean is sent.
     */
    private boolean checkStrEmpty() {
        // A picture counts when the static image or animation is visible, or when the waiting
        // notice is shown. The text comparison excludes the red error message that iOnClickAffirm
        // puts into the same view.
        boolean b1 = v_pic.getVisibility() == View.VISIBLE || lv_car.getVisibility() == View.VISIBLE
                || (tv_car_pic.getVisibility() == View.VISIBLE && mContext.getString(R.string.x3_car_cut_span_notice).equals(tv_car_pic.getText().toString()));
        boolean ck = !X3StringUtils.isEmpty(carBrandName)
                && !X3StringUtils.isEmpty(carStyleName)
                && !X3StringUtils.isEmpty(carTypeName)
                && b1 && !X3StringUtils.isEmpty(carModelTime) && !X3StringUtils.isEmpty(carCurrentMile)
                && !X3StringUtils.isEmpty(et_car_name.getText().toString());
        Log.e("checkStrEmpty_", "b1 = " + b1);
        Log.e("checkStrEmpty_", "carBrandName = " + carBrandName);
        Log.e("checkStrEmpty_", "carStyleName = " + carStyleName);
        Log.e("checkStrEmpty_", "carTypeName = " + carTypeName);
        Log.e("checkStrEmpty_", "carModelTime = " + carModelTime);
        Log.e("checkStrEmpty_", "carCurrentMile = " + carCurrentMile);
        Log.e("checkStrEmpty_", "et_car_name = " + et_car_name.getText().toString());
        // changeBtnStatusButClick only changes the button's look; iOnClickAffirm still runs and
        // repeats this check itself.
        btn_next.changeBtnStatusButClick(ck);
        return ck;
    }

    /**
     * Receives the picked year as left, a display month as cetner and the month number as right.
     * In Chinese it shows "left-cetner", otherwise "cetner, left".
     */
    @Override
    public void iOnClickSelect(String left, String cetner, String right) {
        isManualSelectedTime = true;
        if (LanguageUtiles.isZhRCN()) {
            et_car_time.setText(left + "-" + cetner);
        } else {
            et_car_time.setText(cetner + ", " + left);
        }
        // Both values are parsed as ints, so "03" becomes 3; carTime pads the month back to two
        // digits.
        selectYear = Integer.parseInt(left);
        selectMoth = Integer.parseInt(right);
        carTime(selectYear);
        et_car_time.setVisibility(View.VISIBLE);
        et_car_time.setTextColor(ContextCompat.getColor(mContext, R.color.c333));
        tv_car_time_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_car_time_span.setTextColor(ContextCompat.getColor(mContext, R.color.c707380));
        tv_car_time_span.setTypeface(null);
        tv_clear.setVisibility(View.VISIBLE);
        //当前里程不为空的情况, 计算平均值.
        if (!X3StringUtils.isEmpty(carCurrentMile) && (customSet == null || !customSet)) {
            getNowPerMiles((int) Double.parseDouble(carCurrentMile), moderYear);
        }
        checkStrEmpty();
        // Once mileage exists the flow stops here; otherwise the mileage dialog opens next.
        if (!X3StringUtils.isEmpty(carCurrentMile)) {
            return;
        }
        ll_mile.performClick();
    }

    private int allNum, cuteNum;

    /**
     * Builds the server timestamp from the year and selectMoth, always on day one at midnight, and
     * also uses it as the mileage start date.
     */
    private void carTime(int year) {
        // Months below 10 get a leading zero: year 2019 with month 6 gives "2019-06-01 00:00:00",
        // and month 11 gives "2019-11-01 00:00:00".
        carModelTime = year + "-" + (selectMoth < 10 ? (0 + "" + selectMoth) : selectMoth) + "-01 00:00:00";
        moderYear = carModelTime;
    }

    private String km;//公里
    /**
     * Last total mileage as an int, kept in step with carCurrentMile.
     */
    private int nextMiles;
    private int newPerMiles;

    /**
     * 获取当前行驶里程
     *
     * @param nextMiles
     * @param modelTime
     */
    public void getNowPerMiles(int nextMiles, String modelTime) {
        // Sets the total mileage and derives the daily average from it. An empty date instead
        // clears the mileage row and carCurrentMile, so the next button disables.
        Log.d("isSubmit", "modelTime = " + modelTime);
        if (!X3StringUtils.isEmpty(modelTime)) {
            //当累计里程/日期时间差(日)   大于1000的时候, 最大按1000算
            int time = X3DateUtils.getDayTimeAfter(modelTime);
            // Integer division of the total by the day count from X3DateUtils.getDayTimeAfter. For
            // example, 30000 over 600 days gives 50, and 400000 over 200 days gives 2000, which is
            // capped to 1000. A day count of zero or less gives 0.
            newPerMiles = time > 0 ? nextMiles / time : 0;
            if (newPerMiles > 1000) {
                newPerMiles = 1000;
            }
            tv_total.setVisibility(View.VISIBLE);
            tv_miles_span.setTextColor(ContextCompat.getColor(mContext, R.color.c707380));
            tv_miles_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv_miles_span.setTypeface(null);
            this.nextMiles = nextMiles;
            tv_total.setText(this.nextMiles + km);
            carCurrentMile = this.nextMiles + "";
            et_miles.setVisibility(View.VISIBLE);
            et_miles.setText(mContext.getResources().getString(R.string.x3_home_per_mile) + " " + newPerMiles + km );

            //算法计算的数值进行上传展示
            perMiles = "" + newPerMiles;

            //表示自动计算
            customSet = false;
        } else {

            // With no date, mileage is cleared twice over, so checkStrEmpty fails on
            // carCurrentMile.
            tv_total.setText("");
            carCurrentMile = "";
            tv_total.setVisibility(View.GONE);
            tv_miles_span.setTextColor(Color.parseColor("#B1B3BD"));
            tv_miles_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_miles_span.setTypeface(ResourcesCompat.getFont(mContext, R.font.pingfan_bold));

            et_miles.setText("");
            carCurrentMile = "";
            et_miles.setVisibility(View.GONE);

        }
        Log.d("isSubmit", "检测里程 carCurrentMile= " + carCurrentMile);
        checkStrEmpty();
    }

    /**
     * Sent on confirm; reset to "MALE" by the clear action and replaced by the salutation picker
     * or loaded data.
     */
    private String gender = "MALE";

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only the owner-name field uses this watcher. It shows the clear link, recolours the label,
     * rechecks the next button and filters the suggestion strip.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String cha = s.toString();
        if (!X3StringUtils.isEmpty(cha))
            tv_clear.setVisibility(View.VISIBLE);
        et_car_name_span.setTextColor(ContextCompat.getColor(mContext, X3StringUtils.isEmpty(cha) ? R.color.cb1b3bd : R.color.c707380));
        checkStrEmpty();
        String us = et_car_name.getText().toString();
        // 不为空的情况下刷新数据
        if (!X3StringUtils.isEmpty(us)) {
            List<String> nList = new ArrayList<>();
            for (String string : useNameList) {
                if (!string.toLowerCase().contains(us.toLowerCase())) continue;
                nList.add(string);
            }
            if (sunNameAdapter != null) {
                sunNameAdapter.refreshSunName(nList);
            }
        } else {
            // 为空的情况下，刷新所有
            if (sunNameAdapter != null) {
                sunNameAdapter.refreshSunName(useNameList);
            }
        }
    }

    /**
     * Takes both numbers as entered in the mileage dialog, without parsing. The isSubmit flag
     * becomes customSet, which stops a later date change from recomputing the daily average.
     */
    @Override
    public void onSaveChangeMiles(String nowMiles, String eveydayMiles, boolean isSubmit) {
        et_miles.setVisibility(View.VISIBLE);
        tv_total.setVisibility(View.VISIBLE);
        tv_total.setText(nowMiles + " " + km);
        et_miles.setText(mContext.getResources().getString(R.string.x3_home_per_mile) + " " + eveydayMiles + km);

        carCurrentMile = nowMiles;
        perMiles = eveydayMiles;
        // Saved into the confirm bean to tell a hand-entered value from a computed one.
        customSet = isSubmit;
        tv_miles_span.setTextColor(ContextCompat.getColor(mContext, R.color.c707380));
        tv_miles_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_miles_span.setTypeface(null);
        System.out.println("是否手动修改" + isSubmit);
        checkStrEmpty();
    }

    /**
     * The host implements this to react to the camera button, the cancel choices and the final
     * confirm with the collected data.
     */
    public interface IOnClickCar {
        void iOnClikCameraVin();

        void iOnClickDismiss(long receiveId);

        void iOnClickCarBtnNext(CarSelectBean selectBean);

        void iOnCancelCurrentPage();
    }

    /**
     * Marks each missing required row in red with its prompt, then builds and sends the bean only
     * if checkStrEmpty passes. Otherwise the next button returns to its idle state.
     */
    @Override
    public void iOnClickAffirm() {
        // 判断车辆品牌
        if (X3StringUtils.isEmpty(carBrandName) || X3StringUtils.isEmpty(carStyleName)) {
            et_car_brand.setVisibility(View.VISIBLE);
            et_car_brand.setTextColor(Color.parseColor("#F64444"));
            et_car_brand.setText(mContext.getString(R.string.x3_please_select_model));
            tv_brand_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv_brand_name_span.setTextColor(ContextCompat.getColor(mContext, R.color.c707380));
            tv_brand_name_span.setTypeface(null);
        }
        // 车辆图片
        if (tv_car_pic.getVisibility() == View.GONE && v_pic.getVisibility() == View.GONE && lv_car.getVisibility() == View.GONE) {
            tv_car_pic_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv_car_pic_span.setTextColor(ContextCompat.getColor(mContext, R.color.c707380));
            tv_car_pic_span.setTypeface(null);
            tv_car_pic.setVisibility(View.VISIBLE);
            tv_car_pic.setTextColor(Color.parseColor("#F64444"));
            tv_car_pic.setText(mContext.getString(R.string.x3_please_select_car_pic));
        }
        // 出厂日期
        if (X3StringUtils.isEmpty(carModelTime)) {
            tv_car_time_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv_car_time_span.setTextColor(ContextCompat.getColor(mContext, R.color.c707380));
            tv_car_time_span.setTypeface(null);
            et_car_time.setVisibility(View.VISIBLE);
            et_car_time.setTextColor(Color.parseColor("#F64444"));
            et_car_time.setText(mContext.getString(R.string.x3_please_select_car_time));
        }
        // The check runs after the red prompts, so the prompts stay visible when it fails.
        boolean b = checkStrEmpty();
        if (!b) {
            btn_next.reset();
            return;
        }
        // A new bean on every confirm, so values from an earlier attempt cannot leak into it.
        selectBean = new CarSelectBean();
        selectBean.setId(receiveId);
        selectBean.setCarPicTempletId(carPicTempletId);
        selectBean.setCarBrand(carBrandName);
        // The bean's style name is filled from carTypeName and its year from carStyleName.
        selectBean.setCarStyleName(carTypeName);
        selectBean.setCarYear(carStyleName);
        selectBean.setVin("" + et_car_vin.getText().toString());
        selectBean.setCarProductionDate(carModelTime);
        selectBean.setCarMiles(carCurrentMile);
        selectBean.setPerMiles(perMiles);
        // The owner-name field goes into lastName and carOwnerName, and the second name field into
        // firstName.
        selectBean.setLastName("" + et_car_name.getText().toString());
        selectBean.setFirstName("" + et_car_last_name.getText().toString());
        selectBean.setWaitingForCarPicTemplet(waitingForCarPicTemplet);
        selectBean.setGender(gender);
        selectBean.setSalutation(salutation); //执行修改场景信息
        selectBean.setCarOwnerName(et_car_name.getText().toString());
        selectBean.setCustomSet(customSet);//记录测结果是手动输入的,还是自动计算的.
        // Ids that are still 0 are left unset in the bean rather than sent as 0. A colorId of -1
        // from changeLastCarCut is sent.
        if (colorId != 0) {
            selectBean.setColorId(colorId);
        }
        if (carTypeId != 0) {
            selectBean.setCarTypeId(carTypeId);
        }
        if (carBrandId != 0) {
            selectBean.setCarBrandId(carBrandId);
        }
        if (carStyleId != 0) {
            selectBean.setCarStyleId(carStyleId);
        }
        // The button shows loading until the host calls resetButton or resetBtn.
        btn_next.showLoading();
        if (iOnClick != null) iOnClick.iOnClickCarBtnNext(selectBean);
    }

    public void resetButton() {
        btn_next.reset();
    }

    /**
     * Runs only when an X3BaseActivity was passed to the constructor; the call itself casts
     * mContext.
     */
    private void hideLoading() {
        if (mActivity != null && mActivity instanceof X3BaseActivity) {
            ((X3BaseActivity) mContext).hideLoading();
        }
    }

    /**
     * Leaving the name field, or entering the VIN or given-name field, hides the suggestion strip,
     * resets the translation and restores the full list.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.et_car_name) {
            if (!hasFocus) {
                ll_use_name.setVisibility(View.GONE);
                v_click.setVisibility(View.GONE);
                ll_view.setTranslationY(0);
                if (sunNameAdapter != null) {
                    sunNameAdapter.refreshSunName(useNameList);
                }
            }
        } else if (v.getId() == R.id.et_car_vin) {
            if (hasFocus) {
                ll_use_name.setVisibility(View.GONE);
                v_click.setVisibility(View.GONE);
                ll_view.setTranslationY(0);
                if (sunNameAdapter != null) {
                    sunNameAdapter.refreshSunName(useNameList);
                }
            }
        } else if (v.getId() == R.id.et_car_last_name) {
            if (hasFocus) {
                ll_use_name.setVisibility(View.GONE);
                v_click.setVisibility(View.GONE);
                ll_view.setTranslationY(0);
                if (sunNameAdapter != null) {
                    sunNameAdapter.refreshSunName(useNameList);
                }
            }
        }
    }

    /**
     * Ids of 0 mean nothing is chosen; they are only sent in the confirm bean when non-zero.
     */
    private long carId = 0; // 车辆ID
    private long carTypeId, carBrandId; // 车辆型号ID
    private String carBrandName, carStyleName, carTypeName, carModelTime; // 车辆品牌和车型名称
    String carNum;
    private long carStyleId = 0;// 车辆年款
    /**
     * Set to -1 together with colorId by changeLastCarCut; getCarPicAndColor then skips resetting
     * them when the list comes back empty.
     */
    long carPicTempletId = 0;
    long colorId = 0;
    private List<CarPicAndColorBean> mList;

    /**
     * Fills the VIN from the host's recognition result and places the cursor at its end. An empty
     * VIN only shows a toast. The text change can trigger vinToCarType through the VIN watcher.
     */
    public void setVin(String vin) {
        if (X3StringUtils.isEmpty(vin)) {
            X3ToastUtils.showMessage("" + mContext.getString(R.string.x3_no_recognize_vin));
            return;
        }
        tv_clear.setVisibility(View.VISIBLE);
        et_car_vin.setText(vin);
        et_car_vin.setSelection(vin.length());
        checkStrEmpty();
    }

    /**
     * Sent with the confirm bean; set when a pending picture is chosen and cleared when
     * uploadCarCutSuccess applies the finished one.
     */
    private boolean waitingForCarPicTemplet;

    private String carReferBrandName, carReferStyleName, carReferTypeName, carReferProductionDate;

    /**
     * 更换车型信息弹窗
     *
     * @param bean
     */
    public void changeHomeMainData(HomeMainCarBean bean) {
        // Loads an existing car into the form, in edit flows after show(). It copies ids, brand
        // and picture, date, mileage, names and salutation, then may start VIN and plate lookups
        // that refill parts of the form later.
        this.carBrandId = bean.getCarBrandId();
        this.carStyleId = bean.getCarStyleId();
        this.carTypeId = bean.getCarTypeId();
        this.carId = bean.getCarId();
        recDriLicCarVin = bean.getCarVin();
        boolean isNeedUpdate = bean.isNeedUpdateCarStyle();
        // When the server asks for a style update, a prompt appears instead of loading the brand.
        // Either button then opens the brand or picture picker, and cancelling also closes this
        // sheet.
        if (isNeedUpdate) {
            String carNum = bean.getCarNum() + "";
            X3PointDialog pointDialog = new X3PointDialog(mContext, carNum
                    , mContext.getString(R.string.x3_car_update_brand_and_type)
                    , ""
                    , mContext.getString(R.string.x3_affirm_info));
            pointDialog.show();
            pointDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                @Override
                public void iBtnAffirmClick() {
                    switchJumpDialog();
                }

                @Override
                public void iBtnCancelClick() {
                    switchJumpDialog();
                    dismiss();
                }
            });
        } else {
            // 车辆品牌
            setCarBrand(bean);
        }
        // The plate lookup runs when an update is needed or no brand id is known. The lookup
        // itself ignores its brand data if carBrandId is above 0 by then.
        if (isNeedUpdate || carBrandId <= 0) // 获取建议车型
            requestCarNumRecognition();
        String vin = X3StringUtils.isEmpty(bean.getCarVin()) ? "" : bean.getCarVin();
        et_car_vin.setText(vin);
        if (!X3StringUtils.isEmpty(vin))
            et_car_vin.setSelection(vin.length());
        // 生产时间
        moderYear = bean.getCarProductionDate();
        if (!X3StringUtils.isEmpty(moderYear)) {
            et_car_time.setVisibility(View.VISIBLE);
            try {
                // Parses the stored timestamp, for example "2018-05-01 00:00:00". It shows
                // "2018-05" in Chinese or "May, 2018" otherwise, and splits "2018-05" into year
                // 2018 and month 5. A parse error leaves carModelTime unset.
                String time = LanguageUtiles.isZhRCN() ? endFormat.format(format.parse(bean.getCarProductionDate())) : endUkFormat.format(format.parse(bean.getCarProductionDate()));
                String[] times = endFormat.format(format.parse(bean.getCarProductionDate())).split("-");
                if (!X3StringUtils.isEmpty(times[0])) {
                    selectYear = Integer.parseInt(times[0]);
                }
                if (!X3StringUtils.isEmpty(times[1])) {
                    selectMoth = Integer.parseInt(times[1]);
                    isManualSelectedTime = true;
                }
                et_car_time.setText(time);
                et_car_time.setTextColor(ContextCompat.getColor(mContext, R.color.c333));
                this.carModelTime = bean.getCarProductionDate();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tv_car_time_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv_car_time_span.setTextColor(ContextCompat.getColor(mContext, R.color.c707380));
            tv_car_time_span.setTypeface(null);
        } else {
            this.carModelTime = "";
            et_car_time.setVisibility(View.GONE);
            tv_car_time_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_car_time_span.setTextColor(Color.parseColor("#B1B3BD"));
            tv_car_time_span.setTypeface(ResourcesCompat.getFont(mContext, R.font.pingfan_bold));
        }
        // 行驶里程
        String currentMiles = X3StringUtils.isEmpty(bean.getEstimateCurrentMiles()) ? "" : bean.getEstimateCurrentMiles();
        // The total is truncated to an int before display: "12345.9" shows as 12345 plus the unit.
        if (X3StringUtils.isEmpty(currentMiles)) {
            tv_total.setText("");
            carCurrentMile = "";
            tv_total.setVisibility(View.GONE);
            tv_miles_span.setTextColor(Color.parseColor("#B1B3BD"));
            tv_miles_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_miles_span.setTypeface(ResourcesCompat.getFont(mContext, R.font.pingfan_bold));
        } else {
            tv_total.setVisibility(View.VISIBLE);
            tv_miles_span.setTextColor(ContextCompat.getColor(mContext, R.color.c707380));
            tv_miles_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv_miles_span.setTypeface(null);
            // Double parsing first lets decimal strings like "12345.9" load.
            this.nextMiles = (int) Double.parseDouble(currentMiles);
            tv_total.setText(this.nextMiles + km);
            carCurrentMile = this.nextMiles + "";
        }
        // 每天行驶里程
        perMiles = X3StringUtils.isEmpty(bean.getPerMiles()) ? "" : bean.getPerMiles();
        // 解决如果iMiles为空或者等于0的数据都为空
        if (X3StringUtils.isEmpty(carCurrentMile) ||
                "0.0".equals(carCurrentMile) ||
                "0".equals(carCurrentMile)) {
            // A zero or missing total cannot carry a daily figure, so it is cleared.
            perMiles = "";
        }
        if (X3StringUtils.isEmpty(perMiles)) {
            et_miles.setText("");
            // Without a daily figure the total is also discarded, so the mileage row must be
            // entered again before the next button enables.
            carCurrentMile = "";
            et_miles.setVisibility(View.GONE);
        } else {
            et_miles.setVisibility(View.VISIBLE);
            et_miles.setText(mContext.getResources().getString(R.string.x3_home_per_mile) + " " + ((int) Double.parseDouble(perMiles)) + km);
        }
        // 表示上传结果是自定义里程记录,还是约定的算法得出的统计里程
        customSet = bean.getCustomSet();
        // 车主姓氏
        String lastName = X3StringUtils.isEmpty(bean.getLastName()) ? "" : bean.getLastName();
        et_car_name.setText(lastName);
        String fastName = X3StringUtils.isEmpty(bean.getFirstName()) ? "" : bean.getFirstName();
        et_car_last_name.setText(fastName);
        // 场景
        String salutation = bean.getSalutation();
        if (!X3StringUtils.isEmpty(salutation)) {
            this.salutation = salutation;
            if (sexAdapter != null) {
                sexAdapter.changeSelectSex(this.salutation);
            }
        }
        // Taken from the bean as is, without the empty check used for the salutation.
        gender = bean.getGender();
        checkStrEmpty();
        // A loaded 17-character VIN triggers the VIN lookup with the spinner shown. The lookup can
        // overwrite brand, style and date, and then the picture list is fetched.
        if (!X3StringUtils.isEmpty(bean.getCarVin())) {
            if (bean.getCarVin().length() == 17) {
                showLoading();
                vinToCarType(bean.getCarVin(), true);
                isDriLicReq = true;
            }
        }
    }

    /**
     * Shows the spinner only when an X3BaseActivity was passed in; hideLoading is the matching
     * call on every VIN and picture response.
     */
    private void showLoading() {
        if (mActivity != null && mActivity instanceof X3BaseActivity) {
            ((X3BaseActivity) mContext).showLoading("");
        }
    }

    /**
     * 场景跳弹框
     */
    private void switchJumpDialog() {
        // Sends the user to whatever is missing first: the brand picker when no brand text is
        // shown, otherwise the picture picker if no picture state is visible.
        if (X3StringUtils.isEmpty(et_car_brand.getText().toString())) {
            ll_car_brand.performClick();
        } else {
            if (v_pic.getVisibility() == View.GONE && lv_car.getVisibility() == View.GONE && tv_car_pic.getVisibility() == View.GONE) {
                onClickCarPic(true);
            }
        }
    }

    /**
     * 根据车牌号获取建议车型
     */
    private void requestCarNumRecognition() {
        // Looks up a suggested car by the plate. It always applies a returned VIN and, in edit
        // mode, sets carTypeName to "-". Brand, style and date are applied only when no brand id
        // was known before and the response brings one.
        NetWorkHttp.getApi().getCarNumRecognition(carNum)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<CarNumRecognitionBean>() {
                    @Override
                    protected void onDone(CarNumRecognitionBean recognitionBean) {
                        if (recognitionBean == null) return;
                        // "-" is non-empty, so the type check in checkStrEmpty passes even when
                        // the response carries no type name.
                        if (isChange) {
                            carTypeName = "-";
                        }
                        String vin = recognitionBean.getVin();
                        if (!X3StringUtils.isEmpty(vin)) {
                            et_car_vin.setText(vin);
                        }
                        // An existing brand id, from data or an earlier pick, keeps the form's
                        // brand and date unchanged.
                        if (carBrandId > 0) return;
                        carBrandId = recognitionBean.getCarBrandId();
                        if (carBrandId <= 0) return;
                        String firstName = X3StringUtils.isEmpty(recognitionBean.getCarBrandName()) ? "" : recognitionBean.getCarBrandName();
                        String secondName = X3StringUtils.isEmpty(recognitionBean.getCarStyleName()) ? "" : recognitionBean.getCarStyleName();
                        // A brand id without a style name leaves the brand row empty, but
                        // carBrandId keeps the returned id, so the date below is still applied.
                        if (X3StringUtils.isEmpty(secondName)) {
                            et_car_brand.setText("");
                            et_car_brand.setVisibility(View.GONE);
                            tv_brand_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            tv_brand_name_span.setTextColor(Color.parseColor("#B1B3BD"));
                            tv_brand_name_span.setTypeface(ResourcesCompat.getFont(mContext, R.font.pingfan_bold));
                        } else {
                            carBrandName = firstName;
                            carStyleName = secondName;
                            carTypeName = recognitionBean.getCarTypeName();
                            carBrandId = recognitionBean.getCarBrandId();
                            carStyleId = recognitionBean.getCarStyleId();
                            carTypeId = recognitionBean.getCarTypeId();
                            et_car_brand.setTextColor(ContextCompat.getColor(mContext, R.color.c333));
                            et_car_brand.setText(firstName + " " + secondName);
                            et_car_brand.setVisibility(View.VISIBLE);
                            tv_brand_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            tv_brand_name_span.setTextColor(ContextCompat.getColor(mContext, R.color.c707380));
                            tv_brand_name_span.setTypeface(null);
                            if (brandSelectDialog != null) brandSelectDialog.dismiss();
                            // The chosen style changes, so the picture list is fetched again in
                            // auto mode.
                            getCarPicAndColor(carId, carStyleId, false, carNum, true);
                        }
                        // 生产时间
                        String productionDate = recognitionBean.getProductionDate();
                        // The production date is parsed and shown like in changeHomeMainData, but
                        // selectYear and selectMoth are left as they were.
                        if (!X3StringUtils.isEmpty(productionDate)) {
                            et_car_time.setVisibility(View.VISIBLE);
                            try {
                                String time = LanguageUtiles.isZhRCN() ? endFormat.format(format.parse(productionDate)) : endUkFormat.format(format.parse(productionDate));
                                et_car_time.setText(time);
                                et_car_time.setTextColor(ContextCompat.getColor(mContext, R.color.c333));
                                carModelTime = productionDate;
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            tv_car_time_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            tv_car_time_span.setTextColor(ContextCompat.getColor(mContext, R.color.c707380));
                            tv_car_time_span.setTypeface(null);
                        } else {
                            carModelTime = "";
                            et_car_time.setVisibility(View.GONE);
                            tv_car_time_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            tv_car_time_span.setTextColor(Color.parseColor("#B1B3BD"));
                            tv_car_time_span.setTypeface(ResourcesCompat.getFont(mContext, R.font.pingfan_bold));
                        }
                        checkStrEmpty();
                    }

                    @Override
                    protected void showError(String s) {
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * 车辆品牌和车辆图片
     *
     * @param bean
     */
    private void setCarBrand(HomeMainCarBean bean) {
        // Shows the stored brand and style with the brand icon, then either fetches the picture
        // list or shows the stored picture. Names are only saved to the fields when the style name
        // is present.
        String firstName = X3StringUtils.isEmpty(bean.getCarBrandName()) ? "" : bean.getCarBrandName();
        String secondName = X3StringUtils.isEmpty(bean.getCarStyleName()) ? "" : bean.getCarStyleName();
        iv_brand_icon.setVisibility(View.INVISIBLE);
        if (X3StringUtils.isEmpty(secondName)) {
            et_car_brand.setText("");
            et_car_brand.setVisibility(View.GONE);
            tv_brand_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_brand_name_span.setTextColor(Color.parseColor("#B1B3BD"));
            tv_brand_name_span.setTypeface(ResourcesCompat.getFont(mContext, R.font.pingfan_bold));
        } else {
            et_car_brand.setTextColor(ContextCompat.getColor(mContext, R.color.c333));
            et_car_brand.setText(firstName + " " + secondName);
            et_car_brand.setVisibility(View.VISIBLE);
            tv_brand_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv_brand_name_span.setTextColor(ContextCompat.getColor(mContext, R.color.c707380));
            tv_brand_name_span.setTypeface(null);
            this.carBrandName = firstName;
            this.carStyleName = secondName;
            this.carTypeName = bean.getCarTypeName();
            Glide.with(mContext).load(X3StringUtils.getImageUrl(bean.getCarBrandResourceUrl()))
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.x3_car_icon_no)
                            .skipMemoryCache(false)
                            .dontAnimate())
                    .into(iv_brand_icon);
        }
        // 车辆图片
        colorId = bean.getColorId();
        carPicTempletId = bean.getCarPicTempletId();

        /**
         * 车辆图片加载
         * 1.如果车剪和颜色都没有，获取车辆图片接口（判断车辆状态）
         * 2.如果只有车剪或者只有颜色----展示车辆图片和颜色
         */
        if (colorId == 0 && carPicTempletId == 0) {
            // No stored colour and no template means nothing was chosen, so the server list is
            // fetched in auto mode.
            getCarPicAndColor(carId, carStyleId, false, this.carNum, true);
        } else {
            HomeMainCarBean.CarPicTempletEntityBean picTempletEntityBean = bean.getCarPicTempletEntityBean();
            // Ids without template details show the static placeholder, which still satisfies
            // checkStrEmpty.
            if (picTempletEntityBean == null) {
                showCarPicSelect(1);
                v_pic.setImageResource(R.mipmap.x3_car_no_color_and_pic_icon);
            } else {
                setCarColor(picTempletEntityBean, carNum);
            }
        }
        checkStrEmpty();
    }


    LottieAnimationView lv_car;

    /**
     * Shows a stored picture. A "T_JSON" type is drawn as a Lottie animation from files downloaded
     * into a folder named by the plate plus the colour code; any other type loads the colour image
     * into the static view.
     */
    private void setCarColor(HomeMainCarBean.CarPicTempletEntityBean picTempletEntityBean, String carNum) {
        String colorRgbCode = picTempletEntityBean.getColorRgbCode();
        this.picBean = picTempletEntityBean;
        if ("T_JSON".equals(picTempletEntityBean.getType())) {
            showCarPicSelect(2);
            // img_6.png comes from assets rather than the server and is written before the
            // downloads start.
            X3FileUtils.saveBitmap(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colorRgbCode + "/images", "img_6.png", img_6);
            String carImage_0 = picTempletEntityBean.getMoveJsonResourceUrl(); //move.json
            String carImage_1 = X3StringUtils.getImageUrl(picTempletEntityBean.getTyreResourceUrl()); //img_2
            String carImage_2 = X3StringUtils.getImageUrl(picTempletEntityBean.getBrakeResourceUrl()); //img_3
            String carImage_3 = X3StringUtils.getImageUrl(picTempletEntityBean.getColorResourceUrl()); //img_4 img_5
            allNum = 0;
            cuteNum = 0;
            // The animation needs all four URLs. One complete set adds 1 to allNum and starts five
            // downloads: the JSON and four images, with the colour image saved as both img_4 and
            // img_5.
            if (!X3StringUtils.isEmpty(carImage_0) && !X3StringUtils.isEmpty(picTempletEntityBean.getTyreResourceUrl())
                    && !X3StringUtils.isEmpty(picTempletEntityBean.getBrakeResourceUrl()) && !X3StringUtils.isEmpty(picTempletEntityBean.getColorResourceUrl())) {
                allNum = allNum + 1;
                downloadDropFile(carImage_0, X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colorRgbCode, true);
                downCarJsonImageUrl(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colorRgbCode + "/images", carImage_1, "img_2.png", true);
                downCarImageUrl(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colorRgbCode + "/images", carImage_3, "img_4.png", true);
                downCarImageUrl(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colorRgbCode + "/images", carImage_2, "img_3.png", true);
                downCarImageUrl(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colorRgbCode + "/images", carImage_3, "img_5.png", true);
            } else {
                // Without a full set, the animation view gets the placeholder icon instead.
                lv_car.setImageResource(R.mipmap.x3_car_no_color_and_pic_icon);
            }
        } else {
            showCarPicSelect(1);
            Glide.with(mContext)
                    .load(X3StringUtils.getImageUrl(picTempletEntityBean.getColorResourceUrl()))
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.x3_car_no_color_and_pic_icon)
                            .skipMemoryCache(false)
                            .dontAnimate())
                    .into(v_pic);
        }
    }

    private HomeMainCarBean.CarPicTempletEntityBean picBean;
    private boolean hasDownloadPic;
    private X3BottomHomeCarPicAndColorDialog picAndColorDialog;

    /**
     * Same request with isClickJump false.
     */
    private void getCarPicAndColor(long carId, long carStyleId, boolean isShow, String carNum, boolean isAuto) {
        getCarPicAndColor(carId, carStyleId, isShow, carNum, isAuto, false);
    }

    /**
     * Fetches the pictures and colours for a style. The response is handled by size: empty gives
     * the placeholder picture, one entry is applied directly, and two or more are downloaded for
     * the picker. isAuto keeps the picker closed for lists of at most one entry.
     */
    private void getCarPicAndColor(long carId, long carStyleId, boolean isShow, String carNum, boolean isAuto, boolean isClickJump) {
        HashMap<String, Object> maps = new HashMap<>();
        // carId is sent only when known, while the plate is always sent. A style id of 0 or less
        // skips the request and resets the picture row.
        if (carId > 0) maps.put("carId", carId);
        maps.put("carNum", carNum);
        if (carStyleId <= 0) {
            showCarPicSelect(0);
            return;
        }
        maps.put("carStyleId", carStyleId);
        // bindToLife ties the request to the screen; mContext must implement X3IBaseView for this
        // cast.
        NetWorkHttp.getApi().showCarPicAndColor(maps)
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<List<CarPicAndColorBean>>() {
                    @Override
                    protected void onDone(List<CarPicAndColorBean> list) {
                        X3BottomHomeCarDialog.this.hideLoading();
                        mList = list;
                        if (picAndColorDialog != null) {
                            // In auto mode a list of at most one entry keeps the picker closed.
                            // Any larger list, or a non-auto call, shows it with the current
                            // choice marked.
                            if (!((mList == null || mList.size() <= 1) && isAuto)) {
                                picAndColorDialog.show();
                                // Consumes the flag set by uploadCarCutSuccess, so the picker's
                                // own notice is suppressed only once.
                                if (isToast) {
                                    picAndColorDialog.changeNoToast();
                                    isToast = false;
                                }
                                picAndColorDialog.changeSelectColor(colorId, carPicTempletId);
                                picAndColorDialog.sendCarId(carId);
                            }
                        }
                        // An empty list resets colour and template to 0 and shows the placeholder
                        // image with a toast, except when colorId is -1 from changeLastCarCut.
                        if (X3StringUtils.isListEmpty(mList)) {
                            if (colorId != -1) {
                                colorId = 0;
                                carPicTempletId = 0;
                                X3ToastUtils.showMessage(mContext.getString(R.string.x3_car_no_pic));
                                showCarPicSelect(1);
                                v_pic.setImageResource(R.mipmap.x3_car_no_color_and_pic_icon);
                            }
                            checkStrEmpty();
                            // One blank entry is added so the picker still has an item to render.
                            mList = new ArrayList<>();
                            mList.add(new CarPicAndColorBean());
                            if (picAndColorDialog != null) {
                                if (isShow || isClickJump) {
                                    picAndColorDialog.show();
                                    picAndColorDialog.changeCarAndPic(mList, carNum, colorId, carPicTempletId);
                                } else {
                                    picAndColorDialog.dismiss();
                                }
                            }
                        } else if (mList.size() == 1) {
                            // A single entry is taken as the choice: its colour and template ids
                            // become the form's.
                            CarPicAndColorBean bean = list.get(0);
                            String carNum1 = bean.getCarNum();
                            colorId = bean.getColorId();
                            carPicTempletId = bean.getCarPicTempletId();
                            // A single entry with a carNum is not applied. The ids go back to 0, a
                            // blank entry is put in front of it, and the placeholder image is
                            // shown.
                            if (!X3StringUtils.isEmpty(carNum1)) {
                                colorId = 0;
                                carPicTempletId = 0;
                                showCarPicSelect(1);
                                checkStrEmpty();
                                v_pic.setImageResource(R.mipmap.x3_car_no_color_and_pic_icon);
                                // Inserting at index 0 puts the blank entry before the returned
                                // one in the picker.
                                mList.add(0, new CarPicAndColorBean());
                                if (picAndColorDialog != null) {
                                    if (isShow || isClickJump) {
                                        picAndColorDialog.show();
                                        picAndColorDialog.changeCarAndPic(mList, carNum, colorId, carPicTempletId);
                                    } else {
                                        picAndColorDialog.dismiss();
                                    }
                                }
                            } else {
                                // Copies the entry into a template bean; setCarColor then picks
                                // static or animated display from its type. The entry's resource
                                // URL fills the colour image.
                                showCarPicSelect(1);
                                checkStrEmpty();
                                // This local shadows the picBean field; setCarColor stores it into
                                // the field, which setOneLottie later reads.
                                HomeMainCarBean.CarPicTempletEntityBean picBean = new HomeMainCarBean.CarPicTempletEntityBean();
                                picBean.setBrakeResourceUrl(bean.getBrakeResourceUrl());
                                picBean.setColorResourceUrl(bean.getResourceUrl());
                                picBean.setColorRgbCode(bean.getColourRgb());
                                picBean.setLightResourceUrl(bean.getLightResourceUrl());
                                picBean.setMoveJsonResourceUrl(bean.getMoveJsonResourceUrl());
                                picBean.setType(bean.getType());
                                picBean.setTyreResourceUrl(bean.getTyreResourceUrl());
                                setCarColor(picBean, carNum);
                                if (picAndColorDialog != null) {
                                    if (isShow || isClickJump) {
                                        picAndColorDialog.show();
                                        picAndColorDialog.changeCarAndPic(mList, carNum, colorId, carPicTempletId);
                                    }
                                }
                            }
                        } else {
                            // For two or more entries, the row is reset unless the picker was
                            // opened on purpose.
                            if (!isShow) {
                                showCarPicSelect(0);
                            }
                            // Storage permission and the batch download run only once per dialog
                            // instance. Later fetches with large lists reuse the files already
                            // downloaded.
                            if (!hasDownloadPic) {
                                hasDownloadPic = true;
                                XXPermissions.with(mContext)
                                        .permission(Permission.Group.STORAGE)
                                        .request(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                if (all) {
                                                    if (picAndColorDialog != null) picAndColorDialog.show();
                                                    downCarPicAndColor(mList, carNum);
                                                } else {
                                                    XXPermissions.startPermissionActivity(mContext, permissions);
                                                }
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions, boolean never) {
                                                XXPermissions.startPermissionActivity(mContext, permissions);
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    protected void showError(String s) {
                        X3BottomHomeCarDialog.this.hideLoading();
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * Starts downloads for every "T_JSON" entry with all four URLs, counting complete entries in
     * allNum. It then refreshes the picker list at once, while showHomeCarAdapter refreshes it
     * again when all downloads have reported.
     */
    private void downCarPicAndColor(List<CarPicAndColorBean> mList, String carNum) {
        allNum = 0;
        cuteNum = 0;
        for (int i = 0; i < mList.size(); i++) {
            String tpye = mList.get(i).getType();
            String colorRgb = mList.get(i).getColourRgb();
            if ("T_JSON".equals(tpye)) {
                X3FileUtils.saveBitmap(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colorRgb + "/images", "img_6.png", img_6);
                String carImage_0 = mList.get(i).getMoveJsonResourceUrl();
                String carImage_1 = X3StringUtils.getImageUrl(mList.get(i).getTyreResourceUrl());
                String carImage_2 = X3StringUtils.getImageUrl(mList.get(i).getBrakeResourceUrl());
                String carImage_3 = X3StringUtils.getImageUrl(mList.get(i).getPicUrl());
                // Unlike setCarColor, these entries take the colour image from getPicUrl. Each
                // qualifying entry starts five downloads, so three entries mean 15 completions.
                if (!X3StringUtils.isEmpty(carImage_0) && !X3StringUtils.isEmpty(mList.get(i).getTyreResourceUrl()) && !X3StringUtils.isEmpty(mList.get(i).getBrakeResourceUrl()) && !X3StringUtils.isEmpty(mList.get(i).getPicUrl())) {
                    allNum = allNum + 1;
                    downloadDropFile(carImage_0, X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colorRgb, false);
                    downCarJsonImageUrl(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colorRgb + "/images", carImage_1, "img_2.png", false);
                    downCarImageUrl(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colorRgb + "/images", carImage_3, "img_4.png", false);
                    downCarImageUrl(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colorRgb + "/images", carImage_2, "img_3.png", false);
                    downCarImageUrl(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colorRgb + "/images", carImage_3, "img_5.png", false);
                }
            }
        }
        // This runs right after the downloads are queued, not after they finish.
        if (picAndColorDialog != null) {
            picAndColorDialog.hidePrograssBar();
            // Matches the single-entry rule in getCarPicAndColor: a lone entry with a carNum gets
            // a blank entry in front.
            if (mList.size() == 1) {
                if (!X3StringUtils.isEmpty(mList.get(0).getCarNum())) {
                    mList.add(0, new CarPicAndColorBean());
                }
            }
            Log.e("pic_op_", "刷新mList = " + mList.size());
            picAndColorDialog.changeCarAndPic(mList, carNum, colorId, carPicTempletId);
        }
    }

    /**
     * 下载高亮图片
     *
     * @param url
     */
    public void downCarImageUrl(String path, String url, String endName, boolean isOne) {
        // Downloads one image on the ThreadPoolManager pool and saves it under the given file
        // name. Success and failure both report completion, so the counter still reaches its
        // target when a download fails.
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                X3FileUtils.saveFile(X3FileUtils.getImage(url), endName, path);
                downImageLightSuccess(isOne);
            } catch (Exception e) {
                e.printStackTrace();
                downImageLightSuccess(isOne);
            }
        });
    }

    /**
     * 保存高亮图片
     */

    public void downImageLightSuccess(boolean isOne) {
        // The counter is increased on the worker thread before the UI work is posted; a null
        // context stops only the UI step.
        cuteNum++;
        if (mContext == null) return;
        ((Activity) mContext).runOnUiThread(() -> {
            Log.e("pic_op_", "isOne = " + isOne);
            if (isOne) {
                setOneLottie();
            } else {
                showHomeCarAdapter();
            }
        });
    }

    /**
     * Plays the single car animation from the folder named by carNum plus the picBean colour code.
     * Every completed download with isOne true calls this again, reloading whatever files exist by
     * then.
     */
    private void setOneLottie() {
        showCarPicSelect(2);
        lv_car.setRepeatCount(LottieDrawable.INFINITE);
        // Lottie asks for each image by file name; the bitmap is decoded from the images folder. A
        // missing file returns null for that asset.
        lv_car.setImageAssetDelegate(lottieImageAsset -> {
            Bitmap bitmap = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + picBean.getColorRgbCode() + "/images/" + lottieImageAsset.getFileName());
                bitmap = BitmapFactory.decodeStream(fis);
            } catch (Exception e) {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return bitmap;
        });
        // The composition is built from the saved carMove.json, with "move" plus the colour code
        // as its cache key, and loops without end once loaded.
        LottieCompositionFactory.fromJsonString(X3FileUtils.readBeanFromSdCard(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + picBean.getColorRgbCode() + "/carMove.json"), "move" + picBean.getColorRgbCode())
                .addListener(lottieComposition -> {
                    lv_car.setComposition(lottieComposition);
                    lv_car.setProgress(0);
                    lv_car.playAnimation();
                });
    }

    /**
     * 下载图片
     *
     * @param url
     */
    public void downCarJsonImageUrl(String path, String url, String endName, boolean isOne) {
        // Same as downCarImageUrl, but reports through downImageSuccess; both raise the same
        // shared counter.
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                X3FileUtils.saveFile(X3FileUtils.getImage(url), endName, path);
                downImageSuccess(isOne);
            } catch (Exception e) {
                e.printStackTrace();
                downImageSuccess(isOne);
            }
        });
    }

    /**
     * 保存图片
     */
    public void downImageSuccess(boolean isOne) {
        // Every JSON, image and failure callback raises cuteNum, and showHomeCarAdapter compares
        // it with five completions per entry.
        cuteNum++;
        if (mContext == null) return;
        ((Activity) mContext).runOnUiThread(() -> {
            if (isOne) {
                setOneLottie();
            } else {
                showHomeCarAdapter();
            }
        });
    }

    /**
     * Waits until every download of the batch has reported: five per complete entry, for example
     * 10 of 10 for two entries. Then it hides the picker's progress bar and redraws its list.
     */
    private void showHomeCarAdapter() {
        if (cuteNum < allNum * 5) return;
        if (picAndColorDialog != null) {
            picAndColorDialog.hidePrograssBar();
            X3BottomHomeCarAndColorAdapter adapter = picAndColorDialog.getBottomHomeCarAndColorAdapter();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    /**
     * 下载JONS文件
     */

    public void downloadDropFile(String url, String path, boolean isOne) {
        // Fetches the animation JSON with a new OkHttpClient and writes the body as carMove.json
        // in the given folder. An empty URL, a failure or a non-success response still counts as
        // one completion.
        if (!X3StringUtils.isEmpty(url)) {
            Request request = new Request.Builder()
                    .url(X3StringUtils.getImageUrl(url))
                    .build();
            OkHttpClient client = new OkHttpClient();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    downSuccess(isOne);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        downSuccess(isOne);
                    } else {
                        // Runs on the OkHttp callback thread, so the file is written there before
                        // the UI step is posted.
                        String filecontent = response.body().string();
                        X3FileUtils.writeIntoSDcard(path, filecontent, "carMove.json");
                        downSuccess(isOne);
                    }
                }
            });
        } else {
            downSuccess(isOne);
        }
    }

    /**
     * 下载成功操作
     */

    public void downSuccess(boolean isOne) {
        // Completion handler for the JSON download; it has the same counting and dispatch as the
        // image handlers.
        cuteNum++;
        if (mContext == null) return;
        ((Activity) mContext).runOnUiThread(() -> {
            if (isOne) {
                setOneLottie();
            } else {
                showHomeCarAdapter();
            }
        });

    }

    private X3PointDialog backDialog;

    private X3HomeStyleSelectDialog styleSelectDialog;
    private CarSelectBean selectBean;

    /**
     * 获取汽车数据
     */
    private void getCarBrandData() {
        // Opens a new brand picker each time and fills it from the brand and common-use request.
        // The picker's callback then either applies a full brand-and-style pick or asks for the
        // style list of the chosen brand.
        brandSelectDialog = new X3HomeBrandSelectDialog(mContext);
        brandSelectDialog.show();
        brandSelectDialog.setiOnClick(new X3HomeBrandSelectDialog.IOnClickCar() {
            @Override
            public void iOnClickSelect(CarBrandBean bean, boolean isSelect) {
                // A pick flagged isSelect already holds both brand and style, so brand and style
                // beans are built from it directly.
                if (isSelect) {
                    CarBrandBean brandBean = new CarBrandBean();
                    brandBean.setLabel(bean.getBrandName());
                    brandBean.setValue(bean.getCarBrandId());
                    CarBrandBean cartypeBean = new CarBrandBean();
                    cartypeBean.setLabel(bean.getStyleName());
                    cartypeBean.setValue(bean.getCarStyleId());
                    styleSelected(brandBean, cartypeBean);
                } else {
                    getCarYearData(bean);
                }
                if (brandSelectDialog != null) brandSelectDialog.dismiss();
            }
        });
        // A null or empty brand list shows a toast and leaves the picker without data.
        NetWorkHttp.getApi().showCarBrandAndCommonUse()
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<CarBrandAndCommonBean>() {
                    @Override
                    protected void onDone(CarBrandAndCommonBean carBrandAndCommonBean) {
                        if (carBrandAndCommonBean == null) {
                            X3ToastUtils.showMessage(mContext.getString(R.string.x3_home_no_select));
                            return;
                        }
                        brandBeanList = carBrandAndCommonBean.list;
                        if (X3StringUtils.isListEmpty(brandBeanList)) {
                            X3ToastUtils.showMessage(mContext.getString(R.string.x3_home_no_select));
                            return;
                        }
                        if (brandSelectDialog != null) {
                            ArrayList<CarModelSelectBean> beans = new ArrayList<>();
                            brandSelectDialog.changeData(mContext.getString(R.string.x3_brand), brandBeanList, carBrandAndCommonBean.commonList, beans);
                        }
                    }

                    @Override
                    protected void showError(String s) {
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * Opens the style picker for a brand and loads its styles by the brand's value, which must
     * parse as a long. A pick is applied through styleSelected.
     */
    private void getCarYearData(CarBrandBean bean) {
        styleSelectDialog = new X3HomeStyleSelectDialog(mContext);
        styleSelectDialog.show();
        styleSelectDialog.setiOnClick(bean1 -> {
            if (bean1 == null) return;
            // The "no select" placeholder added below is ignored when picked, so the picker stays
            // open.
            if (mContext.getString(R.string.x3_home_no_select).equals(bean1.getLabel())) {
                return;
            }
            styleSelected(bean, bean1);
            if (styleSelectDialog != null) styleSelectDialog.dismiss();
        });
        // Long.parseLong fails on a brand value that is not numeric.
        NetWorkHttp.getApi().receiveShowCarStyle(Long.parseLong(bean.getValue()))
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<List<CarBrandBean>>() {
                    @Override
                    protected void onDone(List<CarBrandBean> list) {
                        carBrandList = list;
                        // An empty list becomes one "no select" entry with value "0", so the
                        // picker still has an entry to show.
                        if (X3StringUtils.isListEmpty(carBrandList)) {
                            carBrandList = new ArrayList<>();
                            carBrandList.add(new CarBrandBean(mContext.getString(R.string.x3_home_no_select), "0"));
                        }
                        if (styleSelectDialog != null)
                            styleSelectDialog.changeData(mContext.getString(R.string.x3_models) + "", carBrandList, carStyleName, bean.getLabel());
                    }

                    @Override
                    protected void showError(String s) {
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * Applies a brand and style pick. If the brand row already shows the same "brand style" text,
     * it stops after updating the ids. Otherwise it clears the type and picture, recreates the
     * picture dialog and refetches type and pictures.
     */
    private void styleSelected(CarBrandBean bean, CarBrandBean bean1) {
        tv_clear.setVisibility(View.VISIBLE);
        this.carBrandName = bean.getLabel();
        this.carBrandId = Long.parseLong(bean.getValue());
        this.carStyleName = bean1.getLabel();
        if (!X3StringUtils.isEmpty(bean1.getValue())) {
            this.carStyleId = Long.parseLong(bean1.getValue());
        }
        // Compares against the displayed text: picking "Brand A" with style "X" while "Brand A X"
        // is shown counts as no change.
        boolean isResetMile = !et_car_brand.getText().toString().equals(carBrandName + " " + carStyleName);
        if (!isResetMile) {
            return;
        }
        //修改车型
        //此处是新车型初始化信息 需求是去除已选中颜色的状态
        picAndColorDialog = null;
        // The type is cleared and then refilled asynchronously by getShowCarTypeData; until that
        // returns, checkStrEmpty keeps the next button disabled if carTypeName was empty.
        this.carTypeId = 0;
        showCarPicSelect(0);
        setBrandName(bean);
        //重新刷新车型
        getShowCarTypeData(carStyleId);
        initDialog();
        getCarPicAndColor(carId, carStyleId, false, this.carNum, true);
    }

    /**
     * 获取车辆类型
     *
     * @param carStyleId
     */
    private void getShowCarTypeData(long carStyleId) {
        // Takes the first type returned for the style as carTypeName and carTypeId; an empty list
        // keeps the current values. checkStrEmpty is not run here.
        NetWorkHttp.getApi().receiveShowCarType(carStyleId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<List<CarNewTypeBean>>() {
                    @Override
                    protected void onDone(List<CarNewTypeBean> list) {
                        if (!X3StringUtils.isListEmpty(list)) {
                            carTypeName = list.get(0).type;
                            carTypeId = list.get(0).id;
                        }
                    }

                    @Override
                    protected void showError(String s) {
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * 显示车品牌
     */
    private void setBrandName(CarBrandBean bean) {
        // Shows the picked brand and style in the brand row using the current carBrandName and
        // carStyleName fields, which styleSelected sets first.
        if (bean == null) return;
        CarBrandBean.KwParamBean paramBean = bean.getKwParam();
        if (paramBean != null) {
            Glide.with(mContext).load(X3StringUtils.getImageUrl(paramBean.getResourceUrl()))
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.x3_car_icon_no)
                            .skipMemoryCache(false)
                            .dontAnimate())
                    .into(iv_brand_icon);
        }
        iv_brand_icon.setVisibility(View.INVISIBLE);
        tv_brand_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_brand_name_span.setTextColor(ContextCompat.getColor(mContext, R.color.c707380));
        tv_brand_name_span.setTypeface(null);
        et_car_brand.setVisibility(View.VISIBLE);
        et_car_brand.setTextColor(ContextCompat.getColor(mContext, R.color.c333));
        et_car_brand.setText(carBrandName + " " + carStyleName);
    }

    /**
     * 更改车型修改的信息
     *
     * @param imageUrl
     */
    public void changeLastCarCut(String imageUrl) {
        // Marks the car as using its last custom picture with -1 for both ids. getCarPicAndColor
        // then keeps those ids, and the confirm bean sends colorId -1.
        this.colorId = -1;
        this.carPicTempletId = -1;
        if (picAndColorDialog != null) picAndColorDialog.changeCarCutImage(imageUrl);
    }

    /**
     * Set when a finished custom picture was shown while the picker was closed; the next picker
     * opening calls changeNoToast and clears it.
     */
    private boolean isToast;

    /**
     * 上传车型成功
     */
    public void uploadCarCutSuccess(CarPicAndColorBean bean) {
        // Passes the finished custom picture to the picker. It updates the form only when the row
        // is in the waiting state, taking the bean's ids and showing its image.
        if (picAndColorDialog != null) picAndColorDialog.changeLastCarAndPic(bean);
        // Any other row state means the user has moved on, so the new picture is not forced onto
        // the form.
        if (getCarPicStatus() != 3) {
            return;
        }
        if (bean == null) return;
        colorId = bean.getColorId();
        carPicTempletId = bean.getCarPicTempletId();
        waitingForCarPicTemplet = false;
        showCarPicSelect(1);
        Glide.with(mContext)
                .load(X3StringUtils.getImageUrl(bean.getResourceUrl()))
                .apply(new RequestOptions()
                        .skipMemoryCache(false)
                        .dontAnimate())
                .into(new ImageViewTarget<Drawable>(v_pic) {
                    // Left empty so the view is set only in onResourceReady, which first checks
                    // that this sheet is still showing.
                    @Override
                    protected void setResource(Drawable drawable) {
                    }

                    @Override
                    public void onResourceReady(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        super.onResourceReady(drawable, transition);
                        // A result arriving after the sheet closed is dropped without a toast.
                        if (!isShowing()) return;
                        if (picAndColorDialog == null || !picAndColorDialog.isShowing()) {
                            X3ToastUtils.showMessage(mContext.getString(R.string.x3_car_cut_success));
                            isToast = true;
                        }
                        v_pic.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }
                });
    }

    /**
     * Hides the suggestion strip and overlay and puts the form back in place, for a host that
     * needs this outside the focus and layout callbacks.
     */
    public void resetEtCarName() {
        ll_use_name.setVisibility(View.GONE);
        v_click.setVisibility(View.GONE);
        ll_view.setTranslationY(0);
    }

    @Override
    protected void hideKeyboard(IBinder token) {
        // Resetting the translation here covers the overlay tap, which closes the keyboard without
        // a focus change.
        super.hideKeyboard(token);
        ll_view.setTranslationY(0);
    }

    /**
     * VIN typed by the user: on success the picture picker is opened in non-auto mode.
     */
    private void vinToCarType(String vin) {
        vinToCarType(vin, false);
    }

    private void vinToCarType(String vin, boolean isDriLic) {
        NetWorkHttp.getApi().vinToCarType(vin)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<VinResultBean>() {
                    @Override
                    protected void onDone(VinResultBean vinResultBean) {
                        // A null result or one without a brand id hides the spinner and jumps to
                        // the first missing picker instead.
                        if (vinResultBean == null) {
                            hideLoading();
                            switchJumpDialog();
                            return;
                        }
                        if (vinResultBean != null && vinResultBean.carBrandId == null) {
                            hideLoading();
                            switchJumpDialog();
                            return;
                        }
                        // Fills brand, style, type and style id from the result and hides the
                        // static picture. carModelTime is set to June of the produced year.
                        et_car_brand.setVisibility(View.VISIBLE);
                        et_car_brand.setTextColor(ContextCompat.getColor(mContext, R.color.c333));
                        et_car_brand.setText(vinResultBean.carBrandName + " " + vinResultBean.carStyleName);
                        et_car_brand.setVisibility(View.VISIBLE);
                        tv_brand_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tv_brand_name_span.setTextColor(ContextCompat.getColor(mContext, R.color.c707380));
                        tv_brand_name_span.setTypeface(null);
                        carBrandId = vinResultBean.carBrandId;
                        v_pic.setVisibility(View.GONE);
                        carBrandName = vinResultBean.carBrandName;
                        carStyleName = vinResultBean.carStyleName;
                        carTypeName = vinResultBean.carTypeName;
                        carStyleId = vinResultBean.carStyleId;
                        et_car_time.setVisibility(View.VISIBLE);
                        // The shown date is always "year-06" in this form whatever the language,
                        // and producedYear must parse as an int for carTime.
                        et_car_time.setText(vinResultBean.producedYear + "-06");
                        selectMoth = 6;
                        carTime(Integer.parseInt(vinResultBean.producedYear));
                        // Data-loaded VINs fetch pictures in auto mode, while typed VINs open the
                        // picker directly.
                        if (isDriLic) {
                            onDriLicCarPic();
                        } else {
                            onClickCarPic(true);
                        }
                    }

                    @Override
                    protected void showError(String s) {
                        hideLoading();
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * Same as resetButton, returning the next button to its idle state.
     */
    public void resetBtn() {
        btn_next.reset();
    }

    /**
     * 友盟统计
     */
    @Override
    protected void onStart() {
        // Starts Umeng page tracking under a fixed page name; onStop ends the same name, so the
        // two must stay identical.
        super.onStart();
        MobclickAgent.onPageStart("创建接车单车型信息弹窗"); //统计页面
    }

    @Override
    protected void onStop() {
        // Closes the page timing opened in onStart.
        super.onStop();
        MobclickAgent.onPageEnd("创建接车单车型信息弹窗");
    }

}
