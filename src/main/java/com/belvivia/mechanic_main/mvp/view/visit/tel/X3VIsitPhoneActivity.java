/*
 * Lets the user type a phone number with an area code, looks up the matching car owner through
 * CarOwnerPresenter, and enables the next step only when an owner is found. Each edit of the
 * number, and each area choice made while a number is present, disables the button and starts a
 * new query. The presenter answers through showVisitPhoneDetail, which fills the owner card and
 * carOwnerDao, and through showAreaList, which fills the area dialog. The next-step button asks
 * for overlay permission and then opens X3VisitActivity, passing carOwnerDao.
 */
package com.belvivia.mechanic_main.mvp.view.visit.tel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.login.AreaBean;
import com.belvivia.mechanic_base.bean.main.CarOwnerDaoBean;
import com.belvivia.mechanic_base.bean.visit.VisitPhoneBean;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3GlideRoundTransform;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3AreaDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.assistant.area.AreaContract;
import com.belvivia.mechanic_main.mvp.presenter.owner.CarOwnerPresenter;
import com.belvivia.mechanic_main.mvp.view.visit.X3VisitActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatWindow;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class X3VIsitPhoneActivity extends X3BaseActivity implements AreaContract.AreaView {

    @BindView(R.id.title_back_img)
    ImageView title_back_img;//返回页面

    @BindView(R.id.phone_visit_ll)
    LinearLayout phone_visit_ll;//输入手机号的背景

    @BindView(R.id.tv_area)
    TextView tv_area;//输入区号

    @BindView(R.id.phone_visit_edt)
    EditText phone_visit_edt;//输入手机号

    @BindView(R.id.visit_delect_img)
    ImageView visit_delect_img;//清除手机号

    @BindView(R.id.btn_login)
    Button btn_login;//下一步

    @BindView(R.id.visit_ts_tv)
    TextView visit_ts_tv;//提示语

    @BindView(R.id.visit_name_tv)
    TextView visit_name_tv;//车主姓名

    @BindView(R.id.visit_data_ll)
    LinearLayout visit_data_ll;//车主数据的线性布局

    @BindView(R.id.visit_car_tv)
    TextView visit_car_tv;//车牌号

    @BindView(R.id.iv_icon_img)
    ImageView iv_icon_img;//车主图片

    @BindView(R.id.tv_visit_first_name)
    TextView tv_visit_first_name;//车主姓名

    @BindView(R.id.vlsit_view_leng)
    View vlsit_view_leng;//下横线
    @BindView(R.id.vlsit_view_leng2)
    View vlsit_view_leng2;//下横线
    /**
     * Built up step by step: owner id and mobile are set when a lookup succeeds, and the area code
     * is set just before X3VisitActivity is started with this object as the "visit" extra.
     */
    private CarOwnerDaoBean carOwnerDao = new CarOwnerDaoBean();

    /**
     * Latest lookup result; it is replaced on every response.
     */
    private VisitPhoneBean visitPhone = null;
    /**
     * Stays null until showAreaList runs. While it is empty, tapping the area view asks for the
     * codes again.
     */
    private List<AreaBean> areaList;
    private X3AreaDialog areaDialog;
    private RequestOptions glideOptions;

    /**
     * Other methods cast mPresenter to CarOwnerPresenter, so an override must return that type or
     * a subclass of it.
     */
    protected CarOwnerPresenter newPresenter() {
        return new CarOwnerPresenter();
    }


    @Override
    protected X3BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_activity_vlsit_phone;

    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        X3StatusBarUtil.setStatusBar(this, Color.WHITE);
        // Uses the code saved under "AREA_CODE", falling back to AppConfig's default when nothing
        // is saved.
        String areaCode = (String) SpHelper.getData("AREA_CODE", AppConfig.getAreaCode());
        tv_area.setText(areaCode);
        phone_visit_edt.addTextChangedListener(phoneTextWatcher);
        // Shared Glide options for the owner avatar: centre crop, no fade, the transformed
        // resource kept in the disk cache, and the round-corner transform.
        glideOptions = new RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new X3GlideRoundTransform(this, 4));
        // If the field starts empty, focus and the keyboard are requested 200 ms later on a Timer
        // thread. The focus calls are posted to the UI thread, while the keyboard toggle runs on
        // the timer thread itself.
        if (TextUtils.isEmpty(phone_visit_edt.getText().toString())) {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            phone_visit_edt.setFocusable(true);
                            phone_visit_edt.setFocusableInTouchMode(true);
                            phone_visit_edt.requestFocus();
                        }
                    });
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 200);
        }
        // The dialog is created and prepared up front. Its selection handler repeats the watcher's
        // logic so that a new area code re-runs the lookup for the number already typed.
        areaDialog = new X3AreaDialog();
        areaDialog.showOtherDialog(this);
        areaDialog.setOnClickSelectArea((areaCodeName, areaCodeNum, id, productId) -> {
            tv_area.setText(areaCodeName);
            if (phone_visit_edt.getText().toString().length() > 0) {
                vlsit_view_leng2.setVisibility(View.VISIBLE);
                vlsit_view_leng.setVisibility(View.GONE);
                visit_delect_img.setVisibility(View.VISIBLE);
                // Clears the old plates and disables the button until the new response arrives.
                visit_car_tv.setText("");
                String currentAreaCode = tv_area.getText().toString();
                btn_login.setBackgroundResource(R.drawable.x3_shape_rad_4_cor_d5d5);
                btn_login.setEnabled(false);
                if (mPresenter != null) {
                    ((CarOwnerPresenter) mPresenter).queryOwnerByMobile(phone_visit_edt.getText().toString(), currentAreaCode);
                }
            } else {
                vlsit_view_leng2.setVisibility(View.GONE);
                vlsit_view_leng.setVisibility(View.VISIBLE);
                visit_delect_img.setVisibility(View.GONE);
                visit_ts_tv.setVisibility(View.INVISIBLE);
                visit_data_ll.setVisibility(View.INVISIBLE);
                btn_login.setBackgroundResource(R.drawable.x3_shape_rad_4_cor_d5d5);
                btn_login.setEnabled(false);
            }
        });
        // The codes come back through showAreaList.
        if (mPresenter != null) {
            //获取区号
            ((CarOwnerPresenter) mPresenter).loadAreaCodes();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("回访手机号页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("回访手机号页");
    }
    /**
     * Every non-empty change fires a lookup with the area text shown at that moment; typing 11
     * digits sends 11 queries. Clearing the field hides the hint and the owner card and leaves the
     * button disabled.
     */
    TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                vlsit_view_leng2.setVisibility(View.VISIBLE);
                vlsit_view_leng.setVisibility(View.GONE);
                visit_delect_img.setVisibility(View.VISIBLE);
                visit_car_tv.setText("");
                String currentAreaCode = tv_area.getText().toString();
                btn_login.setBackgroundResource(R.drawable.x3_shape_rad_4_cor_d5d5);
                btn_login.setEnabled(false);
                if (mPresenter != null) {
                    ((CarOwnerPresenter) mPresenter).queryOwnerByMobile(s.toString(), currentAreaCode);
                }
            } else {
                vlsit_view_leng2.setVisibility(View.GONE);
                vlsit_view_leng.setVisibility(View.VISIBLE);
                visit_delect_img.setVisibility(View.GONE);
                visit_ts_tv.setVisibility(View.INVISIBLE);
                visit_data_ll.setVisibility(View.INVISIBLE);
                btn_login.setBackgroundResource(R.drawable.x3_shape_rad_4_cor_d5d5);
                btn_login.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    @OnClick({R.id.title_back_img, R.id.visit_delect_img, R.id.btn_login, R.id.tv_area})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back_img) {
            finish();
        } else if (id == R.id.visit_delect_img) {
            phone_visit_edt.setText("");
        } else if (id == R.id.tv_area) {
            // If the codes are not loaded yet, they are requested again and the dialog shows its
            // progress bar; the dialog opens either way.
            if (X3StringUtils.isListEmpty(areaList)) {
                if (mPresenter != null) {
                    ((CarOwnerPresenter) mPresenter).loadAreaCodes();
                }
                if (areaDialog != null) areaDialog.showPrograssBar();
            }
            if (areaDialog != null) areaDialog.show();
        } else if (id == R.id.btn_login) {
            // The next step opens only when every requested permission is granted. Even then, an
            // existing float window named "Visit" blocks it and shows a message instead.
            XXPermissions.with(this)
                    .permission("android.permission.SYSTEM_ALERT_WINDOW")
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {//都同意了进入这里
                                if (FloatWindow.get("Visit") != null) {
                                    X3ToastUtils.showMessage(getString(R.string.x3_current_mobile_not_end));
                                } else {
                                    carOwnerDao.setAreaCode(tv_area.getText().toString());
                                    Intent intent = new Intent(X3VIsitPhoneActivity.this, X3VisitActivity.class);
                                    intent.putExtra("visit", carOwnerDao);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.activity_enter, 0);
                                }
                            } else {
                                // A partial grant, like a denial, sends the user to the permission
                                // settings page.
                                XXPermissions.startPermissionActivity(X3VIsitPhoneActivity.this, permissions);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            XXPermissions.startPermissionActivity(X3VIsitPhoneActivity.this, permissions);
                        }

                    });
        }
    }

    @Override
    public void showVisitPhoneDetail(VisitPhoneBean data) {
        visitPhone = data;
        // An owner id of 0 means no owner was found: the hint is shown, the card is hidden and the
        // button stays disabled.
        if (visitPhone.getCarOwnerUserId() == 0) {
            visit_ts_tv.setVisibility(View.VISIBLE);
            visit_data_ll.setVisibility(View.INVISIBLE);
            btn_login.setBackgroundResource(R.drawable.x3_shape_rad_4_cor_d5d5);
            btn_login.setEnabled(false);
        } else {
            carOwnerDao.setCarOwnerUserId(visitPhone.getCarOwnerUserId());
            // The mobile is read from the field when the response arrives, not taken from the
            // query that produced it.
            carOwnerDao.setMobile(phone_visit_edt.getText().toString());
            visit_ts_tv.setVisibility(View.INVISIBLE);
            visit_data_ll.setVisibility(View.VISIBLE);
            btn_login.setBackgroundResource(R.drawable.x3_shape_login_enable);
            btn_login.setEnabled(true);
            // With no image, the owner's last name is shown in a text badge instead of the avatar.
            if (TextUtils.isEmpty(visitPhone.getCarOwnerUserImg())) {
                iv_icon_img.setVisibility(View.GONE);
                tv_visit_first_name.setVisibility(View.VISIBLE);
                tv_visit_first_name.setText(visitPhone.getLastName());
                tv_visit_first_name.setBackground(getResources().getDrawable(R.drawable.x3_crm_user_bg));
            } else {
                iv_icon_img.setVisibility(View.VISIBLE);
                tv_visit_first_name.setVisibility(View.GONE);
                Glide.with(this).load(X3StringUtils.getImageUrl(visitPhone.getCarOwnerUserImg())).apply(new RequestOptions().apply(glideOptions)).into(iv_icon_img);
            }
            visit_name_tv.setText(TextUtils.isEmpty(visitPhone.getCarOwnerUserName()) ? "" : visitPhone.getCarOwnerUserName());
            // Joins the plates with ", ", and the text is set only on the last index; for example
            // ["A1","B2"] becomes "A1, B2". An empty or null list clears the text.
            String carNum = "";
            if (visitPhone.getCarNumList() != null && visitPhone.getCarNumList().size() != 0) {
                for (int i = 0; i < visitPhone.getCarNumList().size(); i++) {
                    String plate = visitPhone.getCarNumList().get(i);
                    if (i < visitPhone.getCarNumList().size() - 1) {
                        carNum = carNum + plate + ", ";
                    }
                    if (i == visitPhone.getCarNumList().size() - 1) {
                        carNum = carNum + plate;
                        visit_car_tv.setText(carNum);
                    }
                }
            } else {
                visit_car_tv.setText("");
            }
            // A tap on the owner card opens the customer detail page for this result.
            visit_data_ll.setOnClickListener(view -> {
                openCustomerDetail(data, view);
            });
        }
    }

    /**
     * Opens the customer detail web page through the router. The path carries the owner id as the
     * carOwnerUserId query parameter, and the title and dark flag go in the same bundle.
     */
    private static void openCustomerDetail(VisitPhoneBean data, View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDark", true);
        bundle.putString("title", "客户详情页");
        bundle.putString("path", "crm/customer/customer-detail.html?carOwnerUserId=" + data.getCarOwnerUserId());
        Router.navigate("/webview/ground/GroundPushActivity", bundle);
    }

    @Override
    public void showAreaList(List<AreaBean> list) {
        // Storing the list lets later taps on the area view skip reloading. The dialog receives
        // the list together with the area text currently shown.
        this.areaList = list;
        if (areaDialog != null) areaDialog.changeArea(list, tv_area.getText().toString());
    }

}
