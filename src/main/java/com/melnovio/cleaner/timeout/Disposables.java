/*
 * Thin factory over RxJava's Disposables: a disposable that runs a Runnable when disposed, one
 * whose action does nothing, and the shared EmptyDisposable instance, which always reports itself
 * disposed.
 */
package com.melnovio.cleaner.timeout;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;

public final class Disposables {

    public static Disposable fromRunnable(Runnable run) {
        ObjectHelper.requireNonNull(run, "run is null");
        return io.reactivex.disposables.Disposables.fromRunnable(run);
    }

    public static Disposable fromNoop() {
        return fromRunnable(Functions.EMPTY_RUNNABLE);
    }

    public static Disposable empty() {
        return EmptyDisposable.INSTANCE;
    }

}
