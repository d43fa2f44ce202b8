/*
 * A static helper that installs a crash hook as the process-wide default uncaught-exception
 * handler.
 */
package com.melnovio.cleaner.crash;

/**
 * Puts an UncaughtHandler in front of the default uncaught-exception handler; the handler that
 * was installed before still runs afterwards.
 */
public class CrashHandlerManager {

    public interface UncaughtHandler {
        void uncaughtException(Thread thread, Throwable e);
    }

    public static void setUncaughtHandler(final UncaughtHandler handler) {
        // Captured once, at install time. Calling setUncaughtHandler twice chains both hooks, and
        // the newer hook runs first.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                // If the hook itself throws, the previous handler is skipped.
                handler.uncaughtException(thread, e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
