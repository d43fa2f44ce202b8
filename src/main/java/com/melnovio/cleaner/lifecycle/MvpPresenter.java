package com.melnovio.cleaner.lifecycle;

import android.arch.lifecycle.LifecycleObserver;

/**
 * A presenter that follows its view's lifecycle through OnLifecycleEvent methods.
 */
public interface MvpPresenter extends LifecycleObserver {
}
