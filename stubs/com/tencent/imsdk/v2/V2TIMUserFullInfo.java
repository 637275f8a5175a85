// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk): a user's profile in the V2 API.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {

    private final String nickName;

    public V2TIMUserFullInfo(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
