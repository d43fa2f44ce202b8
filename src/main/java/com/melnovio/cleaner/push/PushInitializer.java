/*
 * Sets up push messaging at application start by initializing the push SDK with the channel from
 * ChannelHelper, registering the device, installing message and click handlers through PushManager
 * and finally attaching PushManager to the application. A custom message with a non-empty "dialog"
 * extra becomes a NamedFlag, which is saved as JSON in global preferences and posted on the
 * default EventBus.
 */
package com.melnovio.cleaner.push;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melnovio.cleaner.model.NamedFlag;
import org.greenrobot.eventbus.EventBus;
import com.melnovio.cleaner.log.Logger2;
import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.permission.ChannelHelper;
import com.melnovio.cleaner.statistics.PushManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * <pre>
 *     desc  : 友盟推送
 * </pre>
 */
public class PushInitializer {

    public static void initialize(final Application app, boolean isDebug) {
        UMConfigure.init(app, "", ChannelHelper.getChannel(), 1, "");

        // 返回的是 手机的 deviceToken
        PushAgent.getInstance(app).register(new IUmengRegisterCallback() {

            // Registration reports back through this callback, and the device token is only logged
            // here and never stored.
            @Override
            public void onSuccess(String deviceToken) {
                Logger2.info("Push", "deviceToken --> " + deviceToken);
            }

            @Override
            public void onFailure(String code, String desc) {
                Logger2.error("Push", "u-push register failure：--> " + "code:" + code + ",desc:" + desc);
            }
        });

        PushManager.addMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
                Logger2.error("Push", "dealWithCustomMessage " + uMessage.getRaw().toString());

                // A null or empty "dialog" value skips all handling, so custom messages without it
                // are only logged.
                String dialog = uMessage.extra.get("dialog");
                if (!TextUtils.isEmpty(dialog)) {
                    // The flag is true only when "force" is exactly the string "true"; for example
                    // "TRUE" or a missing value gives false.
                    NamedFlag event = new NamedFlag(uMessage.custom, "true".equals(uMessage.extra.get("force")));
                    // Each new dialog message overwrites the last one under the same key, and it
                    // is written before it is posted.
                    SpHelper.getGlobal().putString("PUSH_DIALOG_MASSAGE", new Gson().toJson(event));
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public Notification getNotification(final Context context, final UMessage uMessage) {
                Logger2.error("Push", "getNotification " + uMessage.getRaw().toString());
                switch (uMessage.builder_id) {
                    case 1:
                        return null;
                    case 2:
                        return null;
                    default:
                        return null;
                }
            }
        });
        PushManager.addClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(final Context context, final UMessage uMessage) {
                Logger2.error("Push", "dealWithClick" + uMessage.getRaw().toString());
                // TextUtils.equals tolerates null, so a message without custom content simply
                // falls through.
                if (TextUtils.equals(uMessage.custom, "open_fun")) {
                    Logger2.error("Push", "open_fun");
                }
            }
        });
        // Called after both handlers have been added.
        PushManager.attach(app);
    }

}
