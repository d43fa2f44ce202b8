/*
 * Forwards the success or error of a Single to a downstream observer. The upstream Disposable goes
 * into a shared AtomicReference supplied by the caller and is not passed to the downstream.
 * onSubscribe never reaches the downstream, so the downstream can only cancel through whatever
 * holds that shared reference.
 */
package com.melnovio.cleaner.rx.operators;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Wraps a SingleObserver and implements the downstream Disposable crossing.
 *
 * @param <T> the value type received
 */
public final class SingleReplaceObserver<T> implements SingleObserver<T> {

    public final AtomicReference<Disposable> parent;

    public final SingleObserver<? super T> downstream;

    public SingleReplaceObserver(AtomicReference<Disposable> parent,
                              SingleObserver<? super T> downstream) {
        this.parent = parent;
        this.downstream = downstream;
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // replace puts the new Disposable in place without disposing the old one. If the reference
        // already holds the disposed marker, the new Disposable is disposed at once instead.
        DisposableHelper.replace(parent, d);
    }

    @Override
    public void onSuccess(T value) {
        downstream.onSuccess(value);
    }
}
