/*
 * Lets the user confirm or edit a received car's brand and series, colour picture, VIN, production
 * date, mileage and owner name before the record is submitted. setCarInfo loads the record over
 * the network and setCarDataInfo fills the form. Depending on what is missing, it then asks for
 * plate recognition and a colour and picture lookup, whose results fill the same fields. Picker
 * sub-dialogs report back through the listener interfaces this class implements. Each change ends
 * in checkStrEmpty, which enables the submit button. On submit, iOnClickAffirm builds a
 * CarSelectBean and updateCarReceive turns it into an UpdateReceiveCarBean for the IOnUpdate
 * listener. Car ids and names, colorId/carPicTempletId and the download counters are fields shared
 * across these paths, and setCarInfo relies on views that initView assigns.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.adapter.main.X3BottomHomeCarAndColorAdapter;
import com.belvivia.mechanic_base.adapter.main.X3CarSexAdapter;
import com.belvivia.mechanic_base.adapter.main.X3SelectSunNameAdapter;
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
import com.belvivia.mechanic_base.bean.main.UpdateReceiveCarBean;
import com.belvivia.mechanic_base.bean.main.VinResultBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.ThreadPoolManager;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3ImgDownload;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3TimeUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Registers itself for several roles: clicks on the form rows, focus and text changes on the name
 * field, global layout changes used to measure the keyboard, gender chips, the mileage dialog, the
 * date picker and the submit button.
 */
public class X3BottomAffirmCarDialog extends X3BaseBottomCarSheetDialog implements TextWatcher, View.OnClickListener,
        View.OnFocusChangeListener, ViewTreeObserver.OnGlobalLayoutListener, X3CarSexAdapter.IOnClickSex,
        X3HomeChangeMileDialog.IonClickChangeMile, X3HomeTimeSelectDialog.IOnClickCar,
        X3MemberButtonView.IOnClickAffirm {

    private TextView tv_car_time_span;
    private X3BottomHomeCarPicAndColorDialog picAndColorDialog;

    /**
     * Counts finished asset downloads, whether they succeeded or failed; the background callbacks
     * increment it.
     */
    private long cuteNum;
    /**
     * Number of colour entries whose assets were fully scheduled. Each such entry starts five
     * downloads, so the list refresh waits for cuteNum to reach allNum * 5.
     */
    private long allNum;
    /**
     * Mileage unit suffix appended to every mileage text; taken from preferences and defaulting to
     * "km".
     */
    private String km;
    private X3SelectSunNameAdapter sunNameAdapter;//使用人姓名适配器
    private RecyclerView rlv_name;
    /**
     * Region-specific name suggestions loaded from assets. The suggestion strip filters against it
     * and shows it in full again whenever the keyboard strip is hidden.
     */
    private List<String> useNameList;
    private ImageView iv_take;
    private View v_click;
    private ImageView iv_brand_icon;
    private X3MyLinearLayout ll_use_name;
    private EditText et_car_name, et_car_vin;
    private TextView tv_cancel;
    /**
     * Total mileage and daily average, both kept as strings. An empty string means unknown; the
     * mileage dialog treats an empty total as "0".
     */
    private String carCurrentMile, perMiles;
    private NestedScrollView nv_view;
    LottieAnimationView lv_car;
    /**
     * Bitmap read once from assets and written as img_6.png into every downloaded colour folder,
     * so that the Lottie asset delegate can find it beside the downloaded images.
     */
    private android.graphics.Bitmap img_6;
    private X3CarSexAdapter sexAdapter;
    /**
     * True when the daily average was entered by hand. While it is false, choosing a new
     * production date recomputes the average from the total mileage.
     */
    private boolean customSet;
    private RelativeLayout ll_view, ll_use;
    private List<String> sexList;
    private RecyclerView rlv_sex;

    @Override
    protected boolean getDialogCancel() {
        /*设置外部点击*/
        return false;
    }

    public X3BottomAffirmCarDialog(Context context) {
        super(context);
    }

    private EditText et_car_last_name;

    @Override
    protected void initView() {
        // Read before any mileage text is built, because setCarDataInfo and the mileage callbacks
        // append this unit.
        km = (String) SpHelper.getData("MileageUnit", "km");

        ll_car_brand = (LinearLayout) getView(R.id.ll_car_brand);
        tv_brand_name_span = (TextView) getView(R.id.tv_brand_name_span);
        et_car_brand = (TextView) getView(R.id.et_car_brand);
        iv_brand_icon = (ImageView) getView(R.id.iv_brand_icon);
        nv_view = (NestedScrollView) getView(R.id.nv_view);
        ll_view = (RelativeLayout) getView(R.id.ll_view);
        v_click = getView(R.id.v_click);


        ll_car_pic = (LinearLayout) getView(R.id.ll_car_pic);
        tv_car_pic_span = (TextView) getView(R.id.tv_car_pic_span);
        tv_car_pic = (TextView) getView(R.id.tv_car_pic);
        v_pic = (ImageView) getView(R.id.v_pic);
        lv_car = (LottieAnimationView) getView(R.id.lv_car);

        tv_title = (TextView) getView(R.id.tv_title);

        ll_time = (LinearLayout) getView(R.id.ll_time);
        tv_car_time_span = (TextView) getView(R.id.tv_car_time_span);
        et_car_time = (TextView) getView(R.id.et_car_time);

        ll_mile = (LinearLayout) getView(R.id.ll_mile);
        tv_miles_span = (TextView) getView(R.id.tv_miles_span);
        et_miles = (TextView) getView(R.id.et_miles);

        et_car_name = (EditText) getView(R.id.et_car_name);
        et_car_vin = (EditText) getView(R.id.et_car_vin);
        iv_take = (ImageView) getView(R.id.iv_take);
        tv_cancel = (TextView) getView(R.id.tv_cancel);
        btn_next = (X3MemberButtonView) getView(R.id.btn_next);


        ll_use_name = (X3MyLinearLayout) getView(R.id.ll_use_name);
        rlv_name = (RecyclerView) getView(R.id.rlv_name);

        et_car_last_name = (EditText) getView(R.id.et_car_last_name);


        ll_use = (RelativeLayout) getView(R.id.ll_use);

        rlv_sex = (RecyclerView) getView(R.id.rlv_sex);
        tv_total = (TextView) findViewById(R.id.tv_total);


        ll_mile.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        ll_car_brand.setOnClickListener(this);
        ll_car_pic.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        btn_next.setiOnClickAffirm(this);
        iv_take.setOnClickListener(this);

        // With the SDK flag set, the camera button becomes INVISIBLE rather than GONE, so the VIN
        // row keeps its layout width.
        boolean openSdk = (boolean) SpHelper.getData(AppConfig.OPEN_SDK_KEY, false);
        if (openSdk) {
            iv_take.setVisibility(View.INVISIBLE);
        } else {
            iv_take.setVisibility(View.VISIBLE);
        }


        ll_use.setOnClickListener(this);
        // An empty listener still makes the suggestion strip clickable, so taps on it are consumed
        // instead of reaching the views beneath it.
        ll_use_name.setOnClickListener(view -> {

        });
        // v_click is the overlay shown with the suggestion strip; tapping it closes the keyboard
        // opened for the name field.
        v_click.setOnClickListener(view -> hideKeyboard(et_car_name.getWindowToken()));


        // The button starts disabled and only becomes enabled once checkStrEmpty finds all
        // required fields filled.
        btn_next.changeBtnStatusButClick(false);


        et_car_vin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                /*只输入到17位时，触发接口获取车系车型*/
                if (AppConfig.isChinaMainland()) {
                    // VIN lookup runs only in the China mainland region and only when the trimmed
                    // text is exactly 17 characters. Any later edit that lands on 17 characters
                    // again sends another request.
                    if (editable.toString().trim().length() == 17) {
                        vinToCarType(editable.toString().trim());
                    }
                }
            }
        });

        // The name field uses this class's own afterTextChanged, which rechecks the button and
        // filters the suggestions.
        et_car_name.addTextChangedListener(this);

        // endFormat ("yyyy-MM") is used for display and, at load time, for splitting year and
        // month. format parses the server's "yyyy-MM-dd HH:mm:ss" strings.
        endFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        usEndFormat = new SimpleDateFormat("MMM, yyyy", Locale.ENGLISH);
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        img_6 = X3ImgDownload.getImageFromAssetsFile("img_6.png", mContext);


        /*性别初始化适配器*/
        sexList = new ArrayList<>();
        rlv_sex.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));


        /*根据区域设置某几个性别*/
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

        // The adapter reports taps back through iOnClickSelectSex, which sets both salutation and
        // gender.
        sexAdapter = new X3CarSexAdapter(mContext);
        rlv_sex.setAdapter(sexAdapter);
        sexAdapter.setiOnClickSex(this);
        sexAdapter.changeSexAdapter(sexList);


        int currentAreaIndex = AppConfig.getAreaIndex();
        useNameList = new ArrayList<>();
        // Area indexes 0 to 6 each choose one first-name asset. Any other index leaves useNameList
        // as the empty list created just above.
        switch (currentAreaIndex) {
            case 0:
                /*中国大陆*/
                useNameList = X3StringUtils.getAssetsForUseName(mContext, "first_name/cn_firstName.json");
                break;
            case 1:
                /*中国台湾*/
                useNameList = X3StringUtils.getAssetsForUseName(mContext, "first_name/tw_firstName.json");
                break;
            case 2:
                /*马来西亚*/
                useNameList = X3StringUtils.getAssetsForUseName(mContext, "first_name/my_firstName.json");
                break;
            case 3:
                /*英国*/
                useNameList = X3StringUtils.getAssetsForUseName(mContext, "first_name/uk_firstName.json");
                break;
            case 4:
                /*德国*/
                useNameList = X3StringUtils.getAssetsForUseName(mContext, "first_name/de_firstName.json");
                break;
            case 5:
                /*美国*/
                useNameList = X3StringUtils.getAssetsForUseName(mContext, "first_name/us_firstName.json");
                break;
            case 6:
                /*爱尔兰*/
                useNameList = X3StringUtils.getAssetsForUseName(mContext, "first_name/ie_firstName.json");
                break;
        }
        /*键盘状态监听-获取键盘弹起高度*/
        et_car_name.getViewTreeObserver().addOnGlobalLayoutListener(this);

        /*初始化使用人姓名适配器*/
        rlv_name.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        sunNameAdapter = new X3SelectSunNameAdapter(useNameList, mContext);
        rlv_name.setAdapter(sunNameAdapter);
        // Picking a suggestion replaces the name text and puts the cursor at its end. The text
        // change then runs afterTextChanged again.
        sunNameAdapter.setiOnClickSelect(name -> {
            et_car_name.setText("" + name);
            et_car_name.setSelection(name.length());
        });

        nameList = new ArrayList<>();
        // With no suggestion names, this return also skips registering the focus listeners below,
        // so the focus-based hiding of the strip is not active in that case.
        if (X3StringUtils.isListEmpty(useNameList)) {
            return;
        }

        for (String name : useNameList) {
            CarBrandBean carBrandBean = new CarBrandBean();
            carBrandBean.setLabel(name);
            nameList.add(carBrandBean);
        }
        et_car_name.setOnFocusChangeListener(this);
        et_car_vin.setOnFocusChangeListener(this);
        et_car_last_name.setOnFocusChangeListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_affirm_car_dialog;
    }

    private LinearLayout ll_car_pic;
    private TextView tv_total, tv_car_pic, tv_car_pic_span;
    private boolean needUpdateMileAndDate;

    /*更新接口*/
    public interface IOnUpdate {
        void iOnUpdateReceiveCar(UpdateReceiveCarBean updateReceiveCarBean, Map<String, Object> map);
    }

    /*拍照识别车架号接口*/
    public interface IOnClickCar {
        void iOnClikCameraVin();
    }


    IOnClickCar iOnClick;

    /**
     * Must be called after initView, because it toggles the date and mileage rows at once. The
     * fetch is bound to the lifecycle of mContext, which is cast to X3IBaseView. Errors are
     * ignored, which leaves the form empty.
     */
    public void setCarInfo(long receiveId, boolean needUpdateMileAndDate) {
        this.receiveId = receiveId;
        this.needUpdateMileAndDate = needUpdateMileAndDate;

        // Hides the production date and mileage rows unless the caller asked for them.
        // checkStrEmpty also only requires those values when they are shown.
        showNeedMileUpdate();
        NetWorkHttp.getApi().getReceiveBase(receiveId).compose(RxSchedulersHelper.defaultComposeRequest()).compose(((X3IBaseView) mContext).bindToLife()).subscribe(new HttpCallBack<HomeMainCarBean>() {


            @Override
            protected void onDone(HomeMainCarBean carBean) {
                setCarDataInfo(carBean);
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void showError(String message) {

            }
        });
    }

    /**
     * 是否显示出厂时间、车辆行驶距离
     */
    private void showNeedMileUpdate() {
        ll_time.setVisibility(needUpdateMileAndDate ? View.VISIBLE : View.GONE);
        ll_mile.setVisibility(needUpdateMileAndDate ? View.VISIBLE : View.GONE);
    }

    String carNum;
    private LinearLayout ll_car_brand;
    private TextView et_car_brand, tv_brand_name_span, tv_title;

    private LinearLayout ll_mile, ll_time;

    /**
     * Copies the loaded record into fields and views. Brand, picture and plate recognition may
     * start further requests, and a final checkStrEmpty updates the button from whatever is filled
     * so far.
     */
    private void setCarDataInfo(HomeMainCarBean carBean) {
        if (carBean == null) {
            return;
        }
        carBrandId = carBean.getCarBrandId();
        carStyleId = carBean.getCarStyleId();
        carTypeId = carBean.getCarTypeId();
        carId = carBean.getCarId();

        carNum = carBean.getCarNum();
        tv_title.setText("" + carNum);

        /*车辆信息更新判断-若"是"，则弹窗提示，并跳转车型核对*/
        boolean needUpdateCarStyle = carBean.isNeedUpdateCarStyle();
        // If the record says the model must be checked again, a prompt is shown instead of filling
        // the brand. Both buttons move to the first empty picker, and cancel also closes this
        // dialog.
        if (needUpdateCarStyle) {
            X3PointDialog x3PointDialog = new X3PointDialog(mContext, "" + carBean.getCarNum(), mContext.getString(R.string.x3_car_update_brand_and_type), "", mContext.getString(R.string.x3_affirm_info));
            x3PointDialog.show();
            x3PointDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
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
            setCarBrand(carBean);
        }

        /*如果有品牌id，证明已经选择、不需要重新识别车型*/
        if (needUpdateCarStyle || carBrandId <= 0) {
            /*请求获取车辆相关信息*/
            requestCarNumRecognition(carBean.getCarNum());
        }


        /*车架号*/
        String carVin;
        if (X3StringUtils.isEmpty(carBean.getCarVin())) {
            carVin = "";
            et_car_vin.setText(carVin);
        } else {
            carVin = carBean.getCarVin();
            et_car_vin.setText(carVin);
        }

        if (!X3StringUtils.isEmpty(carVin)) {
            et_car_vin.setSelection(carVin.length());
        }


        /*车辆出厂时间*/
        moderYear = carBean.getCarProductionDate();

        String carTime;
        if (X3StringUtils.isEmpty(carBean.getCarProductionDate())) {
            carModelTime = "";
            et_car_time.setVisibility(View.GONE);
            tv_car_time_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_car_time_span.setTextColor(Color.parseColor("#B1B3BD"));
        } else {
            et_car_time.setVisibility(View.VISIBLE);
            // For example, "2019-05-01 00:00:00" is shown as "2019-05" in Simplified Chinese and
            // "May, 2019" otherwise. Splitting "2019-05" sets selectYear 2019 and selectMoth 5,
            // which prefill the date picker. A ParseException leaves carModelTime unchanged.
            try {
                if (LanguageUtiles.isZhRCN()) {
                    carTime = endFormat.format(format.parse(carBean.getCarProductionDate()));
                } else {
                    carTime = usEndFormat.format(format.parse(carBean.getCarProductionDate()));
                }
                carModelTime = carBean.getCarProductionDate();

                String[] split = endFormat.format(format.parse(carBean.getCarProductionDate())).split("-");
                if (!X3StringUtils.isEmpty(split[0])) {
                    selectYear = Integer.parseInt(split[0]);
                }
                if (!X3StringUtils.isEmpty(split[1])) {
                    selectMoth = Integer.parseInt(split[1]);
                }
                et_car_time.setText(carTime);
                et_car_time.setTextColor(Color.parseColor("#333333"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tv_car_time_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv_car_time_span.setTextColor(Color.parseColor("#707380"));
        }


        /*获取车辆行驶里程*/
        customSet = carBean.getCustomSet();
        String miles;
        if (X3StringUtils.isEmpty(carBean.getEstimateCurrentMiles())) {
            miles = "";
        } else {
            miles = carBean.getEstimateCurrentMiles();
        }


        if (X3StringUtils.isEmpty(miles)) {
            tv_total.setText("");
            carCurrentMile = "";
            tv_total.setVisibility(View.GONE);
            tv_miles_span.setTextColor(Color.parseColor("#B1B3BD"));
            tv_miles_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            tv_total.setVisibility(View.VISIBLE);
            tv_miles_span.setTextColor(Color.parseColor("#707380"));
            tv_miles_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The estimate is truncated to a whole number. For example, "12345.8" is shown as
            // "12345km" and stored as carCurrentMile "12345".
            nextMiles = (int) Double.parseDouble(miles);
            tv_total.setText(nextMiles + km);
            carCurrentMile = nextMiles + "";
        }

        /*获取平均每天行驶公里*/
        if (X3StringUtils.isEmpty(carBean.getPerMiles())) {
            perMiles = "";
        } else {
            perMiles = carBean.getPerMiles();
        }


        // An empty daily average also clears carCurrentMile, even when a total was shown. The
        // mileage dialog then starts from 0.
        if (X3StringUtils.isEmpty(perMiles)) {
            et_miles.setText("");
            carCurrentMile = "";
            et_miles.setVisibility(View.GONE);
        } else {
            et_miles.setVisibility(View.VISIBLE);
            int miles1 = (int) Double.parseDouble(perMiles);
            et_miles.setText(mContext.getResources().getString(R.string.x3_home_per_mile) + " " + miles1 + km);
        }

        String carUseUserName;
        // The bean's last name fills et_car_name and its first name fills et_car_last_name.
        // iOnClickAffirm maps the two fields back the same way.
        if (X3StringUtils.isEmpty(carBean.getLastName())) {
            carUseUserName = "";
        } else {
            carUseUserName = carBean.getLastName();
        }
        et_car_name.setText(carUseUserName);

        String carUseLastName;
        if (X3StringUtils.isEmpty(carBean.getFirstName())) {
            carUseLastName = "";
        } else {
            carUseLastName = carBean.getFirstName();
        }
        et_car_last_name.setText(carUseLastName);


        String salutation = carBean.getSalutation();
        // A saved salutation replaces the current one only when it is non-empty. The gender is
        // always taken from the record, including a null one.
        if (!X3StringUtils.isEmpty(salutation)) {
            this.salutation = salutation;
            if (sexAdapter != null) {
                sexAdapter.changeSelectSex(this.salutation);
            }
        }
        gender = carBean.getGender();
        checkStrEmpty();
    }

    /**
     * Opens the brand picker when no brand text is shown. Otherwise it opens the picture picker
     * when none of the three picture views is visible. If both are filled, it does nothing.
     */
    private void switchJumpDialog() {
        if (X3StringUtils.isEmpty(et_car_brand.getText().toString())) {
            ll_car_brand.performClick();
            return;
        }

        if (v_pic.getVisibility() == View.GONE && lv_car.getVisibility() == View.GONE && tv_car_pic.getVisibility() == View.GONE) {
            ll_car_pic.performClick();
            return;
        }
    }

    private TextView tv_miles_span;

    /*根据车牌识别车辆汽车信息*/
    private void requestCarNumRecognition(String carNum) {
        NetWorkHttp.getApi().getCarNumRecognition(carNum).compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack<CarNumRecognitionBean>() {


            @Override
            protected void onDone(CarNumRecognitionBean carNumRecognitionBean) {
                if (carNumRecognitionBean == null) {
                    return;
                }

                /*车架号*/
                String vin = carNumRecognitionBean.getVin();
                // The recognised VIN is applied even when a brand is already known. Only the brand
                // and date handling below stops early.
                if (!X3StringUtils.isEmpty(vin)) {
                    et_car_vin.setText(vin);
                }


                /*已有品牌id则不再处理*/
                if (carBrandId > 0) {
                    return;
                }

                // The recognised brand id is stored before the checks. A positive id is therefore
                // kept even if the series name turns out empty and the brand row is cleared.
                carBrandId = carNumRecognitionBean.getCarBrandId();
                if (carBrandId <= 0) {
                    return;
                }

                /*品牌名称*/
                String carUseBranName;
                if (X3StringUtils.isEmpty(carNumRecognitionBean.getCarBrandName())) {
                    carUseBranName = "";
                } else {
                    carUseBranName = carNumRecognitionBean.getCarBrandName();
                }

                /*车系名称*/
                String carUseStyleName;
                if (X3StringUtils.isEmpty(carNumRecognitionBean.getCarStyleName())) {
                    carUseStyleName = "";
                } else {
                    carUseStyleName = carNumRecognitionBean.getCarStyleName();
                }

                if (X3StringUtils.isEmpty(carUseStyleName)) {
                    et_car_brand.setText("");
                    et_car_brand.setVisibility(View.GONE);
                    tv_brand_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tv_brand_name_span.setTextColor(Color.parseColor("#B1B3BD"));
                } else {
                    carBrandName = carUseBranName;
                    carStyleName = carUseStyleName;
                    carTypeName = carNumRecognitionBean.getCarTypeName();
                    carBrandId = carNumRecognitionBean.getCarBrandId();
                    carStyleId = carNumRecognitionBean.getCarStyleId();
                    carTypeId = carNumRecognitionBean.getCarTypeId();

                    et_car_brand.setTextColor(Color.parseColor("#333333"));
                    et_car_brand.setText(carUseBranName + " " + carUseStyleName);

                    et_car_brand.setVisibility(View.VISIBLE);

                    tv_brand_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tv_brand_name_span.setTextColor(Color.parseColor("#707380"));

                    /*关闭品牌框*/
                    if (brandSelectDialog != null) {
                        brandSelectDialog.dismiss();
                    }
                }


                /*出厂日期*/
                String proDate = carNumRecognitionBean.getProductionDate();
                String carTime;
                if (X3StringUtils.isEmpty(proDate)) {
                    carModelTime = "";
                    et_car_time.setVisibility(View.GONE);
                    tv_car_time_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tv_car_time_span.setTextColor(Color.parseColor("#B1B3BD"));
                } else {
                    et_car_time.setVisibility(View.VISIBLE);
                    try {
                        if (LanguageUtiles.isZhRCN()) {
                            carTime = endFormat.format(format.parse(proDate));
                        } else {
                            carTime = usEndFormat.format(format.parse(proDate));
                        }
                        carModelTime = carNumRecognitionBean.getProductionDate();
                        et_car_time.setText(carTime);
                        et_car_time.setTextColor(Color.parseColor("#333333"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tv_car_time_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tv_car_time_span.setTextColor(Color.parseColor("#707380"));
                }

                checkStrEmpty();
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void showError(String errorMsg) {

            }
        });
    }

    /*设置车辆品牌*/
    private void setCarBrand(HomeMainCarBean carBean) {
        /*品牌名称*/
        String carUseBranName;
        if (X3StringUtils.isEmpty(carBean.getCarBrandName())) {
            carUseBranName = "";
        } else {
            carUseBranName = carBean.getCarBrandName();
        }

        /*车系名称*/
        String carUseStyleName;
        if (X3StringUtils.isEmpty(carBean.getCarStyleName())) {
            carUseStyleName = "";
        } else {
            carUseStyleName = carBean.getCarStyleName();
        }

        iv_brand_icon.setVisibility(View.INVISIBLE);
        if (X3StringUtils.isEmpty(carUseStyleName)) {
            et_car_brand.setText("");
            et_car_brand.setVisibility(View.GONE);
            tv_brand_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_brand_name_span.setTextColor(Color.parseColor("#B1B3BD"));
        } else {
            et_car_brand.setTextColor(Color.parseColor("#333333"));
            et_car_brand.setText(carUseBranName + " " + carUseStyleName);

            et_car_brand.setVisibility(View.VISIBLE);

            tv_brand_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv_brand_name_span.setTextColor(Color.parseColor("#707380"));

            carBrandName = carUseBranName;
            carStyleName = carUseStyleName;
            carTypeName = carBean.getCarTypeName();

            /*设置显示品牌logo*/
            Glide.with(mContext).load(X3StringUtils.getImageUrl(carBean.getCarBrandResourceUrl())).apply(new RequestOptions().placeholder(R.mipmap.x3_car_icon_no).skipMemoryCache(false).dontAnimate()).into(iv_brand_icon);
        }

        colorId = carBean.getColorId();
        carPicTempletId = carBean.getCarPicTempletId();
        // Both ids at 0 means no picture was saved, so the colour list is fetched without opening
        // the picker. A saved template with no entity shows the static placeholder picture.
        if (colorId == 0 && carPicTempletId == 0) {
            /*显示汽车颜色和图片*/
            getCarPicAndColor(carId, carStyleId, false, carBean.getCarNum());
        } else {
            HomeMainCarBean.CarPicTempletEntityBean carPicTempletEntityBean = carBean.getCarPicTempletEntityBean();
            if (carPicTempletEntityBean == null) {
                showCarPicSelect(1);
                v_pic.setImageResource(R.mipmap.x3_car_no_color_and_pic_icon);
            } else {
                setCarColor(carPicTempletEntityBean, carBean.getCarNum());
            }
        }
        checkStrEmpty();
    }

    /*获取汽车颜色*/
    private void getCarPicAndColor(long carId, long styleId, boolean isShow, String carNum) {
        HashMap<String, Object> map = new HashMap<>();
        if (carId > 0) {
            map.put("carId", carId);
        }
        map.put("carNum", carNum);
        if (styleId > 0) {
            map.put("carStyleId", styleId);
            NetWorkHttp.getApi().showCarPicAndColor(map).compose(((X3IBaseView) mContext).bindToLife()).compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack<List<CarPicAndColorBean>>() {


                @Override
                protected void onDone(List<CarPicAndColorBean> carPicAndColorBeans) {
                    mList = carPicAndColorBeans;
                    // If the picker already exists it is shown before the result is examined. The
                    // empty and single-entry paths below dismiss it again when isShow is false.
                    if (picAndColorDialog != null) {
                        picAndColorDialog.show();
                        if (isToast) {
                            picAndColorDialog.changeNoToast();
                            isToast = false;
                        }
                        picAndColorDialog.changeSelectColor(colorId, carPicTempletId);
                        picAndColorDialog.sendCarId(carId);
                    }
                    // No colours: ids go back to 0, a toast and the placeholder picture are shown,
                    // and the picker gets a single blank entry.
                    if (X3StringUtils.isListEmpty(mList)) {
                        colorId = 0;
                        carPicTempletId = 0;

                        X3ToastUtils.showMessage(mContext.getString(R.string.x3_car_no_pic));
                        /*显示汽车颜色和图片*/
                        showCarPicSelect(1);
                        v_pic.setImageResource(R.mipmap.x3_car_no_color_and_pic_icon);

                        checkStrEmpty();

                        mList = new ArrayList<>();
                        mList.add(new CarPicAndColorBean());
                        if (picAndColorDialog != null) {
                            picAndColorDialog.changeCarAndPic(mList, carNum, 0, 0);
                            if (!isShow) {
                                picAndColorDialog.dismiss();
                            }
                        }
                    } else if (mList.size() == 1) {

                        CarPicAndColorBean carPicAndColorBean = carPicAndColorBeans.get(0);
                        String picCarNum = carPicAndColorBean.getCarNum();
                        colorId = carPicAndColorBean.getColorId();
                        carPicTempletId = carPicAndColorBean.getCarPicTempletId();
                        if (!X3StringUtils.isEmpty(picCarNum)) {

                            colorId = 0;
                            carPicTempletId = 0;
                            /*显示汽车颜色和图片*/
                            showCarPicSelect(1);

                            checkStrEmpty();
                            v_pic.setImageResource(R.mipmap.x3_car_no_color_and_pic_icon);

                            /*在列表首位插入空项*/
                            mList.add(0, new CarPicAndColorBean());
                            if (picAndColorDialog != null) {
                                picAndColorDialog.changeCarAndPic(mList, carNum, colorId, carPicTempletId);
                                if (!isShow) {
                                    picAndColorDialog.dismiss();
                                }
                            }
                        } else {
                            /*显示汽车颜色和图片*/
                            showCarPicSelect(1);

                            checkStrEmpty();
                            HomeMainCarBean.CarPicTempletEntityBean carPicTempletEntityBean = new HomeMainCarBean.CarPicTempletEntityBean();
                            carPicTempletEntityBean.setBrakeResourceUrl(carPicAndColorBean.getBrakeResourceUrl());
                            carPicTempletEntityBean.setColorResourceUrl(carPicAndColorBean.getResourceUrl());
                            carPicTempletEntityBean.setColorRgbCode(carPicAndColorBean.getColourRgb());
                            carPicTempletEntityBean.setLightResourceUrl(carPicAndColorBean.getLightResourceUrl());
                            carPicTempletEntityBean.setMoveJsonResourceUrl(carPicAndColorBean.getMoveJsonResourceUrl());
                            carPicTempletEntityBean.setType(carPicAndColorBean.getType());
                            carPicTempletEntityBean.setTyreResourceUrl(carPicAndColorBean.getTyreResourceUrl());
                            setCarColor(carPicTempletEntityBean, carNum);

                            if (picAndColorDialog != null) {
                                picAndColorDialog.changeCarAndPic(mList, carNum, colorId, carPicTempletId);
                            }

                        }
                    } else {
                        if (!isShow) {
                            showCarPicSelect(0);
                            return;
                        }
                        XXPermissions.with((Activity) mContext).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    downCarPicAndColor(mList, carNum);
                                } else {
                                    XXPermissions.startPermissionActivity(mContext);
                                }
                            }
                        });
                    }
                }

                @Override
                protected String LoadingMessage() {
                    return null;
                }

                @Override
                protected void showError(String errorMsg) {

                }
            });
        } else {
            /*显示汽车颜色和图片*/
            showCarPicSelect(0);
        }
    }

    private List<CarPicAndColorBean> mList;
    private boolean isToast;

    /**
     * For each T_JSON entry with a motion URL, tyre, brake and picture URL, this counts one more
     * entry in allNum and starts five downloads. The files are carMove.json, img_2 (tyre), img_3
     * (brake), and img_4 and img_5 (both the picture URL), all with isOne false. For example,
     * three complete entries give allNum 3, and the list refreshes after 15 callbacks.
     */
    private void downCarPicAndColor(List<CarPicAndColorBean> methodBeanList, String carNum) {
        allNum = 0;
        cuteNum = 0;
        for (int i = 0; i < methodBeanList.size(); i++) {
            String type = methodBeanList.get(i).getType();
            String colourRgb = methodBeanList.get(i).getColourRgb();
            if ("T_JSON".equals(type)) {

                /*图片6保存路径*/
                X3FileUtils.saveBitmap(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colourRgb + "/images", "img_6.png", img_6);

                /*json文件带图片*/
                String carMoveUrl = methodBeanList.get(i).getMoveJsonResourceUrl();
                String carJsonImageUrl =
                        X3StringUtils.getImageUrl(methodBeanList.get(i).getTyreResourceUrl());
                String carJsonImageUrl2 = X3StringUtils.getImageUrl(methodBeanList.get(i).getBrakeResourceUrl());
                String carImageUrl = X3StringUtils.getImageUrl(methodBeanList.get(i).getPicUrl());
                if (X3StringUtils.isEmpty(carMoveUrl) || X3StringUtils.isEmpty(methodBeanList.get(i).getTyreResourceUrl()) || X3StringUtils.isEmpty(methodBeanList.get(i).getBrakeResourceUrl()) || X3StringUtils.isEmpty(methodBeanList.get(i).getPicUrl())) {
                    continue;
                } else {
                    allNum = allNum + 1;
                }
                downloadDropFile(carMoveUrl, X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colourRgb, false);
                /*图片2下载路径*/
                downCarJsonImageUrl(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colourRgb + "/images", carJsonImageUrl, "img_2.png", false);


                downCarImageUrl(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colourRgb + "/images", carImageUrl, "img_4.png", false);
                downCarImageUrl(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colourRgb + "/images", carJsonImageUrl2, "img_3.png", false);


                downCarImageUrl(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colourRgb + "/images", carImageUrl, "img_5.png", false);


            }


        }
        // Runs as soon as the downloads are started, not when they finish. The picker gets the
        // list now, and showHomeCarAdapter refreshes it once the counter is complete.
        if (picAndColorDialog != null) {
            picAndColorDialog.hidePrograssBar();
            picAndColorDialog.changeCarAndPic(methodBeanList, carNum, colorId, carPicTempletId);
        }
    }

    private HomeMainCarBean.CarPicTempletEntityBean picBean;
    /**
     * Kept in picBean because setOneLottie reads its colour code to locate the files. Non-T_JSON
     * templates show a static image via Glide.
     */
    private void setCarColor(HomeMainCarBean.CarPicTempletEntityBean picBean, String carNum) {
        String colorRgbCode = picBean.getColorRgbCode();
        this.picBean = picBean;
        // T_JSON templates switch to the animation view and download five files with isOne true.
        // Each completion calls setOneLottie, so the animation is rebuilt as each file arrives and
        // the last rebuild sees all of them.
        if ("T_JSON".equals(picBean.getType())) {
            showCarPicSelect(2);
            /*图片下载路径*/
            X3FileUtils.saveBitmap(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colorRgbCode + "/images", "img_6.png", img_6);

            /*json文件带图片*/
            String carMoveUrl = picBean.getMoveJsonResourceUrl();
            String carJsonImageUrl = X3StringUtils.getImageUrl(picBean.getTyreResourceUrl());

            String carJsonImageUrl2 = X3StringUtils.getImageUrl(picBean.getBrakeResourceUrl());
            String carJsonImageUrl3 = X3StringUtils.getImageUrl(picBean.getColorResourceUrl());

            allNum = 0;
            cuteNum = 0;
            // Any missing URL leaves the counters at 0, shows the placeholder in the animation
            // view, and starts no downloads.
            if (X3StringUtils.isEmpty(carMoveUrl) || X3StringUtils.isEmpty(picBean.getTyreResourceUrl()) || X3StringUtils.isEmpty(picBean.getBrakeResourceUrl()) || X3StringUtils.isEmpty(picBean.getColorResourceUrl())) {
                /*颜色显示：资源不全时显示默认图*/
                lv_car.setImageResource(R.mipmap.x3_car_no_color_and_pic_icon);
            } else {
                allNum = allNum + 1;

                downloadDropFile(carMoveUrl, X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colorRgbCode, true);
                /*图片2下载*/
                downCarJsonImageUrl(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colorRgbCode + "/images", carJsonImageUrl, "img_2.png", true);
                /*图片4*/
                downCarImageUrl(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colorRgbCode + "/images", carJsonImageUrl3, "img_4.png", true);
                /*图片3下载*/
                downCarImageUrl(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colorRgbCode + "/images", carJsonImageUrl2, "img_3.png", true);
                /*图片5*/
                downCarImageUrl(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + colorRgbCode + "/images", carJsonImageUrl3, "img_5.png", true);
            }

        } else {
            showCarPicSelect(1);
            Glide.with(mContext).load(X3StringUtils.getImageUrl(picBean.getColorResourceUrl())).apply(new RequestOptions().placeholder(R.mipmap.x3_car_no_color_and_pic_icon).skipMemoryCache(false).dontAnimate()).into(v_pic);
        }
    }

    /**
     * Every outcome reports exactly one completion to downSuccess, so the counter stays in step
     * with the five-per-entry total: network failure, HTTP error, an empty URL, or success. On
     * success the body is written as carMove.json in savePath.
     */
    public void downloadDropFile(String carMoveUrl, String savePath, boolean isOne) {
        if (!X3StringUtils.isEmpty(carMoveUrl)) {
            new OkHttpClient().newCall(new Request.Builder().url(X3StringUtils.getImageUrl(carMoveUrl)).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e1) {
                    downSuccess(isOne);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        downSuccess(isOne);
                        return;
                    }
                    String string = response.body().string();
                    X3FileUtils.writeIntoSDcard(savePath, string, "carMove.json");
                    downSuccess(isOne);
                }
            });
        } else {
            downSuccess(isOne);
        }
    }

    /**
     * Runs on the shared thread pool. Success and any exception both report one completion, so a
     * failed image still counts toward the total.
     */
    public void downCarImageUrl(String savePath, String carJsonImageUrl, String imageName, boolean isOne) {
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                X3FileUtils.saveFile(X3FileUtils.getImage(carJsonImageUrl), imageName, savePath);
                downImageLightSuccess(isOne);
            } catch (Exception e) {
                e.printStackTrace();
                downImageLightSuccess(isOne);
            }
        });
    }

    /**
     * The counter is incremented on the worker thread and the UI work is posted to the main
     * thread. mContext must be an Activity for the cast to succeed.
     */
    public void downImageLightSuccess(boolean isOne) {
        cuteNum = cuteNum + 1;
        if (mContext == null) {
            return;
        }
        ((Activity) mContext).runOnUiThread(() -> {
            if (isOne) {
                setOneLottie();
            } else {
                showHomeCarAdapter();
            }
        });
    }

    /**
     * Builds the animation from files already on disk. Bitmaps are looked up by each asset's file
     * name in the images folder, and a missing or unreadable one yields null. The composition is
     * parsed from carMove.json under the cache key "move" + colour code. Relies on carNum and
     * picBean having been set beforehand.
     */
    private void setOneLottie() {
        showCarPicSelect(2);
        /*设置颜色图片持续滚动*/
        lv_car.setRepeatCount(LottieDrawable.INFINITE);

        /*从本地文件加载动画图片*/
        lv_car.setImageAssetDelegate(asset -> {
            FileInputStream fis = null;
            Bitmap bitmap;
            try {
                fis = new FileInputStream(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + picBean.getColorRgbCode() + "/images/" + asset.getFileName());
                bitmap = BitmapFactory.decodeStream(fis);
            } catch (Exception e) {
                return null;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bitmap;
        });

        LottieCompositionFactory.fromJsonString(X3FileUtils.readBeanFromSdCard(X3FileUtils.getStoragePath(mContext, X3FileUtils.CAR_STORAGE_PATH) + carNum + picBean.getColorRgbCode() + "/carMove.json"), "move" + picBean.getColorRgbCode()).addListener(lottieComposition -> {
            lv_car.setComposition(lottieComposition);
            lv_car.setProgress(0);
            lv_car.playAnimation();
        });
    }

    /**
     * Works like downCarImageUrl but reports through downImageSuccess. Both callbacks update the
     * counter and the UI the same way.
     */
    public void downCarJsonImageUrl(String savePath, String carJsonImageUrl, String imageName, boolean isOne) {
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                X3FileUtils.saveFile(X3FileUtils.getImage(carJsonImageUrl), imageName, savePath);
                downImageSuccess(isOne);
            } catch (Exception e) {
                e.printStackTrace();
                downImageSuccess(isOne);
            }
        });
    }

    public void downImageSuccess(boolean isOne) {
        cuteNum = cuteNum + 1;
        if (mContext == null) {
            return;
        }
        ((Activity) mContext).runOnUiThread(() -> {
            if (isOne) {
                setOneLottie();
            } else {
                showHomeCarAdapter();
            }
        });
    }

    /**
     * Waits until every scheduled download has reported. With allNum 0, the check passes on the
     * first callback.
     */
    private void showHomeCarAdapter() {
        if (cuteNum < allNum * 5) {
            return;
        }

        if (picAndColorDialog != null) {
            picAndColorDialog.hidePrograssBar();
            X3BottomHomeCarAndColorAdapter bottomHomeCarAndColorAdapter = picAndColorDialog.getBottomHomeCarAndColorAdapter();
            if (bottomHomeCarAndColorAdapter != null) {
                bottomHomeCarAndColorAdapter.notifyDataSetChanged();
            }
        }
    }

    public void downSuccess(boolean isOne) {
        cuteNum = cuteNum + 1;
        if (mContext == null) {
            return;
        }
        ((Activity) mContext).runOnUiThread(() -> {
            if (isOne) {
                setOneLottie();
            } else {
                showHomeCarAdapter();
            }
        });
    }

    /*关于汽车颜色展示效果的控制*/
    public void showCarPicSelect(int status) {
        switch (status) {
            case 0:
                /*其他情况*/
                colorId = 0;
                carPicTempletId = 0;
                tv_car_pic_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv_car_pic_span.setTextColor(Color.parseColor("#B1B3BD"));
                tv_car_pic.setVisibility(View.GONE);
                v_pic.setVisibility(View.GONE);
                lv_car.setVisibility(View.GONE);
                break;
            case 1:
                /*显示图片*/
                tv_car_pic_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv_car_pic_span.setTextColor(Color.parseColor("#707380"));
                tv_car_pic.setVisibility(View.GONE);
                v_pic.setVisibility(View.VISIBLE);
                lv_car.setVisibility(View.GONE);
                break;
            case 2:
                /*显示动画*/
                tv_car_pic_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv_car_pic_span.setTextColor(Color.parseColor("#707380"));
                tv_car_pic.setVisibility(View.GONE);
                v_pic.setVisibility(View.GONE);
                lv_car.setVisibility(View.VISIBLE);
                break;
            case 3:
                /*审核中*/
                tv_car_pic.setVisibility(View.VISIBLE);
                tv_car_pic.setText(mContext.getString(R.string.x3_car_cut_span_notice));
                tv_car_pic.setTextColor(Color.parseColor("#0077ff"));
                tv_car_pic_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv_car_pic_span.setTextColor(Color.parseColor("#707380"));
                v_pic.setVisibility(View.GONE);
                lv_car.setVisibility(View.GONE);

                break;
        }
        checkStrEmpty();
    }


    private boolean isSubmit;

    /**
     * Recomputes whether the form can be submitted and updates the button, and also clears
     * isSubmit. Brand, series, some visible car picture state and a user name are always required.
     * Mileage text and a production date are also required when needUpdateMileAndDate is set.
     */
    final boolean checkStrEmpty() {
        /*相关信息都填写准确时、按钮才可点击*/
        boolean isOK = false;
        isSubmit = false;

        /*汽车颜色*/
        boolean idPic = v_pic.getVisibility() == View.VISIBLE || lv_car.getVisibility() == View.VISIBLE
                || (tv_car_pic.getVisibility() == View.VISIBLE && !mContext.getString(R.string.x3_please_select_car_pic).equals(tv_car_pic.getText().toString()));
        if (!needUpdateMileAndDate) {
            if (X3StringUtils.isEmpty(carBrandName) || X3StringUtils.isEmpty(carStyleName) || !idPic || X3StringUtils.isEmpty(et_car_name.getText().toString())) {
                isOK = false;
            } else {
                isOK = true;
            }
        } else {
            /*全条件*/
            if (X3StringUtils.isEmpty(carBrandName) || X3StringUtils.isEmpty(carStyleName) || !idPic || X3StringUtils.isEmpty(et_car_name.getText().toString()) || X3StringUtils.isEmpty(et_miles.getText().toString()) || X3StringUtils.isEmpty(carModelTime)) {
                isOK = false;
            } else {
                isOK = true;
            }
        }
        btn_next.changeBtnStatusButClick(isOK);
        return isOK;
    }

    /**
     * An id of 0 means unknown. iOnClickAffirm copies only non-zero ids, so 0 is never sent for
     * brand, style, type or colour. changeLastCarCut sets the colour and template ids to -1.
     */
    private long carBrandId, carStyleId, carTypeId, carId, receiveId;
    long colorId, carPicTempletId;

    @Override
    public void onClick(View v) {
        // The owner-name picker lists the same region names as the suggestion strip, and a choice
        // replaces the name text.
        if (v.getId() == R.id.ll_use) {
            X3HomeNameSelectDialog x3HomeNameSelectDialog = new X3HomeNameSelectDialog(mContext);
            x3HomeNameSelectDialog.show();
            x3HomeNameSelectDialog.changeData(mContext.getString(R.string.x3_owner_name), nameList);
            x3HomeNameSelectDialog.setiOnClick(carBrandBean -> {
                et_car_name.setText("" + carBrandBean.getLabel());
                et_car_name.setSelection(carBrandBean.getLabel().length());
            });
            return;
        }
        if (v.getId() == R.id.ll_car_pic) {
            /*没有选择品牌时、弹出提示框*/
            if (X3StringUtils.isEmpty(carBrandName) || X3StringUtils.isEmpty(carStyleName)) {
                X3ToastUtils.showMessage(mContext.getString(R.string.x3_home_car_select_style_ck));
                ll_car_brand.performClick();
                return;
            }
            /*选择汽车颜色和图片弹窗*/
            if (picAndColorDialog == null) {
                picAndColorDialog = new X3BottomHomeCarPicAndColorDialog(mContext);
                picAndColorDialog.setNextCarPic(new X3BottomAffirmCarPicCallback(this));
            }
            /*显示汽车颜色和图片*/
            getCarPicAndColor(carId, carStyleId, true, carNum);
            return;
        }
        if (v.getId() == R.id.ll_car_brand) {
            getCarBrandData();
            return;
        }
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            return;
        }
        if (v.getId() == R.id.iv_take) {
            if (iOnClick != null) {
                iOnClick.iOnClikCameraVin();
            }
            return;
        }
        if (v.getId() == R.id.ll_mile) {
            /*没有选择时间-提示-跳转时间选择*/
            if (X3StringUtils.isEmpty(carModelTime)) {
                X3ToastUtils.showMessage(mContext.getString(R.string.x3_please_select_car_time));
                ll_time.performClick();
                return;
            }
            X3HomeChangeMileDialog x3HomeChangeMileDialog = new X3HomeChangeMileDialog(mContext);
            x3HomeChangeMileDialog.show();
            x3HomeChangeMileDialog.setOnSaveChangeMiles(this);
            if (X3StringUtils.isEmpty(carCurrentMile)) {
                carCurrentMile = "0";
            }
            // An empty total is sent as 0, and a decimal total is truncated. moderYear, customSet
            // and perMiles let the dialog show the current average.
            x3HomeChangeMileDialog.showTotalAndTime((int) Double.parseDouble(carCurrentMile), moderYear, customSet, perMiles);
            return;
        }

        if (v.getId() == R.id.ll_time) {
            // The date picker is reused and prefilled with selectYear and selectMoth, which stay 0
            // until a date is loaded or chosen.
            if (timeSelectDialog == null) {
                timeSelectDialog = new X3HomeTimeSelectDialog(mContext);
            }
            timeSelectDialog.show();
            timeSelectDialog.setSelect(selectYear, selectMoth, mContext.getString(R.string.x3_delivery_time));
            timeSelectDialog.setiOnClick(this);
            return;
        }

    }

    public void setiOnClick(IOnClickCar iOnClick) {
        this.iOnClick = iOnClick;
    }

    /*选择时间*/
    @Override
    public void iOnClickSelect(String year, String week, String month) {
        if (LanguageUtiles.isZhRCN()) {
            et_car_time.setText(year + "-" + week);
        } else {
            et_car_time.setText(week + ", " + year);
        }
        selectYear = Integer.parseInt(year);
        selectMoth = Integer.parseInt(month);

        carModelTime = year + "-" + ((selectMoth < 10) ? ("0" + selectMoth) : selectMoth) + "-" + "01 00:00:00";
        moderYear = carModelTime;

        et_car_time.setVisibility(View.VISIBLE);
        et_car_time.setTextColor(Color.parseColor("#333333"));

        tv_car_time_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_car_time_span.setTextColor(Color.parseColor("#707380"));

        /*获取当前行驶里程不为空 并且 手动设置的标志位为false 则重新计算日均*/
        if (!X3StringUtils.isEmpty(carCurrentMile) && !customSet) {
            int miles1 = (int) Double.parseDouble(carCurrentMile);
            getNowPerMiles(miles1, moderYear);
        }
        checkStrEmpty();

        // With no mileage yet, the mileage dialog opens straight after the date is chosen.
        if (!X3StringUtils.isEmpty(carCurrentMile)) {
            return;
        }
        ll_mile.performClick();
    }

    private String moderYear;
    private int nextMiles;

    /**
     * Divides total mileage by the days since firstTime and caps the result at 1000 per day. For
     * example, 36500 over 365 days gives 100; a day count of 0 (first used today) gives 0. Integer
     * division truncates the result.
     */
    public void getNowPerMiles(int miles, String firstTime) {
        if (!X3StringUtils.isEmpty(firstTime)) {


            // Relies on X3DateUtils for the day count from firstTime. A non-positive count gives
            // an average of 0 instead of a division.
            int dayTimeAfter = X3DateUtils.getDayTimeAfter(firstTime);
            int perMiles = dayTimeAfter > 0 ? miles / dayTimeAfter : 0;

            /*日均超过1000时按1000计*/
            if (perMiles > 1000) {
                perMiles = 1000;
            }

            tv_total.setVisibility(View.VISIBLE);
            tv_miles_span.setTextColor(Color.parseColor("#707380"));
            tv_miles_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            nextMiles = miles;
            tv_total.setText(nextMiles + km);
            carCurrentMile = nextMiles + "";
            et_miles.setVisibility(View.VISIBLE);
            et_miles.setText(mContext.getResources().getString(R.string.x3_home_per_mile) + " " + perMiles + km);
            this.perMiles = perMiles + "";
            // The average is now computed, not hand-entered, so later date changes will recompute
            // it again.
            customSet = false;
        } else {
            // An empty first-use date clears total and average from both the views and
            // carCurrentMile.
            tv_total.setText("");
            carCurrentMile = "";
            tv_total.setVisibility(View.GONE);
            tv_miles_span.setTextColor(Color.parseColor("#B1B3BD"));
            tv_miles_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            et_miles.setText("");
            carCurrentMile = "";
            et_miles.setVisibility(View.GONE);
        }
    }

    private TextView et_car_time, et_miles;
    private X3MemberButtonView btn_next;
    private X3HomeBrandSelectDialog brandSelectDialog;
    private X3HomeTimeSelectDialog timeSelectDialog;
    private X3HomeStyleSelectDialog styleSelectDialog;
    private String gender = "MALE";
    private String salutation;

    @Override
    public void iOnClickSelectSex(String salutation) {
        this.salutation = salutation;
        // Gender is derived from the salutation by X3StringUtils, so the two stay consistent after
        // each tap.
        gender = X3StringUtils.getCreateUserSex(salutation);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus on the name field hides the strip and resets the shift. Focus moving to the
        // VIN or first-name field does the same. In both cases the full list is restored for next
        // time.
        if (v.getId() == R.id.et_car_name) {
            if (hasFocus) {

            } else {
                ll_use_name.setVisibility(View.GONE);
                v_click.setVisibility(View.GONE);
                ll_view.setTranslationY(0);
                if (sunNameAdapter != null) {
                    sunNameAdapter.refreshSunName(useNameList);
                }
            }
        } else if (v.getId() == R.id.et_car_vin || v.getId() == R.id.et_car_last_name) {
            if (!hasFocus) {
                return;
            }
            ll_use_name.setVisibility(View.GONE);
            v_click.setVisibility(View.GONE);
            ll_view.setTranslationY(0);
            if (sunNameAdapter != null) {
                sunNameAdapter.refreshSunName(useNameList);
            }
        }
    }

    /**
     * Keyboard height is the root view height minus the bottom of the visible frame. For example,
     * root 2340 with visible bottom 1500 gives 840, which shows the strip. Without focus on the
     * name field, the strip is hidden.
     */
    @Override
    public void onGlobalLayout() {
        if (et_car_name.hasFocus()) {
            Rect r = new Rect();

            //获取当前界面可视部分
            this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

            //获取屏幕的高度
            int screenHeight = this.getWindow().getDecorView().getRootView().getHeight();

            //此处就是用来获取键盘的高度的，在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
            int heightDifference = screenHeight - r.bottom;
            /*显示滚动列表*/
            showAViewOverKeyBoard(heightDifference);
        } else {
            ll_view.setTranslationY(0);
            ll_use_name.setVisibility(View.GONE);
            v_click.setVisibility(View.GONE);
            if (sunNameAdapter != null) {
                sunNameAdapter.refreshSunName(useNameList);
            }
        }
    }

    private void showAViewOverKeyBoard(int heightDifference) {
        // A difference of 300 px or less is treated as no keyboard. The shift is posted so the
        // strip's height is measured, and it lifts the form by that height plus 20dp. Setting it
        // only when the value differs avoids repeating work on each layout pass.
        if (heightDifference > 300) {
            ll_use_name.setVisibility(View.VISIBLE);
            v_click.setVisibility(View.VISIBLE);
            ll_use_name.post(() -> {
                if (ll_view.getTranslationY() != -(ll_use_name.getHeight() + X3ScreenUtils.dipToPx(20, mContext))) {
                    ll_view.setTranslationY(-(ll_use_name.getHeight() + X3ScreenUtils.dipToPx(20, mContext)));
                }
            });

        } else {
            ll_view.setTranslationY(0);
            ll_use_name.setVisibility(View.GONE);
            v_click.setVisibility(View.GONE);
            if (sunNameAdapter != null) {
                sunNameAdapter.refreshSunName(useNameList);
            }
        }
    }

    /*修改了当前里程*/
    @Override
    public void onSaveChangeMiles(String allMile, String everyDayMile, boolean isCustomSet) {
        et_miles.setVisibility(View.VISIBLE);
        tv_total.setVisibility(View.VISIBLE);
        tv_total.setText(allMile + " " + km);
        et_miles.setText(mContext.getResources().getString(R.string.x3_home_per_mile) + " " + everyDayMile + km);
        carCurrentMile = allMile;
        perMiles = everyDayMile;
        customSet = isCustomSet;
        System.out.println("是否手动修改" + isCustomSet);
    }

    private List<CarBrandBean> brandBeanList;
    private List<CarBrandBean> carBrandList;

    /*选择品牌*/
    private void getCarBrandData() {
        brandSelectDialog = new X3HomeBrandSelectDialog(mContext);
        brandSelectDialog.show();
        brandSelectDialog.setiOnClick(new X3HomeBrandSelectDialog.IOnClickCar() {
            @Override
            public void iOnClickSelect(CarBrandBean carBrandBean, boolean isCommon) {
                if (isCommon) {
                    /*常用车型：直接选中品牌和车系*/
                    CarBrandBean brandBean = new CarBrandBean();
                    brandBean.setLabel(carBrandBean.getBrandName());
                    brandBean.setValue(carBrandBean.getCarBrandId());
                    CarBrandBean styleBean = new CarBrandBean();
                    styleBean.setLabel(carBrandBean.getStyleName());
                    styleBean.setValue(carBrandBean.getCarStyleId());
                    styleSelected(brandBean, styleBean);
                } else {
                    getCarYearData(carBrandBean);
                }
                if (brandSelectDialog != null) {
                    brandSelectDialog.dismiss();
                }
            }
        });
        NetWorkHttp.getApi().showCarBrandAndCommonUse().compose(((X3IBaseView) mContext).bindToLife()).compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack<CarBrandAndCommonBean>() {
            @Override
            protected void onDone(CarBrandAndCommonBean carBrandAndCommonBean) {
                // A null result or an empty brand list only shows a toast and leaves the picker
                // empty.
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
                    ArrayList<CarModelSelectBean> modelSelectBeans = new ArrayList<>();
                    brandSelectDialog.changeData(mContext.getString(R.string.x3_brand), brandBeanList, carBrandAndCommonBean.commonList, modelSelectBeans);
                }
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void showError(String errorMsg) {

            }
        });
    }

    /*选择车系*/
    private void getCarYearData(CarBrandBean brandBean) {
        // The series picker is reused. Picks with the "no selection" label are ignored, so its
        // placeholder row cannot be chosen.
        if (styleSelectDialog == null) {
            styleSelectDialog = new X3HomeStyleSelectDialog(mContext);
        }
        styleSelectDialog.show();
        styleSelectDialog.setiOnClick(styleBean -> {
            if (styleBean == null) {
                return;
            }
            if (mContext.getString(R.string.x3_home_no_select).equals(styleBean.getLabel())) {
                return;
            }
            styleSelected(brandBean, styleBean);
            if (styleSelectDialog != null) {
                styleSelectDialog.dismiss();
            }
        });
        // The brand value string must parse as an int. The current series name is passed so the
        // picker can mark it.
        NetWorkHttp.getApi().receiveShowCarStyle(Integer.parseInt(brandBean.getValue())).compose(((X3IBaseView) mContext).bindToLife()).compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack<List<CarBrandBean>>() {
            @Override
            protected void onDone(List<CarBrandBean> carBrandBeans) {
                carBrandList = carBrandBeans;
                // An empty or null result gets one placeholder row with value "0". The listener
                // above ignores that row by its label.
                if (X3StringUtils.isListEmpty(carBrandList)) {
                    if (carBrandList == null) {
                        carBrandList = new ArrayList<>();
                    }
                    carBrandList.add(new CarBrandBean(mContext.getString(R.string.x3_home_no_select), "0"));
                }
                if (styleSelectDialog != null) {
                    styleSelectDialog.changeData("" + mContext.getString(R.string.x3_models), carBrandList, carStyleName, brandBean.getLabel());
                }
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void showError(String errorMsg) {

            }
        });
    }

    /*品牌和车系选定*/
    private void styleSelected(CarBrandBean brandBean, CarBrandBean styleBean) {
        carBrandName = brandBean.getLabel();
        carBrandId = Integer.parseInt(brandBean.getValue());
        carStyleName = styleBean.getLabel();
        if (!X3StringUtils.isEmpty(styleBean.getValue())) {
            carStyleId = Integer.parseInt(styleBean.getValue());
        }
        /*与当前显示相同则不做处理*/
        if (et_car_brand.getText().toString().equals(carBrandName + " " + carStyleName)) {
            return;
        }
        picAndColorDialog = null;
        carTypeId = 0;
        showCarPicSelect(0);
        setBrandName(brandBean);
        getShowCarTypeData(carStyleId);
        getCarPicAndColor(carId, carStyleId, false, carNum);
    }

    private void setBrandName(CarBrandBean brandBean) {
        CarBrandBean.KwParamBean kwParam = brandBean.getKwParam();
        iv_brand_icon.setVisibility(View.INVISIBLE);
        if (kwParam != null) {
            Glide.with(mContext).load(X3StringUtils.getImageUrl(kwParam.getResourceUrl())).apply(new RequestOptions().placeholder(R.mipmap.x3_car_icon_no).skipMemoryCache(false).dontAnimate()).into(iv_brand_icon);
        }
        tv_brand_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_brand_name_span.setTextColor(Color.parseColor("#707380"));
        et_car_brand.setVisibility(View.VISIBLE);
        et_car_brand.setTextColor(Color.parseColor("#333333"));
        et_car_brand.setText(carBrandName + " " + carStyleName);
    }

    /*获取车型*/
    private void getShowCarTypeData(long styleId) {
        NetWorkHttp.getApi().receiveShowCarType(styleId).compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack<List<CarNewTypeBean>>() {
            @Override
            protected void onDone(List<CarNewTypeBean> carNewTypeBeans) {
                if (!X3StringUtils.isListEmpty(carNewTypeBeans)) {
                    carTypeName = carNewTypeBeans.get(0).type;
                    carTypeId = carNewTypeBeans.get(0).id;
                }
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void showError(String errorMsg) {

            }
        });
    }

    ImageView v_pic;

    /*颜色和图片选择*/
    final void setColorCarPic(CarPicAndColorBean carPicAndColorBean) {
        showCarPicSelect(1);

        String carUrl = carPicAndColorBean.getResourceUrl();
        if (X3StringUtils.isEmpty(carUrl)) {
            v_pic.setImageResource(R.mipmap.x3_car_no_color_and_pic_icon);
            checkStrEmpty();
            return;
        } else if (carUrl.startsWith("/")) {
            /*等待抠图模板*/
            waitingForCarPicTemplet = true;
            showCarPicSelect(3);
        } else {
            Glide.with(mContext).load(X3StringUtils.getImageUrl(carPicAndColorBean.getResourceUrl())).apply(new RequestOptions().placeholder(R.mipmap.x3_car_no_color_and_pic_icon).skipMemoryCache(false).dontAnimate()).into(v_pic);
        }
        checkStrEmpty();
    }

    private List<CarBrandBean> nameList;

    private String carBrandName, carModelTime;

    private SimpleDateFormat endFormat, usEndFormat;

    private SimpleDateFormat format;


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    /**
     * Filters the suggestions by case-insensitive substring of the name text. For example, "an"
     * keeps "Anna" and "Ryan". Empty text shows the full list again. The local carNum here holds
     * the name text, not the plate.
     */
    @Override
    public void afterTextChanged(Editable s) {
        checkStrEmpty();

        String carNum = et_car_name.getText().toString();
        if (X3StringUtils.isEmpty(carNum)) {
            /*如果是空设置全部*/
            if (sunNameAdapter != null) {
                sunNameAdapter.refreshSunName(useNameList);
            }
        } else {
            List<String> carBrandBeans = new ArrayList<>();
            /*设置可用*/
            for (String carBrandBean : useNameList) {
                String label = carBrandBean;
                if (!label.toLowerCase().contains(carNum.toLowerCase())) {
                    continue;
                }
                carBrandBeans.add(carBrandBean);
            }
            if (sunNameAdapter != null) {
                sunNameAdapter.refreshSunName(carBrandBeans);
            }
        }
    }


    /*重置提交按钮状态*/
    public void resetButtonRest() {
        btn_next.reset();
    }

    private CarSelectBean selectBean;
    private boolean waitingForCarPicTemplet;

    /*确认车辆信息*/
    @Override
    public void iOnClickAffirm() {
        if (!X3Utils.isFastClick()) {
            return;
        }
        if (isSubmit) {
            return;
        }

        // Missing fields are marked in red before validation. The later checks do not count these
        // hint texts as filled.
        if (X3StringUtils.isEmpty(carBrandName) || X3StringUtils.isEmpty(carStyleName)) {
            et_car_brand.setVisibility(View.VISIBLE);
            et_car_brand.setTextColor(Color.parseColor("#F64444"));
            et_car_brand.setText(mContext.getString(R.string.x3_please_select_model));

            tv_brand_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv_brand_name_span.setTextColor(Color.parseColor("#707380"));
        }

        // With no picture view shown, the red prompt is placed in tv_car_pic. checkStrEmpty does
        // not count that prompt as a picture.
        if (tv_car_pic.getVisibility() == View.GONE && v_pic.getVisibility() == View.GONE && lv_car.getVisibility() == View.GONE) {
            tv_car_pic_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv_car_pic_span.setTextColor(Color.parseColor("#707380"));

            tv_car_pic.setVisibility(View.VISIBLE);
            tv_car_pic.setTextColor(Color.parseColor("#F64444"));
            tv_car_pic.setText(mContext.getString(R.string.x3_please_select_car_pic));
        }

        // The date prompt is written even when the date row is hidden. The date is required only
        // when needUpdateMileAndDate is set.
        if (X3StringUtils.isEmpty(carModelTime)) {
            tv_car_time_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv_car_time_span.setTextColor(Color.parseColor("#707380"));

            et_car_time.setVisibility(View.VISIBLE);
            et_car_time.setTextColor(Color.parseColor("#F64444"));
            et_car_time.setText(mContext.getString(R.string.x3_please_select_car_time));
        }

        // Incomplete forms reset the button and stop here. The loading state and isSubmit are only
        // set after this check passes.
        if (!checkStrEmpty()) {
            resetButtonRest();
            return;
        }

        btn_next.showLoading();
        isSubmit = true;
        selectBean = new CarSelectBean();
        selectBean.setId(receiveId);
        selectBean.setCarPicTempletId(carPicTempletId);
        selectBean.setCarBrand(carBrandName);
        selectBean.setCarYear(carStyleName);
        // CarSelectBean's car year holds the series name and its style name holds the model type
        // name. updateCarReceive maps them back to style and series.
        selectBean.setCarStyleName(carTypeName);
        selectBean.setVin("" + et_car_vin.getText().toString());
        selectBean.setCarProductionDate(carModelTime);
        selectBean.setCarMiles(carCurrentMile);
        selectBean.setLastName("" + et_car_name.getText().toString());
        selectBean.setFirstName("" + et_car_last_name.getText().toString());
        selectBean.setWaitingForCarPicTemplet(waitingForCarPicTemplet);
        selectBean.setGender(gender);
        selectBean.setSalutation(salutation);
        selectBean.setPerMiles(perMiles);
        selectBean.setCustomSet(customSet);

        selectBean.setCarOwnerName(et_car_name.getText().toString());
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


        updateCarReceive(selectBean);
    }

    /**
     * Copies the selection into the update bean. The selected type name becomes the series name,
     * cut at the first "(". For example, "1.5T (Auto)" becomes "1.5T ". Series and brand ids are
     * copied only when their names are non-empty. The empty chat-room list, salutation and record
     * id are always set.
     */
    private void updateCarReceive(CarSelectBean selectBean) {
        UpdateReceiveCarBean updateReceiveCarBean = new UpdateReceiveCarBean();
        if (!X3StringUtils.isEmpty(selectBean.getCarStyleName())) {
            updateReceiveCarBean.setCarSeriesId(selectBean.getCarTypeId());
            updateReceiveCarBean.setCarSeriesName(selectBean.getCarStyleName().split("\\(")[0]);
        }

        if (!X3StringUtils.isEmpty(selectBean.getCarBrand())) {
            updateReceiveCarBean.setCarBrandId(selectBean.getCarBrandId());
            updateReceiveCarBean.setCarBrandName(selectBean.getCarBrand());
        }


        if (!X3StringUtils.isEmpty(selectBean.getCarYear())) {
            updateReceiveCarBean.setCarStyleId(selectBean.getCarStyleId());
            updateReceiveCarBean.setCarStyleName(selectBean.getCarYear());
        }
        updateReceiveCarBean.setCarVin("" + selectBean.getVin());
        updateReceiveCarBean.setColorId(selectBean.getColorId());
        updateReceiveCarBean.setCarPicTempletId(selectBean.getCarPicTempletId());
        if (!X3StringUtils.isEmpty(selectBean.getCarMiles())) {
            updateReceiveCarBean.setEstimateCurrentMiles(selectBean.getCarMiles());
        }
        updateReceiveCarBean.setCarProductionDate(selectBean.getCarProductionDate());
        updateReceiveCarBean.setWaitingForCarPicTemplet(selectBean.isWaitingForCarPicTemplet());

        if (!X3StringUtils.isEmpty(carNum)) {
            updateReceiveCarBean.setCarNum(carNum);
        }
        if (!X3StringUtils.isEmpty(selectBean.getCarOwnerName())){
            updateReceiveCarBean.setCarOwnerName(selectBean.getCarOwnerName());
        }
        if (!X3StringUtils.isEmpty(selectBean.getGender())){
            updateReceiveCarBean.setGender(selectBean.getGender());
        }
        if (!X3StringUtils.isEmpty(selectBean.getMobile())){
            updateReceiveCarBean.setMobile(selectBean.getMobile());
        }

        /*更新车型id*/
        if (selectBean.getCarTypeId() !=0){
            updateReceiveCarBean.setCarTypeId(selectBean.getCarTypeId());
        }

        if (!X3StringUtils.isEmpty(selectBean.getLastName())){
            updateReceiveCarBean.setLastName(selectBean.getLastName());
        }
        if (!X3StringUtils.isEmpty(selectBean.getFirstName())){
            updateReceiveCarBean.setFirstName(selectBean.getFirstName());
        }

        updateReceiveCarBean.setChatroomBaseIdList(new ArrayList<>());
        updateReceiveCarBean.setSalutation(selectBean.getSalutation());
        updateReceiveCarBean.setId(selectBean.getId());

        Map<String, Object> map = new HashMap<>();
        // productDate and currentMiles go into the map only when the date and mileage rows are
        // shown. For example, "2020-03-01 00:00:00" becomes "2020-03-01". A parse failure leaves
        // productDate out but keeps the mileage.
        if (needUpdateMileAndDate) {
            try {
                Date date = X3TimeUtils.stringToDate(carModelTime, "yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                map.put("productDate", sdf.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            map.put("currentMiles", carCurrentMile);
            updateReceiveCarBean.setEstimateCurrentMiles("" + carCurrentMile);
        }
        updateReceiveCarBean.setCustomSet(customSet);

        // Nothing is sent without a listener. The caller is handed both the bean and the extra
        // map.
        if (iOnUpdate != null) {
            iOnUpdate.iOnUpdateReceiveCar(updateReceiveCarBean, map);
        }
    }

    IOnUpdate iOnUpdate;

    public void setiOnUpdate(IOnUpdate iOnUpdate) {
        this.iOnUpdate = iOnUpdate;
    }

    /**
     * Marks the picture as a user cutout by setting both ids to -1, so iOnClickAffirm sends
     * colorId -1. The picker, if any, shows the given image.
     */
    public void changeLastCarCut(String tOurManualUrl) {
        colorId = -1;
        carPicTempletId = -1;
        if (picAndColorDialog != null) {
            picAndColorDialog.changeCarCutImage(tOurManualUrl);
        }
    }

    /**
     * Reads the state from the view visibility. 3 is returned when only the picture text is
     * visible, including the red "please select" prompt.
     */
    private int getCarPicStatus() {
        if (v_pic.getVisibility() == View.GONE && lv_car.getVisibility() == View.GONE && tv_car_pic.getVisibility() == View.GONE) {
            /*其他情况*/
            return 0;
        }

        if (v_pic.getVisibility() == View.VISIBLE) {
            /*显示图片*/
            return 1;
        }

        if (lv_car.getVisibility() == View.VISIBLE) {
            /*显示动画*/
            return 2;
        }
        return 3;
    }

    private String carStyleName;
    private String carTypeName;
    private int selectYear, selectMoth;

    /**
     * Applies a finished cutout only while the form is in the pending state 3. The picker's list
     * is updated whenever the picker exists; otherwise a toast is shown.
     */
    public void uploadCarCutSuccess(CarPicAndColorBean carPicAndColorBean) {
        if (picAndColorDialog != null) {
            /*说明抠图成功*/
            picAndColorDialog.changeLastCarAndPic(carPicAndColorBean);
        } else {
            X3ToastUtils.showMessage(mContext.getString(R.string.x3_car_cut_success));
        }
        if (getCarPicStatus() != 3) {
            return;
        }
        if (carPicAndColorBean == null) {
            return;
        }

        colorId = carPicAndColorBean.getColorId();
        carPicTempletId = carPicAndColorBean.getCarPicTempletId();
        waitingForCarPicTemplet = false;

        showCarPicSelect(1);

        // setResource is overridden as empty, so the drawable is placed by hand in
        // onResourceReady. When the picker is not showing, a toast appears and isToast is set, so
        // the next colour fetch calls changeNoToast on the picker.
        Glide.with(mContext).load(X3StringUtils.getImageUrl(carPicAndColorBean.getResourceUrl())).apply(new RequestOptions().skipMemoryCache(false).dontAnimate()).into(new ImageViewTarget<Drawable>(v_pic) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                if (picAndColorDialog != null && picAndColorDialog.isShowing()) {

                } else {
                    X3ToastUtils.showMessage(mContext.getString(R.string.x3_car_cut_success));
                    isToast = true;
                }
                v_pic.setImageDrawable(resource);
            }

            @Override
            protected void setResource(Drawable resource) {

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }
        });
    }

    /**
     * Called with a VIN from camera recognition. An empty result only shows a toast. The text
     * change also triggers the 17-character lookup listener.
     */
    public void setVin(String vin) {
        if (X3StringUtils.isEmpty(vin)) {
            X3ToastUtils.showMessage("" + mContext.getString(R.string.x3_no_recognize_vin));
            return;
        }

        et_car_vin.setText(vin);
        et_car_vin.setSelection(vin.length());
        checkStrEmpty();
    }

    public void resetEtCarName() {
        ll_use_name.setVisibility(View.GONE);
        v_click.setVisibility(View.GONE);
        ll_view.setTranslationY(0);
    }

    /**
     * A null result or a missing brand id falls back to switchJumpDialog. A match fills brand,
     * series, type and style and shows the produced year as text. carModelTime and carTypeId are
     * left unchanged. It then opens the picture picker, which needs the brand and series set just
     * before.
     */
    private void vinToCarType(String vin) {
        NetWorkHttp.getApi().vinToCarType(vin).compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack<VinResultBean>() {


            @Override
            protected void onDone(VinResultBean vinResultBean) {

                if (vinResultBean == null) {
                    switchJumpDialog();
                    return;
                } else if (vinResultBean != null && vinResultBean.carBrandId == null) {
                    switchJumpDialog();
                    return;
                }

                et_car_brand.setVisibility(View.VISIBLE);
                et_car_brand.setTextColor(Color.parseColor("#333333"));
                et_car_brand.setText(vinResultBean.carBrandName + " " + vinResultBean.carStyleName);

                et_car_brand.setVisibility(View.VISIBLE);

                tv_brand_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv_brand_name_span.setTextColor(Color.parseColor("#707380"));


                /*VIN接口返回有品牌id 则证明有响应信息*/
                carBrandId = vinResultBean.carBrandId;
                v_pic.setVisibility(View.GONE);

                /*品牌名称*/
                carBrandName = vinResultBean.carBrandName;

                /*车系名称*/
                carStyleName = vinResultBean.carStyleName;

                carTypeName = vinResultBean.carTypeName;

                carStyleId = vinResultBean.carStyleId;
                et_car_time.setText("" + vinResultBean.producedYear);
                ll_car_pic.performClick();
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void showError(String errorMsg) {

            }
        });
    }

    /**
     * Every dismiss path ends the analytics page started in onStart, under the same page name.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        MobclickAgent.onPageEnd("检测单详情车型与客户信息弹窗");
    }

    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("检测单详情车型与客户信息弹窗");
    }
}
