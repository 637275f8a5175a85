/*
 * Describes one file with a local path, a remote path, an id and an upload status, plus a public
 * failure flag.
 */
package com.belvivia.mechanic_base.bean.alone;

public class AloneImageAndRecordBean {
    private String path;
    private String httpPath;
    /**
     * Starts false and is not set by the constructor, so callers mark failures directly on the
     * field.
     */
    public boolean failStatus = false;  //当前文件是否失败
    private long id;
    private long uploadStatus;

    public AloneImageAndRecordBean(String path, String httpPath, long id, long uploadStatus) {
        this.path = path;
        this.httpPath = httpPath;
        this.id = id;
        this.uploadStatus = uploadStatus;
    }

    public String getHttpPath() {
        return httpPath;
    }

    public void setHttpPath(String httpPath) {
        this.httpPath = httpPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(long uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    @Override
    public String toString() {
        // For httpPath "a" and uploadStatus 2 this gives {"httpPath":'a', "uploadStatus":2}; path,
        // id and failStatus are left out.
        return "{" +
                "\"httpPath\":'" + httpPath + '\'' +
                ", \"uploadStatus\":" + uploadStatus +
                '}';
    }
}
