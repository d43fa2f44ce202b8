/*
 * Runs the network speed test page. When the view is set up it asks the presenter for a delay
 * test. startDownloadTest, the SpeedTestView callback that receives the delay text, then downloads
 * a test file through DownloadManager and samples progress in windows of at least 1.1 s to drive a
 * needle and a speed label. After nine windows it cancels the download and shows the best window
 * as the download result. Five one-second timer ticks then derive an upload figure from that
 * result and random values, and NetSpeedResultRunnable is posted. The click handler, the Wi-Fi
 * receiver and stopTest share the stopped flag, the needle animator and the timer; stopTest resets
 * all of them.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zentetec.common.utils.thread.ThreadPool;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.clicks.ViewClicks;
import com.melnovio.cleaner.callback.DownloadCallback;
import com.melnovio.cleaner.contract.SpeedTestView;
import com.melnovio.cleaner.download.DownloadManager;
import com.melnovio.cleaner.download.DownloadTask;
import com.melnovio.cleaner.format.SizeFormatter;
import com.melnovio.cleaner.log.Logger2;
import com.melnovio.cleaner.netspeed.NetSpeedResultRunnable;
import com.melnovio.cleaner.presenter.SpeedTestPresenter;
import io.reactivex.Observable;
import com.melnovio.cleaner.threading.SchedulerProvider;
import com.gyf.immersionbar.ImmersionBar;
import io.reactivex.disposables.Disposable;
import com.melnovio.cleaner.util2.DisplayUtils;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.io.File;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 网络测速
 */
public class NetSpeedTestFragment extends BaseMvpFragment implements SpeedTestView {

    /**
     * No method here assigns these views, yet initViews already subscribes to mTvTestSpeed, so
     * they have to be bound before it runs.
     */
    public TextView mTvSpeedShow;
    public ImageView mIvBgNeedle;
    public TextView mTvTestSpeed;
    public LottieAnimationView mLottieNetDelay;
    public TextView mTvNetDelay;
    public LottieAnimationView mLottieDownloadSpeed;
    public TextView mTvDownLoadSpeed;
    public LottieAnimationView mLottieUploadSpeed;
    public TextView mTvUploadSpeed;
    public TextView mTvTitle;
    public TextView mTvStatusProgress;

    /**
     * At most one needle animation exists at a time; each startNeedleAnimation call with a nonzero
     * speed replaces it.
     */
    public ValueAnimator needleAnimator;
    /**
     * Subscription of the upload phase's one-second timer; stopTest and onDestroyView dispose it.
     */
    public Disposable speedTimer;

    public Disposable clickDisposable;
    public WifiBroadcastReceiver wifiReceiver;

    /**
     * onProgress compares this against raw window byte counts, not per-second rates; getSpeed and
     * the upload estimate read it.
     */
    public long speed; //记录当前下载过程中获取到最大的网速
    public long startTime = -1; //统计此次下载每秒测速的开始时间
    public long startBytes = 0; //统计此次下载每秒测速的开始bytes
    /**
     * This is distinct from the stage parameter of updateStageViews; once it passes 8 the upload
     * phase begins.
     */
    public int stage = 0; //已完成的下载测速次数

    /**
     * Cleared only by the click handler. startDownloadTest checks it, so a delay result that
     * arrives after a stop does not start a download.
     */
    public boolean stopped = false;
    public SpeedTestPresenter presenter;
    public String functionEntrance;//入口

    /**
     * currentAngle follows the needle's last animated angle so the next animation starts from
     * there; only computeTargetAngle writes targetAngle.
     */
    public float currentAngle;
    public float targetAngle;

    /**
     * 速度分级：指针角度也相应的分级
     */
    public static final int[] SPEED_LEVELS = {
            0, //0K/s
            256 * 1024, //256K/s
            512 * 1024, //512K/s
            1024 * 1024, //1M/s
            2 * 1024 * 1024,//2M/s
            5 * 1024 * 1024,//5M/s
            10 * 1024 * 1024,//10M/s
            20 * 1024 * 1024,//20M/s
            40 * 1024 * 1024,//40M/s
            60 * 1024 * 1024,//60M/s
            100 * 1024 * 1024,//100M/s
    };

    /**
     * Starts false and changes only in WifiBroadcastReceiver, so clicks are rejected until a
     * broadcast marks the network available.
     */
    public boolean networkAvailable;

    /**
     * Kept here because DownloadObserver holds the callback only weakly.
     */
    public ResultTask downloadCallback;

    /**
     * The download callback; NetSpeedResultRunnable reaches the fragment through it.
     */
    public abstract class ResultTask extends DownloadCallback<DownloadTask> {
        /**
         * Captures the enclosing fragment when the callback is created, so whoever holds the
         * callback can reach the fragment's state.
         */
        public final NetSpeedTestFragment fragment = NetSpeedTestFragment.this;
    }

    /**
     * Static readers of the stop flag, the entry tag and the best download window, for code that
     * holds a fragment reference.
     */
    public static boolean isStopped(NetSpeedTestFragment fragment) {
        return fragment.stopped;
    }

    public static String getFunctionEntrance(NetSpeedTestFragment fragment) {
        return fragment.functionEntrance;
    }

    public static long getSpeed(NetSpeedTestFragment fragment) {
        return fragment.speed;
    }

    /**
     * The page shows no network name.
     */
    @Override
    public void showWifiName(String wifiName) {
    }

    @Override
    public void initViews(View rootView) {
        rootView.findViewById(R.id.img_back).setOnClickListener(view -> handleBack());
        // throttleFirst passes only the first click in each one-second window, so a double tap
        // cannot stop and then restart the test at once.
        clickDisposable = ViewClicks
                .clicks(mTvTestSpeed)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(tick -> {
                    if(!networkAvailable) {
                        showToast("网络不可用");
                        return;
                    }

                    // stopped is set to true only by stopTest, so in that state a click restarts
                    // from the delay test. Otherwise a click stops the running test.
                    if (stopped) {
                        stopped = false;
                        mTvTestSpeed.setText("停止测速");
                        // The restart repeats the setup in initListeners: delay-stage views,
                        // status text, then the presenter's delay test.
                        updateStageViews(0);
                        mTvStatusProgress.setText("正在测试网络延迟...");
                        presenter.startDelayTest();
                    } else {
                        // After a finished test stopped is still false, so a click on 测速完成 lands
                        // here and turns the page into its 重新测速 state.
                        stopTest();
                    }
                });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_net_speed;
    }

    @Override
    public void initListeners(View rootView) {
        // The key matches the one newInstance writes; without arguments functionEntrance stays
        // null.
        if (null != getArguments()) {
            functionEntrance = getArguments().getString("functionEntrance");
        }
        // A speed of 0 shows 0.00K/s and sets the rotation to 0 without creating an animator.
        startNeedleAnimation(0);
        mTvTitle.setText(getResources().getString(R.string.fragment_name_wifi_speed));
        updateStageViews(0);

        mTvStatusProgress.setText("正在测试网络延迟...");
        // The test starts as soon as the view is set up, with stopped still false.
        presenter.startDelayTest();

        // The page-show event is tagged by whether checkFirstVisible reports a first visit.
        if (checkFirstVisible()) {
            StatisticsHelper.trackEvent("wifiSpeedTestPageShow", "ifFirst", "firstin");
        } else {
            StatisticsHelper.trackEvent("wifiSpeedTestPageShow", "ifFirst", "UnFirstin");
        }
    }

    /**
     * For phases 0, 1 and 2, that row's text turns INVISIBLE (keeping its layout space) while its
     * Lottie plays. The other rows show text with their animations cancelled. Phase -1 shows all
     * texts and stops every animation, and any other value changes nothing.
     */
    public final void updateStageViews(int stage) {
        // The download callback and the upload timer also call this, so it returns early after
        // detach or before the views exist.
        if (isDetached() || null == mTvNetDelay) {
            return;
        }
        switch (stage) {
            //阶段0：延迟测试；阶段1：下载速度测试；阶段2：上传速度测试；-1：表示测试结束
            case -1: {
                mTvNetDelay.setVisibility(View.VISIBLE);
                mLottieNetDelay.setVisibility(View.GONE);
                mTvDownLoadSpeed.setVisibility(View.VISIBLE);
                mLottieDownloadSpeed.setVisibility(View.GONE);
                mTvUploadSpeed.setVisibility(View.VISIBLE);
                mLottieUploadSpeed.setVisibility(View.GONE);
                mLottieNetDelay.cancelAnimation();
                mLottieDownloadSpeed.cancelAnimation();
                mLottieUploadSpeed.cancelAnimation();
            }
            break;
            case 0: {
                mTvNetDelay.setVisibility(View.INVISIBLE);
                mLottieNetDelay.setVisibility(View.VISIBLE);
                mTvDownLoadSpeed.setVisibility(View.VISIBLE);
                mLottieDownloadSpeed.setVisibility(View.GONE);
                mTvUploadSpeed.setVisibility(View.VISIBLE);
                mLottieUploadSpeed.setVisibility(View.GONE);

                mLottieNetDelay.playAnimation();
                mLottieDownloadSpeed.cancelAnimation();
                mLottieUploadSpeed.cancelAnimation();
            }
            break;
            case 1: {
                mTvNetDelay.setVisibility(View.VISIBLE);
                mLottieNetDelay.setVisibility(View.GONE);
                mTvDownLoadSpeed.setVisibility(View.INVISIBLE);
                mLottieDownloadSpeed.setVisibility(View.VISIBLE);
                mTvUploadSpeed.setVisibility(View.VISIBLE);
                mLottieUploadSpeed.setVisibility(View.GONE);

                mLottieNetDelay.cancelAnimation();
                mLottieDownloadSpeed.playAnimation();
                mLottieUploadSpeed.cancelAnimation();
            }
            break;
            case 2: {
                mTvNetDelay.setVisibility(View.VISIBLE);
                mLottieNetDelay.setVisibility(View.GONE);
                mTvDownLoadSpeed.setVisibility(View.VISIBLE);
                mLottieDownloadSpeed.setVisibility(View.GONE);
                mTvUploadSpeed.setVisibility(View.INVISIBLE);
                mLottieUploadSpeed.setVisibility(View.VISIBLE);

                mLottieNetDelay.cancelAnimation();
                mLottieDownloadSpeed.cancelAnimation();
                mLottieUploadSpeed.playAnimation();
            }
            break;
        }
    }

    /**
     * 停止测速
     */
    public final void stopTest() {
        updateStageViews(-1);

        stopped = true;
        // Cancelled before the reset below so no later frame rotates the needle away from 0;
        // removing listeners drops the update listener that writes currentAngle.
        if (null != needleAnimator && needleAnimator.isRunning()) {
            needleAnimator.cancel();
            needleAnimator.removeAllListeners();
        }
        if (null != speedTimer && !speedTimer.isDisposed()) {
            speedTimer.dispose();
        }

        mTvStatusProgress.setText("已停止测速");
        mTvTestSpeed.setText("重新测速");

        // currentAngle has to be zeroed here because startNeedleAnimation(0) only sets the
        // rotation. Without this, the next test's needle would animate from the old angle.
        mIvBgNeedle.setRotation(0);
        currentAngle = 0;
        startNeedleAnimation(0);

        // Cancels the running download so onProgress stops sampling a test that was stopped.
        DownloadManager.getInstance().cancel();
        mTvNetDelay.setText("--ms");
        mTvDownLoadSpeed.setText("--/S");
        mTvUploadSpeed.setText("--/S");
    }

    @Override
    public void onResume() {
        super.onResume();
        //添加wifi广播
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE");
        filter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");
        getActivity().registerReceiver(wifiReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(wifiReceiver);
    }

    @Override
    public void initImmersionBar() {
        // Sets dark text and icons on the status bar for this fragment.
        final ImmersionBar statusBarStyle = ImmersionBar.with(NetSpeedTestFragment.this);
        statusBarStyle.statusBarDarkFont(true);
        statusBarStyle.init();
    }

    @Override
    public void initData() {

    }

    @Override
    public void createPresenters(List<Presenter> presenters) {
        // presenter is null until this runs, and initListeners and the click handler call it
        // directly.
        presenter = new SpeedTestPresenter(getActivity());
        presenters.add(presenter);
    }

    /**
     * Stops the test on connectivity loss, on link or configured-network changes, or when Wi-Fi
     * moves to CONNECTING. It sets networkAvailable true on an available active network or a
     * CONNECTED Wi-Fi state.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION: {
                    // Availability comes from the active network rather than the intent extras, so
                    // every connectivity broadcast re-checks the current state.
                    ConnectivityManager conn = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = conn.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isAvailable()) {
                        networkAvailable = true;
                    } else {
                        networkAvailable = false;
                        showToast("网络改变，停止测速");
                        // stopTest runs even when no test is running and leaves the page in its
                        // stopped state showing 重新测速.
                        stopTest();
                    }

                    break;
                }

                // Both actions stop the test unconditionally and leave networkAvailable as it is.
                case "android.net.wifi.LINK_CONFIGURATION_CHANGED":
                case "android.net.wifi.CONFIGURED_NETWORKS_CHANGE": {
                    showToast("网络改变，停止测速");
                    stopTest();
                    break;
                }

                case WifiManager.NETWORK_STATE_CHANGED_ACTION: {
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                        // 网络已断开时不处理
                    } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                        networkAvailable = true;
                    } else if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {
                        showToast("网络改变，停止测速");
                        stopTest();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Maps bytes per second onto the dial. The ten bands between SPEED_LEVELS entries get 24
     * degrees each, band i covering 24·i to 24·(i+1), with linear long integer division inside the
     * band. Example: 3,145,728 falls in the 2–5 MiB band, (3,145,728 − 2,097,152)·24 / 3,145,728 =
     * 8, plus 96 gives 104 degrees. Zero or negative speeds match no branch and leave targetAngle
     * unchanged; speeds above 100 MiB/s extrapolate past 240.
     */
    public final void computeTargetAngle(long speed) {
        if (speed > SPEED_LEVELS[9]) {
            //60M/S以上到100M/S
            targetAngle = (speed - SPEED_LEVELS[9]) * 24L / (SPEED_LEVELS[10] - SPEED_LEVELS[9]) + 216L;
        } else if (speed > SPEED_LEVELS[8]) {
            //40M/S到60M/S
            targetAngle = (speed - SPEED_LEVELS[8]) * 24L / (SPEED_LEVELS[9] - SPEED_LEVELS[8]) + 192L;
        } else if (speed > SPEED_LEVELS[7]) {
            //20M/S到40M/S
            targetAngle = (speed - SPEED_LEVELS[7]) * 24L / (SPEED_LEVELS[8] - SPEED_LEVELS[7]) + 168L;
        } else if (speed > SPEED_LEVELS[6]) {
            //10M/S到20M/S
            targetAngle = (speed - SPEED_LEVELS[6]) * 24L / (SPEED_LEVELS[7] - SPEED_LEVELS[6]) + 144L;
        } else if (speed > SPEED_LEVELS[5]) {
            //5M/S到10M/S
            targetAngle = (speed - SPEED_LEVELS[5]) * 24L / (SPEED_LEVELS[6] - SPEED_LEVELS[5]) + 120L;
        } else if (speed > SPEED_LEVELS[4]) {
            //2M/S到5M/S
            targetAngle = (speed - SPEED_LEVELS[4]) * 24L / (SPEED_LEVELS[5] - SPEED_LEVELS[4]) + 96L;
        } else if (speed > SPEED_LEVELS[3]) {
            //1M/S到2M/S
            targetAngle = (speed - SPEED_LEVELS[3]) * 24L / (SPEED_LEVELS[4] - SPEED_LEVELS[3]) + 72L;
        } else if (speed > SPEED_LEVELS[2]) {
            //512K/S到1M/S
            targetAngle = (speed - SPEED_LEVELS[2]) * 24L / (SPEED_LEVELS[3] - SPEED_LEVELS[2]) + 48L;
        } else if (speed > SPEED_LEVELS[1]) {
            //256K/S到512K/S
            targetAngle = (speed - SPEED_LEVELS[1]) * 24L / (SPEED_LEVELS[2] - SPEED_LEVELS[1]) + 24L;
        } else if (speed > SPEED_LEVELS[0]) {
            //0到256K/S（0K/S到256K/S）
            targetAngle = (speed - SPEED_LEVELS[0]) * 24L / (SPEED_LEVELS[1] - SPEED_LEVELS[0]) + 0L;
        }
    }


    @Override
    public void startDownloadTest(String delay) {
        // If a stop happened during the delay test, this calls stopTest again and returns instead
        // of starting a download.
        if (stopped) {
            stopTest();
            return;
        }
        mTvNetDelay.setText(delay);

        // Each run starts with no window open, a zero best window and no windows counted.
        speed = 0;
        startTime = -1;
        startBytes = 0;
        stage = 0;
        updateStageViews(1);
        mTvStatusProgress.setText("正在测试下载速度...");
        //下载测试安装包进行测速
        final DownloadTask task = new DownloadTask();
        // The test file is written to temp/test.apk under the app's external cache directory.
        task.setName(getActivity().getExternalCacheDir() + File.separator + "temp" + File.separator + "test" +
                ".apk");
        task.setUrl(presenter.getDownloadUrl());
        // A new callback replaces the previous one on every run.
        downloadCallback = new ResultTask() {
            @Override
            public void onError(Throwable throwable) {
                showToast("网络不稳定,请稍后重试");
                stopTest();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onProgress(long readLength, long countLength) {
                Logger2.debug("wsLog", "readLength: " + readLength + "countLength: " + countLength);
                // Each progress call snaps the needle to 20 degrees per finished window; a running
                // animator overwrites this on its next frame.
                mIvBgNeedle.setRotation(stage * 20);
                // After nine finished windows (stage 9) the download phase ends. The download is
                // cancelled, the best window is shown, and ticks at 0 to 4 seconds build the
                // upload reading.
                if (stage > 8) {
                    DownloadManager.getInstance().cancel();
                    updateStageViews(2);
                    mTvStatusProgress.setText("正在测试上传速度...");
                    mTvDownLoadSpeed.setText(String.format("%s/S", SizeFormatter.format(speed)));
                    Random random = new Random();
                    speedTimer = Observable
                            .interval(0, 1000, TimeUnit.MILLISECONDS)
                            .filter(tick -> tick < 5)
                            .compose(SchedulerProvider.getInstance().schedulers())
                            .subscribe(tick -> {
                                // rand is 0 to 511, so the random figure is 512 to 1023 KiB/s, and
                                // the larger of that and a third of the best window wins. Example:
                                // a best window of 6,000,000 bytes gives 1,999,998, which is above
                                // the 1,047,552 random maximum, so 1,999,998 is used.
                                int rand = random.nextInt(512);
                                random.nextInt(256);
                                // 上传速度取下载最大值的三分之一与随机值中的较大者
                                long minSpeed = (long) (NetSpeedTestFragment.this.speed * 0.333333);
                                long speed = (rand + 256 * 2) * 1024L;
                                if (minSpeed >= speed) {
                                    speed = minSpeed;
                                }
                                long needleSpeed;
                                // Even ticks put the needle up to 512 KiB/s below the figure and
                                // odd ticks up to 512 KiB/s above it, so it swings around the
                                // final value.
                                if (tick % 2 == 0) {
                                    if (speed < 512 * 1024) {
                                        needleSpeed = (long) (speed * 0.6);
                                    } else {
                                        needleSpeed = speed - random.nextInt(512 * 1024);
                                    }
                                } else {
                                    needleSpeed = speed + random.nextInt(512 * 1024);
                                }
                                startNeedleAnimation(needleSpeed);

                                // Inside this lambda, this is the enclosing ResultTask, whose
                                // fragment field leads the posted runnable back to the fragment
                                // 800 ms later.
                                if (tick == 4) {
                                    updateStageViews(-1);
                                    String uploadSpeed = SizeFormatter.formatSize(speed);
                                    mTvUploadSpeed.setText(uploadSpeed);
                                    mTvTestSpeed.setText("测速完成");

                                    ThreadPool.runUITask(new NetSpeedResultRunnable(this), 800);
                                }
                            });
                }

                // The first call opens a window by recording its time and byte count, and a later
                // call closes it once at least 1100 ms have passed. Bytes read between a closing
                // call and the next call fall in no window.
                if (startTime < 0) {
                    startTime = System.currentTimeMillis();
                    startBytes = readLength;
                } else {
                    if (System.currentTimeMillis() - startTime >= 1100) {
                        long currentBytes = readLength - startBytes;
                        // speed keeps the largest raw byte count of any window, and each window
                        // spans at least 1.1 s; the per-second value below only drives the needle.
                        if (currentBytes > speed) {
                            speed = currentBytes;
                        }
                        // Elapsed time is truncated to whole seconds before dividing, so 1,500,000
                        // bytes over 1,250 ms divide by 1 and give 1,500,000. The divisor is at
                        // least 1 because every window lasts at least 1100 ms.
                        long calculateSpeed = currentBytes / ((System.currentTimeMillis() - startTime) / 1000);
                        //绘制当前速度
                        startNeedleAnimation(calculateSpeed);

                        // Counts a finished window and opens the next one on the following
                        // progress call.
                        stage++;

                        startTime = -1;
                        startBytes = 0;
                    }
                }
            }
        };
        DownloadManager.getInstance().download(task, downloadCallback);
    }

    /**
     * Updates the label, then animates from currentAngle to the speed's dial angle over 1100 ms,
     * the length of a sampling window. Zero snaps the needle to 0 and leaves currentAngle and any
     * running animator alone.
     */
    public final void startNeedleAnimation(long speed) {
        showSpeed(speed);
        if (speed == 0) {
            mIvBgNeedle.setRotation(0);
            return;
        }

        computeTargetAngle(speed);

        // A reading that comes while the last one still animates takes over from it, so only one
        // animator runs and onDestroyView and stopTest can cancel it.
        if (null != needleAnimator) {
            needleAnimator.cancel();
        }
        // Because the update listener writes currentAngle on every frame, a replacement animation
        // starts from wherever the cancelled one left the needle.
        needleAnimator = ValueAnimator.ofFloat(currentAngle, targetAngle);
        needleAnimator.setDuration(1100);
        needleAnimator.setInterpolator(new NeedleInterpolator());
        needleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rotateAngle = (float) animation.getAnimatedValue();
                Logger2.debug("wsLog", "rotateAngle: " + rotateAngle);
                currentAngle = rotateAngle;
                mIvBgNeedle.setRotation(rotateAngle);
            }
        });
        needleAnimator.start();
    }

    /**
     * Elastic ease-out, f(t) = 2^(−10t)·sin((t − 0.1)·2π/0.4) + 1. At t = 0 the sine is sin(−π/2)
     * = −1, giving 0; at t = 1 the value is about 1.001. In between it overshoots 1 and oscillates
     * with period 0.4 while decaying, so the needle passes its target and settles back.
     */
    public class NeedleInterpolator implements Interpolator {
        public final float tension = 0.4f;

        @Override
        public float getInterpolation(float input) {
            return (float) (Math.pow(2, -10 * input) * Math.sin((input - tension / 4) * (2 * Math.PI) / tension) +
                    1);
        }
    }

    /**
     * Clamps to 0–100 MiB/s, then shows M/s above 1 MiB and K/s otherwise. The number is padded
     * with zeros and cut to four characters, so short decimals still fill four places.
     */
    public final void showSpeed(long speed) {
        String speedValue;
        String unit;
        if (speed < 0) {
            speed = 0;
        } else if (speed > 100 * 1024 * 1024) {
            speed = 100 * 1024 * 1024;
        }
        if (speed > 1024 * 1024) {
            // Example: 3,145,728 gives 3.0, which is padded to 3.000000 and cut to 3.00, shown as
            // 3.00M/s; 15.5 MiB/s shows as 15.5.
            speedValue = speed / (1024.0 * 1024) + "00000";
            if (speedValue.length() >= 4) {
                speedValue = speedValue.substring(0, 4);
            }
            unit = "M/s";
        } else {
            speedValue = speed / 1024.0 + "00000";
            if (speedValue.length() >= 4) {
                speedValue = speedValue.substring(0, 4);
            }

            // A cut that ends in a dot loses it, so 300 KiB/s goes from 300.000000 to 300. to 300,
            // while 50 KiB/s stays 50.0. The padding keeps the string at least eight characters
            // long, so substring(3) has a character to read.
            if (TextUtils.equals(".", speedValue.substring(3))) {
                speedValue = speedValue.replace(".", "");
            }
            unit = "K/s";
        }
        String show = String.format("%s%s", speedValue, unit);
        SpannableString spannableString = new SpannableString(show);
        // Only the unit text gets the 9sp size; the number keeps the TextView's own size.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) DisplayUtils.spToPx(9));
        spannableString.setSpan(sizeSpan, speedValue.length(), show.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSpeedShow.setText(spannableString);
    }

    /**
     * Same key that initListeners reads as a literal.
     */
    private static final String FUNCTION_ENTER = "functionEntrance";

    public static NetSpeedTestFragment newInstance(String functionEntrance) {
        NetSpeedTestFragment fragment = new NetSpeedTestFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FUNCTION_ENTER, functionEntrance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Leaving stops the test (its download and the result page it would open), and
        // subscriptions and the animator are released before the views go away, so their
        // callbacks cannot touch detached views.
        stopTest();
        if (null != clickDisposable && !clickDisposable.isDisposed()) {
            clickDisposable.dispose();
        }
        // stopTest cancels only a running animator; this also strips the listeners from one that
        // has already ended.
        if (null != needleAnimator) {
            needleAnimator.cancel();
            needleAnimator.removeAllListeners();
        }
        if (null != speedTimer && !speedTimer.isDisposed()) {
            speedTimer.dispose();
        }
        super.onDestroyView();
    }
}
