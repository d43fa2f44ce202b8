package com.melnovio.cleaner.lock;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.melnovio.cleaner.apps.AppLockManager;
import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.permission.ToastUtils;
import com.melnovio.cleaner.permission.WindowUtils;
import com.wangnan.library.GestureLockView;

import java.lang.reflect.Constructor;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app keeps its lock state in process-wide singletons; each test starts them afresh on its own
 * application. draw moves a finger over the pad's dots (0-8, row by row).
 */
final class LockTestSupport {

    static void freshSingletons() throws Exception {
        SpHelper.globalInstance.clear();
        WindowUtils.windowManager = null;
        ToastUtils.toast = null;
        AppLockManager.SingletonHolder.instance = new AppLockManager();
        Constructor<LockScreenController> controller = LockScreenController.class.getDeclaredConstructor();
        controller.setAccessible(true);
        LockScreenController.InstanceHolder.INSTANCE = controller.newInstance();
    }

    static void draw(GestureLockView pad, String points) {
        shadowOf(Looper.getMainLooper()).idle();
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        float left = (pad.getWidth() - cell * 3) / 2;
        float top = (pad.getHeight() - cell * 3) / 2;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= points.length(); i++) {
            int point = points.charAt(Math.min(i, points.length() - 1)) - '0';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    left + (point % 3 + 0.5f) * cell, top + (point / 3 + 0.5f) * cell, 0));
        }
    }
}
