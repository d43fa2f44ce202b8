/*
 * Declares the callbacks a subscriber receives: subscription, values, error and completion.
 */
package com.melnovio.cleaner.reactive;

public interface Subscriber<T> {

    void onSubscribe(Subscription s);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();

}
