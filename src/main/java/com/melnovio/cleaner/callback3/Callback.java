/*
 * Accepts a callback from the callback2 package, typed on the same T.
 */
package com.melnovio.cleaner.callback3;

public interface Callback<T> {
   void accept (com.melnovio.cleaner.callback2.Callback<T> callback);
}
