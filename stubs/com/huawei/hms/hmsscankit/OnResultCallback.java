// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan, vendor repository only): codes found by the scanner.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
