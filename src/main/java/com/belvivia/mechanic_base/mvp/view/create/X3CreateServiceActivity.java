/*
 * Lets a user enter or capture a vehicle plate number, then opens an existing service order for it
 * or creates a new one. Typing in et_car_num drives afterTextChanged. It enables the create button
 * and, unless a plate was already picked, either asks the presenter for matching plates or reloads
 * the camera-captured list; results come back through the ReceiveContract.View callbacks into
 * licenseNumberAdapter. Pressing create stores the plate in a local recent list and asks the
 * presenter to validate it, and setCarInfo then routes to an existing order, a pick-up list dialog
 * or creation. Creation runs through X3BottomHomeCarDialog and ends by opening the service info
 * screen, while camera photos are compressed with Luban and sent for plate, driving licence or VIN
 * recognition.
 */
package com.belvivia.mechanic_base.mvp.view.create;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.main.X3LicenseNumberAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.live.LiveSelectCarBean;
import com.belvivia.mechanic_base.bean.main.CarDriLicBean;
import com.belvivia.mechanic_base.bean.main.CarMemberBean;
import com.belvivia.mechanic_base.bean.main.CarModelSelectBean;
import com.belvivia.mechanic_base.bean.main.CarPicAndColorBean;
import com.belvivia.mechanic_base.bean.main.CarPoolBean;
import com.belvivia.mechanic_base.bean.main.CarPoolMainBean;
import com.belvivia.mechanic_base.bean.main.CarSelectBean;
import com.belvivia.mechanic_base.bean.main.HomeMainCarBean;
import com.belvivia.mechanic_base.bean.main.UpadateReceBean;
import com.belvivia.mechanic_base.bean.main.ValidCarBean;
import com.belvivia.mechanic_base.gen.DaoSessionUtils;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.mvp.receive.ReceiveContract;
import com.belvivia.mechanic_base.mvp.presenter.car.ReceiveCarPresenter;
import com.belvivia.mechanic_base.mvp.view.camera.X3HomeCameraActivity;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.SoftKeyboardStateHelper;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.SpaceFilter;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3KeyboardUtil;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3BottomHomeCarDialog;
import com.belvivia.mechanic_base.widget.X3CarPoolDailog;
import com.belvivia.mechanic_base.widget.X3ModifyHeaderView;
import com.belvivia.mechanic_base.widget.X3PickUpListDialog;
import com.belvivia.mechanic_base.widget.X3SelectCarPopuWindow;
import com.belvivia.mechanic_base.widget.X3TipsDialog;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@Route(path = "/create/service/X3CreateServiceActivity")
public class X3CreateServiceActivity extends X3BaseActivity<ReceiveCarPresenter> implements TextWatcher, View.OnClickListener, X3LicenseNumberAdapter.ItemOnclick, ReceiveContract.View, X3BottomHomeCarDialog.IOnClickCar, X3SelectCarPopuWindow.OnAdapterItemClick {
    @BindView(R.id.iv_check)
    ImageView iv_check;

    @BindView(R.id.iv_take)
    ImageView iv_take;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel, tv_clear, tv_search, tv_check;

    @BindView(R.id.btn_creat)
    Button btn_creat;

    @BindView(R.id.et_car_num)
    EditText et_car_num;

    @BindView(R.id.rlv_number)
    RecyclerView rlv_number;

    @BindView(R.id.tv_recent)
    TextView tv_recent, tv_notice;

    @BindView(R.id.ll_recent)
    LinearLayout ll_recent;

    @BindView(R.id.v_bottom)
    View v_bottom, v_bg;

    @BindView(R.id.rl_car)
    RelativeLayout rl_car, sl_view, rl_header, rl_load, rl_content;

    /**
     * 车牌号集合
     */
    private List<LiveSelectCarBean> dataList;

    /**
     * Shows plates in a two-column grid and reports taps back through onAdapterClick. It is filled
     * from the camera list, the keyword search or the local recent list, depending on which result
     * arrived last.
     */
    private X3LicenseNumberAdapter licenseNumberAdapter;
    /**
     * Owner last name from the loaded order. updateReceiveBaseSuccess compares the updated name
     * with it to decide whether a new avatar image has to be generated.
     */
    private String lastname;
    /**
     * Copied from the loaded order in getReceiveBase and passed to Router.openServiceInfo when
     * creation finishes.
     */
    private boolean detectionFirstOrNot;
    /**
     * Created only when AppConfig.isChinaMainland() is true, like keyPop below. Elsewhere both
     * stay null, so every use sits behind the same region check.
     */
    private X3KeyboardUtil keyboardUtil;
    private PopupWindow keyPop;
    /**
     * Id of the service order currently being handled; 0 means none. setCarInfo and setReceiveId
     * set it, and iOnClickDismiss resets it after deleting the draft.
     */
    private long receiveBaseId;
    /**
     * Plate last passed to iOnClickBtn or returned by recognition. iOnClickCarBtnNext sends it
     * with the selected car details.
     */
    private String carNum;
    /**
     * Created in createReceiveSuccess. The presenter callbacks, lifecycle methods and the EventBus
     * handler forward to it only when it is non-null.
     */
    private X3BottomHomeCarDialog homeCarDialog;
    /**
     * Filled from updateReceiveBaseSuccess and passed to openServiceInfo; a value of 0 makes
     * iOnClickCar show a toast instead of navigating.
     */
    private long carId;

    /**
     * Passed to iOnClickHeader on an rl_header tap; a value of 0 shows a toast instead of opening
     * the customer page.
     */
    private long carOwnid;

    /**
     * Route chosen in setCarInfo and consumed by iOnClickBtn. 0 means create a new order, 1 means
     * reuse an order id for a plate not yet known, 2 means open the unfinished order of a known
     * car.
     */
    private int status = 0;
    private CarSelectBean selectBean;
    /**
     * Progress tip shown while VIN recognition runs. It is created on first use and reused
     * afterwards.
     */
    private X3TipsDialog shareDialog;
    /**
     * Taken from the camera result. It makes requestPicData call driving-licence recognition
     * instead of plate recognition.
     */
    private boolean isDrivingLicense = false;
    private ValidCarBean numBean;

    /**
     * Delays resetting the bottom spacer after the soft keyboard closes (see keyBoardParams).
     */
    Handler keyBoardHandler = new Handler();

    private String km;
    private Drawable noPayDrawable;
    private boolean isSdk;
    private String money_code;
    /**
     * Driving licence data from onGetDriLicNum. Its non-empty fields override server values in
     * getCarInfo and getReceiveBase, and getReceiveBase clears it so it is applied to one order
     * only.
     */
    private CarDriLicBean carDriLicBean;
    private String mobile;
    //车型选择弹出器
    private X3SelectCarPopuWindow carPopuWindow;

    /**
     * Plate chosen from the pool dialog or the car popup. While it is non-null, afterTextChanged
     * skips the keyword search, so setting the text does not trigger a lookup. setCarInfo clears
     * it, and saveCarToDao builds one from the typed text when it is null.
     */
    private CarPoolBean selectCarPoolBean;
    /**
     * Created on each tv_search tap and filled later by listStoreAllCarSuccess.
     */
    private X3CarPoolDailog carPoolDailog;

    /**
     * Registers for EventBus events as a side effect of supplying the layout. onDestroy
     * unregisters, so the two calls must stay paired.
     */
    @Override
    protected int getLayoutId() {
        EventBus.getDefault().register(this);
        return R.layout.activity_create_service;
    }

    @Override
    protected ReceiveCarPresenter createPresenter() {
        return new ReceiveCarPresenter();
    }

    /**
     * The order of steps matters. The adapter must exist before clearData, because clearData
     * fetches the camera list and its success handler fills the adapter. The custom keyboard must
     * be built before showWorkInput runs 200 ms later.
     */
    @Override
    protected void initView() {
        // Orientation is fixed to portrait on every SDK level except Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        X3StatusBarUtil.darkMode(this);
        // Read from shared preferences, with false as the default when the key is missing.
        isSdk = (Boolean) SpHelper.getData(AppConfig.OPEN_SDK_KEY, false);
        rlv_number.setLayoutManager(new GridLayoutManager(this, 2));
        licenseNumberAdapter = new X3LicenseNumberAdapter(this);
        rlv_number.setAdapter(licenseNumberAdapter);
        licenseNumberAdapter.setOnitemClick(this);
        mobile = (String) SpHelper.getData("mobile", "");
        tv_check.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        iv_check.setOnClickListener(this);
        iv_take.setOnClickListener(this);
        btn_creat.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        rl_car.setOnClickListener(this);
        rl_header.setOnClickListener(this);
        et_car_num.addTextChangedListener(this);
        et_car_num.setOnClickListener(this);
        // SpaceFilter is applied at input level. onTextChanged also strips spaces from text set by
        // code.
        et_car_num.setFilters(new InputFilter[]{new SpaceFilter()});
        noPayDrawable = ContextCompat.getDrawable(this, R.mipmap.x3_car_num_not_paid);
        // A drawable needs bounds before it can be drawn by setCompoundDrawables; here the bounds
        // use its minimum size.
        noPayDrawable.setBounds(0, 0, noPayDrawable.getMinimumWidth(), noPayDrawable.getMinimumHeight());
        if (AppConfig.isChinaMainland()) {
            initKeyView();
        }
        // Starts from an empty field and a disabled button, and loads the camera plate list.
        clearData();
        // Focus and keyboard are opened 200 ms later through runnable rather than at once.
        // onDestroy removes this callback if the activity ends first.
        mHandler.postDelayed(runnable, 200);
    }

    /**
     * Sizes the spacer to the soft keyboard. On open the height is the keyboard height minus the
     * status bar height plus 5 dp; for example, an 800 px keyboard, a 72 px status bar and 5 dp at
     * 3x density (15 px) give 743 px. On close it resets to 8 dp after the app's request timeout
     * delay.
     */
    private void keyBoardParams() {
        final SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(getWindow().getDecorView());
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                int heightY = keyboardHeightInPx - X3StatusBarUtil.getStatusBarHeight(X3CreateServiceActivity.this) + X3ScreenUtils.dip2px(5, X3CreateServiceActivity.this);
                adjustBottomViewParams(heightY);
            }

            @Override
            public void onSoftKeyboardClosed() {
                keyBoardHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adjustBottomViewParams(X3ScreenUtils.dip2px(8, X3CreateServiceActivity.this));
                    }
                }, AppConfig.getRequestTimeout());
            }
        });
    }

    /**
     * Resizes the v_bottom spacer so the content above it is pushed up by heightY pixels. The cast
     * assumes a LinearLayout parent, and any failure is printed and ignored. The width is kept at
     * 1 px so only the height matters.
     */
    private void adjustBottomViewParams(int heightY) {
        if (v_bottom != null) {
            try {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) v_bottom.getLayoutParams(); //取控件当前的布局参数
                linearParams.height = heightY;
                linearParams.width = 1;
                v_bottom.setLayoutParams(linearParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 使用资源id获取
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Fallback when no camera plates exist. It shows the recent plates stored locally under a key
     * built from the user's mobile value and a fixed suffix, and hides the section title when
     * there are none.
     */
    public void initData() {
        CarMemberBean carMemberBean = DaoSessionUtils.getInstance().searchCarMemberBean(mobile + "车牌号");
        if (carMemberBean == null) {
            tv_recent.setVisibility(View.GONE);
        } else {
            if (X3StringUtils.isListEmpty(carMemberBean.getList())) {
                tv_recent.setVisibility(View.GONE);
            } else {
                ll_recent.setVisibility(View.VISIBLE);
                tv_search.setVisibility(View.VISIBLE);
                tv_recent.setVisibility(View.VISIBLE);
                rlv_number.setVisibility(View.VISIBLE);
                licenseNumberAdapter.setData(carMemberBean.getList());
            }
        }
    }

    /**
     * Builds the custom plate keyboard in a popup. The popup is not focusable, so et_car_num keeps
     * focus and receives the keys. A touch outside dismisses it, and on dismiss the keyboard is
     * hidden and the spacer is reset 250 ms later through runnable2.
     */
    private void initKeyView() {
        View inflate = View.inflate(this, R.layout.x3_keyboard_pop, null);
        KeyboardView view = (KeyboardView) inflate.findViewById(R.id.keyboard_view);
        keyPop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        keyPop.setFocusable(false);
        keyPop.setBackgroundDrawable(null);
        keyPop.setOutsideTouchable(true);
        keyboardUtil = new X3KeyboardUtil(this, view, et_car_num);
        keyboardUtil.hideSoftInputMethod();
        keyPop.setOnDismissListener(() -> {
            if (keyboardUtil != null) {
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.hideKeyboard();
                mHandler.postDelayed(runnable2, 250);
            }
        });
    }

    /**
     * mHandler runs the delayed focus (runnable) and the spacer reset (runnable2). onDestroy
     * removes only runnable.
     */
    private Handler mHandler = new Handler();
    private Runnable runnable = () -> showWorkInput();
    private Runnable runnable2 = () -> adjustBottom();

    private void adjustBottom() {
        adjustBottomViewParams(X3ScreenUtils.dip2px(8, X3CreateServiceActivity.this));
    }

    /**
     * In the mainland region, performClick goes through onClick's et_car_num branch and opens the
     * custom keyboard popup. Elsewhere the system input method is shown instead.
     */
    public void showWorkInput() {
        et_car_num.setFocusable(true);
        et_car_num.setFocusableInTouchMode(true);
        et_car_num.requestFocus();
        if (AppConfig.isChinaMainland()) {
            et_car_num.performClick();
        } else {
            X3Utils.showInput(et_car_num, this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * setText("") runs afterTextChanged, which returns early on empty text without fetching
     * anything. requestCameraList is therefore called here explicitly to refill the list.
     */
    private void clearData() {
        et_car_num.setText("");
        rl_content.setVisibility(View.GONE);
        btn_creat.setBackground(ContextCompat.getDrawable(this, R.drawable.x3_alone_point_bg));
        btn_creat.setEnabled(false);
        tv_clear.setVisibility(View.GONE);
        requestCameraList();
    }

    /**
     * The request is bound to the activity lifecycle. An empty or null result falls back to the
     * local recent list. A non-empty result becomes dataList and replaces the grid, and the search
     * entry is hidden. Errors are ignored and leave the list as it was.
     */
    private void requestCameraList() {
        Log.e("SSSS", "请求摄像头捕获");
        NetWorkHttp.getApi().listTyreDetectionCarNum()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(bindToLife())
                .subscribe(new HttpCallBack<List<LiveSelectCarBean>>() {
                    @Override
                    protected void onDone(List<LiveSelectCarBean> carBeans) {
                        if (X3StringUtils.isListEmpty(carBeans)) {
                            initData();
                        } else {
                            //有摄像头数据用摄像头数据
                            tv_recent.setText(getString(R.string.x3_camera_car_num));
                            // dataList is kept so that saveCarToDao can copy the brand image of a
                            // matching plate.
                            dataList = carBeans;
                            if (licenseNumberAdapter == null) {
                                return;
                            }
                            ll_recent.setVisibility(View.VISIBLE);
                            licenseNumberAdapter.setData(dataList);
                            rlv_number.setVisibility(View.VISIBLE);
                            tv_recent.setVisibility(View.VISIBLE);
                            tv_search.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void showError(String errorMsg) {

                    }
                });
    }

    /**
     * Taps that X3Utils.isFastClick rejects return early wherever it is checked, which keeps rapid
     * double taps from starting two screens or requests.
     */
    @OnClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the order for receiveBaseId and closes this screen with the exit animation.
        if (id == R.id.tv_check) {
            if (!X3Utils.isFastClick()) return;
            startToNotFinishReceive(receiveBaseId);
            finish();
            overridePendingTransition(0, R.anim.activity_exit);
        } else if (id == R.id.iv_take) {
            clearData();
            iOnClikCamera();
        } else if (id == R.id.btn_creat) {
            if (!X3Utils.isFastClick()) return;
            saveCarToDao();
            if (mPresenter != null) {
                mPresenter.validateCarInfo(et_car_num.getText().toString());
            }
        } else if (id == R.id.tv_cancel) {
            finish();
            overridePendingTransition(0, R.anim.activity_exit);
        } else if (id == R.id.rl_header) {
            iOnClickHeader(carOwnid);
        } else if (id == R.id.rl_car) {
            iOnClickCar(carId);
        } else if (id == R.id.tv_clear) {
            clearData();
        } else if (id == R.id.iv_check) {
            if (carPopuWindow != null) {
                carPopuWindow.showPopu(iv_check);
                v_bg.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.et_car_num) {
            if (AppConfig.isChinaMainland()) {
                if (!keyPop.isShowing()) {
                    String s = et_car_num.getText().toString();
                    if (X3StringUtils.isEmpty(s) || s.length() < 1) {
                        keyboardUtil.changeKeyboard(false);
                    } else {
                        keyboardUtil.changeKeyboard(true);
                    }
                    keyPop.showAtLocation(sl_view, Gravity.BOTTOM, 0, 0);
                    keyboardUtil.showKeyboard();
                    chinaKeyBoard();
                } else {
                    keyPop.dismiss();
                }
            }
        } else if (id == R.id.tv_search) {
            carPoolDailog = new X3CarPoolDailog(this);
            carPoolDailog.show();
            carPoolDailog.setOnItemClick(new X3CarPoolDailog.IOnClickCar() {
                @Override
                public void iOnClickPool(CarPoolBean bean) {
                    carPoolDailog.dismiss();
                    selectCarPoolBean = bean;
                    et_car_num.setText(bean.label);
                    et_car_num.setSelection(bean.label.length());
                    btn_creat.performClick();
                }
            });
            if (mPresenter != null) {
                mPresenter.loadStoreAllCars();
            }
        }
    }

    /**
     * Spacer height is a share of the screen height, and the branches are tested in order. A
     * 1080x1920 screen matches the first branch: 1920 * 0.38 = 729 px. A 1080x2340 screen matches
     * none and keeps 0.35: 819 px. A 1440x1800 screen also takes 0.38, because the first test
     * ignores width.
     */
    private void chinaKeyBoard() {
        float p = 0.35f;
        if (X3ScreenUtils.getScreenHeight(this) > 1600 && X3ScreenUtils.getScreenHeight(this) <= 1920) {
            // 适配部分1600-1920之间的手机
            p = 0.38f;
        } else if (X3ScreenUtils.getScreenHeight(this) < 1600 && X3ScreenUtils.getScreenWidth(this) <= 720) {
            // 适配部分高度小于1600、宽度不超过720的手机
            p = 0.41f;
        } else if (X3ScreenUtils.getScreenWidth(this) == 1080 && X3ScreenUtils.getScreenHeight(this) >= 2000 && X3ScreenUtils.getScreenHeight(this) <= 2050) {
            p = 0.35f;
        } else if (X3ScreenUtils.getScreenWidth(this) <= 1080 && X3ScreenUtils.getScreenHeight(this) <= 2300) {
            // 适配部分屏幕较短的手机
            p = 0.42f;
        }
        adjustBottomViewParams((int) (X3ScreenUtils.getScreenHeight(this) * p));
    }

    /**
     * Records the plate about to be validated in the local recent list. If nothing was picked from
     * a list, it builds a pool entry from the typed text. That entry's brand image is taken from
     * the dataList row whose plate, with the <em> highlight tags removed, equals the text; if
     * several rows match, the last one wins.
     */
    private void saveCarToDao() {
        if (numBean == null) {
            numBean = new ValidCarBean();
        }
        if (selectCarPoolBean == null) {
            selectCarPoolBean = new CarPoolBean();
            selectCarPoolBean.label = et_car_num.getText().toString();
            selectCarPoolBean.kwParam = new CarPoolBean.KwParamBean();
            selectCarPoolBean.kwParam.carBrandImgUrl = "";
            if (!X3StringUtils.isListEmpty(dataList)) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (selectCarPoolBean.label.equals(dataList.get(i).num.replaceAll("<em>", "").replaceAll("</em>", ""))) {
                        selectCarPoolBean.kwParam.carBrandImgUrl = dataList.get(i).carBrandImgUrl;
                    }
                }
            }
        }
        // The record is looked up with the same mobile-based key that initData and
        // getStoreIconListSuccess use.
        CarMemberBean carMemberBean = DaoSessionUtils.getInstance().searchCarMemberBean(mobile + "车牌号");
        if (carMemberBean != null) {
            List<LiveSelectCarBean> list = carMemberBean.getList();
            if (X3StringUtils.isListEmpty(list)) {
                list = new ArrayList<>();
            }
            // b becomes true when the plate is already stored; the match is an exact string
            // comparison on num.
            boolean b = false;
            for (LiveSelectCarBean carBean : list) {
                if (carBean.num.equals(selectCarPoolBean.label)) {
                    b = true;
                    break;
                }
            }
            if (!b) {
                // The newest entry goes first. With six or more entries the oldest is dropped. For
                // example, [A,B,C,D,E,F] plus G reverses to [F,E,D,C,B,A], loses F, gains G at the
                // end, and reverses back to [G,A,B,C,D,E].
                if (list.size() >= 6) {
                    Collections.reverse(list);
                    list.remove(0);
                    LiveSelectCarBean liveSelectCarBean = new LiveSelectCarBean();
                    liveSelectCarBean.carBrandImgUrl = selectCarPoolBean.kwParam.carBrandImgUrl;
                    liveSelectCarBean.num = selectCarPoolBean.label;
                    carMemberBean.setCarName(mobile + "车牌号");
                    list.add(liveSelectCarBean);
                    Collections.reverse(list); //倒序排列
                    carMemberBean.setList(list);
                    DaoSessionUtils.getInstance().updateCarMemberBean(carMemberBean);
                } else {
                    LiveSelectCarBean liveSelectCarBean = new LiveSelectCarBean();
                    liveSelectCarBean.carBrandImgUrl = selectCarPoolBean.kwParam.carBrandImgUrl;
                    liveSelectCarBean.num = selectCarPoolBean.label;
                    carMemberBean.setCarName(mobile + "车牌号");
                    Collections.reverse(list);
                    list.add(liveSelectCarBean);
                    Collections.reverse(list); //倒序排列
                    carMemberBean.setList(list);
                    DaoSessionUtils.getInstance().insertCarMemberBean(carMemberBean);
                }
            } else {
                // When the plate is already stored and dataList is non-empty, each stored entry
                // with an empty brand image gets the current selection's image. The record is
                // written once per entry changed.
                if (!X3StringUtils.isListEmpty(dataList)) {
                    for (int i = 0; i < list.size(); i++) {
                        if (X3StringUtils.isEmpty(list.get(i).carBrandImgUrl)) {
                            list.get(i).carBrandImgUrl = selectCarPoolBean.kwParam.carBrandImgUrl;
                            carMemberBean.setList(list);
                            carMemberBean.setCarName(mobile + "车牌号");
                            DaoSessionUtils.getInstance().updateCarMemberBean(carMemberBean);
                        }
                    }
                }
            }
        } else {
            // First plate for this user: a new record with a single entry is inserted.
            CarMemberBean bean = new CarMemberBean();
            List<LiveSelectCarBean> list = new ArrayList<>();
            LiveSelectCarBean liveSelectCarBean = new LiveSelectCarBean();
            liveSelectCarBean.carBrandImgUrl = selectCarPoolBean.kwParam.carBrandImgUrl;
            liveSelectCarBean.num = selectCarPoolBean.label;
            list.add(liveSelectCarBean);
            bean.setList(list);
            bean.setCarName(mobile + "车牌号");
            DaoSessionUtils.getInstance().insertCarMemberBean(bean);
        }
    }

    /**
     * Removes spaces from text set by code by splitting on spaces and joining the parts. Writing
     * the text back calls this watcher again, and the contains check stops the second pass. Text
     * made only of spaces joins to an empty string and is left alone.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null) {
            return;
        }
        if (s.toString().contains(" ")) {
            String[] str = s.toString().split(" ");
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < str.length; i++) {
                stringBuffer.append(str[i]);
            }
            if (!X3StringUtils.isEmpty(stringBuffer.toString())) {
                et_car_num.setText(stringBuffer.toString());
                et_car_num.setSelection(stringBuffer.length());
            }
        }
    }

    /**
     * Matches any text that has at least one lowercase ASCII letter.
     */
    private Pattern pattern = Pattern.compile(".*[a-z]+.*");

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) {
            return;
        }
        String replace = s.toString().replaceAll(" ", "");
        if (X3StringUtils.isEmpty(replace)) {
            rl_content.setVisibility(View.GONE);
            btn_creat.setBackground(ContextCompat.getDrawable(this, R.drawable.x3_alone_point_bg));
            btn_creat.setEnabled(false);
            tv_clear.setVisibility(View.GONE);
            return;
        }
        tv_clear.setVisibility(View.VISIBLE);
        tv_notice.setText("");
        btn_creat.setBackground(ContextCompat.getDrawable(this, R.drawable.x3_alone_dialog_affirm2));
        btn_creat.setEnabled(true);
        String s1 = replace.toUpperCase();
        Matcher matcher = pattern.matcher(replace);
        if (matcher.matches()) {
            et_car_num.setText(s1);
            et_car_num.setSelection(s1.length());
        }
        if (selectCarPoolBean != null) {
            return;
        }
        if (replace.length() >= 2) {
            HashMap<String, Object> params = new HashMap<>();
            if (!X3StringUtils.isEmpty(replace)) {
                params.put("keyword", replace);
            }
            if (mPresenter != null) {
                mPresenter.loadReceiveCarNumList(params);
            }
        } else {
            requestCameraList();
        }
    }

    /**
     * Fills the field from a grid tap without setting selectCarPoolBean, so afterTextChanged still
     * runs a keyword search for it.
     */
    @Override
    public void onAdapterClick(String num) {
        if (!X3StringUtils.isEmpty(num)) {
            et_car_num.setText(num);
            et_car_num.setSelection(num.length());
        }
    }

    public void setReceiveId(long receiveId) {
        receiveBaseId = receiveId;
    }

    /**
     * Callback from the car popup. The pool entry is set before setText to suppress the search,
     * then create is pressed, so saveCarToDao stores the popup's brand image.
     */
    @Override
    public void onItemClick(String label, String carBrandImgUrl) {
        selectCarPoolBean = new CarPoolBean();
        selectCarPoolBean.label = label;
        selectCarPoolBean.kwParam = new CarPoolBean.KwParamBean();
        selectCarPoolBean.kwParam.carBrandImgUrl = carBrandImgUrl;
        et_car_num.setText(label);
        et_car_num.setSelection(label.length());
        btn_creat.performClick();
    }

    /**
     * 设置车牌信息
     */
    public void setCarNum(String carNum) {
        et_car_num.setText(carNum);
        et_car_num.setSelection(carNum.length());
        rl_load.setVisibility(View.VISIBLE);
    }

    /**
     * 设置车辆信息
     */
    @SuppressLint("StringFormatInvalid")
    public void setCarInfo(final ValidCarBean numBean) {
        selectCarPoolBean = null;
        rl_load.setVisibility(View.GONE);
        if (numBean == null) {
            return;
        }
        this.carId = carId;
        if (!numBean.isExist()) {
            receiveBaseId = numBean.getReceiveBaseId();
            status = receiveBaseId != 0 ? 1 : 0;
            if (receiveBaseId != 0 && X3Utils.isFastClick()) {
                startToNotFinishReceive(receiveBaseId);
            } else {
                iOnClickBtn(status, et_car_num.getText().toString(), receiveBaseId);
            }
        } else {
            receiveBaseId = numBean.getReceiveBaseId();
            status = receiveBaseId != 0 ? 2 : 0;
            boolean fastClick = X3Utils.isFastClick();
            Log.e("info_", "X3Utils.isFastClick() = " + fastClick);
            if (receiveBaseId != 0 && fastClick) {
                Router.openServiceInfo(receiveBaseId, 0, false, false);
                finish();
                overridePendingTransition(0, R.anim.activity_exit);
            } else {
                final X3PickUpListDialog x3PickUpListDialog = new X3PickUpListDialog(this);
                x3PickUpListDialog.show();
                x3PickUpListDialog.changeData(numBean, et_car_num.getText().toString().trim());
                x3PickUpListDialog.setIonClickCreate(new X3PickUpListDialog.IonClickCreate() {
                    @Override
                    public void ionclickcheck(long receiveBaseId) {
                        if (!X3Utils.isFastClick()) return;
                        startToNotFinishReceive(receiveBaseId);
                        finish();
                        overridePendingTransition(0, R.anim.activity_exit);
                    }

                    @Override
                    public void ionClickCreate(int status, String carNum, long receiveBaseId) {
                        // The plate passed on is read from et_car_num, not from the dialog's
                        // carNum argument.
                        iOnClickBtn(status, et_car_num.getText().toString(), receiveBaseId);
                    }

                    @Override
                    public void iOnClickHeader(long carOwnerId) {
                        X3CreateServiceActivity.this.iOnClickHeader(carOwnerId);
                    }

                    @Override
                    public void iOnClickCar(long carId) {
                        X3CreateServiceActivity.this.iOnClickCar(carId);
                    }
                });
            }
        }
    }

    /**
     * Opens X3ServiceInfoActivity directly with the order id and a fixed title extra.
     */
    private void startToNotFinishReceive(long receiveBaseId) {
        Intent intent = new Intent(this, X3ServiceInfoActivity.class);
        intent.putExtra("receiveBaseId", receiveBaseId);
        intent.putExtra("title", "订单支付详情页");
        startActivity(intent);
    }

    /**
     * Unregisters from EventBus first. The popup and dialog are dismissed so their windows do not
     * outlive the activity, and the delayed focus callback is removed.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (keyPop != null && keyPop.isShowing()) {
            keyPop.dismiss();
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
        if (homeCarDialog != null) {
            homeCarDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The dialog's car name field is reset both here and in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (homeCarDialog != null) {
            homeCarDialog.resetEtCarName();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (homeCarDialog != null) {
            homeCarDialog.resetEtCarName();
        }
    }

    /**
     * Analytics page start and end are paired in onStart and onStop under the same page name.
     */
    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("接车单车牌号弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("接车单车牌号弹窗");
    }

    /**
     * Applies brand image URLs to the stored recent plates by position: entry i takes list element
     * i when that element is non-empty. The incoming list must be at least as long as the stored
     * one. The record is then saved, read back, and shown in the grid.
     */
    public void getStoreIconListSuccess(List<String> list) {
        if (X3StringUtils.isListEmpty(list)) {
            initData();
        } else {
            CarMemberBean carMemberBean = DaoSessionUtils.getInstance().searchCarMemberBean(mobile + "车牌号");
            if (carMemberBean == null) {
                tv_recent.setVisibility(View.GONE);
            } else {
                if (X3StringUtils.isListEmpty(carMemberBean.getList())) {
                    tv_recent.setVisibility(View.GONE);
                } else {
                    List<LiveSelectCarBean> list1 = carMemberBean.getList();
                    for (int i = 0; i < list1.size(); i++) {
                        if (!X3StringUtils.isEmpty(list.get(i))) {
                            list1.get(i).carBrandImgUrl = list.get(i);
                        }
                    }
                    carMemberBean.setCarName(mobile + "车牌号");
                    carMemberBean.setList(list1);
                    DaoSessionUtils.getInstance().updateCarMemberBean(carMemberBean);
                    CarMemberBean carMemberBean1 = DaoSessionUtils.getInstance().searchCarMemberBean(mobile + "车牌号");
                    ll_recent.setVisibility(View.VISIBLE);
                    tv_search.setVisibility(View.VISIBLE);
                    tv_recent.setVisibility(View.VISIBLE);
                    rlv_number.setVisibility(View.VISIBLE);
                    List<LiveSelectCarBean> list2 = carMemberBean1.getList();
                    licenseNumberAdapter.setData(list2);
                }
            }
        }
    }

    /**
     * A null result or an empty list shows a toast and gives the dialog empty data. These two
     * branches use carPoolDailog directly, so they assume tv_search already created it.
     */
    @Override
    public void listStoreAllCarSuccess(CarPoolMainBean carPoolBean) {
        if (carPoolBean == null) {
            X3ToastUtils.showMessage(getString(R.string.x3_home_no_select));
            ArrayList<CarModelSelectBean> modelList = new ArrayList<>();
            carPoolDailog.changeData(getString(R.string.car_pool), new ArrayList<>(), modelList);
        } else {
            if (X3StringUtils.isListEmpty(carPoolBean.list)) {
                X3ToastUtils.showMessage(getString(R.string.x3_home_no_select));
                ArrayList<CarModelSelectBean> modelList = new ArrayList<>();
                carPoolDailog.changeData(getString(R.string.car_pool), carPoolBean.list, modelList);
            } else {
                if (carPoolDailog != null) {
                    ArrayList<CarModelSelectBean> modelList = new ArrayList<>();
                    carPoolDailog.changeData(getString(R.string.car_pool), carPoolBean.list, modelList);
                }
            }
        }
    }

    /**
     * Keyword search results replace dataList and the grid contents, so saveCarToDao matches
     * against the latest search. The section title is hidden and the search entry is shown.
     */
    @Override
    public void getStoreCarNumReceiveSuccess(List<LiveSelectCarBean> carBeans) {
        dataList = carBeans;
        if (licenseNumberAdapter == null) {
            return;
        }
        ll_recent.setVisibility(View.VISIBLE);
        licenseNumberAdapter.setData(dataList);
        rlv_number.setVisibility(View.VISIBLE);
        tv_recent.setVisibility(View.GONE);
        tv_search.setVisibility(View.VISIBLE);
    }

    /**
     * Each non-empty field of recognised licence data overrides the server value before routing
     * through setCarInfo.
     */
    @Override
    public void getCarInfo(ValidCarBean validCarBean) {
        if (carDriLicBean != null) {
            if (!X3StringUtils.isEmpty(carDriLicBean.carVin)) {
                validCarBean.setVin(carDriLicBean.carVin);
            }
            if (!X3StringUtils.isEmpty(carDriLicBean.carNum)) {
                validCarBean.setCarNum(carDriLicBean.carNum);
            }
            if (!X3StringUtils.isEmpty(carDriLicBean.registrationDate)) {
                validCarBean.setRegistrationDate(carDriLicBean.registrationDate);
            }
            if (!X3StringUtils.isEmpty(carDriLicBean.lastName)) {
                validCarBean.setLastName(carDriLicBean.lastName);
            }
            if (!X3StringUtils.isEmpty(carDriLicBean.firstName)) {
                validCarBean.setFirstName(carDriLicBean.firstName);
            }
        }
        setCarInfo(validCarBean);
    }

    //调起相机识别车牌
    private void iOnClikCamera() {
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> list, boolean isAll) {
                        if (isAll) {
                            if (!X3Utils.isFastClick()) return;
                            String path = X3FileUtils.getStoragePath(X3CreateServiceActivity.this, X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH)
                                    + "work_tain" + System.currentTimeMillis() + ".jpg";
                            Intent intent = new Intent(X3CreateServiceActivity.this, X3HomeCameraActivity.class);
                            intent.putExtra("path", path);
                            intent.putExtra("title", getString(R.string.x3_recognize_car_number));
                            intent.putExtra("type", true);
                            intent.putExtra("isFromCarNum", true);
                            startActivityForResult(intent, 161);
                        } else {
                            XXPermissions.startPermissionActivity(X3CreateServiceActivity.this, list);
                        }
                    }

                    @Override
                    public void onDenied(List<String> list, boolean isNeverAskMission) {
                        XXPermissions.startPermissionActivity(X3CreateServiceActivity.this, list);
                    }
                });
    }

    /**
     * 点击车主
     */
    private void iOnClickHeader(long carOwnerId) {
        if (carOwnerId == 0) {
            X3ToastUtils.showMessage(getString(R.string.x3_no_user_detail));
            return;
        }
        if (!X3Utils.isFastClick()) return;
        Bundle bundle = new Bundle();
        bundle.putString("title", "客户详情页");
        bundle.putBoolean("isDark", true);
        bundle.putString("path", "crm/customer/customer-detail.html?carOwnerUserId=" + carOwnerId);
        Router.navigate("/webview/ground/GroundPushActivity", bundle);
    }

    /**
     * 点击车辆
     */
    private void iOnClickCar(long carId) {
        if (carId == 0) {
            X3ToastUtils.showMessage(getString(R.string.x3_no_user_detail));
            return;
        }
        if (!X3Utils.isFastClick()) return;
        Bundle bundle = new Bundle();
        bundle.putString("title", "车辆详情页");
        bundle.putBoolean("isDark", true);
        bundle.putString("path", "crm/vehicle/vehicle-detail.html?carId=" + carId);
        Router.navigate("/webview/ground/GroundPushActivity", bundle);
    }

    /**
     * Dispatches on the status chosen in setCarInfo and keeps carNum for iOnClickCarBtnNext.
     * Status 0 asks the presenter to save a new order. Status 1 goes straight to
     * createReceiveSuccess with the existing id. Status 2 opens that order. Any other value does
     * nothing.
     */
    private void iOnClickBtn(int status, String carNum, long receiveBaseId) {
        this.carNum = carNum;
        switch (status) {
            case 0:
                if (mPresenter != null) {
                    mPresenter.saveReceiveBase2(carNum);
                }
                break;
            case 1:
                createReceiveSuccess(receiveBaseId, carNum);
                break;
            case 2:
                if (!X3Utils.isFastClick()) return;
                startToNotFinishReceive(receiveBaseId);
                break;
        }
    }


    /**
     * Records the order id, opens the bottom dialog bound to it, and requests the order details,
     * which arrive in getReceiveBase.
     */
    @Override
    public void createReceiveSuccess(final long receiceBaseId, String carNum) {
        setReceiveId(receiceBaseId);
        homeCarDialog = new X3BottomHomeCarDialog(this, this);
        homeCarDialog.show();
        homeCarDialog.setReceiveId(receiceBaseId, carNum);
        homeCarDialog.setiOnClick(this);
        if (mPresenter != null) {
            mPresenter.loadReceiveBase(receiceBaseId);
        }
    }


    /**
     * lastname and detectionFirstOrNot are taken from the server values before licence data
     * overrides them. The licence registration date only has a date part, so a midnight time part
     * is added. carDriLicBean is cleared at the end, so the licence data applies once.
     */
    @Override
    public void getReceiveBase(HomeMainCarBean homeMainCarBean) {
        if (homeMainCarBean == null) return;
        lastname = homeMainCarBean.getLastName();
        detectionFirstOrNot = homeMainCarBean.isDetectionFirstOrNot();
        if (carDriLicBean != null) {
            if (!X3StringUtils.isEmpty(carDriLicBean.carVin)) {
                homeMainCarBean.setCarVin(carDriLicBean.carVin);
            }
            if (!X3StringUtils.isEmpty(carDriLicBean.carNum)) {
                homeMainCarBean.setCarNum(carDriLicBean.carNum);
            }
            if (!X3StringUtils.isEmpty(carDriLicBean.registrationDate)) {
                homeMainCarBean.setCarProductionDate(carDriLicBean.registrationDate + " 00:00:00");
            }
            if (!X3StringUtils.isEmpty(carDriLicBean.lastName)) {
                homeMainCarBean.setLastName(carDriLicBean.lastName);
            }
            if (!X3StringUtils.isEmpty(carDriLicBean.firstName)) {
                homeMainCarBean.setFirstName(carDriLicBean.firstName);
            }
        }
        if (homeMainCarBean == null) return;
        if (homeCarDialog != null) {
            homeCarDialog.changeHomeMainData(homeMainCarBean);
        }
        carDriLicBean = null;
    }

    /**
     * Parses a yyyy-MM-dd string in the default time zone and returns epoch milliseconds at local
     * midnight as text. On a parse error it returns an empty string.
     */
    public String dateToStamp(String s) {
        String res = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = simpleDateFormat.parse(s);
            long ts = date.getTime();
            res = String.valueOf(ts);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * The dialog button is reset in every case, and an event tells subscribers that an order was
     * created. A new avatar is generated when the owner has no image URL or the last name differs
     * from the one loaded earlier. A non-empty generated path is uploaded, and an empty one skips
     * straight to completion.
     */
    @Override
    public void updateReceiveBaseSuccess(UpadateReceBean upadateReceBean) {
        if (homeCarDialog != null) {
            homeCarDialog.resetButton();
        }
        if (upadateReceBean == null) return;
        carId = upadateReceBean.getCarId();
        DeleteFriends deleteFriends = new DeleteFriends("Create_Service_Order");
        EventBus.getDefault().post(deleteFriends);
        if (X3StringUtils.isEmpty(upadateReceBean.getCarOwnerUserImgUrl()) || !upadateReceBean.getLastName().equals(lastname)) {
            String profile = X3ModifyHeaderView.setName(upadateReceBean.getLastName(), upadateReceBean.getFirstName(), this);

            if (!X3StringUtils.isEmpty(profile)) {
                mPresenter.uploadHeadImage(new File(profile), upadateReceBean.getCarId());
            } else {
                uploadHeaderSuccess();
            }
        } else {
            uploadHeaderSuccess();
        }
    }

    /**
     * Posts a plain string event for other subscribers, then leaves for the service info screen.
     */
    @Override
    public void uploadHeaderSuccess() {
        EventBus.getDefault().post("UPDATE_START_ORDER");
        startToGroundPush();
    }

    /**
     * Final step of creation. It dismisses the dialog, hides loading, shows a success toast, opens
     * service info with the order id, car id and detection flag, and finishes. A call that
     * isFastClick rejects does none of this.
     */
    private void startToGroundPush() {
        if (!X3Utils.isFastClick()) return;
        if (homeCarDialog != null) {
            homeCarDialog.dismiss();
        }
        if (viewProxy != null) {
            viewProxy.hideLoading();
        }
        X3ToastUtils.showMessage(getString(R.string.x3_create_receive_success));
        Router.openServiceInfo(receiveBaseId, carId, detectionFirstOrNot, true);
        finish();
        overridePendingTransition(0, R.anim.activity_exit);
    }

    /**
     * Only re-enables the dialog button; the dialog stays open for another try.
     */
    @Override
    public void updateReceiveBaseFailed() {
        if (homeCarDialog != null) {
            homeCarDialog.resetButton();
        }
    }

    /**
     * The VIN result returns through onActivityResult, in the branch for request code 307.
     */
    @Override
    public void iOnClikCameraVin() {
        Router.openCameraForVin(this);
    }

    /**
     * Sends the dialog's car selection with the plate kept by iOnClickBtn. The outcome arrives in
     * updateReceiveBaseSuccess or updateReceiveBaseFailed.
     */
    @Override
    public void iOnClickCarBtnNext(CarSelectBean carSelectBean) {
        selectBean = carSelectBean;
        if (viewProxy != null) {
            viewProxy.showLoading("");
        }
        if (mPresenter != null) {
            mPresenter.updateReceiveCar3(carSelectBean, carNum);
        }
    }

    /**
     * Deletes the draft order when its dialog is dismissed and clears the stored id. Nothing
     * happens when the id is 0 or there is no presenter.
     */
    @Override
    public void iOnClickDismiss(long receiveBaseId) {
        if (mPresenter == null || receiveBaseId == 0) return;
        mPresenter.deleteReceiveBase2(receiveBaseId);
        this.receiveBaseId = 0;
    }

    @Override
    public void iOnCancelCurrentPage() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // Request 161 is the plate or licence photo from iOnClikCamera; isDrivingLicense from the
        // result chooses the recognition call.
        if (requestCode == 161) {
            String path = data.getStringExtra("path");
            isDrivingLicense = data.getBooleanExtra("isDrivingLicense", false);
            showLoading("");
            // Luban leaves images under 100 KB uncompressed. The filter tests the requested path,
            // not the filePath argument, and skips GIFs. A compression error hides the spinner.
            Luban.with(this)
                    .load(path)
                    .ignoreBy(100)
                    .setTargetDir(X3FileUtils.getStoragePath(X3CreateServiceActivity.this, X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH))
                    .filter(filePath -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // Compression finished; the smaller file goes to plate or licence
                            // recognition.
                            requestPicData(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            X3ToastUtils.showMessage(getString(R.string.x3_no_recognize_car_number));
                        }
                    }).launch();
        } else if (requestCode == 307) {
            if (homeCarDialog == null) return;
            if (AppConfig.isChinaMainland()) {
                String path = data.getStringExtra("vinResult");
                System.out.println("识别vin码" + path);
                homeCarDialog.setVin(path);
            } else {
                String path = data.getStringExtra("path");
                Luban.with(this)
                        .load(path)
                        .ignoreBy(100)
                        .setTargetDir(X3FileUtils.getStoragePath(X3CreateServiceActivity.this, X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH))
                        .filter(filePath -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                if (mPresenter != null) {
                                    showTips();
                                    mPresenter.recognizeVin(file);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        }).launch();
            }
        }
    }

    /**
     * Picks licence recognition or plate recognition from the flag taken from the camera result.
     * The answers arrive in onGetDriLicNum or getCarNum.
     */
    private void requestPicData(final File file) {
        if (mPresenter != null) {
            if (isDrivingLicense) {
                mPresenter.recognizeDriLic(file);
            } else {
                mPresenter.recognizeCarNum(file);
            }
        }
    }

    private void showTips() {
        if (shareDialog == null) {
            shareDialog = new X3TipsDialog(this, getString(R.string.x3_maintain_vin_analysising));
        }
        shareDialog.show();
    }


    private void hideTip() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * A recognised plate fills the field and is validated directly, without saving it to the
     * recent list. An empty result only shows a toast.
     */
    @Override
    public void getCarNum(String carNum) {
        hideLoading();
        if (X3StringUtils.isEmpty(carNum)) {
            X3ToastUtils.showMessage(getString(R.string.x3_no_recognize_car_number));
        } else {
            this.carNum = carNum;
            et_car_num.setText(carNum);
            if (mPresenter != null) {
                mPresenter.validateCarInfo(carNum);
            }
        }
    }

    /**
     * The licence is kept, and its plate is validated. getCarInfo and later getReceiveBase then
     * apply its fields.
     */
    @Override
    public void onGetDriLicNum(CarDriLicBean carDriLicBean) {
        hideLoading();
        if (carDriLicBean == null) return;
        if (X3StringUtils.isEmpty(carDriLicBean.carNum)) {
            X3ToastUtils.showMessage(getString(R.string.x3_car_dri_error_tips));
        } else {
            this.carNum = carDriLicBean.carNum;
            this.carDriLicBean = carDriLicBean;
            et_car_num.setText(carNum);
            if (mPresenter != null) {
                mPresenter.validateCarInfo(carNum);
            }
        }
    }

    /**
     * Hides both the loading view and the VIN tip before passing the VIN to the dialog.
     */
    @Override
    public void getVin(String vin) {
        hideLoading();
        hideTip();
        if (homeCarDialog == null) return;
        homeCarDialog.setVin(vin);
    }

    /**
     * Only the VIN analysis tip is closed here.
     */
    @Override
    public void getVinFail(String errorCode) {
        hideTip();
    }

    /**
     * A null result shows a toast but is still passed to the dialog, so the dialog gets an answer
     * in both cases.
     */
    @Override
    public void uploadCarPicSuccess(CarPicAndColorBean carPicAndColorBean) {
        if (carPicAndColorBean == null) {
            X3ToastUtils.showMessage(getString(R.string.x3_car_cut_fail));
            if (homeCarDialog != null) {
                homeCarDialog.uploadCarCutSuccess(null);
            }
        } else {
            if (homeCarDialog != null) {
                homeCarDialog.uploadCarCutSuccess(carPicAndColorBean);
            }
        }
    }

    /**
     * Runs on the main thread and reacts only to events of type "CarCut". With an open dialog it
     * shows the cut-out preview and uploads it; the result arrives in uploadCarPicSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteFriends deleteFriends) {
        if ("CarCut".equals(deleteFriends.getType())) {
            Log.e("SSSS", "首页创建梭路图");
            String path = deleteFriends.getImgPath();
            long carId = deleteFriends.getCarId();
            String carNum = deleteFriends.getCarNum();
            if (homeCarDialog != null) {
                X3ToastUtils.showMessage(getString(R.string.x3_upload_car_cut_notice));
                homeCarDialog.changeLastCarCut(path + "");
                if (mPresenter != null) {
                    //上传车辆切图
                    mPresenter.uploadCarPic(carId, path, carNum);
                }
            }
        }
    }

    @Override
    public boolean isTransparent() {
        return true;
    }
}
