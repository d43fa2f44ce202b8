package com.melnovio.cleaner.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

/**
 * Hooks applied when schedulers are created.
 */
public final class RxPlugins {
    /**
     * Volatile, so a hook set on one thread is seen by schedulers created on another.
     */
    public static volatile Function<Callable<Scheduler>, Scheduler> callableHandler;
    public static volatile Function<Scheduler, Scheduler> schedulerHandler;

    /**
     * throw null only satisfies the compiler; if propagate ever returned normally, it would throw
     * a NullPointerException.
     */
    public static <T, R> R applyHandler(Function<T, R> handler, T value) {
        try {
            return handler.apply(value);
        } catch (Throwable e) {
            Exceptions.propagate(e);
            throw null;
        }
    }

    public static Scheduler applyCallableHandler(Function<Callable<Scheduler>, Scheduler> handler, Callable<Scheduler> c) {
        Scheduler scheduler = applyHandler(handler, c);
        // A hook must not yield null; this is rejected here rather than when the scheduler is
        // first used.
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    /**
     * Calls the callable and returns its scheduler, which must not be null.
     *
     * @param c the callable
     * @return the returned Scheduler
     */
    public static Scheduler callScheduler(Callable<Scheduler> c) {
        try {
            Scheduler scheduler = c.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable e) {
            Exceptions.propagate(e);
            throw null;
        }
    }

    /**
     * Passes the scheduler through the scheduler hook, if one is set.
     *
     * @param scheduler  the input value
     * @return the returned value
     */
    public static Scheduler applyScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Read once into a local, so a concurrent change cannot null it between the check and the
        // call.
        Function<Scheduler, Scheduler> f = RxPlugins.schedulerHandler;
        if (f == null) {
            return scheduler;
        }
        return applyHandler(f, scheduler);
    }

    /**
     * Creates a scheduler from the callable, through the callable hook if one is set.
     *
     * @param c the callable creating the scheduler
     * @return the handled scheduler
     */
    public static Scheduler initScheduler(Callable<Scheduler> c) {
        if (c == null) {
            throw new NullPointerException("scheduler == null");
        }

        // Without a callable hook, the callable itself creates the scheduler.
        Function<Callable<Scheduler>, Scheduler> f = RxPlugins.callableHandler;
        if (f == null) {
            return callScheduler(c);
        }
        return applyCallableHandler(f, c);
    }
}
