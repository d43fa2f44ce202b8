package com.melnovio.cleaner.mvp.contract;

import android.arch.lifecycle.Lifecycle;

import com.melnovio.cleaner.lifecycle.LifecycleEvent;
import com.melnovio.cleaner.lifecycle.MvpPresenter;

public abstract interface ICleanResultAdContract$Presenter
  extends MvpPresenter
{
  /**
   * Each annotation ties its method to the named lifecycle event.
   */
  @LifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public abstract void onDestroy();
  
  @LifecycleEvent(Lifecycle.Event.ON_RESUME)
  public abstract void onResume();
}
