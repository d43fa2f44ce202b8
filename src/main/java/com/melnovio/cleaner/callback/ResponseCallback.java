/*
 * Turns an HTTP response body into the typed result of a request callback.
 */
package com.melnovio.cleaner.callback;

import com.google.gson.Gson;
import com.melnovio.cleaner.callback2.AbstractCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * An OkGo callback whose response body is JSON for T, read with Gson. T is taken from the type
 * argument of the subclass, e.g. new ResponseCallback<AccessTokenResponse>() {...}.
 */
public abstract class ResponseCallback<T> extends AbstractCallback<T> {

    @Override
    public T parse(Response response) throws Throwable {
        // Reads T from the direct superclass of the runtime class. Only a direct subclass that
        // names a concrete type works, e.g. new ResponseCallback<Foo>(){}; a raw subclass fails
        // the ParameterizedType cast.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(response.body().charStream(), type);
    }
}
