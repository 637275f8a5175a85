package com.belvivia.mechanic_alone.mvp.view.alone;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_alone.R;
import com.belvivia.mechanic_alone.dialog.AnswerDialog;
import com.belvivia.mechanic_alone.dialog.StatusDialog;
import com.belvivia.mechanic_alone.mvp.presenter.AloneDetailPresenter;
import com.belvivia.mechanic_alone.mvp.service.contract.AloneDetailContract;
import com.belvivia.mechanic_alone.mvp.view.alone.hotcomment.AloneCommentHistoryHelper;
import com.belvivia.mechanic_alone.mvp.view.alone.hotcomment.AloneNumberDeductionHelper;
import com.belvivia.mechanic_base.adapter.alone.X3AloneChoiceAdapter;
import com.belvivia.mechanic_base.adapter.alone.X3CameraNewAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.alone.AloneCarBean;
import com.belvivia.mechanic_base.bean.alone.AloneChoiceBean;
import com.belvivia.mechanic_base.bean.alone.AloneDeductionBean;
import com.belvivia.mechanic_base.bean.alone.AloneHideBean;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.alone.AloneImageBean;
import com.belvivia.mechanic_base.bean.alone.AloneItemCommentBean;
import com.belvivia.mechanic_base.bean.alone.AloneNewBean;
import com.belvivia.mechanic_base.bean.alone.SpeechBean;
import com.belvivia.mechanic_base.bean.alone.TestRecommendBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;
import com.belvivia.mechanic_base.bean.main.HomeMainCarBean;
import com.belvivia.mechanic_base.gen.DaoSessionUtils;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.AverageGapItemDecoration;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.SoftKeyBoardListener;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3AloneLayoutUtils;
import com.belvivia.mechanic_base.utils.X3AloneServiceSearchUtils;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3EdittextWatcher;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3AlonePassDialog;
import com.belvivia.mechanic_base.widget.X3AloneSoundView;
import com.belvivia.mechanic_base.widget.X3BottomAffirmMileDialog;
import com.belvivia.mechanic_base.widget.X3BottomAlreadyAloneServiceDialog;
import com.belvivia.mechanic_base.widget.X3MarqueeText;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_base.widget.X3MyRecyclerview;
import com.belvivia.mechanic_base.widget.X3NewBottomMileOrTimeDialog;
import com.belvivia.mechanic_base.widget.X3RecommendForYouPopWindow;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.umeng.analytics.MobclickAgent;
import com.zhpan.indicator.IndicatorView;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Single activity that is the presenter's view and also the callback target for the answer-sheet
 * dialog, the camera adapter, the layout helper, the pass dialog and the submit button; the route
 * path is what Router-based navigation uses to open it, passing work id, system ids, title, car
 * and mileage flags as intent extras.
 */
@Route(path = "/alone/info/X3AloneActivity")
public class X3AloneActivity extends X3BaseActivity implements View.OnFocusChangeListener, StatusDialog.StatusCallback, AloneDetailContract.AloneDetailView,
        X3CameraNewAdapter.IOnItemCameraClick, X3AloneLayoutUtils.IOnAloneClick, X3AlonePassDialog.IBtnClick, X3MemberButtonView.IOnClickAffirm {
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.rl_top_aloone)
    RelativeLayout rl_header;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.al_container)
    LinearLayout al_container;
    @BindView(R.id.tv_service_num)
    TextView tv_service_num;
    @BindView(R.id.tv_title)
    X3MarqueeText tv_title;
    @BindView(R.id.sl_content)
    ScrollView sl_content;
    @BindView(R.id.fl_parent)
    FrameLayout fl_parent;
    @BindView(R.id.btn_submit)
    X3MemberButtonView btn_submit;
    @BindView(R.id.tv_mask_commit)
    TextView tv_mask_commit;
    @BindView(R.id.v_bottom_holder)
    View v_bottom_holder;
    @BindView(R.id.v_tips)
    View v_tips;
    @BindView(R.id.as_view)
    X3AloneSoundView as_view;
    @BindView(R.id.ll_start)
    LinearLayout ll_start;
    @BindView(R.id.rl_voice_content)
    RelativeLayout rl_voice_content;
    @BindView(R.id.tv_end)
    TextView tv_end;
    /**
     * Per item, one flag per check point telling whether it counts as answered; created in
     * showQuestionList with the same shape as questionItems and indexed by refreshSubmitState with
     * each item's point count, so both shapes must stay in step.
     */
    private List<List<Boolean>> answeredFlags;
    /**
     * Per item, the deduction status text of each answered point and an empty string for each
     * unanswered one; rebuilt by refreshAnswerSummary and used to find the first unanswered point
     * and to fill the answer sheet.
     */
    private List<List<String>> resultStatuses;
    /**
     * Counters recomputed from scratch by every refreshAnswerSummary call and shown as
     * "answered/total" in tv_num and the answer sheet.
     */
    private long totalQuestions;
    private long answeredQuestions;
    /**
     * Working list of recommended services; an entry is tied to check points through its
     * question-and-option id pairs (option id 0 marks an entry added by hand, as
     * buildRecommendedService does) and its touch question id list. The search utilities return a
     * new list that is assigned back here.
     */
    private List<AloneServiceListBean> serviceList;
    /**
     * Items exactly as delivered by the presenter; every index-based lookup in this class uses its
     * item order and each item's point order.
     */
    private List<AloneNewBean.ItemQuestionListBean> questionItems;
    private AnswerDialog serviceMileDialog;
    private StatusDialog answerSheetDialog;
    /**
     * Directory for the per-point answer files written by saveAnswerFile and read back when views
     * are rebuilt or answers submitted.
     */
    private String storagePath;
    View popupView;
    /**
     * Points of whichever item a loop in showQuestionList or showItemQuestions is currently on;
     * saveQuestionEvaluation writes through it, so it only points at the right item while
     * showItemQuestions is iterating.
     */
    private List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean> currentQuestions;
    /**
     * Item index whose photo strip or recognition result is being handled; the camera flow and
     * applyRecognizedOptions read it, and openNewServiceActivity also overwrites it.
     */
    private long selectedItemIndex = 0;
    private long selectedRecordId = 0;
    /**
     * Keyboard height recorded on the last keyboard-show event.
     */
    int keyboardOffset;
    private X3AlonePassDialog passDialog;
    /**
     * Screen y of the bottom edge of the focused comment box, captured just before the deferred
     * scroll adjustment runs.
     */
    int focusedEditTop;
    /**
     * Photo strip view and adapter per item index, filled by setupPhotoList and read by the camera
     * and upload callbacks; a missing key there ends in a null lookup.
     */
    private HashMap<Long, AloneCarBean> cameraBeans;
    private boolean isSubmitted;
    private String statusText;
    private Gson gson; // 解析gson
    /**
     * Upload bookkeeping compared by uploadPoller: submission starts once pendingUploads equals
     * completedUploads.
     */
    private HashMap<String, String> pendingComments = new HashMap<>();
    private int pendingUploads = 0;    //当前图片或音频上传数量
    private int completedUploads = 0;  //当前已经上传的图片或音频数量
    /**
     * Read from preferences in logCameraOrder; true places each item's photo strip above its check
     * points, false below them.
     */
    private boolean picOrderEnabled = false;
    /**
     * Current odometer value and the second mileage figure from showLocation or the mileage
     * dialog; MILE-type due marks are computed from currentMiles.
     */
    private double currentMiles;//当前里程数
    private double perMiles;
    private List<View> titleViews;
    /**
     * Per item, the container of each check point in order; onJumpToIndex and the unanswered-point
     * jump scroll to these.
     */
    private HashMap<Integer, List<LinearLayout>> pointLayouts = new HashMap<>();   //point Layout
    /**
     * Per item, per point, the small progress bar whose background turns green once answered.
     */
    private HashMap<Integer, HashMap<Integer, View>> itemViews = new HashMap<>();  //用来修改状态颜色
    private HashMap<Long, View> serviceViewsByQuestion = new HashMap<>(); //用来设置推荐服务
    /**
     * Per item, per choice point, the choice bean holding the adapter, so recognized options can
     * update the selection.
     */
    private HashMap<Integer, HashMap<Integer, AloneChoiceBean>> choiceBeans = new HashMap<>();
    /**
     * Every comment box in creation order; appendToFocusedEditText scans it for the focused one.
     */
    private List<EditText> commentEditTexts = new ArrayList<>();
    /**
     * Comment boxes keyed by their database comment key; saveComments iterates it, and re-adding a
     * key replaces the earlier box.
     */
    private HashMap<String, EditText> commentEditTextsByKey = new HashMap<>();
    /**
     * Per item, the current answer text of each point, parallel to answeredFlags.
     */
    private List<List<String>> answerTexts = new ArrayList<>();
    /**
     * Per item, the collapsible body layout and its arrow icon, checked before jumping so a hidden
     * item can be expanded.
     */
    private List<AloneHideBean> collapseStates;   //父布局集合
    private HomeMainCarBean carBean; //车辆基础信息
    /**
     * Set by showPassResult and read by iBtnAffirmClick: true applies the pass to every item,
     * false only to the first pending item.
     */
    private boolean allAtOnce; //是否一键选择所有正常
    /**
     * Intent value used as the prefix of the preference key that stores the answered count; a null
     * value still concatenates as the text null.
     */
    private String mgtCreateFlag;
    private X3BottomAffirmMileDialog affirmMileDialog;
    /**
     * While true, the first answer or service action opens the mileage confirmation dialog and
     * defers the action until confirmed; each confirm path sets it back to false.
     */
    private boolean needUpdateMile;//是否更新里程
    private String mileageUnit;//里程单位
    /**
     * Items offered in the last pass dialog, consumed by iBtnAffirmClick.
     */
    private List<AloneNewBean.ItemQuestionListBean> pendingItems; //待确认的项目
    private int reportStatus;//上报的状态
    /**
     * Fallback returned by findAnswerText; showQuestionList resets it to an empty string for every
     * point.
     */
    private String currentAnswer;
    private X3BottomAlreadyAloneServiceDialog alreadyServiceDialog; //历史检测单
    /**
     * Service entry being edited from the recommendation popup; looked up by sn and then merged or
     * created by buildRecommendedService.
     */
    private AloneServiceListBean recommendedService;//用于储存推荐项缓存数据，如果为null，就new
    /**
     * Last comment box that gained focus; only comment boxes register this activity as focus
     * listener, and it keeps pointing at the box after focus leaves.
     */
    private EditText focusedEditText; // 获取焦点的 EditText
    /**
     * Runs the delayed comment-popup show and history load; dismissCommentPopup clears every
     * pending task on it.
     */
    Handler popupHandler = new Handler();

    /**
     * Moves service links of one point from the tier matching its previous answer to the tier
     * matching its new answer, then redraws all service blocks and saves. Removal must come first:
     * a service shared by both tiers is stripped of its option links and then re-linked to the new
     * option. Example: a CHOICE point changes from an option whose tier suggests service A to one
     * whose tier suggests A and B with option id 12; A loses its old link and regains (point, 12),
     * B is added. Null service lists become empty lists so the helpers simply skip.
     */
    private void applyDeduction(long titleIndex, long sonIndex, String content, String description, AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean oldDeduction, AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean newDeduction) {
        List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean> qList = questionItems.get((int) titleIndex).questionDetectionTempletQuestionList;
        List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> deductionList = qList.get((int) sonIndex).questionCarMilesDeductionEntityList;
        long questionBaseId = qList.get((int) sonIndex).questionBaseId;
        String type = qList.get((int) sonIndex).type;
        List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean.TouchCycleBaseServiceEntityListBean> oldServices = oldDeduction.touchCycleBaseServiceEntityList;
        if (X3StringUtils.isListEmpty(oldServices)) {
            oldServices = new ArrayList<>();
        }
        List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean.TouchCycleBaseServiceEntityListBean> newServices = newDeduction.touchCycleBaseServiceEntityList;
        if (X3StringUtils.isListEmpty(newServices)) {
            newServices = new ArrayList<>();
        }
        // Sentinel passed to the lookups when the content is empty or not a number, so NUMBER and
        // PERCENT_SLIDER answers that cannot be parsed still resolve to some tier.
        double value = -1.0;
        switch (type) {
            case "CHOICE": {
                AloneDeductionBean findDeductionByText = AloneNumberDeductionHelper.findDeductionByText(X3StringUtils.isEmpty(content) ? "" : content, deductionList);
                removeServiceRecord(oldServices, questionBaseId);
                addServiceRecord(newServices, questionBaseId, description, findDeductionByText.id);
                break;
            }
            case "NUMBER": {
                AloneDeductionBean findDeductionByValue = AloneNumberDeductionHelper.findDeductionByValue(!X3StringUtils.isEmpty(content) && X3StringUtils.isAloneNum(content) ? Double.parseDouble(content) : value, deductionList);
                removeServiceRecord(oldServices, questionBaseId);
                addServiceRecord(newServices, questionBaseId, description, findDeductionByValue.id);
                break;
            }
            case "PERCENT_SLIDER": {
                AloneDeductionBean findDeductionByPercentOrValue = AloneNumberDeductionHelper.findDeductionByPercentOrValue(!X3StringUtils.isEmpty(content) && X3StringUtils.isAloneNum(content) ? Double.parseDouble(content) : value, deductionList);
                removeServiceRecord(oldServices, questionBaseId);
                addServiceRecord(newServices, questionBaseId, description, findDeductionByPercentOrValue.id);
                break;
            }
            // For any other type nothing is removed or added, but the refresh and save below still
            // run.
            default:
                break;
        }
        refreshServices(false);
    }

    /**
     * 刷新子题下的推荐服务
     *
     * @param isUpdateServiceList
     */
    private void refreshServices(boolean isUpdateServiceList) {
        if (serviceViewsByQuestion == null) {
            return;
        }
        for (int i = 0; i < questionItems.size(); i++) {
            List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean> qList = questionItems.get(i).questionDetectionTempletQuestionList;
            if (!X3StringUtils.isListEmpty(qList)) {
                for (int j = 0; j < qList.size(); j++) {
                    long questionBaseId = qList.get(j).questionBaseId;
                    List<AloneServiceListBean> services = getServicesForQuestion(questionBaseId);
                    showServiceRecommendations(services, questionBaseId);
                }
            }
        }

        // True only when the list just came from the presenter through showSelectedServices, so it
        // is not sent straight back; every local edit passes false and triggers a silent save.
        if (mPresenter != null && !isUpdateServiceList) {
            ((AloneDetailPresenter) mPresenter).saveServiceListSilently(serviceList);
        }
    }

    /**
     * 保存推荐项数据
     *
     * @param list
     * @param index
     * @param content
     * @param optionId
     */
    private void addServiceRecord(List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean.TouchCycleBaseServiceEntityListBean> list, long index, String content, long optionId) {
        if (X3StringUtils.isListEmpty(list)) {
            return;
        }
        int i = 0;
        while (i < list.size()) {
            AloneServiceListBean aloneServiceBean = X3AloneServiceSearchUtils.searchAloneServiceBean(serviceList, list.get(i).serviceBaseSn);
            AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean.TouchCycleBaseServiceEntityListBean touchCycleBaseServiceEntityListBean = list.get(i);
            // Fresh lists per service; in the merge branch questionBaseIdList first collects the
            // entry's existing ids and then this point's id.
            List<Long> questionBaseIdList = new ArrayList<>();
            List<String> descriptionList = new ArrayList<>();
            if (aloneServiceBean == null) {
                aloneServiceBean = new AloneServiceListBean();
                aloneServiceBean.setWorkBaseId(getWorkBaseId());
                aloneServiceBean.setTouchServiceBaseName(touchCycleBaseServiceEntityListBean.serviceBaseName);
                aloneServiceBean.setTouchServiceSn(touchCycleBaseServiceEntityListBean.serviceBaseSn);
                aloneServiceBean.setCurrentMiles(currentMiles);
                aloneServiceBean.setPerMiles(perMiles);
                aloneServiceBean.setReductionType(touchCycleBaseServiceEntityListBean.reductionType);
                if (!questionBaseIdList.contains(index)) {
                    questionBaseIdList.add(index);
                }
                aloneServiceBean.setTouchQuestionBaseIdList(questionBaseIdList);
                descriptionList.add(content);
                aloneServiceBean.setTouchQuestionBaseDescriptionList(descriptionList);
                List<AloneServiceListBean.IdBean> idBeans = new ArrayList<>();
                idBeans.add(new AloneServiceListBean.IdBean(index, optionId));
                aloneServiceBean.setQuestionAndOptionIdVOList(idBeans);
                if ("MILE".equals(touchCycleBaseServiceEntityListBean.reductionType)) {
                    aloneServiceBean.setRecommendSafeMiles(currentMiles + touchCycleBaseServiceEntityListBean.amount);
                } else {
                    // The amount is cast to int before adding months, so a fractional amount such
                    // as 2.5 adds 2 months.
                    aloneServiceBean.setWarningDate(X3DateUtils.addMonth(new Date(System.currentTimeMillis()), (int) touchCycleBaseServiceEntityListBean.amount));
                }
                serviceList.add(aloneServiceBean);
            } else {
                aloneServiceBean.setReductionType(touchCycleBaseServiceEntityListBean.reductionType);
                List<String> touchQuestionBaseDescriptionList = aloneServiceBean.getTouchQuestionBaseDescriptionList();
                if (X3StringUtils.isListEmpty(touchQuestionBaseDescriptionList)) {
                    touchQuestionBaseDescriptionList = new ArrayList<>();
                }
                if (!touchQuestionBaseDescriptionList.contains(content)) {
                    touchQuestionBaseDescriptionList.add(content);
                }
                if ("MILE".equals(touchCycleBaseServiceEntityListBean.reductionType)) {
                    aloneServiceBean.setRecommendSafeMiles(currentMiles + touchCycleBaseServiceEntityListBean.amount);
                } else {
                    aloneServiceBean.setWarningDate(X3DateUtils.addMonth(new Date(System.currentTimeMillis()), (int) touchCycleBaseServiceEntityListBean.amount));
                }
                List<AloneServiceListBean.IdBean> questionAndOptionIdVOList = aloneServiceBean.getQuestionAndOptionIdVOList();
                if (X3StringUtils.isListEmpty(questionAndOptionIdVOList)) {
                    questionAndOptionIdVOList = new ArrayList<>();
                }
                // The pair is appended without a duplicate check; applyDeduction clears this
                // point's option-derived pairs through removeServiceRecord before calling here.
                questionAndOptionIdVOList.add(new AloneServiceListBean.IdBean(index, optionId));
                aloneServiceBean.setQuestionAndOptionIdVOList(questionAndOptionIdVOList);
                if (!X3StringUtils.isListEmpty(aloneServiceBean.getTouchQuestionBaseIdList())) {
                    questionBaseIdList.addAll(aloneServiceBean.getTouchQuestionBaseIdList());
                }
                if (!questionBaseIdList.contains(index)) {
                    questionBaseIdList.add(index);
                }
                aloneServiceBean.setCurrentMiles(currentMiles);
                aloneServiceBean.setPerMiles(perMiles);
                aloneServiceBean.setTouchQuestionBaseDescriptionList(touchQuestionBaseDescriptionList);
                aloneServiceBean.setTouchQuestionBaseIdList(questionBaseIdList);
                // The utility returns the list, which is assigned back so later lookups see the
                // replaced entry.
                serviceList = X3AloneServiceSearchUtils.replaceAloneServiceBean(serviceList, list.get(i).serviceBaseSn, aloneServiceBean);
            }
            i++;
        }
    }

    /**
     * For each service of the previous tier, drops this point's option-derived pairs (option id
     * other than 0) and leaves hand-added pairs alone. An entry left with no pairs is deleted from
     * serviceList; otherwise the point's id is taken out of its touch list and the entry replaced.
     * Services without an entry in serviceList are ignored.
     */
    private void removeServiceRecord(List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean.TouchCycleBaseServiceEntityListBean> list, long questionBaseId) {
        if (X3StringUtils.isListEmpty(list)) {
            return;
        }
        for (int i = 0, len = list.size(); i < len; i++) {
            AloneServiceListBean aloneServiceBean = X3AloneServiceSearchUtils.searchAloneServiceBean(serviceList, list.get(i).serviceBaseSn);
            if (aloneServiceBean != null) {
                List<AloneServiceListBean.IdBean> questionAndOptionIdVOList = aloneServiceBean.getQuestionAndOptionIdVOList();
                if (!X3StringUtils.isListEmpty(questionAndOptionIdVOList)) {
                    Iterator<AloneServiceListBean.IdBean> it = questionAndOptionIdVOList.iterator();
                    while (it.hasNext()) {
                        AloneServiceListBean.IdBean next = it.next();
                        // Option id 0 is what buildRecommendedService writes for services picked
                        // by hand, so those links survive answer changes.
                        if (next.getQuestionBaseId() == questionBaseId && next.getOptionsId() != 0) {
                            it.remove();
                        }
                    }
                    if (X3StringUtils.isListEmpty(questionAndOptionIdVOList)) {
                        //说明只删除了其中由选项带出的项目，把整个项目都删除掉
                        serviceList = X3AloneServiceSearchUtils.deleteAloneServiceBean(serviceList, aloneServiceBean.getTouchServiceSn());
                    } else {
                        //说明仍有其他子题建议项，根据条件移除题目id
                        List<Long> touchQuestionBaseIdList = aloneServiceBean.getTouchQuestionBaseIdList();
                        if (!X3StringUtils.isListEmpty(touchQuestionBaseIdList) && touchQuestionBaseIdList.contains(questionBaseId)) {
                            // Going through a HashSet also removes duplicate ids, but the
                            // resulting list order follows the set rather than the original order.
                            HashSet<Long> longSet = new HashSet<>(touchQuestionBaseIdList); //去重
                            longSet.remove(questionBaseId);
                            List<Long> longList = new ArrayList<>(longSet);
                            touchQuestionBaseIdList = longList;
                        }
                        aloneServiceBean.setTouchQuestionBaseIdList(touchQuestionBaseIdList);
                        aloneServiceBean.setQuestionAndOptionIdVOList(questionAndOptionIdVOList);
                        serviceList = X3AloneServiceSearchUtils.replaceAloneServiceBean(serviceList, list.get(i).serviceBaseSn, aloneServiceBean);
                    }
                }
            }
        }
    }

    @Override
    protected X3BasePresenter createPresenter() {
        // Delegates to the overridable factory below.
        return newPresenter();
    }

    /**
     * Kept separate and protected so a subclass can return a different AloneDetailPresenter; code
     * here casts mPresenter to AloneDetailPresenter everywhere.
     */
    protected AloneDetailPresenter newPresenter() {
        return new AloneDetailPresenter();
    }


    @Override
    protected int getLayoutId() {
        // EventBus registration is done here, paired with unregister in onDestroy; it is needed
        // for onGetPictureOrVideo to receive camera events.
        EventBus.getDefault().register(this);
        return R.layout.x3_alone_container_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Translucent status and navigation flags are added before super.onCreate, so they are in
        // place before the base class builds the content view; isTransparent also reports true.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Must run before the question list is built, since it sets picOrderEnabled, which decides
        // where photo strips go.
        logCameraOrder();
        X3StatusBarUtil.darkMode(this);
        mileageUnit = (String) SpHelper.getData("MileageUnit", "km");
        mgtCreateFlag = getIntent().getStringExtra("mgtCreate");
        jumpIndex = getIntent().getLongExtra("jumpIndex", -1);
        layoutUtils = new X3AloneLayoutUtils(this);
        layoutUtils.setiOnAloneClick(this);
        gson = new Gson();
        cameraBeans = new HashMap<>();
        currentQuestions = new ArrayList<>();
        collapseStates = new ArrayList<>();
        titleViews = new ArrayList<>();
        carBean = (HomeMainCarBean) getIntent().getSerializableExtra("carBean");
        needUpdateMile = getIntent().getBooleanExtra("needUpdateMile", false);
        reportStatus = getIntent().getIntExtra("reportStatus", 0);
        storagePath = X3FileUtils.getStoragePath(this, X3FileUtils.ALONE_STORAGE_PATH);
        isSubmitted = getIntent().getBooleanExtra("isSubmit", false);
        // The same label is put on the real button and on the mask covering it, depending on
        // whether the report was already submitted.
        btn_submit.changeText(getString(isSubmitted ? R.string.x3_alone_again_submit : R.string.x3_btn_submit));
        btn_submit.setiOnClickAffirm(this);
        tv_mask_commit.setText(getString(isSubmitted ? R.string.x3_alone_again_submit : R.string.x3_btn_submit));
        tv_title.setText("" + getIntent().getStringExtra("title"));

        // 双击标题滚动到顶部
        tv_title.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onFastClick(View v) {
                sl_content.post(() -> scrollToTop());
            }

            private void scrollToTop() {
                sl_content.fullScroll(ScrollView.FOCUS_UP);
            }
        });

        if (mPresenter != null) {
            ((AloneDetailPresenter) mPresenter).refresh();
        }
        listenSoftKeyboard();
    }

    /**
     * Reads the photo-order flag from preferences under a key prefixed with the stored mobile
     * number, defaulting to true, and logs the values used.
     */
    private void logCameraOrder() {
        String mobile = (String) SpHelper.getData("mobile", "");
        picOrderEnabled = (Boolean) SpHelper.getData(mobile + AppConfig.ALONE_CAMERA_ORDER_KEY, true);
        Log.e("camera_order", "aloneItemPicOrder = " + picOrderEnabled);
        Log.e("camera_order", "mobile() = " + mobile);
        Log.e("camera_order", "providerWorkBaseId() = " + getWorkBaseId());
    }

    @Override
    public void showLocation(double l, double r) {
        currentMiles = l;
        perMiles = r;
    }

    @OnClick({R.id.iv_back, R.id.iv_service_car, R.id.rl_shop_car, R.id.rl_num, R.id.iv_pass, R.id.tv_mask_commit, R.id.rl_voice_content})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {

            exitPage();

        } else if (id == R.id.iv_service_car || id == R.id.rl_shop_car) {
            //弹窗历史检测单
            showAlreadyServiceDialog();
        } else if (id == R.id.rl_num) {
            if (answerSheetDialog != null) {
                // The dialog is shown before updateStatus so it receives the latest statuses,
                // counts and button state; it only exists once refreshAnswerSummary has created
                // it.
                answerSheetDialog.show();
                answerSheetDialog.updateStatus(resultStatuses, questionItems, answerTexts, (int) totalQuestions, (int) answeredQuestions, btn_submit.getTextContent(), btn_submit.getStatus());
                answerSheetDialog.setListener(this);
            }
        } else if (id == R.id.iv_pass) {
            // Evaluates every item for a one-tap pass.
            showPassResult(questionItems, true);
        } else if (id == R.id.tv_mask_commit) {
            //跳转到第一道未答的题目
            int pointLayoutIndex = 0;
            int pointLayoutsJ = 0;
            for (int titleIndex = 0; titleIndex < resultStatuses.size(); titleIndex++) {
                if (pointLayoutsJ != 0) {
                    return;
                }
                List<String> statusList = resultStatuses.get(titleIndex);
                for (int sonIndex = 0; sonIndex < statusList.size(); sonIndex++) {
                    if (X3StringUtils.isEmpty(statusList.get(sonIndex))) {
                        pointLayoutsJ = 1;
                        pointLayoutIndex = sonIndex;
                        onJumpToIndex(titleIndex, pointLayoutIndex);
                        break;
                    }
                }
            }
        } else if (id == R.id.rl_voice_content) {
            // Tapping the voice overlay stops recognition and hides it.
            stopVoiceInput();
        }
    }

    /**
     * Counts choice points that have exactly one PASS option, since only those can be answered
     * automatically, and collects descriptions of all others: number and slider points, choice
     * points without options, and choice points with zero or several PASS options. Example: three
     * choice points with one PASS each plus a NUMBER point "Tread" give num 3 and text ["Tread"],
     * so the dialog shows the count with "Tread" listed. Points of other types are neither counted
     * nor listed. pendingItems and allAtOnce are stored even for empty data.
     */
    private void showPassResult(List<AloneNewBean.ItemQuestionListBean> data, boolean allAtOnce) {
        this.allAtOnce = allAtOnce;
        pendingItems = data;
        if (X3StringUtils.isListEmpty(data)) return;
        int num = 0;
        List<String> text = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean> qList = data.get(i).questionDetectionTempletQuestionList;
            for (int j = 0; j < qList.size(); j++) {
                AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean q = qList.get(j);
                String type = q.type;
                String description = q.description;
                List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> list = q.questionCarMilesDeductionEntityList;
                switch (type) {
                    case "CHOICE":
                        //选择题 判断答案
                        int count = 0;
                        if (X3StringUtils.isListEmpty(list)) {
                            text.add(description);
                        } else {
                            for (int value = 0; value < list.size(); value++) {
                                if ("PASS".equals(list.get(value).status)) {
                                    count++;
                                }
                            }
                            if (count == 1) {
                                num++;
                            } else {
                                text.add(description);
                            }
                        }
                        break;
                    case "NUMBER":
                    case "PERCENT_SLIDER":
                        //记录题目，不进行一键pass
                        text.add(description);
                        break;
                }
            }
        }

        // The dialog is created once and reused; its texts are replaced on every call.
        if (passDialog == null) {
            passDialog = new X3AlonePassDialog(X3AloneActivity.this);
        }
        passDialog.show();
        // With num 0 the dialog shows the "cannot pass" text and the last argument switches it to
        // that mode.
        if (num > 0) { //判断是否一键pass
            if (X3StringUtils.isListEmpty(text)) {
                passDialog.changePassDialog(getString(R.string.x3_all_pass), String.format(getString(num == 1 ? R.string.x3_pass_num_answer : R.string.x3_pass_num_answers), num), false);
            } else {
                String result = "";
                for (int t = 0; t < text.size(); t++) {
                    if (t == 0) {
                        result = text.get(t);
                    } else {
                        result = result + "," + text.get(t);
                    }
                }
                passDialog.changePassDialog(getString(R.string.x3_all_pass), String.format(getString(R.string.x3_pass_num_input), num, result), false);
            }
        } else {
            passDialog.changePassDialog(getString(R.string.x3_no_all_pass), getString(R.string.x3_input_pass), true);
        }
        passDialog.setiBtnClick(this);
    }

    private void showAlreadyServiceDialog() {
        // A new dialog each time; the reference is kept so onDestroy can dismiss it.
        alreadyServiceDialog = new X3BottomAlreadyAloneServiceDialog(X3AloneActivity.this);
        alreadyServiceDialog.show();
        alreadyServiceDialog.getCurrentDetectionList(getWorkBaseId(), needUpdateMile, carBean);
    }

    /**
     * 到新建界面创建推荐服务
     *
     * @param questionBaseId     id
     * @param index              index
     * @param decTitle           title
     * @param questionOptionId   questionOptionId
     * @param QuestionEntityList 扣减值
     */
    private void openNewServiceActivity(long questionBaseId, long index, String decTitle, long questionOptionId, List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> QuestionEntityList) {
        this.selectedItemIndex = index;
        Bundle bundle = new Bundle();
        bundle.putLong("workBaseId", getWorkBaseId());
        bundle.putLong("questionBaseId", questionBaseId);
        bundle.putString("decTitle", decTitle);
        bundle.putLong("carId", getIntent().getLongExtra("carId", 0L));
        bundle.putBoolean("needUpdateMile", needUpdateMile);
        bundle.putLong("questionOptionId", questionOptionId);
        bundle.putDouble("currentMiles", currentMiles);
        bundle.putDouble("perMiles", perMiles);
        bundle.putSerializable("carBean", carBean);
        bundle.putSerializable("deductionList", (Serializable) QuestionEntityList);
        Router.navigate("/newalone/NewAloneServiceActivity", bundle);
    }

    @Override
    public List<AloneNewBean.ItemQuestionListBean> getItemQuestionList() {
        return questionItems;
    }

    @Override
    public long getRecordId() {
        // Intent extra toSystemId, defaulting to 0.
        return getIntent().getLongExtra("toSystemId", 0);
    }

    public long getToSystem() {
        // Intent extra toSystem; it is part of every answer file, preference and comment key, so
        // the same work id with another system value keeps separate answers.
        return getIntent().getLongExtra("toSystem", 0);
    }

    @Override
    public long getWorkBaseId() {
        // Work id from the intent, defaulting to 0; it prefixes every answer file, preference and
        // database key, and requests to the presenter.
        return getIntent().getLongExtra("workBaseId", 0);
    }

    public void exitPage() {
        // overridePendingTransition after finish takes precedence over the no-animation transition
        // set inside finish, so leaving through here plays the exit animation.
        finish();
        overridePendingTransition(0, R.anim.activity_exit);
    }

    /**
     * Rebuilds resultStatuses and both counters from answeredFlags and answerTexts, does nothing
     * until answeredFlags has content, and creates the answer sheet dialog on first use. Each
     * answered point gets the status of the tier its text falls in, by type. hasRedChoice becomes
     * true when an answered choice is empty or any answered text differs from the server answer;
     * it is stored in preferences. Example: 7 of 10 points answered shows "7/10".
     */
    protected void refreshAnswerSummary(List<AloneNewBean.ItemQuestionListBean> data) {
        if (X3StringUtils.isListEmpty(answeredFlags)) {
            return;
        }
        if (answerSheetDialog == null) {
            answerSheetDialog = new StatusDialog(X3AloneActivity.this);
        }
        totalQuestions = 0;
        answeredQuestions = 0;
        resultStatuses = new ArrayList<>();
        boolean hasRedChoice = false;
        for (int i = 0; i < answeredFlags.size(); i++) {
            Log.d("selected_status", "设置答题完成状态前 = i = " + i + " isSave.size() = " + answeredFlags.size());
            List<Boolean> isSave = answeredFlags.get(i);
            List<String> statusList = answerTexts.get(i);
            List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean> qList = data.get(i).questionDetectionTempletQuestionList;
            if (!X3StringUtils.isListEmpty(isSave)) {
                List<String> rowStatuses = new ArrayList<>();
                for (int t = 0; t < isSave.size(); t++) {
                    Log.i("selected_status", "设置答题完成状态前 = j = " + t + " size= " + isSave.size());
                    // More flags than points for an item stops counting that item, so the totals
                    // only cover points that exist.
                    if (qList.size() <= t) {
                        Log.e("selected_status", "数据不匹配直接跳出 qList.size()<=j qList.size() = " + qList.size() + " j= " + t);
                        break;
                    }
                    boolean isFlag = isSave.get(t);
                    totalQuestions++;
                    Log.e("selected_status", "总题数量 " + totalQuestions);
                    if (!isFlag) {
                        // Entries are added in order, so index t equals the list size here;
                        // unanswered points keep an empty string, which the submit mask searches
                        // for.
                        rowStatuses.add(t, "");
                    } else {
                        answeredQuestions++;
                        Log.e("selected_status", "已答题数量 " + answeredQuestions);
                        List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> list = qList.get(t).questionCarMilesDeductionEntityList;
                        String text = statusList.get(t);

                        AloneDeductionBean deductionBean;
                        String statusStr = "";
                        String type = qList.get(t).type;
                        switch (type) {
                            case "CHOICE":
                                deductionBean = AloneNumberDeductionHelper.findDeductionByText(text, list);
                                statusStr = deductionBean.status;
                                // The choice status is read first, then an empty text marks the
                                // report as differing and leaves the switch.
                                if (X3StringUtils.isEmpty(text)) {
                                    hasRedChoice = true;
                                    break;
                                }
                                if (!text.equals(qList.get(t).answer)) {
                                    hasRedChoice = true;
                                }
                                break;
                            case "NUMBER":
                                // A non-numeric text keeps the answered count but leaves the
                                // status empty.
                                if (!X3StringUtils.isEmpty(text) && X3StringUtils.isAloneNum(text)) {
                                    deductionBean = AloneNumberDeductionHelper.findDeductionByValue(Double.parseDouble(text), list);
                                    statusStr = deductionBean.status;
                                    if (!text.equals(qList.get(t).answer)) {
                                        hasRedChoice = true;
                                    }
                                }
                                break;
                            case "PERCENT_SLIDER":
                                if (!X3StringUtils.isEmpty(text) && X3StringUtils.isAloneNum(text)) {
                                    deductionBean = AloneNumberDeductionHelper.findDeductionByPercentOrValue(Double.parseDouble(text), list);
                                    statusStr = deductionBean.status;
                                    if (!text.equals(qList.get(t).answer)) {
                                        hasRedChoice = true;
                                    }
                                }
                                break;
                        }
                        rowStatuses.add(t, statusStr);
                    }
                }
                resultStatuses.add(i, rowStatuses);
            } else {
                resultStatuses.add(i, new ArrayList<>());
            }
        }
        // The id sum is computed as numbers before the suffix is appended, e.g. work 100 and
        // system 5 give the key "105ISRED".
        SpHelper.saveData(getWorkBaseId() + getToSystem() + "ISRED", hasRedChoice);
        String prefix = "" + answeredQuestions;
        String suffix = "/" + totalQuestions;
        String colorStr = prefix + suffix;
        SpannableString textSpan = new SpannableString(colorStr);
        // The answered part and the "/total" part get separate colors; the RelativeSizeSpan of 1.0
        // keeps the suffix at normal size.
        textSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#0077ff")), 0, prefix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textSpan.setSpan(new RelativeSizeSpan(1.0f), prefix.length(), prefix.length() + suffix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#313340")), prefix.length(), prefix.length() + suffix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        Log.e("selected_status", "综合数量 " + prefix + suffix);
        tv_num.setText(textSpan);
    }

    @Override
    public void showQuestionList(List<AloneNewBean.ItemQuestionListBean> list, boolean type) {
        answeredFlags = new ArrayList<>();
        resultStatuses = new ArrayList<>();
        questionItems = list;
        collapseStates.clear();
        itemViews = new HashMap<>();
        choiceBeans.clear();
        al_container.removeAllViews();
        answerTexts.clear();
        cameraBeans.clear();
        titleViews.clear();
        pointLayouts.clear();
        serviceViewsByQuestion.clear();
        commentEditTexts.clear();
        // Every later index lookup assumes the item order and point order built by this loop.
        for (int i = 0; i < questionItems.size(); i++) {
            currentQuestions = questionItems.get(i).questionDetectionTempletQuestionList;
            int lsize = 0;
            if (!X3StringUtils.isListEmpty(currentQuestions)) {
                lsize = currentQuestions.size();
            }
            // Singular or plural count text for the item header.
            String showText = lsize == 1 ? String.format(getString(R.string.x3_main_tain_num), lsize) : String.format(getString(R.string.x3_main_tain_nums), lsize);
            View v = layoutUtils.getParentTitleView(i, questionItems.get(i).toItemDesc);
            al_container.addView(v);
            TextView tv_point = v.findViewById(R.id.tv_point);
            TextView tv_video = v.findViewById(R.id.tv_study);
            View v_divider = v.findViewById(R.id.v_divider_top_title);
            tv_point.setText("" + showText);
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.x3_alone_sample_icon);
            drawable.setBounds(X3ScreenUtils.dipToPx(5, this), 0, drawable.getMinimumWidth() + X3ScreenUtils.dipToPx(5, this), drawable.getMinimumHeight());
            String demoVideoUrl = questionItems.get(i).normalVideoUrl;
            // Without a sample video URL both the link and its divider are hidden; the listener is
            // still attached.
            if (X3StringUtils.isEmpty(demoVideoUrl)) {
                tv_video.setVisibility(View.GONE);
                v_divider.setVisibility(View.GONE);
            }
            tv_video.setOnClickListener(view -> showImage(demoVideoUrl, view));
            // With picOrderEnabled true the strip is added before the item's points; otherwise it
            // is added after them further down.
            if (picOrderEnabled) {
                setupPhotoList(i, type);
            }


            LinearLayout ll = layoutUtils.getParentLinearLayout();
            HashMap<Integer, AloneChoiceBean> map = new HashMap<>();
            List<Boolean> isSave = new ArrayList<>();
            List<String> statusList = new ArrayList<>();
            // A new list per item; it is stored into answerTexts at the end of the item, so
            // answerTexts.get(i) holds this item's answers.
            currentAnswers = new ArrayList<>();

            HashMap<Integer, View> shapeViews = new HashMap<>();
            List<LinearLayout> pointLayouts_ = new ArrayList<>();
            int finalI = i;
            for (int j = 0; j < currentQuestions.size(); j++) {
                int finalJ = j;
                LinearLayout pointLl = layoutUtils.getPointLinearLayout();
                pointLayouts_.add(pointLl);
                String desc = currentQuestions.get(j).description;
                long detectionId = currentQuestions.get(j).id;
                long questionId = currentQuestions.get(j).questionBaseId;
                Log.e("alone_id", "questionBaseId = " + questionId);
                View v_son_item = View.inflate(X3AloneActivity.this, R.layout.x3_alone_title_son_item, null);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                View v_shape = v_son_item.findViewById(R.id.v_shape);
                shapeViews.put(j, v_shape);
                TextView tv_item = v_son_item.findViewById(R.id.tv_son_title);
                ImageView iv_icon_help = v_son_item.findViewById(R.id.iv_help);
                v_son_item.setLayoutParams(params1);
                tv_item.setText(getString(R.string.x3_check_point) + " " + (j + 1) + ": " + desc);
                List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> entityBeans = currentQuestions.get(j).questionCarMilesDeductionEntityList;
                if (X3StringUtils.isListEmpty(entityBeans)) {
                    tv_item.setOnClickListener(null);
                    tv_item.setCompoundDrawables(null, null, null, null);
                } else {
                    iv_icon_help.setVisibility(View.VISIBLE);
                    tv_item.setOnClickListener(view -> onDetailClick(desc, entityBeans, view));
                    iv_icon_help.setOnClickListener(view -> onHelpClick(desc, entityBeans, view));
                }
                pointLl.addView(v_son_item);

                // Placeholders at index j, replaced below through remove and add when an answer
                // exists.
                isSave.add(false);
                String empty = "";
                statusList.add(empty);
                String type_ = currentQuestions.get(j).type; //选择/油标/数值 题目
                //获取答案
                String answer = currentQuestions.get(j).answer;
                Log.e("alone_a", "answer= " + answer);
                // Reset per point so findAnswerText's fallback is an empty string.
                currentAnswer = "";
                switch (type_) {
                    case "CHOICE":
                        //先去sd卡读取答案
                        String answerContent = X3FileUtils.readFromSdCard(storagePath, getWorkBaseId() + "Alone" + getToSystem() + "_slider_choice" + i + "other" + j);
                        //记录当前题目答题状态，已答题时进度变绿
                        if (!X3StringUtils.isEmpty(answer)) {
                            currentAnswers.add(answer);
                            isSave.remove(j);
                            isSave.add(j, true);
                            v_shape.setBackground(ContextCompat.getDrawable(X3AloneActivity.this, R.drawable.x3_process_green));
                        } else if (!X3StringUtils.isEmpty(answerContent)) {
                            currentAnswers.add(answerContent);
                            isSave.remove(j);
                            isSave.add(j, true);
                            v_shape.setBackground(ContextCompat.getDrawable(X3AloneActivity.this, R.drawable.x3_process_green));
                        } else {
                            currentAnswers.add("");
                        }

                        AloneChoiceBean aloneChoiceBean;
                        if (!X3StringUtils.isEmpty(answer)) {
                            // The choice view receives the same answer used for the flag above, so
                            // its preselection matches the progress bar.
                            aloneChoiceBean = AloneNumberDeductionHelper.addChoiceListView(X3AloneActivity.this, currentQuestions.get(j), pointLl, answer, j);
                        } else {
                            aloneChoiceBean = AloneNumberDeductionHelper.addChoiceListView(X3AloneActivity.this, currentQuestions.get(j), pointLl, answerContent, j);
                        }

                        map.put(j, aloneChoiceBean);
                        // Indexes are captured per point so the tap handler updates the right slot
                        // in the parallel lists.
                        aloneChoiceBean.getAloneChoiceAdapter().setiOnClickAdapter(content -> onChoiceSelected(finalI, finalJ, content));
                        break;
                    case "PERCENT_SLIDER":
                        //先去sd卡读取答案
                        String answerTitle = X3FileUtils.readFromSdCard(storagePath, getWorkBaseId() + "Alone" + getToSystem() + "_percent_slider" + i + "other" + j);
                        if (!X3StringUtils.isEmpty(answer)) {
                            isSave.remove(j);
                            isSave.add(j, true);
                            v_shape.setBackground(ContextCompat.getDrawable(X3AloneActivity.this, R.drawable.x3_process_green));
                            currentAnswers.add(answer);
                        } else if (!X3StringUtils.isEmpty(answerTitle)) {
                            isSave.remove(j);
                            isSave.add(j, true);
                            v_shape.setBackground(ContextCompat.getDrawable(X3AloneActivity.this, R.drawable.x3_process_green));
                            currentAnswers.add(answerTitle);
                        } else {
                            currentAnswers.add("");
                        }
                        //生成油标类型的数据和视图
                        List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> mileages1 = questionItems.get(i).questionDetectionTempletQuestionList.get(j).questionCarMilesDeductionEntityList;
                        String answerName = !X3StringUtils.isEmpty(answer) ? answer : answerTitle;
                        // The percent widget is built from the restored answer, the raw server
                        // answer and the point's tiers, and its progress bar is updated by the
                        // helper.
                        View coreView = AloneNumberDeductionHelper.createPercentTitleView(X3AloneActivity.this, answerName, answer, pointLl, v_shape, mileages1);
                        EditText et_number = coreView.findViewById(R.id.et_number);
                        // Tapping anywhere on the widget focuses its input and opens the keyboard.
                        coreView.setOnClickListener(view -> focusInputWithKeyboard(et_number, view));

                        // While needUpdateMile is true every text change opens a new mileage
                        // dialog that cannot be cancelled, and the answer is only processed after
                        // the mileage is confirmed; after that, changes go straight to
                        // updateAnswerStatus.
                        et_number.addTextChangedListener(new X3EdittextWatcher() {
                            @Override
                            protected void textInputAfter(String content) {
                                if (!needUpdateMile) {
                                    updateAnswerStatus(finalI, finalJ, type_, coreView, v_shape, content);
                                    return;
                                }
                                affirmMileDialog = new X3BottomAffirmMileDialog(X3AloneActivity.this);
                                affirmMileDialog.show();
                                affirmMileDialog.changeCancel(false);
                                affirmMileDialog.setWorkBaseId(getWorkBaseId(), carBean);
                                affirmMileDialog.setiOnClickAffirmMiles((mile, per) -> applyWithMiles(finalI, finalJ, type_, coreView, v_shape, content, mile, per));
                            }

                            // Stores the mileage values rounded through formatDouble and clears
                            // the flag before processing the pending answer.
                            private void applyWithMiles(int itemIndex, int questionIndex, String type, View coreView, View v_shape, String content, double mile, double per) {
                                needUpdateMile = false;
                                perMiles = Double.parseDouble(X3StringUtils.formatDouble(per));
                                currentMiles = Double.parseDouble(X3StringUtils.formatDouble(mile));
                                updateAnswerStatus(itemIndex, questionIndex, type, coreView, v_shape, content);
                            }
                        });
                        break;
                    case "NUMBER":
                        //先去sd卡读取答案
                        String answerNumber = X3FileUtils.readFromSdCard(storagePath, getWorkBaseId() + "Alone" + getToSystem() + "_number" + i + "other" + j);
                        if (!X3StringUtils.isEmpty(answer)) {
                            isSave.remove(j);
                            isSave.add(j, true);
                            v_shape.setBackground(ContextCompat.getDrawable(X3AloneActivity.this, R.drawable.x3_process_green));
                            currentAnswers.add(answer);
                        } else if (!X3StringUtils.isEmpty(answerNumber)) {
                            isSave.remove(j);
                            isSave.add(j, true);
                            v_shape.setBackground(ContextCompat.getDrawable(X3AloneActivity.this, R.drawable.x3_process_green));
                            currentAnswers.add(answerNumber);
                        } else {
                            currentAnswers.add("");
                        }
                        List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> mileages2 = questionItems.get(i).questionDetectionTempletQuestionList.get(j).questionCarMilesDeductionEntityList;
                        String answerName2 = !X3StringUtils.isEmpty(answer) ? answer : answerNumber;
                        View coreView2 = AloneNumberDeductionHelper.createNumberTitleView(X3AloneActivity.this, answerName2, answer, pointLl, v_shape, mileages2);
                        EditText et_number1 = coreView2.findViewById(R.id.et_number);
                        ImageView ivInputDel = coreView2.findViewById(R.id.iv_input_del);
                        // Clearing the text fires the watcher with empty content, which marks the
                        // point unanswered again.
                        ivInputDel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                et_number1.setText("");
                                ivInputDel.setVisibility(View.GONE);
                            }

                        });
                        et_number1.addTextChangedListener(new X3EdittextWatcher() {
                            @Override
                            protected void textInputAfter(String content) {
                                if (!needUpdateMile) {
                                    updateAnswerStatus(finalI, finalJ, type_, coreView2, v_shape, content);
                                    return;
                                }
                                affirmMileDialog = new X3BottomAffirmMileDialog(X3AloneActivity.this);
                                affirmMileDialog.show();
                                affirmMileDialog.changeCancel(false);
                                affirmMileDialog.setWorkBaseId(getWorkBaseId(), carBean);
                                affirmMileDialog.setiOnClickAffirmMiles((mile, per) -> applyWithMiles(finalI, finalJ, type_, coreView2, v_shape, content, mile, per));
                            }

                            private void applyWithMiles(int itemIndex, int questionIndex, String type, View coreView, View v_shape, String content, double mile, double per) {
                                needUpdateMile = false;
                                perMiles = Double.parseDouble(X3StringUtils.formatDouble(per));
                                currentMiles = Double.parseDouble(X3StringUtils.formatDouble(mile));
                                updateAnswerStatus(itemIndex, questionIndex, type, coreView, v_shape, content);
                            }
                        });
                        break;
                }

                // Service block for this point: an add button when no services are linked,
                // otherwise the list of linked services.
                View v_servie = View.inflate(X3AloneActivity.this, R.layout.x3_check_point_service_item, null);
                TextView tv_check_add = v_servie.findViewById(R.id.tv_check_add);
                RelativeLayout rrl_add = v_servie.findViewById(R.id.rl_add);
                pointLl.addView(v_servie);
                //获取对应的评语
                String evaluation = questionItems.get(i).questionDetectionTempletQuestionList.get(j).evaluation;
                // Comment key example: work 100, system 5, item 0, point 2 give "100_50_2";
                // showItemQuestions rebuilds exactly this key to read the comment.
                addItemComment(pointLl, getWorkBaseId() + "_" + getToSystem() + i + "_" + j, evaluation, questionId);
                ll.addView(pointLl);
                //调整布局
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v_servie.getLayoutParams();
                params.leftMargin = X3ScreenUtils.dipToPx(16, X3AloneActivity.this);
                params.rightMargin = X3ScreenUtils.dipToPx(16, X3AloneActivity.this);
                params.topMargin = X3ScreenUtils.dipToPx(10, X3AloneActivity.this);
                params.bottomMargin = X3ScreenUtils.dipToPx(20, X3AloneActivity.this);
                v_servie.setLayoutParams(params);

                // The add button requests recommendations based on the point's current answer; the
                // surrounding row forwards its taps to the same button.
                tv_check_add.setOnClickListener(view -> onCommentClick(type_, entityBeans, questionId, finalI, desc, view));
                rrl_add.setOnClickListener(view -> performClick(tv_check_add, view));
                //设置推荐项
                serviceViewsByQuestion.put(currentQuestions.get(j).questionBaseId, v_servie);
                List<AloneServiceListBean> serviceListBeans = getServicesForQuestion(questionId);
                tv_check_add.setVisibility(X3StringUtils.isListEmpty(serviceListBeans) ? View.INVISIBLE : View.VISIBLE);
                if (!X3StringUtils.isListEmpty(serviceListBeans)) {
                    showServiceRecommendations(serviceListBeans, questionId);
                }

            }

            // Per-item state is stored under the same index i in every map and list.
            choiceBeans.put(i, map);
            itemViews.put(i, shapeViews);
            answeredFlags.add(isSave);
            answerTexts.add(currentAnswers);
            pointLayouts.put(i, pointLayouts_);
            al_container.addView(ll);
            ll.setVisibility(View.VISIBLE);
            // Each item starts expanded; the arrow view is kept for collapse handling.
            collapseStates.add(new AloneHideBean(false, ll, (ImageView) v.findViewById(R.id.iv_up)));

            if (!picOrderEnabled) {
                setupPhotoList(i, type);
            }

            View titleLineView = layoutUtils.getTitleLineView();
            al_container.addView(titleLineView);
            onSectionChanged(i);
        }

        // Updates counts and submit state once all views exist, then jumps only when a target
        // point id was passed in.
        refreshSubmitState();
        if (jumpIndex == -1) return;
        jumpToRequestedQuestion();
    }

    /**
     * 展示大图
     */
    private void showImage(String url, View view) {
        List<String> list = new ArrayList<>();
        list.add(url);
        X3Utils.startShowImage(X3AloneActivity.this, list, 0);
    }

    /**
     * 子题详情弹窗
     *
     * @param view
     */
    private void onDetailClick(String desc, List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> entityBeans, View view) {
        // Title tap and help icon both open the same dialog listing the point's tiers.
        showDetectionDialog(desc, entityBeans);
    }

    /**
     * 子题右侧help弹窗
     *
     * @param view
     */
    private void onHelpClick(String desc, List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> entityBeans, View view) {
        showDetectionDialog(desc, entityBeans);
    }

    /**
     * 选项按钮被点击
     */
    private void onChoiceSelected(int i, int j, String content) {
        if (!needUpdateMile) {
            saveChoiceAnswer(i, j, content);
            return;
        }
        affirmMileDialog = new X3BottomAffirmMileDialog(X3AloneActivity.this);
        affirmMileDialog.show();
        affirmMileDialog.changeCancel(false);
        affirmMileDialog.setWorkBaseId(getWorkBaseId(), carBean);
        affirmMileDialog.setiOnClickAffirmMiles((mile, per) -> onMileageConfirmed(i, j, content, mile, per));
    }

    /**
     * 确认里程回调
     */
    private void onMileageConfirmed(int i, int j, String content, double mile, double per) {
        needUpdateMile = false;
        perMiles = Double.parseDouble(X3StringUtils.formatDouble(per));
        currentMiles = Double.parseDouble(X3StringUtils.formatDouble(mile));
        saveChoiceAnswer(i, j, content);
    }

    /**
     * 用于输入框点击事件
     */
    private void focusInputWithKeyboard(EditText editText, View view) {
        // Requests focus before showing the soft input, which needs a focused view to attach to.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        String content = editText.getText().toString();
        if (X3StringUtils.isEmpty(content)) {
            editText.setSelection(content.length());
        }

    }

    static void handleClick(X3AloneActivity activity, String type_, List deductionList, long questionId, int itemIndex, String desc, View view) {
        // Static forwarder to onCommentClick.
        activity.onCommentClick(type_, deductionList, questionId, itemIndex, desc, view);
    }

    private void onCommentClick(String type_, List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> deductionList, long questionId, int itemIndex, String desc, View view) {
        // Proceeds only when X3Utils.isFastClick() returns true.
        if (!X3Utils.isFastClick()) return;
        if (mPresenter != null) {
            // The answer of this check point is taken from answerTexts.
            AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean item = calculateDeduction(type_, deductionList, findAnswerText(itemIndex, questionId));
            ((AloneDetailPresenter) mPresenter).loadRecommendations(questionId, item.id, getWorkBaseId(), itemIndex, desc, deductionList);
        }
    }

    /**
     * Finds the point by question id inside the item and returns the answer at the same position
     * in answerTexts; with no match or a short list it returns currentAnswer, an empty string.
     */
    private String findAnswerText(int itemIndex, long questionId) {
        List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean> qList = questionItems.get(itemIndex).questionDetectionTempletQuestionList;
        List<String> answers = answerTexts.get(itemIndex);
        for (int j = 0; j < qList.size(); j++) {
            if (qList.get(j).questionBaseId == questionId && j < answers.size()) {
                return answers.get(j);
            }
        }
        return currentAnswer;
    }

    private static void performClick(TextView tv_check_add, View view) {
        tv_check_add.performClick();
    }

    /**
     * Adds a comment box under a point. Its tag carries the question id, which showCommentPopup
     * uses to load that point's comment history. Initial text is the server evaluation, else the
     * stored comment for commentKey. The box is registered in both comment collections so
     * saveComments and appendToFocusedEditText see it.
     */
    private void addItemComment(LinearLayout ll, String commentKey, String evaluation, long evaluationSoundId) {
        View itemCommentView = layoutUtils.getItemCommentView();
        EditText commentEditText = itemCommentView.findViewById(R.id.ed_item_comment);
        CommentTag tag = new CommentTag();
        tag.commentKey = "itemComment";
        tag.commentId = evaluationSoundId;
        commentEditText.setTag(tag);
        commentEditText.setTextIsSelectable(true);

        // Focus tracking decides which box the keyboard popup and history entries apply to.
        commentEditText.setOnFocusChangeListener(this);
        View addV = itemCommentView.findViewById(R.id.rrl_voice);
        addV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Speech input fills this box and stores the recording under the same comment key.
                startVoiceInput(commentEditText, addV, tv_end, ll_start, as_view, commentKey);
            }
        });
        //初始化评语
        if (!X3StringUtils.isEmpty(evaluation)) {
            commentEditText.setText(evaluation);
        } else {
            //看数据库有无评语数据
            AloneItemCommentBean aloneItemCommentBean = DaoSessionUtils.getInstance().getAloneItemCommentBean(commentKey);
            if (aloneItemCommentBean != null) {
                commentEditText.setText(aloneItemCommentBean.getComment());
            }
        }
        commentEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        commentEditTexts.add(commentEditText);
        commentEditTextsByKey.put(commentKey, commentEditText);
        ll.addView(itemCommentView);
    }

    /**
     * 评语增加语音输入
     */
    private void startVoiceInput(EditText commentEditText, View addV, View tv_end, View ll_start, X3AloneSoundView as_view, String commentKey) {
        // The overlay appears before permissions are checked, so it is visible even when
        // permission is refused, until it is tapped.
        rl_voice_content.setVisibility(View.VISIBLE);
        checkRecordPermission(commentEditText, addV, tv_end, ll_start, as_view, commentKey);
    }

    private void checkRecordPermission(EditText commentEditText, View addV, View tv_end, View ll_start, X3AloneSoundView as_view, String commentKey) {
        // Microphone and storage are both needed; only a full grant starts recognition, any
        // partial grant or denial opens the permission settings.
        XXPermissions.with(this)
                .permission("android.permission.RECORD_AUDIO")
                .permission(com.hjq.permissions.Permission.Group.STORAGE)
                .request(new com.hjq.permissions.OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            startSpeechRecognition(commentEditText, addV, tv_end, ll_start, as_view, commentKey);
                            ll_start.setVisibility(View.VISIBLE);
                            as_view.startAnim();
                        } else {
                            XXPermissions.startPermissionActivity(X3AloneActivity.this, permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        XXPermissions.startPermissionActivity(X3AloneActivity.this, permissions);
                    }
                });
    }

    /**
     * 保存评语到数据库
     */
    private void saveComments() {
        for (Map.Entry<String, EditText> entry : commentEditTextsByKey.entrySet()) {
            AloneItemCommentBean aloneItemCommentBean = DaoSessionUtils.getInstance().getAloneItemCommentBean(entry.getKey());
            if (aloneItemCommentBean != null) {
                aloneItemCommentBean.setCommentId(entry.getKey());
                aloneItemCommentBean.setComment(entry.getValue().getText().toString().trim());
                DaoSessionUtils.getInstance().updateAloneItemCommentBean(aloneItemCommentBean);
            } else {
                AloneItemCommentBean newCommentBean = new AloneItemCommentBean();
                newCommentBean.setCommentId(entry.getKey());
                newCommentBean.setComment(entry.getValue().getText().toString().trim());
                DaoSessionUtils.getInstance().insertAloneItemCommentBean(newCommentBean);
            }
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus is tracked; losing focus leaves the reference as it was.
        if (hasFocus && v instanceof EditText) {
            focusedEditText = (EditText) v;
        }
    }

    /**
     * 将内容插入到当前拥有焦点的评语输入框
     *
     * @param content
     */
    private void appendToFocusedEditText(String content) {
        if (commentEditTexts != null && commentEditTexts.size() > 0) {
            for (int i = 0; i < commentEditTexts.size(); i++) {
                EditText editText = commentEditTexts.get(i);
                if (editText.hasFocus()) {
                    String existingText = editText.getText().toString().trim();
                    String newText = existingText + content;
                    editText.setText(newText);
                    editText.setSelection(editText.getText().toString().length());
                }
            }
        }
    }

    /**
     * Shows the comment history strip as an overlay window pinned above the keyboard, offset
     * upward by the keyboard height. It is non-focusable and non-touch-modal, so the keyboard
     * stays with the comment box and touches outside pass through. Any previous popup is removed
     * first.
     */
    private void showCommentPopup(int KeyboardHeight) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.y = KeyboardHeight;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        dismissCommentPopup();
        popupView = LayoutInflater.from(this).inflate(R.layout.x3_alone_item_comment_history, null);
        ViewPager cv_view = popupView.findViewById(R.id.vp_comment_new);
        IndicatorView iv_bottom = popupView.findViewById(R.id.iv_view);
        RelativeLayout rl_indicator = popupView.findViewById(R.id.rl_indicator);

        cv_view.setVisibility(View.VISIBLE);
        popupView.setVisibility(View.INVISIBLE);

        AloneCommentHistoryHelper.getInstance().init(X3AloneActivity.this, cv_view, iv_bottom, rl_indicator, new AloneCommentHistoryHelper.AloneCommentHistoryCallback() {
            @Override
            public void onCommentClick(String str) {
                // Choosing a history entry appends it to the focused box and closes the popup.
                appendToFocusedEditText(str);
                dismissCommentPopup();
            }
        });

        //请求查询评论
        if (mPresenter != null && focusedEditText != null) {
            CommentTag tag = (CommentTag) focusedEditText.getTag();
            if (tag != null) {
                cv_view.post(new Runnable() {
                    @Override
                    public void run() {
                        popupHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((AloneDetailPresenter) mPresenter).loadComments(tag.commentId);
                            }
                        }, 50);
                    }
                });
            }
        }
        //延时显示
        popupHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getWindowManager().addView(popupView, params);
            }
        }, 250);
    }

    /**
     * Reacts to keyboard changes only for a focused comment box: on show it scrolls the box above
     * the keyboard, records the height and opens the history popup; on hide it closes the popup,
     * and a keyboard height of 0 makes the scroll step do nothing.
     */
    private void listenSoftKeyboard() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

                Log.e("sc_vh", "onSoftKeyboardOpened111 height= " + height);
                if (focusedEditText != null && focusedEditText.hasFocus()) {
                    int keyboardHeight = height + X3ScreenUtils.dip2px(0, X3AloneActivity.this);
                    // One specific device model gets an extra 40 dp bottom margin in the scroll
                    // calculation.
                    if ("PCGM00".equals(Build.MODEL) && "OP4679".equals(Build.DEVICE)) {
                        adjustScrollForKeyboard(keyboardHeight, X3ScreenUtils.dip2px(40, X3AloneActivity.this));
                    } else {
                        adjustScrollForKeyboard(keyboardHeight, 0);
                    }
                    keyboardOffset = keyboardHeight;
                    showCommentPopup(keyboardHeight);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                Log.e("sc_vh", "onSoftKeyboardOpened1111 ");
                dismissCommentPopup();
                adjustScrollForKeyboard(0, 0);
            }
        });
    }

    /**
     * Captures the focused box's bottom edge in screen coordinates now and scrolls after the next
     * layout pass.
     */
    private void adjustScrollForKeyboard(int keyBoard, int bottom) {
        if (focusedEditText != null) {
            focusedEditText.getTag();
            int[] location = new int[2];
            focusedEditText.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            focusedEditTop = y + focusedEditText.getHeight();
            sl_content.post(() -> scrollToFocusedInput(keyBoard, bottom));
        }
    }

    /**
     * Scrolls when the box's bottom edge lies below the keyboard top minus 100 dp. Example: screen
     * 2000 px, keyboard 800 px, 100 dp = 300 px, box bottom 1100: the threshold is 900, so it
     * scrolls by 0 + 800 + 300 + 1100 - 2000 = 200 px, leaving the box bottom at 900.
     */
    private void scrollToFocusedInput(int keyboardHeight, int bottom) {
        int screenHeight = X3ScreenUtils.getScreenHeight(this);
        int scrollY = sl_content.getScrollY();
        if (-10000 == keyboardHeight) {
            if (keyboardHeight != 0) {
                if (focusedEditTop > screenHeight - keyboardOffset - X3ScreenUtils.dipToPx(100, this)) {
                    sl_content.smoothScrollTo(0, scrollY + X3ScreenUtils.dipToPx(40, this));
                }
            }
        } else {
            if (keyboardHeight != 0) {
                if (focusedEditTop > screenHeight - keyboardHeight - X3ScreenUtils.dipToPx(100, this)) {
                    Log.e("sc_vh", "sl_content.getScrollY() = " + scrollY);
                    Log.e("sc_vh", "sl_conte = " + (scrollY + keyboardHeight + X3ScreenUtils.dipToPx(100, this)));
                    int scrollDistance = bottom + keyboardHeight + X3ScreenUtils.dipToPx(100, this) + focusedEditTop - screenHeight;
                    sl_content.smoothScrollTo(0, scrollY + scrollDistance);
                }
            }
        }
    }

    private void dismissCommentPopup() {
        // Removes both pending popup tasks, then the window; removal throws when the view is null
        // or not attached, which is caught, and nulling popupView makes late history results in
        // showPhotoUrls ignored.
        popupHandler.removeCallbacksAndMessages(null);
        try {
            getWindowManager().removeViewImmediate(popupView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupView = null;
    }

    /**
     * 拍照相关
     */

    //照片页面列表集合
    private void setupPhotoList(long i, boolean type) {
        X3MyRecyclerview cvView = layoutUtils.getPhotoRecyclerview();
        cvView.addItemDecoration(new AverageGapItemDecoration(10f, 10f, 0f));
        List<AloneImageAndRecordBean> imageListParam = new ArrayList<>();
        imageListParam.clear();
        AloneImageBean aloneImageBeans = DaoSessionUtils.getInstance().searchByImageOnlyLogo(getWorkBaseId() + getTitleText() + i);
        if (aloneImageBeans != null) {
            List<AloneImageAndRecordBean> imageList = aloneImageBeans.getMList();
            if (!X3StringUtils.isListEmpty(imageList)) {
                for (int t = 0; t < imageList.size(); t++) {
                    AloneImageAndRecordBean imageBean = imageList.get(t);
                    if (0 == imageBean.getUploadStatus() && type) {
                        //将上传中的状态改为上传失败
                        imageBean.setUploadStatus(2);
                    }
                    imageList.remove(t);
                    imageList.add(t, imageBean);
                    imageListParam.add(imageBean);
                }
                aloneImageBeans.setMList(imageList);
                DaoSessionUtils.getInstance().updateAloneAndRecord(aloneImageBeans);
            }
        } else {
            //每个item 对应的一组图片
            List<String> uriList = questionItems.get((int) i).resourceUrlList;
            List<Long> resourceId = questionItems.get((int) i).resourceIdList;
            if (X3StringUtils.isListEmpty(resourceId)) {
                resourceId = new ArrayList<>();
            }
            if (X3StringUtils.isListEmpty(uriList)) {
                uriList = new ArrayList<>();
            }
            for (int n = 0; n < uriList.size(); n++) {
                long id = 0;
                if (resourceId != null && n < resourceId.size()) {
                    id = resourceId.get(n);
                }
                imageListParam.add(new AloneImageAndRecordBean(uriList.get(n), uriList.get(n), id, 1));
            }
            AloneImageBean imageBeanNew = new AloneImageBean();
            imageBeanNew.setOnlyLogo(getWorkBaseId() + getTitleText() + i);
            imageBeanNew.setMList(imageListParam);
            DaoSessionUtils.getInstance().insertAloneImageAndRecordBean(imageBeanNew);
        }
        X3CameraNewAdapter mCameraAdapter = new X3CameraNewAdapter(this, true, (int) i, 9);
        //连接适配器
        cvView.setAdapter(mCameraAdapter);
        //将相机数据传入adapter
        mCameraAdapter.changeData(imageListParam);
        //设置监听器
        mCameraAdapter.setiOnItemCameraClick(this);
        // The strip goes at the container's current end, so calling this before or after the
        // points decides its position.
        al_container.addView(cvView);
        cameraBeans.put(i, new AloneCarBean(cvView, mCameraAdapter));
        cvView.setVisibility(View.VISIBLE);
    }

    /**
     * Layout helper built in initView; it creates the item views, the photo strips and the camera
     * view.
     */
    private X3AloneLayoutUtils layoutUtils;
    /**
     * Question base id to jump to once the list is built; -1 means none.
     */
    private long jumpIndex;//跳转过来的jumpIndex
    /**
     * Answers of the item being built in showQuestionList, stored into answerTexts per item.
     */
    private List<String> currentAnswers;

    /**
     * 跳转到jumpIndex对应的题目
     */
    private void jumpToRequestedQuestion() {

        int titleIndex = -1;
        int sonIndex = -1;
        for (int i = 0; i < questionItems.size(); i++) {
            List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean> questionDetectionTempletQuestionList = questionItems.get(i).questionDetectionTempletQuestionList;
            for (int j = 0; j < questionDetectionTempletQuestionList.size(); j++) {
                AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean questionDetectionTempletQuestionListBean = questionDetectionTempletQuestionList.get(j);
                if (jumpIndex == questionDetectionTempletQuestionListBean.questionBaseId) {
                    titleIndex = i;
                    sonIndex = j;
                    break;
                }
            }
        }
        Log.e("SSSS", "计算出要跳转哪一项:" + titleIndex + "::" + sonIndex + "::" + jumpIndex);
        if (titleIndex == -1 || sonIndex == -1) {
            return;
        }

        onJumpToIndex(titleIndex, sonIndex);

    }

    /**
     * 选择题保存答案
     *
     * @param titleIndex
     * @param sonIndex
     * @param content
     */
    private void saveChoiceAnswer(long titleIndex, long sonIndex, String content) {
        answeredFlags.get((int) titleIndex).remove((int) sonIndex);
        answeredFlags.get((int) titleIndex).add((int) sonIndex, true);
        Log.e("selected_status", "选择题选择后 答题状态= " + String.valueOf(answeredFlags.get((int) titleIndex).get((int) sonIndex)) + " (int) titleIndex " + (int) titleIndex + " (int) sonIndex " + (int) sonIndex + " content " + content);
        answerTexts.get((int) titleIndex).remove((int) sonIndex);
        answerTexts.get((int) titleIndex).add((int) sonIndex, content);
        //先去sd卡读取答案
        String answerName = X3FileUtils.readFromSdCard(storagePath, getWorkBaseId() + "Alone" + getToSystem() + "_slider_choice" + titleIndex + "other" + sonIndex);
        String answer = questionItems.get((int) titleIndex).questionDetectionTempletQuestionList.get((int) sonIndex).answer;
        int finalI = (int) titleIndex;
        int finalJ = (int) sonIndex;
        String desc = questionItems.get(finalI).questionDetectionTempletQuestionList.get(finalJ).description;
        List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> mileages = questionItems.get(finalI).questionDetectionTempletQuestionList.get(finalJ).questionCarMilesDeductionEntityList;
        String answer_ = answerName;
        // With no file yet the old answer is empty, unless the report was already submitted, where
        // the server answer is used so its services are moved too.
        if (X3StringUtils.isEmpty(answerName)) {
            if (isSubmitted) {
                //说明准备在编辑状态刷新，需要把上次的答案也计算进去
                answer_ = answer;
            }
        }
        AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean execute_1 = calculateDeduction("CHOICE", mileages, answer_);
        AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean execute_2 = calculateDeduction("CHOICE", mileages, content);
        applyDeduction(titleIndex, sonIndex, content, desc, execute_1, execute_2);
        refreshSubmitState();
        saveAnswerFile(titleIndex, sonIndex, "CHOICE", content);

        HashMap<Integer, HashMap<Integer, View>> shapeViews = itemViews;
        if (shapeViews == null) return;
        HashMap<Integer, View> shapeViewMap = shapeViews.get((int) titleIndex);
        if (shapeViewMap == null) return;
        View currentViewShape = shapeViewMap.get((int) sonIndex);
        if (currentViewShape == null) return;
        currentViewShape.setBackground(ContextCompat.getDrawable(X3AloneActivity.this, R.drawable.x3_process_green));
    }

    /**
     * 输入框修改答案状态
     *
     * @param finalI
     * @param finalJ
     * @param type
     * @param coreView
     * @param v_shape
     * @param content
     */
    private void updateAnswerStatus(int finalI, int finalJ, String type, View coreView, View v_shape, String content) {
        boolean flag = true;
        if (!X3StringUtils.isEmpty(content) && content.endsWith(".")) {
            content = content.replace(".", "");
        }
        // The answer list is only updated when both indexes are in range.
        if (!X3StringUtils.isListEmpty(answerTexts) && finalI < answerTexts.size()) {
            List<String> temp = answerTexts.get(finalI);
            if (!X3StringUtils.isListEmpty(temp) && finalJ < temp.size()) {
                temp.remove(finalJ);
                temp.add(finalJ, content);
            }
            answerTexts.remove(finalI);
            answerTexts.add(finalI, temp);
        }

        TextView mErrorTv = coreView.findViewById(R.id.tv_status);
        TextView tv_error = coreView.findViewById(R.id.tv_error);
        ImageView iv_error = coreView.findViewById(R.id.iv_error);
        EditText et_number = coreView.findViewById(R.id.et_number);
        TextView tv_percent = null;
        if ("PERCENT_SLIDER".equals(type)) {
            tv_percent = coreView.findViewById(R.id.tv_percent);
        }
        iv_error.setVisibility(View.GONE);
        tv_error.setVisibility(View.GONE);
        // Empty input returns the widget to its unselected look with a red progress bar and grey
        // icon.
        if (X3StringUtils.isEmpty(content)) {
            flag = false;
            et_number.setHint(getString(R.string.x3_please_input));

            mErrorTv.setVisibility(View.GONE);
            coreView.setBackground(ContextCompat.getDrawable(X3AloneActivity.this, R.drawable.x3_alone_choice_no_select_bg));
            v_shape.setBackground(ContextCompat.getDrawable(X3AloneActivity.this, R.drawable.x3_red_shape));
            View v_input_bg = coreView.findViewById(R.id.rl_input);
            if (v_input_bg != null) {
                v_input_bg.setBackground(null);
            }
            if ("PERCENT_SLIDER".equals(type) && tv_percent != null) {
                tv_percent.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                tv_percent.setTextColor(ContextCompat.getColor(X3AloneActivity.this, R.color.c333));
            }
            try {
                ImageView mivInputR = coreView.findViewById(R.id.iv_input_r);
                mivInputR.setImageResource(R.mipmap.x3_alone_input_grey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if ("PERCENT_SLIDER".equals(type) && tv_percent != null) {
                tv_percent.setGravity(Gravity.CENTER_VERTICAL);
            }
            et_number.setHint("");

            mErrorTv.setVisibility(View.VISIBLE);
            v_shape.setBackground(ContextCompat.getDrawable(X3AloneActivity.this, R.drawable.x3_process_green));
            List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> mileages1 = questionItems.get(finalI).questionDetectionTempletQuestionList.get(finalJ).questionCarMilesDeductionEntityList;
            // The tier is looked up with the percent-or-value helper for both number and percent
            // points.
            AloneDeductionBean byValue = AloneNumberDeductionHelper.findDeductionByPercentOrValue(Double.parseDouble(content), mileages1);

            String mStatus = byValue.status;
            if ("MINOR".equals(mStatus)) {
                //轻微
                mErrorTv.setText("（" + getString(R.string.x3_minor_notice) + "）");
                coreView.setBackground(ContextCompat.getDrawable(X3AloneActivity.this, R.drawable.x3_alone_number_minor_bg));
                et_number.setTextColor(Color.parseColor("#F3850F"));
                mErrorTv.setTextColor(Color.parseColor("#F3850F"));
                if ("PERCENT_SLIDER".equals(type) && tv_percent != null) {
                    tv_percent.setTextColor(Color.parseColor("#F3850F"));
                }
                try {
                    ImageView mivInputR = coreView.findViewById(R.id.iv_input_r);
                    mivInputR.setImageResource(R.mipmap.x3_alone_input_warning);
                    View rlInput = coreView.findViewById(R.id.rl_input);
                    rlInput.setBackground(null);

                    View llError = coreView.findViewById(R.id.ll_error);
                    llError.setVisibility(View.GONE);

                    ImageView mIvInputDel = coreView.findViewById(R.id.iv_input_del);
                    mIvInputDel.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("MAJOR".equals(mStatus)) {
                //中等
                mErrorTv.setText("（" + getString(R.string.x3_major_notice) + "）");
                coreView.setBackground(ContextCompat.getDrawable(X3AloneActivity.this, R.drawable.x3_alone_number_dangerous_bg));
                et_number.setTextColor(Color.parseColor("#F64458"));
                mErrorTv.setTextColor(Color.parseColor("#F64458"));
                if ("PERCENT_SLIDER".equals(type) && tv_percent != null) {
                    tv_percent.setTextColor(Color.parseColor("#F64458"));
                }
                try {
                    ImageView mivInputR = coreView.findViewById(R.id.iv_input_r);
                    mivInputR.setImageResource(R.mipmap.x3_alone_input_danger);
                    View rlInput = coreView.findViewById(R.id.rl_input);
                    rlInput.setBackground(null);
                    View llError = coreView.findViewById(R.id.ll_error);
                    llError.setVisibility(View.GONE);

                    ImageView mIvInputDel = coreView.findViewById(R.id.iv_input_del);
                    mIvInputDel.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("DANGEROUS".equals(mStatus)) {
                //危险
                mErrorTv.setText("（" + getString(R.string.x3_error_notice) + "）");
                coreView.setBackground(ContextCompat.getDrawable(X3AloneActivity.this, R.drawable.x3_alone_number_dangerous_bg));
                et_number.setTextColor(Color.parseColor("#F64458"));
                mErrorTv.setTextColor(Color.parseColor("#F64458"));
                if ("PERCENT_SLIDER".equals(type) && tv_percent != null) {
                    tv_percent.setTextColor(Color.parseColor("#F64458"));
                }
                try {
                    ImageView mivInputR = coreView.findViewById(R.id.iv_input_r);
                    mivInputR.setImageResource(R.mipmap.x3_alone_input_danger);
                    View rlInput = coreView.findViewById(R.id.rl_input);
                    rlInput.setBackground(null);
                    View llError = coreView.findViewById(R.id.ll_error);
                    llError.setVisibility(View.GONE);
                    ImageView mIvInputDel = coreView.findViewById(R.id.iv_input_del);
                    mIvInputDel.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("PASS".equals(mStatus)) {
                //正常
                mErrorTv.setText("（" + getString(R.string.x3_normal_notice) + "）");
                coreView.setBackground(ContextCompat.getDrawable(X3AloneActivity.this, R.drawable.x3_alone_number_normal_bg));
                et_number.setTextColor(Color.parseColor("#18BE6B"));
                mErrorTv.setTextColor(Color.parseColor("#18BE6B"));
                try {
                    ImageView mivInputR = coreView.findViewById(R.id.iv_input_r);
                    mivInputR.setImageResource(R.mipmap.x3_alone_input_normal);
                    View rlInput = coreView.findViewById(R.id.rl_input);
                    rlInput.setBackground(null);
                    View llError = coreView.findViewById(R.id.ll_error);
                    llError.setVisibility(View.GONE);
                    ImageView mIvInputDel = coreView.findViewById(R.id.iv_input_del);
                    mIvInputDel.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ("PERCENT_SLIDER".equals(type) && tv_percent != null) {
                    tv_percent.setTextColor(Color.parseColor("#18BE6B"));
                }
            } else {
                //错误
                iv_error.setVisibility(View.VISIBLE);
                tv_error.setVisibility(View.VISIBLE);
                et_number.setTextColor(ContextCompat.getColor(X3AloneActivity.this, R.color.c333));
                coreView.setBackground(null);

                View rlInput = coreView.findViewById(R.id.rl_input);
                if (rlInput != null) {
                    rlInput.setBackground(ContextCompat.getDrawable(X3AloneActivity.this, R.drawable.x3_alone_number_error_bg2));
                }
                mErrorTv.setVisibility(View.GONE);
                if ("PERCENT_SLIDER".equals(type) && tv_percent != null) {
                    tv_percent.setTextColor(ContextCompat.getColor(X3AloneActivity.this, R.color.c333));
                }
                try {
                    View llError = coreView.findViewById(R.id.ll_error);
                    llError.setVisibility(View.VISIBLE);
                    ImageView mivInputDel = coreView.findViewById(R.id.iv_input_del);
                    mivInputDel.setVisibility(View.VISIBLE);
                    ImageView mivInputR = coreView.findViewById(R.id.iv_input_r);
                    mivInputR.setImageResource(R.mipmap.x3_alone_input_grey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The answered flag is stored after styling and before refreshSubmitState, so the mask and
        // counts reflect this change.
        List<Boolean> isTemp = answeredFlags.get(finalI);
        isTemp.remove(finalJ);
        isTemp.add(finalJ, flag);
        refreshSubmitState();

        //将旧答案当作初始状态的数据进行扣罚计算
        String answer = questionItems.get(finalI).questionDetectionTempletQuestionList.get(finalJ).answer;
        String desc = questionItems.get(finalI).questionDetectionTempletQuestionList.get(finalJ).description;
        List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> mileages = questionItems.get(finalI).questionDetectionTempletQuestionList.get(finalJ).questionCarMilesDeductionEntityList;
        String answerName = "";

        //先去sd卡读取答案
        switch (type) {
            case "NUMBER":
                answerName = X3FileUtils.readFromSdCard(storagePath, getWorkBaseId() + "Alone" + getToSystem() + "_number" + finalI + "other" + finalJ);
                break;
            case "PERCENT_SLIDER":
                answerName = X3FileUtils.readFromSdCard(storagePath, getWorkBaseId() + "Alone" + getToSystem() + "_percent_slider" + finalI + "other" + finalJ);
                break;
        }
        String answer_ = answerName;
        if (X3StringUtils.isEmpty(answerName)) {
            if (isSubmitted) {
                //说明准备在编辑状态刷新，需要把上次的答案也计算进去
                answer_ = answer;
            }
        }
        AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean execute_1 = calculateDeduction(type, mileages, answer_);
        AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean execute_2 = calculateDeduction(type, mileages, content);
        applyDeduction(finalI, finalJ, content, desc, execute_1, execute_2);
        saveAnswerFile(finalI, finalJ, type, content);
    }

    /**
     * 服务
     */
    public void showServiceRecommendations(List<AloneServiceListBean> services, long questionBaseId) {
        //推荐服务
        tv_service_num.setVisibility(X3StringUtils.isListEmpty(serviceList) ? View.GONE : View.VISIBLE);
        View viewService = serviceViewsByQuestion.get(questionBaseId);
        RelativeLayout rrl_add = viewService.findViewById(R.id.rl_add);
        LinearLayout ll_check_add = viewService.findViewById(R.id.ll_check_add);
        TextView tv_check_add = viewService.findViewById(R.id.tv_check_add);
        TextView tv_check = viewService.findViewById(R.id.tv_check);
        rrl_add.setVisibility(X3StringUtils.isListEmpty(services) ? View.VISIBLE : View.GONE);
        ll_check_add.setVisibility(X3StringUtils.isListEmpty(services) ? View.GONE : View.VISIBLE);
        ll_check_add.removeAllViews();
        tv_check.setText(getString(X3StringUtils.isListEmpty(services) ? R.string.x3_service_recommended : (services.size() == 1 ? R.string.x3_service_recommended : R.string.x3_service_recommendeds)));
        tv_check_add.setVisibility(X3StringUtils.isListEmpty(services) ? View.INVISIBLE : View.VISIBLE);
        if (X3StringUtils.isListEmpty(services)) return;
        for (int i = 0; i < services.size(); i++) {
            AloneServiceListBean aloneServiceListBean = services.get(i);
            if (aloneServiceListBean == null) continue;
            // getServicesForQuestion has just copied the option id for this point onto the shared
            // entry, so this reads the value for the point being drawn.
            long perId = aloneServiceListBean.getOptionsId(); //当前建议项是否由选项带出
            View recommendView = View.inflate(X3AloneActivity.this, R.layout.x3_check_add_service_item, null);
            View v_divider = recommendView.findViewById(R.id.v_divider);
            // The last row has no divider below it.
            if (i == services.size() - 1) v_divider.setVisibility(View.GONE);
            ll_check_add.addView(recommendView);
            //调整布局
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recommendView.getLayoutParams();
            // Only rows after the first get a top margin.
            if (i == 0) {
                params.topMargin = 0;
                params.bottomMargin = 0;
            } else {
                params.topMargin = X3ScreenUtils.dipToPx(10, X3AloneActivity.this);
                params.bottomMargin = 0;
            }
            recommendView.setLayoutParams(params);
            RelativeLayout rrl_name = recommendView.findViewById(R.id.rl_container);
            TextView tv_name = recommendView.findViewById(R.id.tv_add_service);
            TextView tv_miles = recommendView.findViewById(R.id.tv_miles);
            ImageView iv_del = recommendView.findViewById(R.id.iv_del);
            iv_del.setVisibility(perId == 0 ? View.VISIBLE : View.GONE);
            if (perId == 0) {
                iv_del.setOnClickListener(view -> onRemoveServiceClick(aloneServiceListBean, questionBaseId, view));
            } else {
                iv_del.setOnClickListener(null);
            }
            tv_name.setText(aloneServiceListBean.getTouchServiceBaseName());
            String reductionType = aloneServiceListBean.getReductionType(); //判断是时间还是里程
            if (!X3StringUtils.isEmpty(reductionType)) {
                switch (reductionType) {
                    case "MILE":
                        long distance = (long) (aloneServiceListBean.getRecommendSafeMiles() - currentMiles); //差值
                        if (distance <= 0) {
                            tv_miles.setText(getString(R.string.x3_now_to_work));
                            tv_miles.setTextColor(ContextCompat.getColor(this, R.color.bg_F64444));
                        } else {
                            tv_miles.setText(String.format(getString(R.string.km_after_notice), distance + mileageUnit));
                        }
                        break;
                    default:
                        //说明是时间，还需要计算差值
                        String warningDate = aloneServiceListBean.getWarningDate();
                        try {
                            int months = X3DateUtils.getDifferMonth(new Date(System.currentTimeMillis()), X3DateUtils.stringToDate(warningDate, "yyyy-MM-dd HH:mm:ss"));
                            if (months == 0) {
                                tv_miles.setText(getString(R.string.x3_now_to_work));
                                tv_miles.setTextColor(ContextCompat.getColor(this, R.color.bg_F64444));
                            } else if (months == 1) {
                                tv_miles.setText(String.format(getString(R.string.how_many_month), months));
                            } else {
                                tv_miles.setText(String.format(getString(R.string.how_many_months), months));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
            rrl_name.setOnClickListener(view -> onServiceClick(aloneServiceListBean, view));
        }
    }

    private void onRemoveServiceClick(AloneServiceListBean aloneServiceListBean, long questionBaseId, View view) {
        // Forwards the delete tap.
        removeServiceForQuestion(aloneServiceListBean, questionBaseId);
    }

    /**
     * 推荐服务弹里程和时间
     *
     * @param view
     */
    private void onServiceClick(AloneServiceListBean aloneServiceListBean, View view) {
        if (!needUpdateMile) {
            String reductionType = aloneServiceListBean.getReductionType();
            showMileOrTimeDialog(aloneServiceListBean, reductionType);
        } else {
            X3BottomAffirmMileDialog dialog = new X3BottomAffirmMileDialog(this);
            dialog.show();
            dialog.setWorkBaseId(getWorkBaseId(), carBean);
            dialog.setiOnClickAffirmMiles((mile, per) -> onServiceMileageConfirmed(aloneServiceListBean, mile, per));
        }
    }

    /**
     * 确认里程后刷新推荐服务并弹出里程或时间选择
     */
    private void onServiceMileageConfirmed(AloneServiceListBean aloneServiceListBean, double mile, double per) {
        needUpdateMile = false;
        perMiles = Double.parseDouble(X3StringUtils.formatDouble(per));
        currentMiles = Double.parseDouble(X3StringUtils.formatDouble(mile));
        showServiceListItems(serviceList);
        refreshServices(false);
        String reductionType = aloneServiceListBean.getReductionType();
        showMileOrTimeDialog(aloneServiceListBean, reductionType);
    }

    /**
     * 移除子项的推荐项
     */
    private void removeServiceForQuestion(AloneServiceListBean data, long questionBaseId) {
        if (data == null) return;
        if (X3StringUtils.isListEmpty(serviceList)) return;
        Iterator<AloneServiceListBean> iterator = serviceList.iterator();
        while (iterator.hasNext()) {
            AloneServiceListBean serviceBean = iterator.next();
            if (!serviceBean.getTouchServiceSn().equals(data.getTouchServiceSn())) {
                continue;
            }
            List<Long> questionList = serviceBean.getTouchQuestionBaseIdList();
            if (!X3StringUtils.isListEmpty(questionList)) {
                if (questionList.contains(questionBaseId)) {
                    questionList.remove(questionList.indexOf(questionBaseId));
                }
            }
            List<AloneServiceListBean.IdBean> idBeans = serviceBean.getQuestionAndOptionIdVOList();
            // Entries without id pairs are skipped before the touch list check, so they are never
            // removed here.
            if (X3StringUtils.isListEmpty(idBeans)) continue;
            Iterator<AloneServiceListBean.IdBean> idIterator = idBeans.iterator();
            while (idIterator.hasNext()) {
                AloneServiceListBean.IdBean idBean = idIterator.next();
                if (idBean.getQuestionBaseId() == questionBaseId) {
                    idIterator.remove();
                    break;
                }
            }
            if (X3StringUtils.isListEmpty(questionList)) {
                iterator.remove();
            }
        }
        List<AloneServiceListBean> beans = getServicesForQuestion(questionBaseId);
        showServiceRecommendations(beans, questionBaseId);
        if (mPresenter != null) {
            ((AloneDetailPresenter) mPresenter).saveServiceListSilently(serviceList);
        }
    }

    /**
     * 获取子题对应的推荐服务
     *
     * @param questionBaseId
     * @return
     */
    protected List<AloneServiceListBean> getServicesForQuestion(long questionBaseId) {
        List<AloneServiceListBean> dataList = new ArrayList<>();
        if (X3StringUtils.isListEmpty(serviceList)) {
            return new ArrayList<>();
        }
        for (int i = 0; i < serviceList.size(); i++) {
            AloneServiceListBean serviceBean = serviceList.get(i);
            if (serviceBean == null) continue;
            List<AloneServiceListBean.IdBean> questionAndOptionIdVOList = serviceBean.getQuestionAndOptionIdVOList();
            if (X3StringUtils.isListEmpty(questionAndOptionIdVOList)) continue;
            for (int j = 0; j < questionAndOptionIdVOList.size(); j++) {
                AloneServiceListBean.IdBean idBean = questionAndOptionIdVOList.get(j);
                if (questionBaseId != idBean.getQuestionBaseId()) continue;
                serviceBean.setQuestionBaseId(questionBaseId);
                serviceBean.setOptionsId(idBean.getOptionsId());
                dataList.add(serviceBean);
                break;
            }
        }
        return dataList;
    }

    /**
     * Maps an answer to its deduction tier by type; number and percent answers that are empty or
     * not numeric look up -1.0. An unknown type returns a new empty tier, whose null service list
     * applyDeduction treats as empty.
     */
    private AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean calculateDeduction(String type, List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> list, String answer) {
        AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean current = new AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean();
        double value = -1.0;
        switch (type) {
            case "NUMBER":
                current = AloneNumberDeductionHelper.findEntityByValue((!X3StringUtils.isEmpty(answer)) && X3StringUtils.isAloneNum(answer) ? Double.parseDouble(answer) : value, list);
                break;
            case "PERCENT_SLIDER":
                current = AloneNumberDeductionHelper.findEntityByPercentOrValue((!X3StringUtils.isEmpty(answer)) && X3StringUtils.isAloneNum(answer) ? Double.parseDouble(answer) : value, list);
                break;
            case "CHOICE":
                current = AloneNumberDeductionHelper.findEntityByText(answer, list);
                break;
        }
        return current;
    }

    /**
     * 弹窗显示检测信息dialog
     *
     * @param title
     * @param data
     */
    private void showDetectionDialog(String title, List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> data) {
        if (serviceMileDialog == null) {
            serviceMileDialog = new AnswerDialog(X3AloneActivity.this);
        }
        serviceMileDialog.show();
        serviceMileDialog.showAnswer(title, data);
    }


    /**************
     * 语音转文字
     ********************/
    /**
     * 启动讯飞语音转文字
     */
    private void startSpeechRecognition(EditText commentEditText, View addV, View tv_end, View ll_start, X3AloneSoundView as_view, String commentKey) {
        // 设置参数
        String coverPath = X3FileUtils.getStoragePath(this, X3FileUtils.RECORD_STORAGE_PATH) + commentKey + System.currentTimeMillis() + "evalua.wav";
        speechRecognizer = SpeechRecognizer.createRecognizer(this, code -> logSpeechInit(code));
        speechRecognizer.setParameter("cloud_grammar", null);
        speechRecognizer.setParameter("subject", null);
        speechRecognizer.setParameter("result_type", "json");
        speechRecognizer.setParameter("engine_type", "cloud");
        if (LanguageUtiles.isZhRCN()) {
            speechRecognizer.setParameter("language", "zh_cn");
        } else {
            speechRecognizer.setParameter("language", "en_us");
        }
        speechRecognizer.setParameter("accent", "mandarin");
        speechRecognizer.setParameter("vad_bos", "10000");
        speechRecognizer.setParameter("vad_eos", "10000");
        //设置标点符号,设置为"1"返回结果有标点
        speechRecognizer.setParameter("asr_ptt", "1");
        speechRecognizer.setParameter("audio_format", "wav");
        //设置音频保存路径
        speechRecognizer.setParameter("asr_audio_path", coverPath);
        // 开始识别并设置监听器
        speechRecognizer.startListening(new RecognizerListener() {
            @Override
            public void onEndOfSpeech() {
                // 此回调表示：识别结束，不会再有说话。
                rl_voice_content.setVisibility(View.GONE);
                addV.setVisibility(View.VISIBLE);
                as_view.stopAnim();
                pollHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mPresenter != null) {
                                ((AloneDetailPresenter) mPresenter).uploadAudio(new File(coverPath), commentKey);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 200);

            }

            @Override
            public void onResult(final RecognizerResult results, boolean isLast) {
                //结果是json串 需要解析
                SpeechBean myBean = gson.fromJson(results.getResultString(), SpeechBean.class);
                List<SpeechBean.WsBean> target = myBean.getWs();
                String resultResults = "";
                for (SpeechBean.WsBean wsBean : target) {
                    resultResults += wsBean.getCw().get(0).getW();
                }
                String ee = commentEditText.getText().toString() + resultResults;
                commentEditText.setText(ee);
                if (!X3StringUtils.isEmpty(ee)) {
                    commentEditText.setSelection(ee.length());
                }
            }

            @Override
            public void onBeginOfSpeech() {
                // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            }


            @Override
            public void onError(SpeechError error) {
            }


            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }

            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }
        });
        // The stop button restores the voice button and asks the recognizer to finish.
        tv_end.setOnClickListener(view -> stopSpeechInput(addV, ll_start, view));
    }


    private SpeechRecognizer speechRecognizer;

    /**
     * Logs the recognizer's initialization code.
     */
    private static void logSpeechInit(int code) {
        Log.e("SSSS", "初始化：" + code);
    }

    /**
     * 点击结束语音转文字
     */
    private void stopSpeechInput(View addV, View ll_start, View view) {
        // The UI is reset before the null check, so the buttons recover even without a recognizer.
        addV.setVisibility(View.VISIBLE);
        ll_start.setVisibility(View.GONE);
        if (null == speechRecognizer) {
            X3ToastUtils.showMessage("语音初始化出错！");
            return;
        }
        speechRecognizer.stopListening();
    }

    /**
     * 停止回调
     */
    private void stopVoiceInput() {
        // Used by the overlay tap; hides the listening indicator and the overlay, then stops
        // recognition.
        ll_start.setVisibility(View.GONE);
        rl_voice_content.setVisibility(View.GONE);
        if (null == speechRecognizer) {
            X3ToastUtils.showMessage("语音初始化出错！");
            return;
        }
        speechRecognizer.stopListening();
    }


    /**
     * 保存答案到本地
     *
     * @param titleIndex
     * @param sonIndex
     * @param type
     * @param content
     */
    public void saveAnswerFile(long titleIndex, long sonIndex, String type, String content) {
        switch (type) {
            case "CHOICE":
                X3FileUtils.writeTxtToFile(content, storagePath, getWorkBaseId() + "Alone" + getToSystem() + "_slider_choice" + titleIndex + "other" + sonIndex);
                break;
            case "PERCENT_SLIDER":
                X3FileUtils.writeTxtToFile(content, storagePath, getWorkBaseId() + "Alone" + getToSystem() + "_percent_slider" + titleIndex + "other" + sonIndex);
                break;
            case "NUMBER":
                X3FileUtils.writeTxtToFile(content, storagePath, getWorkBaseId() + "Alone" + getToSystem() + "_number" + titleIndex + "other" + sonIndex);
                break;
        }
    }


    /**
     * 保存题目状态和选择的答案
     *
     * @param options
     * @param index
     * @param status
     * @param evaluation
     * @param evaluationSoundId
     */
    public void saveQuestionEvaluation(String options, long index, String status, String evaluation, long evaluationSoundId) {
        //判断保存题目状态
        if (!X3StringUtils.isEmpty(options)) {
            currentQuestions.get((int) index).options = options;
            currentQuestions.get((int) index).evaluation = evaluation;
            currentQuestions.get((int) index).evaluationSoundId = evaluationSoundId;
        } else {
            //说明非编辑状态答案不能为空
            if (!isSubmitted) {
                X3ToastUtils.showMessage(getString(R.string.x3_answer_all_after_submit));
                return;
            }
        }
        currentQuestions.get((int) index).questionBaseStatus = status;
    }

    /**
     * 获取每个子题的题目答案并选择状态
     */
    @Override
    public void showItemQuestions(List<AloneNewBean.ItemQuestionListBean> data) {
        questionItems = data;
        saveComments();
        for (int i = 0; i < data.size(); i++) {
            currentQuestions = data.get(i).questionDetectionTempletQuestionList;
            for (int j = 0; j < currentQuestions.size(); j++) {
                List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> mileages = currentQuestions.get(j).questionCarMilesDeductionEntityList;
                String answer = currentQuestions.get(j).answer;
                AloneItemCommentBean aloneItemCommentBean = DaoSessionUtils.getInstance().getAloneItemCommentBean(getWorkBaseId() + "_" + getToSystem() + i + "_" + j);
                String type = currentQuestions.get(j).type;
                String temp = "";
                double completeValue = 0.0; //编辑过的答案或最初的答案，用于计算初始值
                switch (type) {
                    case "CHOICE":
                        temp = X3FileUtils.readFromSdCard(storagePath, getWorkBaseId() + "Alone" + getToSystem() + "_slider_choice" + i + "other" + j);
                        if (!X3StringUtils.isEmpty(temp)) {
                            answer = temp;
                        }
                        String status_temp = AloneNumberDeductionHelper.findDeductionByText(answer, mileages).status;
                        saveQuestionEvaluation(answer, j, status_temp, aloneItemCommentBean.getComment(), aloneItemCommentBean.getEvaluationSoundId());
                        break;
                    case "NUMBER":
                        temp = X3FileUtils.readFromSdCard(storagePath, getWorkBaseId() + "Alone" + getToSystem() + "_number" + i + "other" + j);
                        if (!X3StringUtils.isEmpty(temp)) {
                            // The number is parsed only when the file is non-empty; an empty
                            // answer keeps 0.0 for the tier lookup.
                            completeValue = Double.parseDouble(temp);
                            answer = temp;
                        } else {
                            if (!X3StringUtils.isEmpty(answer)) {
                                completeValue = Double.parseDouble(answer);
                            } else {
                                answer = "";
                            }
                        }
                        String status = AloneNumberDeductionHelper.findDeductionByValue(completeValue, mileages).status;
                        if ("ILLEGAL".equals(status)) {
                            //说明不合法，不提交
                            X3ToastUtils.showMessage(getString(R.string.x3_number_error));
                            btn_submit.reset();
                            return;
                        } else {
                            saveQuestionEvaluation(answer, j, status, aloneItemCommentBean.getComment(), aloneItemCommentBean.getEvaluationSoundId());
                        }

                        break;
                    case "PERCENT_SLIDER":
                        temp = X3FileUtils.readFromSdCard(storagePath, getWorkBaseId() + "Alone" + getToSystem() + "_percent_slider" + i + "other" + j);
                        if (!X3StringUtils.isEmpty(temp)) {
                            completeValue = Double.parseDouble(temp);
                            answer = temp;
                        } else {
                            if (!X3StringUtils.isEmpty(answer)) {
                                completeValue = Double.parseDouble(answer);
                            } else {
                                answer = "";
                            }
                        }
                        String status_ = AloneNumberDeductionHelper.findDeductionByPercentOrValue(completeValue, mileages).status;
                        //说明不合法，不提交
                        if ("ILLEGAL".equals(status_)) {
                            X3ToastUtils.showMessage(getString(R.string.x3_number_error));
                            btn_submit.reset();
                            return;
                        } else {
                            saveQuestionEvaluation(answer, j, status_, aloneItemCommentBean.getComment(), aloneItemCommentBean.getEvaluationSoundId());
                        }
                        break;
                    default:
                        currentQuestions.get(j).options = "0";
                        currentQuestions.get(j).questionBaseStatus = "PASS";
                        break;
                }
            }
        }
        //轮询是否照片/音频全部上传完成
        pollHandler.postDelayed(uploadPoller, 200);
    }

    @Override
    public void dismissDialog() {
        // Resets the submit button and closes the screen.
        btn_submit.reset();
        exitPage();
    }

    /**
     * 在评语弹窗中加载历史评语
     *
     * @param urls
     */
    @Override
    public void showPhotoUrls(List<String> urls) {
        if (X3StringUtils.isListEmpty(urls) || popupView == null) return;
        AloneCommentHistoryHelper.getInstance().setData(urls, popupView);
    }

    /**
     * 刷新提交状态，保存答题数量
     */
    public void refreshSubmitState() {
        int commitNum = 0;
        int allNum = 0;
        for (int i = 0; i < questionItems.size(); i++) {
            List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean> qList = questionItems.get(i).questionDetectionTempletQuestionList;
            List<Boolean> conbind = answeredFlags.get(i);
            for (int j = 0; j < qList.size(); j++) {
                allNum++;
                if (conbind.get(j)) {
                    commitNum++;
                }
            }
        }
        SpHelper.saveData(mgtCreateFlag + getWorkBaseId() + getToSystem() + "AnswerAmount", commitNum);
        refreshAnswerSummary(questionItems);
        if (commitNum == allNum) {
            tv_mask_commit.setVisibility(View.GONE);
        } else {
            tv_mask_commit.setVisibility(View.VISIBLE);
        }
        boolean flag = commitNum == allNum;
        btn_submit.changeBtnStatus(flag);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (pollHandler != null) {
            pollHandler.removeCallbacks(uploadPoller);
        }
        if (alreadyServiceDialog != null) {
            alreadyServiceDialog.dismiss();
        }
        hideLoading();
        if (pollHandler != null) {
            pollHandler = null;
        }
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
            speechRecognizer.cancel();
        }
        //释放相机
        if (layoutUtils != null) {
            layoutUtils.onDestory();
        }
        super.onDestroy();
    }

    /**
     * 照片、视频或录音上传完成之后回调
     *
     * @param isOk
     * @param awsFileBean
     * @param commentKey
     */
    @Override
    public void onUploadResult(boolean isOk, AwsFileBean awsFileBean, String commentKey) {
        Log.e("xxxxxxxx", "awsFileBean = " + awsFileBean);
        if (!X3StringUtils.isEmpty(commentKey)) {
            //说明是保存语音录制
            if (isOk) {
                if (awsFileBean != null) {
                    long id = awsFileBean.id;
                    Log.e("xxx", "id = " + id);
                    AloneItemCommentBean aloneItemCommentBean = DaoSessionUtils.getInstance().getAloneItemCommentBean(commentKey);
                    if (aloneItemCommentBean != null) {
                        aloneItemCommentBean.setEvaluationSoundId(id);
                        DaoSessionUtils.getInstance().updateAloneItemCommentBean(aloneItemCommentBean);
                        Log.e("xxxxxxxx", "updateAloneItemCommentBean id = " + id);
                    } else {
                        AloneItemCommentBean aloneItemCommentBean_ = new AloneItemCommentBean();
                        aloneItemCommentBean_.setCommentId(commentKey);
                        aloneItemCommentBean_.setEvaluationSoundId(id);
                        DaoSessionUtils.getInstance().insertAloneItemCommentBean(aloneItemCommentBean_);
                        Log.e("xxxxxxxx", "insertAloneItemCommentBean id = " + id);
                    }
                }
            } else {
                Log.i("qiniu", "Upload Fail");
            }
        } else {
            if (isOk) {
                //成功 判断awsFileBean是否为空
                if (awsFileBean != null) {
                    long id = awsFileBean.id;
                    completedUploads++;
                } else {
                    pendingUploads--;
                }
            } else {
                pendingUploads--;
                Log.i("qiniu", "Upload Fail");
            }
        }


    }


    /**
     * 关闭时不使用动画
     */
    @Override
    public void finish() {
        // Closing uses no animation unless a later call such as exitPage sets one.
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void onSectionChanged(int index) {
    }

    @Override
    public String getRemark() {
        // Empty remark.
        return "";
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * 用于一键跳转到具体题目
     *
     * @param titleIndex
     * @param sonIndex
     */
    @Override
    public void onJumpToIndex(int titleIndex, int sonIndex) {
        if (!pointLayouts.containsKey(titleIndex)) {
            return;
        }
        List<LinearLayout> layouts = pointLayouts.get(titleIndex);
        if (X3StringUtils.isListEmpty(layouts)) {
            return;
        }
        if (sonIndex >= layouts.size()) {
            return;
        }
        if (collapseStates.get(titleIndex).getLinearLayout().getVisibility() == View.GONE) {
            iOnAloneClickTitle(titleIndex);
        }
        sl_content.scrollTo(0, 0);
        sl_content.post(() -> scrollToItem(layouts, sonIndex));
    }

    /**
     * 跳到指定内容
     *
     * @param pointLayouts
     * @param sonIndex
     */
    private void scrollToItem(List<LinearLayout> pointLayouts, int sonIndex) {
        LinearLayout layout = pointLayouts.get(sonIndex);
        int[] location = new int[2];
        layout.getLocationOnScreen(location);
        int offset = X3ScreenUtils.dipToPx(50, this);
        int finalOffset = offset + X3StatusBarUtil.getStatusBarHeight(this);
        sl_content.smoothScrollTo(0, location[1] - finalOffset);
    }

    @Override
    public void onSubmit() {
        iOnClickAffirm();
    }


    /**
     * Applies a confirmed pass. Single-item mode uses only the first pending item, located in
     * questionItems by indexOf; every-item mode covers all items. Auto answers are written to the
     * answer files and the items' service links removed, then showQuestionList rebuilds everything
     * and picks the new answers up from those files. The answer sheet must already exist, since it
     * is updated directly afterwards.
     */
    @Override
    public void iBtnAffirmClick() {
        if (X3StringUtils.isListEmpty(pendingItems)) return;
        if (!allAtOnce) {
            AloneNewBean.ItemQuestionListBean item = pendingItems.get(0);
            int index = questionItems.indexOf(item);
            if (index == -1) return;
            autoSelectSinglePass(item, index);
            removeServicesForItem(item);
            showQuestionList(questionItems, false);
            answerSheetDialog.updateStatus(resultStatuses, questionItems, answerTexts, (int) totalQuestions, (int) answeredQuestions, btn_submit.getTextContent(), btn_submit.getStatus());
        } else {
            for (int i = 0; i < questionItems.size(); i++) {
                AloneNewBean.ItemQuestionListBean item = questionItems.get(i);
                autoSelectSinglePass(item, i);
                removeServicesForItem(item);
            }
            showQuestionList(questionItems, false);
            answerSheetDialog.updateStatus(resultStatuses, questionItems, answerTexts, (int) totalQuestions, (int) answeredQuestions, btn_submit.getTextContent(), btn_submit.getStatus());
        }
    }

    /**
     * 一键pass后，移除对应建议触点
     *
     * @param item
     */
    private void removeServicesForItem(AloneNewBean.ItemQuestionListBean item) {
        List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean> qList = item.questionDetectionTempletQuestionList;
        try {
            for (int j = 0; j < qList.size(); j++) {
                long questionBaseId = qList.get(j).questionBaseId;
                Iterator<AloneServiceListBean> iterator = serviceList.iterator();
                while (iterator.hasNext()) {
                    AloneServiceListBean serviceBean = iterator.next();
                    List<AloneServiceListBean.IdBean> idBeans = serviceBean.getQuestionAndOptionIdVOList();
                    if (X3StringUtils.isListEmpty(idBeans)) continue;
                    boolean linked = false;
                    Iterator<AloneServiceListBean.IdBean> idIterator = idBeans.iterator();
                    while (idIterator.hasNext()) {
                        if (idIterator.next().getQuestionBaseId() == questionBaseId) {
                            idIterator.remove();
                            linked = true;
                        }
                    }
                    if (!linked) continue;
                    List<Long> questionIds = serviceBean.getTouchQuestionBaseIdList();
                    if (questionIds != null) {
                        questionIds.removeAll(Collections.singletonList(questionBaseId));
                    }
                    if (idBeans.isEmpty()) {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 若选择题只有一个正常选项，则自动保存该选项为答案
     *
     * @param item
     * @param i
     */
    private void autoSelectSinglePass(AloneNewBean.ItemQuestionListBean item, int i) {
        List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean> qList = item.questionDetectionTempletQuestionList;
        if (X3StringUtils.isListEmpty(qList)) return;
        for (int j = 0; j < qList.size(); j++) {
            String type = qList.get(j).type;
            List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> entityBeans = qList.get(j).questionCarMilesDeductionEntityList;
            switch (type) {
                case "NUMBER":
                case "PERCENT_SLIDER":
                    break;
                case "CHOICE":
                    if (X3StringUtils.isListEmpty(entityBeans)) break;
                    int count = 0;
                    String answer = "";
                    for (int value = 0; value < entityBeans.size(); value++) {
                        if ("PASS".equals(entityBeans.get(value).status)) {
                            count++;
                            answer = entityBeans.get(value).optionDescription;
                        }
                    }
                    if (count == 1) {
                        saveAnswerFile(i, j, type, answer);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 一键pass
     *
     * @param type  1 为全部项目
     * @param index 项目index
     */
    @Override
    public void onPass(int type, int index, int subIndex) {
        if (type == 1) {
            showPassResult(questionItems, true);
        } else {
            List<AloneNewBean.ItemQuestionListBean> data = new ArrayList<>();
            data.add(questionItems.get(index));
            showPassResult(data, false);
        }
    }

    /**
     * 点击相机图标
     *
     * @param index 这里对应的是title index
     */
    @Override
    public void iOnItemCameraClick(int index) {
        selectedItemIndex = index;
        XXPermissions.with(this).permission("android.permission.CAMERA")
                .permission("android.permission.RECORD_AUDIO")
                .request(new com.hjq.permissions.OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        //获取相机当前可容纳的数量
                        int tempNum = 9 - cameraBeans.get(selectedItemIndex).getCameraAdapter().getImageList().size();
                        if (tempNum == 0) {
                            X3ToastUtils.showMessage(String.format(getString(R.string.x3_upload_mast_nine), 9));
                            return;
                        }
                        if (all) {
                            layoutUtils.startCamera(X3AloneActivity.this, fl_parent, questionItems.get((int) selectedItemIndex).id, getWorkBaseId(), tempNum, questionItems.get(index).normalResourceUrl, false, bean -> onCameraResult(bean));
                        } else {
                            X3ToastUtils.showMessage("" + getString(R.string.x3_camera_permiss));
                            XXPermissions.startPermissionActivity(X3AloneActivity.this, permissions);
                        }
                    }

                    /**
                     *
                     * @param bean 相机返回的图片或视频
                     */
                    private void onCameraResult(CameraBean bean) {
                        onGetPictureOrVideo(bean);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        X3ToastUtils.showMessage("" + getString(R.string.x3_camera_permiss));
                        XXPermissions.startPermissionActivity(X3AloneActivity.this, permissions);
                    }
                });
    }

    /**
     * 删除云端照片
     *
     * @param id
     * @param title
     * @param i
     * @param url
     */
    @Override
    public void iOnDeleteClick(long id, int title, int i, String url) {
        SpHelper.saveData("" + (getWorkBaseId() + getToSystem()), true);
        if (mPresenter != null) {
            ((AloneDetailPresenter) mPresenter).uploadWorkResource(id, i, false, url);
        }
    }

    /**
     * 重传图片
     *
     * @param string
     * @param title
     * @param position
     */
    @Override
    public void iOnAgainUploadImage(String string, int title, int position) {
        if (mPresenter != null) {
            ((AloneDetailPresenter) mPresenter).compressAndUpload(new File(string), title);
        }
    }

    /**
     * X3AloneActivity
     *
     * @param position 父position
     * @param list     列表
     */
    @Override
    public void iOnDeleteImage(int position, List<AloneImageAndRecordBean> list) {
        AloneImageBean aloneImageBeans = DaoSessionUtils.getInstance().searchByImageOnlyLogo(getWorkBaseId() + getTitleText() + position);
        if (aloneImageBeans != null) {
            aloneImageBeans.setMList(list);
            DaoSessionUtils.getInstance().updateAloneAndRecord(aloneImageBeans);
        }
        refreshSubmitState();
    }

    /**
     * 展示图片
     *
     * @param bean 实体
     * @param id   id
     * @param isOk 是否上传成功
     */
    @Override
    public void showImageAndRecord(AloneImageAndRecordBean bean, long id, boolean isOk) {
        if (bean == null) return;
        //判断图片是否存在集合内
        List<AloneImageAndRecordBean> botImageList = cameraBeans.get(id).getCameraAdapter().getCameraList();
        AloneImageBean aloneImageBeans = DaoSessionUtils.getInstance().searchByImageOnlyLogo(getWorkBaseId() + getTitleText() + id);
        if (aloneImageBeans == null) return;
        if (X3StringUtils.isListEmpty(botImageList)) return;
        String path = bean.getPath();
        String httpPath = bean.getHttpPath();
        int targetIndex = -1;
        for (int i = 0; i < botImageList.size(); i++) {
            String path_ = botImageList.get(i).getPath();
            String httpPath_ = botImageList.get(i).getHttpPath();
            long uploadStatus = botImageList.get(i).getUploadStatus();
            //不为空即可
            if (X3StringUtils.isEmpty(path_) && X3StringUtils.isEmpty(httpPath_)) continue;
            if (!isOk) {
                if (!X3StringUtils.isEmpty(httpPath) && httpPath.equals(httpPath_)) {
                    targetIndex = i;
                    break;
                } else if (!X3StringUtils.isEmpty(path) && path.equals(path_)) {
                    targetIndex = i;
                    break;
                }
            } else {
                if (!X3StringUtils.isEmpty(httpPath) && httpPath.equals(httpPath_) && (uploadStatus == 0 || uploadStatus == 2)) {
                    targetIndex = i;
                    break;
                } else if (!X3StringUtils.isEmpty(path) && path.equals(path_) && (uploadStatus == 0 || uploadStatus == 2)) {
                    targetIndex = i;
                    break;
                }
            }
        }
        if (targetIndex == -1) return;

        long bindUploadStatus = bean.getUploadStatus();
        bean.setUploadStatus(bindUploadStatus == 0 || bindUploadStatus == 1 ? 1 : 2);

        List<AloneImageAndRecordBean> list = aloneImageBeans.getMList();
        if (isOk) {
            //说明成功了，更新对应的图片集信息
            if (!X3StringUtils.isListEmpty(list) && targetIndex < list.size()) {
                list.remove(targetIndex);
                list.add(targetIndex, bean);
            }
        } else {
            if (!X3StringUtils.isListEmpty(list) && targetIndex < list.size()) {
                //根据index把集合中的数据剔除
                list.remove(targetIndex);
            }
        }
        aloneImageBeans.setMList(list);
        //更新数据库中的数据
        DaoSessionUtils.getInstance().updateAloneAndRecord(aloneImageBeans);
        //对adapter数据进行刷新
        cameraBeans.get(id).getCameraAdapter().changeData(list);
        refreshSubmitState();
    }

    /**
     * 获取图片和视频url 和资种类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPictureOrVideo(CameraBean bean) {
        if (bean == null) return;
        SpHelper.saveData("" + (getWorkBaseId() + getToSystem()), true);
        //如果父收起则展开
        if (collapseStates.get((int) selectedItemIndex).getLinearLayout().getVisibility() == View.GONE) {
            iOnAloneClickTitle((int) selectedItemIndex);
        }
        switch ((int) bean.resultCode) {
            case 160:
            case 161:
                if (bean.cameraData == null) return;
                List<String> urls = (List<String>) bean.cameraData;
                List<AloneImageAndRecordBean> imageList = new ArrayList<>();
                String path = "";
                String httpPath = "";
                for (String url : urls) {
                    Log.e("SSSS", "查看视频地址:" + url);
                    if (X3StringUtils.isEmpty(url)) {
                        continue;
                    }
                    path = url;
                    if (mPresenter != null) {
                        //更新ui
                        cameraBeans.get(selectedItemIndex).getCameraAdapter().addData(new AloneImageAndRecordBean(path, httpPath, 0, 0));
                        refreshSubmitState();
                        imageList.add(new AloneImageAndRecordBean(path, httpPath, 0, 0));
                        ((AloneDetailPresenter) mPresenter).compressAndUpload(new File(url), selectedItemIndex);
                    }
                }
                //查看是否有数据
                AloneImageBean aloneImageBeans = DaoSessionUtils.getInstance().searchByImageOnlyLogo(getWorkBaseId() + getTitleText() + selectedItemIndex);
                if (aloneImageBeans == null) {
                    AloneImageBean aloneImageBeans_v2 = new AloneImageBean();
                    aloneImageBeans_v2.setOnlyLogo(getWorkBaseId() + getTitleText() + selectedItemIndex);
                    aloneImageBeans_v2.setMList(imageList);
                    DaoSessionUtils.getInstance().insertAloneImageAndRecordBean(aloneImageBeans_v2);
                } else {
                    List<AloneImageAndRecordBean> list = aloneImageBeans.getMList();
                    list.addAll(imageList);
                    aloneImageBeans.setMList(list);
                    DaoSessionUtils.getInstance().updateAloneAndRecord(aloneImageBeans);
                }
                break;
            case 169:
                if (bean.cameraData == null) return;
                HashMap core = (HashMap) bean.cameraData; //key是识别到的值
                if (core == null) return;
                applyRecognizedOptions(core);
                break;
            case 166:
                if (bean.cameraData == null) return;
                if (mPresenter != null) {
                    ((AloneDetailPresenter) mPresenter).loadServiceListForView();
                }
                break;
            case 167:
                needUpdateMile = false;
                if (mPresenter != null) {
                    ((AloneDetailPresenter) mPresenter).refreshMileage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拍照识别成功
     * 设置对应title题目和item子题 answer选项选中
     */
    private void applyRecognizedOptions(HashMap<String, Long> core) {
        List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean> qList = questionItems.get((int) selectedItemIndex).questionDetectionTempletQuestionList;
        if (X3StringUtils.isListEmpty(qList)) return;
        for (int j = 0; j < qList.size(); j++) {
            if ("CHOICE".equals(qList.get(j).type)) {
                List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> entityBeans = qList.get(j).questionCarMilesDeductionEntityList;
                if (X3StringUtils.isListEmpty(entityBeans)) continue;
                String result = "";
                int max = -1;
                for (int value = 0; value < entityBeans.size(); value++) {
                    String text = entityBeans.get(value).optionDescription;
                    if (core.containsKey(text)) {
                        int time = Integer.parseInt("" + String.valueOf(core.get(text)));
                        if (max <= time) {
                            result = text;
                            max = time;
                        }
                    }
                }
                if (max == -1) continue;
                saveChoiceAnswer(selectedItemIndex, j, result);
                if (choiceBeans != null) {
                    X3AloneChoiceAdapter aloneChoiceAdapter = choiceBeans.get(Integer.parseInt("" + selectedItemIndex)).get(j).getAloneChoiceAdapter();
                    if (aloneChoiceAdapter != null) {
                        aloneChoiceAdapter.changeSelectChoice(result);
                    }
                }
            }
        }
    }

    @Override
    public Boolean isChecked() {
        // Reports whether the activity is finishing.
        return isFinishing();
    }

    /**
     * 获取检测单题目
     *
     * @return
     */
    public String getTitleText() {
        // The item title is part of every image database key, together with work id and item
        // index.
        return getIntent().getStringExtra("title");
    }

    /**
     * 显示数据结果
     *
     * @param list
     */
    @Override
    public void showServiceListItems(List<AloneServiceListBean> list) {
        serviceList = list;
        v_tips.setVisibility(X3StringUtils.isListEmpty(list) ? View.GONE : View.VISIBLE);
        if (X3StringUtils.isListEmpty(serviceList)) return;
        //每个重置里程数

        for (int i = 0; i < serviceList.size(); i++) {
            AloneServiceListBean serviceBean = serviceList.get(i);
            serviceList.remove(i);
            serviceBean.setPerMiles(perMiles);
            serviceBean.setCurrentMiles(currentMiles);
            serviceList.add(i, serviceBean);
        }
    }

    /**
     * 保存数据
     *
     * @param newServiceList
     */
    @Override
    public void showSelectedServices(List<AloneServiceListBean> newServiceList) {
        // Accepts the presenter's list and redraws without saving it back.
        serviceList = newServiceList;
        refreshServices(true);
    }

    /**
     * 记录返回的信息
     *
     * @param message
     */
    @Override
    public void showMessage(String message) {
        // Stores the last presenter message.
        statusText = message;
    }

    /**
     * 显示测试推荐
     */
    @Override
    public void showTestRecommend(List<TestRecommendBean> testRecommendBeans, long questionBaseId, long index, String decTitle, long questionOptionId, List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> QuestionEntityList) {
        if (X3StringUtils.isListEmpty(testRecommendBeans)) {
            //打开新页面
            openNewServiceActivity(questionBaseId, index, decTitle, questionOptionId, QuestionEntityList);
        } else {
            X3RecommendForYouPopWindow mPopWindow = new X3RecommendForYouPopWindow(X3AloneActivity.this, testRecommendBeans);
            mPopWindow.showPopupWindow();
            mPopWindow.setOnRfyClick(new X3RecommendForYouPopWindow.IOnRfyClick() {
                @Override
                public void iOnClickAll() {
                    if (mPopWindow != null) {
                        mPopWindow.dismissPop();
                    }
                    //打开新页面
                    openNewServiceActivity(questionBaseId, index, decTitle, questionOptionId, QuestionEntityList);
                }

                @Override
                public void iOnItemClick(TestRecommendBean testRecommendBean) {
                    if (mPopWindow != null) {
                        mPopWindow.dismissPop();
                    }
                    recommendedService = X3AloneServiceSearchUtils.searchAloneServiceBean(serviceList, testRecommendBean.sn);
                    if (!needUpdateMile) {
                        recommendedService = buildRecommendedService(testRecommendBean, questionBaseId, decTitle, QuestionEntityList);
                        showMileOrTimeDialog(recommendedService, recommendedService.getReductionType());
                    } else {
                        X3BottomAffirmMileDialog dialog = new X3BottomAffirmMileDialog(X3AloneActivity.this);
                        dialog.show();
                        dialog.setWorkBaseId(getWorkBaseId(), carBean);
                        dialog.setiOnClickAffirmMiles((mile, per) -> applyRecommendWithMiles(testRecommendBean, questionBaseId, decTitle, QuestionEntityList, mile, per));
                    }
                }

                private void applyRecommendWithMiles(TestRecommendBean testRecommendBean, long questionBaseId, String decTitle, List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> QuestionEntityList, double mile, double per) {
                    needUpdateMile = false;
                    perMiles = Double.parseDouble(X3StringUtils.formatDouble(per));
                    currentMiles = Double.parseDouble(X3StringUtils.formatDouble(mile));
                    showServiceListItems(serviceList);
                    refreshServices(false);
                    recommendedService = buildRecommendedService(testRecommendBean, questionBaseId, decTitle, QuestionEntityList);
                    showMileOrTimeDialog(recommendedService, recommendedService.getReductionType());
                }
            });
        }
    }

    /**
     * Links the chosen service to this point with option id 0, marking it as hand-added so its
     * delete icon shows. A new entry defaults to MILE with safe mileage 0; an existing one gets
     * the point id and description added without duplicates and a pair appended. The entry only
     * enters serviceList when the mileage or time dialog is confirmed.
     */
    private AloneServiceListBean buildRecommendedService(TestRecommendBean testRecommendBean, long questionBaseId, String decTitle, List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> QuestionEntityList) {
        List<Long> questionBaseIdList1 = new ArrayList<>();
        List<String> descTypeList2 = new ArrayList<>();
        List<AloneServiceListBean.IdBean> idBeans3 = new ArrayList<>();
        if (recommendedService == null) {
            recommendedService = new AloneServiceListBean();
            recommendedService.setWorkBaseId(getWorkBaseId());
            recommendedService.setRecommendSafeMiles(0);
            recommendedService.setTouchServiceBaseName(testRecommendBean.name);
            recommendedService.setTouchServiceSn(testRecommendBean.sn);
            recommendedService.setCurrentMiles(currentMiles);
            recommendedService.setPerMiles(perMiles);
            //手动选择，类型暂定里程
            recommendedService.setReductionType("MILE");
            idBeans3.add(new AloneServiceListBean.IdBean(questionBaseId, 0));
            recommendedService.setQuestionAndOptionIdVOList(idBeans3);
            if (!questionBaseIdList1.contains(questionBaseId)) {
                questionBaseIdList1.add(questionBaseId);
            }
            descTypeList2.add(decTitle);
            recommendedService.setSystemList(new ArrayList<>());
            recommendedService.setTouchQuestionBaseDescriptionList(descTypeList2);
            recommendedService.setTouchQuestionBaseIdList(questionBaseIdList1);
        } else {
            //向原来的服务触点增加id和描述
            List<Long> questionBaseIdList = recommendedService.getTouchQuestionBaseIdList();
            List<String> descTypeList = recommendedService.getTouchQuestionBaseDescriptionList();
            List<AloneServiceListBean.IdBean> idBeans2 = recommendedService.getQuestionAndOptionIdVOList();
            if (X3StringUtils.isListEmpty(idBeans2)) {
                idBeans2 = new ArrayList<>();
            }
            if (X3StringUtils.isListEmpty(questionBaseIdList)) {
                questionBaseIdList = new ArrayList<>();
            }
            if (X3StringUtils.isListEmpty(descTypeList)) {
                descTypeList = new ArrayList<>();
            }
            if (!questionBaseIdList.contains(questionBaseId)) {
                questionBaseIdList.add(questionBaseId);
            }
            if (!descTypeList.contains(decTitle)) {
                descTypeList.add(decTitle);
            }
            recommendedService.setTouchQuestionBaseDescriptionList(descTypeList);
            recommendedService.setTouchQuestionBaseIdList(questionBaseIdList);
            idBeans2.add(new AloneServiceListBean.IdBean(questionBaseId, 0));
            recommendedService.setQuestionAndOptionIdVOList(idBeans2);
            recommendedService.setOptionsId(0);
            recommendedService.setQuestionBaseId(questionBaseId);
        }
        return recommendedService;
    }

    /**
     * 弹窗设置里程或时间
     *
     * @param aloneServiceBean
     * @param type
     */
    private void showMileOrTimeDialog(AloneServiceListBean aloneServiceBean, String type) {
        if (aloneServiceBean == null) {
            return;
        }

        if (aloneServiceBean.getCurrentMiles() <= 0 && aloneServiceBean.getPerMiles() <= 1) {
            //如果不合理则采用最新的里程
            aloneServiceBean.setPerMiles(perMiles);
            aloneServiceBean.setCurrentMiles(currentMiles);
        }

        X3NewBottomMileOrTimeDialog dialog = new X3NewBottomMileOrTimeDialog(this, 1);
        dialog.show();
        dialog.showCurrentMile(aloneServiceBean, type);
        dialog.setiOnAffirmSelect(new X3NewBottomMileOrTimeDialog.IOnAffirmSelect() {

            /**
             * 选择确认后用来刷新
             * @param aloneServiceBean
             */
            @Override
            public void iOnAffirmMiles(AloneServiceListBean aloneServiceBean) {
                //确定后更新集合数据，有相同的先删除再添加
                List<AloneServiceListBean> list = serviceList;
                boolean flag = false;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getTouchServiceSn().equals(aloneServiceBean.getTouchServiceSn())) {
                        flag = true;
                        list.remove(i);
                        list.add(i, aloneServiceBean);
                        break;
                    }
                }
                if (!flag) {
                    list.add(aloneServiceBean);
                }
                System.out.println("集合  " + list.toString());
                showServiceListItems(list);
                refreshServices(false);
            }

            @Override
            public void iOnPickerDismiss() {
            }

        });
    }

    @Override
    public void setRecordId(long recordId) {
        // Stores the record id from the presenter.
        selectedRecordId = recordId;
    }

    /**
     * 提交检测内容
     */
    @Override
    public void iOnClickAffirm() {
        SpHelper.saveData(getWorkBaseId() + getToSystem() + "ISRED", false);
        ((AloneDetailPresenter) mPresenter).saveServiceList(serviceList);
    }

    @Override
    public boolean isTransparent() {
        // The screen draws under translucent system bars, matching the flags set in onCreate.
        return true;
    }

    @Override
    public void iOnAloneClickTitle(int title) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (layoutUtils.getCv_view() != null && layoutUtils.getCv_view().getParent() != null) {
                layoutUtils.exitCamera();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("检测系统详情页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveComments();
        MobclickAgent.onPageEnd("检测系统详情页");
    }

    /**
     * Tag on each comment box; commentId is the point's question base id used to load its comment
     * history.
     */
    public static class CommentTag {
        public long commentId;
        public String commentKey;
    }

    /**
     * Drives the submit poller and the delayed audio upload; onDestroy clears it.
     */
    Handler pollHandler = new Handler();

    /**
     * Submits once pendingUploads equals completedUploads and otherwise checks again after 1000
     * ms, so submission waits for outstanding uploads.
     */
    Runnable uploadPoller = new Runnable() {
        @Override
        public void run() {
            if (pendingUploads == completedUploads) {
                if (pollHandler != null) {
                    pollHandler.removeCallbacks(this);
                }
                if (mPresenter != null) {
                    ((AloneDetailPresenter) mPresenter).submitQuestions(questionItems, 0L);
                }
            } else {
                pollHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 1 秒内连续点击两次时回调 onFastClick
     */
    public static class DebouncedClickListener implements View.OnClickListener {
        private static long lastClickTime;

        @Override
        public void onClick(View view) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime < 1000) {
                onFastClick(view);
            }
            lastClickTime = currentTime;
        }

        /**
         * Default does nothing; subclasses override it.
         */
        public void onFastClick(View view) {
        }
    }
}
