/*
 * Lets a subscriber cancel or ask for a number of further values.
 */
package com.melnovio.cleaner.reactive;

public interface Subscription {

    void cancel();

    void request(long n);

}
