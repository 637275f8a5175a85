/*
 * Wraps one private string, liveInfoAES, with a getter and setter that pass it through unchanged.
 */
package com.belvivia.mechanic_base.bean.live;

public class LiveAtomicNumBean {

    private String liveInfoAES;

    public String getLiveInfoAES() {
        return liveInfoAES;
    }

    public void setLiveInfoAES(String liveInfoAES) {
        this.liveInfoAES = liveInfoAES;
    }
}
