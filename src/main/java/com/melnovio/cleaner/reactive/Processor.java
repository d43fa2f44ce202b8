/*
 * Combines a subscriber of T and a publisher of R in one type.
 */
package com.melnovio.cleaner.reactive;

public interface Processor<T, R> extends Subscriber<T>, Publisher<R> {
}
