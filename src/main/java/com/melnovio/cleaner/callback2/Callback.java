/*
 * Declares the request hooks for start, upload progress, cached result, success, error and finish,
 * all typed on T, on top of whatever ResponseParser declares.
 */
package com.melnovio.cleaner.callback2;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.model.Response;
import com.melnovio.cleaner.parser.ResponseParser;

public interface Callback<T> extends ResponseParser<T>
{

    void onUploadProgress(Progress progress);

    void onStart(Request<T, ? extends Request> request);

    void onError(Response<T> response);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onFinish();
}
