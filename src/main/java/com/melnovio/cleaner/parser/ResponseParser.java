/*
 * Generic contract that turns an OkHttp Response into a T, and may throw any Throwable.
 */
package com.melnovio.cleaner.parser;

import okhttp3.Response;

public interface ResponseParser<T> {
    public T parse(Response response) throws Throwable;
}
