/*
 * Chat settings screen for one conversation: it reads a ChatInfo from the "content" extra, shows
 * the chat name, then asks the TIM SDK for the user's profile and for the account's blacklist, and
 * mirrors the results on the avatar and two switches. Both SDK callbacks write into one shared
 * ContactItemBean and each calls refreshContact, so whichever answers last leaves the view showing
 * both the avatar and the blacklist flag. While loading, switch state is set with
 * setCheckedNoEvent, so only user toggles reach onCheckedChanged. That method adds or removes the
 * blacklist entry, or pins the conversation.
 */
package com.belvivia.mechanic_main.mvp.view.im;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.utils.X3LogUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.contract.ServiceView;
import com.belvivia.mechanic_main.mvp.presenter.PlaceholderPresenter;
import com.kproduce.roundcorners.CircleImageView;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendResult;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity listens to both switches itself; onCheckedChanged tells them apart by view id.
 */
public class X3IMChatUserActivity extends X3BaseActivity  implements CompoundButton.OnCheckedChangeListener, ServiceView {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.iv_user_header)
    CircleImageView iv_user_header;
    @BindView(R.id.sb_black)
    SwitchButton sb_black;
    @BindView(R.id.sb_top)
    SwitchButton sb_top;

    private String chatName;
    /**
     * Conversation id, used as the pin key and, split on commas, as the blacklist identifier list.
     */
    private String chatId;
    private ChatInfo chatInfo;

    @Override
    protected X3BasePresenter createPresenter() {
        // Whatever buildPresenter returns becomes the presenter; as written that is null, so this
        // screen runs without one.
        return  buildPresenter();
    }
    protected PlaceholderPresenter buildPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im_chat_user;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);

        sb_black.setOnCheckedChangeListener(this);
        sb_top.setOnCheckedChangeListener(this);

        // Requires a ChatInfo under "content", the key X3IMMessageActivity puts it under; without
        // it getId() throws before the screen is filled.
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("content");
        chatId = chatInfo.getId();
        chatName = chatInfo.getChatName();

        tv_user_name.setText(chatInfo.getChatName());

        loadContactInfo();

    }

    private void loadContactInfo() {
        final List<String> list = new ArrayList<>();
        list.add(chatId);

        // Pin state is read locally from ConversationManagerKit, so it is shown at once;
        // setCheckedNoEvent keeps this from calling setConversationTop again.
        boolean chatTop = ConversationManagerKit.getInstance().isTopConversation(chatId);
        sb_top.setCheckedNoEvent(chatTop);

        final ContactItemBean contact = new ContactItemBean();
        // Starts as not a friend and not blacklisted; only the blacklist callback can turn the
        // flag on.
        contact.setFriend(false);
        TIMFriendshipManager.getInstance().getUsersProfile(list, false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("TAG", "getUsersProfile err code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                onProfilesLoaded(timUserProfiles);
            }

            private void onProfilesLoaded(List<TIMUserProfile> list) {
                // Exactly one profile is expected for the one id asked; an empty list, or two
                // profiles, leaves the contact untouched and no refresh happens.
                if (null == list || 1 != list.size()) {
                    return;
                }

                TIMUserProfile profile = list.get(0);
                contact.setNickname(profile.getNickName());
                contact.setId(profile.getIdentifier());
                contact.setAvatarurl(profile.getFaceUrl());

                refreshContact(contact);
            }

        });

        // Fetches the whole blacklist rather than checking one id; it runs alongside the profile
        // request, with no order between the two callbacks.
        TIMFriendshipManager.getInstance().getBlackList(new TIMValueCallBack<List<TIMFriend>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("TAG", "getBlackList err code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(List<TIMFriend> timFriends) {
                onBlackListLoaded(timFriends);
            }

            private void onBlackListLoaded(List<TIMFriend> list) {
                if (null == list || 0 >= list.size()) {
                    return;
                }

                for (TIMFriend friend : list) {
                    // TextUtils.equals also handles null ids; on the first match the flag is set,
                    // the view refreshed and the loop left. If chatId is not in the list, nothing
                    // is refreshed.
                    if (TextUtils.equals(friend.getIdentifier(), chatId)) {
                        contact.setBlackList(true);
                        refreshContact(contact);
                        return;
                    }
                }
            }

        });
    }

    private void refreshContact(ContactItemBean contact) {
        // A null or empty avatar URL skips loading, so a refresh caused by the blacklist before
        // the profile arrives leaves the header image as laid out.
        if (!TextUtils.isEmpty(contact.getAvatarurl())) {
            GlideEngine.loadImage(iv_user_header, Uri.parse(contact.getAvatarurl()));
        }

        // Pin state is read again, and the switch is touched only when it differs, still without
        // firing the listener.
        boolean chatTop = ConversationManagerKit.getInstance().isTopConversation(chatId);
        if (sb_top.isChecked() != chatTop) {
            sb_top.setCheckedNoEvent(chatTop);
        }
        // Unconditional: a refresh from the profile callback writes false unless the blacklist
        // callback already set the flag on the shared contact.
        sb_black.setCheckedNoEvent(contact.isBlackList());
    }

    private void addToBlackList() {
        // chatId is treated as comma-separated: "u1,u2" yields ["u1","u2"], and a plain id yields
        // a one-item list.
        String[] identifierArr = chatId.split(",");
        final List<String> identifiers = new ArrayList<>();

        for (String id : identifierArr) {
            identifiers.add(id);
        }
        TIMFriendshipManager.getInstance().addBlackList(identifiers, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("TAG", "addBlackList err code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                onAddBlackListDone(timFriendResults);
            }

            private void onAddBlackListDone(List<TIMFriendResult> timFriendResults) {
                // Success and failure are only logged; the switch keeps the state the user chose
                // either way.
                X3LogUtils.e("添加黑名单成功");
            }

        });
    }

    private void removeFromBlackList() {
        // Same comma split as addToBlackList, so both send the same identifier list.
        String[] identifierArr = chatId.split(",");
        final List<String> identifiers = new ArrayList<>();
        for (String id : identifierArr) {
            identifiers.add(id);
        }
        TIMFriendshipManager.getInstance().deleteBlackList(identifiers, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e("TAG", "deleteBlackList err code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> timFriendResults) {
                onAddBlackListDone(timFriendResults);
            }

            private void onAddBlackListDone(List<TIMFriendResult> timFriendResults) {
                X3LogUtils.e("移除黑名单成功");
            }

        });
    }

    /**
     * The back icon's click is wired by X3IMChatUserActivity_ViewBinding through a debouncing
     * listener; only iv_back is handled here.
     */
    @OnClick()
    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * CompoundButton.OnCheckedChangeListener
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int id = compoundButton.getId();
        // Reached only from user toggles, since every programmatic change in this class uses
        // setCheckedNoEvent. Checking sb_black adds chatId to the blacklist, and unchecking
        // removes it.
        if (id == R.id.sb_black) {
            if (isChecked) {
                addToBlackList();
            }else {
                removeFromBlackList();
            }
        } else if (id == R.id.sb_top) {
            // Pins or unpins the conversation at once with the new switch state.
            ConversationManagerKit.getInstance().setConversationTop(chatId, isChecked);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so analytics counts time on this page under the same
        // name.
        MobclickAgent.onPageStart("聊天设置页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("聊天设置页");
    }
}
