package com.melnovio.cleaner.clicks;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding2.internal.Notification;
import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Perform a subscription and set a listener on the given {@code view} to emit an
 * {@link Notification object} for each click event.
 * <p>
 * <em>Warning:</em> The created observable keeps a strong reference to {@code view}. Unsubscribe
 * to free this reference.
 * <p>
 * <em>Warning:</em> Take care not to call {@link ViewClicks#clicks} more than once with the same view.
 * Doing so will cause the second view listener to overwrite the first.
 */
public final class ClickObservable extends Observable<Object> {
    public final View view;

    public ClickObservable(View view) {
        this.view = view;
    }

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        // Off the main thread the subscription returns here, and no listener is set on the view.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }

        ClickListener listener = new ClickListener(view, observer);
        // onSubscribe runs before the listener is installed, so the observer holds the disposable
        // before any click can arrive.
        observer.onSubscribe(listener);

        view.setOnClickListener(listener);
    }

    public static final class ClickListener extends MainThreadDisposable implements View.OnClickListener {
        public final View view;
        public final Observer<? super Object> observer;

        public ClickListener(View view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // Every click is reported to VdsAgent, including those after disposal.
            VdsAgent.onClick(this, v);
            // A click that lands after disposal, before onDispose clears the listener, is dropped.
            if (!isDisposed()) {
                observer.onNext(Notification.INSTANCE);
            }
        }

        @Override
        public void onDispose() {
            // Clears the view's click listener, dropping the view's hold on this listener and its
            // observer.
            view.setOnClickListener(null);
        }
    }
}
