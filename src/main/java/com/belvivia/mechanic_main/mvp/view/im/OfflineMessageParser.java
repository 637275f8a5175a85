/*
 * Turns the extras of a push-opened intent into the message bean. It returns null at every step
 * where the payload is absent, empty, malformed or has no sender, so callers need only one null
 * check. Gson fills a private wrapper whose single field matches the JSON key by name.
 */
package com.belvivia.mechanic_main.mvp.view.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;

/**
 * Reads the chat that an offline push was about from the intent the push opened. The push SDK
 * puts the message's extra JSON under "ext", holding the message as "entity"; an intent without
 * it (a normal start) gives null.
 */
public class OfflineMessageParser {

    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return null;
        }
        String ext = bundle.getString("ext");
        // A missing key and an empty string both stop here, before Gson sees them.
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        try {
            OfflineMessageContainer container = new Gson().fromJson(ext, OfflineMessageContainer.class);
            // Gson leaves absent keys null, so a JSON object without entity, or an entity without
            // sender, counts as no chat to open.
            if (container == null || container.entity == null || TextUtils.isEmpty(container.entity.sender)) {
                return null;
            }
            return container.entity;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Only entity is read; Gson ignores any other keys in the ext JSON.
     */
    private static class OfflineMessageContainer {
        OfflineMessageBean entity;
    }
}
