// Stand-in for Tencent TUIKitLive (the live-room kit, a source module never published): live video needs
// TRTC and Tencent's cloud, which are not available here: a live room as an audience member
// sees it.
package com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model;

import android.content.Context;

import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.impl.TRTCLiveRoomImpl;

public abstract class TRTCLiveRoom {

    public static synchronized TRTCLiveRoom sharedInstance(Context context) {
        return TRTCLiveRoomImpl.sharedInstance(context);
    }

    public abstract void setDelegate(TRTCLiveRoomDelegate delegate);

    public abstract void enterRoom(int roomId, boolean useCDN, String cdnURL, TRTCLiveRoomCallback.ActionCallback callback);

    public abstract void exitRoom(TRTCLiveRoomCallback.ActionCallback callback);

    public abstract void getAnchorList(TRTCLiveRoomCallback.UserListCallback callback);

    public abstract void getAudienceList(TRTCLiveRoomCallback.UserListCallback callback);

    public abstract void sendRoomTextMsg(String message, TRTCLiveRoomCallback.ActionCallback callback);

    public abstract void sendRoomCustomMsg(String cmd, String message, TRTCLiveRoomCallback.ActionCallback callback);

    public abstract void switchCamera();

    public abstract void stopCameraPreview();

    public abstract void stopPublish(TRTCLiveRoomCallback.ActionCallback callback);
}
