package com.melnovio.cleaner.a5;

import android.os.Looper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class a implements Disposable {

    public final AtomicBoolean a_4 = new AtomicBoolean();

    // Runs a() once, always on the main thread.
    @Override
    public final void dispose() {
        // Only the first dispose call, from any thread, wins the flag and runs a(); every later
        // call does nothing.
        if (a_4.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                a();
            } else {
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        a.this.a();
                    }
                });
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        // This turns true as soon as the flag is set, which can be before a posted a() has run.
        return a_4.get();
    }

    public abstract void a();
}
