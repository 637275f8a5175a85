// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk): the real SDK needs its Android-only native
// library and Tencent's cloud service. This one keeps logins, conversations, messages, profiles and the
// block list in the app process: the outcome of a list change for one user (the app reads nothing of it).
package com.tencent.imsdk.friendship;

public class TIMFriendResult {
}
