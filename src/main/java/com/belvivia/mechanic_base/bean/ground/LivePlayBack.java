/*
 * Holds a single public int field, roomId, which is 0 until assigned.
 */
package com.belvivia.mechanic_base.bean.ground;

public class LivePlayBack {
    public int roomId;
}
