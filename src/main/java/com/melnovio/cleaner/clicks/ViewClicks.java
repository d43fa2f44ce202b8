package com.melnovio.cleaner.clicks;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.View;

import com.melnovio.cleaner.precondition.ViewPreconditions;
import com.melnovio.cleaner.rx.Observable;

public final class ViewClicks {
    /**
     * Each call returns a new observable; only subscribing touches the view.
     */
    @CheckResult
    @NonNull
    public static Observable<Object> clicks(@NonNull View view) {
        // A null view fails here, before any observable is created.
        ViewPreconditions.checkNotNull(view, "view == null");
        return new ClickObservable(view);
    }
}
