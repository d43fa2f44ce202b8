/*
 * Runs a phone cooling flow in one fragment: a simulated scan, a cooling animation, then a
 * hand-off to a result fragment. initListeners either opens the result page at once when the last
 * cooling was under 20 minutes ago, or builds the app list and starts the scan animations. The
 * scan lists the non-system installed apps and ends the endlessly repeating scan line after a
 * delay that grows with how many it found. The scan line's end fills the progress bar and starts a
 * pulsing button; a click is accepted only after that and slides in a Lottie cooling animation,
 * whose end saves the time and switches to the result page. The cleaning flag blocks back presses
 * and repeat clicks during cooling, and the destroyed flag stops late callbacks once the page is
 * left.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.utils.thread.ThreadPool;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.contract.ICoolingView;
import com.melnovio.cleaner.junk.AppItem;
import com.melnovio.cleaner.mvp.view.activity.MainActivity;
import com.melnovio.cleaner.presenter.CacheScanTask;
import com.melnovio.cleaner.presenter.CoolingPresenter;
import com.melnovio.cleaner.list2.GarbageFileProvider;
import com.melnovio.cleaner.clicks.ViewClicks;
import com.melnovio.cleaner.support.AppPrefs;
import com.melnovio.cleaner.tree.TreeNode;
import com.melnovio.cleaner.tree.TreeView;
import com.melnovio.cleaner.util2.DisplayUtils;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PhoneCoolingFragment extends BaseMvpFragment implements ICoolingView {

    public RelativeLayout rlAllLayout;

    public RelativeLayout rlPermissionLayout;
    public LottieAnimationView initLottie;
    public RelativeLayout rlContainer;
    public RelativeLayout rlBg;

    public ImageView ivScanPhone;

    public ImageView ivScanLine;
    public RelativeLayout rlPhoneCooling;
    public RelativeLayout rlPhoneCoolingLayout;
    public TextView tvDesc;
    public ProgressBar mCleanProgress;
    public TextView mTvPhoneCooling;

    /**
     * Kept in fields so onDestroyView can stop them; scaleAnimatorSet exists only after the scan
     * line has ended, and lottieAnimator only after cooling has started.
     */
    public AnimatorSet scaleAnimatorSet;
    public ObjectAnimator scanLineAnimator;
    public ObjectAnimator backgroundAnimator;
    public ObjectAnimator lottieAnimator;

    public CoolingPresenter coolingPresenter;

    /**
     * Read once when the class loads, so AppContext.getContext() must already return a context by
     * then; the instance is shared by every fragment of this class.
     */
    public static PackageManager packageManager = AppContext.getContext().getPackageManager();
    public Unbinder unbinder;
    public TreeView appListAdapter;
    public TreeNode appTreeRoot;
    public AppItem scanItem;
    /**
     * Set by onDestroyView and by a back press outside cooling; playCoolingLottie, the Lottie end
     * listener and showResultPage check it so they do nothing on a page that was left.
     */
    public boolean destroyed;
    /**
     * Only read by playCoolingLottie: while null the default cooling assets are used, otherwise
     * its first entry must parse as an integer.
     */
    public String[] temperatureArgs;
    public io.reactivex.disposables.Disposable disposable;
    /**
     * Filled by readArguments and passed on to the result fragment; stays null when the fragment
     * has no arguments.
     */
    public String functionEntrance;
    public ValueAnimator progressAnimator;
    /**
     * True from the start of cooling until showResultPage resets it; while true, back presses and
     * clicks on the cooling button are ignored.
     */
    public boolean cleaning;

    @Override
    public void initViews(final View view) {
    }

    @Override
    public void initData() {
        StatisticsHelper.trackEvent("coolDownScanningMotionPageShow");
    }

    /**
     * Animations are stopped before the views are unbound, since their listeners write to view
     * fields that unbind sets to null.
     */
    @Override
    public void onDestroyView() {
        destroyed = true;

        if (initLottie != null && initLottie.isAnimating()) {
            initLottie.cancelAnimation();
        }

        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.cancel();
            scaleAnimatorSet.removeAllListeners();
        }
        // Cancelling a started animator fires its end listener, so the listeners go first: the scan
        // line's would start the endless button pulse, the slide-in's would play the cooling Lottie.
        // The progress count, which that end listener stopped, is stopped here.
        if (scanLineAnimator != null) {
            scanLineAnimator.removeAllListeners();
            scanLineAnimator.cancel();
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }

        if (lottieAnimator != null) {
            lottieAnimator.removeAllUpdateListeners();
            lottieAnimator.removeAllListeners();
            lottieAnimator.cancel();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Ends the click stream so a click after teardown cannot start cooling.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();//取消绑定
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Back is always consumed: during cooling it does nothing, otherwise destroyed is set first so
     * the guarded cooling and result callbacks stop, then popToRoot runs.
     */
    @Override
    public boolean interceptBack() {
        if (cleaning) {
            return true;
        } else {
            destroyed = true;
            popToRoot();
            return true;
        }
    }

    /**
     * Builds the tree list shown during the scan and places its view, sized to fill, in
     * rlContainer; must run before scanInstalledApps, which adds apps only once appListAdapter and
     * scanItem exist.
     */
    public void initAppList() {

        // A hidden, expanded header item of junk type 1, the first child of the root; scanned apps
        // are added after it as siblings.
        scanItem = new AppItem("\u6b63\u5728\u8fd0\u884c\u7684\u5e94\u7528", 0);
        scanItem.setVisible(false);
        scanItem.setExpanded(true);
        scanItem.title = "\u6b63\u5728\u8fd0\u884c\u7684\u5e94\u7528";
        scanItem.junkType = 1;

        appTreeRoot = TreeNode.createRoot();

        appListAdapter = new TreeView(appTreeRoot, getActivity(), new GarbageFileProvider());
        View container = appListAdapter.getView();
        container.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rlContainer.addView(container);
        if (appTreeRoot != null) {
            appTreeRoot.addChild(scanItem);
            appTreeRoot.setExpanded(true);
            appListAdapter.refreshAdapter();
        }
    }



    /**
     * Starts the 2-second background colour change and the repeating scan line, whose start
     * listener begins the progress count, then runs the app scan 1000 ms later through
     * ThreadPool.runUITask.
     */
    public final void startScanAnimations() {

        //背景色切换的动画
        backgroundAnimator = ObjectAnimator.ofInt(rlBg, "backgroundColor", new int[]{0xFF2277FF, 0xFFF99A10, 0xFFF31616});
        backgroundAnimator.setDuration(2000);
        backgroundAnimator.setEvaluator(new ArgbEvaluator());
        backgroundAnimator.start();

        //底部线上下扫描的动画
        scanLineAnimator = ObjectAnimator.ofFloat(ivScanLine, "translationY", 0, DisplayUtils.dpToPx(96.0F), 0);
        scanLineAnimator.setDuration(2000);
        scanLineAnimator.setRepeatCount(1);
        // The INFINITE count set last is the one in force, so the line keeps sweeping 0 to 96 dp
        // and back every 2 s until end() is called from scanInstalledApps, which fires
        // onAnimationEnd below.
        scanLineAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scanLineAnimator.addListener(new AnimatorListenerAdapter() {
            //扫描结束
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when the scan is ended: the count is stopped and the bar is forced to the
                // full 1000, a value triggerProgress itself never shows.
                if (progressAnimator != null) {
                    progressAnimator.cancel();
                    mCleanProgress.setProgress(1000);
                }
                mTvPhoneCooling.setBackground(getResources().getDrawable(R.drawable.bg_phone_cooling_1));
                PropertyValuesHolder enlargeX1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.07f);
                PropertyValuesHolder enlargeY1 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.07f);
                ObjectAnimator enlargeAnim1 = ObjectAnimator.ofPropertyValuesHolder(mTvPhoneCooling, enlargeX1, enlargeY1);
                enlargeAnim1.setDuration(300);

                PropertyValuesHolder enlargeX11 = PropertyValuesHolder.ofFloat("scaleX", 1.07f, 1.0f);
                PropertyValuesHolder enlargeY11 = PropertyValuesHolder.ofFloat("scaleY", 1.07f, 1.0f);
                ObjectAnimator enlargeAnim11 = ObjectAnimator.ofPropertyValuesHolder(mTvPhoneCooling, enlargeX11, enlargeY11);
                enlargeAnim11.setDuration(300);

                // Pulses the button to 1.07 times its size in 300 ms and back in 300 ms; the end
                // listener restarts the set, so it loops every 600 ms.
                scaleAnimatorSet = new AnimatorSet();
                scaleAnimatorSet.play(enlargeAnim1).before(enlargeAnim11);
                scaleAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //执行完之后循环
                        scaleAnimatorSet.start();
                    }
                });
                scaleAnimatorSet.start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Matches the first background keyframe, and the progress count starts together
                // with the scan.
                rlBg.setBackgroundColor(Color.parseColor("#2277FF"));
                triggerProgress();
            }
        });
        scanLineAnimator.start();
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                scanInstalledApps();
            }
        }, 1000L);
    }

    /**
     * Adds each user-installed app except this one to the list, counts them, and schedules the end
     * of the scan line after a delay that grows with that count.
     */
    public void scanInstalledApps() {
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        int count = 0;
        for (int index = 0; index < installedPackages.size(); index++) {
            PackageInfo info = installedPackages.get(index);
            String packageName = info.packageName;
            //非系统应用才添加
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 & !"com.melnovio.cleaner".equals(packageName)) {
                AppItem appItem = new AppItem(info.applicationInfo.loadLabel(packageManager).toString(), 1);
                appItem.label = info.applicationInfo.loadLabel(packageManager).toString();
                if (info != null) {
                    appItem.icon = info.applicationInfo.loadIcon(packageManager);
                }
                if (appListAdapter != null && scanItem != null) {
                    appListAdapter.addNode(appItem);
                    appTreeRoot.addChild(appItem);
                    appTreeRoot.setExpanded(true);
                }
                count++;
            }
        }
        StatisticsHelper.trackEvent("coolDownScanningResultPageShow");
        // The delay is 100 ms per app plus 0 to 1500 ms at random: 12 apps give 1200 to 2700 ms.
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                // The running check makes this do nothing once onDestroyView has cancelled the
                // line; otherwise end() fires the scan line's end listener and the completion text
                // is shown.
                if (scanLineAnimator != null && scanLineAnimator.isRunning()) {
                    scanLineAnimator.end();
                    tvDesc.setText("扫描完成");
                }
            }
        }, 100 * count + (long) (Math.random() * 1500L));
    }



    /**
     * Keeps functionEntrance null when there are no arguments, and uses "unknown" when the bundle
     * lacks the key.
     */
    public final void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            functionEntrance = args.getString("functionEntrance", "unknown");
        }
    }

    public static PhoneCoolingFragment newInstance(final String entrance) {
        PhoneCoolingFragment fragment = new PhoneCoolingFragment();
        Bundle args = new Bundle();
        args.putString("functionEntrance", entrance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListeners(final View view) {
        readArguments();
        long lastScanTime = System.currentTimeMillis() - AppPrefs.getPhoneCoolingTime();
        //20分钟内扫描过
        if (lastScanTime < 20 * 60 * 1000) {
            showResultPage(true);
            return;
        }
        rlPermissionLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rlPermissionLayout, View.GONE);
        initAppList();
        startScanAnimations();
        // throttleFirst passes only the first click in each 1-second window.
        disposable = ViewClicks.clicks(rlPhoneCooling).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(final Object obj) throws Exception {
                if (cleaning) {
                    return;
                }
                if (scanLineAnimator != null) {
                    // A click counts only after the scan line has stopped; during the scan a toast
                    // is shown instead.
                    if (!scanLineAnimator.isRunning()) {
                        triggerCooling();
                        cleaning = true;
                        StatisticsHelper.trackEvent("coolDowncoolDownButtonClick");
                    } else {
                        Toast toast=Toast.makeText(getActivity(), "正在扫描...", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);

                    }
                }
            }
        });
    }

    /**
     * Registers the cooling presenter, also kept in coolingPresenter, and a CacheScanTask in the
     * presenter list passed in.
     */
    @Override
    public void createPresenters(final List<Presenter> presenters) {
        coolingPresenter = new CoolingPresenter(getActivity());
        presenters.add(coolingPresenter);
        presenters.add(new CacheScanTask(getContext()));
    }

    @Override
    public void updateImmersionBar() {
        com.gyf.immersionbar.ImmersionBar bar = com.gyf.immersionbar.ImmersionBar.with(this);
        bar.statusBarDarkFont(true);
        bar.init();
    }

    /**
     * Counts from 0 to 1000 linearly over 5 s, driving the bar while the scan runs; at 2.5 s the
     * value is 500.
     */
    public final void triggerProgress() {
        progressAnimator = ValueAnimator.ofInt(0, 1000);
        progressAnimator.setDuration(5000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                final int value = (Integer) valueAnimator.getAnimatedValue();
                // Values of 990 and above are not shown, so the bar stays below full until the
                // scan line's end listener sets 1000.
                if (value < 1000 - 10) {
                    mCleanProgress.setProgress(value);
                }
            }
        });
        progressAnimator.start();

    }

    public final void triggerCooling() {
        playCoolingLottie();
    }

    /**
     * Hides the app list, slides the Lottie view in from the bottom of the screen, then plays it;
     * its end saves the cooling time and opens the result page.
     */
    public final void playCoolingLottie() {
        if (destroyed) {
            return;
        }
        cleaning = true;
        DisplayUtils.getScreenWidthDp();
        rlContainer.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rlContainer, View.GONE);
        initLottie.bringToFront();
        initLottie.setVisibility(View.VISIBLE);
        // A first entry such as "33" selects the less35 asset set; a non-numeric entry makes
        // parseInt throw NumberFormatException.
        if (temperatureArgs != null && Integer.parseInt(temperatureArgs[0]) < 35) {
            initLottie.setImageAssetsFolder("temperature_down_less35");
            initLottie.setAnimation("temperature_down_with_bg_less35.json");
        } else {
            initLottie.setImageAssetsFolder("temperature_down");
            initLottie.setAnimation("temperature_down_with_bg.json");
        }
        initLottie.useHardwareAcceleration(true);
        initLottie.enableMergePathsForKitKatAndAbove(true);
        StatisticsHelper.trackEvent("coolDownCoolDownMotionPageShow");

        // Clears earlier listeners so a repeated call does not register the end handler twice.
        initLottie.removeAllAnimatorListeners();
        initLottie.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!destroyed) {
                    initLottie.setVisibility(View.GONE);
                    rlAllLayout.setBackgroundColor(Color.parseColor("#2277FF"));

                    // This timestamp is what initListeners compares against the 20-minute window.
                    AppPrefs.savePhoneCoolingTime(System.currentTimeMillis());
                    showResultPage(false);
                }
            }
        });
        // Moves the view's y from the screen height to 0 over 500 ms; the cooling Lottie only
        // plays once this slide ends.
        lottieAnimator = ObjectAnimator.ofFloat(initLottie, "y", DisplayUtils.getScreenHeight(), 0);
        lottieAnimator.setDuration(500);
        lottieAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rlAllLayout.setBackgroundColor(Color.parseColor("#FF5A5A"));
                //隐藏扫描效果
                rlPhoneCoolingLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rlPhoneCoolingLayout, View.GONE);
                rlContainer.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rlContainer, View.GONE);
                initLottie.playAnimation();
            }
        });
        lottieAnimator.start();
        MainActivity.currentPageName = "coolDonwMotionPage";
    }


    /**
     * Resets cleaning and swaps in FinishCleanFragment2, passing true when reached through the
     * 20-minute shortcut and false after a cooling run; nothing switches when the host is not a
     * BaseMvpActivity or the page was left.
     */
    public void showResultPage(final boolean isPhoneHaveScanned) {
        if (destroyed) {
            return;
        }
        cleaning=false;
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseMvpActivity) {
            final BaseMvpActivity baseActivity = (BaseMvpActivity) activity;
            baseActivity.switchFragment(this, FinishCleanFragment2.newInstance("手机正在降温", "coolDown", isPhoneHaveScanned, functionEntrance, checkFirstVisible()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_phone_cooling;
    }
}
