/*
 * Resets the lock state for every test and provides draw, which turns a string of dot indices into
 * one touch gesture on a GestureLockView.
 */
package com.melnovio.cleaner.lock;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.apps.AppLockManager;
import com.melnovio.cleaner.permission.ToastUtils;
import com.melnovio.cleaner.permission.WindowUtils;
import com.wangnan.library.GestureLockView;

import org.junit.Before;
import org.junit.Rule;

import java.lang.reflect.Constructor;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The app keeps its lock state in process-wide singletons; each test starts them afresh on its own
 * application. Two launcher apps are installed: WeChat (on the recommended list) and Notes. The
 * lock screens open in a TestHost, as the settings page opens them.
 */
public abstract class LockScreensTestBase {

    @Rule
    public TestHost.Fresh fresh = new TestHost.Fresh();

    @Before
    public void setUp() throws Exception {
        // Clearing these cached helpers keeps an earlier test's window manager or toast from being
        // reused against this test's application.
        WindowUtils.windowManager = null;
        ToastUtils.toast = null;
        AppLockManager.SingletonHolder.instance = new AppLockManager();
        // The no-argument constructor is reached by reflection with setAccessible, and the new
        // controller replaces the one the holder keeps.
        Constructor<LockScreenController> controller = LockScreenController.class.getDeclaredConstructor();
        controller.setAccessible(true);
        LockScreenController.InstanceHolder.INSTANCE = controller.newInstance();
        // Computation work runs on the trampoline scheduler, so it runs in the calling thread in
        // order instead of on background threads.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        TestHost.install("com.tencent.mm", "WeChat", 0);
        TestHost.install("com.example.notes", "Notes", 0);
    }

    /** Moves a finger over the pad's dots (0-8, row by row). */
    static void draw(GestureLockView pad, String points) {
        // Idling first lets the pad be laid out, so its width and height are not zero.
        TestHost.idle(10);
        // The 3×3 grid fits the shorter side and is centred: a 300×450 pad gives a cell of 100, a
        // left of 0 and a top of 75, so dot 4 is touched at (150, 225).
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        float left = (pad.getWidth() - cell * 3) / 2;
        float top = (pad.getHeight() - cell * 3) / 2;
        // Every event shares this one down and event time.
        long now = SystemClock.uptimeMillis();
        // The loop runs one step more than there are dots, and the extra step repeats the last dot
        // as ACTION_UP, so "0124" sends DOWN at 0, MOVE at 1, 2 and 4, then UP at 4; points must
        // not be empty.
        for (int i = 0; i <= points.length(); i++) {
            int point = points.charAt(Math.min(i, points.length() - 1)) - '0';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    left + (point % 3 + 0.5f) * cell, top + (point / 3 + 0.5f) * cell, 0));
        }
    }
}
