/*
 * Manages the live-scan video for one work order, treated as a single row. It loads the server's
 * list through the presenter and restores an unfinished upload from the JSON saved under
 * "videoInfoBean". It also starts UploadVideoService when the camera screen posts a chosen video
 * over EventBus. The service reports progress by broadcast to MyReceiver, which rebuilds
 * uploadBean and pushes it into the adapter, while a one-second speed timer feeds speedHandler.
 * Delete, cancel and failure paths reset the per-workBaseId preference flag and post
 * "iscancelshowred", and only position 0 is ever checked or removed.
 */
package com.belvivia.mechanic_main.mvp.view.livescan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.common.DeleteVideoBean;
import com.belvivia.mechanic_base.bean.common.UploadVideoBean;
import com.belvivia.mechanic_base.bean.live.VideoInfoBean;
import com.belvivia.mechanic_base.mvp.view.camera.X3CameraPhotoActivity;
import com.belvivia.mechanic_base.service.UploadVideoService;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.SwipeItemLayout;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3NetSpeed;
import com.belvivia.mechanic_base.utils.X3NetSpeedTimer;
import com.belvivia.mechanic_base.utils.X3NetUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.widget.X3PointDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.live.LiveVideoContract;
import com.belvivia.mechanic_main.mvp.live2.LiveVideoPresenter;
import com.belvivia.mechanic_main.mvp.view.livescan.adapter.UploadVideoAdapter;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播视频管理页，只允许上传一个视频.上传之后要删除才能再上
 */
@Route(path = "/uploadvideo/UploadVideoLiveActivity")
public class X3UploadVideoLiveActivity extends X3BaseActivity implements LiveVideoContract.View2,UploadVideoAdapter.OnUploadActionListener{

    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.rlv_video)
    RecyclerView rlv_video;
    @BindView(R.id.btn_commit)
    Button btn_commit;

    /**
     * Set by showVideos; a completed upload is appended to it in showUploadProgress.
     */
    private List<UploadVideoBean> uploadList;// 后台返回的上传列表
    private UploadVideoAdapter adapter;

    /**
     * workBaseId and carId come from the launching Intent and default to 0; resourceId is assigned
     * only when an upload completes.
     */
    private long workBaseId, carId,resourceId;
    private String videoPath;//要上传的视频路径

    private MyReceiver receiver;

    private X3NetSpeedTimer speedTimer;//计时器
    private boolean timerStopped=false;//计时器是否停止
    /**
     * Replaced by a new object on every restore and progress broadcast; speedHandler mutates
     * whichever instance is current at the time.
     */
    private UploadVideoBean uploadBean;// 对比之后要上传的对象,注意此对象有且只有一个
    private VideoInfoBean videoInfo;//上传需要的信息
    /**
     * Static, so it can be read without an instance; true from initView until onDestroy.
     */
    public static boolean isAlive = false;
    private boolean offline = false;
    /**
     * Bound to the thread that constructs the activity. It is handed to X3NetSpeedTimer and acts
     * only on what 101010, reading the speed string from obj.
     */
    private Handler speedHandler=new Handler(){
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            super.dispatchMessage(msg);
            if (msg.what==101010){
                speedText=(String)msg.obj;
                // Speed is written into the row only while progress is pinned at 99. Rows with
                // live progress pick up speedText when the next broadcast rebuilds them.
                if (uploadBean!=null&&uploadBean.progress==99&&adapter!=null){
                    uploadBean.speed=speedText;
                    //如果没有显示正在执行动画，这里要重新更新adapter，以便刷新速度
                    if (!isCurrentItemOpen()){
                        adapter.addOrUpdateVideo(uploadBean);
                    }
                }
                // Network type 0 is handled as offline: the row is marked status 1 and the timer
                // is stopped so no further ticks arrive.
                if (X3NetUtils.getNetWorkType(X3UploadVideoLiveActivity.this)==0){//掉线了也要把列表显示出来
                    uploadBean.speed=speedText;
                    uploadBean.status=1;
                    //掉线了也执行进度刷新，这里要停止进度刷新
                    if (speedTimer!=null){
                        timerStopped=true;
                        speedTimer.stopSpeedTimer();
                        speedTimer=null;
                    }
                    if (!isCurrentItemOpen()){
                        adapter.addOrUpdateVideo(uploadBean);
                    }
                }
            }
        }
    };
    /**
     * Latest speed string from the timer; this value shows until the first tick.
     */
    private String speedText="0kb/s";

    @Override
    protected X3BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_video_live;
    }

    @Override
    protected void initView() {
        isAlive=true;
        // Needed so onGetPictureOrVideo receives the CameraBean posted by the camera screen;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        X3StatusBarUtil.darkMode(this);
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this),0,0);
        tv_title.setText( getString(R.string.live_video));
        setupList();
        workBaseId= getIntent().getLongExtra("workBaseId",0);
        carId=getIntent().getLongExtra("carId",0);
        System.out.println("当前的workBaseId啊"+workBaseId);
        // Listens for broadcasts whose action is UploadVideoService's class name.
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UploadVideoService.class.getName());
        registerReceiver(receiver, filter);
        // Saved upload state from an earlier session. An empty string makes Gson return null,
        // which both branches below test before use.
        String videoInfoBean= (String) SpHelper.getData("videoInfoBean","");
        videoInfo=new Gson().fromJson(videoInfoBean, VideoInfoBean.class);
        if (mPresenter!=null) ((LiveVideoPresenter)mPresenter).listUploadVideos(workBaseId);//获取上传列表
        // Resume branch: a saved upload for this same work order, not marked status 1, is shown at
        // 99% with the speed timer running.
        if (videoInfo!=null&&videoInfo.contentLength!=0&&videoInfo.workBaseId==workBaseId&&videoInfo.status!=1){
            startSpeedTimer();
            uploadBean=new UploadVideoBean();
            uploadBean.originName= X3FileUtils.getFileName(videoInfo.path);
            uploadBean.videoPreviewImgUrl=videoInfo.path;
            // Bytes to MB, e.g. currentLength 10485760 gives 10.0 and contentLength 20971520 gives
            // 20.0.
            float currentMb=(float)videoInfo.currentLength*1.0f/1024/1024;
            float totalMb=(float)videoInfo.contentLength*1.0f/1024/1024;
            // Chinese-locale symbols keep '.' as the decimal separator whatever the device locale
            // is.
            DecimalFormat decimalFormat=new DecimalFormat("##0.0", DecimalFormatSymbols.getInstance(Locale.CHINA));
            String totalText= decimalFormat.format(totalMb);
            // Shows 99% of the uploaded size, so 10.0 MB becomes 9.9 and the row reads
            // "9.9MB/20.0MB".
            float shownMb=currentMb*1.0f*99/100;
            String currentText= decimalFormat.format(shownMb);
            uploadBean.uploadSize=currentText+"MB/"+totalText+"MB";
            uploadBean.progress=99;
            uploadBean.status=0;
            uploadBean.videoUrl=videoInfo.path;
            uploadBean.speed=speedText;
            if (adapter!=null&&!isCurrentItemOpen()){
                adapter.addOrUpdateVideo(uploadBean);//接着上传的时候刷新列表
            }
        }else if (videoInfo!=null&&videoInfo.contentLength!=0&&videoInfo.workBaseId==workBaseId&&videoInfo.status==1){
            uploadBean=new UploadVideoBean();
            uploadBean.originName= X3FileUtils.getFileName(videoInfo.path);
            uploadBean.videoPreviewImgUrl=videoInfo.path;
            uploadBean.videoUrl=videoInfo.path;
            uploadBean.status=1;
            if (adapter!=null&&!isCurrentItemOpen()){
                adapter.addOrUpdateVideo(uploadBean);//接着上传的时候刷新列表
            }
            if (speedTimer!=null){
                timerStopped=true;
                speedTimer.stopSpeedTimer();
                speedTimer=null;
            }
        }
    }

    private void setupList() {
        // The swipe touch listener lets a row slide open; isCurrentItemOpen checks that state
        // before refreshing the row.
        rlv_video.setLayoutManager(new LinearLayoutManager(this));
        rlv_video.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        adapter = new UploadVideoAdapter(this);
        rlv_video.setAdapter(adapter);
        // Row actions come back through the OnUploadActionListener methods implemented below.
        adapter.setOnUploadListener(this);
    }

    /**
     * Other methods cast mPresenter to LiveVideoPresenter, so whatever this returns must be one.
     */
    protected LiveVideoPresenter newPresenter() {
        return new LiveVideoPresenter();
    }

    /**
     * Presenter callback with the server list. A null or empty list leaves the adapter and the
     * commit button as they are.
     */
    @Override
    public void showVideos(List<UploadVideoBean> list) {
        uploadList=list;
        if (X3StringUtils.isListEmpty(list)){
            return;//为空返回，没任何事
        }else {
            btn_commit.setVisibility(View.VISIBLE);
        }
        if (adapter!=null) adapter.setVideos(list);
    }

    /**
     * Presenter callback after a delete succeeds: drops row 0, resets the saved flag for this work
     * order to 0, and tells listeners to clear the red dot.
     */
    @Override
    public void showLoading7() {
        if (adapter!=null)  adapter.removeVideo(0);
        SpHelper.saveData("workBaseId"+workBaseId,0);//清除表示
        EventBus.getDefault().post("iscancelshowred");//通知清除红点显示
        btn_commit.setVisibility(View.VISIBLE);//删除成功，提交按钮重新显示
    }

    @OnClick({R.id.iv_back, R.id.btn_commit})
    public void onViewClick(View view){
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_commit) {
                // With a null adapter the commit click does nothing.
                if (adapter!=null){
                    final List<UploadVideoBean> items=adapter.getVideos();//拿到列表数据
                    // An existing video needs confirmation. On confirm, deletion of item 0 is
                    // requested and the camera opens at once, without waiting for the delete
                    // result.
                    if (!X3StringUtils.isListEmpty(items)&&items.size()>0){
                        X3PointDialog dialog = new X3PointDialog(this, "",
                                getString(R.string.viode_overriten),
                                getString(R.string.x3_cancel_info), getString(R.string.x3_affirm_info));
                        dialog.show();
                        dialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                            @Override
                            public void iBtnCancelClick() {//选择取消，不做任何操作
                            }

                            @Override
                            public void iBtnAffirmClick() {//选择确定，调用接口>>>>>>>重新上传
                                if (mPresenter!=null) {
                                    DeleteVideoBean deleteVideoBean=new DeleteVideoBean();
                                    deleteVideoBean.resourceId= items.get(0).resourceId;
                                    deleteVideoBean.workBaseId=workBaseId;
                                    ((LiveVideoPresenter)mPresenter).deleteUploadVideo(deleteVideoBean);
                                }
                                openCamera();
                            }
                        });
                    }else{
                        openCamera();
                    }
                }
        }
    }

    /**
     * A completed or cancelled upload unregisters the receiver, so a fresh one is registered
     * before the camera opens. The catch absorbs the exception thrown when it is already
     * unregistered.
     */
    private void openCamera() {
        //此处开启相机前，先监听广播
        if (receiver!=null) {
            try {
                unregisterReceiver(receiver);
            }catch (IllegalArgumentException e) {}
        }
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UploadVideoService.class.getName());
        registerReceiver(receiver, filter);
        Intent intent=new Intent(this,X3CameraPhotoActivity.class);
        // Asks the camera screen for isAlbum, allNum and showVideo, each set to 1.
        intent.putExtra("isAlbum",1);
        intent.putExtra("allNum",1);
        intent.putExtra("showVideo",1);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_enter,0);
    }

    @Override
    public void onDeleteUploaded(long resourceId) {
        if (mPresenter!=null) {
            DeleteVideoBean deleteVideoBean=new DeleteVideoBean();
            deleteVideoBean.resourceId= resourceId;
            deleteVideoBean.workBaseId=workBaseId;
            ((LiveVideoPresenter)mPresenter).deleteUploadVideo(deleteVideoBean);
        }
    }

    @Override
    public void onCancelUpload() {
        //发送取消事件之后，清化上传表示，timer置为空，注销广播,清除adapter中对象
        Intent intent = new Intent();
        intent.setAction("UploadVideoServiceBroadcast");
        sendBroadcast(intent);
        SpHelper.saveData("workBaseId"+workBaseId,0);//清除表示
        SpHelper.saveData("videoInfoBean","");
        if (speedTimer!=null){//清除时调用
            timerStopped=true;
            speedTimer.stopSpeedTimer();
            speedTimer=null;
        }
        if (receiver!=null) {
            try {
                unregisterReceiver(receiver);
            }catch (IllegalArgumentException e) {}
        }
        EventBus.getDefault().post("iscancelshowred");//通知清除红点显示
        if (adapter!=null)adapter.removeVideo(0);
        btn_commit.setVisibility(View.VISIBLE);//取消上传后，提交按钮重新显示
    }

    @Override
    public void onFailedItemRemoved() {//上传失败时，自动去掉条目>>>生成一个bean>>>
        String videoInfoBean= (String) SpHelper.getData("videoInfoBean","");
        videoInfo=new Gson().fromJson(videoInfoBean, VideoInfoBean.class);
        SpHelper.saveData("videoInfoBean","");
        SpHelper.saveData("workBaseId"+workBaseId,0);
        EventBus.getDefault().post("iscancelshowred");
    }

    //开启计时器, 显示网速
    private void startSpeedTimer() {
        // The guard makes the call from every progress broadcast harmless; the timer ticks
        // immediately, then every 1000 ms.
        if (speedTimer != null) {
            return;
        }
        speedTimer = new X3NetSpeedTimer(this, new X3NetSpeed(), speedHandler)
                .setDelayTime(0).setPeriodTime(1000);
        speedTimer.startSpeedTimer();
    }
    @Override
    protected void onDestroy() {//最后销毁时，设为false
        isAlive=false;
        System.out.println("执行了销毁");
        // Timer, receiver and EventBus are released before super.onDestroy so no callback reaches
        // a destroyed activity.
        if (speedTimer!=null){//清除时调用
            speedTimer.stopSpeedTimer();
            speedTimer=null;
        }
        if (receiver!=null) {
            try {
                unregisterReceiver(receiver);
            }catch (IllegalArgumentException e) {
                System.out.println("退出异常"+e.toString());
            }

        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPictureOrVideo(CameraBean cameraBean) {
        if (cameraBean == null) {
            return;
        }
        // Only resultCode 160 is handled; the first path in the list is the video to upload.
        if ((int) cameraBean.resultCode == 160) {
            if (cameraBean.cameraData == null) {
                return;
            }
            List<String> reList = (List<String>) cameraBean.cameraData;
            if (X3StringUtils.isListEmpty(reList))return;
            // Storing the path under "workBaseId"+workBaseId marks that a video was chosen for
            // this work order; cancel and delete reset it to 0.
            SpHelper.saveData("workBaseId"+workBaseId,reList.get(0));//表示已经选择了视频文件
            videoPath=reList.get(0);
            // isGoon true tells the service this is a newly chosen file.
            Intent intent=new Intent(this, UploadVideoService.class);
            intent.putExtra("path",reList.get(0));
            intent.putExtra("carId",carId);
            intent.putExtra("workBaseId",workBaseId);
            intent.putExtra("isGoon",true);//选择了新的
            startService(intent);
        }
    }

    /**
     * Turns service broadcasts into row updates. It ignores them while finishing, when the bean is
     * missing, or when they belong to another work order.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (X3UploadVideoLiveActivity.this.isFinishing())return;
            Bundle bundle = intent.getExtras();
            VideoInfoBean videoInfoBean=(VideoInfoBean) bundle.getSerializable("VideoInfoBean");
            if (videoInfoBean==null)return;
            if (videoInfoBean!=null&&videoInfoBean.workBaseId!=workBaseId)return;
            // Each accepted broadcast makes sure the speed timer is running.
            startSpeedTimer();
            boolean complete = bundle.getBoolean("complete",false);
            videoPath=videoInfoBean.path;
            System.out.println("执行了");
            // runOnUiThread runs the update immediately when onReceive is already on the main
            // thread.
            runOnUiThread(()->showUploadProgress(videoInfoBean,complete));
        }
        
        /**
         * Builds a fresh row from the broadcast. When offline it marks status 1 and returns
         * without touching the adapter.
         */
        private void showUploadProgress(VideoInfoBean videoInfoBean, boolean complete) {
            btn_commit.setVisibility(View.GONE);
            uploadBean=new UploadVideoBean();
            uploadBean.originName= X3FileUtils.getFileName(videoPath);
            uploadBean.videoPreviewImgUrl=videoPath;
            uploadBean.videoUrl=videoPath;
            if (X3NetUtils.getNetWorkType(X3UploadVideoLiveActivity.this)==0){//此处是广播中，刷新时可能没网
                offline=true;
                uploadBean.status=1;
                btn_commit.setVisibility(View.GONE);//掉线的话，把上传按钮隐藏掉
                return;
            }
            float currentMb=(float)videoInfoBean.currentLength*1.0f/1024/1024;
            float totalMb=(float)videoInfoBean.contentLength*1.0f/1024/1024;
            DecimalFormat decimalFormat=new DecimalFormat("##0.0", DecimalFormatSymbols.getInstance(Locale.CHINA));
            String totalText= decimalFormat.format(totalMb);
            String currentText= decimalFormat.format(currentMb);
            uploadBean.uploadSize=currentText+"MB/"+totalText+"MB";
            // Integer percentage that truncates, e.g. 5242880 of 10485760 bytes gives 50.
            uploadBean.progress=(int)((videoInfoBean.currentLength*100)/videoInfoBean.contentLength);
            uploadBean.speed=speedText;
            // Full length plus the complete flag marks the row done (status 2), records its
            // resourceId, stops the timer and stops listening.
            if (videoInfoBean.currentLength==videoInfoBean.contentLength&&complete){
                uploadBean.status=2;
                resourceId=videoInfoBean.uploadVideoResourceId;
                uploadBean.resourceId=resourceId;
                btn_commit.setVisibility(View.VISIBLE);//上传完显示提交按钮
                if (speedTimer!=null){//上传完毕之后把timerStopped置为true
                    timerStopped=true;
                    speedTimer.stopSpeedTimer();
                    speedTimer=null;
                }
                if (receiver!=null) {
                    try {
                        unregisterReceiver(receiver);
                    }catch (IllegalArgumentException e) {
                    }
                }
                uploadBean.fileSize=videoInfoBean.contentLength;
                uploadList.add(uploadBean);
            }else if (videoInfoBean.currentLength==videoInfoBean.contentLength&&!complete){
                uploadBean.status=0;//准备上传时
                uploadBean.progress=99;//99%
                btn_commit.setVisibility(View.GONE);
                float shownMb=currentMb*1.0f*99/100;
                String shownText= decimalFormat.format(shownMb);
                uploadBean.uploadSize=shownText+"MB/"+totalText+"MB";
            }
            if (adapter!=null&&!isCurrentItemOpen()){
                adapter.addOrUpdateVideo(uploadBean);//更新
            }
        }
    }


    /**
     * True only when the holder at position 0 exists, is an UploadHolder and its swipe layout is
     * open. Callers skip adapter refreshes then so the opened row is not redrawn.
     */
    public boolean isCurrentItemOpen() {//视频只有一个，只检查第一个条目是否侧滑打开
        if (rlv_video.findViewHolderForLayoutPosition(0)==null) return false;
        if (rlv_video.findViewHolderForLayoutPosition(0) instanceof UploadVideoAdapter.UploadHolder){
        }else{
            return false;
        }
        UploadVideoAdapter.UploadHolder holder= (UploadVideoAdapter.UploadHolder) rlv_video.findViewHolderForLayoutPosition(0);
        if (holder==null) return false;
        if (holder.swipeLayout.isOpen()) {
            return true;
        }
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        //状态统计
        MobclickAgent.onPageStart("直播视频管理页");
    }
    @Override
    protected void onPause() {
        super.onPause();
        //状态统计
        MobclickAgent.onPageEnd("直播视频管理页");
    }
}
