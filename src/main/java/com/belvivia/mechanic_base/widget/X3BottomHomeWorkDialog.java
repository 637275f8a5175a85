/*
 * Lets the user enter or pick a licence plate to take in a car for a work order, shown as a bottom
 * sheet. On show it clears the input, focuses the field after 200 ms and loads camera-captured
 * plates, falling back to recent plates stored locally under the user's mobile. Typing strips
 * spaces, upper-cases letters and runs a server keyword search from two characters on. The create
 * button saves the plate into the recent list and hands it to the host through IOnClick. The host
 * then passes the validation result to setCarInfo, which opens an existing order, forwards to
 * iOnClickBtn or shows a pick-up list.
 */
package com.belvivia.mechanic_base.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.adapter.main.X3LicenseNumberAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.live.LiveSelectCarBean;
import com.belvivia.mechanic_base.bean.main.CarMemberBean;
import com.belvivia.mechanic_base.bean.main.CarModelSelectBean;
import com.belvivia.mechanic_base.bean.main.CarPoolBean;
import com.belvivia.mechanic_base.bean.main.CarPoolMainBean;
import com.belvivia.mechanic_base.bean.main.ValidCarBean;
import com.belvivia.mechanic_base.gen.DaoSessionUtils;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.SpaceFilter;
import com.belvivia.mechanic_base.utils.X3KeyboardUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 接工单输入车牌号
 */
public class X3BottomHomeWorkDialog extends X3BaseBottomSheetDialog implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, X3LicenseNumberAdapter.ItemOnclick, X3SelectCarPopuWindow.OnAdapterItemClick {

    private Button btn_creat;
    private TextView tv_clear, tv_cancel;
    private TextView tv_check;
    private RelativeLayout rl_content;
    private ImageView iv_check, iv_take;
    /**
     * Set only in setCarInfo: 0 when there is no open receive order, 1 when the car is not known
     * but has one, and 2 when the car is known and has one.
     */
    private int status = 0;
    private RelativeLayout rl_header;
    private View v_bg;
    IOnClick iOnClick;
    private RelativeLayout rl_car;
    private int carId;
    private EditText et_car_num;
    private Drawable noPayDrawable;
    private LinearLayout ll_recent;
    private RelativeLayout sl_view;

    /**
     * Created only on the mainland path in initView, so it is null elsewhere; every use is guarded
     * by the same region check or a null check.
     */
    private PopupWindow keyPop;
    private X3KeyboardUtil keyboardUtil;
    private Handler mHandler = new Handler();
    private X3LicenseNumberAdapter licenseNumberAdapter;
    private RecyclerView rlv_number;
    private TextView tv_recent;
    private ValidCarBean numBean;
    private String money_code, km;
    private X3SelectCarPopuWindow carPopuWindow;
    /**
     * Id of an open receive order, with 0 meaning none. show and dismiss both reset it, so
     * setReceiveId only sticks when called after show.
     */
    private long receiveBaseId;
    private int carOwnid;
    private String mobile;
    /**
     * Latest server list, from either the camera request or a keyword search. The create button
     * looks up a brand image in it for a typed plate.
     */
    private List<LiveSelectCarBean> dataList;
    private TextView tv_search;
    /**
     * Set when a plate comes from a list (carousel item or car pool) rather than typing. While it
     * is non-null, afterTextChanged runs no search; setCarInfo clears it.
     */
    private CarPoolBean selectCarPoolBean;
    private TextView tv_notice;
    /**
     * Posted 200 ms after show and removed in dismiss, so focus is never requested on a dialog
     * that has already closed.
     */
    private Runnable runnable = () -> showWorkInput();
    private RelativeLayout rl_load;


    /**
     * Matches any text holding at least one lowercase ASCII letter, e.g. "ab12" matches and "AB12"
     * does not. afterTextChanged uses it to decide when to rewrite the field in upper case.
     */
    private Pattern pattern = Pattern.compile(".*[a-z]+.*");


    public X3BottomHomeWorkDialog(Context context) {
        super(context);
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    /**
     * Binds the views and wires every click to onClick and the field's edits to this watcher.
     * SpaceFilter is applied as the field's input filter.
     */
    @Override
    protected void initView() {
        tv_clear = getView(R.id.tv_clear);
        iv_take = getView(R.id.iv_take);
        et_car_num = getView(R.id.et_car_num);
        rl_load = getView(R.id.rl_load);
        tv_notice = getView(R.id.tv_notice);
        btn_creat = getView(R.id.btn_creat);
        tv_cancel = getView(R.id.tv_cancel);
        iv_check = getView(R.id.iv_check);
        rl_header = getView(R.id.rl_header);
        v_bg = getView(R.id.v_bg);
        rl_content = getView(R.id.rl_content);
        tv_check = getView(R.id.tv_check);
        rl_car = getView(R.id.rl_car);
        sl_view = getView(R.id.sl_view);
        rlv_number = getView(R.id.rlv_number);
        tv_recent = getView(R.id.tv_recent);
        tv_search = getView(R.id.tv_search);
        ll_recent = getView(R.id.ll_recent);
        tv_search.setOnClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        rlv_number.setLayoutManager(layoutManager);
        licenseNumberAdapter = new X3LicenseNumberAdapter(mContext);
        rlv_number.setAdapter(licenseNumberAdapter);
        licenseNumberAdapter.setOnitemClick(this);
        // Read once here. It keys the local recent-plate record as mobile + "车牌号", which both
        // initData and the create button depend on.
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
        et_car_num.setFilters(new InputFilter[]{new SpaceFilter()});
        noPayDrawable = ContextCompat.getDrawable(mContext, R.mipmap.x3_car_num_not_paid);
        // A drawable has no size until its bounds are set, so they are fixed to its minimum width
        // and height.
        noPayDrawable.setBounds(0, 0, noPayDrawable.getMinimumWidth(), noPayDrawable.getMinimumHeight());
        et_car_num.setOnEditorActionListener(this);
        // The custom plate keyboard exists only for mainland China; other regions use the system
        // keyboard in showWorkInput.
        if (AppConfig.isChinaMainland()) {
            initKeyView();
        }
    }

    /**
     * Fallback list of recent plates for this user, used when the camera request returns nothing.
     * When there is no record or it is empty, only the title is hidden; the list container keeps
     * its earlier visibility.
     */
    public void initData() {
        CarMemberBean recentCarNum = DaoSessionUtils.getInstance().searchCarMemberBean(mobile + "车牌号");
        if (recentCarNum == null) {
            tv_recent.setVisibility(View.GONE);
        } else {
            List<LiveSelectCarBean> list = recentCarNum.getList();
            if (X3StringUtils.isListEmpty(list)) {
                tv_recent.setVisibility(View.GONE);
            } else {
                tv_recent.setText(mContext.getString(R.string.recent_search));
                ll_recent.setVisibility(View.VISIBLE);
                tv_search.setVisibility(View.VISIBLE);
                tv_recent.setVisibility(View.VISIBLE);
                rlv_number.setVisibility(View.VISIBLE);
                licenseNumberAdapter.setData(list);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_home_work_bottom_dialog;
    }


    /**
     * Stops the field from raising the system keyboard (API 21+) and wraps the keyboard layout in
     * a focusable popup that closes on an outside touch. The dismiss listener then hides the
     * keyboard through X3KeyboardUtil. The cast requires the dialog to be built with an Activity
     * context.
     */
    private void initKeyView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            et_car_num.setShowSoftInputOnFocus(false);
        }
        View keyView = View.inflate(mContext, R.layout.x3_keyboard_pop, null);
        KeyboardView kv_keyboard = keyView.findViewById(R.id.keyboard_view);
        keyPop = new PopupWindow(keyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        keyPop.setFocusable(true);
        keyPop.setBackgroundDrawable(null);
        keyPop.setOutsideTouchable(true);
        keyboardUtil = new X3KeyboardUtil((Activity) mContext, kv_keyboard, et_car_num);
        keyboardUtil.hideSoftInputMethod();
        keyPop.setOnDismissListener(() -> {
            if (keyboardUtil != null) {
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.hideKeyboard();
            }
        });
    }

    @Override
    public void show() {
        // Order matters. clearData empties the field, and the watcher's empty branch disables
        // create without searching. The delayed runnable then focuses input, and the camera
        // request fills the list.
        super.show();
        clearData();
        receiveBaseId = 0;
        if (mHandler != null) {
            mHandler.postDelayed(runnable, 200);
        }
        requestCameraList();
    }

    /**
     * 大陆显示键盘
     */
    public void showWorkInput() {
        // On the mainland, performClick goes through the et_car_num branch of onClick, which opens
        // the popup keyboard. Elsewhere the field is made focusable and the system keyboard is
        // shown.
        if (AppConfig.isChinaMainland()) {
            et_car_num.performClick();
        } else {
            et_car_num.setFocusable(true);
            et_car_num.setFocusableInTouchMode(true);
            et_car_num.requestFocus();
            X3Utils.showInput(et_car_num, mContext);
        }
    }

    private void clearData() {
        // setText re-enters afterTextChanged, whose empty branch applies the same resets.
        et_car_num.setText("");
        rl_content.setVisibility(View.GONE);
        btn_creat.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_alone_point_bg));
        btn_creat.setEnabled(false);
        tv_clear.setVisibility(View.GONE);
    }

    private void requestCameraList() {
        Log.e("SSSS", "请求摄像头捕获");
        // mContext must implement X3IBaseView; bindToLife ties the request to that view's
        // lifecycle. Errors are ignored, leaving whatever list is already shown.
        NetWorkHttp.getApi().listTyreDetectionCarNum().compose(RxSchedulersHelper.defaultComposeRequest()).compose(((X3IBaseView) mContext).bindToLife()).subscribe(new HttpCallBack<List<LiveSelectCarBean>>() {
            @Override
            protected void showError(String message) {

            }

            @Override
            protected void onDone(List<LiveSelectCarBean> o) {
                // No camera plates: the local recent list is shown instead.
                if (X3StringUtils.isListEmpty(o)) {
                    initData();
                    return;
                }
                // Camera results switch the title to the camera caption and hide the search link,
                // unlike keyword results, which show it.
                tv_recent.setText(mContext.getString(R.string.x3_camera_car_num));
                dataList = o;
                if (licenseNumberAdapter == null) {
                    return;
                }
                ll_recent.setVisibility(View.VISIBLE);
                licenseNumberAdapter.setData(dataList);
                rlv_number.setVisibility(View.VISIBLE);
                tv_recent.setVisibility(View.VISIBLE);
                tv_search.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_check) {
            // Guard against repeated taps: the branch continues only when X3Utils.isFastClick
            // returns true.
            if (!X3Utils.isFastClick()) {
                return;
            }
            Router.openServiceInfo(receiveBaseId, 0, false, false);
            dismiss();
        } else if (id == R.id.iv_take) {
            // Clears the field before the host starts the camera, so a recognised plate arrives
            // into an empty input.
            clearData();
            if (iOnClick != null) {
                iOnClick.iOnClikCamera();
            }

        } else if (id == R.id.btn_creat) {
            if (!X3Utils.isFastClick()) {
                return;
            }
            // Recording the plate and notifying the host both happen only when a host listener is
            // set.
            if (iOnClick != null) {
                if (numBean == null) {
                    numBean = new ValidCarBean();
                }
                // A typed plate has no selection, so one is built from the field text. Its brand
                // image comes from dataList by comparing each num with the <em> highlight tags
                // stripped, e.g. "<em>AB</em>123" compares as "AB123". The last match wins.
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
                CarMemberBean recentCarNum = DaoSessionUtils.getInstance().searchCarMemberBean(mobile + "车牌号");
                if (recentCarNum != null) {
                    List<LiveSelectCarBean> list = recentCarNum.getList();
                    if (X3StringUtils.isListEmpty(list)) {
                        list = new ArrayList<>();
                    }
                    // Duplicate check is exact equality between the stored num and the label, with
                    // no tag stripping.
                    boolean isContain = false;
                    for (LiveSelectCarBean pmCarNum : list) {
                        if (pmCarNum.num.equals(selectCarPoolBean.label)) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        // Recent list is kept newest first. With six entries [P1..P6], reversing
                        // gives [P6..P1], remove(0) drops the oldest P6, adding N gives
                        // [P5..P1,N], and reversing again gives [N,P1..P5]. The length stays
                        // unchanged.
                        if (list.size() >= 6) {
                            Collections.reverse(list);
                            list.remove(0);
                            LiveSelectCarBean bean = new LiveSelectCarBean();
                            bean.carBrandImgUrl = selectCarPoolBean.kwParam.carBrandImgUrl;
                            bean.num = selectCarPoolBean.label;
                            recentCarNum.setCarName(mobile + "车牌号");
                            list.add(bean);
                            Collections.reverse(list);
                            recentCarNum.setList(list);
                            DaoSessionUtils.getInstance().updateCarMemberBean(recentCarNum);
                        } else {
                            // With fewer than six entries the new plate just goes to the front,
                            // e.g. [P1,P2] becomes [N,P1,P2].
                            LiveSelectCarBean bean = new LiveSelectCarBean();
                            bean.carBrandImgUrl = selectCarPoolBean.kwParam.carBrandImgUrl;
                            bean.num = selectCarPoolBean.label;
                            recentCarNum.setCarName(mobile + "车牌号");
                            Collections.reverse(list);
                            list.add(bean);
                            Collections.reverse(list);
                            recentCarNum.setList(list);
                            DaoSessionUtils.getInstance().insertCarMemberBean(recentCarNum);
                        }

                    } else {
                        // Plate already stored: every stored entry with an empty image gets the
                        // current selection's image, and the record is saved after each such
                        // change.
                        if (!X3StringUtils.isListEmpty(dataList)) {
                            for (int i = 0; i < list.size(); i++) {
                                if (X3StringUtils.isEmpty(list.get(i).carBrandImgUrl)) {
                                    list.get(i).carBrandImgUrl = selectCarPoolBean.kwParam.carBrandImgUrl;
                                    recentCarNum.setList(list);
                                    recentCarNum.setCarName(mobile + "车牌号");
                                    DaoSessionUtils.getInstance().updateCarMemberBean(recentCarNum);
                                }
                            }
                        }
                    }
                } else {
                    // First plate for this user: a new record is created with a single entry.
                    CarMemberBean recentNum = new CarMemberBean();
                    List<LiveSelectCarBean> list = new ArrayList<>();
                    LiveSelectCarBean numBean = new LiveSelectCarBean();
                    numBean.carBrandImgUrl = selectCarPoolBean.kwParam.carBrandImgUrl;
                    numBean.num = selectCarPoolBean.label;
                    list.add(numBean);
                    recentNum.setList(list);
                    recentNum.setCarName(mobile + "车牌号");
                    DaoSessionUtils.getInstance().insertCarMemberBean(recentNum);
                }
                if (iOnClick != null) {
                    // Passes the field text to the host for lookup.
                    iOnClick.iOnSearchNum(et_car_num.getText().toString());
                }
            }
        } else if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.rl_header) {
            if (iOnClick != null) {
                iOnClick.iOnClickHeader(carOwnid);
            }
        } else if (id == R.id.rl_car) {
            if (iOnClick != null) {
                iOnClick.iOnClickCar(carId);
            }
        } else if (id == R.id.tv_clear) {
            clearData();
        } else if (id == R.id.iv_check) {
            // Popup shown anchored to the check icon, with the dimming background made visible.
            if (carPopuWindow != null) {
                carPopuWindow.showPopu(iv_check);
                v_bg.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.et_car_num) {
            // Toggles the popup keyboard. changeKeyboard receives true when the field already
            // holds text and false when it is empty, and the keyboard is then shown at the bottom
            // of sl_view.
            if (AppConfig.isChinaMainland()) {
                if (!keyPop.isShowing()) {
                    String carNum = et_car_num.getText().toString();
                    if (!X3StringUtils.isEmpty(carNum) && carNum.length() >= 1) {
                        keyboardUtil.changeKeyboard(true);
                    } else {
                        keyboardUtil.changeKeyboard(false);
                    }
                    keyPop.showAtLocation(sl_view, Gravity.BOTTOM, 0, 0);
                    keyboardUtil.showKeyboard();
                } else {
                    keyPop.dismiss();
                }
            }

        } else if (id == R.id.tv_search) {
            // Car pool dialog is shown at once and filled when the request returns. Picking an
            // item stores it as the selection, so no keyword search runs, then fills the field and
            // triggers create.
            X3CarPoolDailog carPoolDailog = new X3CarPoolDailog(mContext);
            carPoolDailog.show();
            carPoolDailog.setOnItemClick(carPoolBean -> {
                carPoolDailog.dismiss();
                selectCarPoolBean = carPoolBean;
                et_car_num.setText(carPoolBean.label);
                et_car_num.setSelection(carPoolBean.label.length());
                btn_creat.performClick();
            });
            NetWorkHttp.getApi().listStoreAllCarNum()
                    .compose(((X3IBaseView) mContext).bindToLife())
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .subscribe(new HttpCallBack<CarPoolMainBean>() {
                        @Override
                        protected void showError(String message) {

                        }

                        @Override
                        protected void onDone(CarPoolMainBean carPoolMainBean) {
                            // Null response: toast, then show the dialog with an empty list.
                            if (carPoolMainBean == null) {
                                X3ToastUtils.showMessage(mContext.getString(R.string.x3_home_no_select));
                                List<CarModelSelectBean> checkIndex = new ArrayList<>();
                                carPoolDailog.changeData(mContext.getString(R.string.car_pool), new ArrayList<>(), checkIndex);
                                return;
                            }
                            // Empty list: toast, and the dialog still receives that empty list.
                            if (X3StringUtils.isListEmpty(carPoolMainBean.list)) {
                                X3ToastUtils.showMessage(mContext.getString(R.string.x3_home_no_select));
                                List<CarModelSelectBean> checkIndex = new ArrayList<>();
                                carPoolDailog.changeData(mContext.getString(R.string.car_pool), carPoolMainBean.list, checkIndex);
                                return;
                            }
                            if (carPoolDailog != null) {
                                List<CarModelSelectBean> checkIndex = new ArrayList<>();
                                carPoolDailog.changeData(mContext.getString(R.string.car_pool), carPoolMainBean.list, checkIndex);
                            }
                        }

                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }
                    });
        }
    }

    public void setiOnClick(IOnClick iOnClick) {
        this.iOnClick = iOnClick;
    }

    /**
     * Host callbacks: plate lookup, create with a status, the camera, and opening the car or the
     * owner.
     */
    public interface IOnClick {
        void iOnClickBtn(int status, String carNum, long receiveId);

        void iOnSearchNum(String carNum);

        void iOnClickCar(long id);

        void iOnClickHeader(long carOwnId);

        void iOnClikCamera();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 实现文本改变的之后的操作
     *
     * @param s      改变后的文本
     * @param start  文本开始的位置
     * @param before 被改变的文本长度
     * @param count  新增字符的个数
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Removes spaces by splitting on them and joining the pieces, e.g. "AB 12" becomes "AB12".
        // setText re-enters the watcher, and the second pass finds no space, so it stops. Text
        // made only of spaces is left as is.
        if (s == null) return;
        //输入空格隐藏，并去掉空格搜索
        if (s.toString().contains(" ")) {
            String[] str = s.toString().split(" ");
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < str.length; i++) {
                buffer.append(str[i]);
            }
            if (!X3StringUtils.isEmpty(buffer.toString())) {
                et_car_num.setText(buffer.toString());
                et_car_num.setSelection(buffer.length());
            }
        }


    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) return;
        // Spaces are removed before any decision, so text of only spaces counts as empty and
        // disables create.
        String num = s.toString().replaceAll(" ", "");
        if (X3StringUtils.isEmpty(num)) {
            rl_content.setVisibility(View.GONE);
            btn_creat.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_alone_point_bg));
            btn_creat.setEnabled(false);
            tv_clear.setVisibility(View.GONE);
            return;
        } else {
            tv_clear.setVisibility(View.VISIBLE);
            tv_notice.setText("");
            btn_creat.setBackground(ContextCompat.getDrawable(mContext, R.drawable.x3_alone_dialog_affirm));
            btn_creat.setEnabled(true);
        }
        String un = num.toUpperCase();
        // Any lowercase letter rewrites the field in upper case, e.g. "ab12" becomes "AB12". That
        // setText re-enters this watcher with the upper-case text.
        if (pattern.matcher(num).matches()) {
            et_car_num.setText(un);
            et_car_num.setSelection(un.length());
        }
        // Plate picked from a list: no search until setCarInfo clears the selection.
        if (selectCarPoolBean != null) return;
        // Two or more characters trigger a keyword search; one character reloads the camera list.
        if (num.length() >= 2) {
            if (X3StringUtils.isEmpty(num)) {
                searchCarMember(new HashMap<>());
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("keyword", num);
                searchCarMember(map);
            }
        } else {
            requestCameraList();
        }

    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String s = et_car_num.getText().toString();
        }
        // Returns true for every action, so the editor consumes it.
        return true;
    }

    @Override
    public void onAdapterClick(String s) {
        // Empty strings are ignored. setText runs the watcher, which searches on the new text
        // unless a selection is set.
        if (X3StringUtils.isEmpty(s)) return;
        et_car_num.setText(s);
        et_car_num.setSelection(s.length());
    }

    public void setReceiveId(int receiveId) {
        // Widened from int to long. show resets the value, so this must come after show to take
        // effect.
        this.receiveBaseId = receiveId;
    }

    @Override
    public void onItemClick(String carNum, String imgUrl) {
        // Selection is set before setText so afterTextChanged skips the search, then create
        // records and submits the plate.
        selectCarPoolBean = new CarPoolBean();
        selectCarPoolBean.label = carNum;
        selectCarPoolBean.kwParam = new CarPoolBean.KwParamBean();
        selectCarPoolBean.kwParam.carBrandImgUrl = imgUrl;
        et_car_num.setText(carNum);
        et_car_num.setSelection(carNum.length());
        btn_creat.performClick();
    }

    public void setCarNum(String input) {
        et_car_num.setText(input);
        et_car_num.setSelection(input.length());
        // Shows the loading view, which setCarInfo hides when the result arrives.
        rl_load.setVisibility(View.VISIBLE);
    }

    @SuppressLint("StringFormatInvalid")
    public void setCarInfo(ValidCarBean cardata) {
        // Clears the selection first so typing searches again, and hides loading even when cardata
        // is null.
        selectCarPoolBean = null;
        rl_load.setVisibility(View.GONE);
        if (cardata == null) return;
        carId = carId;
        if (!cardata.isExist()) {
            // A non-zero receive id means an open order. If the tap guard passes, that order opens
            // and the dialog closes; otherwise control falls through to the host.
            receiveBaseId = cardata.getReceiveBaseId();
            status = receiveBaseId == 0 ? 0 : 1;
            if (receiveBaseId != 0) {
                if (X3Utils.isFastClick()) {
                    Router.openServiceInfo(receiveBaseId, carId, false, false);
                    dismiss();
                    return;
                }
            }
            // No null check on iOnClick here, so the host must have set it before a result
            // arrives.
            iOnClick.iOnClickBtn(status, et_car_num.getText().toString(), receiveBaseId);
        } else {
            receiveBaseId = cardata.getReceiveBaseId();
            // Known car with an open order gets status 2 instead of 1.
            status = receiveBaseId == 0 ? 0 : 2;
            if (receiveBaseId != 0) {
                if (X3Utils.isFastClick()) {
                    Router.openServiceInfo(receiveBaseId, carId, false, false);
                    dismiss();
                    return;
                }
            }
            // Known car without navigation: a pick-up list shows cardata with the trimmed plate.
            // Its callbacks route to Router or to this dialog's host.
            X3PickUpListDialog carNumDialog = new X3PickUpListDialog(mContext);
            carNumDialog.show();
            carNumDialog.changeData(cardata, et_car_num.getText().toString().trim());
            carNumDialog.setIonClickCreate(new X3PickUpListDialog.IonClickCreate() {
                @Override
                public void ionclickcheck(long receiveId) {
                    if (!X3Utils.isFastClick()) {
                        return;
                    }
                    Router.openServiceInfo(receiveId, 0, false, false);
                }

                @Override
                public void ionClickCreate(int status, String input, long carOwnId) {
                    // Sends this field's text rather than the input argument, and passes carOwnId
                    // in the receive id position.
                    iOnClick.iOnClickBtn(status, et_car_num.getText().toString(), carOwnId);
                }

                @Override
                public void iOnClickHeader(long id) {
                    if (iOnClick != null) {
                        iOnClick.iOnClickHeader(id);
                    }
                }

                @Override
                public void iOnClickCar(long id) {
                    if (iOnClick != null) {
                        iOnClick.iOnClickCar(id);
                    }
                }
            });

        }

    }

    @Override
    public void dismiss() {
        // Resets the receive id, closes the keyboard popup and cancels a pending focus post before
        // the dialog closes.
        receiveBaseId = 0;
        if (keyPop != null && keyPop.isShowing()) {
            keyPop.dismiss();
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
        super.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics page start here is paired with the page end in onStop under the same page
        // name.
        MobclickAgent.onPageStart("接车单车牌号弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("接车单车牌号弹窗");
    }

    /**
     * Keyword results replace dataList and the list, hide the title and show the search link. An
     * empty result or an error leaves the previous list shown.
     */
    private void searchCarMember(HashMap<String, Object> map) {
        NetWorkHttp.getApi().listStoreCarNumReceive(map)
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<List<LiveSelectCarBean>>() {
                    @Override
                    protected void showError(String message) {
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(List<LiveSelectCarBean> o) {
                        if (X3StringUtils.isListEmpty(o)) {
                            return;
                        }
                        dataList = o;
                        if (licenseNumberAdapter == null) {
                            return;
                        }
                        ll_recent.setVisibility(View.VISIBLE);
                        licenseNumberAdapter.setData(dataList);
                        rlv_number.setVisibility(View.VISIBLE);
                        tv_recent.setVisibility(View.GONE);
                        tv_search.setVisibility(View.VISIBLE);
                    }
                });
    }
}
