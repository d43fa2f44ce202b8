/*
 * Receives one download's progress, result, error and end. Only onProgress and onError must be
 * implemented.
 */
package com.melnovio.cleaner.callback;

/**
 * Callbacks of one download, on the main thread. readLength/countLength are bytes read and the
 * whole length.
 */
public abstract class DownloadCallback<T> {

    public abstract void onProgress(long readLength, long countLength);

    public abstract void onError(Throwable throwable);

    public void onNext(T value) {
    }

    /**
     * Called by DownloadObserver.
     */
    public void onComplete() {
    }
}
