// Stand-in for iFlytek MSC speech recognition (vendor Msc.jar + native libmsc.so, not published): an
// outside cloud service that cannot be reached here: result codes.
package com.iflytek.cloud;

public final class ErrorCode {
    public static final int SUCCESS = 0;
    /** no network connection to the speech service */
    public static final int ERROR_NO_NETWORK = 20001;

    private ErrorCode() {
    }
}
