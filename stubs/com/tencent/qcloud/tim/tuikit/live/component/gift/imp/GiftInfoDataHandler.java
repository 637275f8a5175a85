// Stand-in for Tencent TUIKitLive (the live-room kit, a source module never published): live video needs
// TRTC and Tencent's cloud, which are not available here: holds the gift source.
package com.tencent.qcloud.tim.tuikit.live.component.gift.imp;

import com.tencent.qcloud.tim.tuikit.live.component.gift.GiftAdapter;

public class GiftInfoDataHandler {

    private GiftAdapter mGiftAdapter;

    public void setGiftAdapter(GiftAdapter giftAdapter) {
        mGiftAdapter = giftAdapter;
    }

}
