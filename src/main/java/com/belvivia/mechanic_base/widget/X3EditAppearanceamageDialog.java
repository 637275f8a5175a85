/*
 * Shows a bottom sheet for editing a vehicle's appearance-damage answers. setQuestionSystemSn
 * loads the question systems for a receive record, and showTyreView and showQuestionItem build one
 * choice list per CHOICE question. Adapter clicks record answers in answerMap by question sn. On
 * save, answerMap is copied back into each question, photo ids are carried over, and the whole
 * list is sent with receiveBaseId. Success closes the dialog, calls the IOnRefresh listener and
 * posts an EventBus event.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.main.X3CarChoiceAdapter;
import com.belvivia.mechanic_base.adapter.main.X3EditAppearanceResultAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.alone.AloneCarBean;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.main.CarTyreAloneBean;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑外观损伤
 */
public class X3EditAppearanceamageDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, X3CarChoiceAdapter.IOnClickChoice {

    private Button btn_save;
    private TextView tv_cancle;
    private LinearLayout ll_content;
    /**
     * Systems from the last successful load; save edits these beans in place and sends the same
     * list.
     */
    private List<CarTyreAloneBean> mList;
    /**
     * Receive record id kept from setQuestionSystemSn and sent again with the save request.
     */
    private long receiveBaseId;
    /**
     * Current answer per question sn, seeded with the loaded answers and updated by choice clicks;
     * keys are shared across all systems, so a repeated sn keeps the last value written.
     */
    private HashMap<String, String> answerMap;
    private HashMap<String, X3EditAppearanceResultAdapter> choiceMap;

    /**
     * Looked up by system sn on save to collect photo ids from a detection adapter.
     */
    private HashMap<String, AloneCarBean> cameraAllList;

    /**
     * Optional listener; saveDetection calls it only when it is set.
     */
    IOnRefresh iOnRefresh;

    public X3EditAppearanceamageDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        ll_content = findViewById(R.id.ll_content);
        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        tv_cancle = findViewById(R.id.tv_cancel);
        tv_cancle.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_dialog_editappearancedamge;
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    /**
     * The context must implement X3IBaseView, because the request is bound to its lifecycle
     * through this cast; any other context throws ClassCastException.
     */
    public void setQuestionSystemSn(String sn, long receiveBaseId) {
        this.receiveBaseId = receiveBaseId;
        NetWorkHttp.getApi()
                .getQuestionSystemSn(sn, receiveBaseId)
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<List<CarTyreAloneBean>>() {
                    @Override
                    protected void showError(String errMsg) {

                    }

                    @Override
                    protected void onDone(List<CarTyreAloneBean> list) {
                        // An empty result leaves the dialog as it was, so mList keeps its earlier
                        // value.
                        if (X3StringUtils.isListEmpty(list)) {
                            return;
                        }

                        showTyreView(list);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    private void showTyreView(List<CarTyreAloneBean> list) {
        mList = list;
        // Each load starts the maps afresh, so answers from an earlier load are dropped.
        choiceMap = new HashMap<>();
        cameraAllList = new HashMap<>();
        answerMap = new HashMap<>();

        for (int i = 0; i < list.size(); i++) {
            CarTyreAloneBean carTyreAloneBean = list.get(i);

            List<CarTyreAloneBean.QuestionBaseEntityListBean> questionBaseEntityList = carTyreAloneBean.questionBaseEntityList;
            if (X3StringUtils.isListEmpty(questionBaseEntityList)) {
                continue;
            }

            // Systems without questions add no views but stay in mList, so save still sends their
            // photo ids.
            showQuestionItem(questionBaseEntityList, carTyreAloneBean.toItem);
        }
    }

    /**
     * 显示题的内容
     */
    private void showQuestionItem(List<CarTyreAloneBean.QuestionBaseEntityListBean> questionList, String systemSn) {

        for (int i = 0; i < questionList.size(); i++) {

            CarTyreAloneBean.QuestionBaseEntityListBean bean = questionList.get(i);
            // A null entry ends this system's loop early, so its later questions get no view and
            // no answerMap entry; other systems are still processed.
            if (bean == null) {
                return;
            }

            String type = bean.type;
            String sn = bean.sn;
            String answer = bean.answer;

            // Every question type is seeded here, though only CHOICE gets a view, so other answers
            // go back as loaded apart from the letter stripping on save.
            answerMap.put(sn, answer);

            if ("CHOICE".equals(type)) {
                View choiceView = View.inflate(mContext, R.layout.x3_detection_choice_item, null);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins of 16dp at the sides and 28dp below, converted to pixels for the screen
                // density.
                params1.leftMargin = X3ScreenUtils.dipToPx(16, mContext);
                params1.rightMargin = X3ScreenUtils.dipToPx(16, mContext);
                params1.bottomMargin = X3ScreenUtils.dipToPx(28, mContext);
                choiceView.setLayoutParams(params1);
                TextView titleView = choiceView.findViewById(R.id.tv_title);
                RecyclerView choiceList = choiceView.findViewById(R.id.rlv_choice);

                titleView.setText("" + bean.description);

                choiceList.setLayoutManager(new LinearLayoutManager(mContext));
                List<String> choiceOptions = bean.optionsList;
                // The adapter is given the sn so its click callback can report which question
                // changed.
                X3EditAppearanceResultAdapter editAppearanceResultAdapter = new X3EditAppearanceResultAdapter(choiceOptions, mContext, sn);
                choiceList.setAdapter(editAppearanceResultAdapter);
                editAppearanceResultAdapter.setiOnClickChoice(this);
                // Marks the loaded answer as selected before the view is shown.
                editAppearanceResultAdapter.changeSelectChoice(answer);
                choiceMap.put(sn, editAppearanceResultAdapter);

                ll_content.addView(choiceView);
            }
        }
    }

    @Override
    public void iOnClickChoiceContent(String answer, String sn) {
        // Only the latest click per sn is kept; the map is read when save is pressed.
        answerMap.put(sn, answer);
        System.out.println("当前的状态" + answer + "  sn " + sn);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.btn_save) {

            // Save goes on only when X3Utils.isFastClick() returns true.
            if (!X3Utils.isFastClick()) {
                return;
            }

            // Returns early while no systems have been loaded.
            if (X3StringUtils.isListEmpty(mList)) {
                return;
            }

            for (int i = 0; i < mList.size(); i++) {

                CarTyreAloneBean carTyreAloneBean = mList.get(i);
                List<CarTyreAloneBean.QuestionBaseEntityListBean> questionBaseEntityList = carTyreAloneBean.questionBaseEntityList;
                List<CarTyreAloneBean.QuestionBaseEntityListBean> questionBaseEntityListBeans = new ArrayList<>();

                String baseSn = carTyreAloneBean.sn;

                // Photos are keyed by the system's sn. When no entry exists, the ids the system was
                // loaded with are sent again, so its photos are kept.
                AloneCarBean aloneCarBean = cameraAllList.get(baseSn);
                List<Long> photoIdList = new ArrayList<>();
                if (aloneCarBean != null) {
                    List<AloneImageAndRecordBean> cameralist = aloneCarBean.getDetectionNewAdapter().getCameraList();
                    if (!X3StringUtils.isListEmpty(cameralist)) {
                        for (AloneImageAndRecordBean alone : cameralist) {
                            // Photos with id 0 are skipped; for example ids 0, 12, 15 send 12 and
                            // 15.
                            if (alone.getId() == 0l) {
                                continue;
                            }
                            photoIdList.add(alone.getId());
                        }
                    }
                } else if (carTyreAloneBean.resourceIdList != null) {
                    photoIdList.addAll(carTyreAloneBean.resourceIdList);
                }

                // The list is replaced even when empty, so a system whose adapter holds no saved
                // photos is sent with no ids.
                carTyreAloneBean.resourceIdList = photoIdList;

                if (X3StringUtils.isListEmpty(questionBaseEntityList)) {
                    // Putting the same bean back at index i keeps the list size and order, so the
                    // loop index stays valid.
                    mList.remove(i);
                    mList.add(i, carTyreAloneBean);
                    continue;
                }

                for (int b = 0; b < questionBaseEntityList.size(); b++) {
                    CarTyreAloneBean.QuestionBaseEntityListBean questionBaseEntityListBean =
                            questionBaseEntityList.get(b);

                    String sn = questionBaseEntityListBean.sn;
                    String answerContent = answerMap.get(sn);
                    if (X3StringUtils.isEmpty(answerContent)) {
                        questionBaseEntityListBean.answer = "";
                    } else {
                        // Letter labels are removed wherever they occur, so "B. Scratch" becomes
                        // "Scratch"; labels after E are kept.
                        questionBaseEntityListBean.answer = answerContent.replace("A. ", "")
                                .replace("B. ", "").replace("C. ", "")
                                .replace("D. ", "").replace("E. ", "");
                    }

                    questionBaseEntityListBeans.add(questionBaseEntityListBean);
                }

                // A new list replaces the original, holding the same question beans in the same
                // order.
                carTyreAloneBean.questionBaseEntityList = questionBaseEntityListBeans;
                mList.remove(i);
                mList.add(i, carTyreAloneBean);
            }

            // mList is sent whole, including systems without questions.
            saveDetection(mList);
        }
    }

    private void saveDetection(List<CarTyreAloneBean> mList) {
        NetWorkHttp.getApi()
                .saveDetectionFirstInfoNew(mList, receiveBaseId)
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void showError(String errMsg) {

                    }

                    @Override
                    protected void onDone(Object o) {
                        // The dialog closes first, then the listener refreshes, then other screens
                        // are notified.
                        dismiss();
                        if (iOnRefresh != null) {
                            iOnRefresh.iOnRefreshData();
                        }
                        // Posted as a plain String, so any EventBus subscriber taking String
                        // receives it.
                        EventBus.getDefault().post("UPDATE_PRELIMINARY_INSPECTION_INFORMATION");
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    //刷新
    public interface IOnRefresh {
        void iOnRefreshData();
    }

    public void setiOnRefresh(IOnRefresh iOnRefresh) {
        this.iOnRefresh = iOnRefresh;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts an analytics page record that onStop ends under the same name, so the time the
        // dialog is visible is measured.
        MobclickAgent.onPageStart("初检信息外观损伤编辑弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("初检信息外观损伤编辑弹窗");
    }
}
