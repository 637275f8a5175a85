/*
 * Shows the staff member's profile, counters and rank figures, and pushes saved audio recordings
 * to the server. Staff and rank results from StaffPresenter arrive in showStaff and showRankInfo,
 * which cache them as strings in SpHelper; initView replays that cache so the screen has values
 * before the network answers. Recordings are kept per receiveBaseId through DaoSessionUtils.
 * onResume uploads every key whose resourceId is still 0, showStaffRecord writes back the returned
 * id, and once every key of a record has an id, bindRecordKeys is called and showStaffDetail
 * deletes the record. uploadingKeys is shared by all these steps so that a soundKey is not
 * uploaded twice at once.
 */
package com.belvivia.mechanic_main.mvp.view.main.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseLazyFragment;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.main.DetectionRankInfo;
import com.belvivia.mechanic_base.bean.main.MineRecordBean;
import com.belvivia.mechanic_base.bean.main.StaffBean;
import com.belvivia.mechanic_base.bean.record.RecordKeyBean;
import com.belvivia.mechanic_base.gen.DaoSessionUtils;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.ThreadPoolManager;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeStaffContract;
import com.belvivia.mechanic_main.mvp.home2.StaffPresenter;
import com.belvivia.mechanic_main.mvp.view.bill.X3UserBillActivity;
import com.belvivia.mechanic_main.mvp.view.im.session.ImSessionManager;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;
import com.belvivia.mechanic_main.mvp.view.plan.X3PlanListActivity;
import com.belvivia.mechanic_main.mvp.view.rank.X3RankActivity;
import com.belvivia.mechanic_main.mvp.view.record.X3RecordListActivity;
import com.belvivia.mechanic_main.mvp.view.set.X3DetectionAloneActivity;
import com.belvivia.mechanic_main.mvp.view.set.X3SetContainerActivity;
import com.belvivia.mechanic_main.mvp.view.set.X3UseAppActivity;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMManager;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @功能描述 我的列表-fragment
 */
public class X3MineFragment extends X3BaseLazyFragment implements HomeStaffContract.View2 {


    /**
     * Holds the soundKeys that have an uploadAudio request sent. Each upload path checks it before
     * sending. A key leaves it on an id-0 result, when its mp3 file is missing, or in
     * showStaffDetail. A key that gets a real id stays in the list until then.
     */
    private List<String> uploadingKeys = new ArrayList<>();
    @BindView(R.id.pb_bar)
    ProgressBar pb_bar;
    @BindView(R.id.sdv_menu_header)
    ImageView sdv_menu_header;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_plan_num)
    TextView tv_plan_num;
    @BindView(R.id.tv_alone_car_num)
    TextView tv_alone_car_num;
    @BindView(R.id.tv_alone_car_question)
    TextView tv_alone_car_question;
    @BindView(R.id.tv_alone_car)
    TextView tv_alone_car;
    @BindView(R.id.tv_appoint_content)
    TextView tv_apponint_content;
    @BindView(R.id.tv_work_content)
    TextView tv_work_content;
    @BindView(R.id.tv_task_content)
    TextView tv_task_content;
    @BindView(R.id.tv_five)
    TextView tv_five;
    @BindView(R.id.tv_record)
    TextView tv_record;
    @BindView(R.id.tv_record_content)
    TextView tv_record_content;
    @BindView(R.id.sl_view)
    SwipeRefreshLayout sl_view;
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    @BindView(R.id.tv_alone_num)
    TextView tv_alone_num;
    @BindView(R.id.tv_earth_rank)
    TextView tv_earth_rank;
    @BindView(R.id.ll_alone)
    LinearLayout ll_alone;
    @BindView(R.id.v_set)
    View v_set;
    /**
     * Holds the last rank info that was shown and is passed as the RANK_INFO extra. It stays null
     * until showRankInfo receives a non-null value.
     */
    private DetectionRankInfo rankInfo;
    private ValueAnimator incomeAnimator;
    private boolean showRedDot;
    /**
     * Filled in by lazyInit, and stays empty if the package lookup fails. refreshSetRedDot appends
     * it to its preference keys, so those flags are kept per app version.
     */
    private String versionName;
    /**
     * Set from outside through setShowType. STRONG_UPDATE and WEAK_UPDATE control the red dot, and
     * the value is also passed on to the settings screen and to showMineDownNotice.
     */
    private String showType;

    public static X3MineFragment newInstance() {
        X3MineFragment fragment = new X3MineFragment();

        return fragment;
    }

    @Override
    protected X3BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Registers for events here, and the registration is paired with the unregister in
        // onDestroy. It runs whenever the base class asks for the layout.
        EventBus.getDefault().register(this);
        return R.layout.fragment_mine;
    }

    /**
     * View创建完成.
     *
     * @param view View
     */
    @Override
    protected void initView(View view) {
        // Top padding equal to the status bar height keeps the content below the bar.
        sl_view.setPadding(0, X3StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);

        // Reads back the strings that showStaff and showRankInfo saved with toString, and parses
        // them here as JSON.
        String staffInfo = (String) SpHelper.getData("Mine_Staff", "");
        String rankData = (String) SpHelper.getData("Mine_Rank", "");
        if (!X3StringUtils.isEmpty(staffInfo)) {
            StaffBean bean = new Gson().fromJson(staffInfo, StaffBean.class);
            // Replaying the cache goes through the full showStaff path. It saves the cache again,
            // queues the header download, starts the income animation and may trigger an IM login.
            showStaff(bean);
        }
        if (!X3StringUtils.isEmpty(rankData)) {
            DetectionRankInfo bean = new Gson().fromJson(rankData, DetectionRankInfo.class);
            showRankInfo(bean);
        }
    }

    @Override
    protected void lazyInit() {
        versionName = "";
        try {
            PackageInfo packageInfo = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // loadData turns on the spinner and requests both data sets. The swipe listener is
        // attached only after that first load.
        loadData();
        sl_view.setOnRefreshListener(() -> onRefreshRequested());

    }

    /**
     * Sends the same two requests as loadData but leaves the spinner alone, because the swipe
     * gesture has already shown it. The spinner is stopped only in showStaff.
     */
    private void onRefreshRequested() {
        if (mPresenter != null) {
            ((StaffPresenter) mPresenter).loadStaffInfo();
            ((StaffPresenter) mPresenter).loadDetectionRank();
        }
    }

    public void loadData() {
        sl_view.setRefreshing(true);
        if (mPresenter != null) {
            ((StaffPresenter) mPresenter).loadStaffInfo();
            ((StaffPresenter) mPresenter).loadDetectionRank();
        }
    }

    protected StaffPresenter newPresenter() {
        return new StaffPresenter();
    }

    @Override
    protected void everyInit() {
        // Shows the "Live" float window again whenever one exists.
        if (FloatWindow.get("Live") != null) {
            FloatWindow.get("Live").show();
        }

    }

    @OnClick
    public void onViewClick(View view) {
        // Dispatches on the view id. In the guarded branches, X3Utils.isFastClick returning false
        // ends the click before anything else happens. The two record branches open the routed
        // webview with a title, a dark-mode flag and a relative page path.
        Bundle bundle = new Bundle();
        int id = view.getId();
        if (id == R.id.iv_code) {
            startUserBill();
        } else if (id == R.id.ll_one) {//预约记录
            if (!X3Utils.isFastClick()) {
                return;
            }
            bundle.putString("title", "我的列表预约记录详情页");
            bundle.putBoolean("isDark", false);
            bundle.putString("path", "appointment/appointment-record.html");
            Router.navigate("/webview/ground/GroundPushActivity", bundle);
        } else if (id == R.id.ll_two) {//施工记录
            if (!X3Utils.isFastClick()) {
                return;
            }
            bundle.putString("title", "我的列表施工记录详情页");
            bundle.putBoolean("isDark", false);
            bundle.putString("path", "construction/construction-record.html");
            Router.navigate("/webview/ground/GroundPushActivity", bundle);

        } else if (id == R.id.ll_three) {

        } else if (id == R.id.ll_five) {//待办记录
            if (!X3Utils.isFastClick()) {
                return;
            }

        } else if (id == R.id.ll_record) {
            if (!X3Utils.isFastClick()) {
                return;
            }
            startActivity(new Intent(getActivity(), X3RecordListActivity.class));
        } else if (id == R.id.ll_six) {//设置
            if (!X3Utils.isFastClick()) {
                return;
            }
            Intent intent = new Intent(getActivity(), X3SetContainerActivity.class);
            intent.putExtra("showType", showType);
            startActivity(intent);
        } else if (id == R.id.ll_use) {
            startActivity(new Intent(getActivity(), X3UseAppActivity.class));
        } else if (id == R.id.ll_alone) {//查看详情
            Intent intent = new Intent(getContext(), X3DetectionAloneActivity.class);
            // rankInfo may still be null here if no rank data has been shown yet.
            intent.putExtra("RANK_INFO", rankInfo);
            startActivity(intent);
        } else if (id == R.id.rl_rank || id == R.id.rl_alone) {//排行榜
            Intent intent = new Intent(getContext(), X3RankActivity.class);
            // Opens the rank screen with showIndex set to 1.
            intent.putExtra("showIndex", 1);
            startActivity(intent);
        } else if (id == R.id.rl_plan) {//保养计划
            startActivity(new Intent(getContext(), X3PlanListActivity.class));
        }
    }

    /**
     * 打开账单页面
     */
    private void startUserBill() {
        startActivity(new Intent(getActivity(), X3UserBillActivity.class));
    }

    @Override
    public void showStaff(StaffBean bean) {
        // Stops the spinner before the null check, so a failed load also ends the refresh.
        sl_view.setRefreshing(false);
        if (null == bean) {
            X3ToastUtils.showMessage(getString(R.string.x3_network_error));
            return;
        }
        SpHelper.saveData("Mine_Staff", bean.toString());

        // Runs downloadHeader on the shared thread pool, off this call.
        ThreadPoolManager.getInstance().execute(refreshTask);


        // Only an amount of exactly 1 uses the singular string. For example, 0 or 3 use plan_nums,
        // and 1 uses plan_num.
        String plan_num = bean.maintencenPlanAmount != 0 && bean.maintencenPlanAmount != 1
                ? getString(R.string.plan_nums) : getString(R.string.plan_num);
        plan_num = String.format(plan_num, bean.maintencenPlanAmount);
        X3StringUtils.showTextOther28Style(getContext(), String.valueOf(bean.maintencenPlanAmount),
                plan_num, tv_plan_num);

        // An empty staff name is shown as "-".
        String name = (X3StringUtils.isEmpty(bean.staffBaseName)) ? "-" : bean.staffBaseName;
        tv_name.setText(name);
        X3GlideNewUtils.loadCircleImage(getActivity(), X3StringUtils.getImageUrl(bean.portrait), sdv_menu_header, R.mipmap.x3_car_owner_header);

        //金额动画
        startIncomeAnimation(bean.totalIncome);

        long clueNum = bean.appointmentClueAmount;
        StringBuilder builder = new StringBuilder();
        builder.append(clueNum);
        builder.append(getString(R.string.x3_a_notice));
        builder.append(getString(R.string.x3_before_the_shop));
        // A count of zero clears the text. Otherwise the text is built as count, notice text and
        // suffix; for example, 4 gives "4" followed by the two strings.
        tv_apponint_content.setText(clueNum == 0 ? "" : builder.toString());

        long workNum = bean.workRecordUnAmount;
        StringBuilder workBuild = new StringBuilder();
        workBuild.append(workNum);
        workBuild.append(getString(R.string.x3_a_notice));
        workBuild.append(getString(R.string.x3_no_finish));
        tv_work_content.setText(workNum == 0 ? "" : workBuild.toString());

        long taskNum = bean.toDoRemindAmount;
        // A count of 0 gives empty text, 1 uses the singular format, and any other value uses the
        // plural format.
        String taskTxt = taskNum == 0 ? "" : taskNum == 1 ? String.format(getString(R.string.x3_uncomplete_num), taskNum) :
                String.format(getString(R.string.x3_uncomplete_nums), taskNum);
        tv_task_content.setText(taskTxt);

        tv_five.setText(getString(R.string.x3_todo_record) + (bean.toDoAmount == 0 ? "" : " · " + bean.toDoAmount));
        tv_record.setText(getString(R.string.x3_record) + (bean.soundAmount == 0 ? "" : " · " + bean.soundAmount));

        long num = bean.soundUnSynAmount;
        // The unsynced recording count fills this line and is also sent to the host activity as
        // the badge number.
        tv_record_content.setText(num == 0 ? "" : num + getString(R.string.x3_a_notice) + getString(R.string.x3_no_record_upload));

        // The cast assumes the host activity is X3MainActivity.
        if (getActivity() != null) {
            ((X3MainActivity) getActivity()).setMineBadgeCount(num);
        }

        String businessLogoImgUrl = bean.brandLogoImgUrl;
        // Only a non-empty logo URL replaces the stored brand icon, so an earlier one is kept
        // otherwise.
        if (!X3StringUtils.isEmpty(businessLogoImgUrl)) {
            SpHelper.saveData(AppConfig.BRAND_ICON_KEY, businessLogoImgUrl);
        }

        // The "" + prefix turns a null field into the text "null" when it is stored.
        SpHelper.saveData("header", "" + X3StringUtils.getImageUrl(bean.portrait));
        SpHelper.saveData("name", "" + bean.staffBaseName);
        SpHelper.saveData("timIdentifier", "" + bean.timIdentifier);
        SpHelper.saveData("mobile", "" + bean.mobile);

        // Reads back the values just saved, together with the userSig stored elsewhere.
        String userSig = (String) SpHelper.getData("userSig", "");
        String header = (String) SpHelper.getData("header", "");
        String name_first = (String) SpHelper.getData("name", "");
        String timIdentifier = (String) SpHelper.getData("timIdentifier", "");
        String mobile = (String) SpHelper.getData("mobile", "");

        // Logs in again only when TIMManager reports status 3. Without a stored userSig it logs in
        // by identifier alone; otherwise it passes the full credentials and profile.
        if (3 == TIMManager.getInstance().getLoginStatus()) {
            if (TextUtils.isEmpty(userSig)) {
                ImSessionManager.getInstance().loginWithIdentifier(timIdentifier);
            } else {
                ImSessionManager.getInstance().loginIm(timIdentifier, userSig, header,
                        name_first, mobile);
            }
        }

        ((X3MainActivity) getActivity()).initThirdPush();
    }

    /**
     * Upload callback for one audio key. An id of 0 is treated as a failed upload: the key is
     * released so a later onResume can retry. If uploadingKeys is already empty, nothing further
     * happens. Otherwise the id is stored on the key with that soundKey, and after a real id the
     * record is checked again, which either binds all keys or uploads the ones still at 0.
     */
    @Override
    public void showStaffRecord(long id, int position, long receiveBaseId, String key) {
        if (id == 0) {
            if (X3StringUtils.isListEmpty(uploadingKeys)) return;
            if (uploadingKeys.contains(key)) {
                uploadingKeys.remove(key);
            }
        }
        MineRecordBean bean = DaoSessionUtils.getInstance().searchByReceiveBaseId(receiveBaseId);
        if (bean == null) return;
        List<RecordKeyBean> mList = bean.getMList();
        // A record with no keys left has nothing to wait for, so all in-progress keys are cleared.
        if (X3StringUtils.isListEmpty(mList)) {
            uploadingKeys.clear();
            return;
        }
        // The id goes to the stored key with the same soundKey.
        for (RecordKeyBean keyBean : mList) {
            if (TextUtils.equals(key, keyBean.soundKey)) {
                keyBean.resourceId = id;
            }
        }
        bean.setMList(mList);
        // Saves the id onto the stored record, so a later onResume or trySubmitRecords sees it.
        DaoSessionUtils.getInstance().updateRecordBean(bean);
        if (id != 0) {
            uploadPendingRecords(receiveBaseId);
        }
    }

    @Override
    public void showStaffDetail(long receiveBaseId) {
        X3ToastUtils.showMessage(getString(R.string.x3_syn_success));
        MineRecordBean bean = DaoSessionUtils.getInstance().searchByReceiveBaseId(receiveBaseId);
        if (bean == null) return;
        List<RecordKeyBean> mList = bean.getMList();
        if (X3StringUtils.isListEmpty(mList)) return;
        for (RecordKeyBean keyBean : mList) {
            if (uploadingKeys.contains(keyBean.soundKey)) {
                uploadingKeys.remove(keyBean.soundKey);
            }
        }
        DaoSessionUtils.getInstance().deleteRecordBean(bean);
        if (mPresenter != null) {
            ((StaffPresenter) mPresenter).loadStaffInfo();
        }
    }

    @Override
    public void showRankInfo(DetectionRankInfo detectionRankInfo) {
        // A null result is ignored and leaves the screen and the cache unchanged.
        if (null == detectionRankInfo) return;
        SpHelper.saveData("Mine_Rank", detectionRankInfo.toString());
        rankInfo = detectionRankInfo;

        String thumbs_num = String.format(getString(R.string.alone_num), detectionRankInfo.workBaseAmountToday);
        X3StringUtils.showTextOther28Style(getContext(), String.valueOf(detectionRankInfo.workBaseAmountToday),
                thumbs_num, tv_alone_num);

        //地球排名
        if (detectionRankInfo.workDetectionRank == 0) {
            // A rank of 0 is shown as No.999+.
            tv_earth_rank.setText("No.999+");
        } else {
            tv_earth_rank.setText("NO." + detectionRankInfo.workDetectionRank);
        }
        // Picks the suffix from the last digit. For example, 21 gives 1 and uses one_people, 12
        // gives 2, 13 gives 3, and 104 uses the default. 11, 12 and 13 also follow this digit
        // rule.
        long num = detectionRankInfo.systemUserRank % 10;
        if (num == 1) {
            tv_rank.setText(String.format(getString(R.string.autox3_one_people), detectionRankInfo.systemUserRank));
        } else if (num == 2) {
            tv_rank.setText(String.format(getString(R.string.autox3_two_people), detectionRankInfo.systemUserRank));
        } else if (num == 3) {
            tv_rank.setText(String.format(getString(R.string.autox3_three_people), detectionRankInfo.systemUserRank));
        } else {
            tv_rank.setText(String.format(getString(R.string.autox3_people), detectionRankInfo.systemUserRank));
        }

        long alonNum = detectionRankInfo.carAmount;
        // A car amount of zero hides the whole block, and the three counters are filled only when
        // it is shown.
        if (alonNum == 0) {
            ll_alone.setVisibility(View.GONE);
        } else {
            ll_alone.setVisibility(View.VISIBLE);
            setSpannedText(String.valueOf(alonNum), getString(R.string.all_alone_car), tv_alone_car);
            setSpannedText(String.valueOf(detectionRankInfo.workBaseAmount),
                    getString(R.string.all_alone_car_num), tv_alone_car_num);

            setSpannedText(String.valueOf(detectionRankInfo.unNormalQuestionAmount),
                    getString(R.string.all_alone_car_question), tv_alone_car_question);
        }
    }

    /**
     * For example, text "12" and suffix "cars" give "12\ncars". Indices 0 to 2 get
     * before_text_style, and indices 2 to 7 get after_text_style.
     */
    private void setSpannedText(String text, String suffix, TextView view) {
        SpannableString texts = new SpannableString(text + "\n" + suffix);
        // The number and the suffix get separate styles, split at the number's length.
        texts.setSpan(new TextAppearanceSpan(getActivity(), R.style.before_text_style), 0,
                text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span starts at the newline, so the newline takes the suffix style.
        texts.setSpan(new TextAppearanceSpan(getActivity(), R.style.after_text_style),
                text.length(), texts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(texts, TextView.BufferType.SPANNABLE);
    }

    /**
     * Returns true only when the record exists, has keys, and every key has a nonzero resourceId;
     * in that case bindRecordKeys is requested. For example, 3 keys of which 2 have ids give false
     * and nothing is sent. The result is true even when mPresenter is null.
     */
    private boolean trySubmitRecords(long receiveBaseId) {
        MineRecordBean bean = DaoSessionUtils.getInstance().searchByReceiveBaseId(receiveBaseId);
        if (bean == null) return false;
        List<RecordKeyBean> mList = bean.getMList();
        if (X3StringUtils.isListEmpty(mList)) {
            return false;
        }
        int num = 0;
        for (int i = 0; i < mList.size(); i++) {
            RecordKeyBean keyBean = mList.get(i);
            if (keyBean.resourceId != 0) {
                num++;
            }
        }
        if (num == mList.size()) {
            if (mPresenter != null) {
                ((StaffPresenter) mPresenter).bindRecordKeys(bean.getReceiveBaseId(), mList);
            }
            return true;
        }
        return false;
    }

    /**
     * First removes duplicate keys, then either binds the record or uploads the keys that are
     * still missing. It returns true only in the bind case.
     */
    private boolean uploadPendingRecords(long receiveBaseId) {
        MineRecordBean bean = DaoSessionUtils.getInstance().searchByReceiveBaseId(receiveBaseId);
        if (bean == null) return false;
        List<RecordKeyBean> mList = bean.getMList();
        if (X3StringUtils.isListEmpty(mList)) {
            return false;
        }

        // 去掉重复id的录音
        Map<Object, Object> map = new HashMap<>();
        // Keeps the first key for each id. The removal changes only the in-memory list, which is
        // then used for the count and for bindRecordKeys; it is not saved back here.
        for (Iterator<RecordKeyBean> iterator = mList.iterator(); iterator.hasNext(); ) {
            RecordKeyBean keyBean = iterator.next();
            if (map.get(keyBean.id) == null) {
                map.put(keyBean.id, keyBean);
            } else {
                iterator.remove();
            }
        }

        int num = 0;
        for (int i = 0; i < mList.size(); i++) {
            RecordKeyBean keyBean = mList.get(i);
            if (keyBean.resourceId != 0) {
                num++;
            }
        }
        if (num == mList.size()) {
            if (mPresenter != null) {
                ((StaffPresenter) mPresenter).bindRecordKeys(bean.getReceiveBaseId(), mList);
            }
            return true;
        } else {
            // i counts every key, not only the ones being uploaded. showStaffRecord writes the
            // returned id back on the key with the same soundKey.
            int i = 0;
            for (RecordKeyBean keyBean : mList) {
                // A key is sent only if it has no id yet and no upload is in progress. The file
                // path is the record storage path plus the soundKey plus ".mp3".
                if (keyBean.resourceId == 0 && !uploadingKeys.contains(keyBean.soundKey)) {
                    if (mPresenter != null) {
                        uploadingKeys.add(keyBean.soundKey);
                        ((StaffPresenter) mPresenter).uploadAudio(new File(X3FileUtils.getStoragePath(getActivity(),
                                X3FileUtils.RECORD_STORAGE_PATH) + keyBean.soundKey + ".mp3"), i, keyBean.soundKey, receiveBaseId);
                    }
                }
                i++;
            }
        }

        return false;
    }

    /**
     * Kept as a field so that onDestroy can remove this same Runnable from the pool.
     */
    Runnable refreshTask = () -> downloadHeader();

    private void downloadHeader() {
        String header = (String) SpHelper.getData("header", "");

        X3FileUtils.saveHeadUrl(getContext(), "http://" + header, "");
    }

    /**
     * Counts from 0 up to the amount over 1000 ms, starting after a 1000 ms delay. Each frame goes
     * through updateIncome.
     */
    public void startIncomeAnimation(double amount) {
        incomeAnimator = ValueAnimator.ofFloat(0f, (float) amount);
        incomeAnimator.setDuration(1000);
        incomeAnimator.setStartDelay(1000);
        incomeAnimator.addUpdateListener(animation -> updateIncome(animation));
        incomeAnimator.start();
    }

    private void updateIncome(ValueAnimator animation) {
        // Reads the value from the incomeAnimator field, not from the animation parameter. It then
        // posts the value as a boxed float in a message with what 0.
        float value = (float) incomeAnimator.getAnimatedValue();
        Message message = new Message();
        message.obj = value;
        message.what = 0;
        messageHandler.sendMessage(message);
    }

    /**
     * Handles only what 0 and returns if the fragment is detached. The currency code comes from
     * the MoneyCode preference with "£" as the default, with blanks removed. With "£", work_style
     * covers index 0 to 1, and skill_style covers the rest, including the space and the amount.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    float value = (float) msg.obj;
                    if (getActivity() == null) return;
                    String code = X3StringUtils.replaceBlank((String) SpHelper.getData("MoneyCode", "£"));
                    SpannableString texts = new SpannableString(code + " " + X3StringUtils.twoDouble(value));
                    texts.setSpan(new TextAppearanceSpan(getActivity(), R.style.work_style),
                            0, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    texts.setSpan(new TextAppearanceSpan(getActivity(), R.style.skill_style),
                            code.length(), texts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Starts the analytics page, which is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("我的列表页");

        if (FloatWindow.get("Live") != null) {
            FloatWindow.get("Live").show();
        }

        // Updates the red dot before the detach check, so it runs even when no activity is
        // attached.
        refreshSetRedDot();
        if (getActivity() == null) return;
        ((X3MainActivity) getActivity()).showMineDownNotice(showType);

        // Retries every stored record. A record whose keys all have ids is bound. For the others,
        // keys whose mp3 file is gone are dropped, and the remaining keys without an id are
        // uploaded.
        List<MineRecordBean> mList = DaoSessionUtils.getInstance().searchAllRecordBeanList();
        if (X3StringUtils.isListEmpty(mList)) return;
        for (int i = 0; i < mList.size(); i++) {
            MineRecordBean bean = mList.get(i);
            if (bean == null) continue;
            List<RecordKeyBean> listRecord = bean.getMList();
            if (X3StringUtils.isListEmpty(listRecord)) {
                continue;
            }
            if (!trySubmitRecords(bean.getReceiveBaseId())) {
                for (Iterator<RecordKeyBean> iterator = listRecord.iterator(); iterator.hasNext(); ) {
                    RecordKeyBean keyBean = iterator.next();
                    File file = new File(X3FileUtils.getStoragePath(getActivity(),
                            X3FileUtils.RECORD_STORAGE_PATH) + keyBean.soundKey + ".mp3");
                    if (!file.exists()) {
                        if (uploadingKeys.contains(keyBean.soundKey)) {
                            uploadingKeys.remove(keyBean.soundKey);
                        }
                        X3ToastUtils.showMessage(getString(R.string.x3_record_no_exite));
                        // Removes the key through the iterator while looping. Each removal is
                        // saved right away and shows its own toast.
                        iterator.remove();
                        bean.setMList(listRecord);
                        DaoSessionUtils.getInstance().updateRecordBean(bean);
                    }
                }
                for (int i1 = 0; i1 < listRecord.size(); i1++) {
                    RecordKeyBean keyBean = listRecord.get(i1);
                    // i1 is the key's index in the list after missing files were removed. It is
                    // passed as the upload position.
                    if (keyBean.resourceId == 0 && mPresenter != null && !uploadingKeys.contains(keyBean.soundKey)) {
                        uploadingKeys.add(keyBean.soundKey);
                        ((StaffPresenter) mPresenter).uploadAudio(new File(X3FileUtils.getStoragePath(getActivity(),
                                X3FileUtils.RECORD_STORAGE_PATH) + keyBean.soundKey + ".mp3"), i1, keyBean.soundKey, bean.getReceiveBaseId());
                    }
                }
            }
        }
    }

    /**
     * Can be called before the view exists, because refreshSetRedDot checks v_set for null.
     */
    public void setShowType(String showType) {
        this.showType = showType;
        refreshSetRedDot();
    }

    private void refreshSetRedDot() {
        // An empty showType returns before the dot is touched, so its current visibility stays.
        if (X3StringUtils.isEmpty(showType)) return;
        switch (showType) {
            // For a strong update, the dot shows when the version's STRONG_REMINDER_RED flag is
            // true. For a weak update, it shows until the version's WEAK_REMINDER_CLICK flag is
            // true. Any other type hides it.
            case "STRONG_UPDATE":
                showRedDot = (boolean) SpHelper.getData("STRONG_REMINDER_RED" + versionName, false);
                break;
            case "WEAK_UPDATE":
                showRedDot = !(boolean) SpHelper.getData("WEAK_REMINDER_CLICK" + versionName, false);
                break;
            default:
                showRedDot = false;
                break;
        }
        if (v_set != null) {
            v_set.setVisibility(showRedDot ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from events, stops the animator, drops pending what-0 messages and removes
        // the header task from the pool.
        EventBus.getDefault().unregister(this);
        if (incomeAnimator != null) {
            incomeAnimator.cancel();
        }
        if (messageHandler != null) {
            messageHandler.removeMessages(0);
        }
        ThreadPoolManager.getInstance().remove(refreshTask);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String event) {
        if (X3StringUtils.isEmpty(event)) return;
        // The five listed events are ignored. Any other non-empty string reloads both staff and
        // rank data without turning on the spinner.
        switch (event) {
            case "JUMP_TO_SIMPLE":
            case "HOME_ONLY_ME":
            case "UPDATE_START_ORDER":
            case "UPDATE_FINISH_ORDER":
            case "UPDATE_CNACEL_ORDER":
                break;
            default:
                if (mPresenter != null) {
                    ((StaffPresenter) mPresenter).loadStaffInfo();
                    ((StaffPresenter) mPresenter).loadDetectionRank();
                }
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DeleteFriends friend) {
        if (friend == null) return;
        // Only the Plan_Refresh type triggers a reload. It goes through loadData, so the spinner
        // is shown.
        if ("Plan_Refresh".equals(friend.getType())) {
            loadData();
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // Ends the analytics page that onResume started.
        MobclickAgent.onPageEnd("我的列表页");
    }
}
