/*
 * Gives RxJava subscribers a Disposable whose cleanup, onDispose, runs exactly once and always on
 * the main thread, whichever thread disposes it. The AtomicBoolean is the only state, and dispose
 * and isDisposed share it; subclasses only supply onDispose.
 */
package com.melnovio.cleaner.a5;

import android.os.Looper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MainThreadDisposable implements Disposable {

    public final AtomicBoolean unsubscribed = new AtomicBoolean();

    // Runs onDispose() once, always on the main thread.
    @Override
    public final void dispose() {
        // Only the first dispose call, from any thread, wins the flag and runs onDispose(); every later
        // call does nothing.
        if (unsubscribed.compareAndSet(false, true)) {
            // On the main thread the cleanup runs at once, inside dispose. From any other thread
            // it is posted and runs later.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onDispose();
            } else {
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        MainThreadDisposable.this.onDispose();
                    }
                });
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        // This turns true as soon as the flag is set, which can be before a posted onDispose() has run.
        return unsubscribed.get();
    }

    public abstract void onDispose();
}
