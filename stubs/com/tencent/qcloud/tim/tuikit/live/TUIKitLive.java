// Stand-in for Tencent TUIKitLive (the live-room kit, a source module never published): live video needs
// TRTC and Tencent's cloud, which are not available here. Its context is the IM kit's; the
// logged-in user comes from the IM stand-in.
package com.tencent.qcloud.tim.tuikit.live;

import android.content.Context;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.util.Collections;
import java.util.List;

public class TUIKitLive {

    public static Context getAppContext() {
        return TUIKit.getAppContext();
    }

    /** The logged-in user's profile, or null when nobody is logged in. */
    public static V2TIMUserFullInfo getLoginUserInfo() {
        String self = TIMManager.getInstance().getLoginUser();
        if (TIMManager.getInstance().getLoginStatus() != TIMManager.STATUS_LOGINED) {
            return null;
        }
        final V2TIMUserFullInfo[] info = new V2TIMUserFullInfo[1];
        TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(self), false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                TIMUserProfile p = profiles.get(0);
                info[0] = new V2TIMUserFullInfo(p.getNickName());
            }
        });
        return info[0];
    }
}
