/*
 * Plays a recorded or uploaded video full screen in a SuperPlayerView and keeps the render mode
 * matched to the shape of the frames. In playback mode, setupPlayer takes the URL from the
 * serialized camera info and shows a header with the avatar, name and car number. Otherwise it
 * uses the "videourl" extra, which is resolved through X3StringUtils.getImageUrl unless it
 * contains "storage". startPlayback plays the model and posts a snapshot task. Each snapshot sets
 * the render mode and reposts the task 3000 ms later, until onDestroy removes it.
 */
package com.belvivia.mechanic_main.mvp.view.show;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.live.LiveRoomDetailBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.tencent.rtmp.TXLivePlayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@Route(path = "/main/X3LiveVideoPlayActivity")
public class X3LiveVideoPlayActivity extends X3BaseActivity<X3BasePresenter>
        implements View.OnClickListener, SuperPlayerView.OnSuperPlayerViewCallback{

    @BindView(R.id.sp_view)
    SuperPlayerView sp_view;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_staff)
    TextView tv_staff;
    @BindView(R.id.tv_end)
    TextView tv_end;

    private String videoUrl;

    /**
     * The handler is shared by startPlayback and the snapshot callback. onDestroy removes its
     * pending task.
     */
    private Handler handler = new Handler();
    //定时解析是否为横屏视频
    private Runnable snapshotTask = new Runnable() {
        @Override
        public void run() {
            if (sp_view != null) {
                // goSnapPicture delivers a Bitmap to snapshotListener, which reschedules this task
                // and keeps the cycle running.
                sp_view.goSnapPicture(snapshotListener);
            }
        }
    };

    /**
     * Read from the "isPlayBack" extra and false when that extra is absent. It selects between
     * header mode and back-button mode.
     */
    boolean isPlayBack;
    private LiveRoomDetailBean.CameraListBean cameraInfo;
    /**
     * The raw "videourl" extra, before any URL resolution.
     */
    private String sourceUrl;
    @Override
    protected int getLayoutId() {
        return R.layout.x3_activity_livevideo_play;
    }

    @Override
    protected void initView() {

        iv_back.setOnClickListener(this);
        tv_end.setOnClickListener(this);
        setupPlayer();
    }

    private void setupPlayer() {
        X3StatusBarUtil.darkMode(this);
        sp_view.setPlayerViewCallback(this);
        sp_view.switchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN);
        // Extras are read only when the intent carries them. Otherwise isPlayBack stays false and
        // cameraInfo stays null.
        if(getIntent()!=null&&
                getIntent().getExtras()!=null){
            isPlayBack = getIntent().getExtras().getBoolean("isPlayBack",false);
            cameraInfo = (LiveRoomDetailBean.CameraListBean) getIntent().getExtras().getSerializable("info");
        }
        if(isPlayBack){
            if(cameraInfo!=null){
                videoUrl = cameraInfo.videoUrl;
            }
            rl_top.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.GONE);
            X3GlideNewUtils.loadCircleImage(this,X3StringUtils.getImageUrl(cameraInfo.createRoomUserImgUrl),iv_icon,R.drawable.order_man);
            tv_name.setText(cameraInfo.createRoomUserName+"");
            tv_staff.setText(X3StringUtils.isEmpty(cameraInfo.carNum)?"":cameraInfo.carNum);
        }else{
            rl_top.setVisibility(View.GONE);
            iv_back.setVisibility(View.VISIBLE);
            sourceUrl =getIntent().getStringExtra("videourl");
            // A value containing "storage" is used unchanged. Any other value goes through
            // X3StringUtils.getImageUrl.
            if(!sourceUrl.contains("storage")){
                videoUrl = X3StringUtils.getImageUrl(sourceUrl);
            }else{
                videoUrl=sourceUrl;
            }
        }
        startPlayback();
    }

    /**
     * 播放视频
     */
    private void startPlayback() {
        // Only url comes from the activity. The other model fields get fixed values: appId 0, an
        // empty title and an empty URL list.
        SuperPlayerModel model = new SuperPlayerModel();
        model.appId = 0;
        model.title = "";
        model.url =  videoUrl;
        model.multiURLs = new ArrayList<>();
        sp_view.playWithModel(model);
        //开始截图
        handler.post(snapshotTask);
    }

    //截图回调：根据截图宽高设置渲染模式
    private void onSnapshotTaken(Bitmap bitmap) {
        // A null bitmap skips the mode change, but the task is still rescheduled, so polling
        // continues every 3000 ms.
        if (bitmap != null) {
            // Square or wide frames such as 1920×1080 get render mode 1. Taller frames such as
            // 1080×1920 get mode 0.
            if (bitmap.getWidth() >= bitmap.getHeight()) {
                sp_view.mSuperPlayer.mVodPlayer.setRenderMode(1);
            } else {
                sp_view.mSuperPlayer.mVodPlayer.setRenderMode(0);
            }
        }
        //三秒之后重新解析是否为横屏
        handler.postDelayed(snapshotTask, 3000);
    }

    //播放时的截图回调
    TXLivePlayer.ITXSnapshotListener snapshotListener = this::onSnapshotTaken;


    @Override
    protected X3BasePresenter createPresenter() {
        // This screen uses no presenter and hands null to the base class.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("直播视频上传播放页");
        //检测:如果播放状态为播放中或暂停，则恢复播放;否则不恢复
        if (sp_view.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING ||
                sp_view.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            sp_view.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("直播视频上传播放页");
        if (sp_view != null) {
            sp_view.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing the task ends the 3-second snapshot loop before the player is released.
            handler.removeCallbacks(snapshotTask);
        }
        if (sp_view != null) {
            sp_view.release();
            sp_view.resetPlayer();
        }
    }

    @Override
    public void onClick(View v) {
        // The back icon and tv_end both finish the activity.
        if(v.getId()==R.id.iv_back||v.getId()==R.id.tv_end){
            finish();
        }
    }

    /**
     * The full-screen callbacks need no handling, because setupPlayer already switches the player
     * to full screen.
     */
    @Override
    public void onStartFullScreenPlay() {

    }

    @Override
    public void onStopFullScreenPlay() {

    }
}
