/*
 * Runs the broadcaster side of a live room, from permissions through to teardown. Once every
 * requested permission is granted, it starts the camera preview and a countdown. When the
 * countdown ends, it creates the room and, on success, starts publishing and a one-second timer
 * that refreshes the elapsed time and network indicator. A delegate registered on the shared
 * live-room instance turns SDK events into chat entries, co-anchor video views, PK dialogs and
 * layout changes. Presenter callbacks decide between destroying the room and only leaving it. The
 * delegate is cleared on teardown and in onDestroy so the shared instance stops calling back.
 */
package com.belvivia.mechanic_main.mvp.view.live;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseFragment;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.live.FetchLiveBean;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3NetUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.widget.X3PointDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.live.FetchLiveContract;
import com.belvivia.mechanic_main.mvp.live2.LivePushPresenter;
import com.belvivia.mechanic_main.mvp.view.live.widget.ChatNewLayout;
import com.belvivia.mechanic_main.widget.BottomNewToolBarLayout;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.tuikit.live.TUIKitLive;
import com.tencent.qcloud.tim.tuikit.live.component.countdown.CountDownTimerView;
import com.tencent.qcloud.tim.tuikit.live.component.gift.GiftAdapter;
import com.tencent.qcloud.tim.tuikit.live.component.gift.imp.DefaultGiftAdapterImp;
import com.tencent.qcloud.tim.tuikit.live.component.gift.imp.GiftInfoDataHandler;
import com.tencent.qcloud.tim.tuikit.live.component.message.ChatEntity;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.TRTCLiveRoom;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.TRTCLiveRoomDef;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.TRTCLiveRoomDef.LiveAnchorInfo;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.TRTCLiveRoomDef.TRTCLiveRoomInfo;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.TRTCLiveRoomDef.TRTCLiveUserInfo;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.TRTCLiveRoomDelegate;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.impl.TRTCLiveRoomImpl;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.impl.base.TXUserInfo;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.impl.base.TXUserListCallback;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.impl.room.impl.TXRoomService;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.widget.LiveVideoView;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.widget.VideoViewController;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;
import com.tencent.qcloud.tim.tuikit.live.utils.TUILiveLog;
import com.tencent.qcloud.tim.tuikit.live.utils.UIUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the FetchLiveContract.View2 for a LivePushPresenter. Every cast of mPresenter below
 * relies on createPresenter returning that type.
 */
public class X3LiveNewRoomAnchorFragment extends X3BaseFragment implements FetchLiveContract.View2 {

    private static final String TAG = X3LiveNewRoomAnchorFragment.class.getName();

    /**
     * Value of roomInfo.roomStatus that onRoomInfoChange treats as an active PK session, compared
     * against the stored roomStatus.
     */
    private static final int ROOM_STATUS_PK        = 3;
    /**
     * Custom-message command, parsed from the string cmd in onRecvRoomCustomMsg, that counts and
     * announces a like.
     */
    private static final int ROOM_MESSAGE_CMD_LIKE = 4;

    private ConstraintLayout       rootLayout;
    private TXCloudVideoView       videoView;
    private ImageView              pkLayerView;
    private BottomNewToolBarLayout bottomToolbar;
    private ChatNewLayout          chatLayout;
    private VideoViewController    videoViewController;
    private AlertDialog            errorDialog;
    private AlertDialog            pkRequestDialog;
    /**
     * Used to post PK dialog creation onto the main thread, whatever thread the SDK callback
     * arrives on.
     */
    private Handler                mainHandler     = new Handler(Looper.getMainLooper());
    private Runnable               pendingTask;
    private CountDownTimerView     countDownTimerView;
    /**
     * The app-wide shared room instance cast to its implementation type. Because it is shared, the
     * delegate set in onCreate must be cleared when this fragment is done.
     */
    private TRTCLiveRoomImpl       liveRoom;

    /**
     * Filled with name, id and owner when room creation succeeds, then passed to the layout
     * delegate on start, stop and error.
     */
    private TRTCLiveRoomInfo               roomInfo         = new TRTCLiveRoomInfo();
    private TUINewLiveRoomAnchorLayout.AnchorLayoutDelegate anchorLayoutDelegate;
    private LiveAnchorInfo                 anchorInfo       = new LiveAnchorInfo();
    /**
     * User ids of co-anchors that have entered. Its size enforces the limit of three in
     * onRequestJoinAnchor.
     */
    private List<String>                   anchorIds        = new ArrayList<>();
    private Handler                        delayHandler     = new Handler(Looper.getMainLooper());
    /**
     * False until createRoom reports code 0, and reset by destroyRoomAndNotify. confirmExit uses
     * it to pick between an exit dialog and a hold-on toast; showLiveStatus uses it to choose
     * destroy or leave.
     */
    private boolean                        roomCreated;
    /**
     * Counters incremented by the audience-enter and like callbacks.
     */
    private long                           audienceEnterCount = 0, likeCount = 0;
    /**
     * Set when publishing succeeds. Each timer tick subtracts it from the current time to show the
     * elapsed duration.
     */
    private long                           liveStartTime      = 0;
    /**
     * Subscription for the one-second tick. It is disposed in leaveRoom, onDestroy, showLiveInfo
     * and showLiveStatus.
     */
    private Disposable                     timerDisposable;
    private String                         loginUserId;
    private TXCloudVideoView               pkPlayerVideo;
    private GiftAdapter                    giftAdapter;
    private GiftInfoDataHandler            giftInfoDataHandler;
    /**
     * Read from the "room_id" argument in initGifts. It stays 0 when there are no arguments or the
     * key is absent.
     */
    private int                            roomId;
    /**
     * Last status seen in onRoomInfoChange, starting at 0, so the next change can be compared with
     * it.
     */
    private int                            roomStatus       = 0;

    /**
     * Taken from the activity intent extra "FetchLiveBean". createRoom and onCreateRoomResult read
     * its fields, so the intent is expected to carry it.
     */
    private FetchLiveBean liveBean;
    /**
     * Live identifier, returned as the live title and passed to closeLive.
     */
    private String        liveAtomicNum;

    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.tv_name)
    TextView  tv_name;
    @BindView(R.id.rl_car)
    RelativeLayout  rl_car;
    @BindView(R.id.iv_car)
    ImageView iv_car;
    @BindView(R.id.tv_car_style)
    TextView  tv_car_style;
    @BindView(R.id.tv_car)
    TextView  tv_car;
    /**
     * Top bar made visible when publishing starts. iv_wifi, v_green and tv_time inside it are
     * refreshed on every timer tick.
     */
    @BindView(R.id.rl_top)
    RelativeLayout  rl_top;
    @BindView(R.id.iv_wifi)
    ImageView iv_wifi;
    @BindView(R.id.v_green)
    View      v_green;
    @BindView(R.id.tv_time)
    TextView  tv_time;
    @BindView(R.id.v_click)
    View      v_click;

    /**
     * Receives every room event from the shared instance once onCreate registers it.
     */
    private TRTCLiveRoomDelegate roomDelegate = new TRTCLiveRoomDelegate() {
        @Override
        public void onError(int errorCode, String errorMsg) {
            TUILiveLog.e(TAG, "onError: " + errorCode + " " + errorMsg);
            if (anchorLayoutDelegate != null) {
                anchorLayoutDelegate.onRoomError(roomInfo, errorCode, errorMsg);
            }
        }

        @Override
        public void onWarning(int warningCode, String warningMsg) {

        }

        @Override
        public void onRoomInfoChange(TRTCLiveRoomInfo roomInfo1) {
            TUILiveLog.d(TAG, "onRoomInfoChange: " + roomInfo1);

            // Keeps the previous status so that transitions into and out of PK can be told apart.
            // Non-PK states let the anchor video fill the parent; PK narrows it to the vertical
            // guideline.
            int lastRoomStatus = roomStatus;
            roomStatus = roomInfo1.roomStatus;

            updateVideoConstraints(roomStatus != ROOM_STATUS_PK);
            TUILiveLog.d(TAG, "onRoomInfoChange: " + roomStatus);

            // Branches are tested in order. 3 to 0 takes the first branch and hides the PK layer.
            // 0 to 3 takes the third and shows it. A change from 2 directly to 3 matches the
            // middle branch first, so the PK layer is not shown by this call.
            if (lastRoomStatus == ROOM_STATUS_PK && roomStatus != ROOM_STATUS_PK) {
                //quit pk
                LiveVideoView videoView = videoViewController.getPKUserView();
                pkPlayerVideo = videoView.getPlayerVideo();
                pkLayerView.setVisibility(View.GONE);
            } else if (lastRoomStatus == 2 && roomStatus != 2) {
                // leaving status 2 needs no view change
            } else if (roomStatus == ROOM_STATUS_PK) {
                pkLayerView.setVisibility(View.VISIBLE);
                LiveVideoView videoView = videoViewController.getPKUserView();
                videoView.showKickoutBtn(false);
                pkPlayerVideo = videoView.getPlayerVideo();
                // Detaches the PK player surface from its LiveVideoView, keeping a reference in
                // pkPlayerVideo.
                videoView.removeView(pkPlayerVideo);
            }
        }

        @Override
        public void onAnchorEnter(String userId) {
            // SDK callbacks can arrive after the fragment is detached. Without a context, the
            // toast and view calls below would fail.
            if (getContext() == null) {
                TUILiveLog.d(TAG, "getContext is null!");
                return;
            }
            // The id is recorded before a view slot is requested.
            anchorIds.add(userId);

            // A null result means every video slot is taken. The user is warned and no playback
            // starts.
            final LiveVideoView videoView = videoViewController.applyVideoView(userId);

            if (videoView == null) {
                Toast.makeText(getContext(), R.string.live_warning_link_user_max_limit,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // During PK no loading indicator is shown, matching the check in onAnchorStartPlay.
            if (roomStatus != ROOM_STATUS_PK) {
                videoView.startLoading();
            }

            liveRoom.startPlay(userId, videoView.getPlayerVideo(), (code, msg) ->
                    onAnchorStartPlay(userId, videoView, code, msg));
        }

        private void onAnchorStartPlay(String userId, LiveVideoView videoView, int code, String msg) {
            // Only a zero code stops the loading indicator. Any other code leaves the view
            // loading.
            if (code == 0) {
                Log.d(TAG, "" + userId);
                if (roomStatus != ROOM_STATUS_PK) {
                    videoView.stopLoading(true);
                }
            }
        }

        @Override
        public void onAnchorExit(String userId) {
            // Undoes onAnchorEnter in reverse: forgets the id, stops the remote stream, returns
            // the view slot.
            anchorIds.remove(userId);
            liveRoom.stopPlay(userId, null);
            videoViewController.recycleVideoView(userId);
        }

        @Override
        public void onAudienceEnter(TRTCLiveUserInfo userInfo) {
            // Posts a notification chat entry of type 1, using the user id when the user name is
            // empty. Exits use type 2 and plain text uses type 0.
            audienceEnterCount++;
            ChatEntity entity = new ChatEntity();
            entity.setSenderName(getString(R.string.live_notification));
            if (TextUtils.isEmpty(userInfo.userName)) {
                entity.setContent(getString(R.string.live_user_join_live, userInfo.userId));
            } else {
                entity.setContent(getString(R.string.live_user_join_live, userInfo.userName));
            }
            entity.setType(1);
            addChatMessage(entity);
        }

        @Override
        public void onAudienceExit(TRTCLiveUserInfo userInfo) {
            ChatEntity entity = new ChatEntity();
            entity.setSenderName(getString(R.string.live_notification));
            if (TextUtils.isEmpty(userInfo.userName)) {
                entity.setContent(getString(R.string.live_user_quit_live, userInfo.userId));
            } else {
                entity.setContent(getString(R.string.live_user_quit_live, userInfo.userName));
            }
            Log.e("WWWW","观众退出直播:"+userInfo.userName);

            entity.setType(2);
            addChatMessage(entity);
        }

        @Override
        public void onRequestJoinAnchor(TRTCLiveUserInfo userInfo, String reason) {
            if (getContext() == null) {
                TUILiveLog.d(TAG, "getContext is null!");
                return;
            }

            //主播设置了最大连麦数量为3，当申请连麦的人太多时，自动拒绝
            if (anchorIds != null && anchorIds.size() >= 3) {
                liveRoom.responseJoinAnchor(userInfo.userId, false,
                        getString(R.string.live_warning_link_user_max_limit));
            } else {
                Toast.makeText(getContext(),
                        getContext().getString(R.string.live_request_link_mic, userInfo.userName),
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onAudienceCancelRequestJoinAnchor(String userId) {

        }

        @Override
        public void onAudienceRequestJoinAnchorTimeout(String userId) {

        }

        @Override
        public void onKickoutJoinAnchor() {

        }

        @Override
        public void onRequestRoomPK(TRTCLiveUserInfo userInfo) {
            // The builder is prepared in the callback; the dialog itself is created and shown on
            // the main thread.
            AlertDialog.Builder build = new AlertDialog.Builder(getActivity()).setCancelable(true).setTitle(R.string.live_tips)
                    .setMessage(getString(R.string.live_request_pk, userInfo.userName))
                    .setPositiveButton(R.string.live_accept, (di, which) -> onAcceptPk(userInfo, di, which))
                    .setNegativeButton(R.string.live_refuse, (di, which) -> onRefusePk(userInfo, di, which));

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Dismisses a still-open earlier request so only one PK dialog is on screen.
                    // setCancelable(false) here overrides the builder's true, forcing an explicit
                    // accept or refuse.
                    if (pkRequestDialog != null) {
                        pkRequestDialog.dismiss();
                    }
                    pkRequestDialog = build.create();
                    pkRequestDialog.setCancelable(false);
                    pkRequestDialog.setCanceledOnTouchOutside(false);
                    pkRequestDialog.show();
                }
            });
        }

        // Accepting answers the PK request with true and an empty reason, but only while the
        // fragment still has a context.
        private void onAcceptPk(TRTCLiveUserInfo userInfo, DialogInterface di, int which) {
            if (getContext() == null) {
                TUILiveLog.d(TAG, "getContext is null!");
                return;
            }
            di.dismiss();
            liveRoom.responseRoomPK(userInfo.userId, true, "");
        }

        private void onRefusePk(TRTCLiveUserInfo userInfo, DialogInterface di, int which) {
            di.dismiss();
            liveRoom.responseRoomPK(userInfo.userId, false, getString(R.string.live_anchor_refuse_pk_request));
        }

        @Override
        public void onQuitRoomPK() {

        }

        @Override
        public void onAnchorCancelRequestRoomPK(String userId) {
            // The requester withdrew or timed out, so the pending dialog, if any, is closed
            // without replying.
            if (pkRequestDialog != null) {
                pkRequestDialog.dismiss();
            }
        }

        @Override
        public void onAnchorRequestRoomPKTimeout(String userId) {
            if (pkRequestDialog != null) {
                pkRequestDialog.dismiss();
            }
        }

        @Override
        public void onRecvRoomTextMsg(String message, TRTCLiveUserInfo userInfo) {
            showTextMessage(userInfo, message);
        }

        @Override
        public void onRecvRoomCustomMsg(String cmd, String message, TRTCLiveUserInfo userInfo) {
            // cmd arrives as a string. A non-numeric value is logged and dropped. "4" counts and
            // announces a like, "5" is shown like a text message, "6" goes to handleCustomMessage,
            // and any other number is ignored.
            int command;
            try {
                command = Integer.parseInt(cmd);
            } catch (NumberFormatException e) {
                TUILiveLog.e(TAG, "unknown custom message cmd: " + cmd);
                return;
            }
            switch (command) {
                case ROOM_MESSAGE_CMD_LIKE:
                    likeCount++;
                    showLikeMessage(userInfo);
                    break;
                case 5:
                    showCustomMessage(userInfo, message);
                    break;
                case 6:
                    handleCustomMessage(userInfo, message);
                    break;
            }
        }

        @Override
        public void onRoomDestroy(String roomId) {

        }

        @Override
        public void onDebugLog(String log) {

        }
    };


    @Override
    protected X3BasePresenter createPresenter() {
        // The returned object becomes mPresenter, which later code casts to LivePushPresenter.
        return createLivePresenter();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation reapplies the encoder resolution mode and resizes the chat list for the new
        // orientation.
        updateEncoderAndLayout(newConfig.orientation);
    }

    public void setAnchorLayoutDelegate(TUINewLiveRoomAnchorLayout.AnchorLayoutDelegate anchorLayoutDelegate) {
        this.anchorLayoutDelegate = anchorLayoutDelegate;
    }

    /**
     * Registers the delegate before any room work starts, so no early event is missed. It also
     * reads the logged-in user id that loadRoomUserInfo and onCreateRoomResult depend on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomCreated = false;
        liveRoom = (TRTCLiveRoomImpl) TRTCLiveRoom.sharedInstance(getContext());
        liveRoom.setDelegate(roomDelegate);
        loginUserId = V2TIMManager.getInstance().getLoginUser();
        loadRoomUserInfo();
    }

    /**
     * Public entry for exiting, behaving the same as the end button.
     */
    public void requestExit() {
        confirmExit();
    }

    /**
     * Before the room exists, a hold-on toast is shown instead of an exit dialog. After creation,
     * the dialog path with restartLive false asks for confirmation before closeLive.
     */
    private void confirmExit() {
        if (roomCreated) {
            showExitDialog(getString(R.string.live_warning_anchor_exit_room), false);
        } else {
            X3ToastUtils.showMessage(getActivity().getString(R.string.x3_start_live_hold_on_notice));
        }
    }

    protected LivePushPresenter createLivePresenter() {
        return new LivePushPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_new_fragment_live_room_anchor;
    }

    /**
     * Binds the views, runs initGifts (which also reads roomId), fills the header from the intent
     * bean, and finally requests permissions. The permission result starts the whole live flow.
     */
    @Override
    protected void initView(View view) {
        rootLayout = (ConstraintLayout) view.findViewById(R.id.root);
        videoView = (TXCloudVideoView) view.findViewById(R.id.video_view_anchor);
        pkLayerView = (ImageView) view.findViewById(R.id.iv_pk_layer);
        chatLayout = (ChatNewLayout) view.findViewById(R.id.layout_chat);
        countDownTimerView = (CountDownTimerView) view.findViewById(R.id.countdown_timer_view);
        bottomToolbar = (BottomNewToolBarLayout) view.findViewById(R.id.layout_bottom_toolbar);

        initGifts();


        liveBean = (FetchLiveBean) getActivity().getIntent().getSerializableExtra("FetchLiveBean");
        liveAtomicNum = liveBean != null ? liveBean.liveAtomicNum : null;

        if (liveBean!=null) {
            X3GlideNewUtils.loadFixCircleImage(getActivity(), X3StringUtils.getImageUrl(liveBean.createRoomUserImgUrl), iv_header, R.mipmap.x3_order_man);
            tv_name.setText(""+liveBean.createRoomUserName);
        }
        // The car row is shown only when both brand name and style are non-empty; otherwise it is
        // hidden.
        if (liveBean!=null&&!X3StringUtils.isEmpty(liveBean.carBrandName)&&!X3StringUtils.isEmpty(liveBean.carStyle)) {
            rl_car.setVisibility(View.VISIBLE);
            tv_car_style.setText(liveBean.carBrandName+" - "+liveBean.carStyle);
            tv_car.setText(""+liveBean.carNum);
            X3GlideNewUtils.loadNormalImage(getActivity(), X3StringUtils.getImageUrl(liveBean.carBrandImgUrl), iv_car, R.mipmap.x3_car_icon_no);
        }else{
            rl_car.setVisibility(View.GONE);
        }

        // Each touch on the root toggles chat visibility. Returning false leaves the event
        // unconsumed.
        rootLayout.setOnTouchListener((view1, event) -> onRootTouch(view1, event));

        // Camera/audio and storage permissions are requested together. The callback continues only
        // if all of them are granted.
        XXPermissions.with(getActivity())
                .permission(PermissionUtils.getLivePermissions())
                .permission(Permission.Group.STORAGE)
                .request((permissions, all) -> onLivePermissionResult(permissions, all));
    }

    private boolean onRootTouch(View view, MotionEvent event) {
        if (chatLayout.getVisibility() == View.VISIBLE) {
            chatLayout.setVisibility(View.GONE);
        } else {
            chatLayout.setVisibility(View.VISIBLE);
        }
        return false;
    }


    private void onLivePermissionResult(List<String> permissions, boolean all) {
        // On a partial grant nothing further happens: no preview, countdown or room.
        if (all) {
            prepareLiveRoom("");
        }
    }

    /**
     * The preview starts before the countdown so the anchor sees the camera while counting down.
     */
    private void prepareLiveRoom(String coverUrl) {
        startCameraPreview();
        startCountDown(coverUrl, 2);
    }

    /**
     * The countdown listener captures coverUrl and audioQuality and hands them to createRoom when
     * the animation ends.
     */
    private void startCountDown(final String coverUrl, final int audioQuality) {
        countDownTimerView.countDownAnimation(CountDownTimerView.DEFAULT_COUNTDOWN_NUMBER);
        countDownTimerView.setOnCountDownListener(
                () -> onCountDownFinished(coverUrl, audioQuality));
    }

    private void onCountDownFinished(final String coverUrl, final int audioQuality) {
        createRoom(coverUrl, audioQuality);
    }

    private void createRoom(final String coverUrl, final int audioQuality) {
        // The countdown can finish after the activity has gone or begun finishing. Creating a room
        // then is skipped.
        if (getActivity()==null){
            return;
        }

        if (getActivity().isFinishing()) {
            return;
        }

        // The room is named after the bean's car number. The cover is derived from the creator's
        // image URL.
        TRTCLiveRoomDef.TRTCCreateRoomParam param = new TRTCLiveRoomDef.TRTCCreateRoomParam();
        param.roomName = liveBean.carNum;
        if (X3StringUtils.isEmpty(""))
            param.coverUrl = X3StringUtils.getImageUrl(liveBean.createRoomUserImgUrl);
        else
            param.coverUrl = X3StringUtils.getImageUrl("");
        Log.e("SSSS", "查看用户直播:"+liveBean.subIdentifier);

        // Creation is asynchronous, and the outcome is handled in onCreateRoomResult.
        liveRoom.createRoom(roomId, param, (code, msg) -> onCreateRoomResult(code, msg));

        // Storage permission is requested right after the create call, without waiting for its
        // result. A full grant triggers a video snapshot that becomes the cover.
        XXPermissions.with(getActivity())
                .permission(Permission.Group.STORAGE)
                .request((permissions, all) -> onSnapshotPermissionResult(permissions, all));
    }

    /**
     * On code 0 the room is marked created, publishing begins with audio quality 2, and roomInfo
     * is filled and reported only if a layout delegate is set. Any other code shows a toast and an
     * error dialog whose button destroys and leaves the room.
     */
    private void onCreateRoomResult(int code, String msg) {
        if (getContext() == null) {
            TUILiveLog.d(TAG, "getContext is null!");
            return;
        }

        if (code == 0) {
            roomCreated = true;
            startPublishing(2);
            if (anchorLayoutDelegate != null) {
                roomInfo.roomName = liveBean.carNum;
                roomInfo.roomId = roomId;
                roomInfo.ownerId = loginUserId;
                roomInfo.ownerName = TUIKitLive.getLoginUserInfo() != null ?
                        TUIKitLive.getLoginUserInfo().getNickName() : "";
                anchorLayoutDelegate.onRoomStart(roomInfo);
            }
        } else {

            Toast.makeText(getContext(), R.string.live_create_room_fail, Toast.LENGTH_SHORT).show();
            showErrorDialog(code, msg);
        }
    }

    private void saveSnapshot(Bitmap bitmap) {
        // The bitmap is compressed to a file, and the resulting path is handed to uploadSnapshot.
        X3FileUtils.saveFileBitmapCompress(getActivity(), bitmap, this::uploadSnapshot);
    }

    private void onSnapshotPermissionResult(List<String> permissions, boolean all) {
        if (all) {
            // Captures a frame of the big video stream, passing a null user id. The bitmap flows
            // to saveSnapshot, then uploadSnapshot, then the presenter upload.
            TRTCCloud.sharedInstance(getActivity()).snapshotVideo(null,
                    TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, this::saveSnapshot);
        }
    }

    private void uploadSnapshot(String path) {
        File file=new File(path);
        // The upload result returns through showUploadedFile, which forwards the file id to
        // updateCameraPreview.
        if (mPresenter != null) {
            ((LivePushPresenter) mPresenter).uploadCover(file);
        }
    }



    /**
     * Hides the bottom toolbar and wires a default gift adapter into the gift handler. It also
     * reads roomId, which must happen before createRoom uses it.
     */
    private void initGifts() {
        bottomToolbar.setVisibility(View.GONE);
        giftInfoDataHandler = new GiftInfoDataHandler();
        giftAdapter = new DefaultGiftAdapterImp();
        giftInfoDataHandler.setGiftAdapter(giftAdapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomId = bundle.getInt("room_id");
        }
    }

    private void handleCustomMessage(TRTCLiveUserInfo userInfo, final String message) {
    }

    /**
     * All chat entries, from notifications to likes to text, end up in chatLayout through this
     * method.
     */
    private void addChatMessage(ChatEntity entity) {
        chatLayout.addMessage(entity);
    }

    public void showLikeMessage(TRTCLiveUserInfo userInfo) {
        ChatEntity entity = new ChatEntity();
        entity.setSenderName(getString(R.string.live_notification));
        if (TextUtils.isEmpty(userInfo.userName)) {
            entity.setContent(getString(R.string.live_user_click_like, userInfo.userId));
        } else {
            entity.setContent(getString(R.string.live_user_click_like, userInfo.userName));
        }
        entity.setType(1);
        addChatMessage(entity);
    }

    public void showCustomMessage(TRTCLiveUserInfo userInfo, String message) {
        showTextMessage(userInfo, message);
    }

    /**
     * Type 0 marks a regular chat line. The sender falls back to the user id when the name is
     * empty.
     */
    public void showTextMessage(TRTCLiveUserInfo userInfo, String message) {
        ChatEntity entity = new ChatEntity();
        if (TextUtils.isEmpty(userInfo.userName)) {
            entity.setSenderName(userInfo.userId);
        } else {
            entity.setSenderName(userInfo.userName);
        }
        entity.setContent(message);
        entity.setType(0);
        addChatMessage(entity);
    }

    protected void startCameraPreview() {
        videoView.setVisibility(View.VISIBLE);
        // Renders the local camera into the anchor's videoView. The result is only logged.
        liveRoom.startCameraPreview(false, videoView, X3LiveNewRoomAnchorFragment::logCameraPreviewResult);
    }

    private static void logCameraPreviewResult(int code, String msg) {
        Log.e("SSSS", "startCameraPreview：" + code + "::" + msg);
    }

    /**
     * Stops the preview and the timer and tells the delegate to exit, without destroying the room.
     * It is used when no room exists yet, and after destroyRoomAndNotify in the error dialog.
     */
    private void leaveRoom() {
        liveRoom.stopCameraPreview();
        if (timerDisposable != null)
            timerDisposable.dispose();
        if (anchorLayoutDelegate != null) {
            anchorLayoutDelegate.onExit();
        }
    }

    /**
     * Clears roomCreated first so a later exit request shows the hold-on toast. Removing the
     * delegate stops further room events reaching this fragment before onRoomStop is reported.
     */
    protected void destroyRoomAndNotify() {
        roomCreated = false;
        liveRoom.stopCameraPreview();
        liveRoom.destroyRoom((code, msg) -> logDestroyRoomResult(code, msg));
        liveRoom.setDelegate(null);
        if (anchorLayoutDelegate != null) {
            anchorLayoutDelegate.onRoomStop(roomInfo);
        }
    }

    private static void logDestroyRoomResult(int code, String msg) {
        if (code == 0) {
            TUILiveLog.d(TAG, "destroy room ");
        } else {
            TUILiveLog.d(TAG, "destroy room failed:" + msg);
        }
    }

    /**
     * Shows the top bar, applies the audio quality, then starts publishing with an empty stream
     * id. The result arrives in onStartPublishResult.
     */
    private void startPublishing(int audioQuality) {
        rl_top.setVisibility(View.VISIBLE);
        updateTopBar();
        liveRoom.setAudioQuality(audioQuality);
        liveRoom.startPublish("", (code, msg) -> onStartPublishResult(code, msg));
    }

    private void onStartPublishResult(int code, String msg) {

        if (getContext() == null) {
            TUILiveLog.d(TAG, "getContext is null!");
            return;
        }

        // Only a successful start records the start time and begins ticking. The encoder and
        // layout are applied either way.
        if (code == 0) {
            liveStartTime = System.currentTimeMillis();
            startTimerTick();
            TUILiveLog.d(TAG, "start live success");
        } else {
            Toast.makeText(getContext(), "start publish failed:" + msg, Toast.LENGTH_SHORT).show();
            TUILiveLog.e(TAG, "start live failed:" + msg);
        }
        updateEncoderAndLayout(getResources().getConfiguration().orientation);
    }

    /**
     * Fixes the encoder at 960x540, 1200 kbps and 25 fps, choosing portrait or landscape mode from
     * the orientation. The chat height is 180dp in portrait, or the screen height minus 190dp
     * otherwise. For example, a 1080-pixel-high screen at density 2 gives 1080 minus 380, which is
     * 700 px.
     */
    private void updateEncoderAndLayout(int configOrientation) {
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540;
        param.videoBitrate = 1200;
        param.videoFps = 25;
        param.videoResolutionMode = configOrientation == Configuration.ORIENTATION_PORTRAIT ?
                TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
                : TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;

        liveRoom.getTRTCCloud().setVideoEncoderParam(param);

        ViewGroup.LayoutParams layoutParams = chatLayout.getLayoutParams();
        if (configOrientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.height = X3ScreenUtils.dipToPx(180,getContext());
        } else {
            layoutParams.height = X3ScreenUtils.getScreenHeight(getContext()) - X3ScreenUtils.dipToPx(190,getContext());
        }

        chatLayout.setLayoutParams(layoutParams);
    }

    private void startTimerTick() {
        // Emits first after one second, then every second, on the schedulers chosen by the shared
        // compose helper.
        timerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(aLong -> onTimerTick(aLong));
    }

    /**
     * Skips the tick once the activity is gone or finishing. Otherwise it shows elapsed whole
     * seconds: a start 65,000 ms ago gives 65, which is formatted by formattedTime.
     */
    private void onTimerTick(Long aLong) throws Exception {
        if (getActivity()==null){
            return;
        }

        if (getActivity().isFinishing()) {
            return;
        }

        long current = System.currentTimeMillis();
        long liveDur = (current - liveStartTime) / 1000;
        tv_time.setText(UIUtil.formattedTime(liveDur));


        int type = X3NetUtils.getNetWorkType(getActivity());
        // The dot is reset to green on every tick. Type 0 turns it red with the weakest icon,
        // types 1 to 3 pick matching icons, and other values leave the icon as it was.
        v_green.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.x3_live_green));
        switch (type) {
            case 1:
                iv_wifi.setImageResource(R.mipmap.x3_wifi_1);
                break;
            case 2:
                iv_wifi.setImageResource(R.mipmap.x3_wifi_2);
                break;
            case 3:
                iv_wifi.setImageResource(R.mipmap.x3_wifi_3);
                break;
            case 0:
                iv_wifi.setImageResource(R.mipmap.x3_wifi_1);
                v_green.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.x3_red_shape));

                break;
        }

        // The presenter's timer is restarted on every tick while the live runs.
        if (mPresenter != null){
            ((LivePushPresenter) mPresenter).restartTimer();
        }


    }

    /**
     * Asks the room service for the logged-in user's profile. The entry whose id matches is copied
     * into anchorInfo; a non-zero code is only logged.
     */
    private void loadRoomUserInfo() {
        //主播信息依赖Live SDK
        TXRoomService.getInstance().getUserInfo(Arrays.asList(loginUserId),
                new TXUserListCallback() {
                    @Override
                    public void onCallback(int code, String msg, List<TXUserInfo> userInfos) {
                        if (code == 0) {
                            for (TXUserInfo info : userInfos) {
                                if (info.userId.equals(loginUserId)) {
                                    anchorInfo.userId = info.userId;
                                    anchorInfo.userName = info.userName;
                                    anchorInfo.avatarUrl = info.avatarURL;
                                    TUILiveLog.d(TAG, "updateAnchorInfo mAnchorInfo: " +
                                            anchorInfo.toString());
                                }
                            }
                        } else {
                            TUILiveLog.e(TAG, "code: " + code + " msg: " + msg);
                        }
                    }
                });
    }

    /**
     * With restartLive true, closeLive runs immediately with no dialog. Otherwise a confirm dialog
     * appears, and confirming calls closeLive with false. Either way the result comes back through
     * showLiveStatus.
     */
    public void showExitDialog(String title,Boolean restartLive) {
        if (restartLive){
            if (mPresenter != null) {
                ((LivePushPresenter) mPresenter).closeLive(liveAtomicNum,restartLive);
            }
            return;
        }else {
            final X3PointDialog pointDialog = new X3PointDialog(getActivity(), "",title, getString(R.string.x3_cancel_info), getString(R.string.x3_affirm_info));
            pointDialog.show();
            pointDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                @Override
                public void iBtnAffirmClick() {
                    pointDialog.dismiss();
                    if (mPresenter != null) {

                        ((LivePushPresenter) mPresenter).closeLive(liveAtomicNum,false);
                    }
                }

                @Override
                public void iBtnCancelClick() {
                    pointDialog.dismiss();
                }
            });
        }
    }

    /**
     * The dialog is built only once, so its message is the errorMsg of the first call; later calls
     * reshow that same dialog. Its button dismisses it, destroys the room and then leaves.
     */
    protected void showErrorDialog(int errorCode, String errorMsg) {
        if (errorDialog == null) {
            errorDialog = new AlertDialog.Builder(getContext(), R.style.TUILiveDialogTheme)
                    .setTitle(R.string.live_error)
                    .setMessage(errorMsg)
                    .setNegativeButton(R.string.live_get_it, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            errorDialog.dismiss();
                            destroyRoomAndNotify();
                            leaveRoom();
                        }
                    }).create();
        }
        if (errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        errorDialog.show();
    }

    /**
     * Both branches clone the current root constraints and change only the anchor video's edges.
     * true pins all four edges to the parent; false spans from the parent start to the gl_vertical
     * guideline.
     */
    private void updateVideoConstraints(boolean showBgImage) {
        if (showBgImage) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rootLayout);

            constraintSet.connect(videoView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP);
            constraintSet.connect(videoView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID,
                    ConstraintSet.START);
            constraintSet.connect(videoView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM);
            constraintSet.connect(videoView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID,
                    ConstraintSet.END);
            constraintSet.applyTo(rootLayout);
        } else {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rootLayout);

            constraintSet.connect(videoView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID,
                    ConstraintSet.START);
            constraintSet
                    .connect(videoView.getId(), ConstraintSet.END, R.id.gl_vertical, ConstraintSet.END);
            constraintSet.applyTo(rootLayout);
        }
    }

    /**
     * Disposes the timer and unregisters from the shared room instance, so it does not call into a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        delayHandler.removeCallbacks(pendingTask);
        if (timerDisposable != null)
            timerDisposable.dispose();
        liveRoom.setDelegate(null);
    }

    /**
     * The end button goes through the same confirmation as requestExit; the switch button flips
     * the camera.
     */
    @OnClick({R.id.tv_end, R.id.iv_switch})
    public void OnViewClick(View v){
        switch (v.getId()) {
            case R.id.tv_end:
                confirmExit();
                break;
            case R.id.iv_switch:
                if (liveRoom != null) {
                    liveRoom.switchCamera();
                }
                break;

        }
    }


    private void updateTopBar() {

    }

    @Override
    public String getLiveTitle() {
        return liveAtomicNum;
    }

    @Override
    public void showLiveUrl(String liveUrl) {

    }

    /**
     * Only a "CLOSE" work status triggers teardown: the room is destroyed and the timer disposed.
     * A null bean or any other status is ignored.
     */
    @Override
    public void showLiveInfo(FetchLiveBean fetchLiveBean) {
        if (fetchLiveBean == null) {
            return;
        }
        if ("CLOSE".equals(fetchLiveBean.workStatus)) {
            destroyRoomAndNotify();
            if (timerDisposable != null)
                timerDisposable.dispose();
        }
    }

    /**
     * Clears the stored key first. The room is destroyed if it was created or a restart was
     * requested; otherwise the fragment only leaves.
     */
    @Override
    public void showLiveStatus(boolean restartLive) {
        SpHelper.saveData(AppConfig.LIVE_AES_KEY, "");
        if (roomCreated || restartLive) {
            destroyRoomAndNotify();
            if (timerDisposable!=null)
                timerDisposable.dispose();
        } else {
            leaveRoom();
        }
    }

    /**
     * Final step of the cover chain: the uploaded file's id is sent to the presenter. A null
     * result is ignored.
     */
    @Override
    public void showUploadedFile(AwsFileBean awsFileBean) {
        if (awsFileBean == null) {
            return;
        }
        if (mPresenter != null) {
            ((LivePushPresenter) mPresenter).updateCameraPreview(awsFileBean.id);
        }
    }

    @Override
    public void showStreamError(String msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics start, paired with the end call in onPause.
        MobclickAgent.onPageStart("技师直播页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("技师直播页");
    }
}
