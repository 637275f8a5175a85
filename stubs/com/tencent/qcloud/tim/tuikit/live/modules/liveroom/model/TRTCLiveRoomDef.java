// Stand-in for Tencent TUIKitLive (the live-room kit, a source module never published): live video needs
// TRTC and Tencent's cloud, which are not available here: room and user records.
package com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model;

public class TRTCLiveRoomDef {

    public static final int ROOM_STATUS_NONE = 0;
    public static final int ROOM_STATUS_SINGLE = 1;
    public static final int ROOM_STATUS_LINK_MIC = 2;
    public static final int ROOM_STATUS_PK = 3;

    public static class TRTCCreateRoomParam {
        public String roomName;
        public String coverUrl;
    }

    public static class TRTCLiveRoomInfo {
        public int roomId;
        public String roomName;
        public String coverUrl;
        public String ownerId;
        public String ownerName;
        public String streamUrl;
        public int memberCount;
        public int roomStatus;

        @Override
        public String toString() {
            return "TRTCLiveRoomInfo{roomId=" + roomId + ", roomName='" + roomName + "', ownerId='" + ownerId
                    + "', ownerName='" + ownerName + "', roomStatus=" + roomStatus + "}";
        }
    }

    public static class TRTCLiveUserInfo {
        public String userId;
        public String userName;
        public String avatarUrl;
    }

    public static class LiveAnchorInfo {
        public String userId;
        public String userName;
        public String avatarUrl;

        @Override
        public String toString() {
            return "LiveAnchorInfo{userId='" + userId + "', userName='" + userName + "', avatarUrl='" + avatarUrl + "'}";
        }
    }
}
