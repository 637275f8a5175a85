// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan, vendor repository only): a scanned code.
package com.huawei.hms.ml.scan;

public class HmsScan {

    public static final int ALL_SCAN_TYPE = 0;
    public static final int QRCODE_SCAN_TYPE = 1;

    /**
     * Only the text is held here; Scan Kit's HmsScan also carries the code's format, corner points
     * and parsed fields.
     */
    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }
}
