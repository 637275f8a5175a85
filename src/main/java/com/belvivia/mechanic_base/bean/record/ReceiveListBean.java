/*
 * Holds one receive-list entry as public mutable fields, with no logic of its own.
 */
package com.belvivia.mechanic_base.bean.record;

/**
 * @Description: 接车单bean
 */
public class ReceiveListBean {
    public String receiveBaseKey;
    public long receiveBaseId;
    /**
     * 车牌
     */
    public String carNum;
    public long carId;
    public String mgtCreate;
}
