/*
 * A source of values of type T that accepts subscribers.
 */
package com.melnovio.cleaner.reactive;

public interface Publisher<T> {

    void subscribe(Subscriber<? super T> s);

}
