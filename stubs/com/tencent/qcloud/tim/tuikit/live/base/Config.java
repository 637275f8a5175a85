// Stand-in for Tencent TUIKitLive (the live-room kit, a source module never published): live video needs
// TRTC and Tencent's cloud, which are not available here: kit switches.
package com.tencent.qcloud.tim.tuikit.live.base;

public class Config {

    private static boolean sEnableFloatWindow = true;
    private static boolean sPKButtonStatus = true;

    public static boolean enableFloatWindow() {
        return sEnableFloatWindow;
    }

    public static void setPKButtonStatus(boolean status) {
        sPKButtonStatus = status;
    }
}
