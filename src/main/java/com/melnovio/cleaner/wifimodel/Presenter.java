/*
 * Base presenter that holds its view through a weak reference and collects RxJava subscriptions in
 * a lazily created CompositeDisposable. Hosts call attachView when created, then disposeAll and
 * detachView when torn down. getView returns null once the presenter is detached or the view has
 * been collected.
 */
package com.melnovio.cleaner.wifimodel;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class Presenter<V extends MvpView>{
    public WeakReference<V> viewRef;
    public CompositeDisposable disposables;

    public Presenter(Context context) {

    }

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * 解绑订阅，一般在onDestroy()中调用
     */
    public void disposeAll() {
        // clear disposes the held subscriptions but keeps the container usable, so addDisposable
        // can add to it again.
        if (disposables != null)
            disposables.clear();
    }

    /**
     * 获取View的弱引用
     *
     * @return View对象
     */
    public V getView() {
        if (viewRef != null) {
            return viewRef.get();
        }
        return null;
    }

    /**
     * 取消绑定View一般在onDestroy()中调用，以防止内存泄漏
     */
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * 绑定订阅
     *
     * @param subscription 订阅
     */
    public void addDisposable(Disposable subscription) {
        if (subscription == null)
            return;

        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        disposables.add(subscription);
    }
}
