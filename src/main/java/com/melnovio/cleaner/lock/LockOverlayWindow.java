/*
 * Builds window layout parameters for a floating overlay anchored at the top-left corner, then
 * adds or removes views through WindowUtils with those parameters. The constructor picks the
 * window type from the API level and sizes the window either to the full screen or to its content.
 * The same parameters object is reused for every view added later.
 */
package com.melnovio.cleaner.lock;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.permission.ScreenUtils;
import com.melnovio.cleaner.permission.WindowUtils;

public class LockOverlayWindow {

    public Context context;
    public WindowManager.LayoutParams layoutParams;

    public LockOverlayWindow(int x, int y, boolean full) {
        context = AppContext.getContext();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // The window type depends on the SDK level: 26 and up get TYPE_APPLICATION_OVERLAY, 25
        // gets TYPE_PHONE, 19 through 24 get TYPE_TOAST, and anything below 19 gets TYPE_PHONE.
        // For example, SDK 24 fails the "> 24" test and gets TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT > 24) {
                if (Build.VERSION.SDK_INT >= 26) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input away from the overlay. FLAG_NOT_TOUCH_MODAL lets
        // touches outside the window reach the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // Because gravity is START|TOP, x and y are offsets from the top-left corner.
        layoutParams.x = x;
        layoutParams.y = y;
        layoutParams.width = full ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        // Full mode takes the height from element 1 of the ScreenUtils.getScreenSize array instead
        // of using MATCH_PARENT.
        layoutParams.height = full ? ScreenUtils.getScreenSize(context)[1] : WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void addView(View view) {
        WindowUtils.addView(view, layoutParams);
    }

    public void removeView(View view) {
        WindowUtils.removeView(view);
    }
}
