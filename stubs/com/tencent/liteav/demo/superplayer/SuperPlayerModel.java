// Stand-in for Tencent SuperPlayer (the LiteAV demo player module, never published): what to play.
package com.tencent.liteav.demo.superplayer;

import java.util.List;

public class SuperPlayerModel {

    public int appId;
    public String title = "";
    public String url = "";
    public List<SuperPlayerURL> multiURLs;

    public static class SuperPlayerURL {
        public String qualityName;
        public String url;
    }
}
