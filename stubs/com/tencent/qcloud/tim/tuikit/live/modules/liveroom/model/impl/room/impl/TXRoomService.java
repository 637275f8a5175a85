// Stand-in for Tencent TUIKitLive (the live-room kit, a source module never published): live video needs
// TRTC and Tencent's cloud, which are not available here: user profiles, from the IM stand-in.
package com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.impl.room.impl;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.impl.base.TXUserInfo;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.impl.base.TXUserListCallback;

import java.util.ArrayList;
import java.util.List;

public class TXRoomService {

    private static final TXRoomService INSTANCE = new TXRoomService();

    public static TXRoomService getInstance() {
        return INSTANCE;
    }

    public void getUserInfo(List<String> userList, TXUserListCallback callback) {
        TIMFriendshipManager.getInstance().getUsersProfile(userList, false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                callback.onCallback(code, desc, new ArrayList<>());
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                List<TXUserInfo> list = new ArrayList<>();
                for (TIMUserProfile p : profiles) {
                    TXUserInfo info = new TXUserInfo();
                    info.userId = p.getIdentifier();
                    info.userName = p.getNickName();
                    info.avatarURL = p.getFaceUrl();
                    list.add(info);
                }
                callback.onCallback(0, "success", list);
            }
        });
    }
}
