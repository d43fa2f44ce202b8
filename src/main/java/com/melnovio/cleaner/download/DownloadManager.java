/*
 * A lazily created singleton that runs each download with OkHttp on the RxJava io scheduler and
 * delivers the results on the main thread. download registers the task's DownloadObserver under
 * its url, wraps the response body so the bytes read feed the observer's progress, and then
 * streams the body into the task's file. cancel stops every registered observer and empties the
 * map, while remove forgets one task.
 */
package com.melnovio.cleaner.download;

import com.melnovio.cleaner.callback.DownloadCallback;
import com.melnovio.cleaner.http.download.httpdownload.DownState;
import com.melnovio.cleaner.progress.ProgressResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads a DownloadTask's url into the file named by the task, one observer per url, reporting
 * progress through the task's DownloadObserver.
 */
public class DownloadManager {

    public static DownloadManager instance;

    public final Map<String, DownloadObserver<DownloadTask>> observers = new HashMap<>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void download(final DownloadTask task, DownloadCallback<DownloadTask> callback) {
        final DownloadObserver<DownloadTask> observer = new DownloadObserver<>(task, callback);
        // One entry per url: downloading the same url again replaces the observer stored for it.
        observers.put(task.getUrl(), observer);
        task.setState(DownState.DOWN);
        // A new client is built for each download so its interceptor can feed this task's
        // observer. As a network interceptor, it wraps the body actually read from the network.
        final OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder().body(new ProgressResponseBody(response.body(), observer)).build();
                })
                .build();
        Observable.<DownloadTask>create(emitter -> {
            Call call = client.newCall(new Request.Builder().url(task.getUrl()).build());
            // Disposing the observer cancels the in-flight OkHttp call.
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx status is thrown inside create, so the observer gets onError and
                    // nothing is written.
                    throw new IOException("HTTP " + response.code());
                }
                // The task's name is used as a full path. mkdirs creates any missing parent
                // folders, and an existing file is overwritten.
                File file = new File(task.getName());
                file.getParentFile().mkdirs();
                try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    // writeAll pulls the whole body through the progress-wrapped source, so
                    // progress is reported during this copy.
                    sink.writeAll(response.body().source());
                }
            }
            // onNext and onComplete come only after the file is fully written and closed.
            emitter.onNext(task);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Stops every running download; their late progress is dropped.
     */
    public void cancel() {
        for (DownloadObserver<DownloadTask> observer : observers.values()) {
            // The state is set before dispose, so the task already reads as stopped when its call
            // is cancelled.
            observer.task.setState(DownState.STOP);
            observer.dispose();
        }
        observers.clear();
    }

    public void remove(DownloadTask task) {
        observers.remove(task.getUrl());
    }
}
