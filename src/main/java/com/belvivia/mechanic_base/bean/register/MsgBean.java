/*
 * Holds a single msg_id string, set and read through its accessor pair.
 */
package com.belvivia.mechanic_base.bean.register;

public class MsgBean {
    private String msg_id;

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }
}
