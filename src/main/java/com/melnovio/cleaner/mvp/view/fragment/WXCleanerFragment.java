/*
 * Runs a storage scan screen that pairs presenter-reported sizes with a timed progress animation,
 * then offers a one-tap clean. Setup runs in initListeners, which either jumps to a finish screen
 * or sets scanStarted; initData then either starts scanning or shows a storage permission layout.
 * While scanning, a ValueAnimator feeds onScanProgress, which queues delayed messages for
 * ProgressHandler to update the path text, the running size and the progress bar. Three size
 * callbacks plus the animation's end each call onScanStep, and the fourth call switches the screen
 * to its finished state. Clean, back and sub-screen navigation all go through openSubFragment or
 * interceptBack.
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
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetec.common.utils.thread.ThreadPool;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import io.reactivex.functions.Consumer;
import com.tbruyelle.rxpermissions2.RxPermissions;
import org.greenrobot.eventbus.Subscribe;
import com.melnovio.cleaner.mvp.view.activity.MainActivity;
import com.melnovio.cleaner.format.SizeFormatter;
import com.melnovio.cleaner.log.Logger2;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovio.cleaner.permission.PermissionHelper;
import com.melnovio.cleaner.presenter.CacheScanTask;
import com.melnovio.cleaner.presenter.WechatCleanPresenter;
import com.melnovio.cleaner.contract.BackPressHandler;
import com.melnovio.cleaner.contract.ScanResultView;
import com.melnovio.cleaner.support.AppPrefs;
import io.reactivex.disposables.Disposable;
import com.melnovio.cleaner.clicks.ViewClicks;
import com.melnovio.cleaner.wifimodel.Presenter;
import com.melnovio.cleaner.widget.SpreadItem;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.model.IntValue;
import com.melnovio.cleaner.junk.JunkManager;
import com.melnovio.cleaner.junk.JunkSettings;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import butterknife.BindView;
import butterknife.OnClick;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's ScanResultView, listens for item selection on the three SpreadItem rows,
 * handles clicks on the chat images row, and takes part in back handling through BackPressHandler.
 */
public class WXCleanerFragment extends BaseMvpFragment implements ScanResultView, SpreadItem.OnChosenListener, View.OnClickListener, BackPressHandler {

    /**
     * Views injected by ButterKnife by resource id; several methods null-check them because
     * callbacks can arrive when a view is not bound.
     */
    @BindView(2131296742)
    public SpreadItem mViewUselessCache = null;
    @BindView(2131296734)
    public SpreadItem mViewSafeJunk = null;
    @BindView(2131296731)
    public SpreadItem mViewChatImages = null;
    @BindView(2131298029)
    public TextView mTvScan = null;
    @BindView(2131298030)
    public TextView mTvAllTotalSize = null;
    @BindView(2131298028)
    public TextView mTvAllUnit = null;
    @BindView(2131297924)
    public TextView mTvRW = null;
    @BindView(R.id.tv_user_situation)
    public TextView mTvUserSituation;
    @BindView(2131298089)
    public ConstraintLayout mTopBg = null;
    @BindView(2131298031)
    public TextView mTvSelectedSize = null;
    @BindView(R.id.tv_wx_clean_tips)
    public TextView tvWxCleanTips = null;
    @BindView(R.id.tv_clean)
    public TextView tvClean;
    @BindView(R.id.img_close2)
    public ImageView imgClose2 = null;
    @BindView(R.id.rl_btn)
    public RelativeLayout rlBtn;
    @BindView(R.id.clean_progress)
    public ProgressBar cleanProgress;

    /**
     * Running sum of the sizes from the three size callbacks; it is passed to SizeFormatter for
     * the headline value and unit.
     */
    public double totalSize = 0;
    /**
     * Running sum of the sizes passed to onChosen; added to JunkManager's selected size to get the
     * amount offered for cleaning.
     */
    public double selectedBaseSize = 0;
    /**
     * Set to 1 only when setWXImageJunkInfo reports a positive size; onClick opens the images
     * screen only in that case.
     */
    public int chatImagesFound = 0;
    /**
     * Set in setJunkFileInfo as scanTarget scaled by 1000*1000 plus the reported size; shown on
     * mViewSafeJunk once the scan finishes.
     */
    public double junkSize;

    public Disposable cleanDisposable;
    /**
     * Becomes true once a clean starts; after that, clicks on cleanProgress are ignored and back
     * presses are swallowed.
     */
    public boolean cleaning;
    /**
     * Set by initListeners only outside the 20-minute window; initData does nothing while it is
     * false.
     */
    public boolean scanStarted;
    /**
     * Delay in ms before the useless-cache and junk-file results reach the UI.
     */
    public long uiTaskDelay = 1000;

    public WechatCleanPresenter wechatCleanPresenter;

    /**
     * Counts onScanStep calls; 4 marks the scan as finished and enables cleaning.
     */
    public int scanCount = 0;
    /**
     * Progress bar value: ProgressHandler raises it by 1 per message up to 95, and onScanStep sets
     * it to 100.
     */
    public int progressValue = 0;
    /**
     * Sum of sizes carried by the queued progress messages; shown in the headline while the scan
     * runs.
     */
    public double scannedTotal = 0;
    public boolean scanFinished = false;
    /**
     * Upper bound of the progress animation and the multiplier for junkSize; it is read from
     * AppPrefs and then grown by elapsed time.
     */
    public float scanTarget;
    public String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @BindView(R.id.rl_permission_layout)
    public RelativeLayout rlPermissionLayout;
    public RxPermissions permissionRequester;
    public Disposable permissionDisposable;
    /**
     * Never decremented, so each queued message waits longer than the one before; this spaces the
     * updates messageInterval ms apart.
     */
    public int pendingMessageCount = 0;
    public long messageInterval = 50;
    public boolean stopped = false;
    public ValueAnimator progressAnimator;
    /**
     * One-shot guards so that each background colour animation starts only once per scan, although
     * the update listener fires on every frame.
     */
    public boolean firstColorAnimStarted;
    public ObjectAnimator firstColorAnimator;
    public boolean secondColorStarted;
    public ObjectAnimator secondColorAnimator;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wx_cleaner;
    }

    @Override
    public void createPresenters(List<Presenter> presenterList) {
        // Keeps the presenter so the scan can be started later. The handler is created here so it
        // already exists when onScanProgress posts to it and when onDestroy clears it.
        presenterList.add(wechatCleanPresenter = new WechatCleanPresenter(getActivity()));
        presenterList.add(new CacheScanTask(getContext()));
        progressHandler = new ProgressHandler();
    }

    public static WXCleanerFragment newInstance() {
        return new WXCleanerFragment();
    }

    @Override
    public void initData() {
        // Skips both scanning and the permission layout when initListeners has already redirected
        // to the finish screen.
        if (!scanStarted) {
            return;
        }
        // With storage access, the scan starts at once; without it, the permission layout is shown
        // and the scan waits for onPermissionRequest.
        if (hasStoragePermission()) {
            rlPermissionLayout.setVisibility(View.GONE);
            StatisticsHelper.trackEvent("wechatScanningPageShow", new String[]{"ifFirst",
                            AppPrefs.consumeWechatScanningPageShowFirst() ? "firstin" : "UnFirstin",
                            "functionEntrance", "HomePageBtn"});
            // Static page name that cancelAndExit later reports with the back-button event.
            MainActivity.currentPageName = "wechatScanningPage";
            //首次为0时生成随机目标值并保存
            scanTarget = AppPrefs.getShwxcv();
            if (scanTarget==0){
                // nextInt(846) yields 0..845, so a fresh target lies in 53..898. The time saved
                // alongside it is the base for the growth below.
                scanTarget = new Random().nextInt(846)+53;
                AppPrefs.saveShwxcv(scanTarget);
                AppPrefs.saveWxCleanToRedTime(System.currentTimeMillis());
            }

            //距记录时间超过3秒时，按秒数的对数增加目标值，至少增加100
            long wxCleanToRedTime = AppPrefs.getWxCleanToRedTime();
            // Seconds since the target was first generated; the saved time is only written when a
            // new target is created.
            long mSeconds = (System.currentTimeMillis() - wxCleanToRedTime) / 1000;
            if (mSeconds > 3){
                // Natural log growth clamped to at least 100. For example, 60 s gives 10*ln(60) ≈
                // 40.9, which becomes 100, and 86400 s gives ≈ 113.7. Above 100 is only reached
                // after roughly 22026 s. The grown value is not saved back.
                float mValue = (float) (10 * Math.log(mSeconds));
                if (mValue <= 100){
                    mValue =100;
                }
                scanTarget += mValue;
            }

            // The animator must start before the scans so that its frames fill the progress view
            // while the presenter works; its end also supplies one of the four scan steps.
            startProgressAnimation();
            wechatCleanPresenter.scanWechatJunk();
            wechatCleanPresenter.scanWechatImages();
            resetScanView();
        } else {
            // Dark status bar icons and fitsSystemWindows(true) apply while the permission layout
            // is on screen.
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarDarkFont(true);
            immersionBar.fitsSystemWindows(true);
            immersionBar.init();
            rlPermissionLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams imgCloseParams = (RelativeLayout.LayoutParams) imgClose2.getLayoutParams();
            // Pushes the close button below the status bar, whose height ImmersionBar reports.
            imgCloseParams.topMargin = ImmersionBar.getStatusBarHeight(getActivity());
            imgClose2.setLayoutParams(imgCloseParams);

            StatisticsHelper.trackEvent("permissionPageShow", new String[]{"functionItem", "wechatCleaning"});

            mTvRW.setVisibility(View.VISIBLE);
            mTvUserSituation.setVisibility(View.GONE);
        }
    }

    public final void startProgressAnimation() {
        // The value counts whole units from 0 to the truncated scanTarget over 4.5 s, with
        // accelerate-decelerate easing, so frames bunch toward the middle.
        final ValueAnimator mValueAnimator = ValueAnimator.ofInt(0, (int) scanTarget);
        progressAnimator = mValueAnimator;
        mValueAnimator.setDuration(4500L);
        mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mValueAnimator.addUpdateListener(animation -> {
            // Runs on every animation frame, so each frame both checks the colour thresholds and
            // queues one progress message.
            int value = (int) animation.getAnimatedValue();
            updateBackgroundByProgress(value);
            Logger2.log("wsLog", String.valueOf(value));
            // The path shown is built from the hash code of the animated value's string; each tick
            // adds a fixed 1000*1000 to scannedTotal.
            onScanProgress("/sdcard/weixin/cache/"+ String.valueOf(value).hashCode(), 1000*1000);
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            // Writes totalSize over the scannedTotal headline and counts as one of the four scan
            // steps.
            public void onAnimationEnd(Animator animation) {
                refreshTotalSize();
                refreshTotalUnit();
                onScanStep();
            }
        });
        mValueAnimator.start();
    }

    public final void refreshTotalUnit() {
        // The null check covers calls from animation or timer callbacks after the views are gone.
        if (mTvAllUnit != null) mTvAllUnit.setText(SizeFormatter.formatSizeUnit(totalSize));
    }

    public final void refreshTotalSize() {
        if (mTvAllTotalSize != null)
            mTvAllTotalSize.setText(SizeFormatter.formatSizeValue(totalSize));
    }

    @Override
    public void initListeners(View view) {
        long wxCleanerFinishTime = AppPrefs.getWxCleanTime();
        // 20*60*1000 = 1,200,000 ms. If a clean was saved within the last 20 minutes, the finish
        // screen opens instead of a new scan.
        if (System.currentTimeMillis() - wxCleanerFinishTime < 20 * 60 * 1000L) {
            openSubFragment(FinishCleanFragment2.newInstance("微信垃圾已清理", "wxClean", true));
        } else {
            scanStarted = true;
            mViewSafeJunk.setChosenListener(this);
            mViewUselessCache.setChosenListener(this);
            mViewChatImages.setChosenListener(this);
            // A plain click on the chat images row (not a selection change) is routed to onClick.
            mViewChatImages.setOnClickListener(this);
            cleanProgress.setProgress(0);
            refreshTotalSize();
            refreshTotalUnit();
            // Clears JunkManager's selection before updateSelectedSizeText reads it, so a previous
            // visit's selection is not counted.
            JunkManager.getInstance().reset();
            updateSelectedSizeText();
            // Clicks on cleanProgress pass at most once per second, because throttleFirst drops
            // further clicks inside each 1 s window.
            cleanDisposable = ViewClicks.clicks(cleanProgress).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (cleaning) return;
                    onClearClicked();
                }
            });
        }
    }

    public void onClearClicked() {
        // Cleaning is refused until onScanStep has run 4 times.
        if (scanCount < 4) return;
        cleaning = true;
        // Saving this time is what makes initListeners show the finish screen for the next 20
        // minutes.
        AppPrefs.saveWxCleanTime(System.currentTimeMillis());
        // The same sum that updateSelectedSizeText shows. Zero or less opens the finish screen
        // with the zero-to-clean tip; anything above zero opens the clean animation.
        double size = selectedBaseSize + JunkManager.getInstance().getSelectedSize();
        if (size > 0) {
            openSubFragment(CleanAnimationFragment.newInstance("entrance_wx_clean", size));
        } else {
            openSubFragment(FinishCleanFragment2.newInstance(getString(R.string.tip_zero_to_clean), "wxClean", true));
        }
        AppPrefs.setHadCleanWx(true);
        StatisticsHelper.trackEvent("wechatCleaningButtonClick", new String[]{"ifFirst", AppPrefs.consumeWechatCleaningButtonClickFirst() ? "firstin":"UnFirstin", "functionEntrance","HomePageBtn"});

    }

    @OnClick({R.id.back})
    public void onBackClick(View view) {
        // interceptBack always consumes the press, and it exits only when no clean is running.
        interceptBack();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final boolean hasStoragePermission() {
        return PermissionHelper.isStoragePermissionGranted(getContext());
    }

    @OnClick({R.id.img_close2})
    public void onPermissionCloseClicked(View view) {
        getActivity().onBackPressed();
    }

    @OnClick({R.id.btn_permission_request})
    public void onPermissionRequest(View view) {
        // The RxPermissions instance is created lazily and reused on later taps.
        if (permissionRequester == null) permissionRequester = new RxPermissions(this);
        // RxPermissions emits one Boolean, true only when every requested permission is granted;
        // the disposable is released in onDestroy.
        permissionDisposable = permissionRequester.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    rlPermissionLayout.setVisibility(View.GONE);
                    ImmersionBar immersionBar = ImmersionBar.with(getActivity());
                    immersionBar.statusBarDarkFont(true);
                    // Unlike the permission layout, which used fitsSystemWindows(true), the scan
                    // view draws under the status bar.
                    immersionBar.fitsSystemWindows(false);
                    immersionBar.init();

                    //首次为0时生成随机目标值并保存
                    scanTarget = AppPrefs.getShwxcv();
                    if (scanTarget==0){
                        scanTarget = new Random().nextInt(846)+53;
                        AppPrefs.saveShwxcv(scanTarget);
                        AppPrefs.saveWxCleanToRedTime(System.currentTimeMillis());
                    }

                    //距记录时间超过3秒时，按秒数的对数增加目标值，至少增加100
                    long wxCleanToRedTime = AppPrefs.getWxCleanToRedTime();
                    long mSeconds = (System.currentTimeMillis() - wxCleanToRedTime) / 1000;
                    if (mSeconds > 3){
                        float mValue = (float) (10 * Math.log(mSeconds));
                        if (mValue <= 100){
                            mValue =100;
                        }
                        scanTarget += mValue;
                    }

                    startProgressAnimation();
                    wechatCleanPresenter.scanWechatJunk();
                    wechatCleanPresenter.scanWechatImages();
                    resetScanView();
                    StatisticsHelper.trackEvent("sysPermissionResult", new String[]{
                                    "functionItem", "wechatCleaning",
                                    "permissionResult", "allow",
                                    "permissionItem", "storage"});
                } else {
                    StatisticsHelper.trackEvent("sysPermissionResult", new String[]{
                                    "functionItem", "wechatCleaning",
                                    "permissionResult", "reject",
                                    "permissionItem", "storage"});
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failure of the permission stream only shows a toast; the permission layout
                // stays visible.
                showToast(getString(R.string.storage_permission_error));
            }
        });

        // Logged as soon as the system request is issued, before any result arrives.
        StatisticsHelper.trackEvent("sysPermissionPageShow", new String[]{"functionItem", "wechatCleaning", });
    }

    /**
     * Has no body, so calling it after the scans start does nothing.
     */
    public final void resetScanView() {
    }

    /**
     * Delivered by EventBus on the main thread. Value 0 refreshes the chat images sub-item, and
     * value 1 leaves the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWXImagesJunkInfo(IntValue intValue) {
        if (intValue.getValue() == 0) {
            double size = JunkManager.getInstance().getSelectedSize();
            // The sub-item gets JunkManager's whole selected size, and the selected-size text is
            // then recalculated.
            mViewChatImages.updateSubItemSize(size);
            updateSelectedSizeText();
        }else if (intValue.getValue()==1){
            // Leaves after 300 ms unless cancelAndExit or onDestroy has set stopped in the
            // meantime.
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    if (!stopped){
                        onBackClick(null);
                    }
                }
            },300);
        }
    }

    @Override
    public void setUselessCacheInfo(double uselessCacheSize) {
        Logger2.log("wxfragment setUselessCacheInfo", String.valueOf(uselessCacheSize));
        if (stopped) return;
        // Deferred by uiTaskDelay. stopped is checked again when the task runs, because the
        // fragment may have exited during the wait.
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                if (stopped) return;
                mViewUselessCache.setSize(uselessCacheSize);
                // Negative sizes count as 0 in the total, but are still passed to the view
                // unchanged.
                totalSize += uselessCacheSize > 0 ? uselessCacheSize : 0;
                refreshTotalSize();
                refreshTotalUnit();
                onScanStep();
            }
        }, uiTaskDelay);
    }

    @Override
    public void setJunkFileInfo(double size) {
        Logger2.log("wxfragment setJunkFileInfo", String.valueOf(size));
        if (stopped) return;
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                if (stopped) return;
                //垃圾大小按目标值放大
                junkSize = scanTarget*1000*1000 + size;
                // When scanTarget is not above 0, only the reported size is added, though junkSize
                // is still assigned.
                totalSize += scanTarget > 0 ? junkSize : size;
                refreshTotalSize();
                refreshTotalUnit();
                onScanStep();
            }
        }, uiTaskDelay);
    }

    @Override
    public void setWXImageJunkInfo(double wxImagesSize) {
        Logger2.log("wxfragment setWXImageJunkInfo", String.valueOf(wxImagesSize));
        if (stopped) return;
        // Unlike the other two callbacks, this one updates the UI immediately without the
        // uiTaskDelay wait.
        if (mViewChatImages!=null) mViewChatImages.setSize(wxImagesSize);
        // A positive size is what allows the chat images row to open the images screen.
        if (wxImagesSize > 0) chatImagesFound = 1;
        totalSize += wxImagesSize > 0 ? wxImagesSize : 0;
        refreshTotalSize();
        refreshTotalUnit();
        onScanStep();
    }

    @Override
    public void onScanProgress(String path, double size) {
        // Once the scan is finished or stopped, ticks are dropped, so late frames cannot overwrite
        // the final totals.
        if (!stopped && !scanFinished) {
            Message message = Message.obtain();
            message.obj = new ScanProgress(path, size);
            pendingMessageCount++;
            // The nth message waits 50*n ms, so the 90th arrives about 4.5 s later and updates
            // keep a steady pace. Later messages are discarded by handleMessage once scanFinished
            // is set.
            progressHandler.sendMessageDelayed(message, messageInterval * pendingMessageCount);
        }
    }

    public final void onScanStep() {
        scanCount++;
        // The block runs on every call where the count is 4 or more, not just on the fourth call.
        if (scanCount >= 4) {
            scanFinished = true;
            if (mViewSafeJunk != null) {
                mViewSafeJunk.setSize(junkSize);
            }
            if (mTvScan != null) {
                mTvScan.setVisibility(View.GONE);
                tvWxCleanTips.setVisibility(View.VISIBLE);
                // The bar is set to 100 here, after ProgressHandler has stopped at 95.
                progressValue = 100;
                cleanProgress.setProgress(progressValue);
            }
            if (mTopBg!=null) mTopBg.setBackgroundColor(Color.parseColor("#F31616"));
            if (tvClean != null) {
                tvClean.setVisibility(View.VISIBLE);
                tvClean.setBackground(getResources().getDrawable(R.drawable.ic_wx_clean_bottom_btn_bg));
            }

            PropertyValuesHolder propertyValuesHolder1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.07f);
            PropertyValuesHolder propertyValuesHolder2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.07f);
            ObjectAnimator clearBtnAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(tvClean, propertyValuesHolder1, propertyValuesHolder2);
            clearBtnAnimator.setDuration(300);

            PropertyValuesHolder propertyValuesHolder3 = PropertyValuesHolder.ofFloat("scaleX", 1.07f, 1f);
            PropertyValuesHolder propertyValuesHolder4 = PropertyValuesHolder.ofFloat("scaleY", 1.07f, 1f);
            ObjectAnimator clearBtnAnimator2 =
                    ObjectAnimator.ofPropertyValuesHolder(tvClean, propertyValuesHolder3, propertyValuesHolder4);
            clearBtnAnimator2.setDuration(300);

            // The set grows the clean button to 1.07 scale and back, 300 ms each, and its end
            // listener restarts it, so the pulse repeats until onDestroy cancels it.
            cleanAnimatorSet = new AnimatorSet();
            cleanAnimatorSet.play(clearBtnAnimator).before(clearBtnAnimator2);
            cleanAnimatorSet.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    cleanAnimatorSet.start();
                }
            });
            cleanAnimatorSet.start();
        }
    }

    public Handler progressHandler;
    /**
     * Runs messages on the Handler's looper; each message adds its size to scannedTotal and shows
     * the path and the new total.
     */
    public class ProgressHandler extends Handler {
        public void handleMessage(Message msg) {
            // Messages still queued when the scan finishes or the screen stops are ignored here;
            // onDestroy also clears the queue.
            if (stopped|| scanFinished) return;
            ScanProgress scanProgress = (ScanProgress) msg.obj;
            String curOverFlowedFile = scanProgress.path;
            double overflowSize = scanProgress.size;
            scannedTotal += overflowSize;
            mTvScan.setText(String.format("正在扫描：%s", curOverFlowedFile));
            mTvAllTotalSize.setText(SizeFormatter.formatSizeValue(scannedTotal));
            mTvAllUnit.setText(SizeFormatter.formatSizeUnit(scannedTotal));

            // Ticks stop raising the bar at 95, so that 100 only appears when onScanStep finishes
            // the scan.
            if (progressValue < 95) {
                progressValue++;
                cleanProgress.setProgress(progressValue);
            }
        }
    }

    /**
     * Holds one tick's path and size; its instances are only carried in Message.obj to
     * ProgressHandler.
     */
    public class ScanProgress {
        public String path;
        public double size;

        public ScanProgress(String path, double size) {
            this.path = path;
            this.size = size;
        }
    }

    /**
     * Thresholds are 30% and 70% of scanTarget. With scanTarget 500, values up to 150 change
     * nothing, 151..350 start the first 1 s colour change, and above 350 start a 2 s change from
     * that colour to the final one.
     */
    public void updateBackgroundByProgress(long val) {
        // Turns the long into a float through its decimal string, so it can be compared with the
        // float thresholds.
        float p = Float.parseFloat(String.valueOf(val));//当前数值
        float i = 0.3f;
        float ii = 0.7f;
        if (!(p <= scanTarget * i)) {
            if (p <= scanTarget * ii) {
                if (firstColorAnimStarted) return;
                firstColorAnimStarted = true;
                firstColorAnimator = ObjectAnimator.ofInt(mTopBg, "backgroundColor",
                        0xFF0D86FF, 0xFFF99A10);
                firstColorAnimator.setDuration(1000);
                firstColorAnimator.setEvaluator(new ArgbEvaluator());
                firstColorAnimator.start();
            } else {
                if (secondColorStarted) return;
                secondColorStarted = true;
                // Stops the first animation so the two do not write mTopBg's colour at the same
                // time.
                if (firstColorAnimator != null)
                    firstColorAnimator.cancel();
                secondColorAnimator = ObjectAnimator.ofInt(mTopBg, "backgroundColor",
                        0xFFF99A10, 0xFFF31616);
                secondColorAnimator.setDuration(2000);
                secondColorAnimator.setEvaluator(new ArgbEvaluator());
                secondColorAnimator.start();
            }
        }
    }

    public final void updateSelectedSizeText() {

        // Shown both in the selected-size label and on the clean button, using the same sum that
        // onClearClicked checks.
        double selectedSize = selectedBaseSize + JunkManager.getInstance().getSelectedSize();
        if (mTvSelectedSize != null)
            mTvSelectedSize.setText(String.format(getContext().getString(R.string.clean_one_key_jinghui3), SizeFormatter.formatSize(selectedSize)));
        if (tvClean != null)
            tvClean.setText(String.format(getContext().getString(R.string.home_page_btn_clear_tips2), SizeFormatter.formatSize(selectedSize)));
    }

    @Override
    public void initViews(View view) {}

    @Override
    public void onChosen(View view, double size) {
        int id = view.getId();
        switch (id) {
            case R.id.view_useless_cache:
                // A positive size marks the row chosen in JunkSettings, and zero or less marks it
                // unchosen; the chat images row only adds to the sum.
                JunkSettings.getInstance().setUselessCacheChosen(size > 0 ? true : false);
                break;
            case R.id.view_safe_junk:
                JunkSettings.getInstance().setSafeJunkChosen(size > 0 ? true : false);
                break;
        }
        // The size is added as given, so selectedBaseSize stays a running sum of every onChosen
        // call.
        selectedBaseSize += size;
        updateSelectedSizeText();
    }

    public void openSubFragment(BaseMvpFragment subFragment) {
        FragmentActivity activity = getActivity();
        // Navigation happens only when the host activity is a BaseMvpActivity; otherwise the call
        // does nothing.
        if (activity instanceof BaseMvpActivity) {
            ((BaseMvpActivity) activity).switchFragment(this, subFragment);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless the images scan reported a positive size.
        if (chatImagesFound == 1) {
            StatisticsHelper.trackEvent("wechatPictureDetailsClick", new String[]{"ifFirst", AppPrefs.consumeWechatPictureDetailsClickFirst() ? "firstin" : "UnFirstin", "functionEntrance", "HomePageBtn"});
            openSubFragment(WXImagesFragment.newInstance());
        }
    }

    @Override
    public void onDestroy() {
        if (progressAnimator!=null&&progressAnimator.isRunning()){
            // Listeners are removed before cancel, because cancel also reports the animation's
            // end, which would otherwise run refreshTotalSize and onScanStep during teardown.
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        if (firstColorAnimator != null) firstColorAnimator.cancel();
        if (secondColorAnimator != null) secondColorAnimator.cancel();
        // A null token removes every pending progress message from the handler.
        progressHandler.removeCallbacksAndMessages(null);
        if (cleanAnimatorSet!=null){
            cleanAnimatorSet.cancel();
            cleanAnimatorSet.removeAllListeners();
        }
        super.onDestroy();
        // Pending runUITask runnables check this flag, so they do nothing once the fragment is
        // destroyed.
        stopped = true;
        if (cleanDisposable != null && !cleanDisposable.isDisposed()) cleanDisposable.dispose();
        if (permissionDisposable != null && !permissionDisposable.isDisposed())
            permissionDisposable.dispose();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean interceptBack() {
        // While a clean is running, back is consumed with no action; otherwise the screen exits.
        // Both branches return true.
        if (cleaning) {
            return true;
        } else {
            cancelAndExit();
        }
        return true;
    }

    public final void cancelAndExit() {
        StatisticsHelper.trackEvent("backButtonClickPage", new String[]{"pageEntrance", MainActivity.currentPageName});
        // Setting stopped first makes any queued result tasks or progress messages exit early
        // while the stack is popped.
        stopped = true;
        popToRoot();
    }

    /**
     * Static accessors that read or write this fragment's fields or call its methods; each setter
     * returns the value it assigned.
     */
    public static boolean isCleaning(WXCleanerFragment fragment) {
        return fragment.cleaning;
    }

    public static float getScanTarget(WXCleanerFragment fragment) {
        return fragment.scanTarget;
    }

    public static float setScanTarget(WXCleanerFragment fragment, float value) {
       return fragment.scanTarget = value;
    }

    public static void refreshTotalSize(WXCleanerFragment fragment) {
        fragment.refreshTotalSize();
    }

    public static void refreshTotalUnit(WXCleanerFragment fragment) {
        fragment.refreshTotalUnit();
    }

    public static void onScanStep(WXCleanerFragment fragment) {
        fragment.onScanStep();
    }

    public static double getJunkSize(WXCleanerFragment fragment) {
        return fragment.junkSize;
    }

    public static double setJunkSize(WXCleanerFragment fragment, double value) {
        return fragment.junkSize = value;
    }

    public static double getTotalSize(WXCleanerFragment fragment) {
        return fragment.totalSize;
    }
    public static double setTotalSize(WXCleanerFragment fragment, double value) {
        return fragment.totalSize = value;
    }

    public static void startProgressAnimation(WXCleanerFragment fragment) {
        fragment.startProgressAnimation();
    }

    public static WechatCleanPresenter getWechatCleanPresenter(WXCleanerFragment fragment) {
        return fragment.wechatCleanPresenter;
    }

    public static void resetScanView(WXCleanerFragment fragment) {
        fragment.resetScanView();
    }

    public static boolean isStopped(WXCleanerFragment fragment) {
        return fragment.stopped;
    }

    public static boolean isScanFinished(WXCleanerFragment fragment) {
        return fragment.scanFinished;
    }

    public static double getScannedTotal(WXCleanerFragment fragment) {
        return fragment.scannedTotal;
    }
    public static double setScannedTotal(WXCleanerFragment fragment, double value) {
        return fragment.scannedTotal = value;
    }

    public static int getProgress(WXCleanerFragment fragment) {
        return fragment.progressValue;
    }

    public static int setProgress(WXCleanerFragment fragment, int value) {
        return fragment.progressValue = value;
    }

    public static AnimatorSet getCleanAnimatorSet(WXCleanerFragment fragment) {
        return fragment.cleanAnimatorSet;
    }

    /**
     * Created in onScanStep; getCleanAnimatorSet returns null until the scan finishes.
     */
    public AnimatorSet cleanAnimatorSet;
}
