// Stand-in for iFlytek MSC speech recognition (vendor Msc.jar + native libmsc.so, not published): an
// outside cloud service that cannot be reached here.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
