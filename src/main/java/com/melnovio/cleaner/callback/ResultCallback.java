/*
 * Callback with success and failure hooks carrying strings, plus a completion hook.
 */
package com.melnovio.cleaner.callback;

public interface ResultCallback {
    void onSuccess(String json);

    void onFailure(String err);
    
    void onDone();
}
