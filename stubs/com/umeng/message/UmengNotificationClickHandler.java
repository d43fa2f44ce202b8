/*
 * Stand-in for Umeng push's UmengNotificationClickHandler (com.umeng.umsdk:push, not served):
 * receives the click on a push notification. "go_custom" goes to dealWithCustomAction; anything
 * else opens the app, the SDK's default action.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage msg) {
        if ("go_custom".equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        } else {
            // Every other after_open launches the app here. The SDK opens a URL for go_url and an
            // activity for go_activity.
            launchApp(context, msg);
        }
    }

    public void launchApp(Context context, UMessage msg) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
