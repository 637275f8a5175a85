// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk): the real SDK needs its Android-only native
// library and Tencent's cloud service. This one keeps logins, conversations, messages, profiles and the
// block list in the app process: the phone maker's push token for offline messages.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushConfig {

    private final long businessID;
    private final String token;

    public V2TIMOfflinePushConfig(long businessID, String token) {
        this.businessID = businessID;
        this.token = token;
    }
}
