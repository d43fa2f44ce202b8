package com.melnovio.cleaner.rx.operators;

import io.reactivex.internal.fuseable.SimpleQueue;

/**
 * Base abstract class implementing the internal fusion methods which
 * unsupported for this queue.
 * @param <T> the element type
 */
public abstract class BaseSimpleQueue<T> implements SimpleQueue<T> {

    @Override
    public final boolean offer(T value) {
        // Any call throws; subclasses are only drained, never filled through offer.
        throw new UnsupportedOperationException("Should not be called");
    }

}
