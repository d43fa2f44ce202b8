/*
 * Runs the phone speed-up screen, which takes one of three paths: it jumps to the finish page,
 * plays a rocket animation at once, or first shows a memory-usage scan that the user ends by
 * tapping the bottom bar. On the scan path, setupScanning builds the app tree and picks a stored
 * target percentage. initData then calls startProgressAnimation, which animates the banner colour
 * and the percentage and, half a second later, calls loadInstalledApps to fill the tree. A tap
 * runs startCleaning and playRocketAnimation, whose end listener calls showFinishPage. The flags
 * isUserAgreed, isDestroyed and isAnimating are shared by these callbacks and gate them, and
 * onDestroyView cancels the animators.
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
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.utils.thread.ThreadPool;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.junk.AppItem;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.model.Toggle;
import com.melnovio.cleaner.tree.TreeNode;
import com.melnovio.cleaner.tree.TreeView;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.Subscribe;
import com.melnovio.cleaner.mvp.view.activity.MainActivity;
import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.presenter.CacheScanTask;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.contract.ScanView;
import com.melnovio.cleaner.support.AppPrefs;
import io.reactivex.disposables.Disposable;
import com.melnovio.cleaner.clicks.ViewClicks;
import com.melnovio.cleaner.list2.GarbageFileProvider;
import com.melnovio.cleaner.util2.DisplayUtils;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机加速
 */
public class PhoneAccelerationFragment extends BaseMvpFragment implements ScanView {
    /**
     * The view fields from here to mTvScanTips are filled by PhoneAccelerationFragment_ViewBinding
     * and set back to null by its unbind.
     */
    public View statusBarView;
    public TextView tvTitle;
    public TextView tvUsePercent;
    public LottieAnimationView lottieRocket;
    public LottieAnimationView lottieHelp;
    public RelativeLayout rlBanner;
    public RelativeLayout rlContainer;
    public TextView tvPhoneCooling;
    public RelativeLayout rlBottom;
    public RelativeLayout rlMemoryInfo;
    public ProgressBar mCleanProgress;
    public TextView mTvScanTips;
    /**
     * Shared by every instance. initListeners reloads it from the global preference
     * sp_first_use_speed and then writes false, so only the first read ever sees true.
     */
    public static boolean isFirstUse = true;
    /**
     * Resolved once when the class loads, so AppContext must already hold a context by then.
     */
    public static PackageManager packageManager = AppContext.getContext().getPackageManager();
    public ObjectAnimator bannerColorAnimator;
    public ValueAnimator progressAnimator;
    public AnimatorSet cooldownAnimatorSet;
    /**
     * Read from the fragment arguments under functionEntrance. It picks the start path in
     * initListeners and is sent with each tracked event and to the finish page.
     */
    public String functionEntrance;
    /**
     * Set by onDestroyView and interceptBack. Animator callbacks, loadInstalledApps and
     * showFinishPage check it so they stop touching views once the screen is leaving.
     */
    public boolean isDestroyed;
    /**
     * Header node of the app list, created in initData. loadInstalledApps adds app nodes to the
     * tree only once it exists.
     */
    public AppItem processItem;
    /**
     * Gates initData and loadInstalledApps. It becomes true when a privacy agreement is stored,
     * when an earlier acceleration time exists, or after a Toggle event whose flag is set.
     */
    public boolean isUserAgreed;
    public Disposable clickDisposable;
    /**
     * True while the rocket animation plays. The click handler and interceptBack ignore input
     * while it is set.
     */
    public boolean isAnimating;
    /**
     * Result of consumePhoneAccelerationProcessFirst in setupScanning. It is reported as firstin
     * or UnFirstin in tracked events and passed to the finish page.
     */
    public boolean isFirstIn;
    public TreeView appTree;
    public TreeNode appTreeRoot;
    public View scanView;
    /**
     * Memory percentage shown by the scan, in the range 50 to 82. It is generated once and kept in
     * preferences, so later visits show the same number.
     */
    public int targetPercent;
    /**
     * Number of non-system apps found by loadInstalledApps, or a random 1 to 17 on the quick
     * entrances. It is shown in the scan tips and passed to the finish page.
     */
    public int runningAppCount;
    /**
     * Set to -1 when the rocket animation ends.
     */
    public int animationState;
    public ValueAnimator pendingAnimator;

    public static PhoneAccelerationFragment newInstance() {
        return new PhoneAccelerationFragment();
    }

    /**
     * Marks the fragment busy before the rocket plays, so taps that get past the one-second
     * throttle are still ignored.
     */
    public final void startCleaning() {
        isAnimating = true;
        playRocketAnimation(targetPercent);
    }

    public void setupScanning() {
        // Without a stored privacy agreement only the banner is painted and the scan tree is never
        // built. appTreeRoot and appTree then stay null, so initData and
        // loadInstalledApps skip all tree updates.
        if (TextUtils.isEmpty(AppPrefs.getPrivacyAgreement())) {
            rlBanner.setBackgroundColor(Color.parseColor("#0D86FF"));
            return;
        }
        // Hides both Lottie views before the tree view is inserted into rlContainer.
        resetScanViews();
        appTreeRoot = TreeNode.createRoot();
        appTree = new TreeView(appTreeRoot, getActivity(), new GarbageFileProvider());
        scanView = appTree.getView();
        rlContainer.addView(scanView);
        setStatusBarColor(getResources().getColor(R.color.app_home_top_bg));
        // A stored 0 means no value has been saved yet. nextInt(33)+50 then gives 50 to 82; for
        // example, a draw of 16 gives 66, which is saved and reused on later visits.
        int savedTarget = AppPrefs.getShavcv();
        if (savedTarget == 0) {
            targetPercent = new Random().nextInt(33) + 50;
            AppPrefs.saveShavcv(targetPercent);
        } else {
            targetPercent = savedTarget;
        }
        rlMemoryInfo.bringToFront();
        isFirstIn = AppPrefs.consumePhoneAccelerationProcessFirst();
        StatisticsHelper.trackEvent("speedingScanningMotionPageShow",
                new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
        AppPrefs.clearAccelerateScanPageFirst();
        // Set after resetScanViews, which writes the result-page name, so the scanning page name
        // is the one left in place.
        MainActivity.currentPageName = "speedingScanningMotionPage";
    }

    @Override
    public void createPresenters(List<Presenter> presenters) {
        presenters.add(new CacheScanTask(getContext()));
    }

    @Override
    public void initViews(View rootView) {
    }

    @Override
    public void initData() {
        // Nothing runs until agreement is known. onUserAgreeEvent sets isUserAgreed before calling
        // this method again.
        if (!isUserAgreed) {
            return;
        }
        // Header item, unchecked and expanded, placed in the tree before any app nodes.
        processItem = new AppItem("正在运行的应用", 0);
        processItem.title = "正在运行的应用";
        processItem.type = 1;
        processItem.setChecked(false);
        processItem.setExpanded(true);
        // appTreeRoot is null when setupScanning returned early. The tree is then skipped, but the
        // progress animation below still runs.
        if (appTreeRoot != null) {
            appTreeRoot.addChild(processItem);
            appTreeRoot.setExpanded(true);
            appTree.refreshAdapter();
        }
        // Four-second scan toward targetPercent.
        startProgressAnimation(targetPercent, 4000L);
    }

    @Override
    public void onDestroyView() {
        // Set first so that callbacks fired by the cancels below, such as the pulse set's end
        // listener, see the fragment as destroyed and do not restart.
        isDestroyed = true;
        if (cooldownAnimatorSet != null) {
            cooldownAnimatorSet.cancel();
            cooldownAnimatorSet.removeAllListeners();
        }
        if (pendingAnimator != null) {
            pendingAnimator.removeAllUpdateListeners();
            pendingAnimator.cancel();
        }
        if (lottieHelp != null) {
            lottieHelp.cancelAnimation();
            lottieHelp.removeAllAnimatorListeners();
        }
        if (lottieRocket != null) {
            lottieRocket.cancelAnimation();
            lottieRocket.removeAllAnimatorListeners();
        }
        if (bannerColorAnimator != null) {
            bannerColorAnimator.cancel();
            bannerColorAnimator.removeAllListeners();
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.removeAllListeners();
        }
        // Ends the throttled bottom-bar click subscription.
        if (clickDisposable != null && !clickDisposable.isDisposed()) {
            clickDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Delivered on the main thread; a Toggle whose flag is false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAgreeEvent(Toggle params) {
        if (params.isFlag()) {
            // setupScanning runs before isUserAgreed is set and initData runs after it, because
            // initData returns early while the flag is false.
            setupScanning();
            isUserAgreed = true;
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Always consumes the back press. While the rocket plays it does nothing; otherwise it marks
     * the fragment destroyed and calls popToRoot.
     */
    @Override
    public boolean interceptBack() {
        if (isAnimating) {
            return true;
        }
        isDestroyed = true;
        popToRoot();
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_phone_accelaration;
    }

    /**
     * Lists the installed packages and keeps those without FLAG_SYSTEM, excluding this app's own
     * package. Each kept package is counted, and becomes a tree node when the tree exists.
     * runningAppCount is reset first so that a repeat run does not add to the old count.
     */
    public void loadInstalledApps() {
        if (!isUserAgreed || isDestroyed) {
            return;
        }
        List<PackageInfo> installedApps = packageManager.getInstalledPackages(0);
        runningAppCount = 0;
        for (int i = 0; i < installedApps.size(); i++) {
            PackageInfo packageInfo = installedApps.get(i);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 & !"com.melnovio.cleaner".equals(packageInfo.packageName)) {
                AppItem appItem = new AppItem(packageInfo.applicationInfo.loadLabel(packageManager).toString(), 1);
                appItem.appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                if (packageInfo != null) {
                    appItem.icon = packageInfo.applicationInfo.loadIcon(packageManager);
                }
                // Nodes go into both appTree and appTreeRoot only once the header exists; without
                // the tree, apps are still counted.
                if (appTree != null && processItem != null) {
                    appTree.addNode(appItem);
                    appTreeRoot.addChild(appItem);
                    appTreeRoot.setExpanded(true);
                }
                runningAppCount++;
            }
        }
        StatisticsHelper.trackEvent("coolDownScanningResultPageShow");
    }

    /**
     * Called from setupScanning before the tree is built.
     */
    public void resetScanViews() {
        lottieRocket.cancelAnimation();
        lottieRocket.setVisibility(View.GONE);
        lottieHelp.cancelAnimation();
        lottieHelp.setVisibility(View.GONE);
        MainActivity.currentPageName = "speedingScanningResultPage";
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void initListeners(View rootView) {
        // Chooses one of three paths from functionEntrance and the last acceleration time. Only
        // the path that does not jump to the finish page or play the rocket at once wires up the
        // bottom bar.
        Bundle args = getArguments();
        if (args != null) {
            functionEntrance = args.getString("functionEntrance");
        }
        // The two quick entrances skip the scan: nextInt(17)+1 gives an app count of 1 to 17, the
        // rocket plays at once, and no click handler is set up.
        if (TextUtils.equals(functionEntrance, "instaClickIn") || TextUtils.equals("homeClickIn", functionEntrance)) {
            runningAppCount = new Random().nextInt(17) + 1;
            playRocketAnimation(0);
            return;
        }
        // Accelerated within the last 20 minutes: go straight to the result page
        if (System.currentTimeMillis() - AppPrefs.getPhoneAccelerationTime() < 1200000L) {
            showFinishPage(true);
        } else {
            isFirstUse = SpHelper.getGlobal().getBoolean("sp_first_use_speed", true);
            if (isFirstUse) {
                SpHelper.getGlobal().putBoolean("sp_first_use_speed", false);
            }
            // A nonzero time is saved by playRocketAnimation, so a user who has already
            // accelerated counts as agreed. Otherwise agreement depends on a stored privacy
            // agreement.
            if (AppPrefs.getPhoneAccelerationTime() != 0L) {
                isUserAgreed = true;
                setupScanning();
            } else {
                setupScanning();
                isUserAgreed = !TextUtils.isEmpty(AppPrefs.getPrivacyAgreement());
            }
            // throttleFirst lets at most one tap through per second. Taps during the rocket are
            // dropped, and while the banner colour animator is still running the user gets a
            // scanning toast instead of the rocket.
            clickDisposable = ViewClicks.clicks(rlBottom).throttleFirst(1L, TimeUnit.SECONDS).subscribe((Consumer<Object>) clickEvent -> {
                if (isAnimating) {
                    return;
                }
                if (bannerColorAnimator != null && bannerColorAnimator.isRunning()) {
                    Toast toast = Toast.makeText(getActivity(), "正在扫描...", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else {
                    StatisticsHelper.trackEvent("speedingSpeedingButtonClick",
                            new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
                    startCleaning();
                }
            });
        }
    }

    public void setStatusBarColor(int color) {
        statusBarView.setBackgroundColor(color);
    }

    /**
     * Replaces this fragment with FinishCleanFragment2 when the host is a BaseMvpActivity.
     * isFromCooldown is true for the 20-minute shortcut and false after the rocket.
     */
    public void showFinishPage(boolean isFromCooldown) {
        if (!isDestroyed) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseMvpActivity) {
                ((BaseMvpActivity) activity).switchFragment(this, FinishCleanFragment2.newInstance("手机已加速", "speedup", isFromCooldown, functionEntrance, isFirstIn, runningAppCount));
            }
        }
    }

    /**
     * Only the banner gradient depends on targetValue: above 50 a third colour stop is added, and
     * at 50 or below the two-stop gradient is used. The progress always runs from 0 to the
     * targetPercent field, over the same duration as the colour change.
     */
    public void startProgressAnimation(int targetValue, long duration) {
        if (targetValue <= 40) {
            bannerColorAnimator = ObjectAnimator.ofInt(rlBanner, "backgroundColor", 0xFF0D86FF, 0xFFF99A10);
        } else if (targetValue <= 50) {
            bannerColorAnimator = ObjectAnimator.ofInt(rlBanner, "backgroundColor", 0xFF0D86FF, 0xFFF99A10);
        } else {
            bannerColorAnimator = ObjectAnimator.ofInt(rlBanner, "backgroundColor", 0xFF0D86FF, 0xFFF99A10, 0xFFF31616);
        }
        bannerColorAnimator.setDuration(duration);
        // ArgbEvaluator blends the int property channel by channel instead of as one integer.
        bannerColorAnimator.setEvaluator(new ArgbEvaluator());
        // When the colour animation ends, the scan result page is tracked and its first-show flag
        // is cleared. The click handler treats a still-running colour animator as an unfinished
        // scan.
        bannerColorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                StatisticsHelper.trackEvent("speedingScanningResultPageShow",
                        new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
                AppPrefs.clearAccelerateScanResultPageFirst();
            }
        });
        bannerColorAnimator.start();
        // Apps are loaded 500 ms after the animations start; loadInstalledApps returns early if
        // the fragment was destroyed in the meantime.
        ThreadPool.runUITask(() -> loadInstalledApps(), 500L);
        // Any earlier progress animator is stopped and dropped so that only one drives the text.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.removeAllUpdateListeners();
            progressAnimator = null;
        }
        progressAnimator = ValueAnimator.ofInt(0, targetPercent);
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // At the end, the scan tips give way to tvPhoneCooling, which pulses from 1.0 to 1.07 and
        // back in two 300 ms halves. The set restarts itself from its own end listener while the
        // fragment is alive.
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressAnimator.removeAllListeners();
                mTvScanTips.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvScanTips, View.GONE);
                tvPhoneCooling.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvPhoneCooling, View.VISIBLE);
                tvPhoneCooling.setBackground(getResources().getDrawable(R.drawable.bg_cooldown_colored));
                PropertyValuesHolder scaleUpX = PropertyValuesHolder.ofFloat("scaleX", 1.0F, 1.07F);
                PropertyValuesHolder scaleUpY = PropertyValuesHolder.ofFloat("scaleY", 1.0F, 1.07F);
                ObjectAnimator scaleUpAnimator = ObjectAnimator.ofPropertyValuesHolder(tvPhoneCooling, scaleUpX, scaleUpY);
                scaleUpAnimator.setDuration(300);
                PropertyValuesHolder scaleDownX = PropertyValuesHolder.ofFloat("scaleX", 1.07F, 1.0F);
                PropertyValuesHolder scaleDownY = PropertyValuesHolder.ofFloat("scaleY", 1.07F, 1.0F);
                ObjectAnimator scaleDownAnimator = ObjectAnimator.ofPropertyValuesHolder(tvPhoneCooling, scaleDownX, scaleDownY);
                scaleDownAnimator.setDuration(300);
                cooldownAnimatorSet = new AnimatorSet();
                cooldownAnimatorSet.play(scaleUpAnimator).before(scaleDownAnimator);
                cooldownAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Repeat the pulse until the view is destroyed
                        if (!isDestroyed) {
                            cooldownAnimatorSet.start();
                        }
                    }
                });
                cooldownAnimatorSet.start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // At the start, the tips replace the cooling label, the reverse of what the end
                // listener shows.
                mTvScanTips.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvScanTips, View.VISIBLE);
                tvPhoneCooling.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvPhoneCooling, View.GONE);
            }
        });
        progressAnimator.addUpdateListener(animation -> {
            // Updates stop after destroy because the views may already be unbound.
            if (!isDestroyed) {
                int progress = (Integer) progressAnimator.getAnimatedValue();
                // Scales the animated value to the bar. With targetPercent 66, a value of 33 gives
                // 33/66*100 = 50, and a value of 1 gives ceil(1.52) = 2; the bar reaches 100
                // exactly when the value reaches the target.
                int percent = (int) Math.ceil((double) progress / targetPercent * 100.0D);
                mCleanProgress.setProgress(percent);
                tvUsePercent.setText(String.valueOf(progress));
                mTvScanTips.setText(runningAppCount + "个应用正在后台运行，手机内存已经被占用" + progress + "%");
            }
        });
        progressAnimator.start();
    }

    /**
     * Hides the scan views and the bottom bar, then plays the rocket Lottie animation from the
     * phone_accelarate_anim assets. Its end listener clears isAnimating, sets animationState to -1
     * and opens the finish page.
     */
    public void playRocketAnimation(int targetValue) {
        // rlBanner is null once unbind has run, so a call after the views are released does
        // nothing.
        if (rlBanner == null) {
            return;
        }
        DisplayUtils.getScreenWidthDp();
        lottieHelp.cancelAnimation();
        lottieHelp.setVisibility(View.GONE);
        rlBottom.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rlBottom, View.GONE);
        rlContainer.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rlContainer, View.GONE);
        lottieRocket.setVisibility(View.VISIBLE);
        lottieRocket.useHardwareAcceleration(true);
        lottieRocket.cancelAnimation();
        lottieRocket.setImageAssetsFolder("phone_accelarate_anim");
        lottieRocket.setAnimation("phone_accelarate_anim.json");
        isAnimating = true;
        lottieRocket.playAnimation();
        lottieRocket.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // lottieRocket is null after unbind, so a late end callback opens no finish page.
                if (lottieRocket != null) {
                    lottieRocket.cancelAnimation();
                    isAnimating = false;
                    animationState = -1;
                    showFinishPage(false);
                }
            }
        });
        // The timestamp is written when the rocket starts, so the 20-minute shortcut in
        // initListeners counts from this moment.
        AppPrefs.savePhoneAccelerationTime(System.currentTimeMillis());
    }

    /**
     * Static accessors for the fields they name; the setters return the value just assigned.
     */
    public static boolean setAnimating(PhoneAccelerationFragment fragment, boolean val) {
        return fragment.isAnimating = val;
    }

    public static int setAnimationState(PhoneAccelerationFragment fragment, int val) {
        return fragment.animationState = val;
    }

    public static ValueAnimator getProgressAnimator(PhoneAccelerationFragment fragment) {
        return fragment.progressAnimator;
    }

    public static AnimatorSet setCooldownAnimatorSet(PhoneAccelerationFragment fragment, AnimatorSet val) {
        return fragment.cooldownAnimatorSet = val;
    }

    public static AnimatorSet getCooldownAnimatorSet(PhoneAccelerationFragment fragment) {
        return fragment.cooldownAnimatorSet;
    }

    public static String getFunctionEntrance(PhoneAccelerationFragment fragment) {
        return fragment.functionEntrance;
    }

    public static boolean isFirstIn(PhoneAccelerationFragment fragment) {
        return fragment.isFirstIn;
    }
}
