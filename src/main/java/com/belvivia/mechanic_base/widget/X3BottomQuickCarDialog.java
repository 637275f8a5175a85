/*
 * A bottom sheet where the user enters or picks a licence plate and confirms it to start a quick
 * service order. Each edit goes through the text watcher: spaces are removed and lowercase letters
 * are uppercased; an entry of two or more characters runs a payment-status check (searchNum) and a
 * store plate search, and shorter entries show the locally saved recent plates. Confirming needs a
 * serviceBaseSn from changeMainQuickBean. It records the plate in the recent list, keeps the
 * newest first and overwrites the oldest past six, then sends the save request and navigates on
 * success. In the mainland configuration, a keyboard in a popup takes the place of the system
 * keyboard.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.belvivia.mechanic_base.bean.main.VlideCarNumBean;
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

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The dialog is its own listener for clicks, text changes, the editor action, recent-plate taps,
 * the confirm button and popup item picks, so every path ends in the methods below.
 */
public class X3BottomQuickCarDialog extends X3BaseBottomSheetDialog implements TextWatcher,
        View.OnClickListener, TextView.OnEditorActionListener, X3LicenseNumberAdapter.ItemOnclick, X3MemberButtonView.IOnClickAffirm, X3SelectCarPopuWindow.OnAdapterItemClick {

    private RelativeLayout sl_view;
    private ImageView iv_take;
    private EditText et_car_num;
    private TextView tv_notice;
    /**
     * Built only in the mainland configuration, so keyPop and keyboardUtil stay null elsewhere;
     * onClick touches them only inside the same configuration check.
     */
    private PopupWindow keyPop; // 自定义键盘,其实是把自定义键盘的父布局显示到一个popupWindow中
    private X3KeyboardUtil keyboardUtil; // 键盘工具类
    private X3MemberButtonView btn_creat;
    private TextView tv_cancel;
    private RecyclerView rlv_number;
    private TextView tv_recent;
    private TextView tv_search;
    private X3LicenseNumberAdapter licenseNumberAdapter;
    private LinearLayout ll_recent;
    /**
     * show() posts runnable with a 200 ms delay so the field is focused after the sheet is up;
     * dismiss() removes it so focus is never requested on a closed dialog.
     */
    private Handler mHandler = new Handler();
    private Runnable runnable = () -> showWorkInput();
    /**
     * Read once in initView; the mobile number plus a fixed suffix is the key for this user's
     * recent-plate record in the local database.
     */
    private String mobile;
    /**
     * Must be non-empty for iOnClickAffirm to send anything; it is set only through
     * changeMainQuickBean.
     */
    private String serviceBaseSn;
    /**
     * Holds the plate and brand image chosen from the pool dialog or popup, or a bean built at
     * confirm time. It is cleared when the save request succeeds or fails.
     */
    private CarPoolBean selectCarPoolBean;
    /**
     * The last non-empty search result; iOnClickAffirm uses it to find a brand image for a typed
     * plate.
     */
    private List<LiveSelectCarBean> dataList;
    /**
     * 0 means no existing receive record; searchNum sets it and the confirm request sends it as
     * receiveBaseId only when it is above 0.
     */
    private long receiveId;

    public X3BottomQuickCarDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_quick_car_item;
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    protected void initView() {
        iv_take = getView(R.id.iv_take);
        et_car_num = getView(R.id.et_car_num);
        tv_notice = getView(R.id.tv_notice);
        btn_creat = getView(R.id.btn_creat);
        tv_cancel = getView(R.id.tv_cancel);
        sl_view = getView(R.id.sl_view);
        rlv_number = getView(R.id.rlv_number);
        tv_recent = getView(R.id.tv_recent);
        tv_search = getView(R.id.tv_search);
        ll_recent = getView(R.id.ll_recent);
        tv_search.setOnClickListener(this);
        // Recent or matching plates are laid out two per row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        rlv_number.setLayoutManager(manager);
        licenseNumberAdapter = new X3LicenseNumberAdapter(mContext);
        rlv_number.setAdapter(licenseNumberAdapter);
        licenseNumberAdapter.setOnitemClick(this);
        // Defaults to an empty string, so without a stored mobile the recent-plate key is just the
        // suffix.
        mobile = (String) SpHelper.getData("mobile", "");
        iv_take.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        et_car_num.addTextChangedListener(this);
        et_car_num.setOnClickListener(this);
        btn_creat.setiOnClickAffirm(this);
        et_car_num.setFilters(new InputFilter[]{new SpaceFilter()});
        et_car_num.setOnEditorActionListener(this);
        // Only this configuration gets the popup keyboard; elsewhere showWorkInput opens the
        // system input instead.
        if (AppConfig.isChinaMainland()) {
            initKeyView();
        }
    }

    /**
     * Empty input is ignored. setText also fires the text watcher, which for two or more
     * characters runs searchNum again besides the direct call here.
     */
    public void setCarNum(String com) {
        if (X3StringUtils.isEmpty(com)) {
            return;
        }
        et_car_num.setText(com);
        et_car_num.setSelection(com.length());
        searchNum(com);
    }

    /**
     * Stores the service number that the confirm step requires; call it before the user confirms.
     */
    public void changeMainQuickBean(String serviceBaseSn) {
        this.serviceBaseSn = serviceBaseSn;
    }

    /**
     * Wraps the keyboard layout in a focusable popup that closes on an outside touch and hides
     * both keyboards when it closes. The context is cast to Activity, so the dialog must be
     * created with one.
     */
    private void initKeyView() {
        View inflate = View.inflate(mContext, R.layout.x3_keyboard_pop, null);
        KeyboardView keyboard_view = inflate.findViewById(R.id.keyboard_view);
        keyPop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        keyPop.setFocusable(true);
        keyPop.setBackgroundDrawable(null);
        keyPop.setOutsideTouchable(true);//点击外部,消失
        keyboardUtil = new X3KeyboardUtil((Activity) mContext, keyboard_view, et_car_num);
        keyboardUtil.hideSoftInputMethod();//隐藏系统键盘
        keyPop.setOnDismissListener(() -> {
            if (keyboardUtil != null) {
                keyboardUtil.hideSoftInputMethod();//隐藏系统键盘
                keyboardUtil.hideKeyboard();//这里是隐藏自定义键盘
            }
        });
    }

    /**
     * Cancels a pending delayed focus before closing.
     */
    @Override
    public void dismiss() {
        if (mHandler != null)
            mHandler.removeCallbacks(runnable);
        super.dismiss();
    }

    /**
     * Clearing the text fires afterTextChanged with an empty value, which disables the confirm
     * button; the stale notice is hidden before focus is requested 200 ms later.
     */
    @Override
    public void show() {
        super.show();
        et_car_num.setText("");
        tv_notice.setVisibility(View.GONE);
        if (mHandler != null)
            mHandler.postDelayed(runnable, 200);
    }

    /**
     * In the mainland configuration performClick goes through onClick's et_car_num branch and
     * opens the popup keyboard; otherwise the system soft input is shown.
     */
    public void showWorkInput() {
        et_car_num.setFocusable(true);
        et_car_num.setFocusableInTouchMode(true);
        et_car_num.requestFocus();
        if (AppConfig.isChinaMainland()) {
            et_car_num.performClick();
        } else {
            X3Utils.showInput(et_car_num, mContext);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_take) {
            if (iOnClick != null) {
                iOnClick.iOnClikCamera();
            }
        } else if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.et_car_num) {
            if (AppConfig.isChinaMainland()) {
                // A tap on the field toggles the popup: if it is open, the tap closes it.
                if (keyPop.isShowing()) {
                    keyPop.dismiss();
                } else {
                    String s = et_car_num.getText().toString();
                    // The keyboard mode passed to changeKeyboard depends only on whether the field
                    // is empty.
                    if (X3StringUtils.isEmpty(s) || s.length() < 1) {
                        keyboardUtil.changeKeyboard(false);
                    } else {
                        keyboardUtil.changeKeyboard(true);
                    }
                    // Anchored at the bottom of the root layout, full width.
                    keyPop.showAtLocation(sl_view, Gravity.BOTTOM, 0, 0);
                    keyboardUtil.showKeyboard();
                }
            }
        } else if (id == R.id.tv_search) {
            // The pool dialog opens at once and is filled when the request returns. Picking an
            // item stores the bean before the confirm button is clicked, so iOnClickAffirm, which
            // builds a bean only when none is set, keeps the picked brand image.
            X3CarPoolDailog carPoolDailog = new X3CarPoolDailog(mContext);
            carPoolDailog.show();
            carPoolDailog.setOnItemClick(carPoolBean -> {
                carPoolDailog.dismiss();
                selectCarPoolBean = carPoolBean;
                // This setText also runs the text watcher, so the picked plate is checked and
                // searched as well.
                et_car_num.setText(carPoolBean.label);
                et_car_num.setSelection(carPoolBean.label.length());
                btn_creat.performClick();
            });
            NetWorkHttp.getApi().listStoreAllCarNum()
                    .compose(((X3IBaseView) mContext).bindToLife())
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .subscribe(new HttpCallBack<CarPoolMainBean>() {
                        @Override
                        protected void onDone(CarPoolMainBean o) {
                            // A null or empty store list only shows a toast; the pool dialog stays
                            // open with no rows.
                            if (o == null) {
                                X3ToastUtils.showMessage(mContext.getString(R.string.x3_home_no_select));
                                return;
                            }
                            if (X3StringUtils.isListEmpty(o.list)) {
                                X3ToastUtils.showMessage(mContext.getString(R.string.x3_home_no_select));
                                return;
                            }
                            if (carPoolDailog != null) {
                                ArrayList<CarModelSelectBean> objects = new ArrayList<>();
                                // The third argument is always an empty model list here.
                                carPoolDailog.changeData(mContext.getString(R.string.car_pool), o.list, objects);
                            }
                        }

                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }

                        @Override
                        protected void showError(String code) {

                        }
                    });
        }
    }

    /**
     * Sends the save request. Success resets the button, clears the selection and posts the
     * refresh event before any check. The dialog closes and opens the quick order page only when
     * both receiveBaseId and workBaseId are present; a failure only resets the button and clears
     * the selection.
     */
    private void createServiceVariant(Map<String, Object> map) {
        NetWorkHttp.getApi().saveSafeDetection(map)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<VlideCarNumBean>() {

                    @Override
                    protected void onDone(VlideCarNumBean o) {
                        btn_creat.reset();
                        selectCarPoolBean = null;
                        // Posted even when the response is null or lacks ids.
                        EventBus.getDefault().post("UPDATE_START_ORDER");
                        if (o == null) {
                            return;
                        }
                        if (o.receiveBaseId == null) {
                            return;
                        }
                        if (o.workBaseId == null) {
                            return;
                        }
                        dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putLong("receiveBaseId", o.receiveBaseId);
                        bundle.putLong("id", o.workBaseId);
                        bundle.putBoolean("isQuick", true);
                        Router.navigate("/newtain/alone/MainNewTainActivity", bundle);
                    }

                    @Override
                    protected void showError(String code) {
                        btn_creat.reset();
                        selectCarPoolBean = null;
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }


    /**
     * The camera icon calls iOnClikCamera; iOnRefresh is never called in this class.
     */
    IOnClick iOnClick;

    public void setiOnClick(IOnClick iOnClick) {
        this.iOnClick = iOnClick;
    }

    public interface IOnClick {
        void iOnClikCamera();

        void iOnRefresh();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Removes spaces by splitting and joining, e.g. "AB 12" becomes "AB12" with the cursor at 4.
     * The setText call re-enters the watcher, and that pass finds no space and stops. Text made
     * only of spaces is left as is.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null) {
            return;
        }
        if (s.toString().contains(" ")) {
            String[] strArray = s.toString().split(" ");
            StringBuffer startDateTime = new StringBuffer();
            for (int i = 0; i < strArray.length; i++) {
                startDateTime.append(strArray[i]);
            }
            if (X3StringUtils.isEmpty(startDateTime.toString())) {
                return;
            }
            et_car_num.setText(startDateTime.toString());
            et_car_num.setSelection(startDateTime.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) {
            return;
        }
        // Index of the character just before the cursor; at index 0 the emoji check is skipped.
        int selectionStart = et_car_num.getSelectionStart() - 1;
        if (selectionStart > 0 && X3StringUtils.isEmojiCharacter(s.charAt(selectionStart))) {
            Editable editable = et_car_num.getText();
            // Deletes the last two UTF-16 units, the size of an emoji outside the basic plane, and
            // the setText re-runs the watcher on the shortened text.
            editable.delete(s.length() - 2, s.length());
            et_car_num.setText(editable.toString());
        } else {
            // Spaces are removed again so an entry of only spaces counts as empty and disables the
            // button.
            String s1 = s.toString().replaceAll(" ", "");
            if (X3StringUtils.isEmpty(s1)) {
                btn_creat.changeBtnStatus(false);
            } else {
                btn_creat.changeBtnStatus(true);
                String s2 = s1.toUpperCase();
                // Any lowercase Latin letter makes the field take the uppercase text. That setText
                // re-enters this method, so such an entry runs both requests twice: once nested
                // with uppercase text, and once here with s2 and the original lowercase keyword.
                Matcher matcher = pattern.matcher(s1);
                if (matcher.matches()) {
                    et_car_num.setText(s2);
                    et_car_num.setSelection(s2.length());
                }
                // Two characters is the threshold: "A" shows the saved recent plates, "AB" starts
                // the remote check and search.
                if (s1.length() >= 2) {
                    searchNum(s2);
                    HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                    // The search keyword is the space-free text before uppercasing.
                    stringObjectHashMap.put("keyword", s1);
                    searchCarMember(stringObjectHashMap);
                } else {
                    initData();
                }
            }

        }
    }

    /**
     * Matches any text containing at least one lowercase a–z letter.
     */
    private Pattern pattern = Pattern.compile(".*[a-z]+.*");

    /**
     * An empty or null result leaves whatever list is shown. A non-empty one is kept in dataList
     * for the confirm step and shown with the search link visible, unlike the recent view.
     */
    private void searchCarMember(HashMap<String, Object> stringStringHashMap) {
        NetWorkHttp.getApi().listStoreCarNumReceive(stringStringHashMap)
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<List<LiveSelectCarBean>>() {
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
                        tv_search.setVisibility(View.VISIBLE);
                        tv_recent.setVisibility(View.VISIBLE);
                        rlv_number.setVisibility(View.VISIBLE);
                        licenseNumberAdapter.setData(o);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String code) {

                    }
                });
    }

    /**
     * Shows the locally saved recent plates for this mobile, hiding the whole section when there
     * is no record or it is empty; in this mode the search link is hidden.
     */
    public void initData() {
        CarMemberBean carMemberBean = DaoSessionUtils.getInstance().searchCarMemberBean(mobile + "车牌号");
        if (carMemberBean == null) {
            ll_recent.setVisibility(View.GONE);
        } else {
            if (X3StringUtils.isListEmpty(carMemberBean.getList())) {
                ll_recent.setVisibility(View.GONE);
            } else {
                ll_recent.setVisibility(View.VISIBLE);
                tv_search.setVisibility(View.GONE);
                tv_recent.setVisibility(View.VISIBLE);
                rlv_number.setVisibility(View.VISIBLE);
                licenseNumberAdapter.setData(carMemberBean.getList());
            }
        }
    }

    /**
     * The notice is hidden first and shown only when the server returns a receiveBaseId. A null
     * response, a missing id or an error resets receiveId to 0, so a plate checked earlier leaves
     * no id behind.
     */
    private void searchNum(String s1) {
        tv_notice.setVisibility(View.GONE);
        NetWorkHttp.getApi().validReceivePayStatus(s1)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<VlideCarNumBean>() {
                    @Override
                    protected void onDone(VlideCarNumBean o) {
                        if (o == null) {
                            receiveId = 0;
                            return;
                        }
                        if (o.receiveBaseId == null) {
                            receiveId = 0;
                            return;
                        }
                        receiveId = o.receiveBaseId;
                        tv_notice.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String code) {
                        receiveId = 0;
                    }
                });
    }

    /**
     * Only the search action runs the check, but returning true consumes every editor action.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchNum(et_car_num.getText().toString());
        }
        return true;
    }

    /**
     * An empty plate leaves the field unchanged but is still passed to searchNum; a non-empty one
     * is also searched again by the text watcher.
     */
    @Override
    public void onAdapterClick(String car) {
        if (!X3StringUtils.isEmpty(car)) {
            et_car_num.setText(car);
            et_car_num.setSelection(car.length());
        }
        searchNum(car);
    }

    /**
     * When X3Utils.isFastClick returns false the tap is ignored with no reset. An empty plate or a
     * missing serviceBaseSn resets the button and stops before any storage or request.
     */
    @Override
    public void iOnClickAffirm() {
        if (!X3Utils.isFastClick()) {
            return;
        }
        String com = et_car_num.getText().toString();
        if (X3StringUtils.isEmpty(com)) {
            btn_creat.reset();
            return;
        }
        if (X3StringUtils.isEmpty(serviceBaseSn)) {
            btn_creat.reset();
            return;
        }
        // Without a chosen bean, the typed text becomes the label, and the brand image comes from
        // the dataList entry whose num, with em tags removed, equals it. For example,
        // "<em>AB</em>12" matches "AB12"; the last match wins and the image stays empty if none
        // match.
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
        // The recent list is stored newest first under the mobile-based key and updated before the
        // request is sent, so it changes even if the save fails.
        CarMemberBean carMemberBean = DaoSessionUtils.getInstance().searchCarMemberBean(mobile + "车牌号");
        if (carMemberBean != null) {
            List<LiveSelectCarBean> list = carMemberBean.getList();
            if (X3StringUtils.isListEmpty(list)) {
                list = new ArrayList<>();
            }
            //如果车牌号为非最近查看过的的插入数据库
            boolean isContain = false;//默认最近查看过的没有该车牌
            // Exact, case-sensitive comparison of the stored num with the label.
            for (LiveSelectCarBean car : list) {
                if (car.num.equals(selectCarPoolBean.label)) {
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                // With six entries [n1..n6], newest first: reversing gives [n6..n1], removing
                // index 0 drops n6, the oldest; the new plate is appended and a second reverse
                // gives [new, n1..n5].
                if (list.size() >= 6) {//如果已经有6个了下一个就进行覆盖
                    // 要将最新存入的始终放在第一个,这样第一个最老的就会被覆盖
                    Collections.reverse(list);
                    list.remove(0);
                    LiveSelectCarBean carList = new LiveSelectCarBean();
                    carList.carBrandImgUrl = selectCarPoolBean.kwParam.carBrandImgUrl;
                    carList.num = selectCarPoolBean.label;
                    carMemberBean.setCarName(mobile + "车牌号");
                    list.add(carList);
                    Collections.reverse(list);
                    carMemberBean.setList(list);
                    DaoSessionUtils.getInstance().updateCarMemberBean(carMemberBean);
                } else {
                    LiveSelectCarBean carList = new LiveSelectCarBean();
                    carList.carBrandImgUrl = selectCarPoolBean.kwParam.carBrandImgUrl;
                    carList.num = selectCarPoolBean.label;
                    carMemberBean.setCarName(mobile + "车牌号");
                    // Below six, reverse–append–reverse puts the new plate first: [a, b] becomes
                    // [b, a], then [b, a, new], then [new, a, b].
                    Collections.reverse(list);
                    list.add(carList);
                    Collections.reverse(list);
                    carMemberBean.setList(list);
                    DaoSessionUtils.getInstance().insertCarMemberBean(carMemberBean);
                }

            } else {
                // 如果已存但无车型图片
                if (!X3StringUtils.isListEmpty(dataList)) {
                    // The saved entry of the plate being confirmed gets its brand image when it
                    // has none. The same bean is saved once per filled entry.
                    for (int i = 0; i < list.size(); i++) {
                        if (selectCarPoolBean.label.equals(list.get(i).num) && (X3StringUtils.isEmpty(list.get(i).carBrandImgUrl))) {
                            list.get(i).carBrandImgUrl = selectCarPoolBean.kwParam.carBrandImgUrl;
                            carMemberBean.setList(list);
                            carMemberBean.setCarName(mobile + "车牌号");
                            DaoSessionUtils.getInstance().updateCarMemberBean(carMemberBean);
                        }
                    }
                }

            }
        } else {
            // The first confirmed plate for this mobile creates the record with a single entry.
            CarMemberBean carMember = new CarMemberBean();
            List<LiveSelectCarBean> carBeans = new ArrayList<>();
            LiveSelectCarBean carList = new LiveSelectCarBean();
            carList.carBrandImgUrl = selectCarPoolBean.kwParam.carBrandImgUrl;
            carList.num = selectCarPoolBean.label;
            carBeans.add(carList);
            carMember.setList(carBeans);
            carMember.setCarName(mobile + "车牌号");
            DaoSessionUtils.getInstance().insertCarMemberBean(carMember);
        }
        // carNum is the raw field text; receiveBaseId is added only when the last check found an
        // existing record.
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("carNum", com);
        if (receiveId > 0)
            stringObjectHashMap.put("receiveBaseId", receiveId);
        stringObjectHashMap.put("serviceBaseSn", serviceBaseSn);
        createServiceVariant(stringObjectHashMap);
    }

    /**
     * Called from the select-car popup: the bean gets the given image, the field is filled and
     * confirm is clicked. carNum must be non-null because its length sets the cursor.
     */
    @Override
    public void onItemClick(String carNum, String carBrandImgUrl) {
        selectCarPoolBean = new CarPoolBean();
        selectCarPoolBean.label = carNum;
        selectCarPoolBean.kwParam = new CarPoolBean.KwParamBean();
        selectCarPoolBean.kwParam.carBrandImgUrl = carBrandImgUrl;
        et_car_num.setText(carNum);
        et_car_num.setSelection(carNum.length());
        btn_creat.performClick();
    }

    /**
     * Umeng page tracking: onStart and onStop report the start and end of the same page name, so
     * the two strings must match.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //上报用户打开快速检测车牌号弹窗
        MobclickAgent.onPageStart("快速检测车牌号弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("快速检测车牌号弹窗");
    }

    /**
     * Collects the plate numbers of the saved recent list, in order, and asks the server for their
     * brand icons; with no record or an empty list the section is hidden and no request is made.
     */
    public void isShowdata() {
        CarMemberBean carMemberBean2 = DaoSessionUtils.getInstance().searchCarMemberBean(mobile + "车牌号");
        if (carMemberBean2 == null) {
            ll_recent.setVisibility(View.GONE);
        } else {
            if (X3StringUtils.isListEmpty(carMemberBean2.getList())) {
                ll_recent.setVisibility(View.GONE);
            } else {
                List<LiveSelectCarBean> list1 = carMemberBean2.getList();
                List<String> strings = new ArrayList<>();
                for (int i = 0; i < list1.size(); i++) {
                    strings.add(list1.get(i).num);
                }

                // 通过车牌号调接口获取车标
                listStoreCarIcon(strings);
            }
        }
    }

    /**
     * The returned icons line up by index with the stored list. An empty entry leaves the saved
     * icon as it is, and list entries past the end of the response keep theirs. The updated record
     * is saved, read back and shown. An empty response or an error falls back to initData, which
     * shows the cached list.
     */
    private void listStoreCarIcon(List<String> strings) {
        NetWorkHttp.getApi().listStoreCarIcon(strings)
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<List<String>>() {
                    @Override
                    protected void onDone(List<String> o) {
                        if (X3StringUtils.isListEmpty(o)) {
                            initData();
                            return;
                        }
                        CarMemberBean carMemberBean = DaoSessionUtils.getInstance().searchCarMemberBean(mobile + "车牌号");
                        if (carMemberBean == null) {
                            ll_recent.setVisibility(View.GONE);
                        } else {
                            if (X3StringUtils.isListEmpty(carMemberBean.getList())) {
                                ll_recent.setVisibility(View.GONE);
                            } else {
                                List<LiveSelectCarBean> list = carMemberBean.getList();
                                for (int i = 0; i < list.size(); i++) {
                                    if (i < o.size() && !(X3StringUtils.isEmpty(o.get(i)))) {
                                        list.get(i).carBrandImgUrl = o.get(i);
                                    }
                                }
                                carMemberBean.setCarName(mobile + "车牌号");
                                carMemberBean.setList(list);
                                DaoSessionUtils.getInstance().updateCarMemberBean(carMemberBean);
                                //更新完成后重新获取数据
                                CarMemberBean newCarMemberBean = DaoSessionUtils.getInstance().searchCarMemberBean(mobile + "车牌号");
                                ll_recent.setVisibility(View.VISIBLE);
                                tv_search.setVisibility(View.GONE);
                                tv_recent.setVisibility(View.VISIBLE);
                                rlv_number.setVisibility(View.VISIBLE);
                                licenseNumberAdapter.setData(newCarMemberBean.getList());
                            }
                        }
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String code) {
                        initData();
                    }
                });
    }
}
