/*
 * Dialog activity that asks for overlay permission and watches for the grant. The "force" extra
 * makes it non-dismissable: the close view is hidden, back and close clicks are ignored, and
 * events report entrance "main" instead of "setting". The positive button opens the permission
 * page, then after 300 ms sets jumpPending and starts FloatGuideActivity. On later resumes
 * handlePermissionResult checks the grant and, if it is denied, a 600 ms poll repeats the check
 * until it succeeds. A successful check finishes the activity, and the poll is disposed in
 * onDestroy.
 */
package com.melnovio.cleaner.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.utils.thread.ThreadPool;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.base.BaseMvpActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.melnovio.cleaner.permission.PermissionHelper;
import com.melnovio.cleaner.presenter.CacheScanTask;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import com.melnovio.cleaner.support.AppPrefs;
import io.reactivex.disposables.Disposable;
import com.melnovio.cleaner.wifimodel.Presenter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FloatPermissionDialogActivity
  extends BaseMvpActivity
{
  /**
   * Created lazily in createPresenters or handlePermissionResult; records that permission was
   * requested and, once it is granted, that it was granted.
   */
  public CacheScanTask floatManager;
  /**
   * True from onCreate until the end of the first onResume, so the initial resume skips the
   * permission check.
   */
  public boolean firstResume;
  public boolean forced;
  /**
   * A denied check made while resumed with this flag set logs one failed result and then clears
   * the flag.
   */
  public boolean jumpPending;
  /**
   * Never reset to null after creation, so later resumes do not start a second poll.
   */
  public Disposable permissionDisposable;
  public boolean resumed;
  public View mCloseView;
  public TextView tvPositive;
  public TextView tvTitle;
  
  public static boolean checkPermission(FloatPermissionDialogActivity activity)
  {
    return activity.handlePermissionResult();
  }
  
  /**
   * Returns the stored value so it can be used inline; called from the delayed task in
   * jumpPermissionMonitorPage.
   */
  public static boolean setJumpPending(FloatPermissionDialogActivity activity, boolean pending)
  {
    activity.jumpPending = pending;
    return pending;
  }
  
  /**
   * Treats the boolean from requestOverlayPermission as the grant state. If granted, it marks
   * floatManager (creating it with the application context if needed), finishes, and logs
   * floatSetResult with success "true". If denied while resumed with a jump pending, it logs
   * success "false" once. Otherwise it logs nothing. The poll filter and onResume both rely on the
   * return value.
   */
  public final boolean handlePermissionResult()
  {
    boolean granted = PermissionHelper.requestOverlayPermission(getApplicationContext());
    String entrance;
    if (granted)
    {
      if (this.floatManager == null) {
        this.floatManager = new CacheScanTask(getApplicationContext());
      }
      this.floatManager.setPermissionGranted(true);
      finish();
      String[] params = new String[4];
      params[0] = "success";
      params[1] = String.valueOf(granted);
      params[2] = "floatingPageEntrance";
      if (!this.forced) {
        entrance = "setting";
      } else {
        entrance = "main";
      }
      params[3] = entrance;
      StatisticsHelper.trackEvent("floatSetResult", params);
    }
    else if ((this.resumed) && (this.jumpPending))
    {
      String[] params = new String[4];
      params[0] = "success";
      params[1] = String.valueOf(granted);
      params[2] = "floatingPageEntrance";
      if (!this.forced) {
        entrance = "setting";
      } else {
        entrance = "main";
      }
      params[3] = entrance;
      StatisticsHelper.trackEvent("floatSetResult", params);
      this.jumpPending = false;
    }
    return granted;
  }
  
  public static void start(Context context)
  {
    Intent intent = new Intent(context, FloatPermissionDialogActivity.class);
    // NEW_TASK lets a non-Activity context start it; SINGLE_TOP reuses an instance already at the
    // top instead of stacking another.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(intent);
  }
  
  @Override
  public void createPresenters(List<Presenter> presenters)
  {
    if (this.floatManager == null) {
      this.floatManager = new CacheScanTask(this);
    }
  }
  
  public void finishDialog(View view)
  {
    // In forced mode the close click does nothing, so the dialog stays until permission is
    // granted.
    if (!this.forced) {
      finish();
    }
  }
  
  @Override
  public int getLayoutId()
  {
    return 2131492930;
  }
  
  @Override
  public void initViews()
  {
    String entrance;
    if (this.forced) {
      entrance = "main";
    } else {
      entrance = "setting";
    }
    StatisticsHelper.trackEvent("speedCleaningPopWindowShow", new String[] { "floatingPageEntrance", entrance });
    AppPrefs.setHadShowQuickCleanDialog(false);
  }
  
  public void jumpPermissionMonitorPage(View view)
  {
    String entrance;
    if (this.forced) {
      entrance = "main";
    } else {
      entrance = "setting";
    }
    StatisticsHelper.trackEvent("speedCleaningPopOpenButtonClick", new String[] { "floatingPageEntrance", entrance });
    this.floatManager.setPermissionRequested(true);
    PermissionHelper.openPermissionPage(getApplicationContext());
    // Runs 300 ms after the permission page is requested; setting jumpPending here lets the next
    // denied check while resumed log a failed result.
    ThreadPool.runUITask(new Runnable()
    {
      @Override
      public void run()
      {
        FloatPermissionDialogActivity.setJumpPending(FloatPermissionDialogActivity.this, true);
        Intent intent = new Intent(FloatPermissionDialogActivity.this.getApplicationContext(), FloatGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FloatPermissionDialogActivity.this.startActivity(intent);
      }
    }, 300L);
  }
  
  @Override
  public void onBackPressed()
  {
    // Back is swallowed in forced mode, matching the hidden close view.
    if (!this.forced) {
      super.onBackPressed();
    }
  }
  
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.firstResume = true;
    this.forced = getIntent().getBooleanExtra("force", false);
    // Dereferences mCloseView, so it must already be bound by super.onCreate; VdsAgent is informed
    // of the visibility change.
    if (this.forced) {
      View closeView = this.mCloseView;
      closeView.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(closeView, View.GONE);
    }
  }
  
  @Override
  public void onDestroy()
  {
    // Stops the 600 ms poll so its filter no longer calls into this activity after destruction.
    if ((this.permissionDisposable != null) && (!this.permissionDisposable.isDisposed())) {
      this.permissionDisposable.dispose();
    }
    super.onDestroy();
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    this.resumed = false;
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    this.resumed = true;
    // Skipped on the first resume. On a later resume with no poll yet, the permission is checked
    // once, and the poll starts only if that check fails.
    if ((!this.firstResume) && (this.permissionDisposable == null) && (!handlePermissionResult()))
    {
      // Ticks every 600 ms and is observed on the main thread; the filter re-runs
      // handlePermissionResult, which finishes the activity once granted, so both consumers are
      // empty. Example: if the grant lands 1.5 s after return, the ticks at 600 and 1200 ms see it
      // denied and the 1800 ms tick finishes.
      this.permissionDisposable = Observable.interval(600L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(new Predicate<Long>()
      {
        @Override
        public boolean test(Long tick)
          throws Exception
        {
          return FloatPermissionDialogActivity.checkPermission(FloatPermissionDialogActivity.this);
        }
      }).subscribe(new Consumer<Long>()
      {
        @Override
        public void accept(Long tick)
          throws Exception
        {}
      }, new Consumer<Throwable>()
      {
        @Override
        public void accept(Throwable error)
          throws Exception
        {}
      });
      // This return leaves firstResume as it is; it is already false, because this branch requires
      // that.
      return;
    }
    // Reached on the first resume, when a poll already exists, or after a successful check;
    // clearing the flag makes later resumes check the permission.
    this.firstResume = false;
  }
}
