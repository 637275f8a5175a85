// Stand-in for Tencent TUIKitLive (the live-room kit, a source module never published): live video needs
// TRTC and Tencent's cloud, which are not available here. Rooms are kept in the app process:
// creating one makes the logged-in user its anchor; entering one that was not created here fails
// (10010, the room's group does not exist); messages go to nobody else. There is no camera or stream.
package com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.impl;

import android.content.Context;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.TRTCLiveRoom;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.TRTCLiveRoomCallback;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.TRTCLiveRoomDef;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.TRTCLiveRoomDelegate;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCLiveRoomImpl extends TRTCLiveRoom {

    /** the room's group does not exist */
    public static final int CODE_ROOM_NOT_FOUND = 10010;
    /** not logged in to IM */
    public static final int CODE_NOT_LOGGED_IN = 6014;

    private static TRTCLiveRoomImpl sInstance;

    private final Map<Integer, TRTCLiveRoomDef.TRTCLiveRoomInfo> mRooms = new HashMap<>();
    private final Context mContext;
    private TRTCLiveRoomDelegate mDelegate;
    private TRTCLiveRoomDef.TRTCLiveRoomInfo mCurrentRoom;
    private final List<TRTCLiveRoomDef.TRTCLiveUserInfo> mAudience = new ArrayList<>();
    private int mAudioQuality;

    private TRTCLiveRoomImpl(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TRTCLiveRoomImpl sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCLiveRoomImpl(context);
        }
        return sInstance;
    }

    private static void done(TRTCLiveRoomCallback.ActionCallback callback, int code, String msg) {
        if (callback != null) {
            callback.onCallback(code, msg);
        }
    }

    private String self() {
        return TIMManager.getInstance().getLoginUser();
    }

    @Override
    public void setDelegate(TRTCLiveRoomDelegate delegate) {
        mDelegate = delegate;
    }

    public void createRoom(int roomId, TRTCLiveRoomDef.TRTCCreateRoomParam param, TRTCLiveRoomCallback.ActionCallback callback) {
        if (TIMManager.getInstance().getLoginStatus() != TIMManager.STATUS_LOGINED) {
            done(callback, CODE_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TRTCLiveRoomDef.TRTCLiveRoomInfo room = new TRTCLiveRoomDef.TRTCLiveRoomInfo();
        room.roomId = roomId;
        room.roomName = param.roomName;
        room.coverUrl = param.coverUrl;
        room.ownerId = self();
        room.roomStatus = TRTCLiveRoomDef.ROOM_STATUS_SINGLE;
        mRooms.put(roomId, room);
        mCurrentRoom = room;
        mAudience.clear();
        done(callback, 0, "success");
        if (mDelegate != null) {
            mDelegate.onRoomInfoChange(room);
        }
    }

    public void destroyRoom(TRTCLiveRoomCallback.ActionCallback callback) {
        if (mCurrentRoom == null) {
            done(callback, CODE_ROOM_NOT_FOUND, "not in a room");
            return;
        }
        mRooms.remove(mCurrentRoom.roomId);
        mCurrentRoom = null;
        mAudience.clear();
        done(callback, 0, "success");
    }

    /**
     * useCDN and cdnURL are ignored in this stub and nothing is played, whereas TRTCLiveRoom, when
     * useCDN is set, has the audience pull the anchor's stream from cdnURL instead of joining
     * through TRTC.
     */
    @Override
    public void enterRoom(int roomId, boolean useCDN, String cdnURL, TRTCLiveRoomCallback.ActionCallback callback) {
        TRTCLiveRoomDef.TRTCLiveRoomInfo room = mRooms.get(roomId);
        if (room == null) {
            done(callback, CODE_ROOM_NOT_FOUND, "room " + roomId + " does not exist");
            return;
        }
        mCurrentRoom = room;
        done(callback, 0, "success");
        if (mDelegate != null) {
            mDelegate.onRoomInfoChange(room);
        }
    }

    @Override
    public void exitRoom(TRTCLiveRoomCallback.ActionCallback callback) {
        mCurrentRoom = null;
        done(callback, 0, "success");
    }

    @Override
    public void getAnchorList(TRTCLiveRoomCallback.UserListCallback callback) {
        List<TRTCLiveRoomDef.TRTCLiveUserInfo> list = new ArrayList<>();
        if (mCurrentRoom != null) {
            TRTCLiveRoomDef.TRTCLiveUserInfo owner = new TRTCLiveRoomDef.TRTCLiveUserInfo();
            owner.userId = mCurrentRoom.ownerId;
            owner.userName = mCurrentRoom.ownerName;
            list.add(owner);
        }
        callback.onCallback(0, "success", list);
    }

    @Override
    public void getAudienceList(TRTCLiveRoomCallback.UserListCallback callback) {
        callback.onCallback(0, "success", new ArrayList<>(mAudience));
    }

    @Override
    public void sendRoomTextMsg(String message, TRTCLiveRoomCallback.ActionCallback callback) {
        done(callback, mCurrentRoom == null ? CODE_ROOM_NOT_FOUND : 0, mCurrentRoom == null ? "not in a room" : "success");
    }

    @Override
    public void sendRoomCustomMsg(String cmd, String message, TRTCLiveRoomCallback.ActionCallback callback) {
        done(callback, mCurrentRoom == null ? CODE_ROOM_NOT_FOUND : 0, mCurrentRoom == null ? "not in a room" : "success");
    }

    public TRTCCloud getTRTCCloud() {
        return TRTCCloud.sharedInstance(mContext);
    }

    /**
     * In this stub isFront and view are ignored and success is reported at once, whereas
     * TRTCLiveRoom starts the chosen camera and draws its preview into view.
     */
    public void startCameraPreview(boolean isFront, TXCloudVideoView view, TRTCLiveRoomCallback.ActionCallback callback) {
        done(callback, 0, "success");
    }

    @Override
    public void stopCameraPreview() {
    }

    @Override
    public void switchCamera() {
    }

    public void setAudioQuality(int quality) {
        mAudioQuality = quality;
    }

    /**
     * In this stub only checks that a room is current, whereas TRTCLiveRoom starts pushing the
     * local camera and microphone.
     */
    public void startPublish(String streamId, TRTCLiveRoomCallback.ActionCallback callback) {
        done(callback, mCurrentRoom == null ? CODE_ROOM_NOT_FOUND : 0, mCurrentRoom == null ? "not in a room" : "success");
    }

    @Override
    public void stopPublish(TRTCLiveRoomCallback.ActionCallback callback) {
        done(callback, 0, "success");
    }

    /**
     * In this stub view stays blank, whereas TRTCLiveRoom plays the remote stream of userId into
     * it.
     */
    public void startPlay(String userId, TXCloudVideoView view, TRTCLiveRoomCallback.ActionCallback callback) {
        done(callback, mCurrentRoom == null ? CODE_ROOM_NOT_FOUND : 0, mCurrentRoom == null ? "not in a room" : "success");
    }

    public void stopPlay(String userId, TRTCLiveRoomCallback.ActionCallback callback) {
        done(callback, 0, "success");
    }

    /**
     * In this stub sends nothing, whereas TRTCLiveRoom passes the answer back to the audience
     * member who asked to join.
     */
    public void responseJoinAnchor(String userId, boolean agree, String reason) {
    }

    public void responseRoomPK(String userId, boolean agree, String reason) {
    }
}
