/*
 * Public-field result holder; status is a boolean, timRoomId and liveRoomId are longs, and the
 * rest are strings.
 */
package com.belvivia.mechanic_base.bean.live;

public class LiveScanBean {
    public boolean status;
    public String message;
    public String subIdentifier;
    public String workStatus;
    public String liveInfoAES;
    public long timRoomId;
    public long liveRoomId;
}
