/*
 * A presenter contract whose onResume and onDestroy are called by a lifecycle once the
 * implementation is registered with it as an observer.
 */
package com.melnovio.cleaner.mvp.contract;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.melnovio.cleaner.lifecycle.MvpPresenter;

public abstract interface ICleanResultAdPresenter
  extends MvpPresenter
{
  /**
   * Each annotation ties its method to the named lifecycle event.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public abstract void onDestroy();
  
  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public abstract void onResume();
}
