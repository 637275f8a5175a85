/*
 * Shows the instant-messaging conversation list on a home-screen page. It swaps in an empty-state
 * panel when there are no conversations and a banner when the app's notifications are off.
 * initView sets up the TUIKit ConversationLayout, hooks its list callbacks and starts IM login;
 * onResume and onHiddenChanged refresh the list each time the page becomes visible. When the IM
 * SDK reports anything other than logged in, loginAndRefreshIm logs in again with credentials kept
 * in SpHelper and posts refreshRunnable on the shared handler two seconds later, and onDestroy
 * removes that pending post. Tapping a conversation opens X3AdminServiceActivity for one of six
 * reserved ids, or X3IMMessageActivity for any other chat.
 */
package com.belvivia.mechanic_main.mvp.view.main.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseFragment;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3LogUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.common.CommonView;
import com.belvivia.mechanic_main.mvp.presenter.common.PlaceholderPresenter;
import com.belvivia.mechanic_main.mvp.view.im.X3AdminServiceActivity;
import com.belvivia.mechanic_main.mvp.view.im.X3IMMessageActivity;
import com.belvivia.mechanic_main.mvp.view.im.session.ImSessionManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatWindow;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

//首页-消息列表
public class X3InformationFragment extends X3BaseFragment implements CommonView, ConversationLayout.IOnShowConversation {
    /**
     * Hosts the TUIKit conversation list; it and message_no_rl are switched as a pair, one VISIBLE
     * and the other GONE, by updateEmptyState and iOnShowConversationNum.
     */
    @BindView(R.id.conversation_layout)
    ConversationLayout conversationLayout;
    /**
     * Banner shown only while notifications are disabled for the app; onResume re-evaluates it on
     * every resume.
     */
    @BindView(R.id.rl_title_tz)
    RelativeLayout rl_title_tz;
    /**
     * Tapping this text opens the system notification settings for the app, with the intent chosen
     * by SDK level in onViewClick.
     */
    @BindView(R.id.tv_title_tz_qy)
    TextView tv_title_tz_qy;

    /**
     * Close button for the banner; it hides rl_title_tz only until the next onResume re-checks
     * notifications.
     */
    @BindView(R.id.img_title_tz_qy)
    ImageView img_title_tz_qy;
    /**
     * Empty-state panel shown when the list reports zero conversations.
     */
    @BindView(R.id.message_no_rl)
    RelativeLayout message_no_rl;
    /**
     * Header container whose top padding is set to the status bar height in initView.
     */
    @BindView(R.id.ll_header)
    LinearLayout ll_header;

    /**
     * TUIKit's own title bar inside conversationLayout, looked up only so it can be hidden.
     */
    private TitleBarLayout titleBarLayout;

    /**
     * Returns no presenter, so createPresenter also yields null and this fragment runs without
     * one.
     */
    protected PlaceholderPresenter createDefaultPresenter() {
        return null;
    }

    @Override
    protected X3BasePresenter createPresenter() {
        return createDefaultPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information;
    }

    public static X3InformationFragment newInstance() {
        return new X3InformationFragment();
    }

    @Override
    protected void initView(View view) {
        // Pads the header by the status bar height so its content starts below the status bar
        // instead of under it.
        ll_header.setPadding(0,  X3StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
        initConversationLayout();
    }

    /**
     * Runs from initView after the views are bound. It registers this fragment for the
     * conversation-count callback, hides TUIKit's title bar and wires the list listeners. It then
     * starts the login check, so the first list refresh follows a login attempt.
     */
    public void initConversationLayout() {
        /// 初始化聊天面板
        conversationLayout.initDefault();
        conversationLayout.setiOnShowConversation(this);
        titleBarLayout = conversationLayout.findViewById(R.id.conversation_title);
        titleBarLayout.setVisibility(View.GONE);

        /// 监听列表事件
        bindListListeners(conversationLayout.getConversationList());

        //进入页面开始刷新IM聊天列表

        loginAndRefreshIm();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics SDK measures time spent on this page.
        MobclickAgent.onPageStart("消息列表页");
        // Hides the floating window registered under the tag "Live" whenever this page comes to
        // the front; get returns null when no such window exists, hence the check.
        if (FloatWindow.get("Live") != null) {
            FloatWindow.get("Live").hide();
        }
        //每次进入页面刷新一次聊天列表
        conversationLayout.initAdapter();
        // Notification permission can be changed in system settings while the app is in the
        // background, so the banner is re-checked on every resume.
        if (!NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
            rl_title_tz.setVisibility(View.VISIBLE);
        } else {
            rl_title_tz.setVisibility(View.GONE);
        }
    }

    //重新加载会话
    public void reloadConversations() {
        // Public entry for forcing a list reload; the null check covers calls made while
        // conversationLayout is not bound.
        Log.e("InformationFragment", "重新载入数据:");
        if (conversationLayout != null) {
            conversationLayout.initAdapter();
        }
    }

    //进来消息界面的时候刷新列表
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a fragment with a transaction does not call onResume, so the login
        // check is re-run here when the page is shown. Nothing is done when hidden is true.
        if (!hidden) {
            loginAndRefreshIm();
            if (FloatWindow.get("Live") != null) {
                FloatWindow.get("Live").hide();
            }
        }
    }

    /**
     * For any login status other than 1, this logs in again; for example, a status of 3 reads the
     * five stored values and picks the login call by whether userSig is empty. When the user is
     * already logged in, nothing is refreshed here, and onResume's initAdapter covers that case.
     */
    public void loginAndRefreshIm() {

        //先判断一下是否已经登录IM了
        int isLogin = TIMManager.getInstance().getLoginStatus();
        Log.e("InformationFragment", "聊天列表-当前用户的登录状态为：" + isLogin + "  「1=已登录、2=登录中、3=无登录");
        if (1 != isLogin) {
            //在重新从新登录IM
            String userSig = (String) SpHelper.getData("userSig", "");
            String mobile = (String) SpHelper.getData("mobile", "");
            String avatar = (String) SpHelper.getData("header", "");
            String nickName = (String) SpHelper.getData("name", "");
            String timIdentifier = (String) SpHelper.getData("timIdentifier", "");
            //没有保存 userSig 时只用 identifier 登录
            if (X3StringUtils.isEmpty(userSig)) {
                // Without a stored signature, only the identifier is passed.
                ImSessionManager.getInstance().loginWithIdentifier(timIdentifier);
            } else {
                ImSessionManager.getInstance().loginIm(timIdentifier, userSig, avatar, nickName, mobile);
            }
            //两秒钟后试一下能不能刷新
            handler.postDelayed(refreshRunnable, 2000);
        }
    }

    /**
     * Created with the looper of the thread that constructs the fragment, so refreshRunnable runs
     * on that thread. Both loginAndRefreshIm and onDestroy use this instance.
     */
    private Handler handler = new Handler();
    /**
     * Posted 2000 ms after each login attempt to rebuild the adapter. Every call that finds the
     * user not logged in posts it again, and it skips the reload when the layout is no longer
     * bound.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            TIMManager.getInstance().getLoginStatus();
            if (conversationLayout != null) {
                conversationLayout.initAdapter();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending post of refreshRunnable, so a delayed refresh cannot run after the
        // fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    /**
     * Routes three ConversationListLayout hooks: item click opens the chat, the
     * setOnItemCYlickListener hook updates the empty state from the list it passes, and the
     * long-click hook totals the unread counts.
     */
    private void bindListListeners(ConversationListLayout listLayout) {
        listLayout.setOnItemClickListener((view, position, info) -> onConversationItemClick(view, position, info));
        listLayout.setOnItemCYlickListener((list, position) -> updateEmptyState(list, position));
        listLayout.setOnItemLongClickListener((list) -> postUnreadCount(list));
    }

    private void onConversationItemClick(View view, int position, ConversationInfo info) {
        openConversation(info);
    }

    /**
     * Same visibility switch as iOnShowConversationNum, but driven by the list itself. Every
     * element is cast to ConversationInfo, so any other element type throws ClassCastException. An
     * empty list shows message_no_rl and hides conversationLayout.
     */
    private void updateEmptyState(List list, int position) {
        Log.e("InformationFragment", "获取消息内容2222:" + list.size());
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Log.e("InformationFragment", "获取消息内容的类型2222:" + ((ConversationInfo)(list.get(i))).getType());
            }
            message_no_rl.setVisibility(View.GONE);
            conversationLayout.setVisibility(View.VISIBLE);
        } else {
            message_no_rl.setVisibility(View.VISIBLE);
            conversationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sums getUnRead over every conversation and posts the total as a DeleteFriends event on the
     * default EventBus. For unread counts 2, 0 and 5 it posts 7, and an empty list posts 0.
     */
    private static void postUnreadCount(List list) {
        int totalUnread = 0;
        for (int i = 0; i < list.size(); i++) {
            totalUnread += ((ConversationInfo)(list.get(i))).getUnRead();
        }
        EventBus.getDefault().post(new DeleteFriends(totalUnread));
    }

    /**
     * Six reserved ids are handled first: administrator, appointment, svce_nostad_chk,
     * addShoppingcart, orderNotPay and communityMessages. Each one marks its single-chat
     * conversation read, opens X3AdminServiceActivity with type 0 to 5 in that order and a
     * matching title, and returns. Any other id falls through to the normal chat screen.
     */
    private void openConversation(ConversationInfo info) {
        String chatId = info.getId();
        if ("administrator".equals(chatId)) {
            int type = 0;//管理员消息
            //先标为已读
            TIMConversation con = TIMManager.getInstance().getConversation(
                    TIMConversationType.C2C,    //会话类型：单聊
                    chatId);                  //会话对方用户帐号
            // Failures are only logged, and the activity opens whether or not the read mark
            // succeeded.
            con.setReadMessage(null, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Log.e("InformationFragment", "setReadMessage failed, code: " + i + "|desc: " + s);
                }

                @Override
                public void onSuccess() {
                }
            });

            markConversationRead(chatId);
            Intent intent = new Intent(getContext(), X3AdminServiceActivity.class);
            // Titles are taken from TUIKit's own string resources through its application context,
            // not from this module's R.
            intent.putExtra("title", TUIKit.getAppContext().getString(com.tencent.qcloud.tim.uikit.R.string.admin_msg_title));
            intent.putExtra("type", type);
            startActivity(intent);
            return;
        } else if ("appointment".equals(chatId)) {
            int type = 1;//预约提醒
            //先标为已读
            markConversationRead(chatId);
            Intent intent = new Intent(getContext(), X3AdminServiceActivity.class);
            intent.putExtra("title", TUIKit.getAppContext().getString(com.tencent.qcloud.tim.uikit.R.string.admin_appointment_title));
            intent.putExtra("type", type);
            startActivity(intent);
            return;
        } else if ("svce_nostad_chk".equals(chatId)) {
            int type = 2;
            //先标为已读
            markConversationRead(chatId);
            Intent intent = new Intent(getContext(), X3AdminServiceActivity.class);
            intent.putExtra("title", TUIKit.getAppContext().getString(com.tencent.qcloud.tim.uikit.R.string.svce_nostad_chk));
            intent.putExtra("type", type);
            startActivity(intent);
            return;
        } else if ("addShoppingcart".equals(chatId)) {
            int type = 3;
            //先标为已读
            markConversationRead(chatId);
            Intent intent = new Intent(getContext(), X3AdminServiceActivity.class);
            intent.putExtra("title", TUIKit.getAppContext().getString(com.tencent.qcloud.tim.uikit.R.string.add_shopping_cart));
            intent.putExtra("type", type);
            startActivity(intent);
            return;
        } else if ("orderNotPay".equals(chatId)) {
            int type = 4;
            //先标为已读
            markConversationRead(chatId);
            Intent intent = new Intent(getContext(), X3AdminServiceActivity.class);
            intent.putExtra("title", TUIKit.getAppContext().getString(com.tencent.qcloud.tim.uikit.R.string.admin_order_not_pay));
            intent.putExtra("type", type);
            startActivity(intent);
            return;
        } else if ("communityMessages".equals(chatId)) {
            int type = 5;
            //先标为已读
            markConversationRead(chatId);
            Intent intent = new Intent(getContext(), X3AdminServiceActivity.class);
            intent.putExtra("title", TUIKit.getAppContext().getString(com.tencent.qcloud.tim.uikit.R.string.admin_community_msg));
            intent.putExtra("type", type);
            startActivity(intent);
            return;
        }

        // Ordinary conversations reach this point. The profile request is asynchronous, and the
        // chat screen starts without waiting for it.
        List<String> users = new ArrayList<>();
        users.add(info.getId());

        loadUserProfiles(users);

        ChatInfo chatInfo = new ChatInfo();
        // ChatInfo type is 2 for a group and 1 otherwise; the conversation title becomes the chat
        // name.
        chatInfo.setType(info.isGroup() ? 2 : 1);
        chatInfo.setId(info.getId());
        chatInfo.setChatName(info.getTitle());
        X3LogUtils.e("对方ID：" + info.getId() + "---------\"对方名称：\"" + info.getTitle());

        Intent intent = new Intent(getContext(), X3IMMessageActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // FLAG_ACTIVITY_NEW_TASK is added only to this launch; the reserved-id launches above add
        // no flags.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    //标为已读
    private void markConversationRead(String chatId) {
        // Looks up the single-chat conversation for chatId and asks the SDK to mark it read. The
        // outcome arrives on the callback, where errors are only logged under the tag "TAG".
        TIMConversation c = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,    //会话类型：单聊
                chatId);                  //会话对方用户帐号
        c.setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.e("TAG", "setReadMessage failed, code: " + i + "|desc: " + s);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    //获取用户信息
    private void loadUserProfiles(List<String> users) {
        // Requests profiles for the given ids with true as the second argument. Errors are
        // ignored, and on success the list is handed to handleProfiles on the same callback
        // object.
        TIMFriendshipManager.getInstance().getUsersProfile(users, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                handleProfiles(timUserProfiles);
            }

            public void handleProfiles(List<TIMUserProfile> timUserProfiles) {
            }
        });
    }

    /**
     * A single handler serves both banner views; the binding routes clicks on tv_title_tz_qy and
     * img_title_tz_qy here, and they are told apart by id.
     */
    @OnClick
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title_tz_qy) {
            // Branches by SDK level. Levels 24 and 25 take this branch with package and uid
            // extras; 19 to 23 reach the second branch, which opens the app details page. Level 26
            // and above uses the standard package extra, and below 19 nothing opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                //7.0以上--8.0以下
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getActivity().getPackageName());
                try {
                    // If the package lookup throws NameNotFoundException, the stack trace is
                    // printed and no settings screen opens.
                    intent.putExtra("app_uid", getActivity().getPackageManager().getPackageUid(getActivity().getPackageName(), 1));
                    startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                //4.4--8.0
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivity(intent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", getActivity().getPackageName());
                startActivity(intent);
            }
        } else if (id == R.id.img_title_tz_qy) {
            // Closing only hides the banner; onResume shows it again while notifications stay off.
            rl_title_tz.setVisibility(View.GONE);
        }
    }

    @Override
    public void iOnShowConversationNum(int num) {
        // Called by ConversationLayout with the conversation count. It returns early when the
        // activity is gone or finishing, so views of a leaving screen are not touched.
        if (getActivity() == null) return;
        if (getActivity().isFinishing()) return;
        //根据会话数量切换空视图
        if (num > 0) {
            message_no_rl.setVisibility(View.GONE);
            conversationLayout.setVisibility(View.VISIBLE);
        } else {
            message_no_rl.setVisibility(View.VISIBLE);
            conversationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消息列表页");
    }
}
