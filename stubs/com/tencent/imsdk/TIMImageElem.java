// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk): the real SDK needs its Android-only native
// library and Tencent's cloud service. This one keeps logins, conversations, messages, profiles and the
// block list in the app process: a picture, by its local path.
package com.tencent.imsdk;

public class TIMImageElem extends TIMElem {

    private String path = "";

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
