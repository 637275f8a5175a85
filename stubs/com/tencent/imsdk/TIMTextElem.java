// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk): the real SDK needs its Android-only native
// library and Tencent's cloud service. This one keeps logins, conversations, messages, profiles and the
// block list in the app process: text.
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {

    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
