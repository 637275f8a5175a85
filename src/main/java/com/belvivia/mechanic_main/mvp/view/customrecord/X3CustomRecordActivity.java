/*
 * Shows a work order's custom procedure records, each a named entry holding up to nine photos, and
 * keeps them in a local database while a ProcedurePresenter syncs them with the server. At startup
 * the work bean is read from the intent and the presenter is asked to check existing steps and
 * load templates. Its callbacks either build local rows from the server steps or mark unfinished
 * uploads as failed. refreshData then reloads the rows by a key built from media type, standard
 * flag and workIndex, and passes them to the title strip, the record list and the submit button.
 * Camera results are appended with upload status 0 and sent for upload, and showAloneRecord later
 * replaces each entry with one carrying its final status; submitting validates the work order
 * first and saves the step list only after a positive setSaveEnabled.
 */
package com.belvivia.mechanic_main.mvp.view.customrecord;

import android.Manifest;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.adapter.processnew.TransverseTitleAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.custrecord.CustomRecordListBean;
import com.belvivia.mechanic_base.bean.custrecord.RecordTempBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessSBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessSiveTempLetBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessSnBean;
import com.belvivia.mechanic_base.gen.DaoSessionUtils;
import com.belvivia.mechanic_base.mvp.recording.RecordingContract;
import com.belvivia.mechanic_base.utils.X3AloneLayoutUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3MarqueeText;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_base.widget.X3PointDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.presenter.procedure.ProcedurePresenter;
import com.belvivia.mechanic_main.mvp.view.customrecord.adapter.CustomRecordAdapter;
import com.belvivia.mechanic_main.mvp.view.customrecord.dialog.RecordSelectDialog;
import com.hjq.permissions.XXPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class X3CustomRecordActivity extends X3BaseActivity implements RecordingContract.View, X3MemberButtonView.IOnClickAffirm, CustomRecordAdapter.RecordActionListener {
    /**
     * Read from the intent extra "index" (default 0). It is the last part of both the database
     * query key and every record sn, so rows created for different indexes of the same media type
     * stay separate.
     */
    private int workIndex;
    @BindView(R.id.tv_title)
    X3MarqueeText tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.mv_submit)
    X3MemberButtonView mv_submit;
    @BindView(R.id.rlv_list)
    RecyclerView rlv_list;
    @BindView(R.id.rlv_title_work)
    RecyclerView rlv_title_work;

    private CustomRecordAdapter recordAdapter;
    /**
     * Horizontal strip of record names; tapping a title scrolls the record list to the record at
     * the same position.
     */
    private TransverseTitleAdapter titleAdapter;
    
    // 状态管理变量
    private boolean destroyed;
    /**
     * Set by setRecordingVisible. When false, onImageTake shows a tip and closes the page instead
     * of opening the camera; it starts as true so the camera works before that callback arrives.
     */
    private boolean stateValid = true;
    /**
     * Created on the first back press and reused afterwards; dismissed in onDestroy.
     */
    private X3PointDialog backDialog;

    /**
     * Choices for the rename dialog; only replaced when the presenter returns a non-empty list, so
     * an empty reply keeps the previous choices.
     */
    List<RecordTempBean> recordTemps = new ArrayList<>();
    /**
     * Target of the two-stage scroll, written by selectTitle and by the far-below branch of
     * scrollToPosition.
     */
    private int scrollPosition;
    private boolean pendingScroll; // 标记是否需要第二次滚动

    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    private X3AloneLayoutUtils layoutUtils;
    private ProcessSiveTempLetBean workBean;
    private List<String> snList; // 流程列表sn
    private String technicsSn; // 工序sn
    private String workSn; // 工单sn

    /**
     * In-memory copy of the database rows for the current key. refreshData swaps in a new list,
     * and renameRecord and onTitleChanged index into it by adapter position.
     */
    List<CustomRecordListBean> records = new ArrayList<>();
    /**
     * Written in onImageTake before the asynchronous permission request, then read in the
     * permission callback and in onGetPictureOrVideo, which tells which record the new photos
     * belong to.
     */
    private volatile int currentIndex;

    @Override
    protected X3BasePresenter createPresenter() {
        // Goes through the protected newPresenter so a subclass can supply another presenter by
        // overriding that one method.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Registration happens here, guarded by isRegistered, because EventBus rejects registering
        // the same subscriber twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)){
            // 注册
            EventBus.getDefault().register(this);
        }
        return R.layout.x3_activity_custom_record;
    }

    @Override
    protected void initView() {
        layoutUtils = new X3AloneLayoutUtils(this);
        // Top padding equal to the status bar height keeps the header below the status bar, which
        // this page draws over (isTransparent returns true).
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this),0,0);
        X3StatusBarUtil.darkMode(X3CustomRecordActivity.this);

        //禁止滑动关闭
        swipeBackLayout.setEnableGesture(false);

        // Read before loadWorkData because every query key and sn built later includes it.
        workIndex = getIntent().getIntExtra("index", 0);

        // Lists are set up before the presenter requests go out, so the adapters exist when
        // results reach refreshData.
        setupLists();
        loadWorkData();
        mv_submit.setiOnClickAffirm(this);

    }

    private void loadWorkData() {
        workBean = (ProcessSiveTempLetBean) getIntent().getSerializableExtra("workBean");

        // Without a work bean only a toast is shown and no presenter request is made, so no
        // records are loaded.
        if (workBean == null) {
            X3ToastUtils.showMessage(getString(R.string.x3_custom_no_data));
            return;
        }

        tv_title.setText(workBean.name);
        //多个工序
        snList = workBean.serviceBaseSnList;
        if (snList == null) {
            snList = new ArrayList<>();
        }
        //单个工序
        if (!snList.isEmpty()) {
            // Only the first sn becomes technicsSn, which submitProcedures puts on every step; the
            // whole list is sent in setRecordingVisible through loadProcedureSteps.
            technicsSn = snList.get(0);
        }
        //工单sn
        workSn = workBean.sn;
        // Button text follows workBean.answered: the re-upload label for an answered work order,
        // the upload label otherwise.
        mv_submit.changeText(isAnswered()?getString(R.string.x3_reupload):getString(R.string.x3_upload));

        // Both requests report back through the view callbacks, such as setRecordingVisible,
        // showRecordTempList and showProcessSnList.
        if (mPresenter != null){
            ((ProcedurePresenter) mPresenter).checkStepExist(workSn);
            ((ProcedurePresenter) mPresenter).loadProcedureTemplates();
        }


    }

    protected ProcedurePresenter newPresenter() {
        return new ProcedurePresenter();
    }

    private void setupLists() {
        rlv_list.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new CustomRecordAdapter(this);
        rlv_list.setAdapter(recordAdapter);
        recordAdapter.setListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);

        rlv_title_work.setLayoutManager(manager);
        titleAdapter = new TransverseTitleAdapter(this);
        rlv_title_work.setAdapter(titleAdapter);
        // Runs the second pass of a far scroll: after smoothScrollToPosition the next scroll-state
        // change calls scrollToPosition again with the saved target.
        rlv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 如果标记为待第二次滚动
                if (pendingScroll) {
                    pendingScroll = false;
                    scrollToPosition(scrollPosition); // 第二次滚动到精确位置
                }
            }
        });
        titleAdapter.setIOnClickSelectItem(this::selectTitle);

    }

    private void selectTitle(int position) {
        scrollPosition = position;
        scrollToPosition(position);

    }

    /**
     * Works in three cases by target position. Example with items 4..9 visible: a target of 6
     * gives movePosition 2, and the list scrolls by that child's top so item 6 lands at the top. A
     * target of 2 uses smoothScrollToPosition. A target of 15 also uses smoothScrollToPosition,
     * which stops once the item is just visible; the scroll listener then calls this again, and
     * the item is now in range and gets aligned to the top.
     */
    public void scrollToPosition(int position) {
        // 获取第一个和最后一个可见项的位置
        int first = rlv_list.getChildLayoutPosition(rlv_list.getChildAt(0));
        int last = rlv_list.getChildLayoutPosition(rlv_list.getChildAt(rlv_list.getChildCount() - 1));

        if (position < first) {
            // 目标在第一个可见项之上，使用 smoothScrollToPosition
            rlv_list.smoothScrollToPosition(position);

        } else if (position <= last) {
            // 在可见范围内，滚动
            int movePosition = position - first;
            // Keeps the child index inside the attached children before reading its top offset.
            if (movePosition >= 0 && movePosition < rlv_list.getChildCount()) {
                int top = rlv_list.getChildAt(movePosition).getTop();
                rlv_list.smoothScrollBy(0, top);
            }
        } else {
            // 目标在最后一个可见项之下，直接跳转再滚动

            // 第一次滚动：跳到目标位置
            rlv_list.smoothScrollToPosition(position);
            scrollPosition = position;
            pendingScroll = true; // 标记需要第二次滚动
        }
    }

    /**
     * Builds one ProcessSBean per in-memory record, in list order, each with the record's name,
     * sn, serviceBaseSn and the shared technicsSn.
     */
    private void submitProcedures() {
        if (records == null) {
            records = new ArrayList<>();
        }
        List<ProcessSBean> pro = new ArrayList<>();
        //组合数据
        for (CustomRecordListBean bean : records) {
            ProcessSBean processSBean = new ProcessSBean();
            processSBean.setName(bean.getName());
            processSBean.setServiceBaseSn(bean.getServiceBaseSn());
            processSBean.setTechnicsSn(technicsSn);
            processSBean.setSn(bean.getSn());
            pro.add(processSBean);
        }
        if (mPresenter != null){
            ((ProcedurePresenter) mPresenter).saveStepList(pro);
        }

    }


    /**
     * The back button and the back key both open a yes/no dialog; only the affirm button closes
     * the page, and cancel leaves it open.
     */
    @OnClick(value = {R.id.iv_back})
    public void onViewClick(View v) {
        int view = v.getId();
        if (view == R.id.iv_back) {
            if (backDialog == null) {
                backDialog = new X3PointDialog(X3CustomRecordActivity.this, "",
                        getString(R.string.x3_is_save_work_edit),
                        getString(R.string.x3_no_tips), getString(R.string.x3_yes_tips));
            }
            backDialog.show();
            // The listener is set again on every click, replacing the one set on the dialog
            // before.
            backDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                @Override
                public void iBtnAffirmClick() {
                    finish();
                    // Called after finish(), whose override sets no transition, so this exit
                    // animation replaces that one.
                    overridePendingTransition(0, R.anim.activity_exit);
                }

                @Override
                public void iBtnCancelClick() {

                }
            });
        }
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        // Answer to checkStepValid started by iOnClickAffirm: false shows a tip and closes the
        // page, true goes on to submitProcedures.
        if (!enabled) {
            X3ToastUtils.showMessage(getString(R.string.x3_state_tips_construction));
            finish();
            return;
        }

        //提交数据
        submitProcedures();
    }

    @Override
    public void showAloneRecord(AloneImageAndRecordBean bean, int carPosition, boolean isUploaded) {
        // Upload or delete result for one image entry of the record at carPosition.
        if (isFinishing()){
            return;
        }
        if (bean == null){
            return;
        }
        //成功id为 大于0的，失败id为0
        if (bean.getId() == 0){
            //上传失败
            X3ToastUtils.showMessage(getString(R.string.x3_upload_fail));
        }

        // An out-of-range position yields a fresh bean with no entries, so the method returns at
        // the empty check.
        CustomRecordListBean listBean = getRecordAt(carPosition);
        List<AloneImageAndRecordBean> mList = listBean.getMList();
        if (X3StringUtils.isListEmpty(mList)){
            return;
        }
        //找出对应的索引
        int index = -1;
        for (int i = 0; i < mList.size(); i++) {
            String path = mList.get(i).getPath();
            String httpPath = mList.get(i).getHttpPath();
            long uploadStatus = mList.get(i).getUploadStatus();
            // Entries with neither a local nor a remote path can never match, so they are skipped.
            if (X3StringUtils.isEmpty(path) && X3StringUtils.isEmpty(httpPath)){
                continue;
            }
            // For upload results only entries in status 0 or 2 may match, so an entry already at
            // status 1 with the same path is left alone. For other results any path match is
            // removed, and nothing is put back below.
            if (isUploaded){
                if (!X3StringUtils.isEmpty(bean.getPath()) && bean.getPath().equals(path)
                        && (uploadStatus ==0 || uploadStatus == 2)){
                    index = i;
                    break;
                }
                if (!X3StringUtils.isEmpty(bean.getHttpPath()) && bean.getHttpPath().equals(httpPath)
                        && (uploadStatus ==0 || uploadStatus == 2)){
                    index = i;
                    break;
                }
            }else {
                if (!X3StringUtils.isEmpty(bean.getPath()) && bean.getPath().equals(path)){
                    index = i;
                    break;
                }
                if (!X3StringUtils.isEmpty(bean.getHttpPath()) && bean.getHttpPath().equals(httpPath)){
                    index = i;
                    break;
                }
            }
        }
        //删除对应的索引
        if (index == -1){
            return;
        }

        // Removing and then inserting at the same index keeps the entry's place in the list.
        mList.remove(index);

        if (isUploaded){
            long uploadStatus = bean.getUploadStatus();
            //0为原图，1为已上传，2为失败
            int status = 2;
            // Example: a bean reporting 0 or 1 is stored as 1 (uploaded), and a bean reporting 2
            // stays 2 (failed).
            if (uploadStatus==0 || uploadStatus==1){//成功
                status = 1;
            }
            AloneImageAndRecordBean clone = new AloneImageAndRecordBean(bean.getPath(), bean.getHttpPath(), bean.getId() ,status);
            mList.add(index, clone);
        }

        // The changed list is saved to the database and then re-read by refreshData, so the
        // adapters show what was stored.
        listBean.setMList(mList);

        //更新数据
        DaoSessionUtils.getInstance().updateCustomRecord(listBean);
        //刷新数据
        refreshData();

    }

    @Override
    public void resetRecord() {
        finish();
    }

    @Override
    public Boolean isRecordSaved() {
        // Reports the page as saved only while it is finishing.
        return isFinishing();
    }

    @Override
    public void showRecordTempList(List<RecordTempBean> recordTemp) {
        // An empty or null list keeps the previous templates.
        if (recordTemp != null && recordTemp.size() > 0) {
            recordTemps.clear();
            recordTemps.addAll(recordTemp);
        }
    }

    @Override
    public void showProcessSnList(List<ProcessSnBean> response) {
        // Turns the server steps into local rows. An empty reply creates one blank record, and
        // each non-null template entity becomes a record; its image key/value pairs become entries
        // at status 1 that use the value as both local and remote path and the key as the id.
        if (response == null) {
            response = new ArrayList<>();
        }
        // Cleared so that addEmptyRecord starts counting at 0, giving an sn of media type, "0",
        // workIndex.
        records.clear();
        //为空，创建默认的
        if (response.size() == 0) {
            addEmptyRecord();
        } else {
            int entityIndex = 0;
            for (ProcessSnBean snBean : response) {
                List<ProcessSnBean.ProcedureTempletEntityListBean> beanList = snBean.getProcedureTempletEntityList();

                if (X3StringUtils.isListEmpty(beanList)) {
                    continue;
                }
                for (ProcessSnBean.ProcedureTempletEntityListBean entity : beanList) {
                    //过滤
                    if (entity == null) {
                        continue;
                    }
                    CustomRecordListBean recordListBean = new CustomRecordListBean();
                    recordListBean.setName(entity.getName());
                    // The query key concatenates media type, standard flag and workIndex, e.g. 3,
                    // true and 0 give "3true0". refreshData reads rows back with this same string.
                    String mediaType = "" + getMediaType() + isRecordingVisible() + workIndex;
                    recordListBean.setWorkBaseId(mediaType);
                    recordListBean.setStandardOrNot(isRecordingVisible());
                    recordListBean.setServiceBaseSn(workSn); // 保存工单Sn
                    // The record sn concatenates media type, a running index over the template
                    // entries of all ProcessSnBeans and workIndex without separators, e.g.
                    // 3 + 1 + 12 gives "3112".
                    String sn = "" + getMediaType() + entityIndex++ + workIndex;
                    recordListBean.setSn(sn); //对应工序sn

                    //拍摄图片
                    List<AloneImageAndRecordBean> mList = new ArrayList<>();
                    List<ProcessSnBean.ProcedureTempletEntityListBean.MimeTupleListBean> mimeTupleList = entity.getMimeTupleList();
                    if (!X3StringUtils.isListEmpty(mimeTupleList)) {
                        for (ProcessSnBean.ProcedureTempletEntityListBean.MimeTupleListBean mimeTupleListBean : mimeTupleList) {
                            // Server images are created as already uploaded (status 1) with the
                            // entity's key as id.
                            AloneImageAndRecordBean imageAndRecordBean = new AloneImageAndRecordBean(mimeTupleListBean.getValue(), mimeTupleListBean.getValue(), mimeTupleListBean.getKey(), 1);
                            mList.add(imageAndRecordBean);
                        }
                    }

                    recordListBean.setMList(mList);

                    //插入数据
                    DaoSessionUtils.getInstance().insertCustomBean(recordListBean);
                }

            }
        }

        //刷新数据
        refreshData();
    }

    private void refreshData() {
        records.clear();
        // Rebuilds the key from the current intent and work bean, so the rows read here are the
        // same ones written with it in showProcessSnList and addEmptyRecord.
        String mediaType = "" + getMediaType() + isRecordingVisible() + workIndex;
        records = DaoSessionUtils.getInstance().searchAllCustomAndRecordList(mediaType);
        //有记录没有图片时不可提交
        boolean isNull =false;
        // One record without entries disables submitting. An empty record list leaves isNull
        // false, so submitting stays enabled.
        for (CustomRecordListBean bean : records) {
            List<AloneImageAndRecordBean> mList = bean.getMList();
            if (X3StringUtils.isListEmpty(mList)) {
                isNull = true;
                break;
            }
        }
        //更新名字
        if (titleAdapter != null) {
            titleAdapter.setData(records, true);
        }
        //更新拍照界面
        if (recordAdapter != null) {
            recordAdapter.setRecords(records);
        }
        //是否可提交
        mv_submit.changeBtnStatus(!isNull);
    }

    public boolean isAnswered() {
        // Reads workBean directly, so it relies on the bean loaded in loadWorkData.
        return workBean.answered;
    }

    /**
     * 记录当前状态，并加载或修正本地记录
     *
     * @param visible 是否允许继续操作
     */
    @Override
    public void setRecordingVisible(boolean visible) {
        stateValid = visible;
        String mediaType = "" + getMediaType() + isRecordingVisible() + workIndex;
        // With no local rows yet, server steps for every sn in snList are requested, and the reply
        // arrives in showProcessSnList. Otherwise the existing rows are repaired and shown.
        List<CustomRecordListBean> listBeans = DaoSessionUtils.getInstance().searchAllCustomAndRecordList(mediaType);
        if (X3StringUtils.isListEmpty(listBeans)) {
            if (mPresenter != null){
                ((ProcedurePresenter) mPresenter).loadProcedureSteps(snList.toArray(new String[snList.size()]));
            }

        } else {
            //修改状态
            for (CustomRecordListBean bean : listBeans) {
                List<AloneImageAndRecordBean> mList = bean.getMList();
                if (X3StringUtils.isListEmpty(mList)) {
                    continue;
                }
                boolean isVerify = false;
                //未完成上传的标记为失败
                for (int i = 0; i < mList.size(); i++) {
                    if (0 == mList.get(i).getUploadStatus()) {
                        AloneImageAndRecordBean imageAndRecordBean = mList.get(i);
                        mList.remove(i);
                        //失败
                        imageAndRecordBean.setUploadStatus(2);
                        mList.add(i, imageAndRecordBean);
                        isVerify = true;
                    }
                }
                // 更新本地文件信息
                if (isVerify) {
                    bean.setMList(mList);
                    DaoSessionUtils.getInstance().updateCustomRecord(bean);
                }

            }

            //刷新数据
            refreshData();

        }
    }

    @Override
    public String getRecordPath() {
        //工单sn
        return workSn;
    }

    /**
     * 获取查询的类型
     *
     * @return sn用的是类型
     */
    @Override
    public int getMediaType() {
        // Intent extra "workBaseId" (default 0); it is the first part of every query key and
        // record sn.
        return getIntent().getIntExtra("workBaseId", 0);
    }

    /**
     * 获取标准或非标
     */
    @Override
    public boolean isRecordingVisible() {
        return workBean.standardOrNot;
    }


    //region = 拦截事件 =

    /**
     * 拦截返回键，弹出确认框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to the back button click so both paths show the same
        // confirmation, and returning true stops the default close.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //点击了返回按钮
            Log.e("SSSS", "点击");
            iv_back.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //endregion = 拦截事件 =

    //region = 相机 =

    @Override
    public void onImageTake(int position, int workPosition) {
        // Only works on the record at position; workPosition is not read here.
        if (!stateValid){
            X3ToastUtils.showMessage(getString(R.string.x3_state_tips_construction));
            finish();
            return;
        }

        // Saved before the asynchronous request, because the callbacks read currentIndex instead
        // of capturing position.
        currentIndex = position;

        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .permission(com.hjq.permissions.Permission.Group.STORAGE)
                .request(new com.hjq.permissions.OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            String mediaType = "" + getMediaType() + isRecordingVisible() + workIndex;
                            // Reads the rows fresh from the database instead of using the records
                            // field.
                            List<CustomRecordListBean> records = DaoSessionUtils.getInstance().searchAllCustomAndRecordList(mediaType);
                            // An out-of-range index still opens the camera with a limit of 9, but
                            // onGetPictureOrVideo drops that result because it makes the same
                            // range check.
                            if (currentIndex >= records.size()) {
                                layoutUtils.startCamera(X3CustomRecordActivity.this, rl_header, 0,
                                        getMediaType(), 9, "", false, this :: onCameraResultC);
                                return;
                            }
                            CustomRecordListBean listBean = records.get(currentIndex);
                            if (listBean == null) {
                                layoutUtils.startCamera(X3CustomRecordActivity.this, rl_header, 0,
                                        getMediaType(), 9, "",
                                        false, this :: onCameraResultB);
                                return;
                            }
                            List<AloneImageAndRecordBean> mList = listBean.getMList();
                            if (mList == null) {
                                mList = new ArrayList<>();
                            }
                            // Remaining photo slots, e.g. 6 existing entries leave 3; at 9 entries
                            // a tip is shown and the camera does not open.
                            int size = 9 - mList.size();

                            if (size == 0) {
                                X3ToastUtils.showMessage(String.format(getString(R.string.x3_upload_mast_nine), 9));
                                return;
                            }
                            layoutUtils.startCamera(X3CustomRecordActivity.this, rl_header, 0,
                                    getMediaType(), size, "", false, this :: onCameraResult);
                        } else {
                            // If any permission is missing, the system permission settings page
                            // opens instead of the camera.
                            XXPermissions.startPermissionActivity(X3CustomRecordActivity.this, permissions);
                        }
                    }

                    // All three camera handlers forward to onGetPictureOrVideo, which re-reads the
                    // rows and uses currentIndex, so the handler chosen does not change the
                    // outcome.
                    private void onCameraResultC(CameraBean bean){
                        onGetPictureOrVideo(bean);
                    }

                    private void onCameraResultB(CameraBean bean){
                        onGetPictureOrVideo(bean);
                    }

                    private void onCameraResult(CameraBean bean){
                        onGetPictureOrVideo(bean);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        XXPermissions.startPermissionActivity(X3CustomRecordActivity.this, permissions);
                    }

                });
    }

    @Override
    public void onImageRemove(int carPosition, int imgPosition, String id) {
        // Only asks the presenter to save the step, passing the entry's id, the record position,
        // false, the given id and the local path. No local data changes here; the result comes
        // back through showAloneRecord.
        List<AloneImageAndRecordBean> mList = getRecordAt(carPosition).getMList();
        if (X3StringUtils.isListEmpty(mList)){
            return;
        }
        //失败
        if (imgPosition < mList.size() && mPresenter != null){
            ((ProcedurePresenter)mPresenter).saveStep(mList.get(imgPosition).getId(), carPosition,
                    false, id, mList.get(imgPosition).getPath());
        }

    }

    /**
     * Returns the database row at carPosition for the current key, or a new unsaved bean when the
     * list is empty or the position is out of range.
     */
    private CustomRecordListBean getRecordAt(int carPosition) {
        CustomRecordListBean listBean = new CustomRecordListBean();
        String mediaType = "" + getMediaType() + isRecordingVisible() + workIndex;

        List<CustomRecordListBean> records = DaoSessionUtils.getInstance().searchAllCustomAndRecordList(mediaType);
        if (!X3StringUtils.isListEmpty(records) && carPosition < records.size()) {
            listBean = records.get(carPosition);
        }
        return listBean;
    }

    /**
     * 改名字
     *
     * @param position 对应位置
     */
    @Override
    public void onItemRemove(final int position) {
        //弹窗选择
        templateDialog = new RecordSelectDialog(this, recordTemps);
        templateDialog.show();
        templateDialog.setCanceledOnTouchOutside(true);
        // The chosen template string becomes the record's new name.
        templateDialog.setListener(new RecordSelectDialog.SelectListener() {
            @Override
            public void showTest(String selectPosition) {
                renameRecord(position, selectPosition);
            }
        });
    }

    private void renameRecord(int position, String selectPosition) {
        // Renames both the in-memory record and the database row at the same position, then
        // updates only that position in both adapters. The submit button is enabled whether or not
        // the record has images.
        records.get(position).setName(selectPosition);
        String mediaType = "" + getMediaType() + isRecordingVisible() + workIndex;
        List<CustomRecordListBean> records = DaoSessionUtils.getInstance().searchAllCustomAndRecordList(mediaType);
        if (position < records.size()) {
            CustomRecordListBean customRecordListBean = records.get(position);
            customRecordListBean.setName(selectPosition);
            DaoSessionUtils.getInstance().updateCustomRecord(customRecordListBean);
        }
        //更新名字
        if (recordAdapter != null) {
            recordAdapter.updateRecordAt(this.records, position);
        }

        if (titleAdapter != null) {
            titleAdapter.setData(this.records, true, position);
        }

        //是否可提交
        mv_submit.changeBtnStatus(true);
    }

    /**
     * Kept so the listener set in onItemRemove belongs to the dialog currently shown.
     */
    private RecordSelectDialog templateDialog;

    /**
     * 删除记录
     *
     * @param bean 记录
     */
    @Override
    public void onRecordDelete(CustomRecordListBean bean) {
        // Only asks the presenter to delete the step; the local row is removed by sn in
        // showRecordPath, and refreshData re-reads the database right away.
        if (mPresenter != null){
            ((ProcedurePresenter)mPresenter).deleteStep(bean.getSn(), bean.getServiceBaseSn());
        }

        refreshData();
    }

    @Override
    public void onTitleChanged(int position, String name, String serviceBaseSn) {
        // Positions beyond the in-memory list are ignored. The database row is looked up by
        // serviceBaseSn through searchByCustomSn and renamed if found.
        if (position >= records.size()) {
            return;
        }
        records.get(position).setName(name);

        CustomRecordListBean bean = DaoSessionUtils.getInstance().searchByCustomSn(serviceBaseSn);
        if (bean != null) {
            bean.setName(name);
            DaoSessionUtils.getInstance().updateCustomRecord(bean);
        }

        //是否可提交
        mv_submit.changeBtnStatus(true);
        if (titleAdapter != null) {
            titleAdapter.setData(records, true, position);
        }
    }

    /**
     * 上传图片
     *
     * @param path        图片路径
     * @param carPosition 对应记录位置
     * @param imgSn       记录sn
     */
    @Override
    public void onImageReupload(String path, int carPosition, String imgSn) {
        // Starts an upload of the file at path for the record at carPosition. The result arrives
        // through showAloneRecord, which matches the entry by path.
        if (mPresenter != null){
            // 上传到服务器
            ((ProcedurePresenter) mPresenter).uploadFile(new File(path), carPosition, imgSn);
        }

    }

    /**
     * @param listPosition 对应记录位置
     * @param path         图片路径
     */
    @Override
    public void onImageDelete(int listPosition, String path) {
        //删除本地记录
        CustomRecordListBean listBean = getRecordAt(listPosition);

        // Deletes locally only, removing the first entry whose local or remote path equals path;
        // if none matches, nothing is saved.
        List<AloneImageAndRecordBean> mList = listBean.getMList();
        if (X3StringUtils.isListEmpty(mList)) {
            return;
        }
        //给予path 删除
        int index = -1;
        for (int i = 0; i < mList.size(); i++) {
            String imgPath = mList.get(i).getPath();
            String httpPath = mList.get(i).getHttpPath();

            if (X3StringUtils.isEmpty(imgPath) && X3StringUtils.isEmpty(httpPath)) {
                continue;
            }
            if (!X3StringUtils.isEmpty(path) && path.equals(imgPath)) {
                index = i;
                break;
            }
            if (!X3StringUtils.isEmpty(path) && path.equals(httpPath)) {
                index = i;
                break;
            }

        }
        //删除对应的索引
        if (index == -1) {
            return;
        }
        mList.remove(index);
        listBean.setMList(mList);
        DaoSessionUtils.getInstance().updateCustomRecord(listBean);

        refreshData();
    }

    @Override
    public void onRecordSwap(CustomRecordListBean fromBean, CustomRecordListBean toBean, String fromSn, String toSn) {
        // 先从数据库加载现有的数据
        CustomRecordListBean fromRecordBean = DaoSessionUtils.getInstance().searchByCustomSn(fromSn);
        CustomRecordListBean toRecordBean = DaoSessionUtils.getInstance().searchByCustomSn(toSn);
        if (fromRecordBean==null || toRecordBean == null){
            return;
        }

        // 交换两条记录的数据
        fromRecordBean.setMList(toBean.getMList());
        fromRecordBean.setName(toBean.getName());
        fromRecordBean.setSn(toBean.getSn());

        toRecordBean.setMList(fromBean.getMList());
        toRecordBean.setName(fromBean.getName());
        toRecordBean.setSn(fromBean.getSn());

        DaoSessionUtils.getInstance().updateCustomRecord(fromRecordBean);
        DaoSessionUtils.getInstance().updateCustomRecord(toRecordBean);
        refreshData();

    }

    @Override
    public void onAddRequest() {
        addEmptyRecord();
    }

    /**
     * The new record has no images, so after refreshData the submit button is disabled until a
     * photo is added.
     */
    private void addEmptyRecord() {
        //rec 只添加单个
        CustomRecordListBean customRecordListBean = new CustomRecordListBean();
        customRecordListBean.setStandardOrNot(isRecordingVisible());
        customRecordListBean.setWorkBaseId("" + getMediaType() + isRecordingVisible() + workIndex);

        // The new sn uses the current record count as the middle part, e.g. media type 3, 2
        // records, workIndex 0 gives "320"; if that sn is already held by another record the
        // middle part is increased until it is free.
        int next = records.size();
        String sn;
        boolean used;
        do {
            sn = "" + getMediaType() + next + workIndex;
            used = false;
            for (CustomRecordListBean record : records) {
                if (sn.equals(record.getSn())) {
                    used = true;
                    break;
                }
            }
            next++;
        } while (used);
        customRecordListBean.setSn(sn);
        customRecordListBean.setServiceBaseSn(workSn); // 保留工单Sn
        DaoSessionUtils.getInstance().insertCustomBean(customRecordListBean);
        refreshData();
    }

    //endregion = 相机 =

    //region = 照片视频回调 =

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPictureOrVideo(CameraBean cameraBean) {
        // Reached both through EventBus posts and directly from the camera handlers in
        // onImageTake; photos are added to the record at currentIndex.
        if (cameraBean == null) {
            return;
        }
        String mediaType = "" + getMediaType() + isRecordingVisible() + workIndex;
        List<CustomRecordListBean> records = DaoSessionUtils.getInstance().searchAllCustomAndRecordList(mediaType);
        if (currentIndex >= records.size()) {
            return;
        }
        CustomRecordListBean record = records.get(currentIndex);
        if (record == null) {
            return;
        }

        List<AloneImageAndRecordBean> mList = record.getMList();
        if (mList == null) {
            mList = new ArrayList<>();
        }

        // Only result codes 160 and 161 add photos; any other code leaves the records unchanged.
        switch ((int) cameraBean.resultCode) {
            case 160:
            case 161:
                //图片
                List<String> camera = (List<String>) cameraBean.cameraData;
                if (cameraBean.cameraData == null) {
                    return;
                }
                for (String netPath : camera) {
                    //路径
                    mList.add(new AloneImageAndRecordBean(netPath, "", 0, 0));
                    // 上传服务器
                    ((ProcedurePresenter) mPresenter).uploadFile(new File(netPath), currentIndex, record.getSn());
                    //存入数据库
                    record.setMList(mList);
                }
                Log.e("SSSS", "-------获取数据-----" + record.toString());
                DaoSessionUtils.getInstance().updateCustomRecord(record);


                refreshData();
                break;
        }

    }

    //endregion = 照片视频回调 =

    @Override
    public void finish() {
        super.finish();
        // Turns off the transition for every finish; onViewClick sets its exit animation after
        // calling this.
        overridePendingTransition(0, 0);
    }

    //提交
    @Override
    public void iOnClickAffirm() {
        // Submitting starts with validation; the presenter answers through setSaveEnabled.
        if (mPresenter != null){
            ((ProcedurePresenter)mPresenter).checkStepValid(workSn);
        }

    }

    @Override
    protected void onDestroy() {

        // Pairs with the registration in getLayoutId so no more camera events reach this page
        // after it is destroyed.
        EventBus.getDefault().unregister(this);

        // 释放弹窗资源
        if (backDialog != null) {
            backDialog.dismiss();
        }

        // 标记状态
        destroyed = true;

        // 释放相机资源
        if (layoutUtils != null) {
            // Lets the camera helper release what startCamera set up.
            layoutUtils.onDestory();
        }
        super.onDestroy();
    }



    @Override
    public boolean isTransparent() {
        // Works together with the status bar padding in initView, so the header content starts
        // below the status bar.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-start and page-end analytics calls are paired across onResume and onPause under the
        // same page name.
        MobclickAgent.onPageStart("自定义工序页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("自定义工序页");
    }

    @Override
    public void showRecordPath(String sn) {
        // Deletes the local row whose sn matches. Any exception during lookup or delete is caught
        // and printed, so a failed delete leaves the page running.
        try {
            CustomRecordListBean customRecordListBean = DaoSessionUtils.getInstance().searchByCustomSn(sn);
            //删除
            DaoSessionUtils.getInstance().deleteCustomBean(customRecordListBean);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



}
