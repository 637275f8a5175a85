// Stand-in for Tencent TPNS push (com.tencent.tpns:tpns, not served here): an outside push service.
// Nothing is delivered here: the device's registration.
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private String token = "";
    private long accessId;

    public String getToken() {
        return token;
    }

    public long getAccessId() {
        return accessId;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [accessId=" + accessId + ", token=" + token + "]";
    }
}
