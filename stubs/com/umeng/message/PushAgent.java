/*
 * Stand-in for Umeng push's PushAgent (com.umeng.umsdk:push, not served). There is no push
 * server: register() answers at once with a device token derived from this install (package name
 * and ANDROID_ID), and a message is delivered by handing it to getMessageHandler().handleMessage,
 * as the SDK does.
 */
package com.umeng.message;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context;
    }

    /**
     * One agent per application; a new application (process) gets a new agent.
     */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + ":" + androidId;
        callback.onSuccess(UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", ""));
    }

    /**
     * The SDK counts app starts for its statistics; there are none to count here.
     */
    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        // The handler is only stored: nothing in this stub calls it, while the SDK passes each
        // notification click to it.
        notificationClickHandler = handler;
    }
}
