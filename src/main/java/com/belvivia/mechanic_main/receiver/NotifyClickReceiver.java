/*
 * Handles the broadcast sent when a chat notification is tapped: it marks that chat's conversation
 * as read and opens a screen for it. The intent must carry a ChatInfo under "CHAT_INFO", and its
 * id picks the screen. Six fixed system ids open X3AdminServiceActivity with a title and a type
 * code from 0 to 5, and any other id opens X3IMMessageActivity. Only the action
 * "notification_clicked" leads to this work.
 */
package com.belvivia.mechanic_main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belvivia.mechanic_main.mvp.view.im.X3AdminServiceActivity;
import com.belvivia.mechanic_main.mvp.view.im.X3IMMessageActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class NotifyClickReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Extras and ChatInfo are read for every broadcast before the action test; an intent
        // without extras or without "CHAT_INFO" fails here with a NullPointerException.
        ChatInfo chatInfo = (ChatInfo)intent.getExtras().getSerializable("CHAT_INFO");
        String id = chatInfo.getId();
        // Any other action ends the method without effect.
        if (action.equals("notification_clicked")){
            // The conversation is looked up as one-to-one by the chat id, the fixed system ids
            // below included.
            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, id);
            // The read-mark reports through the callback; a failure is only logged, and the screen
            // below opens regardless of the result.
            conversation.setReadMessage(null, new TIMCallBack() {

                @Override
                public void onError(int code, String desc) {
                    Log.e("TAG", "setReadMessage failed, code: " + code + "|desc: " + desc);
                }

                @Override
                public void onSuccess() {
                }
            });

            // Six fixed ids open X3AdminServiceActivity with a type code from 0 to 5 and a title
            // from the chat UI kit's string resources; for example "orderNotPay" gives type 4.
            // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an activity.
            if (("administrator").equals(id)){

                Intent msgIntent = new Intent(context, X3AdminServiceActivity.class);
                // Titles are resolved through the kit's application context rather than the
                // receiver's context.
                msgIntent.putExtra("title",TUIKit.getAppContext().getString(R.string.admin_msg_title));
                msgIntent.putExtra("type",0);
                msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(msgIntent);
            }else if (("appointment").equals(id)){
                Intent msgIntent = new Intent(context, X3AdminServiceActivity.class);
                msgIntent.putExtra("title",TUIKit.getAppContext().getString(R.string.admin_appointment_title));
                msgIntent.putExtra("type",1);
                msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(msgIntent);
            }else if (("svce_nostad_chk").equals(id)){
                Intent msgIntent = new Intent(context, X3AdminServiceActivity.class);
                msgIntent.putExtra("title",TUIKit.getAppContext().getString(R.string.svce_nostad_chk));
                msgIntent.putExtra("type",2);
                msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(msgIntent);
            }else if (("addShoppingcart").equals(id)){
                Intent msgIntent = new Intent(context, X3AdminServiceActivity.class);
                msgIntent.putExtra("title",TUIKit.getAppContext().getString(R.string.add_shopping_cart));
                msgIntent.putExtra("type",3);
                msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(msgIntent);
            }else if (("orderNotPay").equals(id)){
                Intent msgIntent = new Intent(context, X3AdminServiceActivity.class);
                msgIntent.putExtra("title",TUIKit.getAppContext().getString(R.string.admin_order_not_pay));
                msgIntent.putExtra("type",4);
                msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(msgIntent);
            }else if (("communityMessages").equals(id)){
                Intent msgIntent = new Intent(context, X3AdminServiceActivity.class);
                msgIntent.putExtra("title",TUIKit.getAppContext().getString(R.string.admin_community_msg));
                msgIntent.putExtra("type",5);
                msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(msgIntent);
            }else {
                // A normal chat gets the same ChatInfo passed on under "chatInfo", where the chat screen reads it.
                Intent chatIntent = new Intent(context, X3IMMessageActivity.class);
                chatIntent.putExtra("chatInfo",chatInfo);
                chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chatIntent);
            }
        }
    }
}
