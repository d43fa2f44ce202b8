/*
 * Sends push messages and notification clicks on to any number of handlers. Callers register
 * handlers in static CopyOnWriteArrayLists, and attach installs one dispatcher of each kind on the
 * process's PushAgent. Each dispatcher walks its current list when a message arrives. startPush
 * reports an app start for an activity.
 */
package com.melnovio.cleaner.statistics;

import android.app.Activity;
import android.content.Context;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.concurrent.CopyOnWriteArrayList;

public class PushManager {

    /**
     * Created by the first add call; the dispatchers iterate over a snapshot, so a handler added
     * during a dispatch is not called for that message.
     */
    public static CopyOnWriteArrayList<UmengMessageHandler> messageHandlers;

    public static CopyOnWriteArrayList<UmengNotificationClickHandler> clickHandlers;

    public static void startPush(Activity activity) {
        PushAgent.getInstance(activity).onAppStart();
    }

    public static void addMessageHandler(UmengMessageHandler handler) {
        if (messageHandlers == null) {
            messageHandlers = new CopyOnWriteArrayList<>();
        }
        messageHandlers.add(handler);
    }

    public static void addClickHandler(UmengNotificationClickHandler handler) {
        if (clickHandlers == null) {
            clickHandlers = new CopyOnWriteArrayList<>();
        }
        clickHandlers.add(handler);
    }

    /**
     * The push agent hands every message and notification click on to the collected handlers.
     */
    public static void attach(Context context) {
        PushAgent agent = PushAgent.getInstance(context);
        // The list is read on each message, not at attach time, so handlers added after attach
        // still get later messages.
        agent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void handleMessage(Context context, UMessage msg) {
                for (UmengMessageHandler handler : messageHandlers) {
                    handler.handleMessage(context, msg);
                }
            }
        });
        agent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void handleMessage(Context context, UMessage msg) {
                for (UmengNotificationClickHandler handler : clickHandlers) {
                    handler.handleMessage(context, msg);
                }
            }
        });
    }
}
