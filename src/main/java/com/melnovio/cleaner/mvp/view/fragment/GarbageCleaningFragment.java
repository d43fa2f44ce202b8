/*
 * Runs the junk-cleaning page: once storage permission is confirmed, it fills six junk groups in a
 * tree view while a size counter climbs to a stored estimate. It then deletes the selected items
 * behind a clean animation and hands over to a finish page. Two worker tasks started by initData
 * fill the groups. One lists app caches and per-app memory entries; the other drives the native
 * scan, whose JunkCallback adds ad, uninstall-residue, APK and big-file items, with an 8-second
 * timer as fallback. Each group reports completion through the handler, which sets one flag per
 * group, and showCleanReady acts only when all six flags and resultsReady are true. The destroyed
 * flag, set on leaving, is checked by the group messages, showCleanReady, the clean counter and
 * showFinishPage.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.cleaner.util.AppFileItem;
import com.cleaner.util.AppJunkCategorySets;
import com.cleaner.util.AppJunkItem;
import com.cleaner.util.AppJunkPackageSets;
import com.cleaner.util.ICallback;
import com.cleaner.util.NativeUtil;
import com.growingio.android.sdk.utils.ThreadUtils;
import com.zentetec.common.utils.thread.ThreadPool;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.bean.event.GarbageSelectEvent;
import com.melnovio.cleaner.bean.event.IsAcceptWritePermission;
import com.melnovio.cleaner.clicks.ViewClicks;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.contract.IGarbageScanView;
import com.melnovio.cleaner.model.JunkFoundEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.functions.Consumer;
import com.melnovio.cleaner.junk.JunkItem;
import com.melnovio.cleaner.log.Logger2;
import com.melnovio.cleaner.mvp.view.activity.MainActivity;
import com.melnovio.cleaner.permission.AppScanner;
import com.melnovio.cleaner.permission.ChannelHelper;
import com.melnovio.cleaner.permission.DateUtils;
import com.melnovio.cleaner.permission.FileDeleter;
import com.melnovio.cleaner.permission.PermissionHelper;
import com.melnovio.cleaner.presenter.CacheScanTask;
import com.melnovio.cleaner.presenter.GarbageScanPresenter;
import com.melnovio.cleaner.list2.GarbageItemProvider;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovio.cleaner.storage.JunkStore;
import com.melnovio.cleaner.format.SizeFormatter;
import com.melnovio.cleaner.support.AppPrefs;
import io.reactivex.disposables.Disposable;
import com.melnovio.cleaner.tree.TreeNode;
import com.melnovio.cleaner.tree.TreeView;
import com.melnovio.cleaner.util2.DisplayUtils;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 垃圾清理fragment，实现了presenter传递过来的方法
 */
public class GarbageCleaningFragment extends BaseMvpFragment implements IGarbageScanView{

    /**
     * Set only when the size counter started by message 0 finishes; it is the last of the seven
     * conditions showCleanReady checks.
     */
    public boolean resultsReady;
    /**
     * True while the permission layout is shown; initData returns at once while it is set, and
     * only the granted branch of initListeners clears it.
     */
    public boolean permissionPending = false;
    @BindView(R.id.tv_clean)
    public TextView tvClean;
    @BindView(R.id.tv_scan)
    public TextView tvScan;
    @BindView(R.id.tv_garbage_size)
    public TextView tvGarbageSize;
    @BindView(R.id.tv_size_unit)
    public TextView tvSizeUnit;
    @BindView(R.id.rl_bottom)
    public RelativeLayout rlBottom;
    @BindView(R.id.clean_progress)
    public ProgressBar cleanProgress;
    @BindView(R.id.lottie_collect_garbage)
    public LottieAnimationView lottieCollectGarbage;
    @BindView(R.id.rl_banner)
    public RelativeLayout rlBanner;
    @BindView(R.id.tv_recommend_clean)
    public TextView mTvRecommendClean;
    @BindView(R.id.linear_more)
    public LinearLayout linearMore;//极速清理下未用
    @BindView(R.id.rl_help)
    public RelativeLayout rlHelp;
    @BindView(R.id.rl_title_top)
    public RelativeLayout rlTitleTop;
    @BindView(R.id.rl_permission_layout)
    public RelativeLayout rlPermissionLayout;
    @BindView(R.id.tv_read_and_write)
    public TextView tvReadAndWrite;
    @BindView(R.id.img_close2)
    public ImageView imgClose2;
    @BindView(R.id.tv_need_promission)
    public TextView tvNeedPromission;
    @BindView(R.id.container)
    public RelativeLayout container;
    @BindView(R.id.fl_ad_container)
    public FrameLayout flAdContainer;
    @BindView(R.id.iv_clean_done)
    public ImageView ivCleanDone;
    @BindView(R.id.iv_bin)
    public ImageView ivBin;
    @BindView(R.id.img_key)
    public ImageView imgKey;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_clean_tips)
    public TextView tvCleanTips;
    @BindView(R.id.tv_cleaned_tips)
    public TextView tvCleanedTips;
    @BindView(R.id.tv_clean_a)
    public TextView tvCleanA;
    @BindView(R.id.tv_clean_b)
    public TextView tvCleanB;
    @BindView(R.id.tv_use_situation)
    public TextView tvUseSituation;
    @BindView(R.id.turn_down_temperature)
    public TextView turnDownTemperature;
    @BindView(R.id.phone_accelerate)
    public TextView phoneAccelerate;
    @BindView(R.id.phone_software)
    public TextView phoneSoftware;
    @BindView(R.id.promission_open)
    public TextView promissionOpen;
    /**
     * Created in createPresenters; it supplies the six group nodes that initData attaches to the
     * tree and switches the scan-path display on and off.
     */
    public GarbageScanPresenter scanPresenter;
    public RxPermissions rxPermissions;
    /**
     * Kept so onDestroyView can dispose the permission request and the throttled bottom-button
     * subscription.
     */
    public Disposable permissionDisposable;
    public Disposable clickDisposable;
    /**
     * Scan bar value: raised by 2 per progress report and shown only up to 90, then set to 100 by
     * showCleanReady.
     */
    public int scanProgress = 0;
    /**
     * One flag per junk group, set by handler messages 4 to 9 (cache, ad, uninstall residue, APK,
     * big file, memory); showCleanReady needs all six.
     */
    public boolean cacheScanned;
    public boolean apkScanned;
    public boolean adScanned;
    public boolean uninstallScanned;
    public boolean bigFileScanned;
    public boolean memoryScanned;
    /**
     * Set by startCleaning; afterwards the bottom button ignores clicks and interceptBack consumes
     * back without leaving.
     */
    public boolean cleaning;
    /**
     * Set in onDestroyView and interceptBack; once true, group messages, showCleanReady, the clean
     * counter's text and showFinishPage do nothing.
     */
    public boolean destroyed;
    public AnimatorSet pulseAnimatorSet;
    public ValueAnimator fadeAnimator;
    public ValueAnimator cleanAnimator;
    /**
     * Bytes; set from the arguments on an outside entry, or summed from the six groups by
     * showCleanReady, then adjusted by selection events; the clean counter starts from it.
     */
    public long totalGarbageSize;
    /**
     * Read from the arguments; sent with analytics events and passed on to the finish page.
     */
    public String functionEntrance;
    /**
     * Kept so the permission callback can rerun initListeners with the same view.
     */
    public View rootView;
    /**
     * Root of the tree shown by junkAdapter; it stays null until storage permission is granted in
     * initListeners, and while it is null initData attaches no groups.
     */
    public TreeNode junkModel;
    public JunkItem cacheJunk;
    public JunkItem adJunk;
    public JunkItem uninstalledJunk;
    public JunkItem memoryJunk;
    public JunkItem apkJunk;
    public JunkItem bigFileJunk;
    /**
     * Gate for the bottom button, set 800 ms after showCleanReady acts.
     */
    public boolean scanCompleted;
    public boolean firstIn;
    /**
     * -1 before scanning, 0 while scanning (set by showScanningView), 1 once showCleanReady has
     * acted; the back arrow reads it.
     */
    public int scanState = -1;
    /**
     * Follows the clean Lottie animation's start and end so the back arrow is ignored while it
     * plays.
     */
    public boolean lottieRunning;
    /**
     * Read from PermissionHelper on API 21 and above; initData does nothing while it is false.
     */
    public boolean permissionGranted;
    public TreeView junkAdapter;
    @BindView(R.id.status_bar_view)
    public View statusBarView;
    /**
     * One-shot fallback timer for the native scan; cancelTimer cancels it and sets it to null so
     * the next scan can make a new one.
     */
    public Timer timeoutTimer;
    /**
     * Created anew by each initData run; the timer fallback calls whichever instance the field
     * holds when it fires.
     */
    public JunkCallback junkCallback;
    /**
     * The tree's own view, added to the container with full-size layout params.
     */
    public View cleanView;
    public ValueAnimator progressAnimator;
    /**
     * Taken from the application context when the class loads, so the worker thread can list
     * installed packages without going through the activity.
     */
    public static PackageManager packageManager = AppContext.getContext().getPackageManager();
    /**
     * Counts how many times showCleanReady passed its checks; only logged.
     */
    public int checkCount;
    /**
     * Low and high banner color fades; starting the high one cancels the low one.
     */
    public ObjectAnimator lowWarnAnimator;
    public ObjectAnimator highWarnAnimator;
    /**
     * Milliseconds of the moment the estimate was drawn, kept in preferences together with
     * estimatedSize.
     */
    public long scanStartTime;
    /**
     * Target in MB that the size counter climbs to; drawn once and stored, and raised on the
     * worker thread by the time factor in initData.
     */
    public float estimatedSize;
    public static PackageManager getPackageManager() {
        return packageManager;
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Only the first size message of a run starts the counter; those arriving
                    // while it runs are dropped, and their path and size data are never read.
                    if (progressAnimator != null && progressAnimator.isRunning()) {
                        return;
                    }


                    // Counts from 0 to the estimate in whole MB, not to the sizes found. For
                    // example, with an estimate of 400 the text climbs to 400 over 4.5 s, while
                    // updateWarningColor changes the banner at 120 and at 280.
                    progressAnimator = ValueAnimator.ofInt(0, (int) estimatedSize);
                    progressAnimator.setDuration(4500); // 4.5秒
                    progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                    progressAnimator.addUpdateListener(animation -> {
                        int value = (Integer) animation.getAnimatedValue();
                        tvGarbageSize.setText(String.valueOf(value));
                        tvSizeUnit.setText("MB");
                        updateWarningColor(value);
                    });

                    progressAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // This end listener is the only place resultsReady is set, so results
                            // appear only after the counter completes, even if every group
                            // finished sooner.
                            resultsReady = true;
                            showCleanReady();
                        }
                    });

                    progressAnimator.start();
                    break;

                // Cache group finished; message 4 is sent whether the cache scan found items,
                // found none or failed.
                case 4:
                    cacheScanned = true;
                    if (!destroyed) {
                        showCleanReady();
                    }
                    break;
                case 5:
                    adScanned = true;
                    if (!destroyed) {
                        showCleanReady();
                    }
                    break;
                case 6:
                    uninstallScanned = true;
                    if (!destroyed) {
                        showCleanReady();
                    }
                    break;
                case 7:
                    apkScanned = true;
                    if (!destroyed) {
                        showCleanReady();
                    }
                    break;
                case 8:
                    bigFileScanned = true;
                    if (!destroyed) {
                        showCleanReady();
                    }
                    break;

                case 9:
                    memoryScanned = true;
                    if (!destroyed) {
                        showCleanReady();
                    }
                    break;
            }
        }
    };
    /**
     * Receives the native scan's answers: result feeds the ad and uninstall-residue groups and
     * result2 the APK and big-file groups, each ending with the matching group messages. The
     * 8-second timer in initData calls the same two methods with stored data when the native
     * answer is late.
     */
    public class JunkCallback implements ICallback {
        /**
         * Set once a list has been added. A scan slower than 8 seconds answers after the fallback,
         * and the second list must not add the items again.
         */
        public final AtomicBoolean listAdded = new AtomicBoolean();

        @Override
        public void onInit(int count) {
        }

        @Override
        public void scan(String path, double size, float progress) {

        }

        @Override
        public void result(List<AppJunkPackageSets> list) {
            Logger2.debug("wLog", "receive list from jni");
            // The answer has come, so the 8-second fallback must not add the items a second time.
            cancelTimer();

            // Only the first scan stores the native list. Later scans and the timer fallback read
            // this stored list back; a fallback with nothing stored leaves the first scan to come.
            if (list != null && JunkStore.getInstance().isFirstScan()) {
                JunkStore.getInstance().setPackageSets(list);
                JunkStore.getInstance().markScanned();
            }
            if (list != null) {
                // Claims the one allowed pass over a list; a later non-null list returns here
                // without sending messages 5 and 6 again.
                if (!listAdded.compareAndSet(false, true)) {
                    return;
                }
                Logger2.debug("wLog", "list size: " + list.size());

                // Without an attached activity the items are not added, and messages 5 and 6 are
                // not sent either.
                if (getActivity() == null) {
                    return;
                }
                Logger2.trace("timeyyy:", "GARBAGE_AD_FILE GARBAGE_UNINSTALL_FILE  start");
                getActivity().getPackageManager();
                for (AppJunkPackageSets appJunkPackageSets : list) {

                    List<AppJunkCategorySets> categorySets = appJunkPackageSets.getItems();
                    for (AppJunkCategorySets appJunkCategorySets : categorySets) {
                        List<AppJunkItem> junkItems = appJunkCategorySets.getItems();
                        for (AppJunkItem appJunkItem : junkItems) {
                            Logger2.debug("xxxwLog", "package: " + appJunkItem.getPackageName() + ", path: " + appJunkItem.getPath() + ", isAd: " + appJunkItem.getIsAd() + "size: " + appJunkItem.getSize());
                            //广告
                            if (appJunkItem.getIsAd() > 0) {
                                if (appJunkItem.getSize() > 0) {
                                    // Ad items with a positive size are posted as JunkFoundEvent
                                    // and added to the ad group as category 2; an app name of
                                    // "None" is replaced by the package name for both name and
                                    // title.
                                    EventBus.getDefault().post(new JunkFoundEvent((long) appJunkItem.getSize(), appJunkItem.getPackageName()));
                                    JunkItem item = new JunkItem("None".equals(appJunkItem.getAppName()) ? appJunkItem.getPackageName() : appJunkItem.getAppName(), 1);
                                    item.title = "None".equals(appJunkItem.getAppName()) ? appJunkItem.getPackageName() : appJunkItem.getAppName();
                                    item.size = (long) appJunkItem.getSize();
                                    item.category = 2;
                                    item.path = appJunkItem.getPath();
                                    // When the ad group is null, the item and its size message are
                                    // skipped, though the event above is already posted.
                                    if (adJunk != null) {
                                        adJunk.totalSize += appJunkItem.getSize();
                                        adJunk.addChild(item);
                                        sendSizeMessage(appJunkItem.getPath(), appJunkItem.getSize());
                                    }
                                }
                            }
                            //卸载残留
                            if (appJunkPackageSets.getInstalledStatus() == 2 && appJunkItem.getSize() > 0) {
                                // Package sets with installed status 2 send their positive-size
                                // items to the residue group as category 3; an item that is also
                                // an ad is added to both groups.
                                Logger2.debug("wLog", "getInstalledStatus package: " + appJunkPackageSets.getPackageName());
                                EventBus.getDefault().post(new JunkFoundEvent((long) appJunkItem.getSize(), appJunkItem.getPackageName()));
                                JunkItem junkItem = new JunkItem("None".equals(appJunkItem.getAppName()) ? appJunkItem.getPackageName() : appJunkItem.getAppName(), 1);
                                junkItem.category = 3;
                                junkItem.title = "None".equals(appJunkItem.getAppName()) ? appJunkItem.getPackageName() : appJunkItem.getAppName();
                                junkItem.size = (long) appJunkItem.getSize();
                                junkItem.path = appJunkItem.getPath();
                                if (uninstalledJunk != null) {
                                    uninstalledJunk.totalSize += appJunkItem.getSize();
                                    uninstalledJunk.addChild(junkItem);
                                    sendSizeMessage(appJunkItem.getPath(), appJunkItem.getSize());
                                }
                            }
                        }
                    }
                }
                Logger2.trace("timeyyy:", "GARBAGE_AD_FILE GARBAGE_UNINSTALL_FILE  end");
            }
            // Also sent for a null list (nothing stored yet), so the ad and uninstall groups end.
            handler.sendEmptyMessage(5);
            handler.sendEmptyMessage(6);
        }

        @Override
        public void result2(List<AppFileItem> list) {
            // A null list comes from the timer fallback and only sends messages 7 and 8.
            if (list != null) {
                Logger2.trace("timeyyy:", "GARBAGE_APK_FILE GARBAGE_BIG_FILE  start");
                // Items are added to the groups from the raw list, duplicates included; only the
                // copy stored for rescans is de-duplicated.
                addFileItems(list);
                ThreadPool.runOnNonUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Keeps the first item for each path: paths a, b, a give a stored list of
                        // a, b, which rescans in initData read back.
                        List<String> filterList = new ArrayList<>();
                        List<AppFileItem> finalList = new ArrayList<>();
                        for (AppFileItem item : list) {
                            if (!filterList.contains(item.getPath())) {
                                finalList.add(item);
                                filterList.add(item.getPath());
                            }
                        }
                        JunkStore.getInstance().setFileItems(finalList);
                    }
                });
            }
            //apk，大文件
            handler.sendEmptyMessage(7);
            handler.sendEmptyMessage(8);

        }

        @Override
        public void result(double size) {
            // A size-only answer reuses the package sets stored by the first scan; before any are
            // stored this passes null, and only messages 5 and 6 are sent.
            Logger2.debug("wLog", "receive reslut from jni");
            result(JunkStore.getInstance().getPackageSets());

        }


    }

    /**
     * APKs (type 2) go to the APK group, big files (type 1) to the big-file group.
     */
    public final void addFileItems(List<AppFileItem> files) {
        if (files == null) return;
        for (AppFileItem file : files) {
            JunkItem item = new JunkItem(file.getFileName(), 1);
            item.size = (long) file.getSize();
            item.path = file.getPath();
            // A type 2 file goes to the APK group and type 1 to the big-file group. Any other type
            // is skipped without a size message; kept items take their group's category.
            JunkItem group = file.getType() == 2 ? apkJunk : file.getType() == 1 ? bigFileJunk : null;
            if (group == null) continue;
            item.category = group.category;
            // Only APKs get their own icon; big files, and APKs whose icon comes back null, use
            // the default drawable.
            item.icon = file.getType() == 2 ? ChannelHelper.getApkIcon(AppContext.getContext(), file.getPath()) : null;
            if (item.icon == null) {
                item.icon = AppContext.getContext().getResources().getDrawable(R.drawable.kgl_icon);
            }
            group.totalSize += item.size;
            group.addChild(item);
            // Each added file also sends a size message, which starts the counter if it is not
            // already running.
            sendSizeMessage(file.getPath(), file.getSize());
        }
    }

    //apk，大文件
    public final void sendFileScanMessages() {
        handler.sendEmptyMessage(7);
        handler.sendEmptyMessage(8);

    }

    /**
     * Hides the scan and list views, stretches the banner to full height and runs two animations.
     * A 4-second counter falls from totalGarbageSize to 0, and its end calls
     * showFinishPage(false). The Lottie clean animation's start and end set lottieRunning. Nothing
     * here waits for the deletion started by startCleaning.
     */
    public void showCleanAnimation() { //开始清理动画
        DisplayUtils.getScreenWidthDp();
        rlBottom.setVisibility(View.GONE);
        rlHelp.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        tvScan.setVisibility(View.GONE);
        ivBin.setVisibility(View.GONE);
        tvSizeUnit.setVisibility(View.GONE);
        tvGarbageSize.setVisibility(View.GONE);
        mTvRecommendClean.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlBanner.getLayoutParams();
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        rlBanner.setLayoutParams(layoutParams);
        tvCleanTips.setVisibility(View.VISIBLE);
        // For example, with 300 MB selected, the text counts down from 300 MB to 0 over 4 s,
        // formatted by AppScanner.formatSize.
        cleanAnimator = ValueAnimator.ofFloat(totalGarbageSize, 0f);
        cleanAnimator.setDuration(4000);
        cleanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(!destroyed ) {
                    float value = (Float) cleanAnimator.getAnimatedValue();
                    tvCleanTips.setText("正在清理" + AppScanner.formatSize((long) value));
                }
            }
        });
        cleanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                // The counter's end, not Lottie's, decides when the page leaves; the Lottie
                // animation is cancelled here in case it is still playing.
                lottieCollectGarbage.cancelAnimation();
                lottieRunning = false;
                showFinishPage(false);
            }
        });
        cleanAnimator.start();
        rlBanner.setBackgroundColor(getResources().getColor(R.color.banner_cleaning));
        lottieCollectGarbage.setImageAssetsFolder("lottie_garbage_clean");
        lottieCollectGarbage.setAnimation("lottie_garbage_clean.json");
        lottieCollectGarbage.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lottieRunning = false;

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                lottieRunning = true;


            }
        });
        lottieCollectGarbage.playAnimation();
        MainActivity.currentPageName = "cleaningMotionPage";
    }

    /**
     * Called from the granted branch of initListeners. It puts the page in scan state 0, where the
     * back arrow does nothing until showCleanReady runs.
     */
    public void showScanningView() { // 开始扫描
        scanState = 0;
        Logger2.debug("scanStatus", "showScanningView===>" + scanState);
        tvClean.setText("正在扫描");

        cleanProgress.setProgress(scanProgress);

        ViewGroup.LayoutParams layoutParams = rlBanner.getLayoutParams();
        // The banner gets 324/780 of screen height plus status bar height; for example, (1920 +
        // 60) * 324 / 780 gives 822 px with integer division.
        layoutParams.height = (DisplayUtils.getScreenHeight() + ImmersionBar.getStatusBarHeight(getActivity())) * 324 / 780;
        rlBanner.setLayoutParams(layoutParams);
        setStatusColor(AppContext.getContext().getResources().getColor(R.color.banner_default));
        tvScan.setVisibility(View.VISIBLE);
        tvGarbageSize.setVisibility(View.VISIBLE);
        tvSizeUnit.setVisibility(View.VISIBLE);
        mTvRecommendClean.setVisibility(View.VISIBLE);
        ivBin.setVisibility(View.VISIBLE);
        MainActivity.currentPageName = "cleaningScanningPage";
        StatisticsHelper.trackEvent("cleaningMotionPageShow",
                new String[]{"ifFirst", firstIn ?
                        "firstin" : "UnFirstin", "functionEntrance",
                        functionEntrance});
    }

    @Override
    public void onDestroyView() {
        // Set before anything is stopped, so callbacks already running on other threads see the
        // page as gone.
        destroyed = true;
        // 1. 移除 Handler 中的所有消息/回调，防止内存泄漏
        handler.removeMessages(0);
        handler.removeCallbacksAndMessages(null);

        // 2. 确保定时器已清空
        cancelTimer();

        // 3. 销毁权限请求的订阅
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }

        // 4. 取消动画，未取消的动画会导致 Fragment 泄漏

        // 停止脉冲动画
        if (pulseAnimatorSet != null) {
            pulseAnimatorSet.cancel();
            pulseAnimatorSet.removeAllListeners();
        }

        // 停止清理进度动画
        if (cleanAnimator != null) {
            cleanAnimator.cancel();
            cleanAnimator.removeAllListeners();
        }

        // 停止淡入淡出动画
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator.removeAllListeners();
        }

        // 停止扫描进度动画
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.removeAllListeners();
        }

        // 5. 销毁清理按钮的点击订阅
        if (clickDisposable != null && !clickDisposable.isDisposed()) {
            clickDisposable.dispose();
        }

        super.onDestroyView();
    }

    /**
     * Delivered on the main thread. Level 0 rebuilds the total from every node in state 1; other
     * levels add or subtract the event's size, so 500 MB with a 120 MB item cleared gives 380 MB.
     * The three texts are then redrawn from the new total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GarbageSelectEvent garbageSelectEvent) { //选择一些垃圾项
        if (garbageSelectEvent.getLevel() == 0) {
            List<JunkItem> junkItemList = (List) junkAdapter.getAllNodes();
            // A null node list leaves the total and the texts unchanged.
            if (junkItemList == null) return;
            totalGarbageSize = 0;
            for (JunkItem item : junkItemList) {
                // 状态 1 表示已选中
                boolean sel = item.getState() == 1;
                if (sel) {
                    totalGarbageSize += item.size;
                }
            }
        } else {
            if (garbageSelectEvent.isSelected()) {
                totalGarbageSize += garbageSelectEvent.getSize();
            } else {
                totalGarbageSize -= garbageSelectEvent.getSize();
            }
        }
        tvGarbageSize.setText(SizeFormatter.formatValue(totalGarbageSize));
        tvSizeUnit.setText(SizeFormatter.formatUnit(totalGarbageSize));
        tvClean.setText(String.format("清理%s", SizeFormatter.formatSize(totalGarbageSize)));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.iv_back, R.id.img_close2, R.id.promission_open})
    public void onViewClicked(View view) { // 返回、关闭授权页和授权按钮的点击
        // Closing the permission page goes through handleBack. The open button requests storage
        // permission only if it is not already granted, and the system-page event is tracked
        // either way.
        switch (view.getId()) {
            case R.id.img_close2:
                StatisticsHelper.trackEvent("permissionPageCloseButtonClick",
                        new String[]{"functionItem", "junkCleaning"});
                handleBack();
                break;
            case R.id.promission_open://读写权限设置
                StatisticsHelper.trackEvent("permissionGivenButtonClick",
                        new String[]{"functionItem", "junkCleaning",
                                "permissionItem", "storage"});
                if (!permissionGranted) {
                    requestStoragePermission(false);
                }
                StatisticsHelper.trackEvent("sysPermissionPageShow",
                        new String[]{"functionItem", "junkCleaning"});
                break;
            case R.id.iv_back:
                if (rlPermissionLayout.getVisibility() == View.VISIBLE) {
                    Logger2.debug("aaaaa1a", "cccccccc");
                    StatisticsHelper.trackEvent("permissionPageCloseButtonClick",
                            new String[]{"functionItem", "junkCleaning"});
                }
                StatisticsHelper.trackEvent("backButtonClickPage",
                        new String[]{"pageEntrance", MainActivity.currentPageName});
                Logger2.debug("ivBack", "1");
                // Only a scan state other than 0 and 1 reaches handleBack; in states 0 and 1 the
                // click is tracked but goes nowhere.
                if (scanState == 0) {
                    return;
                }
                else if (scanState == 1) {
                    if (lottieRunning) {
                        return;
                    }
                } else {
                    handleBack();
                }
                break;
        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Marks cleaning, records the clean time when every node is checked, deletes the selected
     * items on a worker thread and starts the clean animation at once, without waiting for the
     * deletion.
     */
    public final void startCleaning() {
        cleaning = true;

        if (junkAdapter != null) {
            List<TreeNode> checkedNodes = junkAdapter.getCheckedNodes();
            List<TreeNode> selectedNodes = junkAdapter.getSelectedNodes();
            // The clean time and date are saved only when every node is checked. That time drives
            // the 20-minute skip in initListeners.
            if (checkedNodes != null && checkedNodes.size() == junkAdapter.getAllNodes().size()) {
                AppPrefs.saveGarbageCleanTime(System.currentTimeMillis());
                AppPrefs.saveGarbageCleanDate(DateUtils.format("yyyy-MM-dd"));
            }
            if (selectedNodes != null) {
                // Copies the selected nodes so the worker loop walks a fixed list while the UI
                // thread goes on changing the tree.
                List<TreeNode> snapshot = new ArrayList<>();
                snapshot.addAll(selectedNodes);
                ThreadPool.runOnNonUIThread(new Runnable() {
                    @Override
                    public void run() {
                        for (TreeNode node : snapshot) {
                            JunkItem junkItem = (JunkItem) node;
                            // 删除已选中的项，类别 5 除外
                            if (junkItem.getState() == 1 && junkItem.category != 5) {
                                FileDeleter.delete(junkItem.path);
                            }
                        }
                    }
                });
            }
        }
        showCleanAnimation();
    }

    @Override
    public void initData() {
        Logger2.trace("scan callback: ", "init data start");
        if (permissionPending) return;
        if (permissionGranted == false) return;
        StatisticsHelper.trackEvent("cleaningScanningPageShow",
                new String[]{"ifFirst", firstIn ?
                        "firstin" : "UnFirstin", "functionEntrance",
                        functionEntrance});
        // The groups exist before either worker task adds items to them.
        cacheJunk = scanPresenter.getCacheJunk();
        adJunk = scanPresenter.getAdJunk();
        uninstalledJunk = scanPresenter.getResidualJunk();
        apkJunk = scanPresenter.getApkJunk();
        bigFileJunk = scanPresenter.getTempJunk();
        memoryJunk = scanPresenter.getMemoryJunk();
        if (junkModel != null) {
            // Groups are attached to the root in this order: cache, ad, residue, memory, APK, big
            // file.
            junkModel.addChild(cacheJunk);
            junkModel.addChild(adJunk);
            junkModel.addChild(uninstalledJunk);
            junkModel.addChild(memoryJunk);
            junkModel.addChild(apkJunk);
            junkModel.addChild(bigFileJunk);
        }
        // One callback serves both the native scan and the timer fallback; its listAdded guard
        // lets only one package list through.
        junkCallback = new JunkCallback();
        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                Logger2.trace("timeyyy:", "GARBAGE_CACHE_FILE start");
                AppScanner.scan(AppContext.getContext(), new AppScanner.ScanCallback() {
                    @Override
                    public void onScanFinished(List<AppScanner.AppJunkInfo> junks) {
                        // An empty or failed cache scan still sends message 4, so the ready check
                        // is not held up.
                        if (junks == null || junks.size() == 0) {
                            handler.sendEmptyMessage(4);
                            return;
                        }
                        for (AppScanner.AppJunkInfo app : junks) {
                            // Entries with zero size and the excluded package name are skipped.
                            // Each kept app becomes a category 1 child, titled by its app name or,
                            // if that is empty, its package name.
                            if (app.size > 0 && !"com.melnovio.cleaner".equals(app.packageName)) {
                                JunkItem junkItem = new JunkItem(app.packageName, 1);
                                junkItem.loading = false;
                                if (TextUtils.isEmpty(app.appName)) {
                                    junkItem.title = app.packageName;
                                } else {
                                    junkItem.title = app.appName;
                                }
                                junkItem.category = 1;
                                junkItem.size = app.size;
                                junkItem.icon = app.icon;
                                cacheJunk.totalSize += app.size;
                                cacheJunk.addChild(junkItem);
                                sendSizeMessage(app.packageName, app.size);
                            }
                        }
                        handler.sendEmptyMessage(4);
                        Logger2.trace("timeyyy:", "GARBAGE_CACHE_FILE end");

                    }

                    @Override
                    public void onScanFailed(List<AppScanner.AppJunkInfo> junks, int errorCode) {
                        handler.sendEmptyMessage(4);
                    }
                });

                // 内存加速
                Logger2.trace("timeyyy:", "GARBAGE_MEMORY_FILE start");
                PackageManager packageManager = getPackageManager();
                List<PackageInfo> installedPackageList = packageManager.getInstalledPackages(0);
                List<PackageInfo> packageList = new ArrayList<>();
                for (int count = 0; count < installedPackageList.size(); count++) {
                    PackageInfo pi = installedPackageList.get(count);
                    // An app counts as a user app when FLAG_SYSTEM is clear; only user apps other
                    // than the excluded package get a memory entry.
                    boolean userApp = (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0;

                    if (!"com.melnovio.cleaner".equals(pi.packageName) & userApp) {
                        packageList.add(pi);
                    }
                }
                float perAppAllocation = 0;
                // Memory sizes are derived from the estimate, not measured. A stored estimate is
                // first raised once more than 3 s have passed since it was drawn, by ln(seconds) *
                // 10 with a floor of 100: 3600 s gives 81.9, raised to 100, and 30000 s gives
                // about 103.
                if (estimatedSize > 0) {
                    long elapsedTime = (System.currentTimeMillis() - scanStartTime) / 1000;

                    if(elapsedTime > 3){
                        float timeFactor = (float) (Math.log(elapsedTime) * 10);
                        if (timeFactor <= 100) timeFactor = 100;
                        estimatedSize += timeFactor;
                    }

                    if (packageList.size() != 0) {
                        // Share per user app; an estimate of 400 MB over 40 apps gives 10.
                        perAppAllocation = estimatedSize / packageList.size();
                    }
                }
                Random random = new Random();

                for (int i = 0; i < packageList.size(); i++) {
                    PackageInfo pi = packageList.get(i);
                    try {
                        int memorySize;
                        // With no share (no estimate or no user apps), each app gets 10 to 19 MB.
                        // Otherwise even indexes get the share plus 0 to 4 MB, and odd ones the
                        // share minus nextInt(1), which is always 0. The cast truncates, so a
                        // share of 10.7 gives 10 to 14 on even indexes and 10 on odd ones.
                        if (perAppAllocation == 0) {
                            memorySize = 10 + random.nextInt(10);
                        } else {
                            if (i % 2 == 0) {
                                memorySize = (int) (perAppAllocation + random.nextInt(5));
                            } else {
                                memorySize = (int) (perAppAllocation - random.nextInt(1));
                            }
                            if (memorySize < 0) {
                                memorySize = 10 + random.nextInt(10);
                            }
                        }
                        // Decimal megabytes: 12 MB becomes 12,000,000 bytes.
                        long size = memorySize * 1000L * 1000;
                        JunkItem junkItem = new JunkItem(pi.applicationInfo.loadLabel(getPackageManager())
                                .toString(), 1);
                        junkItem.category = 6;
                        junkItem.title = pi.applicationInfo.loadLabel(getPackageManager()).toString();
                        junkItem.size = size;
                        if (pi != null) {
                            junkItem.icon = pi.applicationInfo.loadIcon(getPackageManager());
                        }
                        if (memoryJunk != null) {
                            memoryJunk.addChild(junkItem);
                            memoryJunk.totalSize += size;
                            sendSizeMessage(pi.packageName, size);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Set here on the worker and again by message 9 on the handler's thread, which
                // also runs the ready check.
                memoryScanned = true;
                handler.sendEmptyMessage(9);

                Logger2.trace("timeyyy:", "GARBAGE_MEMORY_FILE end");
            }
        });

        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                // The tree is refreshed on the UI thread before the native scan starts.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (junkAdapter != null) {
                            junkAdapter.refreshAdapter();
                        }
                    }
                });
                Logger2.trace("timeyyy:", "nativeGetJunkInfo start");
                // Reuses a timer that is still set, otherwise creates one.
                if (timeoutTimer == null) {
                    timeoutTimer = new Timer();
                }
                // One-shot fallback 8 seconds after the scan starts, unless its answer comes first:
                // it pushes the stored list and a null file list through the callback on the UI
                // thread, then drops the timer so a later scan can create a new one.
                timeoutTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The fallback posts to the UI task runner, so the callback and its
                        // handler messages run on the UI thread; cancelTimer runs on the timer
                        // thread right after the post.
                        ThreadPool.runUITask(new Runnable() {
                            @Override
                            public void run() {
                                junkCallback.result(JunkStore.getInstance().getPackageSets());
                                junkCallback.result2(null);
                            }
                        });
                        cancelTimer();

                    }
                }, 8000);
                // The first scan asks the native code for all junk and gets the package sets back.
                // Later scans pass the stored sets to nativeScanFileSize, add file items from the
                // store directly and mark the APK and big-file groups finished without waiting.
                if (JunkStore.getInstance().isFirstScan()) {
                    Logger2.trace("wLog", "first scan junk");
                    NativeUtil.nativeGetJunkInfo(junkCallback, System.currentTimeMillis());
                } else {
                    Logger2.trace("wLog", "rescan junk");
                    NativeUtil.nativeScanFileSize(JunkStore.getInstance().getPackageSets(), junkCallback, System.currentTimeMillis());
                    addFileItems(JunkStore.getInstance().getFileItems());
                    sendFileScanMessages();
                }
            }
        });

    }

    @Override
    public boolean interceptBack() {
        // Before the views are bound it defers to the base class. Otherwise back is always
        // consumed: outside cleaning it marks the page destroyed and pops to the root, and while
        // cleaning it does nothing.
        if (rlPermissionLayout == null) return super.interceptBack();
        if (rlPermissionLayout.getVisibility() == View.VISIBLE) {
            StatisticsHelper.trackEvent("permissionPageCloseButtonClick",
                    new String[]{"functionItem", "junkCleaning"});
        }
        if (!cleaning) {
            destroyed = true;
            popToRoot();
            return true;
        }
        return true;
    }

    /**
     * Called from the native answer, from the fallback itself and from onDestroyView. Cancelling
     * an already cancelled timer has no further effect, and setting the field to null lets
     * initData create a fresh timer.
     */
    public final void cancelTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    public final void showCleanReady() {
        // Runs on every group message and at the counter's end, and does nothing until all seven
        // conditions hold. It then totals the six groups, selects them, enables the list and the
        // bottom button, fills the bar and texts, and starts the pulse on the clean button.
        if (!destroyed && cacheScanned && apkScanned && adScanned && uninstallScanned && bigFileScanned && memoryScanned && resultsReady) {
            checkCount++;
            Logger2.debug("garbageclean", "checkalldata:  " + checkCount);
            // Sum in bytes; for example, cache 200 MB + ad 30 + residue 20 + memory 400 + APK 50 +
            // big file 100 gives 800 MB on the button.
            totalGarbageSize = uninstalledJunk.totalSize + cacheJunk.totalSize + adJunk.totalSize + memoryJunk.totalSize
                    + apkJunk.totalSize + bigFileJunk.totalSize;
            scanState = 1;
            rlBottom.setEnabled(true);
            uninstalledJunk.loading = false;
            uninstalledJunk.setSelected(true);
            adJunk.loading = false;
            adJunk.setSelected(true);
            memoryJunk.loading = false;
            memoryJunk.setSelected(true);
            apkJunk.loading = false;
            apkJunk.setSelected(true);
            bigFileJunk.loading = false;
            bigFileJunk.setSelected(true);
            cacheJunk.loading = false;
            cacheJunk.setSelected(true);
            junkAdapter.setSelectable(true);
            junkAdapter.expandAll();
            junkAdapter.refreshAdapter();
            tvClean.setVisibility(View.VISIBLE);
            tvClean.setText(String.format("清理%s", SizeFormatter.formatSize(totalGarbageSize)));
            tvGarbageSize.setText(SizeFormatter.formatValue(totalGarbageSize));
            tvSizeUnit.setText(SizeFormatter.formatUnit(totalGarbageSize));

            scanProgress = 100;
            cleanProgress.setProgress(scanProgress);
            scanPresenter.showScanPaths(false);
            Logger2.debug("expanall", "1");
            junkAdapter.clearAll();
            // scanCompleted turns true 800 ms later, so a click on the bottom button in that gap
            // still shows the scanning toast.
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    scanCompleted = true;
                }
            }, 800);


            tvClean.setBackground(getResources().getDrawable(R.drawable.blue_rectangle_bg_nofix));


            PropertyValuesHolder scaleXHolder1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.07f);
            PropertyValuesHolder scaleYHolder1 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.07f);
            ObjectAnimator scaleUp = ObjectAnimator.ofPropertyValuesHolder(tvClean, scaleXHolder1, scaleYHolder1);
            scaleUp.setDuration(300); // 0.3秒

            // 缩小到 1.0
            PropertyValuesHolder scaleXHolder2 = PropertyValuesHolder.ofFloat("scaleX", 1.07f, 1.0f);
            PropertyValuesHolder scaleYHolder2 = PropertyValuesHolder.ofFloat("scaleY", 1.07f, 1.0f);
            ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(tvClean, scaleXHolder2, scaleYHolder2);
            scaleDown.setDuration(300); // 0.3秒

            // 组合动画 (先变大，后变小)
            pulseAnimatorSet = new AnimatorSet();
            // Grows then shrinks, 300 ms each; the set is restarted from its own end listener.
            pulseAnimatorSet.play(scaleUp).before(scaleDown);

            // 监听器：设置无限循环
            pulseAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 动画结束时，再次启动，形成无限循环
                    pulseAnimatorSet.start();
                }
            });
            pulseAnimatorSet.start();//启动
        }

    }

    @Override
    public void initListeners(View v) {
        // There are three ways in. From outside, only the clean animation runs, with the passed
        // size. Within 20 minutes of the last full clean, the finish page shows. Otherwise it sets
        // up the estimate, the permission state, the tree and the bottom button, and it runs again
        // with the saved root view once permission is granted.
        if (getArguments().getBoolean("isFromOutside")) {
            // 处理 isFromOutside 的逻辑
            totalGarbageSize = getArguments().getLong("garbageSize");
            tvTitle.setText("垃圾清理");
            showCleanAnimation();
        } else {
            // 1,200,000 ms is 20 minutes, counted from the time saved when the last clean had
            // every node checked.
            if (System.currentTimeMillis() - AppPrefs.getGarbageCleanTime() < 1200000) {
                showFinishPage(true);
            } else {
                estimatedSize = AppPrefs.getFastCleanRandomValue();
                scanStartTime = AppPrefs.getFastCleanToRedTime();
                // The first visit draws the target (94..898 MB) and keeps it with the time it was
                // drawn, as the deep clean does.
                if (estimatedSize == 0) {
                    estimatedSize = new Random().nextInt(805) + 94;
                    scanStartTime = System.currentTimeMillis();
                    AppPrefs.saveFastCleanRandomValue(estimatedSize);
                    AppPrefs.saveFastCleanToRedTime(scanStartTime);
                }

                Bundle bundle = getArguments();
                if (bundle != null) {
                    functionEntrance = bundle.getString("functionEntrance");
                }
                this.rootView = v;
                tvTitle.setText("垃圾清理");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
                layoutParams.leftMargin = DisplayUtils.dpToPx(18.0f);
                tvTitle.setLayoutParams(layoutParams);


                ivBack.setVisibility(View.GONE);

                // Below API 21 this block is skipped, so permissionGranted stays false and
                // initData returns at its guard.
                if (Build.VERSION.SDK_INT >= 21) {
                    permissionGranted = PermissionHelper.isStoragePermissionGranted(getContext());
                    // Without permission, the permission layout is shown with its close button
                    // hidden, and permissionPending holds initData back until
                    // requestStoragePermission gets a grant.
                    if (!permissionGranted) {
                        StatisticsHelper.trackEvent("permissionPageShow",
                                new String[]{"functionItem", "junkCleaning"});
                        rlPermissionLayout.setVisibility(View.VISIBLE);
                        imgClose2.setVisibility(View.GONE);
                        tvReadAndWrite.setVisibility(View.VISIBLE);
                        rlBanner.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.banner_permission));
                        permissionPending = true;
                    } else {
                        // firstIn tags the analytics events of this run as first or not first.
                        firstIn = AppPrefs.consumeQuickGarbageCleanProcessFirst();
                        rlPermissionLayout.setVisibility(View.GONE);
                        scanPresenter.showScanPaths(true);
                        junkModel = TreeNode.createRoot();
                        // The tree starts unselectable and the bottom button disabled;
                        // showCleanReady turns both on.
                        junkAdapter = new TreeView(junkModel, getActivity(), new GarbageItemProvider());
                        cleanView = junkAdapter.getView();
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        cleanView.setLayoutParams(params);
                        container.addView(cleanView);
                        junkAdapter.setSelectable(false);
                        rlBottom.setEnabled(false);
                        AppPrefs.getGarbageCleanTime();
                        permissionPending = false;
                        showScanningView();
                    }
                }

                // Taps within one second of an accepted tap are dropped. An accepted tap is
                // ignored while cleaning and only shows a toast until scanCompleted is set.
                clickDisposable = ViewClicks.clicks(rlBottom)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if (cleaning) {
                                    return;
                                }
                                if (!scanCompleted) {
                                    Toast.makeText(getActivity(), "正在扫描...", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                startCleaning();
                                StatisticsHelper.trackEvent("cleaningButtonClick",
                                        new String[]{"ifFirst", firstIn ?
                                                "firstin" : "UnFirstin", "functionEntrance",
                                                functionEntrance});
                            }
                        });
            }
        }

    }

    /**
     * Called for each item found, from worker threads and callbacks. The handler uses only message
     * code 0 to start the counter and does not read the bundle's name or size.
     */
    public final void sendSizeMessage(String msg, double size) {
        Bundle data = new Bundle();
        data.putString("msg", msg);
        data.putDouble("size", size);
        Message message = Message.obtain();
        message.setData(data);
        message.what = 0x000;
        handler.sendMessage(message);
    }

    /**
     * A scan-and-clean page; the keys are the ones initListeners reads.
     */
    public static GarbageCleaningFragment newInstance(String functionEntrance) {
        Bundle args = new Bundle();
        args.putBoolean("isFromOutside", false);
        args.putString("functionEntrance", functionEntrance);
        GarbageCleaningFragment fragment = new GarbageCleaningFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quick_send;
    }

    @Override
    public void initViews(View v) {

    }

    @Override
    public void createPresenters(List<Presenter> presenters) {
        // The scan presenter is kept in a field because initListeners and initData use it; the
        // cache scan task is only registered in the list.
        scanPresenter = new GarbageScanPresenter(getActivity());
        presenters.add(scanPresenter);
        presenters.add(new CacheScanTask(this.getContext()));
    }


    /**
     * 请求存储权限
     *
     * @param settingsOpen 授权后是否打开使用情况访问设置
     */
    public void requestStoragePermission(boolean settingsOpen) {
        // The RxPermissions instance is made lazily from the activity and then reused. With
        // settingsOpen true, a grant opens usage-access settings and a guide screen; otherwise it
        // hides the permission layout and reruns setup. Both outcomes are tracked.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(getActivity());
        }
        permissionDisposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (settingsOpen) {
                                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                                startActivityForResult(intent, 0);
                                Intent guideIntent = new Intent(getActivity(), PermissionGuideActivity.class);
                                startActivity(guideIntent);
                            } else {
                                rlBanner.setBackgroundColor(Color.parseColor("#FF0D86FF"));
                                rlPermissionLayout.setVisibility(View.GONE);
                                // The rerun finds permission granted, clears permissionPending and
                                // builds the tree, which initData's guard and groups need.
                                initListeners(rootView);
                                initData();
                            }
                            StatisticsHelper.trackEvent("sysPermissionResult", new String[]{"functionItem", "junkCleaning", "permissionResult", "allow", "permissionItem", "storage"});
                        } else {
                            StatisticsHelper.trackEvent("sysPermissionResult", new String[]{"functionItem", "junkCleaning", "permissionResult", "reject", "permissionItem", "storage"});
                        }
                    }
                });
    }

    /**
     * Called with each counter value. Below 30% of the estimate nothing changes; from 30% the
     * banner fades once to the low warning color over 1 s; from 70% that fade is cancelled and the
     * banner moves once to the high color over 2 s. With an estimate of 500, 149 leaves it, 150
     * starts the low fade and 350 the high one.
     */
    public void updateWarningColor(int sizeMb) {
        if (Float.parseFloat(String.valueOf(sizeMb)) < estimatedSize * 0.3f) {
            return;
            // 默认蓝色
        } else {
            if (Float.parseFloat(String.valueOf(sizeMb)) < estimatedSize * 0.7f) {

                if (lowWarningShown) {
                    return;
                }
                lowWarningShown = true;

                lowWarnAnimator = ObjectAnimator.ofInt(rlBanner, "backgroundColor",
                        -15890689, -419312);
                lowWarnAnimator.setDuration(1000);
                // ArgbEvaluator blends the two colors channel by channel rather than as plain
                // integers.
                lowWarnAnimator.setEvaluator(new ArgbEvaluator());
                lowWarnAnimator.start();

            } else {
                // 强警告（高估计占用）
                if (highWarningShown) return;
                highWarningShown = true;

                if (lowWarnAnimator != null) {
                    lowWarnAnimator.cancel();
                }

                // 开始高占用警告颜色动画
                highWarnAnimator = ObjectAnimator.ofInt(rlBanner, "backgroundColor", -419312, -846314);
                highWarnAnimator.setDuration(2000);
                highWarnAnimator.setEvaluator(new ArgbEvaluator());
                highWarnAnimator.start();
            }
        }
    }

    @Override
    public void onScanProgress(boolean hasProgress, String progressLabel) {
        // Each report with progress shows the label and adds 2, so the 45th report reaches 90.
        // Later reports still raise scanProgress, but the bar stays at 90 until showCleanReady
        // sets 100. A report without progress hides the label.
        if (hasProgress) {
            tvScan.setText(String.format("正在扫描：%s", progressLabel));
            scanProgress += 2;
            if (scanProgress <= 90) {
                cleanProgress.setProgress(scanProgress);
            }
        } else {
            tvScan.setVisibility(View.GONE);
        }
    }

    public void setStatusColor(int color) {
        // The status-bar strip and the title bar get the same color.
        statusBarView.setBackgroundColor(color);
        rlTitleTop.setBackgroundColor(color);
    }


    /**
     * Let each warning fade run at most once per page; nothing shown here resets them.
     */
    public boolean lowWarningShown = false;
    public boolean highWarningShown = false;

    public void showFinishPage(boolean hasGarbageCleaned) {
        // Skipped once destroyed, and also when the activity is not a BaseMvpActivity. The text is
        // the fixed phone-is-clean message when hasGarbageCleaned is true, otherwise the cleaned
        // size. A sticky permission event is posted for later subscribers before this page is
        // swapped for a finish page.
        if (destroyed) return;
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof BaseMvpActivity) {
            String info = hasGarbageCleaned ? "手机已清理干净" : SizeFormatter.formatSize(totalGarbageSize);
            EventBus.getDefault().postSticky(new IsAcceptWritePermission(true));
            // A clean brought in from outside (only the animation ran here) ends on the simple
            // finish page, which goes on to the result page.
            ((BaseMvpActivity) fragmentActivity).switchFragment(
                    this,
                    getArguments().getBoolean("isFromOutside") ? FinishCleanFragment.newInstance(info, "garbageClean", hasGarbageCleaned) :
                    FinishCleanFragment2.newInstance(info, "garbageClean", hasGarbageCleaned, functionEntrance, firstIn));
        }

    }
}
