/*
 * Bridges an Rx download stream to a DownloadCallback and mirrors progress and state onto a
 * DownloadTask. Rx calls onSubscribe first and stores the Disposable that onError, onComplete and
 * dispose later cancel, while onNext passes values straight through. A separate progress source
 * calls onProgress, which updates the task's byte counts on the calling thread and then posts the
 * callback to the main thread. The callback is held weakly, so each delivery first checks that it
 * is still reachable and drops the event if it is not.
 */
package com.melnovio.cleaner.download;

import android.annotation.SuppressLint;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.melnovio.cleaner.callback.DownloadCallback;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import com.melnovio.cleaner.http.download.httpdownload.DownState;
import com.melnovio.cleaner.progress.ProgressListener;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.lang.ref.WeakReference;

/**
 * @desc 下载观察者
 */
public class DownloadObserver<T> implements Observer<T>, ProgressListener {

    /**
     * Weak so the observer does not keep the callback's owner alive; every get may return null.
     */
    public WeakReference<DownloadCallback<T>> listenerRef;
    public DownloadTask task;
    public Disposable disposable;

    public DownloadObserver(DownloadTask task, DownloadCallback<T> listener) {
        this.listenerRef = new WeakReference<>(listener);
        this.task = task;
    }


    @Override
    public void onError(Throwable e) {
        this.disposable.dispose();
        // The task leaves the manager before the callback runs, and its state becomes ERROR only
        // after the callback returns.
        DownloadManager.getInstance().remove(this.task);
        if (listenerRef.get() != null) {
            listenerRef.get().onError(e);
        }
        task.setState(DownState.ERROR);
    }

    @Override
    public void onComplete() {
        this.disposable.dispose();
        if (listenerRef.get() != null) {
            listenerRef.get().onComplete();
        }
        task.setState(DownState.FINISH);
    }

    @Override
    public void onNext(T value) {
        if (listenerRef.get() != null) {
            listenerRef.get().onNext(value);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    public void dispose() {
        if (this.disposable != null) {
            this.disposable.dispose();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onProgress(long progress, long total, boolean done) {

        // When the task already knows a larger total than this report, the gap counts as bytes
        // already held: with a task total of 1000, a reported total of 400 and progress of 100,
        // the task stores 700. Otherwise the reported total becomes the task's total.
        if (task.getTotalBytes() > total) {
            progress = progress + (task.getTotalBytes() - total);
        } else {
            task.setTotalBytes(total);
        }
        task.setDownloadedBytes(progress);
        if (listenerRef.get() != null) {
            Observable.just(Long.valueOf(progress))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long value) {
                            // The state is read on the main thread, so an update posted just
                            // before a pause or stop is also dropped and does not reset the state
                            // to DOWN.
                            if (task.getState() != DownState.PAUSE
                                    && task.getState() != DownState.STOP) {
                                task.setState(DownState.DOWN);
                                // The owner may have been collected since the post.
                                DownloadCallback<T> listener = listenerRef.get();
                                if (listener != null) {
                                    listener.onProgress(value, task.getTotalBytes());
                                }
                            }
                        }
                    });
        }
    }
}
