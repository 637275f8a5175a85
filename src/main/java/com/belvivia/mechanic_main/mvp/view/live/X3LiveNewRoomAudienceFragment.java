/*
 * Runs the audience side of a live room on top of the shared TRTCLiveRoom. onCreate gets the SDK
 * instance and sets the delegate, initView fills the header from the launching intent's room bean,
 * and onViewCreated starts entering the room. isInRoom records a successful entry and gates repeat
 * entries, the list refresh and the SDK exit call. A main-thread Handler holds the 3-second anchor
 * timeout and the 2-second refresh. roomDelegate turns room events into ChatEntity rows in the
 * chat layout, or into start and stop calls on the video manager. The button, notice and destroy
 * exits call exitRoom, which also detaches the delegate, before telling exitListener.
 */
package com.belvivia.mechanic_main.mvp.view.live;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseFragment;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.live.LiveRoomDetailBean;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.widget.X3NoticeDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.live.widget.ChatNewLayout;
import com.belvivia.mechanic_main.widget.BottomNewToolBarLayout;
import com.belvivia.mechanic_main.widget.FloatNewWindowLayout;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.tuikit.live.TUIKitLive;
import com.tencent.qcloud.tim.tuikit.live.component.common.CircleImageView;
import com.tencent.qcloud.tim.tuikit.live.component.message.ChatEntity;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.TRTCLiveRoom;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.TRTCLiveRoomCallback;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.TRTCLiveRoomDef;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.TRTCLiveRoomDelegate;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.widget.LiveVideoManagerLayout;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;
import com.tencent.qcloud.tim.tuikit.live.utils.TUILiveLog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Audience screen for one live room. It enters the shared TRTCLiveRoom on view creation, polls the
 * anchor and audience lists once, and shows chat and notice messages. It leaves the room and
 * notifies exitListener on destroy, on the exit buttons, and when a disband or failed-enter notice is
 * confirmed.
 */
public class X3LiveNewRoomAudienceFragment extends X3BaseFragment {
	
	@BindView(R.id.iv_icon)
	ImageView iv_icon;
	@BindView(R.id.tv_name)
	TextView tv_name;
	@BindView(R.id.iv_car)
	ImageView iv_car;
	@BindView(R.id.tv_car)
	TextView tv_car;
	@BindView(R.id.tv_car_style)
	TextView tv_car_style;
	@BindView(R.id.tv_staff)
	TextView tv_staff;
	@BindView(R.id.iv_more)
	ImageView iv_more;

	@BindView(R.id.layout_bottom_toolbar)
	BottomNewToolBarLayout          mLayoutBottomToolBar;    // 底部工具栏
	@BindView(R.id.layout_chat)
	ChatNewLayout                   mLayoutChatMessage;      // 互动消息列表
	@BindView(R.id.root)
	ConstraintLayout                mRootView;               // xml根布局
	@BindView(R.id.ll_video_view)
	LiveVideoManagerLayout mLayoutVideoManager;     // 视频型布局

	/**
	 * User id of the room creator, taken from the room bean; compared with SDK user ids to pick
	 * the anchor's details and to decide whether an exiting anchor hides the toolbar.
	 */
	private String ownerId;
	/**
	 * Id of the logged-in IM user, read once in initRoom; used to recycle this user's own video
	 * view after a kick-out.
	 */
	private String loginUserId;
	/**
	 * Passed as-is to enterRoom and to the float-window parameters.
	 */
	private String                                    roomSig;
	/**
	 * Bound to the main looper so the timeout and refresh runnables touch views on the UI thread;
	 * onDestroy removes both from it.
	 */
	private Handler                                   mainHandler       = new Handler(Looper.getMainLooper());
	/**
	 * Set only by a successful enter callback and cleared by exitRoom; while true, enterRoom does
	 * nothing and scheduleRefresh proceeds.
	 */
	private boolean                                   isInRoom          = false;
	/**
	 * Passed to enterRoom and the float parameters; when true, onRoomInfoChange stores the status
	 * but skips its log.
	 */
	private boolean                                   playUrl           = false;
	private boolean                                   anchorOnline      = false;  // 主播在线的标志
	/**
	 * Read when initCircleButtons builds the switch button, and reset to false after a kick-out.
	 */
	private boolean                                   showSwitchCamera  = false;  // 显示切换前后摄像头标志位
	/**
	 * Set by onWindowModeChanged(1); when true, onViewCreated exits first and enters again from
	 * the exit callback.
	 */
	private boolean                                   exitOnCreate      = false;  // 从小窗口返回
	private int                                       roomStatus        = 0;      // 房间状态
	private Context                                   context;
	private long                                      roomId;                     // 房间号
	private TRTCLiveRoom                              liveRoom;                   // 腾讯云直播sdk
	/**
	 * Room details read from the activity intent extra "LiveBean"; they supply the room id, the
	 * owner id and the header texts.
	 */
	private LiveRoomDetailBean.CameraListBean roomBean;


	/**
	 * Built by scheduleRefresh only after a successful enter.
	 */
	private Runnable                                  refreshListRunnable;    // 定时器
	/**
	 * Posted 3 s after each enterRoom call and cancelled by onAnchorEnter; if it runs with
	 * anchorOnline still false, it shows the offline view and hides the toolbar, otherwise the
	 * reverse.
	 */
	private Runnable                                  anchorTimeoutRunnable = new Runnable() {
		@Override
		public void run() {
			mLayoutVideoManager.setAnchorOfflineViewVisibility(anchorOnline ? View.GONE : View.VISIBLE);
			mLayoutBottomToolBar.setVisibility(anchorOnline ? View.VISIBLE : View.GONE);      // 主播不在线时隐藏操作区域
		}
	};

	/**
	 * Filled from the anchor-list entry whose userId equals ownerId.
	 */
	private TRTCLiveRoomDef.LiveAnchorInfo anchorInfo = new TRTCLiveRoomDef.LiveAnchorInfo();  // 主播信息对象
	/**
	 * Receives onExit when the screen leaves and onError for SDK errors; several callers check it
	 * for null, so it may stay unset.
	 */
	private TUINewLiveRoomAudienceLayout.AudienceLayoutDelegate exitListener;

	public void setExitListener(TUINewLiveRoomAudienceLayout.AudienceLayoutDelegate exitListener) {
		this.exitListener = exitListener;
	}

	@Override
	protected int getLayoutId() {
		// Checks live permissions on the host activity as a side effect of supplying the layout
		// id.
		PermissionUtils.checkLivePermission(getActivity());
		return R.layout.live_new_fragment_live_room_audience;
	}

	@Override
	protected X3BasePresenter createPresenter() {
		// No presenter: the screen calls TRTCLiveRoom directly.
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Gets the SDK instance and sets the delegate here, before onViewCreated calls enterRoom
		// on it.
		initRoom(getContext());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// After exitOnCreate is set, the room is left first and onExitRoomCallback enters again,
		// so the new entry follows the exit.
		if (exitOnCreate) {
			// 重新进入
			liveRoom.exitRoom((code, msg) -> onExitRoomCallback(code, msg));
		} else {
			if (isInRoom) {
				enterRoom();
			}
			enterRoom();
		}
		super.onViewCreated(view, savedInstanceState);
	}

	private void onExitRoomCallback(int code, String msg) {
		// Re-enters whatever the exit result code is.
		enterRoom();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Leaving here also fires exitListener.onExit; the pending timeout and refresh are then
		// dropped so they cannot run after destroy.
		exitRoomAndNotify();
		mainHandler.removeCallbacks(anchorTimeoutRunnable);
		mainHandler.removeCallbacks(refreshListRunnable);
	}

	/**
	 * 初始化界面
	 */
	@Override
	protected void initView(View view) {
		// Reads the room details the activity was started with; roomId and ownerId come straight
		// from this bean.
		roomBean = (LiveRoomDetailBean.CameraListBean)getActivity().getIntent().getSerializableExtra("LiveBean");
		// When isFinish is true, the more button is hidden.
		boolean isFinish = getActivity().getIntent().getBooleanExtra("isFinish",false);
		this.roomId = roomBean.timRoomId;
		this.ownerId = roomBean.createRoomUserId;
		if (roomBean != null){
			X3GlideNewUtils.loadCircleImage(getActivity(), X3StringUtils.getImageUrl(roomBean.createRoomUserImgUrl), iv_icon, R.mipmap.x3_order_man);
			// Concatenating with "" turns a null name into the text "null" instead of throwing.
			tv_name.setText(""+roomBean.createRoomUserName);
			X3GlideNewUtils.loadNormalImage(getActivity(), X3StringUtils.getImageUrl(roomBean.carBrandImgUrl), iv_car, R.mipmap.x3_car_icon_no);
			tv_car.setText(""+roomBean.carNum);
			// Builds "brand - style" with an empty side for a missing part; brand "A" with no
			// style gives "A - ".
			tv_car_style.setText((X3StringUtils.isEmpty(roomBean.carBrandName) ? "" : roomBean.carBrandName) + " - "+ ((X3StringUtils.isEmpty(roomBean.carStyle) ? "" : roomBean.carStyle) ));
			tv_staff.setText(roomBean.createRoomUserPostBaseName + "");
		}
		iv_more.setVisibility(isFinish ? View.GONE : View.VISIBLE);
		// Mode 1 is the full-screen branch: it hides the float window if it is already in that
		// mode, otherwise it sets exitOnCreate.
		onWindowModeChanged(1);
		initToolBar();
		mLayoutVideoManager.updateVideoLayoutByWindowStatus();
		// This callback only notifies the listener; it does not call exitRoom.
		mLayoutVideoManager.setVideoManagerLayoutDelegate(() -> notifyExitListener());
		mRootView.setOnTouchListener((v, event) -> onRootTouch(v, event));
	}

	private void notifyExitListener() {
		if (exitListener != null) {
			exitListener.onExit();
		}
	}

	/**
	 * Each touch event delivered here flips the chat list's visibility; returning false leaves the
	 * event unconsumed.
	 */
	private boolean onRootTouch(View v, MotionEvent event) {
		if (mLayoutChatMessage.getVisibility() == View.VISIBLE) {
			mLayoutChatMessage.setVisibility(View.GONE);
		} else {
			mLayoutChatMessage.setVisibility(View.VISIBLE);
		}
		return false;
	}


	private void initRoom(Context context) {
		this.context = context;
		// Id of whoever is logged in to the IM SDK at creation time.
		loginUserId = V2TIMManager.getInstance().getLoginUser();
		liveRoom = TRTCLiveRoom.sharedInstance(context);
		// SDK room events reach roomDelegate until exitRoom sets the delegate to null.
		liveRoom.setDelegate(roomDelegate);
	}

	/**
	 * Starts an asynchronous enter with the room id narrowed to int and arms the 3-second anchor
	 * timeout; returns at once when already in the room.
	 */
	private void enterRoom() {
		if (isInRoom) {
			return;
		}
		liveRoom.enterRoom((int) roomId, playUrl, roomSig,
				(code, msg) -> onEnterRoomCallback(code, msg));
		// 3秒没有收到主播进房，就隐藏直播时的界面元素，只显示一个等待背景图
		mainHandler.postDelayed(anchorTimeoutRunnable, 3000);
	}

	/**
	 * Code 0 is success; isInRoom must be set before scheduleRefresh, which returns early while it
	 * is false.
	 */
	private void onEnterRoomCallback(int code, String msg) {
		if (code == 0) {
			isInRoom = true;
			scheduleRefresh();

		} else {
			// A failed enter is shown in the notice dialog, whose button leaves the room.
			showNoticeDialog(code, msg);
		}
	}

	/**
	 * The SDK exit call is made only while in the room, but the delegate is cleared on every call,
	 * so later room events are no longer delivered here.
	 */
	private void exitRoom() {
		if (isInRoom && liveRoom != null) {
			liveRoom.exitRoom(null);
			isInRoom = false;
		}
		liveRoom.setDelegate(null);
	}


	private void initToolBar() {
		mLayoutBottomToolBar.setVisibility(View.VISIBLE);
		// Text from the toolbar is passed to sendMessage together with its barrage flag.
		mLayoutBottomToolBar.setOnTextSendListener((message, isBarrage) -> {
			sendMessage(message, isBarrage);
		});
		initCircleButtons();
	}

	/**
	 * Shows a local copy first (type 0, the "me" label). A barrage is sent as custom command "5",
	 * the same command onRecvRoomCustomMsg shows as room text; otherwise it goes out as plain room
	 * text. Send results are ignored.
	 */
	private void sendMessage(String message, boolean isBarrage) {
		ChatEntity entity = new ChatEntity();
		entity.setSenderName(context.getString(R.string.live_message_me));
		entity.setContent(message);
		entity.setType(0);
		showChatEntity(entity);
		if (isBarrage) {
			liveRoom.sendRoomCustomMsg(String.valueOf(5), message, new TRTCLiveRoomCallback.ActionCallback() {
				@Override
				public void onCallback(int code, String msg) {
				}
			});
		} else {
			liveRoom.sendRoomTextMsg(message, (code, msg) -> ignoreResult(code, msg));
		}
	}
	/**
	 * Builds a camera-switch button, visible only when showSwitchCamera is set, and an exit button
	 * that leaves the room and then notifies the listener.
	 */
	private void initCircleButtons() {
		CircleImageView switchBtn = new CircleImageView(TUIKitLive.getAppContext());
		switchBtn.setVisibility(showSwitchCamera ? View.VISIBLE : View.GONE);
		switchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				liveRoom.switchCamera();
			}
		});

		// 退出按钮
		CircleImageView exitBtn = new CircleImageView(context);
		exitBtn.setImageResource(R.drawable.live_exit_room);
		exitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitRoom();
				exitListener.onExit();
			}
		});
	}

	/**
	 * Runs when the host removes this user from co-anchoring: stops camera preview and publishing,
	 * recycles the user's own video view and rebuilds the buttons with the switch button hidden.
	 */
	private void resetAfterKickout() {
		showSwitchCamera = false;
		liveRoom.stopCameraPreview();
		liveRoom.stopPublish(null);
		if (mLayoutVideoManager != null) {
			mLayoutVideoManager.recycleVideoView(loginUserId);
		}
		initCircleButtons();
	}

	/**
	 * Posts a single refresh 2 seconds after entering; the runnable does not re-post itself, so
	 * the lists are fetched once per successful enter.
	 */
	private void scheduleRefresh() {
		if (!isInRoom) {
			return;
		}
		refreshListRunnable = new Runnable() {
			@Override
			public void run() {
				// These checks stop the refresh when the fragment is detached or the activity is
				// closing.
				if (getActivity() == null){
					return ;
				}
				if (getActivity().isFinishing()){
					return ;
				}
				fetchAnchorList();
				fetchAudienceList();
			}
		};
		mainHandler.postDelayed(refreshListRunnable, 2000);
	}

	private void fetchAnchorList() {
		liveRoom.getAnchorList((code, msg, list) -> onAnchorListResult(code, msg, list));
	}

	/**
	 * On success, copies the name and avatar of the entry matching ownerId into anchorInfo and
	 * sets the offline background to that avatar.
	 */
	private void onAnchorListResult(int code, String msg, List list) {
		if (getActivity() == null){
			return ;
		}
		if (getActivity().isFinishing()){
			return ;
		}
		if (code == 0) {
			List<TRTCLiveRoomDef.TRTCLiveUserInfo> userInfoList = (List<TRTCLiveRoomDef.TRTCLiveUserInfo>) list;
			for (TRTCLiveRoomDef.TRTCLiveUserInfo userInfo : userInfoList) {
				if (userInfo.userId.equals(ownerId)) {
					anchorInfo.userId = userInfo.userId;
					anchorInfo.userName = userInfo.userName;
					anchorInfo.avatarUrl = userInfo.avatarUrl;
					mLayoutVideoManager.updateAnchorOfflineViewBackground(anchorInfo.avatarUrl);
				}
			}
		} else {
			Log.e("LiveAudienceFragment", "code: " + code + " msg: " + msg + " list size: " + list.size());
		}
	}

	private void fetchAudienceList() {
		if (getActivity() == null){
			return ;
		}
		if (getActivity().isFinishing()){
			return ;
		}
		liveRoom.getAudienceList((code, msg, list) -> onAudienceListResult(code, msg, list));
	}

	private void onAudienceListResult(int code, String msg, List list) {
		if (code == 0) {
			handleAudienceList((List<TRTCLiveRoomDef.TRTCLiveUserInfo>) list);
		}
	}

	private void handleAudienceList(List<TRTCLiveRoomDef.TRTCLiveUserInfo> userInfoList) {
	}

	/**
	 * Registered in initRoom. SDK errors go to exitListener.onError, chat and join or leave events
	 * become chat rows, and anchor events start or stop videos; the PK and co-anchor request
	 * callbacks do nothing.
	 */
	private TRTCLiveRoomDelegate roomDelegate = new TRTCLiveRoomDelegate() {
		@Override
		public void onError(int errorCode, String errorMsg) {
			TUILiveLog.e("LiveAudienceFragment", "onError: " + errorCode + " " + errorMsg);
			if (exitListener != null){
				exitListener.onError(errorCode,errorMsg);
			}
		}


		@Override
		public void onWarning(int warningCode, String warningMsg) {

		}

		@Override
		public void onDebugLog(String log) {

		}

		@Override
		public void onRoomInfoChange(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo) {
			// The status is stored before the playUrl check, so it is kept in both cases.
			roomStatus = roomInfo.roomStatus;
			if (playUrl) {
				return;
			}
			TUILiveLog.d("LiveAudienceFragment", "onRoomInfoChange: " + roomStatus);
		}

		@Override
		public void onRoomDestroy(String roomId) {
			// 显示对话框，结束结束对话框退出房间
			showNoticeDialog(0,getString(com.belvivia.mechanic_main.R.string.live_warning_room_disband));
		}


		@Override
		public void onAnchorEnter(String userId) {
			Log.d("LiveAudienceFragment", "onAnchorEnter userId: " + userId + ", mOwnerId -> " + ownerId);
			// Marks the anchor online and cancels the timeout before the activity check, so the
			// offline view stays hidden even when the video is not started.
			anchorOnline = true;
			mainHandler.removeCallbacks(anchorTimeoutRunnable);
			if (getActivity() == null){
				return ;
			}
			// A non-zero start result is handled as if that anchor had exited.
			mLayoutVideoManager.startAnchorVideo(userId, true, (code, msg) -> handleAnchorVideoResult(userId, code, msg));
		}

		private void handleAnchorVideoResult(String userId, int code, String message) {
			if (code != 0) {
				onAnchorExit(userId);
			}
		}

		@Override
		public void onAnchorExit(String userId) {
			// Only the owner's exit hides the toolbar and passes true to stopAnchorVideo; other
			// anchors just have their video stopped.
			if (userId.equals(ownerId)){
				mLayoutVideoManager.stopAnchorVideo(userId, true, null);
				mLayoutBottomToolBar.setVisibility(View.GONE);
			}
			else {
				mLayoutVideoManager.stopAnchorVideo(userId, false, null);
			}

		}

		@Override
		public void onAudienceEnter(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
			ChatEntity entity = new ChatEntity();
			entity.setSenderName(context.getString(R.string.live_notification));
			// Join notices fall back to the user id when the name is empty and use type 1, the
			// same type as like notices.
			if (TextUtils.isEmpty(userInfo.userName)) {
				entity.setContent(context.getString(R.string.live_user_join_live, userInfo.userId));
			} else {
				entity.setContent(context.getString(R.string.live_user_join_live, userInfo.userName));
			}
			entity.setType(1);
			showChatEntity(entity);
			onAudienceJoined(userInfo);
		}

		@Override
		public void onAudienceExit(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
			ChatEntity entity = new ChatEntity();
			entity.setSenderName(context.getString(R.string.live_notification));
			if (TextUtils.isEmpty(userInfo.userName)) {
				entity.setContent(context.getString(R.string.live_user_quit_live, userInfo.userId));
			} else {
				entity.setContent(context.getString(R.string.live_user_quit_live, userInfo.userName));
			}
			// Leave notices use type 2, unlike the type 1 join and like notices.
			entity.setType(2);
			showChatEntity(entity);
			onAudienceLeft(userInfo);
		}

		@Override
		public void onKickoutJoinAnchor() {
			// 被房主踢下麦
			resetAfterKickout();
		}

		@Override
		public void onRequestRoomPK(TRTCLiveRoomDef.TRTCLiveUserInfo anchorInfo) {

		}

		@Override
		public void onAnchorCancelRequestRoomPK(String userId) {
		}

		@Override
		public void onAnchorRequestRoomPKTimeout(String userId) {

		}


		@Override
		public void onQuitRoomPK() {

		}

		@Override
		public void onRequestJoinAnchor(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, String reason) {
		}


		@Override
		public void onAudienceCancelRequestJoinAnchor(String userId) {

		}

		@Override
		public void onAudienceRequestJoinAnchorTimeout(String userId) {

		}

		@Override
		public void onRecvRoomTextMsg(String message, TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
			appendTextMessage(userInfo, message);
		}

		@Override
		public void onRecvRoomCustomMsg(String cmd, String message, TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
			// cmd is parsed as an int: 4 shows a like, 5 shows the text like a normal message, 6
			// goes to onRoomCustomMessage, and other values are dropped; a non-numeric cmd makes
			// Integer.valueOf throw NumberFormatException.
			switch (Integer.valueOf(cmd)) {
				case 4:
					showLikeMessage(userInfo);
					break;
				case 5:
					showRoomTextMessage(userInfo, message);
					break;
				case 6:
					onRoomCustomMessage(userInfo, message);
					break;
				default:
					break;
			}
		}
	};

	private static void ignoreResult(int code, String msg) {
	}

	private void onRoomCustomMessage(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, String message) {

	}



	private void onAudienceJoined(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
	}

	private void onAudienceLeft(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
	}

	private void showChatEntity(ChatEntity entity) {

		// Any new row makes the list visible again, even after a root touch hid it.
		mLayoutChatMessage.setVisibility(View.VISIBLE);
		mLayoutChatMessage.addMessage(entity);
	}

	/*
	 * 显示点赞消息
	 */
	public void showLikeMessage(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
		ChatEntity entity = new ChatEntity();
		entity.setSenderName(context.getString(R.string.live_notification));
		if (TextUtils.isEmpty(userInfo.userName)) {
			entity.setContent(context.getString(R.string.live_user_click_like, userInfo.userId));
		} else {
			entity.setContent(context.getString(R.string.live_user_click_like, userInfo.userName));
		}
		entity.setType(1);
		showChatEntity(entity);
	}

	public void showRoomTextMessage(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, String message) {
		appendTextMessage(userInfo, message);
	}

	public void appendTextMessage(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, String message) {
		ChatEntity entity = new ChatEntity();
		// The sender falls back to the user id when the name is empty.
		if (TextUtils.isEmpty(userInfo.userName)) {
			entity.setSenderName(userInfo.userId);
		} else {
			entity.setSenderName(userInfo.userName);
		}
		entity.setContent(message);
		entity.setType(0);
		showChatEntity(entity);
	}

	/**
	 * 显示对话框
	 */
	protected void showNoticeDialog(int code, String msg) {
		// The dialog is shown before its button listener is attached; confirming runs
		// onNoticeConfirmed.
		X3NoticeDialog noticeDialog = new X3NoticeDialog(getActivity(),msg,getString(R.string.live_get_it));
		noticeDialog.show();
		noticeDialog.getBtn_content().setOnClickListener(v -> onNoticeConfirmed(noticeDialog,v));
	}

	/**
	 * Confirming a notice (room disbanded, enter failed) leaves the room before notifying the listener.
	 */
	private void onNoticeConfirmed(X3NoticeDialog noticeDialog, View v) {
		if (noticeDialog != null){
			noticeDialog.dismiss();
		}
		exitRoom();
		if (exitListener != null) {
			exitListener.onExit();
		}
	}

	/**
	 * 退出直播间
	 */
	public void exitRoomAndNotify() {
		// exitRoom skips the SDK call when not in the room, but the listener is notified in either
		// case.
		exitRoom();
		if (exitListener != null) {
			exitListener.onExit();
		}
	}


	/*
	 * 切换窗口模式，小窗口，全屏
	 */
	protected void onWindowModeChanged(int mode) {
		// Asking for the mode the float window is already in only hides the window.
		if (FloatNewWindowLayout.getInstance().displayMode == mode) {
			FloatNewWindowLayout.getInstance().hide();
			return;
		}
		// Mode 2 opens the float window with this room's parameters and leaves the room if the
		// window cannot be shown.
		if (mode == 2) {
			// 小窗口
			FloatNewWindowLayout.IntentParams params = new FloatNewWindowLayout.IntentParams(getActivity().getClass()
				, (int) roomId, ownerId, playUrl, roomSig);
			if (FloatNewWindowLayout.getInstance().showFloatWindow(params) == false) {
				exitRoom();
			}
		} else if (mode == 1) {
			// 全屏
			exitOnCreate = true;
		}
	}



	@OnClick({R.id.tv_end,R.id.iv_more})
	public void onViewClick(View view){
		// Both the end text and the more icon leave the room and then notify the listener.
		switch (view.getId()){
			case R.id.tv_end:
			case R.id.iv_more:
				exitRoom();
				exitListener.onExit();
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page timing starts here and ends in onPause under the same page name.
		MobclickAgent.onPageStart("观众观看直播页");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("观众观看直播页");
	}


}
