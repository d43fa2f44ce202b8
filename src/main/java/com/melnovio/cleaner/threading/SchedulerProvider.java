/*
 * Supplies RxJava schedulers. getInstance lazily creates one shared provider. schedulers() returns
 * a transformer that subscribes upstream on the io pool and delivers results on the Android main
 * thread. The scheduler getters are instance methods, so the transformer reads them from the
 * provider that built it.
 */
package com.melnovio.cleaner.threading;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerProvider implements ThreadAware {

    /**
     * Public and assignable, so code can replace the shared provider; getInstance creates one only
     * while this is null.
     */
    @Nullable
    public static SchedulerProvider instance;

    /**
     * synchronized stops two threads from each creating a provider on the first call.
     */
    public synchronized static SchedulerProvider getInstance() {
        if (instance == null) {
            instance = new SchedulerProvider();
        }
        return instance;
    }

    @NonNull
    public <T> ObservableTransformer<T, T> schedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                // subscribeOn moves upstream work to io, and the observeOn after it moves
                // emissions to the main thread, where subscribers can touch views.
                return upstream.subscribeOn(ioScheduler()).observeOn(mainScheduler());
            }
        };
    }

    @NonNull
    public Scheduler ioScheduler() {
        return Schedulers.io();
    }

    @NonNull
    public Scheduler mainScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
