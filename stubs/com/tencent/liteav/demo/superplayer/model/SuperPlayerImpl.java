// Stand-in for Tencent SuperPlayer (the LiteAV demo player module, never published): the player behind the view.
package com.tencent.liteav.demo.superplayer.model;

import com.tencent.rtmp.TXVodPlayer;

public class SuperPlayerImpl {

    public TXVodPlayer mVodPlayer = new TXVodPlayer();
}
