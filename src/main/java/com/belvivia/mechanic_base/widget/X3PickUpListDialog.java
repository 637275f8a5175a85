/*
 * Shows a dialog with the vehicle and owner found by a plate-number search and lets the user open
 * the car's pending order or create one. onCreate binds the views and reads the SDK flag.
 * changeData uses those views, so it must run after the dialog has been created. It chooses
 * between a new and a returning car and between an existing unpaid order and none. That choice
 * sets status and receiveBaseId and decides which rows setCarBean shows, and onClick later passes
 * both values to the IonClickCreate listener. onStart and onStop mark the start and end of the
 * page view for Umeng analytics.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.main.ValidCarBean;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3GlideRoundTransform;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.umeng.analytics.MobclickAgent;

public class X3PickUpListDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tv_receive_id, tv_car_time, tv_miles, tv_brand_name, tv_car_style, tv_order_time, tv_no_pay, tv_check, tv_notice,
            tv_name, tv_cancel;
    private ImageView iv_header, iv_car, iv_car_right;
    private RelativeLayout rl_header, rl_car, rl_content;
    private Button btn_creat;
    /**
     * The plate number that was searched; shown when the bean has no plate of its own, and handed
     * to the create callback.
     */
    private String carNumember;
    private Drawable noPayDrawable;
    private String km;
    private ValidCarBean numBean;
    private String money_code;
    /**
     * Id of the car's open order, 0 when there is none; reset by every changeData call and passed
     * to both the check and create callbacks.
     */
    private long receiveBaseId;
    private RequestOptions myOptions;
    private View v_not_pay;
    /**
     * Read once from preferences in initView; when true, taps on the owner and car rows are
     * ignored.
     */
    private boolean isSdk;
    /**
     * 0 when there is no open order, 1 for a new car with an open order, 2 for a returning car
     * with an open order; sent to ionClickCreate on create.
     */
    private int status;
    private LinearLayout ll_bottom;
    public IonClickCreate ionClickCreate;
    private long carOwnid;
    private long carId;

    public X3PickUpListDialog(Context context) {
        // Uses the pointDialog theme; views are not bound until onCreate, which runs when the
        // dialog is first created or shown.
        super(context, R.style.pointDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x3_pick_up_list_dialog);
        setCancelable(true);
        initView();

    }

    private void initView() {
        isSdk = (boolean) SpHelper.getData(AppConfig.OPEN_SDK_KEY, false);
        noPayDrawable = ContextCompat.getDrawable(context, R.mipmap.x3_car_num_not_paid);
        // setCompoundDrawables draws only within the drawable's bounds, so the not-paid icon is
        // sized once here to its minimum width and height.
        noPayDrawable.setBounds(0, 0, noPayDrawable.getMinimumWidth(), noPayDrawable.getMinimumHeight());
        // Shared base for both image loads: center crop, no animation, disk caching of the
        // transformed resource, then rounded corners of radius 6 via X3GlideRoundTransform.
        myOptions = new RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        myOptions = myOptions.transform(new X3GlideRoundTransform(context, 6));
        ll_bottom = findViewById(R.id.ll_bottom);
        rl_content = findViewById(R.id.rl_content);
        tv_notice = findViewById(R.id.tv_notice);
        btn_creat = findViewById(R.id.btn_creat);
        btn_creat.setOnClickListener(this);
        tv_receive_id = findViewById(R.id.tv_receive_id);
        rl_car = findViewById(R.id.rl_car);
        rl_car.setOnClickListener(this);
        iv_car_right = findViewById(R.id.iv_car_right);
        rl_header = findViewById(R.id.rl_header);
        rl_header.setOnClickListener(this);
        tv_order_time = findViewById(R.id.tv_order_time);
        v_not_pay = findViewById(R.id.v_not_pay);
        tv_check = findViewById(R.id.tv_check);


        tv_no_pay = findViewById(R.id.tv_no_pay);
        tv_name = findViewById(R.id.tv_name);
        //头像
        iv_header = findViewById(R.id.iv_header);
        //车辆图片
        iv_car = findViewById(R.id.iv_car);
        //品牌，车系
        tv_brand_name = findViewById(R.id.tv_brand_name);
        tv_car_style = findViewById(R.id.tv_car_style);
        //上牌时间
        tv_car_time = findViewById(R.id.tv_car_time);
        //公里数
        tv_miles = findViewById(R.id.tv_miles);
        //取消
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_check.setOnClickListener(this);
    }


    public void changeData(ValidCarBean bean, String carNumember) {
        this.carNumember = carNumember;
        this.numBean = bean;
        // receiveBaseId is cleared before the null check, so after a null bean the callbacks get
        // 0. status, carId and carOwnid keep their values from the earlier call, and the views
        // keep their old content.
        receiveBaseId = 0;
        if (bean == null) {
            return;
        }
        carId = bean.getCarId();
        carOwnid = bean.getCarOwnerUserId();
        ll_bottom.setVisibility(View.VISIBLE);
        rl_content.setVisibility(View.VISIBLE);
        boolean isShowCar = false;
        // A car not seen before: with an open order the notice says it is unpaid and the order
        // rows show; without one the car details are hidden and the button offers to create an
        // order.
        if (!bean.isExist()) {
            //新车
            receiveBaseId = bean.getReceiveBaseId();
            status = receiveBaseId == 0 ? 0 : 1;
            if (receiveBaseId != 0) {
                tv_notice.setText(context.getString(R.string.x3_car_first_go_and_no_pay) + "");
                isShowCar = true;
            } else {
                rl_content.setVisibility(View.GONE);
                tv_notice.setText(context.getString(R.string.x3_car_first_go) + "");
                btn_creat.setText(context.getString(R.string.x3_affirm_create_work) + "");
            }
        } else {
            //老车
            receiveBaseId = bean.getReceiveBaseId();
            status = receiveBaseId == 0 ? 0 : 2;
            if (receiveBaseId != 0) {
                tv_notice.setText(context.getString(R.string.x3_car_first_go_and_no_pay) + "");
                isShowCar = true;
                btn_creat.setText(context.getString(R.string.x3_look_work) + "");
            } else {
                // The visit count picks the wording: 0 reads as a first visit, 1 and 2 have fixed
                // strings, and larger counts are formatted with the number. For example, 5 gives
                // the go-and-check text, a space, then the times text formatted with 5.
                int times = (int) bean.getTimes();
                String str = "";
                if (times == 0) {
                    str = context.getString(R.string.x3_car_first_go) + "";
                } else {
                    switch (times) {
                        case 1:
                            str = context.getString(R.string.x3_crm_car_visit_once_small);
                            break;
                        case 2:
                            str = context.getString(R.string.x3_crm_car_visit_twice_small);
                            break;
                        default:
                            str = String.format(context.getString(R.string.x3_crm_car_visit_times_small), times);
                            break;

                    }
                    str = context.getString(R.string.x3_car_go_and_check) + " " + str;
                }
                tv_notice.setText(str);
                btn_creat.setText(context.getString(R.string.x3_affirm_create_work) + "");
            }
        }

        setCarBean(bean, isShowCar);
    }

    private void setCarBean(ValidCarBean bean, boolean isShowCar) {
        // Unit and currency come from preferences, with defaults "km" and "£"; the unit is
        // appended to the mileage below.
        km = (String) SpHelper.getData("MileageUnit", "km");
        money_code = (String) SpHelper.getData("MoneyCode", "£");
        String carNum = bean.getCarNum();
        //是否显示待赋码中
        tv_receive_id.setVisibility(isShowCar ? View.VISIBLE : View.GONE);
        iv_car_right.setVisibility(View.VISIBLE);
        rl_header.setVisibility(isShowCar ? View.GONE : View.VISIBLE);
        tv_order_time.setVisibility(isShowCar ? View.VISIBLE : View.GONE);
        v_not_pay.setVisibility(isShowCar ? View.VISIBLE : View.GONE);
        tv_check.setVisibility(isShowCar ? View.VISIBLE : View.GONE);
        ll_bottom.setVisibility(isShowCar ? View.GONE : View.VISIBLE);
        // With an order, tv_no_pay reads as not paid, with the icon on its left. Otherwise it
        // shows the bean's plate, falling back to the searched carNumember, and clears any icon
        // left from an earlier call.
        if (isShowCar) {
            //未缴费提示
            tv_no_pay.setText(context.getString(R.string.x3_no_paid) + "");
            tv_no_pay.setCompoundDrawables(noPayDrawable, null, null, null);
            // A missing order key is shown as "-" inside the formatted order-id text.
            String baseKey = X3StringUtils.isEmpty(bean.getReceiveBaseKey()) ? "-" : bean.getReceiveBaseKey();
            tv_receive_id.setText(String.format(context.getString(R.string.x3_service_order_id), baseKey));
            tv_order_time.setText(String.format(context.getString(R.string.x3_create_order_time), X3DateUtils.MonthWithDay(bean.getReceiveBaseUnPayTime())));
        } else {
            tv_no_pay.setText(X3StringUtils.isEmpty(carNum) ? carNumember : carNum);
            tv_no_pay.setCompoundDrawables(null, null, null, null);
        }
        //名字
        String carOwnerName = X3StringUtils.isEmpty(bean.getCarOwnerName()) ? "-" : bean.getCarOwnerName();
        tv_name.setText(carOwnerName);
        //头像
        Glide.with(context).load(X3StringUtils.getImageUrl(bean.getImgUrl())).apply(new RequestOptions().apply(myOptions).error(R.mipmap.x3_car_owner_header).placeholder(R.mipmap.x3_car_owner_header)).into(iv_header);
        //车图片
        Glide.with(context).load(X3StringUtils.getImageUrl(bean.getCarImgUrl())).apply(new RequestOptions().apply(myOptions).error(R.mipmap.x3_car_brand_icon).placeholder(R.mipmap.x3_car_brand_icon)).into(iv_car);
        //品牌
        String carBrandName = X3StringUtils.isEmpty(bean.getCarBrandName()) ? "-" : bean.getCarBrandName();
        tv_brand_name.setText(carBrandName);
        //车系
        String carStyleName = X3StringUtils.isEmpty(bean.getCarStyleName()) ? "-" : bean.getCarStyleName();
        tv_car_style.setText(carStyleName);
        //上牌时间
        if (!X3StringUtils.isEmpty(bean.getProductionDate())) {
            String productionDate = bean.getProductionDate();
            tv_car_time.setText(X3DateUtils.MonthWithYear(productionDate) + "");
        } else {
            tv_car_time.setText("-");
        }
        //公里数
        double perMiles = bean.getPerMiles();
        // Mileage is formatted by X3StringUtils.formatTwoDouble and suffixed with the unit read
        // above, e.g. "km".
        tv_miles.setText(X3StringUtils.formatTwoDouble(perMiles) + km);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_check) {
            if (ionClickCreate != null) {
                ionClickCreate.ionclickcheck(receiveBaseId);
            }
        } else if (id == R.id.btn_creat) {
            if (ionClickCreate != null) {
                ionClickCreate.ionClickCreate(status, carNumember, receiveBaseId);
            }
            dismiss();
        } else if (id == R.id.rl_header) {
            // Owner and car rows do nothing in SDK mode.
            if (isSdk) {
                return;
            }
            if (ionClickCreate != null) {
                ionClickCreate.iOnClickHeader(carOwnid);
            }
        } else if (id == R.id.rl_car) {
            if (isSdk) {
                return;
            }
            if (ionClickCreate != null) {
                ionClickCreate.iOnClickCar(carId);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop ends the page under the same name, so Umeng can pair the start and end for this
        // dialog.
        MobclickAgent.onPageStart("车牌号搜索完车辆信息弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("车牌号搜索完车辆信息弹窗");
    }

    public void setIonClickCreate(IonClickCreate ionClickCreate) {
        this.ionClickCreate = ionClickCreate;
    }

    /**
     * The ids passed come from the last changeData call: the order id, the owner's user id and the
     * car id.
     */
    public interface IonClickCreate {
        void ionclickcheck(long receiveBaseId);

        void ionClickCreate(int status, String carNumember, long id);

        void iOnClickHeader(long mid);

        void iOnClickCar(long carId);
    }
}
