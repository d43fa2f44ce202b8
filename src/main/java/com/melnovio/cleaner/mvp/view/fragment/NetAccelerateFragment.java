/*
 * Shows a speed-up screen that plays a Lottie animation while a list of rows is ticked off one by
 * one, then hands over to a result fragment. The factory methods store a mode, an optional
 * WifiBean and an entrance label in the arguments. initListeners reads those arguments, picks the
 * row names for the mode, adds one ItemProgressView per name and schedules one timer per row in
 * the shared CompositeDisposable. When the animation ends, or when a speed-up was recorded less
 * than twenty minutes earlier, showFinishPage records the time and switches to
 * FinishCleanFragment2.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import io.reactivex.disposables.CompositeDisposable;
import com.melnovio.cleaner.log.Logger2;
import com.melnovio.cleaner.util2.DisplayUtils;
import com.melnovio.cleaner.support.AppPrefs;
import com.melnovio.cleaner.widget.ItemProgressView;
import com.melnovio.cleaner.wifi.WifiBean;
import com.melnovio.cleaner.wifimodel.Presenter;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 网络加速
 */

public class NetAccelerateFragment extends BaseMvpFragment {

    /**
     * Row labels for mode 0. One progress row is built per entry, so the array length sets both
     * the number of rows and the last row's delay.
     */
    public static final String[] wifiItemNames = {"网络节点优化，选择最优路径", "WiFi信号频段干扰优化",
            "WiFi内存优化", "WiFi连接引擎优化"};
    /**
     * Row labels for mode 1, used when the fragment comes from newInstanceByEntrance.
     */
    public static final String[] netItemNames = {"优化网络延迟问题，提高稳定性", "提升网速，优化无线模块内核",  "优化Host/DNS域服务器", "关闭耗流量应用..."};

    public RelativeLayout mRlTitleTop;
    public View mStatusBarView;
    public LottieAnimationView mLottieSpeed;
    public TextView mTvWifiName;
    public LinearLayout mItemContainer;
    public TextView mTvTitle;
    public View ivBack;


    /**
     * Collects the per-row timer subscriptions that initListeners adds.
     */
    public CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Set only in mode 0, from the arguments; it stays null in mode 1.
     */
    public WifiBean wifiBean;
    public String[] currentItemNames;
    /**
     * Starts true and is cleared on the first onPause, so onLeavePage runs at most once per
     * instance.
     */
    public boolean shouldFinishOnPause = true;


    /**
     * Mode 0 stores the WifiBean together with type 0. The boxed Integer is written with
     * putSerializable and read back by getSpeedType through getInt.
     */
    public static NetAccelerateFragment newInstance(WifiBean wifiBean, String entrance) {
        NetAccelerateFragment fragment = new NetAccelerateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_wifi_bean", wifiBean);
        bundle.putSerializable("key_type", 0);
        bundle.putString("key_function_entrance", entrance);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Mode 1 stores no WifiBean, so getWifiBean returns null for fragments built here.
     */
    public static NetAccelerateFragment newInstanceByEntrance(String entrance) {
        NetAccelerateFragment fragment = new NetAccelerateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_type", 1);
        bundle.putString("key_function_entrance", entrance);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final WifiBean getWifiBean() {
        Bundle args = getArguments();
        if (args != null) {
            return (WifiBean) args.getSerializable("key_wifi_bean");
        }
        return null;
    }

    /**
     * Falls back to 0, the WifiBean mode, when there are no arguments or no stored type.
     */
    public final int getSpeedType() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getInt("key_type", 0);
        }
        return 0;
    }

    /**
     * Returns an empty string when there are no arguments, but null when arguments exist without
     * the entrance key.
     */
    public final String getFunctionEntrance() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getString("key_function_entrance");
        }
        return "";
    }

    @Instrumented
    public void onClick(View v) {
        // Reports the click to the VdsAgent analytics hook before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // This is the id the binding attaches to ivBack. While firstEntry is true, the back
            // tap is ignored.
            case 2131296554:
                if (firstEntry) {
                    return;
                }
                popBack();
        }
    }

    /**
     * Set in initData from checkFirstVisible. interceptBack also returns this value.
     */
    public boolean firstEntry;

    @Override
    public void createPresenters(List<Presenter> presenters) {
    }

    @Override
    public int getLayoutId() {
        return 2131492966;
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void initData() {
        firstEntry = checkFirstVisible();
    }

    @Override
    public void initListeners(View view) {
        mTvTitle.setText("超级加速");
        mRlTitleTop.setBackgroundColor(Color.TRANSPARENT);
        mStatusBarView.setBackgroundColor(Color.TRANSPARENT);
        // A stored height of 0 means none has been saved yet. The listener then records the root
        // view's height after the first layout and removes itself, so later layouts do not
        // overwrite the value.
        if (AppPrefs.getHomePanelHeight() == 0) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    AppPrefs.saveHomePanelHeight(view.getHeight());
                }
            });
        }

        // Sped up within the last 20 minutes: go straight to the result page
        if ((System.currentTimeMillis() - AppPrefs.getNeSpUTime()) < 20 * 60 * 1000) {
            // Passes isPassed as true. If the last mark was 15 minutes ago, the difference of
            // 900000 ms is below 1200000 ms, so the page skips ahead. Because showFinishPage marks
            // the time again, each skip restarts the twenty-minute window, and returning here
            // leaves the rows and the animation unset.
            showFinishPage(true);
            return;
        }

        mLottieSpeed.useHardwareAcceleration(true);
        // The repeat mode has effect only with a nonzero repeat count. With a count of 0 the
        // animation plays once and ends, which fires onAnimationEnd.
        mLottieSpeed.setRepeatMode(ValueAnimator.REVERSE);
        mLottieSpeed.setRepeatCount(0);
        // Started before the rows are built, so the animation and the row timers run in parallel.
        // The switch to the finish page comes from the animation listener, not from the timers.
        startSpeedAnimation();
        switch (getSpeedType()){
            case 0:
                currentItemNames = wifiItemNames;
                wifiBean = getWifiBean();
                break;
            case 1:
                currentItemNames = netItemNames;
                break;
            default:
                break;
        }
        for (int i = 0; i < this.currentItemNames.length; i++) {
            ItemProgressView progressView;
            int finalIndex = i;
            progressView = new ItemProgressView(getContext());
            progressView.setItemName(currentItemNames[i]);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getContext(), 46f));
            // Only the final row is marked, so markLastItem runs once per setup.
            if (finalIndex == this.currentItemNames.length - 1) {
                progressView.markLastItem();
            }
            mItemContainer.addView(progressView, params);
            // Row i fires between (i+1)*1500 and (i+2)*1500 ms. Each row's latest time equals the
            // next row's earliest, so rows finish in order. With four rows, the last fires between
            // 6000 and 7500 ms.
            long startDelay = (long) ((i + 1) * 1500 + Math.random() * 1500);
            Logger2.debug("mProgressDisposable", "---" + startDelay);
            // observeOn moves the callback to the main thread, because Observable.timer emits on a
            // computation thread and setFinished changes a view.
            disposable.add(Observable.timer(startDelay, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        progressView.setFinished(true);
                        int length = currentItemNames.length;
                    }));
        }
        // The event parameters are passed as alternating key and value strings.
        StatisticsHelper.trackEvent("wifiSpeedUpPageShow", new String[]{"ifFirst", checkFirstVisible() ? "firstin" : "UnFirstin", "functionEntrance", getFunctionEntrance()});
    }

    public final void showFinishPage(boolean isPassed){
        // Both the skip path and the animation-end path record the time here, and the
        // twenty-minute check in initListeners reads that value.
        AppPrefs.markNeSpUTime();
        ((BaseMvpActivity) getActivity()).switchFragment(this, FinishCleanFragment2.newInstance("网络加速", "type_wifi_speed_up", isPassed, getFunctionEntrance(), checkFirstVisible()));
    }

    public final void startSpeedAnimation() {
        // When the binding has already cleared mLottieSpeed, this check skips the animation setup.
        if(mLottieSpeed != null) {
            mLottieSpeed.setImageAssetsFolder("lottie_net_speed_up1/images");
            mLottieSpeed.setAnimation("lottie_net_speed_up1/data.json");
            mLottieSpeed.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Removing the listeners before switching means a later end event on this view
                    // does not call showFinishPage again.
                    mLottieSpeed.removeAllAnimatorListeners();
                    showFinishPage(false);
                }
            });
            mLottieSpeed.playAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops the pending row timers from running after the view is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        if (shouldFinishOnPause) {
            shouldFinishOnPause = false;
            onLeavePage();
        }
    }

    public final void onLeavePage() {
    }

    @Override
    public boolean interceptBack() {
        // Mirrors the guard in onClick: on the first visit, the fragment reports that it
        // intercepts back.
        return firstEntry;
    }
}
