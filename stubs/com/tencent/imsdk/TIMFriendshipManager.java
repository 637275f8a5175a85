// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk): the real SDK needs its Android-only native
// library and Tencent's cloud service. This one keeps logins, conversations, messages, profiles and the
// block list in the app process: profiles and the block list.
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMFriendshipManager {

    public static final String TIM_PROFILE_TYPE_KEY_NICK = "Tag_Profile_IM_Nick";
    public static final String TIM_PROFILE_TYPE_KEY_FACEURL = "Tag_Profile_IM_Image";

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> profiles = new HashMap<>();
    private final Set<String> blackList = new LinkedHashSet<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** Changes the logged-in user's profile: keys Tag_Profile_IM_Nick and Tag_Profile_IM_Image. */
    public void modifySelfProfile(HashMap<String, Object> profileMap, TIMCallBack callback) {
        String self = TIMManager.getInstance().getLoginUser();
        if (TIMManager.getInstance().getLoginStatus() != TIMManager.STATUS_LOGINED) {
            callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMUserProfile profile;
        synchronized (profiles) {
            profile = profiles.computeIfAbsent(self, TIMUserProfile::new);
        }
        if (profileMap.containsKey(TIM_PROFILE_TYPE_KEY_NICK)) {
            profile.setNickName(String.valueOf(profileMap.get(TIM_PROFILE_TYPE_KEY_NICK)));
        }
        if (profileMap.containsKey(TIM_PROFILE_TYPE_KEY_FACEURL)) {
            profile.setFaceUrl(String.valueOf(profileMap.get(TIM_PROFILE_TYPE_KEY_FACEURL)));
        }
        callback.onSuccess();
    }

    /**
     * forceUpdate is ignored in this stub, and nothing is fetched. An id with no stored profile
     * gets a new blank TIMUserProfile for that id. The Tencent IM SDK instead asks its server for
     * the profiles when forceUpdate is true.
     */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callback) {
        List<TIMUserProfile> result = new ArrayList<>();
        synchronized (profiles) {
            for (String id : identifiers) {
                TIMUserProfile p = profiles.get(id);
                result.add(p != null ? p : new TIMUserProfile(id));
            }
        }
        callback.onSuccess(result);
    }

    public void getBlackList(TIMValueCallBack<List<TIMFriend>> callback) {
        List<TIMFriend> result = new ArrayList<>();
        synchronized (blackList) {
            for (String id : blackList) {
                result.add(new TIMFriend(id));
            }
        }
        callback.onSuccess(result);
    }

    public void addBlackList(List<String> identifiers, TIMValueCallBack<List<TIMFriendResult>> callback) {
        List<TIMFriendResult> result = new ArrayList<>();
        synchronized (blackList) {
            for (String id : identifiers) {
                blackList.add(id);
                result.add(new TIMFriendResult());
            }
        }
        callback.onSuccess(result);
    }

    public void deleteBlackList(List<String> identifiers, TIMValueCallBack<List<TIMFriendResult>> callback) {
        List<TIMFriendResult> result = new ArrayList<>();
        synchronized (blackList) {
            for (String id : identifiers) {
                blackList.remove(id);
                result.add(new TIMFriendResult());
            }
        }
        callback.onSuccess(result);
    }
}
