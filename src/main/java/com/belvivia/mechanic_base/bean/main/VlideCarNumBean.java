/*
 * Holds two boxed Long ids, either of which may be null.
 */
package com.belvivia.mechanic_base.bean.main;

public class VlideCarNumBean {
    public Long receiveBaseId;
    public Long workBaseId;
}
