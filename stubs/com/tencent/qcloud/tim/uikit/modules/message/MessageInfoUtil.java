// Stand-in for Tencent TUIKit (the IM UI kit, a source module never published; customised by the app),
// over the in-process IM SDK stand-in (com.tencent.imsdk): builds messages to send, and
// turns stored messages back into what the chat shows.
package com.tencent.qcloud.tim.uikit.modules.message;

import android.net.Uri;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMVideoElem;

public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String message) {
        TIMMessage timMessage = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(message);
        timMessage.addElement(elem);
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(timMessage);
        info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
        info.setExtra(message);
        return info;
    }

    public static MessageInfo buildImageMessage(Uri uri, boolean compressed) {
        TIMMessage timMessage = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        // The compressed flag is ignored here, unlike in TUIKit, where it decides whether the
        // picture is sent compressed or as the original.
        elem.setPath(uri.getPath());
        timMessage.addElement(elem);
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(timMessage);
        info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
        info.setDataPath(uri.getPath());
        info.setExtra("[图片]");
        return info;
    }

    public static MessageInfo buildVideoMessage(String imgPath, String videoPath, int width, int height, long duration) {
        TIMMessage timMessage = new TIMMessage();
        // Width, height and duration are ignored here, while TUIKit records them on the video
        // element.
        TIMVideoElem elem = new TIMVideoElem();
        elem.setVideoPath(videoPath);
        elem.setSnapshotPath(imgPath);
        timMessage.addElement(elem);
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(timMessage);
        info.setMsgType(MessageInfo.MSG_TYPE_VIDEO);
        info.setDataPath(imgPath);
        info.setExtra("[视频]");
        return info;
    }

    public static MessageInfo TIMMessage2MessageInfo(TIMMessage timMessage) {
        if (timMessage == null || timMessage.getElementCount() == 0) {
            return null;
        }
        TIMElem elem = timMessage.getElement(0);
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(timMessage);
        // Here every converted message is marked as sent, whatever state it was stored in, while
        // TUIKit reads the status from the message.
        info.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        if (elem instanceof TIMTextElem) {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(((TIMTextElem) elem).getText());
        } else if (elem instanceof TIMImageElem) {
            String path = ((TIMImageElem) elem).getPath();
            info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
            info.setDataPath(path);
            info.setExtra("[图片]");
        } else if (elem instanceof TIMVideoElem) {
            TIMVideoElem video = (TIMVideoElem) elem;
            info.setMsgType(MessageInfo.MSG_TYPE_VIDEO);
            info.setDataPath(video.getSnapshotPath());
            info.setExtra("[视频]");
        } else {
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
            info.setExtra("");
        }
        return info;
    }
}
