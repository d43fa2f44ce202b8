/*
 * Turns a data callback plus request options into a result of type R.
 */
package com.melnovio.cleaner.callback3;

public interface Mapper<T, R> {
  R apply(Callback<T> dataCallback, RequestOptions options);
}
