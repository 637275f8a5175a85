/*
 * Public-field holder for one row; carId, liveRoomId and totalCameraNumber are longs that default
 * to 0, and the rest are strings that default to null.
 */
package com.belvivia.mechanic_base.bean.live;

public class LiveCarListBean {
    public String carBrandImgUrl;
    public String carBrandName;
    public String carNum;
    public String carStyle;
    public String createRoomUserImgUrl;
    public String createRoomUserName;
    public long carId;
    public long liveRoomId;
    public String createRoomUserPostBaseName;
    public long totalCameraNumber;
}
