/*
 * Describes one stored file as public fields: key, bucket, original name, MIME type, size, a
 * public flag and a download URL, plus Object-typed bookkeeping fields.
 */
package com.belvivia.mechanic_base.bean.alone;

public class PictureRecognitionBean {

    public long id;
    public Object mgtCreate;
    public Object mgtModified;
    public boolean status;
    public Object version;
    public String key;
    public String bucket;
    public String originName;
    public String mimeType;
    public boolean boolPublic;
    public long fileSize;
    public Object recTextId;
    public String description;
    public String downloadUrl;
    public Object expiredTime;
}
