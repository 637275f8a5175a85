/*
 * Runs a bottom-sheet form for a tyre and rim inspection step. setQuestionSystemSn fetches groups
 * of questions for a receive base id, and showTyreView builds the rows from them: headers, photo
 * grids and question rows. Each picker writes back through a callback into answerMap, keyed by
 * question sn. Photos come back from the camera activity over EventBus, are uploaded one by one,
 * and their upload state is kept in each group's adapter. On confirm, the answers and uploaded
 * resource ids are copied into the fetched beans and the whole list is posted. setQuestionSystemSn
 * must run before any other interaction, because the maps it fills are null until then.
 */
package com.belvivia.mechanic_base.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.main.X3CameraDetectionNewAdapter;
import com.belvivia.mechanic_base.adapter.main.X3CarChoiceAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.alone.AloneCarBean;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.main.CarDetectionBean;
import com.belvivia.mechanic_base.bean.main.CarTyreAloneBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.mvp.view.camera.X3CameraPhotoActivity;
import com.belvivia.mechanic_base.utils.X3AloneLayoutUtils;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 注释: 轮胎/轮毂初检弹窗
 */
public class X3BottomHomeTyreDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, X3CameraDetectionNewAdapter.IOnItemCameraClick,
        X3CarChoiceAdapter.IOnClickChoice, X3BottomTyreBrandDialog.IOnSelectTyreBrand, X3HomeTyreSizeSelectDialog.IOnClickTyreCar, X3HomeTyreTimeSelectDialog.IOnClickTyreYear {

    private TextView tv_affirm;
    private ImageView iv_cancel;
    private RelativeLayout rl_one;
    private RelativeLayout rl_two;
    private RelativeLayout rl_three;
    private RelativeLayout rl_four;
    private ImageView iv_one;
    private ImageView iv_two;
    private ImageView iv_three;
    private ImageView iv_four;
    private LinearLayout ll_content;
    private NestedScrollView nv_view;
    private X3MarqueeText tv_title;
    private ImageView iv_pass;
    /**
     * Header views of the groups that carry an apply-to-all button, in list order. The four tab
     * buttons and the scroll listener both use their tops as scroll targets.
     */
    private List<View> viewList;
    private X3AlonePassDialog passDialog;
    /**
     * Current answer per question sn. It is seeded from the server answers, updated by every
     * picker callback, and read at submit time.
     */
    private HashMap<String, String> answerMap;
    /**
     * Answer text views per question sn for the size, brand and date rows. The apply-all callbacks
     * use it to find every row sharing a sn suffix.
     */
    private HashMap<String, CarDetectionBean> carMap;
    /**
     * Option adapters per question sn for CHOICE questions, used by the pass-all action.
     */
    private HashMap<String, X3CarChoiceAdapter> choiceMap;
    /**
     * Kept from setQuestionSystemSn so that saveDetection can send it with the answers.
     */
    private long receiveBaseId;
    /**
     * Groups as fetched from the server. onClick overwrites their answers and resource ids in
     * place before they are submitted.
     */
    private List<CarTyreAloneBean> mList;
    private Drawable pointDraw;
    /**
     * Photo grid and adapter per group sn, for groups without an apply-all button. Camera results,
     * upload results and deletions are all routed through it.
     */
    private HashMap<String, AloneCarBean> cameraAllList;
    private X3AloneLayoutUtils layoutUtils;
    /**
     * Group sn of the latest camera request. onGetPictureOrVideo adds incoming photos to this
     * group's grid, so only one group can be receiving photos at a time.
     */
    private String cameraSn;

    public X3BottomHomeTyreDialog(Context context) {
        super(context);
    }

    /**
     * Registers this dialog with the default EventBus whenever the layout id is requested. dismiss
     * unregisters it, and CameraBean events reach onGetPictureOrVideo only in between.
     */
    @Override
    protected int getLayoutId() {
        EventBus.getDefault().register(this);
        return R.layout.x3_home_car_bottom_tyre_dialog;
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    protected void initView() {
        // Looks up the fixed views and routes all seven clickable ones to onClick.
        tv_affirm = getView(R.id.tv_affirm);
        iv_cancel = getView(R.id.iv_cancel);
        rl_one = getView(R.id.rl_one);
        rl_two = getView(R.id.rl_two);
        rl_three = getView(R.id.rl_three);
        rl_four = getView(R.id.rl_four);
        iv_one = getView(R.id.iv_one);
        iv_two = getView(R.id.iv_two);
        iv_three = getView(R.id.iv_three);
        iv_four = getView(R.id.iv_four);
        ll_content = getView(R.id.ll_content);
        nv_view = getView(R.id.nv_view);
        tv_title = getView(R.id.tv_title);
        iv_pass = getView(R.id.iv_pass);
        tv_affirm.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        rl_one.setOnClickListener(this);
        rl_two.setOnClickListener(this);
        iv_pass.setOnClickListener(this);
        rl_three.setOnClickListener(this);
        rl_four.setOnClickListener(this);
        layoutUtils = new X3AloneLayoutUtils(mContext);

        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // once here to the drawable's own minimum size.
        pointDraw = mContext.getResources().getDrawable(R.mipmap.x3_point_pass);
        pointDraw.setBounds(0, 0, pointDraw.getMinimumWidth(), pointDraw.getMinimumHeight());

        // The cast picks the View-level scroll listener overload. The listener moves the tab
        // indicator to the header currently at the top: with header tops [0, 600, 1200, 1800],
        // scrollY 700 falls in 600..1199 and shows iv_two. Any scrollY of at least the last
        // header's top shows iv_four. A scrollY above the first header changes nothing.
        nv_view.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (X3StringUtils.isListEmpty(viewList)) return;
            for (int i = 0; i < viewList.size(); i++) {
                // The last header has no next one to bound its range, so it only needs scrollY at
                // or past its own top.
                if (i == viewList.size() - 1) {
                    int top = viewList.get(i).getTop();
                    if (scrollY >= top) {
                        iv_one.setVisibility(View.GONE);
                        iv_two.setVisibility(View.GONE);
                        iv_three.setVisibility(View.GONE);
                        iv_four.setVisibility(View.VISIBLE);
                    }
                } else {
                    int top = viewList.get(i).getTop();
                    int nextTop = viewList.get(i + 1).getTop();
                    if (scrollY >= top && scrollY < nextTop) {
                        // Only the first three non-last headers have a case here. The last header
                        // in viewList is the one that lights iv_four.
                        switch (i) {
                            case 0:
                                iv_one.setVisibility(View.VISIBLE);
                                iv_two.setVisibility(View.GONE);
                                iv_three.setVisibility(View.GONE);
                                iv_four.setVisibility(View.GONE);
                                break;
                            case 1:
                                iv_one.setVisibility(View.GONE);
                                iv_two.setVisibility(View.VISIBLE);
                                iv_three.setVisibility(View.GONE);
                                iv_four.setVisibility(View.GONE);
                                break;
                            case 2:
                                iv_one.setVisibility(View.GONE);
                                iv_two.setVisibility(View.GONE);
                                iv_three.setVisibility(View.VISIBLE);
                                iv_four.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取问题
     *
     * @param sn          sn
     * @param receiveBase id
     */
    public void setQuestionSystemSn(String sn, long receiveBase) {
        // Stored before the request so that the later submit uses the same id.
        this.receiveBaseId = receiveBase;
        // mContext must implement X3IBaseView, or the cast throws ClassCastException. bindToLife
        // ties the request to that view's lifecycle.
        NetWorkHttp.getApi().getQuestionSystemSn(sn, receiveBase).compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack<List<CarTyreAloneBean>>() {
            @Override
            protected void onDone(List<CarTyreAloneBean> carTyreAloneBeanList) {
                // An empty or null result leaves the current content untouched.
                if (X3StringUtils.isListEmpty(carTyreAloneBeanList)) return;
                showTyreView(carTyreAloneBeanList);
            }

            // Failures are silent: no message is shown and the old content remains.
            @Override
            protected void showError(String msg) {
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }
        });
    }

    /**
     * 根据类型展示不同view
     *
     * @param carTyreAloneBeanList 问题
     */
    private void showTyreView(List<CarTyreAloneBean> carTyreAloneBeanList) {
        // Every container and map is replaced here, so calling setQuestionSystemSn again rebuilds
        // the whole form, with no rows left over from before.
        mList = carTyreAloneBeanList;
        ll_content.removeAllViews();
        carMap = new HashMap<>();
        choiceMap = new HashMap<>();
        cameraAllList = new HashMap<>();
        answerMap = new HashMap<>();
        viewList = new ArrayList<>();
        for (int i = 0; i < carTyreAloneBeanList.size(); i++) {
            CarTyreAloneBean carTyreAloneBean = carTyreAloneBeanList.get(i);
            String itemSn = carTyreAloneBean.sn;
            List<CarTyreAloneBean.QuestionBaseEntityListBean> questionBaseEntityList = carTyreAloneBean.questionBaseEntityList;
            View view = View.inflate(mContext, R.layout.x3_detection_title_item, null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_set = view.findViewById(R.id.tv_set);
            ll_content.addView(view);
            tv_title.setText(carTyreAloneBean.toItem + "");
            // Only groups with these four exact sns get an apply-to-all button and are registered
            // as tab targets. All other groups get a photo grid instead.
            if ("sys_tyre_0001".equals(itemSn) || "sys_tyre_0003".equals(itemSn) || "sys_tyre_0005".equals(itemSn) || "sys_tyre_0007".equals(itemSn)) {
                tv_set.setText(mContext.getString(R.string.x3_apply_all_tyre));
                tv_set.setVisibility(View.VISIBLE);
                // Clears the point icon on this header; the other branch shows it.
                tv_set.setCompoundDrawables(null, null, null, null);
                viewList.add(view);
                // Reads each answer from answerMap at click time, so the latest edit in this group
                // is the one copied. Each question is sent to the callback matching its sn suffix,
                // with isAll set to true. For example, if answerMap holds "g_01" -> "X", then
                // iOnClickTyreSelect("X", true, "g_01") writes "X" into every size row whose sn
                // ends with "_01".
                tv_set.setOnClickListener(v -> {
                    if (X3StringUtils.isListEmpty(questionBaseEntityList)) return;
                    passDialog = new X3AlonePassDialog((Activity) mContext);
                    passDialog.show();
                    passDialog.changePassDialog(mContext.getString(R.string.x3_apply_all_tyre), mContext.getString(R.string.x3_affirm_apply_all_tyre), false);
                    passDialog.setiBtnClick(() -> {
                        for (CarTyreAloneBean.QuestionBaseEntityListBean questionBaseEntity : questionBaseEntityList) {
                            String sn = questionBaseEntity.sn;
                            if (X3StringUtils.isEmpty(sn)) continue;
                            if (sn.endsWith("_01")) {
                                iOnClickTyreSelect(answerMap.get(sn), true, sn);
                            } else if (sn.endsWith("_02")) {
                                iOnSelectBrandTyre(answerMap.get(sn), sn, true);
                            } else if (sn.endsWith("_03")) {
                                // For dates, the display text from getTyreTime and the raw stored
                                // value are passed separately, so the raw value stays in
                                // answerMap.
                                iOnClickTyreYearGet(sn, X3DateUtils.getTyreTime(answerMap.get(sn)), true, answerMap.get(sn));
                            }
                        }
                    });
                });
            } else {
                tv_set.setVisibility(View.INVISIBLE);
                // setVisibility(INVISIBLE) keeps the header's space but hides the text, and the
                // point icon is attached to it.
                tv_set.setCompoundDrawables(pointDraw, null, null, null);
                X3MyRecyclerview detectionRecyclerview = layoutUtils.getDetectionRecyclerview();
                List<AloneImageAndRecordBean> allDataList = new ArrayList<>();
                X3CameraDetectionNewAdapter mDetectionNewAdapter = new X3CameraDetectionNewAdapter(mContext, true, itemSn);
                detectionRecyclerview.setAdapter(mDetectionNewAdapter);
                List<CarTyreAloneBean.MimeTupleListBean> mimeTupleList = carTyreAloneBean.mimeTupleList;
                if (!X3StringUtils.isListEmpty(mimeTupleList)) {
                    for (CarTyreAloneBean.MimeTupleListBean mimeTupleListBean : mimeTupleList) {
                        // Existing server media use the value as both paths, the key as the
                        // resource id, and upload status 1. Status 1 is what
                        // saveOrUpdateWorkResource gives items that have a nonzero id, so these
                        // count as already uploaded.
                        AloneImageAndRecordBean bean = new AloneImageAndRecordBean(mimeTupleListBean.value, mimeTupleListBean.value, mimeTupleListBean.key, 1);
                        allDataList.add(bean);
                    }
                }
                mDetectionNewAdapter.changeData(allDataList);
                mDetectionNewAdapter.setiOnItemCameraClick(this);
                // Registered under the group sn, so that camera, upload and delete callbacks can
                // find this grid by sn.
                cameraAllList.put(itemSn, new AloneCarBean(detectionRecyclerview, mDetectionNewAdapter));
                ll_content.addView(detectionRecyclerview);
            }
            if (!X3StringUtils.isListEmpty(questionBaseEntityList)) {
                // Question rows are appended after the group's header or photo grid, so each group
                // appears as one block in ll_content.
                showQuestionItem(questionBaseEntityList, carTyreAloneBean.toItem);
            }
        }
    }

    /**
     * 问题展示
     */
    private void showQuestionItem(List<CarTyreAloneBean.QuestionBaseEntityListBean> questionBaseEntityList, String toItem) {
        // Builds one row per question, in list order, below the current group.
        for (int i = 0; i < questionBaseEntityList.size(); i++) {
            CarTyreAloneBean.QuestionBaseEntityListBean questionBaseEntityListBean = questionBaseEntityList.get(i);
            // A null entry ends the loop, so later questions in the same group get no row and no
            // answerMap entry.
            if (questionBaseEntityListBean == null) return;
            String type = questionBaseEntityListBean.type;
            String sn = questionBaseEntityListBean.sn;
            String description = questionBaseEntityListBean.description;
            String answer = questionBaseEntityListBean.answer;
            // Every question's server answer is seeded here, including types that get no row
            // below. The submit loop therefore sends their original answer back unchanged.
            answerMap.put(sn, answer);
            // Size question: an 85dp row with an icon. Its answer text is shown only when
            // non-empty.
            if ("TYRE_CHOICE".equals(type)) {
                View view = View.inflate(mContext, R.layout.x3_detection_item, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, X3ScreenUtils.dipToPx(85, mContext)));
                ImageView iv_icon = view.findViewById(R.id.iv_icon);
                TextView tv_name_span = view.findViewById(R.id.tv_name_span);
                TextView et_car_name = view.findViewById(R.id.et_car_name);
                iv_icon.setImageResource(R.mipmap.x3_car_tyre_size_icon);
                tv_name_span.setText(questionBaseEntityListBean.description + "");
                CarDetectionBean carDetectionBean = new CarDetectionBean();
                carDetectionBean.et_car_name = et_car_name;
                carDetectionBean.tv_name_span = tv_name_span;
                carMap.put(sn, carDetectionBean);
                ll_content.addView(view);
                // Two styles are used throughout this class: an empty answer hides the value and
                // shows the label at 16sp in dark grey, and a set answer shows the value and
                // shrinks the label to 14sp in a lighter grey.
                if (X3StringUtils.isEmpty(answer)) {
                    carDetectionBean.et_car_name.setVisibility(View.GONE);
                    carDetectionBean.et_car_name.setText("");
                    carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#333333"));
                } else {
                    carDetectionBean.et_car_name.setVisibility(View.VISIBLE);
                    carDetectionBean.et_car_name.setText(answer);
                    carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#666666"));
                }
                // A 1dp divider, inset 16dp from the left, separates this row from the next.
                View view_line = new View(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, X3ScreenUtils.dipToPx(1, mContext));
                params.leftMargin = X3ScreenUtils.dipToPx(16, mContext);
                view_line.setLayoutParams(params);
                view_line.setBackgroundColor(Color.parseColor("#F7F7FA"));
                ll_content.addView(view_line);
                // Opens the size picker for this sn. The chosen value comes back through
                // iOnClickTyreSelect.
                view.setOnClickListener(v -> {
                    showHomeTyreSize(sn, answer);
                });
            } else if ("BOTH_NOT".equals(type)) {
                View view = View.inflate(mContext, R.layout.x3_detection_item, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, X3ScreenUtils.dipToPx(85, mContext)));
                ImageView iv_icon = view.findViewById(R.id.iv_icon);
                TextView tv_name_span = view.findViewById(R.id.tv_name_span);
                TextView et_car_name = view.findViewById(R.id.et_car_name);
                iv_icon.setImageResource(R.mipmap.x3_car_tyre_icon);
                tv_name_span.setText(questionBaseEntityListBean.description + "");
                CarDetectionBean carDetectionBean = new CarDetectionBean();
                carDetectionBean.et_car_name = et_car_name;
                carDetectionBean.tv_name_span = tv_name_span;
                carMap.put(sn, carDetectionBean);
                ll_content.addView(view);
                if (X3StringUtils.isEmpty(answer)) {
                    carDetectionBean.et_car_name.setVisibility(View.GONE);
                    carDetectionBean.et_car_name.setText("");
                    carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#333333"));
                } else {
                    carDetectionBean.et_car_name.setVisibility(View.VISIBLE);
                    carDetectionBean.et_car_name.setText(answer);
                    carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#666666"));
                }
                View view_line = new View(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, X3ScreenUtils.dipToPx(1, mContext));
                params.leftMargin = X3ScreenUtils.dipToPx(16, mContext);
                view_line.setLayoutParams(params);
                view_line.setBackgroundColor(Color.parseColor("#F7F7FA"));
                ll_content.addView(view_line);
                view.setOnClickListener(v -> {
                    showTyreBrand(sn, answer);
                });
            } else if ("YEAR_MONTH_CHOICE".equals(type)) {
                View view = View.inflate(mContext, R.layout.x3_detection_item, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, X3ScreenUtils.dipToPx(85, mContext)));
                ImageView iv_icon = view.findViewById(R.id.iv_icon);
                TextView tv_name_span = view.findViewById(R.id.tv_name_span);
                TextView et_car_name = view.findViewById(R.id.et_car_name);
                iv_icon.setImageResource(R.mipmap.x3_car_time_icon);
                tv_name_span.setText(questionBaseEntityListBean.description + "");
                CarDetectionBean carDetectionBean = new CarDetectionBean();
                carDetectionBean.et_car_name = et_car_name;
                carDetectionBean.tv_name_span = tv_name_span;
                carMap.put(sn, carDetectionBean);
                ll_content.addView(view);
                if (X3StringUtils.isEmpty(answer)) {
                    carDetectionBean.et_car_name.setVisibility(View.GONE);
                    carDetectionBean.et_car_name.setText("");
                    carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#333333"));
                } else {
                    carDetectionBean.et_car_name.setVisibility(View.VISIBLE);
                    carDetectionBean.et_car_name.setText(X3DateUtils.getTyreTime(answer));
                    carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#666666"));
                }
                // No divider is added after date rows, unlike size and brand rows.
                view.setOnClickListener(v -> {
                    showTyreMonth(sn, answer);
                });
            } else if ("CHOICE".equals(type)) {
                View view = View.inflate(mContext, R.layout.x3_detection_choice_item, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = X3ScreenUtils.dipToPx(16, mContext);
                params.rightMargin = X3ScreenUtils.dipToPx(16, mContext);
                params.bottomMargin = X3ScreenUtils.dipToPx(28, mContext);
                view.setLayoutParams(params);
                TextView tv_title = view.findViewById(R.id.tv_title);
                RecyclerView rlv_choice = view.findViewById(R.id.rlv_choice);
                tv_title.setText(questionBaseEntityListBean.description + "");
                rlv_choice.setLayoutManager(new LinearLayoutManager(mContext));
                List<String> optionsList = questionBaseEntityListBean.optionsList;
                X3CarChoiceAdapter choiceAdapter = new X3CarChoiceAdapter(optionsList, mContext, sn);
                rlv_choice.setAdapter(choiceAdapter);
                choiceAdapter.setiOnClickChoice(this);
                // Preselects the stored answer, if any, before the view is added.
                choiceAdapter.changeSelectChoice(answer);
                choiceMap.put(sn, choiceAdapter);
                ll_content.addView(view);
                View view_line = new View(mContext);
                // A 10dp light grey spacer separates option blocks.
                view_line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, X3ScreenUtils.dipToPx(10, mContext)));
                view_line.setBackgroundColor(Color.parseColor("#F5F5F7"));
                ll_content.addView(view_line);
            }
        }
    }

    /**
     * 时间选择
     */
    private void showTyreMonth(String sn, String anyStr) {
        // The picker is shown first, and then its selection, sn and callback are set on it.
        X3HomeTyreTimeSelectDialog homeTyreTimeSelectDialog = new X3HomeTyreTimeSelectDialog(mContext);
        homeTyreTimeSelectDialog.show();
        if (X3StringUtils.isEmpty(anyStr)) {
            homeTyreTimeSelectDialog.setSelect(2012, 1);
        } else {
            // Expects "year-month": "2019-07" gives setSelect(2019, 7). Any other answer,
            // including an empty one, falls back to 2012/1. Non-numeric parts throw
            // NumberFormatException.
            if (anyStr.contains("-")) {
                String[] split = anyStr.split("-");
                homeTyreTimeSelectDialog.setSelect(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
            } else {
                homeTyreTimeSelectDialog.setSelect(2012, 1);
            }
        }
        homeTyreTimeSelectDialog.setShowSn(sn);
        homeTyreTimeSelectDialog.setiOnClickTyreYear(this);
    }

    private void showTyreBrand(String sn, String anyStr) {
        // The brand dialog gets the sn and current answer. It reports back through
        // iOnSelectBrandTyre, possibly with isAll set.
        X3BottomTyreBrandDialog bottomTyreBrandDialog = new X3BottomTyreBrandDialog(mContext);
        bottomTyreBrandDialog.show();
        bottomTyreBrandDialog.setQuestionSystemSn(sn, anyStr);
        bottomTyreBrandDialog.setiOnSelectTyreBrand(this);
    }

    private void showHomeTyreSize(String sn, String anyStr) {
        // The size dialog gets the sn and current answer. It reports back through
        // iOnClickTyreSelect.
        X3HomeTyreSizeSelectDialog homeTyreSizeSelectDialog = new X3HomeTyreSizeSelectDialog(mContext);
        homeTyreSizeSelectDialog.show();
        homeTyreSizeSelectDialog.setShowSn(sn, anyStr);
        homeTyreSizeSelectDialog.setiOnClick(this);
    }

    @Override
    public void onClick(View v) {
        // Branches on the view id for close, confirm, the four tab buttons and pass-all.
        int id = v.getId();
        if (id == R.id.iv_cancel) {
            dismiss();
        } else if (id == R.id.tv_affirm) {
            // Confirm proceeds only when X3Utils.isFastClick() returns true, and only after
            // questions have loaded.
            if (!X3Utils.isFastClick()) return;
            if (X3StringUtils.isListEmpty(mList)) return;
            for (int j = 0; j < mList.size(); j++) {
                CarTyreAloneBean carTyreAloneBean = mList.get(j);
                List<CarTyreAloneBean.QuestionBaseEntityListBean> questionBaseEntityList = carTyreAloneBean.questionBaseEntityList;
                List<CarTyreAloneBean.QuestionBaseEntityListBean> submitList = new ArrayList<>();
                String itemSn = carTyreAloneBean.sn;
                // Only groups with a photo grid have an entry. Groups with an apply-all button
                // submit an empty resource id list.
                AloneCarBean aloneCarBean = cameraAllList.get(itemSn);
                List<Long> resourceIdList = new ArrayList<>();
                if (aloneCarBean != null) {
                    X3CameraDetectionNewAdapter detectionNewAdapter = aloneCarBean.getDetectionNewAdapter();
                    List<AloneImageAndRecordBean> cameraList = detectionNewAdapter.getCameraList();
                    if (!X3StringUtils.isListEmpty(cameraList)) {
                        for (AloneImageAndRecordBean aloneImageAndRecordBean : cameraList) {
                            // Id 0 marks a photo that is still uploading or whose upload failed,
                            // as set by saveOrUpdateWorkResource, so such photos are not
                            // submitted.
                            if (aloneImageAndRecordBean.getId() == 0) continue;
                            resourceIdList.add(aloneImageAndRecordBean.getId());
                        }
                    }
                }
                carTyreAloneBean.resourceIdList = resourceIdList;
                if (X3StringUtils.isListEmpty(questionBaseEntityList)) {
                    // Removing and re-inserting the same bean at index j keeps the list order and
                    // size unchanged.
                    mList.remove(j);
                    mList.add(j, carTyreAloneBean);
                } else {
                    for (int i = 0; i < questionBaseEntityList.size(); i++) {
                        CarTyreAloneBean.QuestionBaseEntityListBean questionBaseEntityListBean = questionBaseEntityList.get(i);
                        String sn = questionBaseEntityListBean.sn;
                        // Answers come from answerMap, not from the beans, so picker and option
                        // changes are what gets submitted.
                        String answer = answerMap.get(sn);
                        if (X3StringUtils.isEmpty(answer)) {
                            questionBaseEntityListBean.answer = "";
                        } else {
                            // Strips option prefixes before submitting: "A. Normal" is sent as
                            // "Normal". Only "A. ", "B. " and "C. " are removed, wherever they
                            // appear in the text.
                            answer = answer.replace("A. ", "").replace("B. ", "").replace("C. ", "");
                            questionBaseEntityListBean.answer = answer;
                        }
                        submitList.add(questionBaseEntityListBean);
                    }
                    carTyreAloneBean.questionBaseEntityList = submitList;
                    mList.remove(j);
                    mList.add(j, carTyreAloneBean);
                }
            }
            // The whole list, with every group, is sent in one request together with
            // receiveBaseId.
            saveDetection(mList);
        } else if (id == R.id.rl_one) {
            iv_one.setVisibility(View.VISIBLE);
            iv_two.setVisibility(View.GONE);
            iv_three.setVisibility(View.GONE);
            iv_four.setVisibility(View.GONE);
            // Each tab moves the indicator at once and scrolls to the matching header only if that
            // header exists. With two headers, rl_three and rl_four only move the indicator.
            if (!X3StringUtils.isListEmpty(viewList) && viewList.size() > 0) {
                nv_view.scrollTo(0, viewList.get(0).getTop());
            }
        } else if (id == R.id.rl_two) {
            iv_one.setVisibility(View.GONE);
            iv_two.setVisibility(View.VISIBLE);
            iv_three.setVisibility(View.GONE);
            iv_four.setVisibility(View.GONE);
            if (!X3StringUtils.isListEmpty(viewList) && 1 < viewList.size()) {
                nv_view.scrollTo(0, viewList.get(1).getTop());
            }
        } else if (id == R.id.rl_three) {
            iv_one.setVisibility(View.GONE);
            iv_two.setVisibility(View.GONE);
            iv_three.setVisibility(View.VISIBLE);
            iv_four.setVisibility(View.GONE);
            if (!X3StringUtils.isListEmpty(viewList) && 2 < viewList.size()) {
                nv_view.scrollTo(0, viewList.get(2).getTop());
            }
        } else if (id == R.id.rl_four) {
            iv_one.setVisibility(View.GONE);
            iv_two.setVisibility(View.GONE);
            iv_three.setVisibility(View.GONE);
            iv_four.setVisibility(View.VISIBLE);
            if (!X3StringUtils.isListEmpty(viewList) && 3 < viewList.size()) {
                nv_view.scrollTo(0, viewList.get(3).getTop());
            }
        } else if (id == R.id.iv_pass) {
            // Counts CHOICE questions across all groups for the confirmation text. With count 1
            // the singular string is used; any other count, including 0, uses the plural one.
            if (X3StringUtils.isListEmpty(mList)) return;
            int count = 0;
            for (int i = 0; i < mList.size(); i++) {
                List<CarTyreAloneBean.QuestionBaseEntityListBean> questionBaseEntityList = mList.get(i).questionBaseEntityList;
                if (!X3StringUtils.isListEmpty(questionBaseEntityList)) {
                    for (CarTyreAloneBean.QuestionBaseEntityListBean baseEntityListBean : questionBaseEntityList) {
                        String cartype = baseEntityListBean.type;
                        if (!"CHOICE".equals(cartype)) continue;
                        count++;
                    }
                }
            }

            passDialog = new X3AlonePassDialog((Activity) mContext);
            passDialog.show();
            passDialog.changePassDialog(mContext.getString(R.string.x3_all_pass), String.format(count == 1 ? mContext.getString(R.string.x3_pass_num_answer) :
                    mContext.getString(R.string.x3_pass_num_answers), count), false);
            // On confirmation, each CHOICE question's adapter marks its pass option via
            // changeAllPass, and the returned value becomes the stored answer. Questions whose
            // adapter is missing are skipped, though they were still counted.
            passDialog.setiBtnClick(() -> {
                for (int j = 0; j < mList.size(); j++) {
                    CarTyreAloneBean carTyreAloneBean = mList.get(j);
                    List<CarTyreAloneBean.QuestionBaseEntityListBean> questionBaseEntityList = carTyreAloneBean.questionBaseEntityList;
                    if (!X3StringUtils.isListEmpty(questionBaseEntityList)) {
                        for (int i = 0; i < questionBaseEntityList.size(); i++) {
                            CarTyreAloneBean.QuestionBaseEntityListBean questionBaseEntityListBean = questionBaseEntityList.get(i);
                            String type = questionBaseEntityListBean.type;
                            if (!"CHOICE".equals(type)) continue;
                            X3CarChoiceAdapter choiceAdapter = choiceMap.get(questionBaseEntityListBean.sn);
                            if (choiceAdapter == null) continue;
                            String pass = choiceAdapter.changeAllPass();
                            answerMap.put(questionBaseEntityListBean.sn, pass);
                        }
                    }
                }
            });
        }
    }

    private void saveDetection(List<CarTyreAloneBean> carTyreAloneBeanList) {
        // Posts the edited beans for receiveBaseId through the same lifecycle binding as the
        // fetch.
        NetWorkHttp.getApi().saveDetectionFirestInfo(carTyreAloneBeanList, receiveBaseId).compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest()).subscribe(new HttpCallBack<Object>() {
            @Override
            protected void onDone(Object o) {
                // Dismisses first, which also unregisters from EventBus, and then notifies the
                // refresh listener if one is set.
                dismiss();
                if (iOnRefresh != null) {
                    iOnRefresh.iOnRefreshData();
                }
            }

            // Errors are silent and the dialog stays open, so the user can confirm again.
            @Override
            protected void showError(String msg) {
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }
        });
    }

    @Override
    public void iOnClickChoiceContent(String content, String sn) {
        // Stores the raw option text. Its "A. " style prefix is stripped only at submit time.
        answerMap.put(sn, content);
    }

    @Override
    public void iOnItemCameraClick(String sn) {
        // Both the camera and audio recording permissions must be granted before the camera
        // activity opens.
        XXPermissions.with((Activity) mContext)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // Remembers which group asked, so the EventBus result is added to that
                            // group's grid.
                            cameraSn = sn;
                            // Each group holds at most 9 items: with 3 already present, 6 more may
                            // be taken. At 9, a toast shows instead.
                            int totalPhotoNum = 9 - (cameraAllList.get(cameraSn).getDetectionNewAdapter().getCameraList().size());
                            if (totalPhotoNum == 0) {
                                X3ToastUtils.showMessage(String.format(mContext.getString(R.string.x3_upload_mast_nine), 9));
                                return;
                            }
                            Intent intent = new Intent(mContext, X3CameraPhotoActivity.class);
                            intent.putExtra("allNum", totalPhotoNum);
                            // The camera activity learns the remaining count through "allNum". Its
                            // result returns as a CameraBean event, not through an activity
                            // result.
                            intent.putExtra("isAlbum", 2);
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.activity_enter, 0);
                        } else {
                            // With only part of the permissions granted, or with a denial, the
                            // system permission settings are opened instead.
                            XXPermissions.startPermissionActivity(mContext, permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        XXPermissions.startPermissionActivity(mContext, permissions);
                    }
                });
    }

    @Override
    public void iOnDeleteClick(long id, int position, String sn, String resultPath) {
        // A delete goes through the same path as an upload result with isSuccess set to false.
        // getUpdatePictureSuccess then removes the first grid item whose path equals resultPath.
        saveOrUpdateWorkResource(id, sn, false, resultPath);
    }

    @Override
    public void iOnAgainUploadImage(String resultPath, String sn, int Status) {
        // Retries an upload from the stored local path. The result updates the matching pending or
        // failed item.
        uploadImageAws(new File(resultPath), sn, false);
    }

    /**
     * Runs on the main thread because it touches adapter views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPictureOrVideo(CameraBean cameraBean) {
        if (cameraBean == null) return;
        // Only result codes 160 and 161 are handled, and both carry a list of local file paths.
        // Any other code is ignored.
        switch ((int) cameraBean.resultCode) {
            case 160:
            case 161:
                if (cameraBean.cameraData == null) return;
                List<String> list = (List<String>) cameraBean.cameraData;
                for (String pictureCompressPath : list) {
                    if (!X3StringUtils.isEmpty(pictureCompressPath)) {
                        // Each photo first appears with upload status 0 and id 0, and its upload
                        // starts right away. The upload result later replaces the item by matching
                        // its path.
                        cameraAllList.get(cameraSn).getDetectionNewAdapter().addData(new AloneImageAndRecordBean(pictureCompressPath, "", 0, 0));
                        uploadImageAws(new File(pictureCompressPath), cameraSn, false);
                    }
                }
                break;
        }
    }

    /**
     * 调用Aws上传接口
     *
     * @param imgFile 文件
     * @param sn      sn
     */
    private void uploadImageAws(File imgFile, String sn, boolean isSuccess) {
        // A missing file is not uploaded, so its grid item keeps status 0 and id 0 and is skipped
        // at submit.
        if (!imgFile.exists()) return;
        // 上传信息
        Map<String, Object> dataMap = new HashMap<>();
        // The file time and the device brand and model are sent as extra form data with every
        // upload.
        dataMap.put("createTime", X3FileUtils.getFileLastModifiedTime(imgFile));
        dataMap.put("platform", Build.BRAND + " " + Build.MODEL);

        RequestBody requestBody;
        // Media type is chosen by a case-sensitive file extension: ".mp4" and ".mov" are sent as
        // video/mp4 with sizes read from the video metadata, and any other file is sent as
        // image/jpg.
        if (imgFile.getPath().endsWith(".mp4") || imgFile.getPath().endsWith(".mov")) {
            requestBody = RequestBody.create(MediaType.parse("video/mp4"), imgFile);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(imgFile.getPath());
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            dataMap.put("width", "" + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            dataMap.put("height", "" + height);
        } else {
            requestBody = RequestBody.create(MediaType.parse("image/jpg"), imgFile);
            // The full bitmap is decoded only to read its width and height.
            Bitmap bm = BitmapFactory.decodeFile(imgFile.getPath());
            dataMap.put("width", bm.getWidth() + "");
            dataMap.put("height", bm.getHeight() + "");
        }
        try {
            // The file name is URL-encoded as UTF-8 in the multipart header. URLEncoder.encode
            // declares UnsupportedEncodingException, which is why this block sits in a try.
            MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(imgFile.getName(), "UTF-8"), requestBody);
            Map<String, RequestBody> requestBodyMap = new HashMap<>();
            requestBodyMap.put("description", RequestBody.create(MediaType.parse("multipart/form-data"), "检测图片"));
            requestBodyMap.put("ossBucketName", RequestBody.create(MediaType.parse("multipart/form-data"), "SERVICE_PIC"));
            NetWorkHttp.getApi().uploadFileAws(requestBodyMap, part, dataMap).compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(((X3IBaseView) mContext).bindToLife())
                    .subscribe(new HttpCallBack<AwsFileBean>() {
                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }

                        // A failed upload still updates the item, with id 0, which gives it status
                        // 2.
                        @Override
                        protected void showError(String msg) {
                            saveOrUpdateWorkResource(0, sn, true, imgFile.getPath());
                        }

                        @Override
                        protected void onDone(AwsFileBean bean) {
                            // A successful upload passes the server id, which gives the item
                            // status 1 and makes it count at submit.
                            saveOrUpdateWorkResource(bean.id, sn, true, imgFile.getPath());
                        }
                    });
        } catch (Exception e) {
            // Exceptions are only printed, and the grid item stays in its pending state.
            e.printStackTrace();
        }
    }

    /**
     * 更新数据
     */
    public void saveOrUpdateWorkResource(long id, String sn, boolean isSuccess, String picturePath) {
        // Maps the result to upload status: id 42 gives status 1, and id 0 (failure) gives status
        // 2. The same path is used for both path fields.
        AloneImageAndRecordBean aloneImageAndRecordBean = new AloneImageAndRecordBean(picturePath, picturePath, id, id == 0 ? 2 : 1);
        getUpdatePictureSuccess(aloneImageAndRecordBean, sn, isSuccess);
    }

    /**
     * 上传结果更新或删除图片
     */
    public void getUpdatePictureSuccess(AloneImageAndRecordBean aloneImageAndRecordBean, String sn, boolean isSuccess) {
        if (aloneImageAndRecordBean == null) return;
        // Looks up the group's grid by sn and searches its image list. An empty list means there
        // is nothing to update.
        List<AloneImageAndRecordBean> img = cameraAllList.get(sn).getDetectionNewAdapter().getImgList();
        if (X3StringUtils.isListEmpty(img)) return;
        int classType = -1;
        String addData = aloneImageAndRecordBean.getPath();
        // Finds the first item whose path matches. For an upload result, only items with status 0
        // (pending) or 2 (failed) match, so an item already uploaded from the same path is left
        // alone. For a delete, any status matches.
        for (int i = 0; i < img.size(); i++) {
            String otherData = img.get(i).getPath();
            long updataStatus = img.get(i).getUploadStatus();
            if (X3StringUtils.isEmpty(otherData)) continue;
            if (isSuccess) {
                if (X3StringUtils.isEmpty(addData)) continue;
                if (addData.equals(otherData) && (updataStatus == 0 || updataStatus == 2)) {
                    classType = i;
                    break;
                }
            } else {
                if (X3StringUtils.isEmpty(addData)) continue;
                if (addData.equals(otherData)) {
                    classType = i;
                    break;
                }
            }
        }
        if (classType == -1) return;
        long status = aloneImageAndRecordBean.getUploadStatus();
        // Keeps status 0 or 1 as 1 and anything else as 2. Since saveOrUpdateWorkResource only
        // produces 1 or 2, the status passes through unchanged.
        aloneImageAndRecordBean.setUploadStatus((status == 0 || status == 1) ? 1 : 2);
        // An upload result replaces the item at the found index, and a delete removes it.
        if (isSuccess) {
            cameraAllList.get(sn).getDetectionNewAdapter().changeData(aloneImageAndRecordBean, classType);
        } else {
            cameraAllList.get(sn).getDetectionNewAdapter().deleteImage(classType);
        }
    }

    @Override
    public void dismiss() {
        // Unregisters before the base dismissal, matching the registration in getLayoutId.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    /**
     * 轮胎/轮毂尺寸
     */
    @Override
    public void iOnClickTyreSelect(String stringBuffer, boolean isAll, String sn) {
        // With isAll, every row whose sn ends with "_01" gets the same value. HashMap order
        // decides the visit order, and a null entry in carMap stops the loop.
        if (isAll) {
            for (String key : carMap.keySet()) {
                if (X3StringUtils.isEmpty(key)) continue;
                if (!key.endsWith("_01")) continue;
                CarDetectionBean carDetectionBean = carMap.get(key);
                if (carDetectionBean == null) return;
                // An empty value clears the row and stores "" for it, so submit sends an empty
                // answer.
                if (X3StringUtils.isEmpty(stringBuffer)) {
                    carDetectionBean.et_car_name.setVisibility(View.GONE);
                    carDetectionBean.et_car_name.setText("");
                    carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#333333"));
                    answerMap.put(key, "");
                } else {
                    carDetectionBean.et_car_name.setVisibility(View.VISIBLE);
                    carDetectionBean.et_car_name.setText(stringBuffer);
                    carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#666666"));
                    answerMap.put(key, stringBuffer);
                }
            }
        } else {
            // Single update: an unknown sn does nothing.
            CarDetectionBean carDetectionBean = carMap.get(sn);
            if (carDetectionBean == null) return;
            if (X3StringUtils.isEmpty(stringBuffer)) {
                carDetectionBean.et_car_name.setVisibility(View.GONE);
                carDetectionBean.et_car_name.setText("");
                carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#333333"));
                answerMap.put(sn, "");
            } else {
                carDetectionBean.et_car_name.setVisibility(View.VISIBLE);
                carDetectionBean.et_car_name.setText(stringBuffer);
                carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#666666"));
                answerMap.put(sn, stringBuffer);
            }
        }
    }

    @Override
    public void iOnClickTyreYearGet(String sn, String time, boolean isAll, String pick) {
        // time is the display text and pick is the raw value. Emptiness is judged by time, the
        // view shows time, and answerMap stores pick, so the submitted value stays in raw form.
        if (isAll) {
            // Apply-all covers every row whose sn ends with "_03".
            for (String key : carMap.keySet()) {
                if (X3StringUtils.isEmpty(key)) continue;
                if (!key.endsWith("_03")) continue;
                CarDetectionBean carDetectionBean = carMap.get(key);
                if (carDetectionBean == null) return;
                if (X3StringUtils.isEmpty(time)) {
                    carDetectionBean.et_car_name.setVisibility(View.GONE);
                    carDetectionBean.et_car_name.setText("");
                    carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#333333"));
                    answerMap.put(key, "");
                } else {
                    carDetectionBean.et_car_name.setVisibility(View.VISIBLE);
                    carDetectionBean.et_car_name.setText(time);
                    carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#666666"));
                    answerMap.put(key, pick);
                }
            }
        } else {
            // Single-row update for sn, with the same display and storage split between time and
            // pick.
            CarDetectionBean carDetectionBean = carMap.get(sn);
            if (carDetectionBean == null) return;
            if (X3StringUtils.isEmpty(time)) {
                carDetectionBean.et_car_name.setVisibility(View.GONE);
                carDetectionBean.et_car_name.setText("");
                carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#333333"));
                answerMap.put(sn, "");
            } else {
                carDetectionBean.et_car_name.setVisibility(View.VISIBLE);
                carDetectionBean.et_car_name.setText(time);
                carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#666666"));
                answerMap.put(sn, pick);
            }
        }
    }

    @Override
    public void iOnSelectBrandTyre(String stringBuffer, String sn, boolean isAll) {
        // Apply-all covers every row whose sn ends with "_02"; otherwise it works like
        // iOnClickTyreSelect.
        if (isAll) {
            for (String key : carMap.keySet()) {
                if (X3StringUtils.isEmpty(key)) continue;
                if (!key.endsWith("_02")) continue;
                CarDetectionBean carDetectionBean = carMap.get(key);
                if (carDetectionBean == null) return;
                if (X3StringUtils.isEmpty(stringBuffer)) {
                    carDetectionBean.et_car_name.setVisibility(View.GONE);
                    carDetectionBean.et_car_name.setText("");
                    carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                    carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#333333"));
                    answerMap.put(key, "");
                } else {
                    carDetectionBean.et_car_name.setVisibility(View.VISIBLE);
                    carDetectionBean.et_car_name.setText(stringBuffer);
                    carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#666666"));
                    answerMap.put(key, stringBuffer);
                }
            }
        } else {
            // Single-row brand update. An empty value stores "" and hides the value text.
            CarDetectionBean carDetectionBean = carMap.get(sn);
            if (carDetectionBean == null) return;
            if (X3StringUtils.isEmpty(stringBuffer)) {
                carDetectionBean.et_car_name.setVisibility(View.GONE);
                carDetectionBean.et_car_name.setText("");
                carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#333333"));
                answerMap.put(sn, "");
            } else {
                carDetectionBean.et_car_name.setVisibility(View.VISIBLE);
                carDetectionBean.et_car_name.setText(stringBuffer);
                carDetectionBean.tv_name_span.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                carDetectionBean.tv_name_span.setTextColor(Color.parseColor("#666666"));
                answerMap.put(sn, stringBuffer);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The page start and end calls use the same page name, so the analytics session covers
        // exactly the visible period.
        MobclickAgent.onPageStart("初检信息轮胎/轮毂弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("初检信息轮胎/轮毂弹窗");
    }

    /**
     * Optional listener notified after a successful save. When it is null, only the dismissal
     * happens.
     */
    IOnRefresh iOnRefresh;

    public void setiOnRefresh(IOnRefresh iOnRefresh) {
        this.iOnRefresh = iOnRefresh;
    }

    /**
     * Implemented by the caller to reload its data after the inspection is saved.
     */
    public interface IOnRefresh {
        void iOnRefreshData();
    }
}
