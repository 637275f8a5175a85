package com.belvivia.mechanic_base.bean.live;

import java.io.Serializable;

/**
 * Serializable triple set only through its constructor, which has no no-argument form, so every
 * instance needs all three strings.
 */
public class LiveScanLinkBean implements Serializable {
    public String ip;
    public String name;
    public String liveAes;

    public LiveScanLinkBean(String ip, String name, String liveAes) {
        this.ip = ip;
        this.name = name;
        this.liveAes = liveAes;
    }
}
