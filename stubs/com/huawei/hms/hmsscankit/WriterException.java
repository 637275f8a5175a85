// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan, vendor repository only): a code could not be built.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {

    public WriterException(String message) {
        super(message);
    }

    public WriterException(Throwable cause) {
        super(cause);
    }
}
