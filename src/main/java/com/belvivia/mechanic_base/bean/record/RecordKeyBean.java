/*
 * Carries a sound record's key, ids, start time and resource details as public mutable fields,
 * serializable through java.io.Serializable.
 */
package com.belvivia.mechanic_base.bean.record;

import java.io.Serializable;

public class RecordKeyBean implements Serializable {
    public String soundKey;
    public long id;
    public String startTime;
    public long storeBaseId;
    public long staffBaseId;
    public long receiveBaseId;
    public String resourceContent;
    public String recTextDownloadUrl;
    public long resourceId;

    /**
     * Builds JSON-like text where strings get single quotes, so a null string prints as 'null',
     * and recTextDownloadUrl is left out of the output.
     */
    @Override
    public String toString() {
        return "{" +
                "\"soundKey\":" + '\'' + soundKey + '\'' +
                ", \"id\":" + id +
                ", \"startTime\":" + '\'' + startTime + '\'' +
                ", \"storeBaseId\":" + storeBaseId +
                ", \"staffBaseId\":" + staffBaseId +
                ", \"receiveBaseId\":" + receiveBaseId +
                ", \"resourceContent\":" + '\'' + resourceContent + '\'' +
                ", \"resourceId\":" + resourceId +
                '}';
    }
}
