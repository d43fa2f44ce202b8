/*
 * Two shared static executors: a Handler on the main looper for UI work and a cached thread pool
 * for everything else.
 */
package com.zentetec.common.utils.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * UI tasks go to a main-looper Handler; other tasks to a shared pool of background threads.
 */
public class ThreadPool {
    public static final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts new threads on demand with no upper limit and reuses idle ones.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void runUITask(Runnable task) {
        // Even when called on the main thread, the task runs later, on a following pass of the
        // looper.
        uiHandler.post(task);
    }

    public static void runUITask(Runnable task, long delayMillis) {
        uiHandler.postDelayed(task, delayMillis);
    }

    public static void removeUITaskCallbacks(Runnable task) {
        // Only cancels tasks still waiting; one already running is not stopped.
        uiHandler.removeCallbacks(task);
    }

    public static void runOnNonUIThread(Runnable task) {
        executor.execute(task);
    }
}
