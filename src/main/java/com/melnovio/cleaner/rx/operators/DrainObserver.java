/*
 * Callbacks through which inner queued observers report values, errors and completion, plus a hook
 * that triggers draining.
 */
package com.melnovio.cleaner.rx.operators;

import io.reactivex.internal.observers.InnerQueuedObserver;

public interface DrainObserver<T> {

    void innerNext(InnerQueuedObserver<T> inner, T value);

    void innerError(InnerQueuedObserver<T> inner, Throwable e);

    void innerComplete(InnerQueuedObserver<T> inner);

    void drain();
}
