// Stand-in for Tencent TPNS push (com.tencent.tpns:tpns, not served here): an outside push service.
// Nothing is delivered here: the device's registration.
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private String token = "";

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + "]";
    }
}
