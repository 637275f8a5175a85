// Stand-in for Tencent TUIKitLive (the live-room kit, a source module never published): live video needs
// TRTC and Tencent's cloud, which are not available here: where the gift list comes from.
package com.tencent.qcloud.tim.tuikit.live.component.gift;

public abstract class GiftAdapter {
}
