/*
 * Chat screen built on the TIM UIKit ChatLayout. setupChatLayout builds a ChatInfo from the
 * intent, asks MobileVisitPresenter for the customer behind the chat id, then configures the title
 * bar, message list and input bar. Customer data arriving through showUserData fills
 * carOwnerUserId and carOwner, which the avatar click and the visit action read later. Pictures
 * and videos arrive as CameraBean events on the main thread and are sent as image or video
 * messages. The activity registers on EventBus in getLayoutId, unregisters in onDestroy, and in
 * onResume logs in to IM again when the SDK reports login status 3.
 */
package com.belvivia.mechanic_main.mvp.view.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.im.IMGetUserDataBen;
import com.belvivia.mechanic_base.bean.main.CarOwnerDaoBean;
import com.belvivia.mechanic_base.mvp.view.camera.X3CameraPhotoActivity;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.contract.UserDataContract;
import com.belvivia.mechanic_main.mvp.presenter.MobileVisitPresenter;
import com.belvivia.mechanic_main.mvp.view.im.session.ImSessionManager;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;
import com.belvivia.mechanic_main.mvp.view.visit.X3VisitActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatWindow;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reachable through ARouter under this path as well as by explicit intents.
 */
@Route(path = "/immessage/IMMessageActivity")
public class X3IMMessageActivity extends X3BaseActivity implements UserDataContract.View2,
        ChatLayout.IOnGetPicPhoto,
        MessageListAdapter.IOnClickImage {

    private static final String TAG = "X3IMMessageActivity";

    @BindView(R.id.chat_layout)
    ChatLayout mChatLayout;

    private TitleBarLayout titleBar;
    private ChatInfo chatInfo;
    private String chatId;

    /* 客户详情 */
    private String carOwnerUserId;
    /**
     * Built by showUserData and handed to X3VisitActivity; it is null until showUserData has run.
     */
    private CarOwnerDaoBean carOwner;

    @Override
    protected X3BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected MobileVisitPresenter buildPresenter() {
        return new MobileVisitPresenter();
    }

    @Override
    protected int getLayoutId() {
        // This registration pairs with the unregister at the start of onDestroy; the only
        // subscriber method is onGetPictureOrVideo.
        EventBus.getDefault().register(this);
        return R.layout.activity_im_message;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The chat layout and the user data are set up again for the chat of the new intent.
        setIntent(intent);
        // setupChatLayout reads getIntent(), so the setIntent above must come first, or the old
        // chat would be set up again.
        setupChatLayout();
    }

    @Override
    protected void initView() {
        setupChatLayout();
    }

    private void setupChatLayout() {
        X3StatusBarUtil.darkMode(this);
        X3StatusBarUtil.setStatusBar(this, Color.WHITE);

        // With no extras, loadChatInfo returns early and chatInfo keeps its earlier value, which
        // is null on first launch.
        loadChatInfo(getIntent());

        String chatID = "";
        if (chatInfo != null) {
            chatID = chatInfo.getId();
        }

        // Runs before the null check, so an empty id is sent when no chat info could be built.
        if (mPresenter != null) {
            ((MobileVisitPresenter) mPresenter).loadMobileVisit(chatID);
        }

        if (null == chatInfo) {
            finish();
            return;
        }

        // A null or empty id becomes "", so later calls always get a string.
        chatId = TextUtils.isEmpty(chatInfo.getId())?"":chatInfo.getId();

        // Default UIKit setup runs first, then the layout is bound to this ChatInfo; the title bar
        // and sub-layouts below come from the same ChatLayout.
        mChatLayout.initDefault();
        mChatLayout.setChatInfo(chatInfo);

        titleBar = mChatLayout.getTitleBar();
        titleBar.setLeftIcon(R.mipmap.x3_left_dismiss);
        titleBar.setRightIcon(R.mipmap.x3_user_chat_more);
        titleBar.setBackgroundColor(Color.WHITE);

        titleBar.setOnLeftClickListener(view -> onBackClick(view));
        // Type 1 opens the chat settings page and type 2 gets a do-nothing listener; any other
        // type leaves the right icon without a listener.
        if (chatInfo.getType() == 1) {
            titleBar.setOnRightClickListener(this::openChatUserPage);
        } else if (chatInfo.getType() == 2) {
            titleBar.setOnRightClickListener(X3IMMessageActivity::onEmptyClick);
        }

        setupMessageLayout(mChatLayout.getMessageLayout());
        setupInputLayout(mChatLayout.getInputLayout());
        // This activity receives image preview clicks through iOnClickPreview and photo requests
        // through iGetPhoto.
        mChatLayout.mAdapter.setiOnClickImage(this);
        mChatLayout.setiOnGetPicPhoto(this);
    }

    private static void onEmptyClick(View view) { }

    private void onBackClick(View view) {
        finish();
    }

    private void openChatUserPage(View view) {
        Intent intent = new Intent(this, X3IMChatUserActivity.class);
        // "content" is the key that X3IMChatUserActivity reads in initView.
        intent.putExtra("content", chatInfo);
        startActivity(intent);
    }

    /**
     * Tries three sources in order: a parsed offline push, a serialized ChatInfo under "chatInfo",
     * and loose "type", "id" and "name" extras.
     */
    private void loadChatInfo(Intent i) {
        Bundle bundle = i.getExtras();
        if (bundle == null) {
            return;
        }

        // 离线推送拉起时，从intent中解析聊天信息
        OfflineMessageBean bean = OfflineMessageParser.parseOfflineMessage(i);
        // A push gives only the type and sender id, so the chat name stays unset.
        if (bean != null) {
            chatInfo = new ChatInfo();
            chatInfo.setType(bean.chatType);
            chatInfo.setId(bean.sender);
            // The parsed ChatInfo is also stored in the Bundle obtained above.
            bundle.putSerializable("chatInfo", chatInfo);
            Log.i(TAG, "offline mChatInfo: " + chatInfo);
        }else {
            chatInfo = (ChatInfo) (i.getExtras().getSerializable("chatInfo"));
            if (chatInfo == null) {
                // Missing keys give type 0 and a null id and name, so chatInfo is never null after
                // this branch, and setupChatLayout does not finish for a bundle with unrelated
                // extras.
                chatInfo = new ChatInfo();
                int type = bundle.getInt("type");
                String id = bundle.getString("id");
                String chatName = bundle.getString("name");
                chatInfo.setType(type);
                chatInfo.setChatName(chatName);
                chatInfo.setId(id);
            }
        }
    }

    private void setupMessageLayout(MessageLayout messageLayout) {
        messageLayout.setChatContextFontSize(15);

        messageLayout.setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onUserLeftIconClick(View view, int position, MessageInfo messageInfo) {
                // 进入客户详情页面
                if("0".equals(carOwnerUserId)){
                    // A customer id of "0", which showUserData produces from a zero value, means
                    // no linked customer, so a toast is shown instead of the detail page.
                    X3ToastUtils.showMessage(getString(R.string.x3_user_relate_phone));
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("isDark", true);
                bundle.putString("title","客户详情页");
                // carOwnerUserId is appended as it is: for id 42 the path ends in
                // carOwnerUserId=42.
                bundle.putString("path", "crm/customer/customer-detail.html?carOwnerUserId=" + carOwnerUserId);
                Router.navigate("/webview/ground/GroundPushActivity", bundle);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // Nothing more is done here for any message.
                if (null == messageInfo) {
                    return;
                }
            }

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // Messages of type 128 get no popup menu; every other type shows one, indexed at
                // position - 1.
                if (128 == messageInfo.getMsgType()) {
                } else {
                    mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
                }
            }

            @Override
            public void onSendMessageClick(MessageInfo messageInfo, boolean retry) {
                // Only the message is forwarded to the message layout's own handler.
                mChatLayout.mMessageLayout.onSendMessageClick(messageInfo);
            }

        });
    }

    /**
     * 设置输入布局
     */
    private void setupInputLayout(InputLayout inputLayout) {

        // File sending is turned off and audio and video calls on, then one custom action is added
        // for the visit feature.
        inputLayout.disableSendFileAction(true);

        inputLayout.enableAudioCall();
        inputLayout.enableVideoCall();

        InputMoreActionUnit videoCallAction = new InputMoreActionUnit();
        videoCallAction.setIconResId(R.drawable.im_bjhf_img);
        videoCallAction.setTitleId(R.string.x3_visit_crm);
        // Tapping the added action runs onVisitClick.
        videoCallAction.setOnClickListener(this::onVisitClick);
        inputLayout.addAction(videoCallAction);
    }

    private void onVisitClick(View view) {
        // Requests the overlay permission by name; the visit screen opens only when every
        // requested permission is granted.
        XXPermissions.with(this).permission("android.permission.SYSTEM_ALERT_WINDOW").request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    // A floating window tagged "Visit" means a visit is still running, so a second
                    // one is refused with a toast.
                    if (FloatWindow.get("Visit") != null) {
                        X3ToastUtils.showMessage(getString(R.string.x3_current_mobile_not_end));
                    } else {
                        Intent intent = new Intent(X3IMMessageActivity.this, X3VisitActivity.class);
                        // carOwner comes from showUserData and is null if that has not run yet.
                        intent.putExtra("visit", carOwner);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_enter, 0);
                    }
                } else {
                    // A partial grant sends the user to the app's permission settings page
                    // instead.
                    XXPermissions.startPermissionActivity(X3IMMessageActivity.this);
                }
            }
        });
    }

    public void reloginIfOffline() {
        // Acts only when the SDK's login status equals 3; any other status leaves the chat open.
        if (TIMManager.getInstance().getLoginStatus() == 3) {
            ToastUtil.toastLongMessage(getString(R.string.x3_network_error));
            // Each stored value defaults to "" when its key is missing.
            String userSig = (String) SpHelper.getData("userSig", "");
            String mobile = (String) SpHelper.getData("mobile", "");
            String source = (String) SpHelper.getData("header", "");
            String name = (String) SpHelper.getData("name", "");
            String mTimIdentifier = (String) SpHelper.getData("timIdentifier", "");

            if (TextUtils.isEmpty(userSig)) {
                // userSig为空时，仅凭标识重新登录
                ImSessionManager.getInstance().loginWithIdentifier(mTimIdentifier);
            } else {
                // userSig不为空时，直接登录IM
                ImSessionManager.getInstance().loginIm(mTimIdentifier, userSig, source, name, mobile);
            }
            // The chat closes after the login call is started, whichever path was taken.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("聊天页");
        // Any exception from restoring the input bar or from the relogin check opens
        // X3MainActivity; this activity is not finished in that case.
        try {
            mChatLayout.getInputLayout().onRemoState();

            reloginIfOffline();
        } catch (Exception e) {
            startActivity(new Intent(this, X3MainActivity.class));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("聊天页");
        // Stops any voice message still playing, so audio does not continue once the chat is
        // paused.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        // Unregistered first, so no CameraBean is delivered while the activity is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mChatLayout != null){
            // exitChat runs only when the layout was bound.
            mChatLayout.exitChat();
        }
    }

    @Override
    public void iOnClickPreview(List<String> picUrls, int clickPosition) {
        // Opens the image viewer on the tapped picture; clickPosition indexes picUrls.
        X3Utils.startShowImage(X3IMMessageActivity.this, picUrls, clickPosition);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any finger move, such as scrolling the message list, hides the soft keyboard; the event
        // is still passed on unchanged.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            hideKeyboard2();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideKeyboard2() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        // peekDecorView returns null when the window has no decor view yet, and then nothing is
        // hidden.
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void showUserData(IMGetUserDataBen bean) {
        // Concatenating with "" always yields a string; a value of 0 becomes "0", which the avatar
        // click treats as no customer.
        carOwnerUserId = "" + bean.getCarOwnerUserId();
        /* 客户自定义资料 */
        carOwner = new CarOwnerDaoBean();
        carOwner.setCarOwnerUserId(bean.getCarOwnerUserId());
        carOwner.setMobile(bean.getMobile());
        carOwner.setAreaCode(bean.getAreaCode());
    }

    @Override
    protected boolean isShouldHideKeyboard(View view, MotionEvent ev) {
        // Returns false for every view and touch; keyboard hiding on this screen comes from
        // dispatchTouchEvent.
        return false;
    }

    @Override
    public void iGetPhoto() {
        Intent intent = new Intent(this, X3CameraPhotoActivity.class);
        // Opens the picker in album mode, limited to one item.
        intent.putExtra("isAlbum", 1);
        intent.putExtra("allNum", 1);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_enter, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPictureOrVideo(CameraBean mPosBean) {
        if (null == mPosBean) {
            return;
        }
        // Only result code 160 is handled; any other code is ignored.
        int resultCode = (int) mPosBean.resultCode;
        switch (resultCode) {
            case 160:
                //从视频或拍照中，获取图片或视频
                if (null == mPosBean.cameraData) {
                    return;
                }
                List<String> list = (List<String>) mPosBean.cameraData;
                if (X3StringUtils.isListEmpty(list)) {
                    return;
                }
                // Only the first path is used, even if more were returned.
                String filePath = list.get(0);
                if (X3StringUtils.isEmpty(filePath)) {
                    return;
                }
                MimeTypeMap instance = MimeTypeMap.getSingleton();
                // The MIME type comes from the file extension: "clip.mp4" gives "video/mp4" and
                // takes the video branch, while "a.jpg", or an unknown extension giving a null
                // type, is sent as an image.
                String type = instance.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(filePath));
                if ((type != null) && (type.contains("video"))) {
                    // A mini thumbnail is taken from the video and saved compressed, and the saved
                    // path reaches sendVideoMessage through the callback.
                    Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
                    X3FileUtils.saveOriginBitmapCompress(X3IMMessageActivity.this, videoThumbnail, "",
                            path -> sendVideoMessage(filePath, videoThumbnail, path));
                } else {
                    // When messageHandler is null, the built message is dropped without notice.
                    MessageInfo info = MessageInfoUtil.buildImageMessage(Uri.fromFile(new File(filePath)), true);
                    if (null != mChatLayout.messageHandler) {
                        mChatLayout.messageHandler.sendMessage(info);
                        //收起输入布局
                        mChatLayout.mInputLayout.hideSoftInput();
                    }
                }
                break;
        }
    }

    //发送视频消息
    private void sendVideoMessage(String videoPath, Bitmap videoThumbnail, String fileUri) {
        // Width and height come from the thumbnail bitmap and the duration from the local file;
        // fileUri is the saved thumbnail's path.
        MessageInfo info = MessageInfoUtil.buildVideoMessage(fileUri, videoPath,
                videoThumbnail.getWidth(), videoThumbnail.getHeight(),
                X3FileUtils.getLocalVideoDuration(videoPath));
        // Same null check as for images: with no handler, nothing is sent.
        if (null != mChatLayout.messageHandler) {
            mChatLayout.messageHandler.sendMessage(info);
            //收起输入布局
            mChatLayout.mInputLayout.hideSoftInput();
        }
    }

}
