// Stand-in for the TUIKit audio/video call model (com.tencent.liteav.model, a source module never
// published): calls need TRTC and the IM signalling service, which are not available here: a call invitation as carried in a push.
package com.tencent.liteav.model;

import java.io.Serializable;
import java.util.List;

public class CallModel implements Serializable {

    public String callId;
    public List<String> invitedList;
    public String groupId;
    public String sender;
    public String data;
}
