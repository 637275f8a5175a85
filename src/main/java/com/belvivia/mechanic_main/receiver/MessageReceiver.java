/*
 * Receives push SDK callbacks and turns two kinds of JSON payload into UI updates on the main
 * screens. Pass-through messages and shown notifications both hand their custom content to
 * dispatchPushContent, while clicked notifications go to dispatchClickedPushContent; both parse it
 * with Gson into a DialogBean and branch on its action. For a new-work action they play a sound
 * and mark every X3MainActivity or X3MainMiniActivity in AppManager's activity stack; for a
 * follow-up action they pass car and user counts to every X3MainActivity. A shown notification is
 * also stored in NotificationStore with a timestamp and announced by broadcasts, and tag and
 * account results each send a broadcast with its own step number.
 */
package com.belvivia.mechanic_main.receiver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belvivia.mechanic_base.bean.dialog.DialogBean;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.utils.X3SoundPlayUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.mvp.view.main.X3MainActivity;
import com.belvivia.mechanic_main.mvp.view.main.X3MainMiniActivity;
import com.belvivia.mechanic_main.service.NotificationStore;
import com.google.gson.Gson;
import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MessageReceiver extends XGPushBaseReceiver {

    /**
     * Entry point for a pass-through message from the push SDK. It is logged and handed on to the
     * same dispatch used for shown notifications.
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        Log.e(getClass().getName(), "消息透传处理：" + message.toString());
        handleTextMessage(context, message);
    }

    /**
     * 处理透传消息
     */
    private void handleTextMessage(Context context, XGPushTextMessage message) {
        Log.e(getClass().getName(),"将要处理的消息透传："+message.getContent());
        if (message == null) {
            return;
        }
        // Only the custom content, a JSON string, decides what is done; the plain content rides
        // along as the third argument.
        final String customContent = message.getCustomContent();
        dispatchPushContent( customContent,context,message.getContent());
    }


    @SuppressLint("SimpleDateFormat")
    @Override
    public void onNotificationShowedResult(Context context,
                                           XGPushShowedResult notifiShowedRlt) {
        // Without a context or result nothing is stored, broadcast or dispatched.
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        // The record copies id, title, content, action type and target activity from the shown
        // result before insertion into NotificationStore.
        NotificationInfo info = new NotificationInfo();

        String title = notifiShowedRlt.getTitle();
        String content = notifiShowedRlt.getContent();
        info.setMsgId(notifiShowedRlt.getMsgId());
        info.setTitle(title);
        info.setContent(content);
        info.setNotificationActionType(notifiShowedRlt
                .getNotificationActionType());
        info.setActivity(notifiShowedRlt.getActivity());

        Calendar calendar = Calendar.getInstance();
        // The time of display is stamped as year-month-day hour:minute:second on a 24-hour clock.
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        info.setUpdateTime(sdf.format(calendar.getTime()));

        NotificationStore ns = NotificationStore
                .getInstance(context);
        ns.insert(info);

        Intent intent = new Intent("com.qq.xgdemo.activity.TEST_ACTION");

        // Receivers of this action get step 1 when the title is exactly "localtest" and step 2 for
        // any other title.
        if (notifiShowedRlt.getTitle().equals("localtest")) {
            intent.putExtra("step", 1);
        } else {
            intent.putExtra("step", 2);
        }
        context.sendBroadcast(intent);
        // A second broadcast under another action follows, carrying no extras.
        Intent notificationIntent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");
        context.sendBroadcast(notificationIntent);

        if (notifiShowedRlt == null) {
            return;
        }
        // The custom content then takes the same dispatch as a pass-through message, so a work or
        // follow-up action updates the main screens as soon as its notification is shown.
        final String customContent = notifiShowedRlt.getCustomContent();
        dispatchPushContent( customContent,context,notifiShowedRlt.getContent());

        Log.e(getClass().getName(),"您有1条新消息, 通知被展示 ， "+ notifiShowedRlt.toString()+", PushChannel:"+notifiShowedRlt.getPushChannel());
    }

    /**
     * Parses customContent with Gson into a DialogBean and acts on its action; empty content
     * returns at once. The parse sits outside any try block, so malformed JSON makes Gson throw
     * out of this method.
     */
    private  void dispatchPushContent(String customContent,Context context,String content) {
        if (X3StringUtils.isEmpty(customContent)){
            return;
        }
        //string转json
        Gson gson = new Gson();
        DialogBean dialogBean = gson.fromJson(customContent, DialogBean.class);
        Log.e(getClass().getName(),"推送通知:"+customContent);
        // Constant-first comparisons keep a null action from throwing. A to-do action, a null
        // action and any unrecognised action all leave without effect.
        if ("action_todo_list".equals(dialogBean.getAction())) {
            // 待办事项通知不做处理

        } else if ("action_work_base_arranged".equals(dialogBean.getAction())) {
            // 技工有新工单，首页显示待办事项提示标签

            X3SoundPlayUtils.play(1);

            // The sound plays before the stack is checked, so it sounds even when no activity is
            // open.
            List<Activity> activities = AppManager.activityStack;
            if (X3StringUtils.isListEmpty(activities)) {
                return;
            }


            // The loop updates every matching activity in the stack, not just the first; with two
            // X3MainActivity instances open, both get the badge.
            for (int i = 0; i < activities.size(); i++) {

                if (activities.get(i) instanceof X3MainActivity) {

                    // runOnUiThread runs the change at once when already on the main thread and
                    // otherwise queues it there. An exception while posting is printed and the
                    // loop moves to the next activity.
                    try {
                        final X3MainActivity activity = (X3MainActivity) activities.get(i);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 首页收银台展示标签
                                activity.setHomeBadgeVisible(true);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (activities.get(i) instanceof X3MainMiniActivity) {
                    // The compact main screen reacts through setHomeVisible(true) instead of
                    // setHomeBadgeVisible.
                    try {
                        final X3MainMiniActivity activity = (X3MainMiniActivity) activities.get(i);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.setHomeVisible(true);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


        } else if ("action_follow_up_arranged".equals(dialogBean.getAction())) {
            // 前台有回访，首页显示待办事项提示标签,修改机会箱顶部数量
            List<Activity> activities = AppManager.activityStack;
            if (X3StringUtils.isListEmpty(activities)) {
                return;
            }
            // Follow-ups reach only X3MainActivity; an X3MainMiniActivity in the stack is skipped
            // in this branch.
            for (int i = 0; i < activities.size(); i++) {
                if (activities.get(i) instanceof X3MainActivity) {
                    try {
                        final X3MainActivity activity = (X3MainActivity) activities.get(i);
                        // The counts are copied into final locals so the Runnable can capture
                        // them. Note the argument order: with userAmount 3 and carAmount 5 the
                        // call becomes updateOpportunity(true, 5, 3).
                        final long userAmount = dialogBean.getUserAmount();
                        final long carAmount = dialogBean.getCarAmount();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.updateOpportunity(true,carAmount,userAmount);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode != XGPushBaseReceiver.SUCCESS) {
            text = "反注册失败" + errorCode;
        }
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        // The broadcast carries only step 3, the same for success and failure, and no tag name.
        Intent intent = new Intent("com.qq.xgdemo.activity.TEST_ACTION");
        intent.putExtra("step", 3);
        context.sendBroadcast(intent);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        // Step 4 is sent for a tag deletion result, whatever the error code.
        Intent intent = new Intent("com.qq.xgdemo.activity.TEST_ACTION");
        intent.putExtra("step", 4);
        context.sendBroadcast(intent);
    }

    @Override
    public void onDeleteAttributeResult(Context context, int errCode,
                                        String attributeName) {

    }

    @Override
    public void onSetAttributeResult(Context context, int errCode,
                                     String attributeName) {

    }

    @Override
    public void onSetAccountResult(Context context, int errCode, String accountName) {
        // Step 5 is sent for any error code; the account name is not put into the intent.
        Intent intent = new Intent("com.qq.xgdemo.activity.TEST_ACTION");
        intent.putExtra("step", 5);
        context.sendBroadcast(intent);
    }

    @Override
    public void onDeleteAccountResult(Context context, int errCode, String accountName) {
        // Step 6 reports an account deletion result the same way.
        Intent intent = new Intent("com.qq.xgdemo.activity.TEST_ACTION");
        intent.putExtra("step", 6);
        context.sendBroadcast(intent);
    }

    @Override
    public void onNotificationClickedResult(Context context,
                                            XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        Log.e(getClass().getName(),"通知被点击：" + message.toString());
        // Only a click is dispatched. A cleared notification falls into the empty delete branch,
        // and other action types are ignored.
        if (message.getActionType() == NotificationAction.clicked.getType()) {
            if (message == null) {
                return;
            }
            final String customContent = message.getCustomContent();
            dispatchClickedPushContent(customContent,context,message.getContent());
        } else if (message.getActionType() == NotificationAction.delete
                .getType()) {
            // 通知被清除

        }
    }

    /**
     * 处理通知被点击后的推送内容
     * @param customContent
     */
    private void dispatchClickedPushContent(String customContent,Context context,String content) {

        // Handles the same three actions the same way as dispatchPushContent, so a work
        // notification that is shown and then clicked plays the sound and sets the badge twice.
        if (X3StringUtils.isEmpty(customContent)) {
            return;
        }

        Gson gson = new Gson();
        DialogBean dialogBean = gson.fromJson(customContent, DialogBean.class);
        Log.e(getClass().getName(),"推送通知:"+customContent);
        // A to-do action returns here explicitly; an unknown or null action reaches the end of the
        // chain without effect.
        if ("action_todo_list".equals(dialogBean.getAction())) {
            return;
        }
        if ("action_work_base_arranged".equals(dialogBean.getAction())) {
            // 技工有新工单，首页显示待办事项提示标签

            X3SoundPlayUtils.play(1);

            List<Activity> activities = AppManager.activityStack;
            if (X3StringUtils.isListEmpty(activities)) {
                return;
            }

            // As in the shown path, every X3MainActivity and X3MainMiniActivity in the stack is
            // updated.
            for (int i = 0; i < activities.size(); i++) {
                if (activities.get(i) instanceof X3MainActivity) {
                    try {
                        final X3MainActivity activity = (X3MainActivity) activities.get(i);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 首页收银台展示标签
                                activity.setHomeBadgeVisible(true);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (activities.get(i) instanceof X3MainMiniActivity) {
                    try {
                        final X3MainMiniActivity activity = (X3MainMiniActivity) activities.get(i);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.setHomeVisible(true);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if ("action_follow_up_arranged".equals(dialogBean.getAction())) {
            // 前台有回访，首页显示待办事项提示标签,修改机会箱顶部数量
            List<Activity> activities = AppManager.activityStack;
            if (X3StringUtils.isListEmpty(activities)) {
                return;
            }
            for (int i = 0; i < activities.size(); i++) {
                if (activities.get(i) instanceof X3MainActivity) {
                    try {
                        final X3MainActivity activity = (X3MainActivity) activities.get(i);
                        final long userAmount = dialogBean.getUserAmount();
                        // Copied before posting, with car count passed ahead of user count as in
                        // dispatchPushContent.
                        final long carAmount = dialogBean.getCarAmount();

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.updateOpportunity(true,carAmount,userAmount);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }



    }



    // 消息推送的注册结果
    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        // The result text is built only inside this method; registration success or failure is not
        // broadcast.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "注册成功1. token：" + message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
    }
}
