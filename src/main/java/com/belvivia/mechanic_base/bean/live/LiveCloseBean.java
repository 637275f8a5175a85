/*
 * Carries only liveRoomId, a long that reads 0 until set.
 */
package com.belvivia.mechanic_base.bean.live;

public class LiveCloseBean {

    public long liveRoomId;
}
