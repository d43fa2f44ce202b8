/*
 * Lets Glide use a model object that is already in memory as its loaded data. loadData hands the
 * stored argument to the callback at once, on the calling thread, and reports a local source, so
 * cleanup and cancel have nothing to do.
 */
package com.melnovio.cleaner.resource;

import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * A Glide fetcher whose data is the argument itself: nothing is read, it is handed on as it is.
 */
public class AbstractFileFetcher<T> implements DataFetcher<T> {
    public final T argument;

    public AbstractFileFetcher(T argument) {
        this.argument = argument;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback) {
        callback.onDataReady(argument);
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Class<T> getDataClass() {
        // The class comes from the runtime object, so a subclass instance reports its own class; a
        // null argument throws here.
        return (Class<T>) argument.getClass();
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
