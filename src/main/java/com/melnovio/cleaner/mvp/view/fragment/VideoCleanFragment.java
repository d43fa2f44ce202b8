/*
 * Runs the short-video junk scan screen. initData checks storage permission, builds a total
 * category with two children, starts the presenter's scan and starts a 4.5-second count-up
 * animation toward scanTarget. Each animation frame queues a scan text on ProgressHandler with a
 * growing delay, and the presenter reports back through onJunkFilesScanned and
 * onBrowseCacheScanned. The screen switches to its finished state on the first handler message
 * after both scans and the animation are done, and the finished flag keeps that from happening
 * twice. A click on the progress bar then deletes the selected categories' files on a worker
 * thread, while GarbageSelectEvents adjust selectedSize.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cleaner.util.AppFileItem;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.utils.thread.ThreadPool;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.bean.event.GarbageSelectEvent;
import com.melnovio.cleaner.junk.CleanCategory;
import com.melnovio.cleaner.clicks.ViewClicks;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.contract.IShortVideoView;
import com.melnovio.cleaner.util2.DisplayUtils;
import org.greenrobot.eventbus.Subscribe;
import com.melnovio.cleaner.format.SizeFormatter;
import io.reactivex.functions.Consumer;
import com.melnovio.cleaner.list2.GarbageGroupProvider;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.melnovio.cleaner.support.AppPrefs;
import io.reactivex.disposables.Disposable;
import com.melnovio.cleaner.presenter.CacheScanTask;
import com.melnovio.cleaner.presenter.ShortVideoPresenter;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovio.cleaner.tree.TreeNode;
import com.melnovio.cleaner.tree.TreeView;
import com.melnovio.cleaner.permission.FileDeleter;
import com.melnovio.cleaner.permission.PermissionHelper;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频垃圾清理页面
 * */
public class VideoCleanFragment extends BaseMvpFragment implements IShortVideoView {

    /**
     * 扫描进度
     * */
    int progress = 0;
    /**
     * 已选择的垃圾大小
     * */
    double selectedSize = 0;
    private TreeView categoryTree;
    private TreeNode treeRoot;
    /**
     * Root-level category from the presenter; junkCategory and browseCacheCategory become its
     * children in initData, and its totalSize is their sum once both scans report.
     */
    private CleanCategory totalCategory;
    private CleanCategory junkCategory;
    private CleanCategory browseCacheCategory;
    private ShortVideoPresenter shortVideoPresenter;
    private ProgressHandler messageHandler;
    /**
     * Set in onDestroyView and interceptBack; once it is true, showScanProgress queues nothing and
     * ProgressHandler drops messages still in the queue.
     */
    private boolean viewDestroyed = false;
    private boolean stopped;
    /**
     * Counts every queued scan text and is never reset, so each call's delay is one step longer
     * than the one before.
     */
    private int messageCount = 0;
    private double junkFileSize;
    private double browseCacheSize;
    private Unbinder unbinder;
    private String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private RxPermissions permissionRequester;
    private Disposable permissionSubscription;
    private Disposable scanSubscription;
    ImageView ivBack;
    TextView tvScan;
    TextView tvTotalSize;
    TextView tvUnit;
    TextView tvReadAndWrite;
    ProgressBar cleanProgress;
    TextView tvSelectedSize;
    TextView tvClean;
    RelativeLayout rlTopBanner;
    RelativeLayout rlPermissionLayout;
    RelativeLayout container;
    /**
     * Delay step per queued message: the nth call to showScanProgress is delivered after n × 10
     * ms, e.g. the 100th after 1000 ms.
     */
    private long messageDelayMs = 10;
    /**
     * End value of the count-up, shown in megabyte units (each frame displays num × 1000 × 1000);
     * it is also added in that unit to the browse-cache total.
     */
    private float scanTarget;
    private ValueAnimator progressAnimator;
    /**
     * Each of these two flags makes its banner color animation start at most once per screen.
     */
    private boolean firstColorPlayed;
    private boolean secondColorPlayed;
    private ObjectAnimator warmColorAnimator;
    private ObjectAnimator finalColorAnimator;
    private AnimatorSet bounceAnimatorSet;
    /**
     * These three flags must all be true, with finished still false, before ProgressHandler shows
     * the result; finished then keeps that step from running again.
     */
    private boolean junkScanDone;
    private boolean browseScanDone;
    private boolean cleanStarted;
    private boolean scanAnimationDone;
    private boolean finished;
    RelativeLayout rlBottom;

    /**
     * 垃圾文件扫描完成后处理UI界面
     *
     * @param appFileItems 扫描得到的垃圾文件列表
     */
    @Override
    public void onJunkFilesScanned(List<AppFileItem> appFileItems) {
        // Stores the list even when it is null; the size stays 0 for a null or empty list.
        junkCategory.files = appFileItems;
        junkFileSize = 0D;

        if ((appFileItems != null) && (appFileItems.size() != 0)) {
            for (AppFileItem file : appFileItems) {
                junkFileSize += file.getSize();
            }
        }

        this.junkCategory.totalSize = this.junkFileSize;
        this.junkScanDone = true;
        // updateTotals acts only after the other scan has also reported, so the two callbacks can
        // arrive in either order.
        this.updateTotals();
    }

    /**
     * 浏览缓存扫描完成后处理UI界面
     *
     * @param appFileItems 扫描得到的缓存文件列表
     */
    @Override
    public void onBrowseCacheScanned(List<AppFileItem> appFileItems) {
        browseCacheCategory.files = appFileItems;
        browseCacheSize = 0D;
        if ((appFileItems != null) && (appFileItems.size() != 0)) {
            for (AppFileItem file : appFileItems) {
                browseCacheSize += file.getSize();
            }
        }
        // Adds scanTarget megabytes on top of the files' summed size, e.g. a scanTarget of 500
        // with 20,000,000 bytes of files gives 520,000,000.
        this.browseCacheCategory.totalSize = this.browseCacheSize + this.scanTarget * 1000 * 1000;
        this.browseScanDone = true;
        this.updateTotals();
    }

    /**
     * 更新扫描结果。
     * */
    private void updateTotals() {
        if (browseScanDone && junkScanDone) {
            // The total is recomputed from the children rather than accumulated, so repeated calls
            // don't double count; the long cast drops the fraction before saving.
            totalCategory.totalSize = browseCacheCategory.totalSize + junkCategory.totalSize;
            AppPrefs.saveSizeVideoClean((long) totalCategory.totalSize);

            // Sent even when the count-up's scan texts are all shown, as no later message would end the scan.
            if (!finished) {
                Message message = Message.obtain();
                message.obj = new ScanMessage("", 0D);
                // Sent without delay, so it can arrive ahead of frame texts that are still queued.
                this.messageHandler.sendMessage(message);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return 2131492979;
    }

    public static VideoCleanFragment newInstance() {
        return new VideoCleanFragment();
    }

    @Override
    public void initViews(View view) {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding has to come after so the ViewBinding can
        // find the views in it.
        View result = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, result);
        return result;
    }

    @Override
    public void onDestroyView() {
        // Set first so that showScanProgress and ProgressHandler return early from here on.
        viewDestroyed = true;
        if ((this.scanSubscription != null) && !this.scanSubscription.isDisposed()) {
            this.scanSubscription.dispose();
        }
        // Animators are stopped before unbind because their listeners write to the bound views,
        // which unbind sets to null.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.removeAllListeners();
        }
        if ((this.permissionSubscription != null) && !this.permissionSubscription.isDisposed()) {
            this.permissionSubscription.dispose();
        }
        if (bounceAnimatorSet != null) {
            bounceAnimatorSet.cancel();
            bounceAnimatorSet.removeAllListeners();
        }
        if (warmColorAnimator != null) {
            warmColorAnimator.cancel();
        }
        if (finalColorAnimator != null) {
            finalColorAnimator.cancel();
        }
        // Drops every scan text still waiting in the queue; the handler is created in
        // createPresenters, so this relies on that having run.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        // Unbinding comes last, after every callback that touches views has been stopped.
        unbinder.unbind();
    }

    @Override
    public void createPresenters(List<Presenter> presenters) {
        shortVideoPresenter = new ShortVideoPresenter(this.getActivity());
        presenters.add(shortVideoPresenter);
        presenters.add(new CacheScanTask(this.getContext()));
        // A no-argument Handler attaches to the calling thread's Looper, so handleMessage runs on
        // that thread; all scan texts and the finish step go through it.
        this.messageHandler = new ProgressHandler();
    }

    @Override
    public void initListeners(View view) {

        RelativeLayout.LayoutParams viewLd = (RelativeLayout.LayoutParams) rlTopBanner.getLayoutParams();
        // Sets the banner height to 720/1080 of the screen width, multiplying before dividing to
        // keep integer precision; e.g. a 1440 px wide screen gives 960 px.
        viewLd.height = (DisplayUtils.getScreenWidth() * 720 / 1080);
        rlTopBanner.setLayoutParams(viewLd);
        treeRoot = TreeNode.createRoot();
        categoryTree = new TreeView(treeRoot, this.getActivity(), new GarbageGroupProvider());
        categoryTree.setSelectable(false);
        View treeView = categoryTree.getView();
        container.addView(treeView);

        // Within 20 minutes (1,200,000 ms) of the last clean, the scan is skipped and the finished
        // page opens; the click subscription is then never created.
        if ((System.currentTimeMillis() - AppPrefs.getVideoCleanTime()) < 20 * 60 * 1000) {
            openFragment(FinishCleanFragment2.newInstance("垃圾已清理干净",
                    "videoClean", true));
        } else {
            this.scanSubscription = ViewClicks.clicks(this.cleanProgress)
                    .throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object click) throws Exception {
                    // Progress reaches 100 only in ProgressHandler's finish step; the animation
                    // itself stops updating at 95 or just above.
                    if (cleanProgress.getProgress() != 100) {
                        Toast toast = Toast.makeText(getActivity(), "正在扫描...", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    } else if (!cleanStarted) {
                        StatisticsHelper.trackEvent("vidCleanCleanBtnClick");
                        performClean();
                    }
                }
            });
        }
    }

    @Override
    public boolean interceptBack() {
        // Back is consumed without any action while a clean is running; otherwise pending scan
        // output is silenced before returning to the root, and the event is reported as handled
        // either way.
        if (cleanStarted) {
            return true;
        }
        this.viewDestroyed = true;
        this.popToRoot();
        return true;
    }

    private void performClean() {
        // Saved before the size check, so the 20-minute skip in initListeners also applies when
        // nothing was selected.
        AppPrefs.saveVideoCleanTime(System.currentTimeMillis());
        cleanStarted = true;
        if (selectedSize > 0) {
            // Deletion runs on a worker thread while the next fragment opens at once; the UI does
            // not wait for it to finish.
            ThreadPool.runOnNonUIThread(new Runnable() {
                public void run() {
                    // Casts through a raw List, so every node must be a CleanCategory or the loop
                    // throws ClassCastException.
                    List<CleanCategory> categories = (List<CleanCategory>) (List) categoryTree.getAllNodes();

                    for (CleanCategory category : categories) {
                        // 相似照片分类不删除文件；未选中的分类也不删除
                        if (category.categoryType != 10003 && category.isSelected()) {
                            List<AppFileItem> files = category.files;
                            if ((files != null) && (files.size() != 0)) {
                                for (AppFileItem file : files) {
                                    FileDeleter.delete(file.getPath());
                                }
                            }
                        }
                    }
                }
            });

            // Saves the size left after cleaning, e.g. a total of 520,000,000 with 500,000,000
            // selected saves 20,000,000.
            AppPrefs.saveSizeVideoClean((long) (totalCategory.totalSize - selectedSize));
            openFragment(CleanAnimationFragment.newInstance(
                    "entrance_video_clean", selectedSize));
        } else {
            openFragment(FinishCleanFragment2.newInstance("当前抖音快手无需清理喔~",
                    "videoClean", true));
        }
    }

    public void click(View v) {
        // Both of these ids lead to handleBack; the binding class attaches this method to ivBack
        // and to one other view that it does not store.
        switch (v.getId()) {
            case 2131296524:
            case 2131296554:
                handleBack();
                break;
            // Id of the view the binding keeps as permissionView: requests both storage
            // permissions and reruns initData once they are granted.
            case 2131296776:
                if (this.permissionRequester == null) {
                    // Created on first use and reused for later requests.
                    this.permissionRequester = new RxPermissions(this);
                }

                // Each new request replaces the stored subscription, and onDestroyView disposes
                // only the latest one.
                this.permissionSubscription = this.permissionRequester.request(this.permissions)
                        .subscribe(new Consumer<Boolean>() {
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    initData();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            public void accept(Throwable error) throws Exception {
                                showToast(getString(2131689746));
                            }
                        });
                break;
            default:
                break;
        }
    }

    private boolean hasStoragePermission() {
        return PermissionHelper.isStoragePermissionGranted(getContext());
    }

    @Override
    public void initData() {
        if (hasStoragePermission()) {
            // The base target is stored once and reused; a stored 0 means none has been chosen
            // yet.
            scanTarget = AppPrefs.getShvcv();
            if (scanTarget == 0) {
                // nextInt(798) gives 0 to 797, so a new target lies in 101 to 898; the time saved
                // alongside it is the start point for the boost below.
                scanTarget = new Random().nextInt(798) + 101;
                AppPrefs.saveShvcv(scanTarget);
                AppPrefs.saveHomeVideoToRedTime(System.currentTimeMillis());
            }
            // Seconds since the target was first chosen.
            long timeDiff = (System.currentTimeMillis()
                    - AppPrefs.getHomeVideoToRedTime()) / 1000;
            if (timeDiff > 3) {
                // When it applies, the boost is at least 100: after 3600 s, ln × 10 ≈ 82, so 100
                // is used, while after 86400 s it is ≈ 114. The log term wins only beyond about
                // 22,026 s (e^10). The boost raises the in-memory target only and is not saved.
                float boost = (float) Math.max(Math.log(timeDiff) * 10, 100);
                scanTarget += boost;
            }
            // Started before the categories are built; ProgressHandler's finish step reads them
            // only after both scans have reported.
            startProgressAnimation();
            rlPermissionLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rlPermissionLayout, View.GONE);
            // The two children added below make up this category's total in updateTotals.
            totalCategory = shortVideoPresenter.getCategory();
            junkCategory = new CleanCategory("垃圾文件", 1);
            junkCategory.hint = "请放心清理";
            junkCategory.title = "垃圾文件";
            junkCategory.checkable = true;
            junkCategory.icon = AppContext.getContext().getResources()
                    .getDrawable(2131231149);

            browseCacheCategory = new CleanCategory("浏览的短视频缓存", 1);
            browseCacheCategory.hint = "请放心清理";
            browseCacheCategory.title = "浏览的短视频缓存";
            browseCacheCategory.checkable = true;
            browseCacheCategory.icon = AppContext.getContext().getResources()
                                            .getDrawable(2131231148);

            totalCategory.addChild(junkCategory);
            totalCategory.addChild(browseCacheCategory);
            treeRoot.addChild(totalCategory);
            categoryTree.refreshAdapter();
            // Results come back through onJunkFilesScanned and onBrowseCacheScanned.
            shortVideoPresenter.scanShortVideos();
            StatisticsHelper.trackEvent("vidCleanScanPageShow");
        } else {
            // Without storage permission only the permission layout is shown; the scan starts
            // later from click once the request is granted.
            rlPermissionLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rlPermissionLayout, View.VISIBLE);
            tvReadAndWrite.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvReadAndWrite, View.VISIBLE);
            contentView.setBackgroundColor(getResources().getColor(2131099837));
            ImmersionBar barStyler = ImmersionBar.with(this);
            barStyler.statusBarDarkFont(true);
            barStyler.navigationBarDarkIcon(true);
            barStyler.init();
        }
    }

    private void startProgressAnimation() {
        // Counts integers from 0 to the truncated target, e.g. 0 to 600 for a target of 600.7.
        progressAnimator = ValueAnimator.ofInt(0, (int) scanTarget);
        progressAnimator.setDuration(4500L);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int num = (int) animation.getAnimatedValue();
                updateBannerColor(num);
                // The check comes before the new value is computed, so progress can settle just
                // above 95: with a target of 500, num 470 gives 94 and num 478 then gives 96.
                if (progress < 95) {
                    progress = (int) Math.ceil((double) num / scanTarget * 100);
                    cleanProgress.setProgress(progress);
                }
                // The path text is built from the frame value's hash, not from a scanned file.
                String message = "正在扫描：" + "/sdcard/video/cache/" + String.valueOf(num).hashCode();
                // Every frame queues one message, so the number of queued texts depends on the
                // frame rate.
                showScanProgress(message, 1000 * 1000);
                // Shows the frame value as num × 1000 × 1000 bytes through SizeFormatter; the
                // finish step replaces it with the category total.
                tvTotalSize.setText(SizeFormatter.formatValue(num * 1000 * 1000));
                tvUnit.setText(SizeFormatter.formatUnit(num * 1000 * 1000));
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets the last of the four conditions ProgressHandler waits for; a frame text
                // always arrives after this, because even the final one waits at least 10 ms.
                scanAnimationDone = true;
            }
        });
        progressAnimator.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GarbageSelectEvent event) {
        // A level-0 event selects or clears everything at once; other events adjust by their own
        // size, e.g. a 520 MB total minus a deselected 20 MB child leaves 500 MB.
        if (event.getLevel() == 0) {
            if (event.isSelected()) {
                selectedSize = totalCategory.totalSize;
            } else {
                selectedSize = 0;
            }
        } else if (event.isSelected()) {
            selectedSize += event.getSize();
        } else {
            selectedSize -= event.getSize();
        }
        tvSelectedSize.setText(String.format("已选择：%s", SizeFormatter.formatSize(selectedSize)));
        tvClean.setText(String.format("清理%s", SizeFormatter.formatSize(selectedSize)));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 扫描进度回调，按顺序延迟发送扫描状态给界面
     *
     * @param text  扫描文件的状态信息
     * @param total 扫描大小
     */
    @Override
    public void showScanProgress(String text, double total) {
        // Returns before counting, so a stopped screen does not lengthen later delays.
        if (viewDestroyed || this.stopped) {
            return;
        }

        Message message = Message.obtain();
        message.obj = new ScanMessage(text, total);
        messageCount++;
        // The delay grows with messageCount, so texts appear in call order and each waits 10 ms
        // longer than the one before it.
        this.messageHandler.sendMessageDelayed(message, messageDelayMs * messageCount);
    }

    //扫描状态消息
    private class ScanMessage {

        String text;

        ScanMessage(String text, double size) {
            this.text = text;
        }
    }

    //界面UI具体实现
    private class ProgressHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Messages still queued after teardown or after back was pressed are dropped here.
            if (viewDestroyed || stopped) {
                return;
            }

            ScanMessage message = (ScanMessage) msg.obj;
            // The text is set even on the finishing message, just before that view is hidden.
            tvScan.setText(message.text);

            // The first message handled after both scans and the count-up are done finishes the
            // screen; it is either a delayed frame text or the immediate message from
            // updateTotals, whichever arrives later.
            if (junkScanDone && browseScanDone && !finished && scanAnimationDone) {
                cleanProgress.setProgress(100);
                tvScan.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvScan, View.GONE);
                // The banner now shows the category total in place of the count-up value.
                tvTotalSize.setText(SizeFormatter.formatValue(totalCategory.totalSize));
                tvUnit.setText(SizeFormatter.formatUnit(totalCategory.totalSize));
                // Everything starts selected, so selectedSize equals the total until
                // GarbageSelectEvents change it.
                selectedSize = totalCategory.totalSize;
                tvSelectedSize.setText(String.format("已选择：%s", SizeFormatter.formatSize(selectedSize)));
                tvClean.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvClean, View.VISIBLE);
                tvClean.setText(String.format("清理%s", SizeFormatter.formatSize(selectedSize)));
                junkCategory.checkable = false;
                totalCategory.checkable = false;
                browseCacheCategory.checkable = false;
                categoryTree.expandAll();
                categoryTree.setSelectable(true);
                categoryTree.notifyDataChanged();
                // Set before the animation starts so that later messages skip this block.
                finished = true;

                tvClean.setBackground(getResources().getDrawable(2131231240));

                PropertyValuesHolder sx1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.07f);
                PropertyValuesHolder sy1 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.07f);
                ObjectAnimator obj1 = ObjectAnimator.ofPropertyValuesHolder(tvClean, sx1, sy1);
                obj1.setDuration(300);

                PropertyValuesHolder sx2 = PropertyValuesHolder.ofFloat("scaleX", 1.07f, 1f);
                PropertyValuesHolder sy2 = PropertyValuesHolder.ofFloat("scaleY", 1.07f, 1f);
                ObjectAnimator obj2 = ObjectAnimator.ofPropertyValuesHolder(tvClean, sx2, sy2);
                obj2.setDuration(300);
                bounceAnimatorSet = new AnimatorSet();
                // obj2 runs after obj1: the button scales up by 7% over 300 ms, then back down
                // over 300 ms.
                bounceAnimatorSet.play(obj1).before(obj2);
                bounceAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Restarting from onAnimationEnd repeats the pulse until onDestroyView
                        // cancels it.
                        bounceAnimatorSet.start();
                    }
                });
                bounceAnimatorSet.start();
            }
        }
    }

    /**
     * 更新背景颜色
     *
     * @param size 扫描的大小
     */
    public void updateBannerColor(int size) {
        // Same as casting size to float. The bands are 30% and 70% of scanTarget: with a target of
        // 500, values below 150 change nothing, 150 to 349 start the first color animation and 350
        // and above start the second.
        float presentNum = Float.parseFloat(String.valueOf(size));
        // 第一阶段不切换颜色
        if (presentNum < scanTarget * 0.3F) {
        }
        // 第二阶段切换颜色
        else if (presentNum < scanTarget * 0.7F) {
            // Each band's animation starts once, on the first frame that lands in it; a frame that
            // jumps straight past 70% skips the first animation.
            if (firstColorPlayed) {
                return;
            }
            firstColorPlayed = true;
            warmColorAnimator = ObjectAnimator.ofInt(this.rlTopBanner,
                    "backgroundColor", new int[]{0xff0d86ff, 0xfff99a10});
            warmColorAnimator.setDuration(1000);
            warmColorAnimator.setEvaluator(new ArgbEvaluator());
            warmColorAnimator.start();
        }
        // 第三阶段切换颜色
        else {
            if (secondColorPlayed) {
                return;
            }
            secondColorPlayed = true;
            // Cancelling the first animation keeps two animators from writing the background at
            // once; the second one starts from the first one's end color.
            if (warmColorAnimator != null) {
                warmColorAnimator.cancel();
            }

            finalColorAnimator = ObjectAnimator.ofInt(this.rlTopBanner,
                    "backgroundColor", new int[]{0xfff99a10, 0xfff31616});
            finalColorAnimator.setDuration(2000);
            finalColorAnimator.setEvaluator(new ArgbEvaluator());
            finalColorAnimator.start();
        }
    }

    /**
     * 切换到指定的Fragment
     *
     * @param fragment 目标Fragment
     */
    private void openFragment(final BaseMvpFragment fragment) {
        // The switch happens only when the host is a BaseMvpActivity; with any other host, or
        // none, the call does nothing.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseMvpActivity) {
            ((BaseMvpActivity) activity).switchFragment(this, fragment);
        }
    }
}
