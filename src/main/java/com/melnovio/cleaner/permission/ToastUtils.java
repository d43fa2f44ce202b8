/*
 * Shows short toasts through one shared Toast object, made on first use with the application
 * context and reused by changing its text. Each show is also passed to VdsAgent.showToast. Null or
 * empty messages are ignored.
 */
package com.melnovio.cleaner.permission;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.melnovio.cleaner.context.AppContext;

public class ToastUtils {
    public static Toast toast;
    public static String lastMessage;
    public static long   lastShownTime;
    public static long   currentTime;

    public static void showToastRes(int messageId) {
        String msg = AppContext.getContext().getString(messageId);
        showToastWithContext(AppContext.getContext(), msg);
    }

    public static void showToast(String msg) {
        showToastWithContext(AppContext.getContext(), msg);
    }

    public static void showToastWithContext(Context ctx, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast == null) {
            // The toast is built from AppContext whatever ctx the caller passed, so every caller
            // shares this one instance.
            toast = Toast.makeText(AppContext.getContext(), "", Toast.LENGTH_SHORT);
            toast.setText(msg);
            toast.show();
            VdsAgent.showToast(toast);
            lastShownTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();

            // A repeat of the last message keeps the current text. It is shown again only when the
            // clock reading has moved past lastShownTime.
            if (msg.equals(lastMessage)) {
                long delta = currentTime - lastShownTime;
                if (delta > 0L) {
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            } else {
                lastMessage = msg;
                toast.setText(msg);
                toast.show();
                VdsAgent.showToast(toast);
            }
        }
        lastShownTime = currentTime;
    }
}
