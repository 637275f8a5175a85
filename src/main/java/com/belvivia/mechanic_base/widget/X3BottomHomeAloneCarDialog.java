/*
 * Shows a bottom sheet listing a vehicle's first-inspection checks for one reception record,
 * drawing one row and one divider per server entry into ll_content. requestDetection loads grouped
 * rows, showViewList rebuilds them through showDetectionItem, and each row's click opens a
 * per-category editor whose save calls back through iOnRefreshData to reload. While open, a
 * handler runs a runnable every second that polls image recognition progress for the
 * dashboard-light and appearance rows, and reloads the list once a poll reports all images done.
 * String EventBus messages, registered in show and unregistered in dismiss, either trigger a
 * reload or redraw cached data with a loading indicator. receiveBaseId and carId must be set
 * through requestDetection before polls and row clicks use them.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.main.X3RecongitionWarnPhotoAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.alone.PictureRecogintionResultBean;
import com.belvivia.mechanic_base.bean.main.CarDetectionBean;
import com.belvivia.mechanic_base.bean.main.DetectionBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 初检车辆 弹框区域
 */

public class X3BottomHomeAloneCarDialog extends X3BaseBottomSheetDialog implements View.OnClickListener,
        X3BottomAloneThingDialog.IOnRefresh, X3BottomHomeCarPaintDialog.IOnRefresh,
        X3BottomHomeTyreDialog.IOnRefresh {

    private TextView tv_cancel;
    private TextView tv_clear;
    private Button btn_next;
    public X3BottomHomeAloneCarDialog(Context context) {
        super(context);
    }

    /**
     * Holds the drawn rows and dividers; showViewList empties it before each redraw so rows are
     * never duplicated.
     */
    private LinearLayout ll_content;
    /**
     * Last non-empty server response; the REFRESHLIGHT and REFRESHAPPEARANCE messages redraw from
     * it without a network call, and an empty response leaves it unchanged.
     */
    private List<List<DetectionBean>> mLists;
    /**
     * Choices handed to the percent picker opened from the oil row.
     */
    private List<String> oilList;
    /**
     * Oil level text captured from the oil row while drawing and updated by the picker; an empty
     * value falls back to "100" when the picker opens.
     */
    private String oilContent;
    /**
     * Maps each row's questionToSystemSn to its title and summary views; rebuilt on every redraw
     * so it only points at views currently in ll_content, and a repeated key keeps the later row.
     */
    private HashMap<String, CarDetectionBean> carMap;
    private X3BottomHomeCarOwnerTextDialog carOwnerTextDialog;
    private X3DashboardWarningLightsDialog dashboardWarningLightsDialog;
    private X3AppearanceamageDialog appearanceamageDialog;
    IOnClickCar iOnClick;
    /**
     * Static, so both flags are shared by every instance and outlive the dialog. Each is true
     * initially or after a count mismatch, and false once the matching reload has been requested,
     * so a finished recognition triggers one reload instead of one per second.
     */
    public static boolean isSuccessLight = true;
    public static boolean isSuccessAppearance = true;
    /**
     * Keys of the light and appearance rows, set only when such a row is drawn; while either is
     * null or empty the runnable skips polling it.
     */
    private String rightQuestionSystemSn;
    private String appearanceQuestionSystemSn;
    /**
     * Main-thread handler driving the one-second poll; removeCallbacks sets it to null on dismiss.
     */
    private Handler handler = new Handler();
    /**
     * Reception record id used by polls, reloads and every editor dialog; written by
     * requestDetection and getrecognitionStatus.
     */
    private int receiveBaseId;
    protected int carId;

    protected boolean getDialogCancel(){
        return false;
    }

    /**
     * Binds the header buttons, fills the oil choices and starts polling one second later.
     */
    protected void initView() {
        btn_next = getView(R.id.btn_next);//底部按钮区域
        tv_cancel = getView(R.id.tv_cancel);
        tv_clear = getView(R.id.tv_clear);
        ll_content = getView(R.id.ll_content);
        oilList = new ArrayList<>();
        // The inclusive bound gives eleven entries, each a multiple of ten as a string.
        for (int i = 0; i <= 10; i++) {
            oilList.add(((i * 10) + ""));
        }//0 10 20 ... 100
        btn_next.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        handler.postDelayed(runnable, 1000);//延迟1秒
    }


    /**
     * Polls recognition progress for each known key and then reposts itself, so it runs every
     * second until removeCallbacks stops it. Each call passes the stored field itself, which lets
     * the result handler tell light from appearance by identity comparison.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!X3StringUtils.isEmpty(appearanceQuestionSystemSn)) {
                getrecognitionStatus(appearanceQuestionSystemSn, receiveBaseId);
            }
            if (!X3StringUtils.isEmpty(rightQuestionSystemSn)) {//右侧的后续信息
                getrecognitionStatus(rightQuestionSystemSn, receiveBaseId);
            }
            handler.postDelayed(this,1000);//延迟1秒
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.x3_home_car_alone_bottom_dialog;
    }

    /**
     * Registers for EventBus messages before showing; the isRegistered check avoids registering
     * twice when show is called again, which EventBus rejects.
     */
    @Override
    public void show() {
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册
            EventBus.getDefault().register(this);
        }
        super.show();
    }

    /**
     * Delivered on the main thread because it touches views. Null, empty and unrecognized messages
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String message){
        if (X3StringUtils.isEmpty(message)) {
            return;
        }
        if (message.equals("UPDATE_PRELIMINARY_INSPECTION_INFORMATION")) {//更新初检车辆信息
            System.out.println("接收到刷新的通知了");
            // Reloads from the server with both loading indicators off.
            requestDetection(receiveBaseId, carId, false, false);
        } else if (message.equals("REFRESHLIGHT")) {//摄像头摄像 刷新灯光的信息
            System.out.println("图片开始上传了 展示loading 40s");
            if (X3StringUtils.isListEmpty(mLists)) {
                return;
            }
            // Redraws from the cached lists with the light row's recognizing text and spinner
            // shown; does nothing before a first successful load.
            showViewList(mLists, true, false);
        } else if (message.equals("REFRESHAPPEARANCE")) {//摄像头摄像 刷新外观的信息
            if (X3StringUtils.isListEmpty(mLists)) {
                return;
            }//不为null
            // Same redraw from cache, with the loading state on the appearance row instead.
            showViewList(mLists, false, true);
        }
    }


    /**
     * Stores the ids for later polls, reloads and clicks, then fetches the grouped rows. The
     * request is bound to the host's lifecycle, so mContext must implement X3IBaseView or the cast
     * throws. A non-empty result replaces mLists and redraws with the given loading flags; an
     * empty result or an error leaves the current rows in place.
     */
    public void requestDetection(int receiveBaseId, int carId, final boolean isShowLoadinglight, final boolean isShowLoadingAppearance) {
        this.receiveBaseId = receiveBaseId;
        this.carId = carId;
        //获取此车辆初检的详细信息
        NetWorkHttp.getApi().getDetectionFirstInfo(receiveBaseId, true)
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<List<List<DetectionBean>>>() {
                    @Override
                    protected void onDone(List<List<DetectionBean>> list) {
                        if (X3StringUtils.isListEmpty(list)) {
                            return;
                        }
                        mLists = list;
                        showViewList(list, isShowLoadinglight, isShowLoadingAppearance);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String s) {

                    }
                });
    }


    /**
     * Asks the server how many images of one row are recognized. A mismatch between finished and
     * total re-arms that row's flag; the first poll where they match with the flag armed clears
     * it, reloads the list and refreshes the detail dialog if open. Example: 3 of 5 arms the light
     * flag, 5 of 5 then reloads once, and later 5 of 5 polls do nothing until another mismatch.
     */
    public void getrecognitionStatus(final String questionToSystemSn, int receiveBaseId) {
        this.receiveBaseId = receiveBaseId;
        NetWorkHttp.getApi().getrecognitionStatus(questionToSystemSn, receiveBaseId)
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<PictureRecogintionResultBean>() {
                    @Override
                    protected void onDone(PictureRecogintionResultBean recogintionResultBean) {
                        System.out.println("初检车辆图片识别状态查询");
                        if (recogintionResultBean == null) {
                            return;
                        }
                        long finishAmount = recogintionResultBean.finishAmount;//图片识别完成数量 一直处于请求中
                        long totalAmount = recogintionResultBean.totalAmount;//图片总数量
                        // With zero or negative totals the flags and the list are left untouched.
                        if (totalAmount < 0) {
                            return;
                        }
                        if (totalAmount == 0) {
                            return;
                        }
                        if (questionToSystemSn == rightQuestionSystemSn && finishAmount != totalAmount) {//故障灯数据不想等
                            isSuccessLight = true;
                            System.out.println("故障灯数据不相等");
                        } else if (questionToSystemSn == appearanceQuestionSystemSn && finishAmount != totalAmount) {
                            isSuccessAppearance = true;
                            System.out.println("车损外观数据不相等");
                        }

                        // The flag is cleared before reloading so the next second's poll, which
                        // may also report equal counts, does not reload again.
                        if (questionToSystemSn == rightQuestionSystemSn && finishAmount == totalAmount && isSuccessLight) {//故障灯的loading  刷新 数据
                            isSuccessLight = false;
                            requestDetection(receiveBaseId, carId, false, false);
                            System.out.println("故障灯数据相等");
                            //刷新 故障灯 弹窗数据
                            if (questionToSystemSn == rightQuestionSystemSn && dashboardWarningLightsDialog != null) {
                                if (dashboardWarningLightsDialog.isShowing()) {
                                    // Only an already open dialog is refreshed here; a closed one
                                    // loads fresh detail when next opened through showClickLight.
                                    dashboardWarningLightsDialog.setDetailSystemSn(questionToSystemSn, receiveBaseId, carId);
                                }
                            }
                            return;
                        }
                        // Same one-shot reload for the appearance row; reached only when the light
                        // branch above did not return.
                        if (questionToSystemSn == appearanceQuestionSystemSn && finishAmount == totalAmount && isSuccessAppearance) {//车辆外观loading
                            isSuccessAppearance = false;
                            requestDetection(receiveBaseId, carId, false, false);
                            System.out.println("车损外观数据相等");
                            //刷新 车损外观 弹窗数据
                            if (questionToSystemSn == appearanceQuestionSystemSn && appearanceamageDialog != null) {
                                if (appearanceamageDialog.isShowing()) {
                                    appearanceamageDialog.setDetailSystemSn(appearanceQuestionSystemSn, receiveBaseId, carId);
                                }
                            }
                            return;
                        }
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String s) {

                    }
                });
    }

    /**
     * 显示数据
     *
     * @param list
     */
    private void showViewList(List<List<DetectionBean>> list, boolean isShowLoadinglight, boolean isShowLoadingAppearance) {
        // Rebuilds every row from scratch: carMap and ll_content are cleared, then each non-null
        // entry of each non-empty group is drawn in order.
        carMap = new HashMap<>();
        ll_content.removeAllViews();//*******重要删除所有内容
        for (List<DetectionBean> detectionBeans : list) {
            if (X3StringUtils.isListEmpty(detectionBeans)) {
                continue;
            }
            LinearLayout linearLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams layoutParamsRoot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsRoot.topMargin = X3ScreenUtils.dipToPx(12, mContext);//12dp
            linearLayout.setLayoutParams(layoutParamsRoot);//框架
            for (int i = 0; i < detectionBeans.size(); i++) {
                DetectionBean detectionBean = detectionBeans.get(i);
                if (detectionBean == null) {
                    continue;
                }
                showDetectionItem(detectionBeans, i, isShowLoadinglight, isShowLoadingAppearance);
            }
        }
    }

    /////////////////////////////
    public void dismiss() {
        // Stops event delivery and polling before closing so neither touches the dismissed views.
        EventBus.getDefault().unregister(this);//反注册结束本次通知
        removeCallbacks();
        super.dismiss();
    }

    /**
     * The null check makes a second call do nothing.
     */
    private void removeCallbacks() {
        if (handler != null) {
            handler.removeCallbacks(runnable);//结束runnable
            handler = null;
        }
    }
    //////////////////////////

    private void showDetectionItem(final List<DetectionBean> detectionBeans, final int position,
                                   boolean isShowLoadinglight, boolean isShowLoaddingAppearance) {
        // Inflates the row for one entry, fills its title and summary, picks icon and click action
        // by questionToSystemSn, registers its views in carMap, and appends it followed by a 1dp
        // divider inset 16dp from the left. The loading flags only affect the light and appearance
        // rows.
        DetectionBean detectionBean = detectionBeans.get(position);
        final String toSystem = detectionBean.toSystem;
        final List<DetectionBean.QuestionToItemDetectionFirstVOListBean> list = detectionBean.questionToItemDetectionFirstVOList;

        View view = View.inflate(mContext, R.layout.x3_detection_item, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);//界面tyre head icon
        TextView tv_name_span = view.findViewById(R.id.tv_name_span);
        TextView et_car_name = view.findViewById(R.id.et_car_name);
        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        TextView tv_distinguish = view.findViewById(R.id.tv_distinguish);//车灯图片识别中...
        ProgressBar pb_loading = view.findViewById(R.id.pb_loading);
        tv_name_span.setText(detectionBean.toSystem + "");//系統
        final String questionToSystemSn = detectionBean.questionToSystemSn;
        final String systemName = detectionBean.toSystem;//仪表灯光   车辆外观
        CarDetectionBean carDetectionBean = new CarDetectionBean();
        carDetectionBean.et_car_name = et_car_name;
        carDetectionBean.tv_name_span = tv_name_span;
        // Click handlers later read the row's current text through this entry, so the map must
        // point at the views being added now.
        carMap.put(questionToSystemSn, carDetectionBean);
        // With no items the summary is hidden and the title drawn larger and darker, except the
        // belongings row, which shows a not-entered placeholder in the smaller grey style.
        if (X3StringUtils.isListEmpty(list)) {
            carDetectionBean.et_car_name.setVisibility(View.GONE);//隐藏
            carDetectionBean.et_car_name.setText("");
            carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#333333"));
            if ("sys_thing_001".equals(questionToSystemSn)) {//物品特殊处理
                carDetectionBean.et_car_name.setVisibility(View.VISIBLE);
                carDetectionBean.et_car_name.setText(mContext.getString(R.string.x3_thine_not_input));
                carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#666666"));
            }
        } else {
            String str = "";
            if ("sys_thing_001".equals(questionToSystemSn)) {
                for (DetectionBean.QuestionToItemDetectionFirstVOListBean bean : list) {
                    // List toString gives "[a, b]"; stripping the brackets leaves "a, b", and an
                    // empty list leaves an empty string that is skipped.
                    String it1 = bean.questionList.toString().replace("[", "").replace("]", "");//空列表时 it1 = ""
                    if (X3StringUtils.isEmpty(it1)) {//为空
                        continue;
                    }
                    // Each comma piece becomes its own line; pieces after the first keep the space
                    // that followed the comma, so ["a", "b"] becomes "a\n b".
                    String[] strings = it1.split(",");//都是 it1.xxx it2.xxx
                    for (int i = 0; i < strings.length; i++) {
                        if (X3StringUtils.isEmpty(str)) {
                            str = strings[i];
                        } else {
                            str += ("\n" + strings[i]);
                        }
                    }
                }
            } else {
                // Other rows show one line per item: the item name plus a space when present, then
                // its questions comma-joined; for example an item "left" with [x, y] and an
                // unnamed one with [z] give "left x, y\nz".
                for (DetectionBean.QuestionToItemDetectionFirstVOListBean bean : list) {
                    String it1 = bean.itemName;//left right ""
                    if (X3StringUtils.isEmpty(it1)) {//为空
                        it1 = "";
                    } else {
                        it1 = it1 + " ";
                    }
                    String it2 = bean.questionList.toString().replace("[", "").replace("]", "");
                    // No newline after the final item, so the summary never ends with an empty
                    // line.
                    if (list.indexOf(bean) == list.size() - 1) {//一条数据 index=0 size=1 itX.XXX
                        str += (it1 + it2);
                    } else {//itx.xxx\nity.yyy
                        str += (it1 + it2 + "\n");
                    }
                }
            }
            // Items that yield no text are handled like the no-items case, except the belongings
            // row shows the no-belongings text.
            if (X3StringUtils.isEmpty(str)) {//str = "" question
                carDetectionBean.et_car_name.setVisibility(View.GONE);//重点隐藏**** str = ""
                carDetectionBean.et_car_name.setText("");//*****str = ""
                carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#333333"));
                if ("sys_thing_001".equals(questionToSystemSn)) {//无物品情况
                    carDetectionBean.et_car_name.setVisibility(View.VISIBLE);
                    carDetectionBean.et_car_name.setText(mContext.getString(R.string.x3_thing_not));
                    carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#666666"));
                }
            } else {//str = "it1.xxx\nit2.xxx"
                carDetectionBean.et_car_name.setVisibility(View.VISIBLE);//显示**** 有值
                carDetectionBean.et_car_name.setText(str);//*****有值
                carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#666666"));
            }
        }
        checkEmpty();
        // Icon and click action depend on the row key; unknown keys get a fallback icon and no
        // click.
        if ("sys_oil_001".equals(questionToSystemSn)) {//车辆油量***更換圖標
            iv_icon.setImageResource(R.mipmap.x3_car_oil_icon);
            if (carDetectionBean.et_car_name.getVisibility() == View.VISIBLE) {
                // Hidden summaries are not captured, so oilContent keeps its previous value.
                oilContent = carDetectionBean.et_car_name.getText().toString();//oilContent
            }
            view.setOnClickListener(v -> showClickOil(questionToSystemSn));
        } else if ("sys_tyre_001".equals(questionToSystemSn)) {//车辆轮胎
            iv_icon.setImageResource(R.mipmap.x3_car_tyre_icon);
            view.setOnClickListener(v -> showClickTyre(questionToSystemSn, detectionBean.toSystem));
        } else if ("sys_paint_001".equals(questionToSystemSn)) {//车辆漆面的处理
            iv_icon.setImageResource(R.mipmap.x3_car_paint_icon);
            view.setOnClickListener(v -> showClickPaint(questionToSystemSn, detectionBean.toSystem));
        } else if ("sys_thing_001".equals(questionToSystemSn)) {//车辆物品处理
            iv_icon.setImageResource(R.mipmap.x3_car_thing_icon);
            view.setOnClickListener(v -> showClickThing(questionToSystemSn));
        } else if ("sys_remark_001".equals(questionToSystemSn)) {//车主的话text
            iv_icon.setImageResource(R.mipmap.x3_car_owner_text_icon);
            view.setOnClickListener(v -> showClickText(questionToSystemSn, detectionBean.toSystem));
        } else if ("sys_light_001".equals(questionToSystemSn)) {//dashboard 记住要设置开头
            // Recorded so the runnable starts polling this row; the text summary stays hidden
            // because this row shows its questions as icons in the grid.
            rightQuestionSystemSn = questionToSystemSn;//*****右侧的*******
            carDetectionBean.et_car_name.setVisibility(View.GONE);
            if (isShowLoadinglight) {
                recyclerview.setVisibility(View.GONE);
                tv_distinguish.setVisibility(View.VISIBLE);
                pb_loading.setVisibility(View.VISIBLE);
            } else {
                recyclerview.setVisibility(View.VISIBLE);
                tv_distinguish.setVisibility(View.GONE);
                pb_loading.setVisibility(View.GONE);
            }
            // Six columns with vertical scrolling disabled so the grid lays out at full height
            // inside the sheet.
            recyclerview.setLayoutManager(new GridLayoutManager(mContext, 6, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Each redraw inflates a fresh row, so the spacing decoration is added once per
            // RecyclerView.
            recyclerview.addItemDecoration(new X3SpaceItemDecoration(X3ScreenUtils.dipToPx(18, mContext)));
            final X3RecongitionWarnPhotoAdapter adapter = new X3RecongitionWarnPhotoAdapter(mContext);
            recyclerview.setAdapter(adapter);
            recyclerview.setLayoutFrozen(true);

            List<String> mList = new ArrayList<>();
            mList.clear();
            if (!X3StringUtils.isListEmpty(list)) {
                recyclerview.setVisibility(View.VISIBLE);//显示recycle 有值
                for (DetectionBean.QuestionToItemDetectionFirstVOListBean it : list) {//过滤数据 只看warning lights item
                    List<String> questionList = it.questionList;
                    for (int j = 0; j < questionList.size(); j++) {
                        String question = questionList.get(j);//it1.xxx it2.xxx
                        // Keeps only the part before the first underscore, so "abc_1" becomes
                        // "abc"; questions without an underscore are kept whole.
                        int underscoreIndex = question.indexOf("_");
                        if (underscoreIndex >= 0) {
                            question = question.substring(0, underscoreIndex);
                        }
                        mList.add(question);//数据 it1 it2 it3 ... itN
                    }
                }
                adapter.setList(mList);
            } else {
                recyclerview.setVisibility(View.GONE);//隐藏recycle 没有值
            }
            //点击dashboard弹框进行详细显示
            iv_icon.setImageResource(R.mipmap.x3_dashwarnlights);
            view.setOnClickListener(v -> showClickLight(questionToSystemSn, receiveBaseId, toSystem));
        } else if ("sys_feature_001".equals(questionToSystemSn)) {//车辆外观处理
            // Recorded so the runnable polls this row. While loading, the summary is hidden behind
            // the recognizing text and spinner; otherwise it is shown only when the row has items.
            appearanceQuestionSystemSn = questionToSystemSn;
            if (isShowLoaddingAppearance) {
                carDetectionBean.et_car_name.setVisibility(View.GONE);
                tv_distinguish.setVisibility(View.VISIBLE);
                pb_loading.setVisibility(View.VISIBLE);
            } else {
                if (!X3StringUtils.isListEmpty(list)) {
                    carDetectionBean.et_car_name.setVisibility(View.VISIBLE);
                } else {
                    carDetectionBean.et_car_name.setVisibility(View.GONE);
                }
                tv_distinguish.setVisibility(View.GONE);
                pb_loading.setVisibility(View.GONE);
            }
            iv_icon.setImageResource(R.mipmap.x3_appearancedamage);
            view.setOnClickListener(v -> showClickAppearance(questionToSystemSn, receiveBaseId, toSystem));
        } else {
            // Unknown keys get a placeholder icon, and clearing the listener leaves the row inert.
            iv_icon.setImageResource(R.mipmap.x3_car_icon_no);
            view.setOnClickListener(null);
        }
        ll_content.addView(view);


        View lineView = new View(mContext);//线设置
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                X3ScreenUtils.dipToPx(1, mContext));
        linearLayout.leftMargin = X3ScreenUtils.dipToPx(16, mContext);
        lineView.setLayoutParams(linearLayout);
        lineView.setBackgroundColor(Color.parseColor("#F7F7FA"));

        ll_content.addView(lineView);

    }

    /**
     * Reuses one appearance dialog per sheet; the title is set before showing and the detail
     * request follows the show.
     */
    private void showClickAppearance(String questionToSystemSn, int receiveBaseId, String toSystem) {
        if (appearanceamageDialog == null) {
            appearanceamageDialog = new X3AppearanceamageDialog(mContext);
        }
        appearanceamageDialog.setDialogTitle(toSystem);
        appearanceamageDialog.show();
        appearanceamageDialog.setDetailSystemSn(questionToSystemSn, receiveBaseId, carId);
    }

    /**
     * Reuses one light dialog, which getrecognitionStatus also refreshes while it is open; from(1)
     * is called before the detail request.
     */
    private void showClickLight(String questionToSystemSn, int receiveBaseId, String toSystem) {
        if (dashboardWarningLightsDialog == null) {
            dashboardWarningLightsDialog = new X3DashboardWarningLightsDialog(mContext);
        }
        dashboardWarningLightsDialog.setDialogTitle(toSystem);
        dashboardWarningLightsDialog.show();
        dashboardWarningLightsDialog.from(1);
        dashboardWarningLightsDialog.setDetailSystemSn(questionToSystemSn, receiveBaseId, carId);
    }

    /**
     * Opens a new belongings editor, ignoring rapid repeat taps. Placeholder texts become an empty
     * value, and the multi-line summary is passed comma-separated, so "a\n b" becomes "a, b".
     */
    private void showClickThing(String questionToSystemSn) {
        if (!X3Utils.isFastClick()) {
            return;
        }
        CarDetectionBean carDetectionBean = carMap.get(questionToSystemSn);
        String thingText = carDetectionBean.et_car_name.getText().toString();
        if (thingText.equals(mContext.getString(R.string.x3_thine_not_input))
                || thingText.equals(mContext.getString(R.string.x3_thing_not))) {
            thingText = "";
        }
        X3BottomAloneThingDialog dialog = new X3BottomAloneThingDialog(mContext);
        dialog.show();
        dialog.setQuestionSystemSn(thingText.replaceAll("\n", ","), receiveBaseId);
        dialog.setiOnRefresh(this);
    }

    /**
     * Paint and tyre rows each open a new editor per tap, with this sheet as refresh listener so a
     * save reloads the list.
     */
    private void showClickPaint(String questionToSystemSn, String toSystem) {
        if (!X3Utils.isFastClick()) {
            return;
        }
        X3BottomHomeCarPaintDialog dialog = new X3BottomHomeCarPaintDialog(mContext);
        dialog.show();
        dialog.setQuestionSystemSn(questionToSystemSn, receiveBaseId);
        dialog.setiOnRefresh(this);
    }

    private void showClickTyre(String questionToSystemSn, String toSystem) {
        if (!X3Utils.isFastClick()) {
            return;
        }
        final X3BottomHomeTyreDialog dialog = new X3BottomHomeTyreDialog(mContext);
        dialog.show();
        dialog.setQuestionSystemSn(questionToSystemSn, receiveBaseId);
        dialog.setiOnRefresh(this);
    }

    /**
     * Reuses one owner-text dialog, seeding it with the row's current summary so an edit starts
     * from what is shown.
     */
    private void showClickText(String questionToSystemSn, String toSystem) {
        if (!X3Utils.isFastClick()) {
            return;
        }
        CarDetectionBean carDetectionBean = carMap.get(questionToSystemSn);

        if (carOwnerTextDialog == null) {
            carOwnerTextDialog = new X3BottomHomeCarOwnerTextDialog(mContext);
        }
        carOwnerTextDialog.show();
        carOwnerTextDialog.setContentText(carDetectionBean.et_car_name.getText().toString());
        carOwnerTextDialog.showReceiveBaseId(receiveBaseId, toSystem);
        carOwnerTextDialog.setiOnRefresh(this);
    }

    /**
     * Opens a percent picker seeded with the current level, or "100" when none is known, and
     * titled with the row title; confirming saves the picked value, cancelling changes nothing.
     */
    private void showClickOil(final String questionToSystemSn) {
        if (!X3Utils.isFastClick()) {
            return;
        }
        if (X3StringUtils.isEmpty(oilContent)) {
            oilContent = "100";
        }
        CarDetectionBean carDetectionBean = carMap.get(questionToSystemSn);
        X3BottomPrecentPickerDialog dialog = new X3BottomPrecentPickerDialog(mContext);
        dialog.show();
        dialog.showContent(oilContent, oilList, carDetectionBean.tv_name_span.getText().toString());
        dialog.setiOnItemCameraClick(new X3BottomPrecentPickerDialog.IOpenNumberClick() {
            @Override
            public void iOpenAffirmListener(String content) {//界面选择的
                oilContent = content;
                saveOrUpdate(oilContent);
            }

            @Override
            public void iOpenCancelListener() {
            }
        });
    }

    ///给定了String 内容
    private void saveOrUpdate(String oilContent2) {
        // Sends the level only when it is non-empty and passes isNum, then reloads on success so
        // the oil row shows the stored value; failures are ignored.
        if (X3StringUtils.isEmpty(oilContent2)) {
            return;
        }
        if (!X3StringUtils.isNum(oilContent2)) {
            return;
        }
        NetWorkHttp.getApi().saveOrUpdateOil(Integer.parseInt(oilContent2), receiveBaseId)
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object o) {
                        iOnRefreshData();
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String s) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons close the sheet, stopping polling and events, before notifying the
        // listener, so the listener runs with this sheet already dismissed.
        if (id == R.id.btn_next || id == R.id.tv_cancel) {
            dismiss();
            if (iOnClick != null) {
                iOnClick.iOnHomeAloneCarNext();
            }
        } else if (id == R.id.tv_clear) {
            // Before any load there are no rows to clear, so only the button is hidden.
            if (carMap == null) {
                tv_clear.setVisibility(View.GONE);
                return;
            }
            // Resets every row to the empty style on screen only; nothing is sent to the server,
            // and the next reload redraws the stored values.
            for (String key : carMap.keySet()) {
                CarDetectionBean carDetectionBean = carMap.get(key);
                if (carDetectionBean == null) {
                    continue;
                }
                carDetectionBean.et_car_name.setText("");
                carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#333333"));
                carDetectionBean.et_car_name.setVisibility(View.GONE);
            }
            tv_clear.setVisibility(View.GONE);
        }
    }


    private void checkEmpty() {
    }
    public void setiOnClick(IOnClickCar iOnClick) {
        this.iOnClick = iOnClick;
    }

    /**
     * Called by the child editor dialogs after they save and by saveOrUpdate; reloads with both
     * loading indicators off.
     */
    @Override
    public void iOnRefreshData() {
        requestDetection(receiveBaseId, carId, false, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page start and end use the same name in onStart and onStop so MobclickAgent counts the
        // time the sheet is visible.
        MobclickAgent.onPageStart("初检信息弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("初检信息弹窗");
    }

    /**
     * Callback fired when the sheet is left through the next or cancel button.
     */
    public interface IOnClickCar {
        void iOnHomeAloneCarNext();

    }
}
