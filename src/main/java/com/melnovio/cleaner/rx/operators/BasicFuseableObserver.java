package com.melnovio.cleaner.rx.operators;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * An abstract Observer that allows fusing transitively along
 * an operator chain and/or consume upstream items immediately
 * on the same thread where the upstream signals events.
 *
 * @param <T> the upstream value type
 * @param <R> the downstream value type
 */
public abstract class BasicFuseableObserver<T, R> implements Observer<T>, QueueDisposable<R> {

    /** The downstream subscriber. */
    public final Observer<? super R> downstream;

    /** The upstream disposable. */
    public Disposable upstream;

    /** The upstream's SimpleQueue if not null. */
    public QueueDisposable<T> queue;

    /** Set if the upstream has completed. */
    public boolean done;

    /** Holds the established fusion mode of the upstream. */
    public int sourceMode;

    /**
     * Construct a BasicFuseableObserver by wrapping the given subscriber.
     *
     * @param downstream the subscriber, not null (not verified)
     */
    public BasicFuseableObserver(Observer<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSubscribe(Disposable d) {
        // A second onSubscribe fails validation and leaves the first upstream in place.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;

            // The queue is kept only when upstream offers one; clear and isEmpty need it non-null.
            if (d instanceof QueueDisposable) {
                this.queue = (QueueDisposable<T>)d;
            }

            // Downstream gets this observer as its disposable before onStart runs, so onStart may
            // rely on downstream being subscribed.
            if (shouldStart()) {
                downstream.onSubscribe(this);

                onStart();
            }
        }
    }

    /**
     * Check if the onSubscribe can start processing.
     * @return true to indicate readiness
     */
    public boolean shouldStart() {
        return true;
    }

    /**
     * Called after the downstream receives the onSubscribe call.
     */
    public void onStart() {

    }

    @Override
    public void onError(Throwable t) {
        // A second terminal signal goes to the global hook, so downstream sees at most one.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            // Completion after termination is dropped without any report.
            return;
        }
        done = true;
        downstream.onComplete();
    }

    // -------------------------------------------------------------------------------------
    // Subscription delegation
    // -------------------------------------------------------------------------------------

    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    /**
     * Calls the requestFusion method on the upstream's
     * queue if possible.
     * @param mode the fusion mode requested
     * @return the established fusion mode
     */
    public final int establishFusion(int mode) {
        QueueDisposable q = queue;
        // fusion is refused when the requested mode has the BOUNDARY bit set
        if (q != null && (mode & QueueDisposable.BOUNDARY) == 0) {
            int m = q.requestFusion(mode);
            // A refused fusion (NONE) leaves the earlier sourceMode unchanged.
            if (m != QueueDisposable.NONE) {
                sourceMode = m;
            }
            return m;
        }
        return QueueDisposable.NONE;
    }

    /**
     * Passes the throwable to the fatal-error check, disposes the upstream
     * and invokes this subscriber's onError method.
     *
     * @param t the throwable to test.
     */
    public final void fail(Throwable t) {
        // Fatal errors are rethrown here, before the upstream is disposed or onError is called.
        Exceptions.throwIfFatal(t);
        upstream.dispose();
        onError(t);
    }

    @Override
    public final boolean offer(R value) {
        // Values are only polled from this queue, never offered into it.
        throw new UnsupportedOperationException("Should not be called!");
    }
}
