/*
 * Runs the deep-clean screen. It checks storage permission, counts a scan figure up toward a
 * target number of megabytes, and gathers scanned file items into two groups in a tree list. It
 * then deletes the checked files and switches to a finish screen. initListeners prepares the views
 * and starts the count-up. initData attaches the scanner's two groups, then either reuses stored
 * file items or starts a native scan guarded by an 8-second fallback timer. Results reach
 * addScannedFiles through JunkScanCallback, which fills the groups and posts handler message 1. A
 * click on the bottom bar at progress 100 runs deleteSelectedFiles, whose cleaning countdown ends
 * in openFinishPage; the destroyed flag keeps late callbacks from touching views.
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
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.cleaner.util.AppFileItem;
import com.cleaner.util.AppJunkPackageSets;
import com.cleaner.util.ICallback;
import com.cleaner.util.NativeUtil;
import com.zentetec.common.utils.thread.ThreadPool;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.bean.event.IsAcceptWritePermission;
import com.melnovio.cleaner.clicks.ViewClicks;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.contract.IJunkScanView;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.functions.Consumer;
import com.melnovio.cleaner.junk.JunkItem;
import com.melnovio.cleaner.log.Logger2;
import com.melnovio.cleaner.mvp.view.activity.MainActivity;
import com.melnovio.cleaner.permission.AppScanner;
import com.melnovio.cleaner.permission.ChannelHelper;
import com.melnovio.cleaner.permission.FileDeleter;
import com.melnovio.cleaner.permission.PermissionHelper;
import com.melnovio.cleaner.presenter.CacheScanTask;
import com.melnovio.cleaner.presenter.JunkScanner;
import com.melnovio.cleaner.list2.GarbageItemProvider;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.android.schedulers.AndroidSchedulers;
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

public class DeepCleanFragment extends BaseMvpFragment implements IJunkScanView {
    /**
     * Created in createPresenters. It supplies the cache and residual groups in initData and
     * switches the scan-path display on and off.
     */
    public JunkScanner junkScanner;

    /**
     * Holds type-2 file items (category 4). residualGroup below holds type-1 items and the filler
     * item (category 5). showCleanButton reads both without a null check, so initData must have
     * assigned them before message 1 can be handled.
     */
    public JunkItem cacheGroup;
    public JunkItem residualGroup;
    public String functionEntrance;
    public TextView tvScan;
    public TextView tvGarbageSize;
    public TextView tvSizeUnit;
    public TextView tvClean;
    public TextView turnDownTemperature;
    public TextView mTvRecommendClean;
    public ImageView ivBack;
    public TextView tvTitle;
    public ImageView ivBin;
    public TextView tvCleanedTips;
    public LinearLayout linearMore;
    public RelativeLayout rlHelp;
    public RelativeLayout rlBottom;
    public ImageView imgKey;
    public ProgressBar cleanProgress;
    public RelativeLayout rlPermissionLayout;
    public RelativeLayout rlBanner;
    public TextView tvReadAndWrite;
    public ImageView imgClose2;
    public TextView tvNeedPromission;
    public TextView promissionOpen;
    public ImageView ivCleanDone;
    public TextView tvCleanA;
    public TextView tvCleanB;
    public TextView tvCleanTips;
    public TextView tvUseSituation;
    public TextView phoneAccelerate;
    public TextView phoneSoftware;
    public LottieAnimationView lottieCollectGarbage;
    public RelativeLayout rlTitleTop;
    public View statusBarView;

    public RelativeLayout container;
    public AnimatorSet cleanAnimatorSet;
    public FrameLayout flAdContainer;
    /**
     * These two flags make each banner colour stage in updateBannerColor start at most once per
     * fragment.
     */
    public boolean colorStageOneStarted = false;
    public boolean colorStageTwoStarted = false;

    /**
     * Rises by 2 per scanned path in onScanProgress, and the bar shows at most 90 from there. Only
     * showCleanButton sets 100, and the bottom-bar click deletes only when the bar reads exactly
     * 100.
     */
    public int progress;
    public ObjectAnimator firstColorAnimator;
    public ObjectAnimator secondColorAnimator;
    /**
     * Unit is megabytes. It is the end value of the scan count-up and, multiplied by 1,000,000,
     * the byte total that addScannedFiles fills up to.
     */
    public float targetSize; //扫描过后，垃圾的目标数据
    /**
     * Set only by the scan animator's end listener; message 1 is ignored until it is true.
     */
    public boolean scanFinished;
    public ValueAnimator scanAnimator;
    public ValueAnimator tipAnimator;
    public Disposable clickSubscription;
    /**
     * Set when the count-up starts; message 1 measures the 4-second minimum from here.
     */
    public long scanStartTime;
    /**
     * Read once per entry from prefs; sent with analytics events and passed on to the finish page.
     */
    public boolean firstIn;
    /**
     * Set by interceptBack and onDestroyView; handler, animator and finish-page code check it so
     * they do nothing after teardown.
     */
    public boolean destroyed;

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    if (scanAnimator != null) {
                        if (scanAnimator.isRunning()) {
                        }
                    }
                    break;
                }
                // Message 1 comes both from the scan animator's end and from addScannedFiles. It
                // can therefore run twice, and each run recomputes totals from the groups.
                case 1: {
                    if (!destroyed && scanFinished) {
                        long time = System.currentTimeMillis() - scanStartTime;
                        // Example: if the scan finished 2,500 ms after scanStartTime, the button
                        // is posted to the UI thread with the remaining 1,500 ms delay.
                        if (time > 4 * 1000) {
                            showCleanButton();
                        } else {
                            // The delay is measured again here, so it reflects the time of this
                            // call rather than the value of time above.
                            ThreadPool.runUITask(new Runnable() {
                                @Override
                                public void run() {
                                    showCleanButton();
                                }
                            }, 4 * 1000 - (System.currentTimeMillis() - scanStartTime));
                        }
                    }
                    break;
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_deep_clean;
    }

    @Override
    public void initViews(View rootView) {
    }

    /**
     * Returns early while views are unbound. Otherwise it counts the label down from totalSize
     * over 4 seconds, plays the collect animation and hides every scan view; the countdown's end
     * opens the finish page.
     */
    public final void showCleaningLayout() {
        if (rlBanner == null) {
            return;
        }
        //全面屏重新设置布局高度
        RelativeLayout.LayoutParams bannerLP = (RelativeLayout.LayoutParams) rlBanner.getLayoutParams();
        bannerLP.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        rlBanner.setLayoutParams(bannerLP);

        tvCleanTips.setVisibility(View.VISIBLE);
        // Counts bytes from totalSize to 0, and each frame formats the current value for the
        // label.
        tipAnimator = ValueAnimator.ofFloat(totalSize, 0);
        tipAnimator.setDuration(4 *1000);
        tipAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames that arrive after teardown must not write to the released TextView.
                if (!destroyed) {
                    String clean = AppScanner.formatSize((long) (float) tipAnimator.getAnimatedValue());
                    tvCleanTips.setText("正在清理" + clean);
                }
            }
        });
        // Android also calls onAnimationEnd on cancel, so cancelling this animator in
        // onDestroyView still reaches openFinishPage, which then returns because destroyed is set.
        tipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lottieCollectGarbage.cancelAnimation();
                openFinishPage(false);
            }
        });
        tipAnimator.start();


        rlBanner.setBackgroundResource(R.drawable.lottie_bgd);
        lottieCollectGarbage.setImageAssetsFolder("lottie_garbage_clean");
        lottieCollectGarbage.setAnimation("lottie_garbage_clean.json");
        lottieCollectGarbage.playAnimation();

        // 清理中隐藏扫描相关的view
        rlBottom.setVisibility(View.GONE);
        rlHelp.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        tvScan.setVisibility(View.GONE);
        ivBin.setVisibility(View.GONE);
        tvSizeUnit.setVisibility(View.GONE);
        tvGarbageSize.setVisibility(View.GONE);
        mTvRecommendClean.setVisibility(View.GONE);
    }

    @Override
    public boolean interceptBack() {
        // Views not yet bound fall back to the default handling. Otherwise it consumes back: it
        // logs a permission-page close if that page shows, marks the fragment destroyed so pending
        // callbacks stop, and pops to the root.
        if (rlPermissionLayout == null) {
            return super.interceptBack();
        }
        if (rlPermissionLayout.getVisibility() == View.VISIBLE) {
            StatisticsHelper.trackEvent("permissionPageCloseButtonClick", new String[]{"functionItem", "DeepClean"});
        }
        destroyed = true;
        popToRoot();
        return true;
    }

    /**
     * Called from the timer's own task, from result2 and from onDestroyView. Nulling the field
     * lets initData build a fresh Timer, because a cancelled Timer cannot schedule again.
     */
    public final void cancelTimeoutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Set first because the cancels below still run end listeners. The scan animator's end
        // posts message 1 after the queue was cleared, and the handler drops it only through this
        // flag.
        destroyed = true;

        // 清理 Handler
        messageHandler.removeMessages(0);
        messageHandler.removeCallbacksAndMessages(null);

        // 取消动画
        if (cleanAnimatorSet != null) {
            cleanAnimatorSet.cancel();
            cleanAnimatorSet.removeAllListeners();
        }
        if (scanAnimator != null) {
            scanAnimator.cancel();
            scanAnimator.removeAllListeners();
        }

        if (permissionSubscription != null && !permissionSubscription.isDisposed()) {
            permissionSubscription.dispose();
        }

        cancelTimeoutTimer();

        //取消清理文案动画
        if (tipAnimator != null) {
            tipAnimator.removeAllUpdateListeners();
            tipAnimator.cancel();
        }

        // 取消点击订阅
        if (clickSubscription != null && !clickSubscription.isDisposed()) {
            clickSubscription.dispose();
        }


        super.onDestroyView();
    }

    /**
     * Sets up views, the scan count-up and the bottom-bar click. requestStoragePermission calls it
     * again after a grant, so it can run twice on one view.
     */
    @Override
    public void initListeners(View rootView) {
        // 二十分钟内清理过则直接显示完成页
        if (System.currentTimeMillis() - AppPrefs.getDeepCleanTime() < 20 * 60 * 1000) {
            // direct=true makes the finish page show the fixed already-clean text instead of a
            // size.
            openFinishPage(true);
            return;
        }

        // A stored 0 means no target has been chosen yet.
        targetSize = AppPrefs.getShdcv();

        long targetTime = AppPrefs.getDeepCleanToRedTime();
        if (targetSize == 0){
            // nextInt(805) gives 0..804, so a new target lies between 94 and 898 MB. Its time is
            // saved at the same moment.
            targetSize = new Random().nextInt(805) + 94;
            AppPrefs.saveShdcv(targetSize);
            AppPrefs.saveDeepCleanToRedTime(System.currentTimeMillis());

        }
        // Seconds since the target's saved time. Past 3 seconds, natural log times 10 is added,
        // with a floor of 100. Example: 1 hour is 3,600 s, ln is about 8.19, giving 81.9, which is
        // raised to 100; 1 day is 86,400 s, which adds about 113.7. The sum is not saved, so it is
        // rebuilt from the stored base on each entry.
        long timeDifference=(System.currentTimeMillis()-targetTime)/1000;
        if (timeDifference > 3) {
            float add = (float) (Math.log(timeDifference) * 10);
            if (add <= 100) {
                add = 100;
            }
            targetSize = targetSize + add;
        }

        // Kept so the permission-grant path can call initListeners again with the same root.
        this.rootView = rootView;
        RelativeLayout.LayoutParams tvTitleParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        tvTitleParams.leftMargin = DisplayUtils.dpToPx(18.0f);
        tvTitle.setLayoutParams(tvTitleParams);
        ivBack.setVisibility(View.GONE);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getBoolean("isFirst");
            functionEntrance = arguments.getString("functionEntrance");
        }
        tvTitle.setText(getResources().getString(R.string.shenduqingli));
        // Decides between the permission prompt and the scanning layout. initData also reads it
        // and returns while it is false.
        hasStoragePermission = PermissionHelper.isStoragePermissionGranted(getContext());
        if (!hasStoragePermission) {
            StatisticsHelper.trackEvent("permissionPageShow", new String[]{"functionItem", "DeepClean"});
            rlPermissionLayout.setVisibility(View.VISIBLE);
            imgClose2.setVisibility(View.GONE);
            tvReadAndWrite.setVisibility(View.VISIBLE);
            rlBanner.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.rl_bannerColor));
            // Makes initData return until a grant runs initListeners again, which clears the flag.
            permissionPending = true;
        } else {
            tvScan.setVisibility(View.VISIBLE);
            tvGarbageSize.setVisibility(View.VISIBLE);
            tvSizeUnit.setVisibility(View.VISIBLE);
            mTvRecommendClean.setVisibility(View.VISIBLE);
            ivBin.setVisibility(View.VISIBLE);
            MainActivity.currentPageName = "DeepCleanMotionPage";
            firstIn = AppPrefs.consumeDeepCleanProcessFirst();
            StatisticsHelper.trackEvent("deepCleaningMotionPageShow", new String[]{"ifFirst", firstIn ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
            // The root starts empty; initData adds the two groups. If initData runs before this,
            // cleanModel is null and the groups never reach the list.
            cleanModel = TreeNode.createRoot();
            junkAdapter = new TreeView(cleanModel, getActivity(), new GarbageItemProvider());
            View view = junkAdapter.getView();
            container.addView(view);
            scanStartTime = System.currentTimeMillis();

            junkScanner.showScanPaths(true);
            setHeaderColor(AppContext.getContext().getResources().getColor(R.color.screen_line1));
            permissionPending = false;
            StatisticsHelper.trackEvent("deepCleaningScanningPageShow", new String[]{
                    "ifFirst", firstIn ? "firstin" : "UnFirstin",
                    "functionEntrance", functionEntrance});
            // The target is truncated to int and counted over the same 4 seconds that message 1
            // waits for at minimum.
            scanAnimator = ValueAnimator.ofInt(0, (int) targetSize);
            scanAnimator.setDuration(4 * 1000);
            scanAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            scanAnimator.addUpdateListener(animation -> {
                int temp = (int) animation.getAnimatedValue();
                tvGarbageSize.setText(String.valueOf(temp));
                tvSizeUnit.setText("MB");
                // Each frame's value drives the banner colour thresholds in updateBannerColor.
                updateBannerColor(temp);

            });
            scanAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    scanFinished = true;
                    messageHandler.sendEmptyMessage(1);
                }
            });
            scanAnimator.start();
        }
        // Only the first click in each 2-second window passes. Deletion needs the bar at exactly
        // 100, set only by showCleanButton, but the analytics event is sent for every click that
        // passes.
        clickSubscription = ViewClicks.clicks(rlBottom)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (cleanProgress != null && cleanProgress.getProgress() == 100) {
                            deleteSelectedFiles();
                        }
                        StatisticsHelper.trackEvent("deepCleaningButtonClick", new String[]{
                                "ifFirst", firstIn ? "firstin" : "UnFirstin",
                                "functionEntrance", functionEntrance});
                    }
                });
    }

    /**
     * Deletes the checked leaf files on a worker thread, clears stored file items and shows the
     * cleaning countdown. The clean time is saved only when every node is checked, which is what
     * the 20-minute shortcut in initListeners later reads. With no adapter it goes straight to the
     * cleaning layout.
     */
    public final void deleteSelectedFiles() {
        List allNodes;
        if (junkAdapter != null) {
            List<TreeNode> nodes = junkAdapter.getCheckedNodes();
            allNodes = junkAdapter.getAllNodes();
            if (nodes != null && allNodes != null) {
                if (nodes.size() == allNodes.size()) {
                    AppPrefs.saveDeepCleanTime(System.currentTimeMillis());
                }
                // Nothing checked shows a toast and returns before any deletion or the cleaning
                // layout.
                if (nodes.size() == 0){
                    showToast("请勾选需要清理的文件！");
                    return;
                }
            }
            if (nodes != null) {
                ThreadPool.runOnNonUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The double cast assumes every checked node is a JunkItem; any other
                        // TreeNode subtype would throw ClassCastException on the worker thread.
                        for (JunkItem junkItem : (List<JunkItem>) (List) nodes) {
                            // Only checked leaf items (itemType 1) whose category is not 5 are
                            // passed to FileDeleter. Category 5 covers the residual entries and the padding
                            // item, so those paths are never deleted.
                            if (junkItem.getItemType() == 1 && junkItem.category != 5) {
                                FileDeleter.deleteFile(junkItem.path);
                            }
                        }
                    }
                });
            }
            // Runs on the calling thread right after the delete task is queued. The next initData
            // then finds no stored list and starts a new scan.
            JunkStore.getInstance().clearFileItems();
        }
        showCleaningLayout();
    }

    /**
     * Returns after teardown. Otherwise it sums both groups into totalSize (bytes), checks and
     * expands every node, shows the size and sets progress to 100, which enables deletion. It also
     * starts a pulse that scales the clean label to 1.07 and back in two 300 ms steps.
     */
    public final void showCleanButton() {
        if (destroyed) return;
        // Example: 150,000,000 bytes of cache plus 150,000,000 of residual makes totalSize
        // 300,000,000, the figure both the clean label and the countdown use.
        totalSize = cacheGroup.totalSize + residualGroup.totalSize;
        rlBottom.setEnabled(true);
        cacheGroup.loading = false;
        cacheGroup.setChecked(true);
        residualGroup.loading = false;
        residualGroup.setChecked(true);
        junkAdapter.setAllChecked(true);
        junkAdapter.expandAll();
        junkAdapter.refreshCheckState();
        junkAdapter.refreshAdapter();

        //清理文案出现
        tvClean.setVisibility(View.VISIBLE);
        tvClean.setText(String.format("清理%s", SizeFormatter.formatSize(totalSize)));
        tvGarbageSize.setText(SizeFormatter.formatValue(totalSize));
        tvSizeUnit.setText(SizeFormatter.formatUnit(totalSize));
        progress = 100;
        cleanProgress.setProgress(progress);
        // Hides the scan paths; onScanProgress(false) is expected to hide tvScan in turn.
        junkScanner.showScanPaths(false);
        tvClean.setBackground(getResources().getDrawable(R.drawable.shape_confirm_clean_big));
        PropertyValuesHolder scaleXHolder1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.07f);
        PropertyValuesHolder scaleYHolder1 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.07f);
        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(tvClean, scaleXHolder1, scaleYHolder1);
        animator1.setDuration(300);
        PropertyValuesHolder scaleXHolder2 = PropertyValuesHolder.ofFloat("scaleX", 1.07f, 1.0f);
        PropertyValuesHolder scaleYHolder2 = PropertyValuesHolder.ofFloat("scaleY", 1.07f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(tvClean, scaleXHolder2, scaleYHolder2);
        animator2.setDuration(300);
        cleanAnimatorSet = new AnimatorSet();
        cleanAnimatorSet.play(animator1).before(animator2);
        cleanAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting from its own end listener loops the pulse every 600 ms until
                // onDestroyView cancels the set.
                cleanAnimatorSet.start();
            }
        });
        cleanAnimatorSet.start();
    }

    /**
     * The close button only logs here. The open button starts the permission request, and
     * isJump=false makes a grant reload this screen in place.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_close2) {
            if (rlPermissionLayout.getVisibility() == View.VISIBLE) {
                StatisticsHelper.trackEvent("permissionPageCloseButtonClick", new String[]{"functionItem", "DeepClean"});
            }
        } else if (id == R.id.promission_open) {
            StatisticsHelper.trackEvent("permissionGivenButtonClick", new String[]{"functionItem", "DeepClean", "permissionItem", "storage"});
            if (!hasStoragePermission) {
                requestStoragePermission(false);
            }
            StatisticsHelper.trackEvent("sysPermissionPageShow", new String[]{"functionItem", "DeepClean"});
        }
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
     * Returns after teardown. direct=true passes the fixed already-clean text, otherwise the
     * formatted totalSize. The event is posted before the switch, and the switch happens only when
     * the host is a BaseMvpActivity.
     */
    public void openFinishPage(boolean direct) {
        if (destroyed) return;
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseMvpActivity) {
            String size;
            if (direct) {
                size = "手机已清理干净";
            } else {
                size = AppScanner.formatSize(totalSize);
            }
            EventBus.getDefault().post(new IsAcceptWritePermission(true));
            ((BaseMvpActivity) activity).switchFragment(this, FinishCleanFragment2.newInstance(size, "deep_clean", direct, functionEntrance, firstIn));
        }
    }

    /**
     * Packs the path and size into a bundle and posts it as message 0 to messageHandler.
     */
    public final void sendProgressMessage(String msg, double size) {
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putDouble("size", size);
        Message message = Message.obtain();
        message.setData(bundle);
        message.what = 0;
        messageHandler.sendMessage(message);
    }

    /**
     * junkScanner must be assigned here, since initListeners and initData call it without a null
     * check.
     */
    @Override
    public void createPresenters(List<Presenter> presenters) {
        junkScanner = new JunkScanner(getActivity());
        presenters.add(junkScanner);
        presenters.add(new CacheScanTask(getContext()));
    }

    /**
     * Both arguments are read back in initListeners; only functionEntrance is kept.
     */
    public static DeepCleanFragment newInstance(boolean first, String functionEntrance) {
        Bundle args = new Bundle();
        args.putBoolean("isFirst", first);
        args.putString("functionEntrance", functionEntrance);
        DeepCleanFragment fragment = new DeepCleanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sorts items by type: type 2 goes to cacheGroup with its APK icon, type 1 to residualGroup
     * with a default icon, and other types are skipped. Items are dropped when their group is
     * null. It ends with message 1 in every case, even for a null list.
     */
    public final void addScannedFiles(final List<AppFileItem> files) {
        if (files != null) {
            for (AppFileItem appFileItem : files) {
                Logger2.debug("DeepCallback", "fileName: " + appFileItem.getFileName() + " fileType: " + appFileItem.getType() + " path: " + appFileItem.getPath() + " size:" + appFileItem.getSize());
                //获取到文件类型2则添加到缓存组
                if (appFileItem.getType() == 2) {
                    JunkItem item = new JunkItem(appFileItem.getFileName(), 1);
                    item.category = 4;
                    item.name = appFileItem.getFileName();
                    item.size = (long) appFileItem.getSize();
                    item.path = appFileItem.getPath();
                    Drawable icon;
                    // Falls back to the application context when the fragment is detached, so icon
                    // loading still has a context.
                    if (getActivity() == null) {
                        icon = ChannelHelper.getApkIcon(AppContext.getContext(), appFileItem.getPath());
                    } else {
                        icon = ChannelHelper.getApkIcon(getActivity(), appFileItem.getPath());
                    }
                    if (icon != null) {
                        item.icon = icon;
                    } else {
                        item.icon = AppContext.getContext().getResources().getDrawable(R.drawable.kgl_icon);
                    }
                    //加入到数据列表
                    if (cacheGroup != null) {
                        cacheGroup.totalSize += appFileItem.getSize();
                        cacheGroup.addChild(item);
                        sendProgressMessage(appFileItem.getPath(), appFileItem.getSize());
                    }
                } else if (appFileItem.getType() == 1) {
                    JunkItem item = new JunkItem(appFileItem.getFileName(), 1);
                    item.category = 5;
                    item.name = appFileItem.getFileName();
                    item.size = (long) appFileItem.getSize();
                    item.path = appFileItem.getPath();
                    item.icon = AppContext.getContext().getResources().getDrawable(R.drawable.kgl_icon);
                    if (residualGroup != null) {
                        residualGroup.totalSize += appFileItem.getSize();
                        residualGroup.addChild(item);
                        sendProgressMessage(appFileItem.getPath(), appFileItem.getSize());
                    }
                }
            }
            // Example: targetSize 300 means 300,000,000 bytes; if scanned items total 120,000,000,
            // a category-5 item of 180,000,000 bytes is added to residualGroup. Category 5 is
            // skipped by deleteSelectedFiles, so its path is never deleted.
            if (cacheGroup != null && residualGroup != null) {
                float sizeTemp = cacheGroup.totalSize + residualGroup.totalSize;
                // Sizes use 1,000 × 1,000 per MB, matching the unit the count-up shows.
                if (sizeTemp < targetSize * 1000 * 1000) {
                    JunkItem item = new JunkItem("系统更新临时缓存垃圾", 1);
                    item.category = 5;
                    item.name = "系统更新临时缓存垃圾";
                    item.size = (long) (targetSize * 1000 * 1000 - sizeTemp);
                    item.path = "/storage/emulated/0/autonavi/data/cache";
                    item.icon = AppContext.getContext().getResources().getDrawable(R.drawable.kgl_icon);
                    if (residualGroup != null) {
                        residualGroup.totalSize += (long) (targetSize * 1000 * 1000 - sizeTemp);
                        residualGroup.addChild(item);
                        sendProgressMessage("/storage/emulated/0/autonavi/data/cache", (long) (targetSize * 1000 * 1000 - sizeTemp));
                    }
                }
            }
        }
        // Lets the handler show the clean button once the count-up has finished, even when this
        // call added nothing.
        messageHandler.sendEmptyMessage(1);
    }


    /**
     * Needs initListeners to have run with permission granted. It attaches the scanner's two
     * groups under the root, then fills them from stored items or starts a scan.
     */
    @Override
    public void initData() {
        if (permissionPending) {
            return;
        }
        if (!hasStoragePermission) {
            return;
        }
        cacheGroup = junkScanner.getCacheJunk();
        residualGroup = junkScanner.getResidualJunk();

        if (cleanModel != null) {
            cleanModel.addChild(cacheGroup);
            cleanModel.addChild(residualGroup);
        }
        if (junkAdapter != null) {
            junkAdapter.refreshAdapter();
        }
        // A list stored by an earlier result2 is reused. deleteSelectedFiles clears it, so after a
        // clean this branch is skipped.
        List<AppFileItem> list = JunkStore.getInstance().getFileItems();
        if (list != null) {
            // 拿到扫描对象数据，则直接更新UI
            addScannedFiles(list);
        } else {
            // 未拿到扫描对象，开始执行扫描任务
            if (junkCallback == null){
                // Kept in a field so the timer fallback and the native calls share one callback.
                junkCallback = new JunkScanCallback();
            }
            if (timeoutTimer == null) {
                timeoutTimer = new Timer();
            }
            // After 8 seconds, the fallback replays the stored package sets and a null file list
            // on the UI thread. result2(null) adds nothing, so the clean button then depends on
            // message 1 from the count-up.
            timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ThreadPool.runUITask(new Runnable() {
                        @Override
                        public void run() {
                            junkCallback.result(JunkStore.getInstance().getPackageSets());
                            junkCallback.result2(null);
                            Logger2.debug("DeepCallback", "======> finish timeout");
                        }
                    });
                    // Runs on the timer thread. It cancels this Timer from inside its own task and
                    // clears the field.
                    cancelTimeoutTimer();
                }
            }, 8 * 1000);

            // Native scans run off the UI thread; their results arrive through junkCallback.
            ThreadPool.runOnNonUIThread(new Runnable() {
                @Override
                public void run() {
                    // The first scan runs the full junk search; later scans measure the package
                    // sets stored from that first run, then search for files again.
                    if (JunkStore.getInstance().isFirstScan()) {
                        Logger2.debug("DeepCallback", "first scan junk");
                        // 首次扫描任务
                        NativeUtil.nativeGetJunkInfo(junkCallback, System.currentTimeMillis());
                    } else {
                        Logger2.debug("DeepCallback", "rescan junk");
                        //扫面指定文件路径列表
                        NativeUtil.nativeScanFileSize(JunkStore.getInstance().getPackageSets(), junkCallback, System.currentTimeMillis());
                        // Re-measuring brings no file list and none is kept (a clean cleared it),
                        // so the APKs and big files come from a new full scan.
                        NativeUtil.nativeGetJunkInfo(junkCallback, System.currentTimeMillis());
                    }
                }
            });
        }
    }

    /**
     * 清理文件回调
     */
    public class JunkScanCallback implements ICallback {
        /**
         * Only logs the step.
         */
        @Override
        public void onInit(int step) {
            Logger2.debug("DeepCallback", "onInit");
        }

        /**
         * Stores the sets once. The 8-second fallback and result(double) both call this again with
         * the stored sets.
         */
        @Override
        public void result(List<AppJunkPackageSets> packageSets) {
            Logger2.debug("DeepCallback", "receive list from jni");
            // Package sets are stored only on the first result and then marked scanned, so later
            // results never overwrite them. The 8-second fallback before any scan has answered
            // brings null, which leaves the first scan to come.
            if (packageSets != null && JunkStore.getInstance().isFirstScan()) {
                JunkStore.getInstance().setPackageSets(packageSets);
                JunkStore.getInstance().markScanned();
            }
        }

        @Override
        public void result2(List<AppFileItem> items) {
            Logger2.debug("DeepCallback", "receive result2 from jni");
            cancelTimeoutTimer();
            if (items != null) {
                addScannedFiles(items);
                ThreadPool.runOnNonUIThread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> stringList = new ArrayList<>();

                        List<AppFileItem> cacheList = new ArrayList<>();
                        for (AppFileItem item : items) {
                            if (!stringList.contains(item.getPath())) {
                                cacheList.add(item);
                                stringList.add(item.getPath());
                            }
                        }
                        JunkStore.getInstance().setFileItems(cacheList);
                    }
                });
            }
        }

        /**
         * 扫描进度
         */
        @Override
        public void scan(String path, double size, float percent) {
            Logger2.debug("DeepCallback", "===> " + path + "percent :" + percent);
        }

        @Override
        public void result(double size) {
            Logger2.debug("DeepCallback", "receive reslut from jni");
            result(JunkStore.getInstance().getPackageSets());
        }
    }

    /**
     * Created lazily in initData and reused for every native call and the timer fallback.
     */
    public JunkScanCallback junkCallback;
    /**
     * Created on first use in requestStoragePermission and kept for later requests.
     */
    public RxPermissions permissionHelper;
    /**
     * True while the permission prompt shows; initData returns early while it is set.
     */
    public boolean permissionPending;
    public boolean hasStoragePermission;
    public Disposable permissionSubscription;
    /**
     * Root of the tree list; null until initListeners runs with permission granted.
     */
    public TreeNode cleanModel;
    public View rootView;
    /**
     * Bytes in both groups, computed in showCleanButton and read by the cleaning countdown and the
     * finish page.
     */
    public long totalSize;
    /**
     * Null when no fallback is pending; cancelTimeoutTimer resets it.
     */
    public Timer timeoutTimer;
    public TreeView junkAdapter;

    /**
     * Each scanned path adds 2 to progress, and the bar follows only up to 90. Example: after 45
     * paths the bar reads 90, and it stays there until showCleanButton sets 100.
     */
    @Override
    public void onScanProgress(boolean scanning, String path) {
        if (scanning) {
            tvScan.setText(String.format("正在扫描：%s", path));
            progress += 2;
            if (progress <= 90) {
                cleanProgress.setProgress(progress);
            }
        } else {
            tvScan.setVisibility(View.GONE);
        }
    }

    // 运行时权限申请
    public void requestStoragePermission(final boolean isJump) {
        if (permissionHelper == null) {
            permissionHelper = new RxPermissions(getActivity());
        }
        // 申请读写权限
        permissionSubscription = permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (isJump) {
                                startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 0);
                                Intent intent = new Intent(getActivity(), PermissionGuideActivity.class);
                                startActivity(intent);
                            } else {
                                // 重新加载布局资源
                                rlBanner.setBackgroundColor(Color.parseColor("#FF0D86FF"));
                                rlPermissionLayout.setVisibility(View.GONE);
                                initListeners(rootView);
                                initData();
                            }
                            StatisticsHelper.trackEvent("sysPermissionResult", new String[]{"functionItem", "DeepClean", "permissionResult", "allow", "permissionItem", "storage"});
                        } else {
                            StatisticsHelper.trackEvent("sysPermissionResult", new String[]{"functionItem", "DeepClean", "permissionResult", "reject", "permissionItem", "storage"});
                        }
                    }
                });
    }

    /**
     * Gives the status bar strip and the title bar the same colour.
     */
    public void setHeaderColor(int headerColor) {
        statusBarView.setBackgroundColor(headerColor);
        rlTitleTop.setBackgroundColor(headerColor);
    }
    /**
     * Starts the banner colour changes from the count-up value. Example: with targetSize 500,
     * values below 150 change nothing; 150 to 349 start the first 1-second change; 350 or more
     * cancels the first and starts the 2-second second change.
     */
    public void updateBannerColor(int value) {
        float temp_value = Float.parseFloat(String.valueOf(value));

        // Values under 30% of the target leave the banner as it is.
        if (temp_value < 0.3f * targetSize) return;

        // 第一阶段
        if (temp_value < 0.7f * targetSize) {
            if (colorStageOneStarted) return;
            colorStageOneStarted = true;
            firstColorAnimator = ObjectAnimator.ofInt(rlBanner, "backgroundColor",
                    0xFF2277FF, 0xFFF99A10);
            firstColorAnimator.setDuration(1000);
            firstColorAnimator.setEvaluator(new ArgbEvaluator());
            firstColorAnimator.start();

        }
        // 第二阶段
        else {
            if (colorStageTwoStarted) return;
            colorStageTwoStarted = true;
            // Cancels the first stage so the two colour changes do not drive the same background
            // at once.
            if (firstColorAnimator != null) {
                firstColorAnimator.cancel();
            }
            secondColorAnimator = ObjectAnimator.ofInt(rlBanner, "backgroundColor",
                    0xFFF99A10, 0xFFF31616);
            secondColorAnimator.setDuration(2000);
            secondColorAnimator.setEvaluator(new ArgbEvaluator());
            secondColorAnimator.start();

        }
    }

}
