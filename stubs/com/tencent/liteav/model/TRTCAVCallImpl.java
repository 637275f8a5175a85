// Stand-in for the TUIKit audio/video call model (com.tencent.liteav.model, a source module never
// published): calls need TRTC and the IM signalling service, which are not available here. An invitation is taken as the call
// in progress; stopping ends it.
package com.tencent.liteav.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TRTCAVCallImpl {

    private static TRTCAVCallImpl sInstance;

    private String mCurCallID;
    private String mInviter;
    private String mGroupID;
    private List<String> mInvitees = new ArrayList<>();

    public static synchronized TRTCAVCallImpl sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCAVCallImpl();
        }
        return sInstance;
    }

    public void processInvite(String inviteID, String inviter, String groupID, List<String> inviteeList, String data) {
        mCurCallID = inviteID;
        mInviter = inviter;
        mGroupID = groupID;
        mInvitees = inviteeList == null ? new ArrayList<>() : new ArrayList<>(inviteeList);
    }

    public void stopCall() {
        mCurCallID = null;
        mInviter = null;
        mGroupID = null;
        mInvitees.clear();
    }
}
