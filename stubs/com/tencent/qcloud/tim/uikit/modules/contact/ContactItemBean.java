// Stand-in for Tencent TUIKit (the IM UI kit, a source module never published; customised by the app),
// over the in-process IM SDK stand-in (com.tencent.imsdk): a contact as the settings page shows it.
package com.tencent.qcloud.tim.uikit.modules.contact;

public class ContactItemBean {

    private String id;
    private String nickname;
    private String avatarurl;
    private boolean isFriend;
    private boolean isBlackList;

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public boolean isBlackList() {
        return isBlackList;
    }

    public void setBlackList(boolean blackList) {
        isBlackList = blackList;
    }
}
