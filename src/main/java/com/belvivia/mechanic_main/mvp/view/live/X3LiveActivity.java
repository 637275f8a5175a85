/*
 * Anchor live-stream screen. initView keeps the screen on, reads the FetchLiveBean extra,
 * registers this activity as the anchor layout's delegate and logs into IM with the bean's sub
 * identifier and signature; the anchor fragment is added for the room, with PK turned off, only
 * after that login succeeds. Room start and stop callbacks report to HeartbeatSender and start or
 * stop HeartbeatManager. Back press asks the room to exit, and the screen then closes through
 * onRoomStop.
 */
package com.belvivia.mechanic_main.mvp.view.live;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.live.FetchLiveBean;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.heartbeat.HeartbeatManager;
import com.belvivia.mechanic_main.heartbeat.HeartbeatSender;
import com.belvivia.mechanic_main.mvp.view.im.session.ImSessionManager;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.TRTCLiveRoomDef;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.umeng.analytics.MobclickAgent;

@Route(path = "/live/main/X3LiveActivity")
public class X3LiveActivity extends X3BaseActivity implements TUINewLiveRoomAnchorLayout.AnchorLayoutDelegate {
    @BindView(R2.id.tui_liveroom_anchor_layout)
    TUINewLiveRoomAnchorLayout mLayoutTuiLiverRomAnchor;
    private FetchLiveBean fetchLiveBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }


    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Turning the screen on is only available from API 27 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true);
        }

        X3StatusBarUtil.darkMode(this);
        X3StatusBarUtil.darkMode(this, false);

        // With swipe-back off, leaving the screen has to go through back press and exitRoom.
        swipeBackLayout.setEnableGesture(false);
        // The extra must be present, because the login call below reads its fields; start() is
        // what puts it there.
        fetchLiveBean = (FetchLiveBean) getIntent().getSerializableExtra("FetchLiveBean");

        // The delegate is set before login, so it is already attached when the fragment is added
        // on success.
        mLayoutTuiLiverRomAnchor.setLiveRoomAnchorLayoutDelegate(this);
        ImSessionManager.getInstance().login(fetchLiveBean.subIdentifier, fetchLiveBean.subIdentifierSignature, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.e("SSSS", "直播登录成功");

                mLayoutTuiLiverRomAnchor.showAnchorFragment(getSupportFragmentManager(), getRoomId());
                mLayoutTuiLiverRomAnchor.setPkButtonEnabled(false);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e("SSSS", "直播登录失败：" + errCode);
            }
        });
    }


    private int getRoomId() {
        // timRoomId must be a decimal integer string, so "1024" gives 1024, and parseInt throws
        // NumberFormatException for anything else.
        int roomId = Integer.parseInt(fetchLiveBean.timRoomId);
        return roomId;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; it only starts the exit.
        mLayoutTuiLiverRomAnchor.exitRoom();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.isPermissionRequestSuccess(grantResults);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("技师直播页");

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("技师直播页");
    }


    public static void start(Context context, FetchLiveBean fetchLiveBean) {
        Intent intent = new Intent(context, X3LiveActivity.class);
        // An Application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Application){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("FetchLiveBean",fetchLiveBean);
        context.startActivity(intent);
        // When "livetype" is 1, the context must be an AppCompatActivity, or the cast throws
        // ClassCastException.
        if ((int)SpHelper.getData("livetype",0)==1){
            ((AppCompatActivity) context).finish();
        }
    }

    @Override
    protected X3BasePresenter createPresenter() {
        // No presenter is used.
        return null;
    }


    @Override
    public void onRoomStart(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo) {
        // The heartbeat starts only after the start report succeeds; when the report fails,
        // nothing is started.
        HeartbeatSender.getInstance().reportStart(roomInfo.roomId,"liveRoom",new HeartbeatSender.Callback(){
            @Override
            public void onSuccess() {
                HeartbeatManager.getInstance().start("liveRoom",roomInfo.roomId);
            }

            @Override
            public void onError(int code, String message) {

            }
        });

    }

    @Override
    public void onRoomError(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo, int code, String msg) {

    }

    @Override
    public void onRoomStop(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo) {
        // The stop report is sent once. Only on success is the key cleared and the preview
        // reopened when livetype is 1; the activity finishes either way.
        HeartbeatSender.getInstance().reportStop(roomInfo.roomId, "liveRoom",new HeartbeatSender.Callback(){
            @Override
            public void onSuccess() {
                SpHelper.saveData(AppConfig.LIVE_AES_KEY,"");
                if ((int)SpHelper.getData("livetype",0)==1){
                    Intent intentRi = new Intent(X3LiveActivity.this, X3LivePreviewActivity.class);
                    intentRi.putExtra("type",1);
                    startActivity(intentRi);
                }
                finish();
            }

            @Override
            public void onError(int code, String message) {
                finish();
            }
        });
        // The heartbeat stops as soon as the stop request is sent, without waiting for its
        // callback.
        HeartbeatManager.getInstance().stop();

    }

    @Override
    public void onExit() {

    }

}
