/*
 * Room description with public fields; the one-argument constructor sets only coverUrl and leaves
 * the other fields null or 0.
 */
package com.belvivia.mechanic_base.bean.live;

public class ScenesRoomInfo {
    public String coverUrl;
    public String roomName;
    public String roomId;
    public String anchorId;
    public String anchorName;
    public long memberCount;

    public ScenesRoomInfo() {

    }

    public ScenesRoomInfo(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public String toString() {
        // memberCount goes in bare and the other values inside single quotes, so roomId "7" and
        // memberCount 3 give "memberCount":3 and "roomId":'7'.
        return "{" +
                "\"memberCount\":" + memberCount + ", " +
                "\"roomName\":\'" + roomName + "\'," +
                " \"roomId\":\'" + roomId + "\', " +
                "\"anchorName\":\'" + anchorName + "\', " +
                "\"coverUrl\":\'" + coverUrl + "\', " +
                "\"anchorId\":\'" + anchorId + "\'}";
    }
}
