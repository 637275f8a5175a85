// Stand-in for Tencent TUIKit (the IM UI kit, a source module never published; customised by the app),
// over the in-process IM SDK stand-in (com.tencent.imsdk): a contact as the settings page shows it.
package com.tencent.qcloud.tim.uikit.modules.contact;

public class ContactItemBean {

    private String id;
    private String nickname;
    private String avatarurl;
    private boolean isFriend;
    private boolean isBlackList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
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

    public boolean isFriend() {
        return isFriend;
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
