/*
 * Shows the mechanic's "mine" page and drives upload of locally stored audio clips to the server.
 * The page loads staff info and the detection rank through StaffPresenter, and the presenter calls
 * back into showStaff and showRankInfo to fill counters, names, ranks and an animated income
 * value. Each stored MineRecordBean, found by receiveBaseId, holds clips that are uploaded while
 * their resourceId is 0. Each successful upload returns its resourceId through showStaffRecord,
 * and once every clip has one the set is bound. The uploadingKeys list is shared by all of these
 * steps and stops the same clip from being uploaded twice at once.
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
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseFragment;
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
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeStaffContract;
import com.belvivia.mechanic_main.mvp.home2.StaffPresenter;
import com.belvivia.mechanic_main.mvp.view.bill.X3UserBillActivity;
import com.belvivia.mechanic_main.mvp.view.main.X3MainMiniActivity;
import com.belvivia.mechanic_main.mvp.view.plan.X3PlanListActivity;
import com.belvivia.mechanic_main.mvp.view.rank.X3RankActivity;
import com.belvivia.mechanic_main.mvp.view.record.X3RecordListActivity;
import com.belvivia.mechanic_main.mvp.view.set.X3DetectionAloneActivity;
import com.belvivia.mechanic_main.mvp.view.set.X3SetContainerActivity;
import com.belvivia.mechanic_main.mvp.view.set.X3UseAppActivity;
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
 * @describe 我的界面
 */
public class X3MineMiniFragment extends X3BaseFragment implements HomeStaffContract.View2 {
    /**
     * The fields bound here are set by ButterKnife from R2 ids, so they are usable only after the
     * view is bound.
     */
    @BindView(R2.id.tv_apponint_content)
    TextView tv_apponint_content;
    @BindView(R2.id.tv_work_content)
    TextView tv_work_content;
    @BindView(R2.id.tv_record_content)
    TextView tv_record_content;
    @BindView(R2.id.tv_task_content)
    TextView tv_task_content;
    @BindView(R2.id.tv_plan_num)
    TextView tv_plan_num;
    @BindView(R2.id.tv_alone_num)
    TextView tv_alone_num;
    @BindView(R2.id.pb_bar)
    ProgressBar pb_bar;
    @BindView(R2.id.tv_record)
    TextView tv_record;
    @BindView(R2.id.tv_five)
    TextView tv_five;
    @BindView(R2.id.tv_name)
    TextView tv_name;
    @BindView(R2.id.sdv_menu_header)
    ImageView sdv_menu_header;
    @BindView(R2.id.v_set)
    View v_set;
    @BindView(R2.id.sl_view)
    SwipeRefreshLayout sl_view;
    @BindView(R2.id.ll_alone)
    LinearLayout ll_alone;
    @BindView(R2.id.tv_alone_car)
    TextView tv_alone_car;
    @BindView(R2.id.tv_alone_car_num)
    TextView tv_alone_car_num;
    @BindView(R2.id.tv_alone_car_question)
    TextView tv_alone_car_question;
    @BindView(R2.id.tv_earth_rank)
    TextView tv_earth_rank;
    @BindView(R2.id.tv_rank)
    TextView tv_rank;
    /**
     * This value comes from setUpdateType. updateRedDot reads it, and it is passed to the settings
     * screen as "showType".
     */
    private String updateType;//提醒类型，强升级，弱升级
    private boolean updateRedDotShown;//是否显示更新红点
    /**
     * This stays "" if the package lookup fails. It is a suffix on the red-dot preference keys, so
     * each app version keeps its own reminder state.
     */
    private String appVersion;//app的版本号
    /**
     * This is null until showRankInfo receives data, so tapping ll_alone before then passes a null
     * extra.
     */
    private DetectionRankInfo rankInfo;//单车检测信息

    /**
     * These sound keys are held only in memory. A key is added just before its upload starts and
     * removed on a failed upload, on a successful bind, or when its file is missing. The list is
     * cleared when a bean has no clips. onResume and uploadPendingRecords skip any key listed
     * here.
     */
    private List<String> uploadingKeys = new ArrayList<>();//正在上传的录音文件key值

    @Override
    protected X3BasePresenter createPresenter() {
        return newPresenter();
    }

    public static X3MineMiniFragment newInstance() {
        return new X3MineMiniFragment();
    }

    @Override
    protected int getLayoutId() {
        // Registration happens whenever the layout id is requested, and onDestroy unregisters it.
        // Both onGetMessage subscribers depend on this registration.
        EventBus.getDefault().register(this);
        return R.layout.fragment_mine;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the floating window tagged "Live" is shown if
        // one exists.
        if (!hidden && FloatWindow.get("Live") != null) {
            FloatWindow.get("Live").show();
        }
    }

    @Override
    protected void initView(View mView) {
        // The top padding equals the status bar height, so the refresh layout's content starts
        // below the status bar.
        sl_view.setPadding(0, X3StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
        appVersion = "";
        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The first load runs with the spinner on, and a pull-to-refresh uses refreshData.
        // refreshData does not turn the spinner on because the gesture already shows it.
        loadData();
        sl_view.setOnRefreshListener(() -> refreshData());
    }

    private void refreshData() {
        if (mPresenter == null) {
            return;
        }
        ((StaffPresenter) mPresenter).loadStaffInfo();
        ((StaffPresenter) mPresenter).loadDetectionRank();
    }

    public void loadData() {
        // The spinner is switched on before the presenter check. showStaff is the callback that
        // switches it off.
        sl_view.setRefreshing(true);
        if (mPresenter == null) {
            return;
        }
        ((StaffPresenter) mPresenter).loadStaffInfo();
        ((StaffPresenter) mPresenter).loadDetectionRank();
    }

    protected StaffPresenter newPresenter() {
        return new StaffPresenter();
    }

    /**
     * This one handler serves all listed views and branches on the clicked id.
     */
    @OnClick({R2.id.iv_code, R2.id.ll_one, R2.id.ll_two, R2.id.ll_three, R2.id.ll_five, R2.id.ll_record, R2.id.ll_six, R2.id.ll_use
            , R2.id.ll_alone, R2.id.rl_alone, R2.id.rl_rank, R2.id.rl_plan})
    public void onViewClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_code) {//二维码
            openUserBill();
        } else if (i == R.id.ll_one) {//预约记录
            // The action proceeds only when X3Utils.isFastClick() returns true. Otherwise the tap
            // is ignored.
            if (!X3Utils.isFastClick()) {
                return;
            }
            Bundle data = new Bundle();
            data.putBoolean("isDark", false);
            data.putString("title", "我的列表预约记录详情页");
            data.putString("path", "appointment/appointment-record.html");
            // Both record entries open the same web container and differ only in title and
            // relative page path.
            Router.navigate("/webview/ground/GroundPushActivity", data);
        } else if (i == R.id.ll_two) {//施工记录
            if (!X3Utils.isFastClick()) {
                return;
            }
            Bundle data = new Bundle();
            data.putBoolean("isDark", false);
            data.putString("title", "我的列表施工记录详情页");
            data.putString("path", "construction/construction-record.html");
            Router.navigate("/webview/ground/GroundPushActivity", data);
        } else if (i == R.id.ll_three) {

        } else if (i == R.id.ll_five) {//待办
            if (!X3Utils.isFastClick()) {
                return;
            }
        } else if (i == R.id.ll_record) {//记录
            if (!X3Utils.isFastClick()) {
                return;
            }
            startActivity(new Intent(getActivity(), X3RecordListActivity.class));
        } else if (i == R.id.ll_six) {//设置
            if (!X3Utils.isFastClick()) {
                return;
            }
            Intent intent = new Intent(getActivity(), X3SetContainerActivity.class);
            // The current update type is forwarded so the settings screen can show the matching
            // reminder.
            intent.putExtra("showType", updateType);
            startActivity(intent);
        } else if (i == R.id.ll_use) {
            startActivity(new Intent(getActivity(), X3UseAppActivity.class));
        } else if (i == R.id.ll_alone) {
            Intent intent = new Intent(getContext(), X3DetectionAloneActivity.class);
            // The latest rank info is passed so the detail screen can show the same figures.
            intent.putExtra("RANK_INFO", rankInfo);
            startActivity(intent);
        } else if (i == R.id.rl_alone || i == R.id.rl_rank) {
            //跳转到单车检测排行榜
            Intent intent = new Intent(getContext(), X3RankActivity.class);
            // Both the alone card and the rank card open the rank screen on the tab at index 1.
            intent.putExtra("showIndex", 1);
            startActivity(intent);
        } else if (i == R.id.rl_plan) {
            //跳转到计划列表
            startActivity(new Intent(getContext(), X3PlanListActivity.class));
        }
    }

    /**
     * 打开账单页
     */
    private void openUserBill() {
        startActivity(new Intent(getActivity(), X3UserBillActivity.class));
    }

    @Override
    public void showStaff(StaffBean bean) {
        // The spinner stops before the null check, so a failed load also ends the refresh.
        sl_view.setRefreshing(false);
        if (bean == null) {
            X3ToastUtils.showMessage(getString(R.string.x3_network_error));
            return;
        }

        String planNum;
        // Counts of 0 and 1 use the singular string, and anything else uses the plural. For
        // example, 2 uses plan_nums.
        if (bean.maintencenPlanAmount == 0 || bean.maintencenPlanAmount == 1) {
            //单数
            planNum = String.format(getString(R.string.plan_num), bean.maintencenPlanAmount);
        } else {
            //复数
            planNum = String.format(getString(R.string.plan_nums), bean.maintencenPlanAmount);
        }
        // The number is passed separately so the helper can style it within the formatted
        // sentence.
        X3StringUtils.showTextOther28Style(getContext(),String.valueOf(bean.maintencenPlanAmount),planNum,tv_plan_num);
        //执行异步，保存头像地址
        ThreadPoolManager.getInstance().execute(refreshTask);

        String name;
        String staffName = bean.staffBaseName;
        if (X3StringUtils.isEmpty(staffName)) {
            // A missing staff name is shown as "-" so the view never stays blank.
            name = "-";
        } else {
            name = bean.staffBaseName;
        }

        tv_name.setText(name);
        X3GlideNewUtils.loadCircleImage(getActivity(), X3StringUtils.getImageUrl(bean.portrait), sdv_menu_header,
                R.mipmap.x3_car_owner_header);
        // The income counts up from 0 to the reported total. See animateIncome.
        animateIncome(bean.totalIncome);

        long appointmentClueAmount = bean.appointmentClueAmount;
        // A count of 0 clears the text. Otherwise the count is followed by two string resources,
        // for example 3 plus x3_a_notice plus x3_before_the_shop.
        String appointmentContent = appointmentClueAmount == 0 ? "" : appointmentClueAmount + getString(R.string.x3_a_notice) + getString(R.string.x3_before_the_shop);
        tv_apponint_content.setText(appointmentContent);

        long workRecordUnAmount = bean.workRecordUnAmount;
        String workRecordContent = workRecordUnAmount == 0 ? "" : workRecordUnAmount + getString(R.string.x3_a_notice) + getString(R.string.x3_no_finish);
        tv_work_content.setText(workRecordContent);

        long toDoRemindAmount = bean.toDoRemindAmount;
        // The format is chosen by count: 0 gives empty text, 1 gives the singular
        // x3_uncomplete_num, and 2 or more gives the plural.
        String toDoRemindContent = toDoRemindAmount == 0 ? "" : toDoRemindAmount == 1 ? String.format(getString(R.string.x3_uncomplete_num), toDoRemindAmount) : String.format(getString(R.string.x3_uncomplete_nums), toDoRemindAmount);
        tv_task_content.setText(toDoRemindContent);

        long toDoAmount = bean.toDoAmount;
        //待办数量
        tv_five.setText(getString(R.string.x3_todo_record) + (toDoAmount == 0 ? "" : " · " + toDoAmount));

        long soundAmount = bean.soundAmount;
        tv_record.setText(getString(R.string.x3_record) + (soundAmount == 0 ? "" : " · " + soundAmount));

        long soundUnSynAmount = bean.soundUnSynAmount;
        String soundUnSynContent = soundUnSynAmount == 0 ? "" : soundUnSynAmount + getString(R.string.x3_a_notice) + getString(R.string.x3_no_record_upload);
        tv_record_content.setText(soundUnSynContent);

        if (getActivity() != null) {
            ((X3MainMiniActivity) getActivity()).setMineBadgeCount(soundUnSynAmount);
        }
        String brandLogoImgUrl = bean.brandLogoImgUrl;//品牌图标地址
        // The brand logo is saved only when present, so an empty value keeps the previously stored
        // one.
        if (!X3StringUtils.isEmpty(brandLogoImgUrl)) {
            /** 放在sp中去 。*/
            SpHelper.saveData(AppConfig.BRAND_ICON_KEY, brandLogoImgUrl);
        }
    }

    /**
     * The clip is found by its key in a fresh read of the stored list. An id of 0 means the
     * upload failed: the key is released so onResume may retry it, and the 0 is still written
     * back to the record.
     */
    @Override
    public void showStaffRecord(long id, int position, long receiveBaseId, String key) {
        // 录音上传完成，key获取resourceid
        if (id == 0) {
            //上传失败，从正在上传的key中移除
            if (X3StringUtils.isListEmpty(uploadingKeys)) {
                // With no uploads tracked, a failure returns here without touching the stored
                // record.
                return;
            } else {
                // Releasing the key lets a later onResume or uploadPendingRecords start this clip
                // again.
                if (uploadingKeys.contains(key)) {
                    uploadingKeys.remove(key);
                }
            }
        }

        //根据关联id读取本地数据库记录，写入resourceid并更新
        MineRecordBean tessBean = DaoSessionUtils.getInstance().searchByReceiveBaseId(receiveBaseId);
        // The record may already have been deleted by showStaffDetail, and in that case there is
        // nothing to update.
        if (tessBean == null) {
            return;
        }
        List<RecordKeyBean> mList = tessBean.getMList();
        // A bean with no clips left has no clip for the key, so all in-flight keys are forgotten,
        // not just this one.
        if (X3StringUtils.isListEmpty(mList)) {
            uploadingKeys.clear();
            return;
        }
        //根据key
        for (RecordKeyBean recordKeyBean : mList) {
            // Matching is by soundKey, so every entry with this key receives the id. An entry
            // sharing its key with another gets the same resourceId.
            if (TextUtils.equals(key, recordKeyBean.soundKey)) {
                recordKeyBean.resourceId = id;
            }
        }
        tessBean.setMList(mList);
        // The id is persisted before the follow-up check below, because that check reloads the
        // bean from the database.
        DaoSessionUtils.getInstance().updateRecordBean(tessBean);
        //重新判断是否都已获取到id，然后触发绑定或继续上传
        if (id != 0) {
            // After a success, the clips are checked again. If all have ids they are bound;
            // otherwise the remaining clips are uploaded.
            uploadPendingRecords(receiveBaseId);
        }
    }


    @Override
    public void showStaffDetail(long id) {
        //成功的移除，所有的
        X3ToastUtils.showMessage(getString(R.string.x3_syn_success));
        //根据关联id查询数据库中是否有相关车辆的数据，有的话删除，没有的话不操作
        MineRecordBean tessBean = DaoSessionUtils.getInstance().searchByReceiveBaseId(id);
        // A missing record means there is nothing local to clean up. The staff info is not
        // reloaded in that case.
        if (tessBean == null) {
            return;
        }
        List<RecordKeyBean> mList = tessBean.getMList();
        if (X3StringUtils.isListEmpty(mList)) {
            return;
        }
        for (RecordKeyBean recordKeyBean : mList) {
            // The keys of all this bean's clips are released before the bean is deleted, so none
            // stays blocked in uploadingKeys.
            if (uploadingKeys.contains(recordKeyBean.soundKey)) {
                uploadingKeys.remove(recordKeyBean.soundKey);
            }
        }
        DaoSessionUtils.getInstance().deleteRecordBean(tessBean);
        if (mPresenter == null) {
            return;
        }
        ((StaffPresenter) mPresenter).loadStaffInfo();
    }

    @Override
    public void showRankInfo(DetectionRankInfo info) {
        if (info == null) {
            return;
        }
        // The info is kept so a later tap on ll_alone can pass it on.
        rankInfo = info;
        //今日检测次数
        String aloneNum = String.format(getString(R.string.alone_num), info.workBaseAmountToday);
        X3StringUtils.showTextOther28Style(getContext(),String.valueOf(info.workBaseAmountToday),aloneNum,tv_alone_num);

        //单车全国排行
        if (info.workDetectionRank == 0) {
            // A rank of 0 is shown as "999+".
            tv_earth_rank.setText("No." + "999+");
        } else {
            tv_earth_rank.setText("NO." + info.workDetectionRank);
        }

        //单车门店排名
        if (info.systemUserRank % 10 == 1) {
            tv_rank.setText(String.format(getString(R.string.autox3_one_people), info.systemUserRank));
        } else if (info.systemUserRank % 10 == 2) {
            tv_rank.setText(String.format(getString(R.string.autox3_two_people), info.systemUserRank));
        } else if (info.systemUserRank % 10 == 3) {
            tv_rank.setText(String.format(getString(R.string.autox3_three_people), info.systemUserRank));
        } else {
            tv_rank.setText(String.format(getString(R.string.autox3_people), info.systemUserRank));
        }

        //单车初检底部
        if (info.carAmount == 0) {
            // The summary block is hidden when no cars have been checked. Otherwise it shows three
            // two-line figures.
            ll_alone.setVisibility(View.GONE);
        } else {
            ll_alone.setVisibility(View.VISIBLE);
            setTwoLineText(String.valueOf(info.carAmount), getString(R.string.all_alone_car), tv_alone_car);
            setTwoLineText(String.valueOf(info.workBaseAmount), getString(R.string.all_alone_car_num), tv_alone_car_num);
            setTwoLineText(String.valueOf(info.unNormalQuestionAmount), getString(R.string.all_alone_car_question), tv_alone_car_question);
        }
    }

    private void setTwoLineText(String twoString, String oneString, TextView tv) {
        // For example, "12" and a label give "12\nlabel". The first span covers "12" and the
        // second covers the newline and the label.
        String string = twoString + "\n" + oneString;
        SpannableString textSpan = new SpannableString(string);
        textSpan.setSpan(new TextAppearanceSpan(getActivity(), R.style.before_text_style), 0, twoString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpan.setSpan(new TextAppearanceSpan(getActivity(), R.style.after_text_style), twoString.length(), textSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(textSpan, TextView.BufferType.SPANNABLE);
    }


    /**
     * 判断是不是所有的文件都已经有了关联的id了
     * 如果有了，这一步触发上传接口
     */
    private boolean uploadRecordsIfReady(long receiveBaseId) {
        //根据关联id查询数据库中是否有相关车辆的数据
        MineRecordBean dbBean = DaoSessionUtils.getInstance().searchByReceiveBaseId(receiveBaseId);
        // Returns false when there is no record or no clips, so onResume goes on to its own
        // pruning and upload pass.
        if (dbBean == null) {
            return false;
        }
        List<RecordKeyBean> mList = dbBean.getMList();
        if (X3StringUtils.isListEmpty(mList)) {
            return false;
        }

        // This counts clips that already have a resourceId. For example, 3 clips with ids 5, 0 and
        // 7 give 2 of 3, so this returns false and nothing is bound.
        int uploaded = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).resourceId != 0) {
                uploaded++;
            }
        }

        if (uploaded == mList.size()) {
            //调绑定接口
            if (mPresenter != null) {
                ((StaffPresenter) mPresenter).bindRecordKeys(dbBean.getReceiveBaseId(), mList);
            }
            // This returns true even when mPresenter is null and no bind call was made.
            return true;
        } else {
            return false;
        }

    }

    /**
     * Walks every stored clip for this receiveBaseId. If each one already has a resourceId, it
     * binds them all and returns true. Otherwise it uploads only the clips still at 0 that are not
     * already uploading and returns false. A resourceId of 0 always means the clip is not uploaded
     * yet.
     */
    private boolean uploadPendingRecords(long receiveBaseId) {
        //根据关联id查询数据库中是否有相关车辆的数据
        MineRecordBean dbBean = DaoSessionUtils.getInstance().searchByReceiveBaseId(receiveBaseId);
        if (dbBean == null) {
            return false;
        }
        List<RecordKeyBean> mList = dbBean.getMList();
        if (X3StringUtils.isListEmpty(mList)) {
            return false;
        }

        //按id去重
        Iterator<RecordKeyBean> iterator = mList.iterator();
        // The first entry seen for each id is kept and later entries with the same id are removed
        // from mList, so duplicates do not affect the count or the uploads below.
        Map<Object, RecordKeyBean> existKeys = new HashMap<>();
        while (iterator.hasNext()) {
            RecordKeyBean next = iterator.next();
            if (existKeys.get(next.id) == null) {
                existKeys.put(next.id, next);
            } else {
                iterator.remove();
            }
        }

        int uploaded = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).resourceId != 0) {
                uploaded++;
            }
        }
        Log.e("SSSS", "validResIdToUpload:" + uploaded + "::" + mList.size());

        if (uploaded == mList.size()) {
            //调绑定接口
            if (mPresenter != null) {
                ((StaffPresenter) mPresenter).bindRecordKeys(dbBean.getReceiveBaseId(), mList);
            }
            return true;
        } else {
            // response is the clip's index in the deduplicated list, and it advances for every
            // entry, uploaded or not. It reaches the presenter as the position that later comes
            // back through showStaffRecord, where the clip is matched by its key.
            int response = 0;
            for (RecordKeyBean recordKeyBean : mList) {

                //只让没有获取到id的传给后台。
                if (recordKeyBean.resourceId == 0 && !uploadingKeys.contains(recordKeyBean.soundKey)) {
                    if (mPresenter != null) {
                        // The key is recorded before the upload call so that a callback arriving
                        // quickly, or a re-entry from onResume, does not start it twice.
                        uploadingKeys.add(recordKeyBean.soundKey);
                        //读取录音文件并上传
                        String fileName = recordKeyBean.soundKey + ".mp3";
                        // The clip's file is the soundKey plus ".mp3" in the record storage
                        // directory. onResume uses the same path.
                        File recordFile = new File(X3FileUtils.getStoragePath(getActivity(), X3FileUtils.RECORD_STORAGE_PATH) + fileName);
                        ((StaffPresenter) mPresenter).uploadAudio(recordFile, response, recordKeyBean.soundKey, receiveBaseId);
                    }
                }
                response++;
            }
        }

        return false;
    }

    private void saveHeaderUrl() {
        // 保存用户头像地址
        String headPath = (String) SpHelper.getData("header", "");
        X3FileUtils.saveHeadUrl(getContext(), "http://" + headPath, "");
    }

    /**
     * The task is kept in a field so onDestroy can remove the same instance from the thread pool.
     */
    Runnable refreshTask = () -> {
        saveHeaderUrl();
    };

    private ValueAnimator incomeAnimator;
    /**
     * With no looper argument, this Handler uses the looper of the thread that constructs the
     * fragment. Animator updates reach it as messages with what == 0.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                float value = (Float) message.obj;
                // Messages can still arrive after the fragment detaches, and getActivity() is
                // needed for the spans.
                if (getActivity() == null) {
                    return;
                }
                // The currency code comes from preferences with "£" as the default, and blanks are
                // removed. For example, a value of 12.5 builds the code, a space, and then the
                // value formatted by twoDouble.
                String MoneyCode = X3StringUtils.replaceBlank((String) SpHelper.getData("MoneyCode", "£"));
                SpannableString string = new SpannableString(MoneyCode + " " + X3StringUtils.twoDouble(value));
                // The code gets work_style, and the space and amount get skill_style. The boundary
                // is the code's length.
                string.setSpan(new TextAppearanceSpan(getActivity(), R.style.work_style), 0, MoneyCode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                string.setSpan(new TextAppearanceSpan(getActivity(), R.style.skill_style), MoneyCode.length(), string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    };

    public void animateIncome(double targetNum) {
        // The animation runs from 0 to the target, cast to float, over 1000 ms after a 1000 ms
        // delay. Each call replaces the incomeAnimator reference.
        incomeAnimator = ValueAnimator.ofFloat(0, (float) targetNum);
        incomeAnimator.setDuration(1000);
        incomeAnimator.setStartDelay(1000);
        incomeAnimator.addUpdateListener(animation -> {
            onIncomeAnimationUpdate(animation);
        });
        incomeAnimator.start();
    }

    private void onIncomeAnimationUpdate(ValueAnimator animation) {
        // The value is read from the incomeAnimator field and boxed as a Float in obj.
        // handleMessage casts it back.
        float f = (float) incomeAnimator.getAnimatedValue();
        Message m = new Message();
        m.obj = f;
        m.what = 0;
        messageHandler.sendMessage(m);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FloatWindow.get("Live") != null) {
            FloatWindow.get("Live").show();
        }
        // The red dot is rechecked on every resume, so a reminder clicked on another screen is
        // reflected here.
        updateRedDot();

        if (getActivity() == null) {
            return;
        }
        ((X3MainMiniActivity) getActivity()).showMineDownNotice(updateType);

        // Every stored record is checked on each resume, which lets uploads that failed or were
        // interrupted start again.
        List<MineRecordBean> mineRecordBeans = DaoSessionUtils.getInstance().searchAllRecordBeanList();
        if (X3StringUtils.isListEmpty(mineRecordBeans)) {
            return;
        }
        Log.e("SSSS", "检测有未上传的录音：" + mineRecordBeans.size());

        for (int i = 0; i < mineRecordBeans.size(); i++) {
            MineRecordBean bean = mineRecordBeans.get(i);
            if (bean == null) {
                continue;
            }
            List<RecordKeyBean> mList = bean.getMList();
            if (X3StringUtils.isListEmpty(mList)) {
                continue;
            }

            // If every clip already has an id, the bind request is sent and this bean needs no
            // further upload.
            boolean b = uploadRecordsIfReady(bean.getReceiveBaseId());
            Log.e("SSSS", "检测有未上传的录音,是否上传陈工：" + b);
            if (b)
                continue;

            Iterator<RecordKeyBean> iterator = mList.iterator();
            while (iterator.hasNext()) {
                RecordKeyBean next = iterator.next();
                //录音文件不存在时从列表中移除
                File recordFile1 = new File(X3FileUtils.getStoragePath(getActivity(), X3FileUtils.RECORD_STORAGE_PATH) + next.soundKey + ".mp3");
                // A clip whose mp3 is gone is dropped from the list and its key is released. A
                // toast is shown and the record is saved again for each missing file.
                if (!recordFile1.exists()) {
                    if (uploadingKeys.contains(next.soundKey)) {
                        uploadingKeys.remove(next.soundKey);
                    }
                    X3ToastUtils.showMessage(getString(R.string.x3_record_no_exite));
                    iterator.remove();
                    bean.setMList(mList);
                    DaoSessionUtils.getInstance().updateRecordBean(bean);
                }
            }

            for (int j = 0; j < mList.size(); j++) {
                Log.e("SSSS", "上传的图片id：" + mList.get(j).resourceId + "::" + mList.size() + "::" + !uploadingKeys.contains(mList.get(j).soundKey));
                // The position passed is the index j after missing files have been removed. Clips
                // with an id or already in flight are skipped.
                if (mList.get(j).resourceId == 0 && mPresenter != null && !uploadingKeys.contains(mList.get(j).soundKey)) {
                    Log.e("SSSS", "检测key是否相同：" + !uploadingKeys.contains(mList.get(j).soundKey));
                    uploadingKeys.add(mList.get(j).soundKey);
                    ((StaffPresenter) mPresenter).uploadAudio(new File(X3FileUtils.getStoragePath(getActivity(), X3FileUtils.RECORD_STORAGE_PATH) + mList.get(j).soundKey + ".mp3"),
                            j,
                            mList.get(j).soundKey,
                            bean.getReceiveBaseId());
                }
            }


        }

    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
        // The dot is refreshed immediately, and onResume refreshes it again later.
        updateRedDot();
    }

    private void updateRedDot() {
        // With no update type, the dot is left as it is.
        if (X3StringUtils.isEmpty(this.updateType)) {
            return;
        }
        switch (updateType) {
            case "STRONG_UPDATE":
                // For a strong update, the dot shows when the flag stored for this version is
                // true. For a weak update, it shows until a click is recorded for this version.
                // Any other type hides it.
                updateRedDotShown = (boolean) SpHelper.getData("STRONG_REMINDER_RED" + appVersion, false);
                break;
            case "WEAK_UPDATE":
                boolean CacheClick = (boolean) SpHelper.getData("WEAK_REMINDER_CLICK" + appVersion, false);
                updateRedDotShown = !CacheClick;
                break;
            default:
                updateRedDotShown = false;
                break;
        }
        // v_set is checked because setUpdateType is public and can run before the views are bound.
        if (v_set != null) {
            v_set.setVisibility(updateRedDotShown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (incomeAnimator != null) {
            // Cancelling the animator and removing messages with what == 0 stops income updates
            // after destroy.
            incomeAnimator.cancel();
        }
        if (messageHandler != null) {
            messageHandler.removeMessages(0);
        }
        ThreadPoolManager.getInstance().remove(refreshTask);
        super.onDestroy();
    }

    //收到刷新消息时重新加载数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String str) {
        // Any string event reloads staff info and rank, except "HOME_ONLY_ME". These reloads do
        // not turn the spinner on.
        if ("HOME_ONLY_ME".equals(str)) {
            return;
        }
        if (mPresenter == null) {
            return;
        }
        ((StaffPresenter) mPresenter).loadStaffInfo();
        ((StaffPresenter) mPresenter).loadDetectionRank();

    }


    //计划刷新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DeleteFriends deleteFriends) {
        if (deleteFriends == null) {
            return;
        }
        // Only the "Plan_Refresh" type triggers a full load with the spinner shown.
        if ("Plan_Refresh".equals(deleteFriends.getType())) {//刷新计划数量
            loadData();
        }

    }

}
