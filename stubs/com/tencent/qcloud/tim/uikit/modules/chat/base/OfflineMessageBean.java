// Stand-in for Tencent TUIKit (the IM UI kit, a source module never published; customised by the app),
// over the in-process IM SDK stand-in (com.tencent.imsdk): what an offline push says about
// the message that brought it.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class OfflineMessageBean {

    public int version = 1;
    /** 1 = single chat, 2 = group */
    public int chatType = 1;
    public int action;
    public String sender = "";
    public String nickname = "";
    public String faceUrl = "";
    public String content = "";
    public long sendTime;
}
