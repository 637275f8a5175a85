/*
 * Holds two strings whose capitalized field names toString writes out as the keys.
 */
package com.belvivia.mechanic_base.bean.live;

public class LiveSocketBean {

    public String DeviceName;
    public String QRStr;

    @Override
    public String toString() {
        // A null field prints as the text null inside double quotes, for example "QRStr":"null".
        return "{" +
                "\"DeviceName\":\"" + DeviceName + "\", " +
                "\"QRStr\":\"" + QRStr + "\"" +
                "}";
    }
}
