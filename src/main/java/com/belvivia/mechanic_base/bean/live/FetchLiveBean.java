/*
 * Serializable holder of public fields, so an instance can be written with Java serialization;
 * every field is a String except carId.
 */
package com.belvivia.mechanic_base.bean.live;

import java.io.Serializable;

public class FetchLiveBean implements Serializable {
    public String carBrandImgUrl;
    public String carBrandName;
    public String carNum;
    public String carStyle;
    public String createRoomUserImgUrl;
    public String createRoomUserName;
    public String liveAtomicNum;
    public String localRegion;
    public long carId;
    public String subIdentifier;
    public String subIdentifierSignature;
    /**
     * Kept as a String here, while LiveScanBean stores timRoomId as a long.
     */
    public String timRoomId;
    public String workStatus;
}
