/*
 * Wraps a view, after a null check, in a ClickObservable; clicks are only listened for once that
 * observable is subscribed, which is when it sets the view's click listener.
 */
package com.melnovio.cleaner.clicks;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.View;

import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;

public final class ViewClicks {
    @CheckResult
    @NonNull
    public static Observable<Object> clicks(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new ClickObservable(view);
    }
}
