package com.melnovio.cleaner.timeout;

import com.melnovio.cleaner.helper.ObjectHelper;

import io.reactivex.disposables.RunnableDisposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.Functions;

public final class Disposables {

    /**
     * Runs run when disposed; a null argument is rejected immediately.
     */
    public static Disposable fromRunnable(Runnable run) {
        ObjectHelper.requireNonNull(run, "run is null");
        return new RunnableDisposable(run);
    }

    public static Disposable fromNoop() {
        return fromRunnable(Functions.EMPTY_RUNNABLE);
    }

    /**
     * Returns one shared instance that already reports itself disposed.
     */
    public static Disposable empty() {
        return EmptyDisposable.INSTANCE;
    }

}
