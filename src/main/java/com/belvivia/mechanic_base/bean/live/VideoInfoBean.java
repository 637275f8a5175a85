/*
 * Serializable progress record set in full by its one six-argument constructor, whose parameters
 * follow the field order; there is no no-argument form.
 */
package com.belvivia.mechanic_base.bean.live;

import java.io.Serializable;

public class VideoInfoBean implements Serializable {
    public long currentLength;//当前进度
    public long contentLength;//总大小
    public String path;//存在本地路径
    public long workBaseId;
    public long uploadVideoResourceId;
    public long status;

    public VideoInfoBean(long currentLength, long contentLength, String path, long workBaseId, long uploadVideoResourceId, long status) {
        this.currentLength = currentLength;
        this.contentLength = contentLength;
        this.path = path;
        this.workBaseId = workBaseId;
        this.uploadVideoResourceId = uploadVideoResourceId;
        this.status = status;
    }

    @Override
    public String toString() {
        // Writes name=value pairs in declaration order, quoting only path; currentLength 5,
        // contentLength 10 and path "a" give {currentLength=5, contentLength=10, path='a', and so
        // on.
        return "{" +
                "currentLength=" + currentLength +
                ", contentLength=" + contentLength +
                ", path=\'" + path + '\'' +
                ", workBaseId=" + workBaseId +
                ", uploadVideoResourceId=" + uploadVideoResourceId +
                ", status=" + status +
                '}';
    }
}
