/*
 * Gives every Callback method except onSuccess an empty body, so a subclass supplies onSuccess
 * plus any methods ResponseParser declares; onError is the only one that does work, logging the
 * response's exception through LogUtils.
 */
package com.melnovio.cleaner.callback2;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.model.Response;
import com.melnovio.cleaner.util.LogUtils;

public abstract class AbstractCallback<T> implements Callback<T>
{

    @Override
    public void onUploadProgress(Progress progress)
    {

    }

    @Override
    public void onStart(Request<T, ? extends Request> request)
    {

    }

    @Override
    public void onCacheSuccess(Response<T> response)
    {

    }

    @Override
    public void onError(Response<T> response)
    {
        LogUtils.logError(response.getException());
    }

    @Override
    public void onFinish()
    {

    }

}
