/*
 * Builds the result page shown after a clean, speed-up, cool-down or network function finishes.
 * The newInstance overloads put the inputs into an argument bundle under "ex_" keys.
 * createPresenters and initListeners read them, and initListeners fills the title and highlighted
 * description for the result type, logs analytics and updates preferences. It then either plays
 * the Lottie finish animation first or goes straight to showBanner, which shrinks the full-screen
 * banner to a strip. The end of that shrink sets resultReady, which finishPage needs before it
 * does anything, so leaving is blocked until then; news and video timers are logged across pause,
 * resume and visibility changes.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zentetec.common.utils.thread.ThreadPool;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.bean.event.IsAcceptWritePermission;
import com.melnovio.cleaner.model.AppStrategyUpdateEvent;
import com.melnovio.cleaner.model.BoolValue;
import com.melnovio.cleaner.model.FirstFunFinishEvent;
import com.melnovio.cleaner.model.RefreshHomeEvent;
import com.melnovio.cleaner.model.WritePermissionCheckEvent;
import com.melnovio.cleaner.rom.FeatureFlags;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.melnovio.cleaner.mvp.view.activity.MainActivity;
import com.melnovio.cleaner.log.Logger2;
import com.melnovio.cleaner.permission.DateUtils;
import com.melnovio.cleaner.permission.PermissionHelper;
import com.melnovio.cleaner.permission.ScreenUtils;
import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.support.AppPrefs;
import com.melnovio.cleaner.util2.DisplayUtils;
import com.melnovio.cleaner.wifi.WifiDeviceInfo;
import com.melnovio.cleaner.wifi.WifiSupportManager;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.format.SizeFormatter;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

/**
 *结果页
 */

public class FinishCleanFragment2 extends BaseMvpFragment {
    /**
     * resultType selects the branch in initListeners and becomes "garbageClean" there when empty;
     * functionEntrance falls back to "unknown" when the bundle lacks it; resultText is the amount
     * text spliced into most descriptions after a three-character prefix.
     */
    public String resultType, resultText,functionEntrance;
    /**
     * When true, initListeners plays the finish animation before the banner, most branches hide
     * the description, and the Wi-Fi speed-up branch reuses the saved percentage instead of
     * drawing a new one.
     */
    public boolean isClean;
    public boolean isFirst;
    /**
     * rlBanner first gets the full screen size in initListeners; showBanner then resets its height
     * to the screen height and animates it down.
     */
    public RelativeLayout rlBanner, deepCleanLayout, mRlResult, mRlTitleTop;
    public TextView tvTitle, tvContent, tvDeepClean, mTvFinishTitle, mTvFinishDesc;
    public LottieAnimationView mLottieFinishClean, mLottieMainGuide,netSafeAnim;
    public ImageView ivBgAnim;//背景动画
    /**
     * Infinite sweep started by setupDeepCleanAnimation; onDestroyView cancels it so it does not
     * keep running after the view is gone.
     */
    public ObjectAnimator bgAnimator;
    public View bgView;
    public NestedScrollView svContent;
    /**
     * Holds the previous vertical offset reported by the scroll listener, not the current one.
     */
    public int scrollY;


    /**
     * Dispatches clicks by view id: back leaves through finishPage, the deep-clean button opens
     * DeepCleanFragment, and the description opens the device list, but only on the net-safe page.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                StatisticsHelper.trackEvent("backButtonClickPage", "pageEntrance", MainActivity.currentPageName);
                // finishPage returns at once until the banner animation has ended, so a back tap
                // during the intro does nothing.
                finishPage(true);
                break;
            case R.id.tv_phone_deepclean:
                StatisticsHelper.trackEvent("deepCleaningBtnClick", "ifFirst", "UnFirstin");
                Activity activity = getActivity();
                // The deep-clean page is opened only while the activity is alive; the cast assumes
                // the host is a BaseMvpActivity.
                if (activity != null && !activity.isDestroyed()) {
                    Objects.requireNonNull((BaseMvpActivity) activity).switchFragment(FinishCleanFragment2.this, DeepCleanFragment.newInstance(false, "HomePageBtn"));
                }
                break;
            case R.id.tv_finish_desc:
                // The whole argument bundle is handed on, so ConnectedDeviceFragment receives the
                // ex_dev_count and ex_dev_list values that the net-safe newInstance overload
                // stored.
                if (TextUtils.equals("type_net_safe", resultType)) {
                    FragmentActivity fragmentActivity = getActivity();
                    if (!(fragmentActivity instanceof BaseMvpActivity)) {
                        break;
                    }
                    ((BaseMvpActivity) fragmentActivity).switchFragment(FinishCleanFragment2.this, ConnectedDeviceFragment.newInstance(getArguments()));
                }
            // The tv_finish_desc case has no break and falls into default, which only breaks.
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_finish_clean_layout2;
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void initData() {

    }

    /**
     * News-timing state: newsShowStart stays 0 until the scroll listener first sees the news list
     * visible, and every timer check below is gated on it being above 0.
     */
    public RecyclerView rvNews;
    public boolean newsVisible;
    public boolean newsPaused;
    public FrameLayout mAdContainerView1, mAdContainerView2;
    public long newsShowStart;
    /**
     * When videoPlaying is set and videoPlayStart is above 0, regaining visibility logs the play
     * time and clears the start.
     */
    public long videoPlayStart;
    public boolean videoPlaying;

    /**
     * Inflated at most once, by showBanner, and only when shouldShowNetSafe holds.
     */
    public ViewStub stubNetSafe;

    @Override
    public void onDestroyView() {
        // cancel runs before the listeners are removed, so a running banner animation still gets
        // its end callback; the resumed check in that callback is what keeps the deep-clean dialog
        // from opening during teardown.
        if (bannerAnimator != null) {
            bannerAnimator.cancel();
            bannerAnimator.removeAllListeners();
        }
        if (bgAnimator != null) {
            bgAnimator.cancel();
        }
        if (mLottieFinishClean != null) {
            mLottieFinishClean.removeAllUpdateListeners();
            mLottieFinishClean.removeAllAnimatorListeners();
        }
        // Posted on each teardown of this view.
        EventBus.getDefault().post(new RefreshHomeEvent());
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Logs whole seconds since the timer last started, by integer division; 95400 ms shown
        // logs "95".
        if (newsShowStart > 0) {
            StatisticsHelper.trackEvent("NewsShowTime", "functionEntrance", "ResultPage", "NewsShowTime", "" + (System.currentTimeMillis() - newsShowStart) / 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only clears the flag; nothing in this class sets it.
        if (newsPaused) {
            newsPaused = false;
        }
        // Back from a pause the news timer starts again, so the next pause logs only this stretch.
        if (newsShowStart > 0) {
            newsShowStart = System.currentTimeMillis();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible closes an open video timing: it logs the elapsed seconds and zeroes the
        // start so the same play is not logged twice.
        if (isVisibleToUser) {
            if (videoPlaying && videoPlayStart > 0) {
                videoPlaying = false;
                StatisticsHelper.trackEvent("VideoPlayTime", "functionEntrance", "ResultPage", "VideoPlayTime",
                        "" + (System.currentTimeMillis() - videoPlayStart) / 1000);
                videoPlayStart = 0L;
            }
        }
        // Once news has been shown, the timer restarts when the page becomes visible and logs the
        // elapsed stretch when it is hidden, matching the onPause and onResume pair.
        if (newsShowStart > 0) {
            if (isVisibleToUser) {
                newsShowStart = System.currentTimeMillis();
            } else {
                StatisticsHelper.trackEvent("NewsShowTime", "functionEntrance", "ResultPage", "NewsShowTime", "" + (System.currentTimeMillis() - newsShowStart) / 1000);
            }
        }
    }

    @Override
    public boolean interceptBack() {
        // Always consumes back, so the system never handles it here; before resultReady the press
        // is simply ignored.
        finishPage(true);
        return true;
    }

    /**
     * Shrinks the banner height from screen height to a fixed strip; it is created by showBanner
     * and cancelled in onDestroyView.
     */
    public ValueAnimator bannerAnimator;

    /**
     * Used only when isClean is true; the banner shrink starts when the finish animation ends, so
     * the two never overlap.
     */
    public final void playFinishAnimation() {
        mLottieFinishClean.useHardwareAcceleration(true);
        mLottieFinishClean.setImageAssetsFolder("lottie_finish_clean");
        mLottieFinishClean.setAnimation("lottie_finish_clean.json");
        mLottieFinishClean.playAnimation();
        mLottieFinishClean.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mLottieFinishClean.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the finished animation so the banner below is no longer covered.
                mLottieFinishClean.setVisibility(View.GONE);
                showBanner(true);
            }
        });
    }

    @Override
    public void createPresenters(List<Presenter> presenters) {
        // Reads the type, first-visit flag and entrance from the arguments; initListeners reads
        // the remaining keys and applies the empty-type default.
        resultType = getArguments().getString("ex_type");
        isFirst = getArguments().getBoolean("ex_is_first");
        functionEntrance = getArguments().getString("ex_function_entrance", "unknown");
        switch (resultType) {
            case "speedup":
                if (TextUtils.equals("homeClickIn", functionEntrance)) {
                    break;
                }
                TextUtils.equals("instaClickIn", functionEntrance);
                break;
            default:
                break;
        }
    }

    public long downloadLength;

    @Override
    public void initListeners(View view) {
        // Replaces the page background with the gradient and clears the title bar's own background
        // so the gradient shows through.
        bgView.setBackgroundResource(R.drawable.shape_gradient_bg);
        mRlTitleTop.setBackgroundResource(0);

        // Taken from preferences once per view; finishPage and the banner end handler use it to
        // choose whether to post BoolValue and FirstFunFinishEvent.
        adEnabled = AppPrefs.isSpecialUploadPending();

        // Both dimensions come from getScreenSize, index 0 being width and 1 height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlBanner.getLayoutParams();
        params.width = ScreenUtils.getScreenSize(getActivity())[0];
        params.height = ScreenUtils.getScreenSize(getActivity())[1];
        rlBanner.setLayoutParams(params);

        if (TextUtils.isEmpty(resultType)) {
            resultType = "garbageClean";
        }
        if (getArguments() != null) {
            // A missing count defaults to 18, which feeds the random released-app number in the
            // speed-up branch.
            cleanCount = getArguments().getInt("ex_clean_count", 18);
            isClean = getArguments().getBoolean("ex_is_clean", false);
            resultText = getArguments().getString("ex_text");
            downloadLength = getArguments().getLong("ex_download_length");
        }


        // The clean flag is logged as the "directshow" parameter in several page-show events.
        String isCleanStr = (isClean) ? "true" : "false";
        switch (resultType) {
            case "speedup":
                tvTitle.setText(getResources().getString(R.string.acceleration));
                pageKey = "myPhoneSpeeding";

                StatisticsHelper.trackEvent("speedingResultShow", "directshow", isCleanStr, "ifFirst", isFirst ? "firstin":"UnFirstin", "functionEntrance", functionEntrance);
                AppPrefs.clearFirstAcceFlag();

                AppPrefs.saveShavcv(0);
                MainActivity.currentPageName = "speedingResultPage";
                // Daily use counter: if the stored date equals today the count goes up by one,
                // otherwise it restarts at 1; today is then stored. Two runs on one day give 1
                // then 2, and a run the next day gives 1 again.
                if (FeatureFlags.isAccelerateEnabled() || FeatureFlags.isBoostEnabled() || FeatureFlags.isCoolingEnabled()) {
                    String resPermitForCleanData = AppPrefs.getDataCleanForPermission();
                    String nowData = DateUtils.format(DateUtils.now("yyyy-MM-dd"));
                    if (nowData.equals(resPermitForCleanData)) {
                        AppPrefs.saveTimesUseClean(AppPrefs.getTimesUseClean() + 1);
                    }else {
                        AppPrefs.saveTimesUseClean(1);
                    }
                    AppPrefs.saveDataCleanForPermission(nowData);
                }

                if (isClean) {
                    mTvFinishTitle.setText("手机已加速");
                    mTvFinishDesc.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("手机已加速");
                    Random random = new Random();
                    int i = 5;
                    // For counts above 5 the shown number is drawn from 5 to cleanCount-1; with
                    // the default 18, nextInt(13)+5 yields 5 to 17. At 5 or below the count is
                    // shown as is, which also keeps nextInt away from a bound of 0 or less.
                    if (cleanCount > 5) {
                        i = random.nextInt(cleanCount-5)+5;
                    }else {
                        i = cleanCount;
                    }
                    String releaseNumberStr = String.format("释放了%d个后台应用", i);
                    SpannableString releaseNumber = new SpannableString(releaseNumberStr);
                    // The span starts after the three-character prefix and covers the digits only;
                    // for 12 it runs from 3 to 5, making the number white and 32sp.
                    releaseNumber.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, 3 + String.valueOf(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    releaseNumber.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.spToPx(32)), 3, 3 + String.valueOf(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(releaseNumber);

                }
                break;
            case "wxClean":
                tvTitle.setText("微信垃圾");
                // The first-visit value comes from a preference call made on each show, not from
                // the isFirst argument.
                StatisticsHelper.trackEvent("wechatCleaningResultPageShow", "ifFirst", AppPrefs.consumeWechatCleaningResultPageShowFirst() ? "firstin":"UnFirstin", "functionEntrance", functionEntrance);
                MainActivity.currentPageName = "wechatCleaningResultPage";
                if (isClean) {
                    mTvFinishTitle.setText("微信垃圾已清理");
                    mTvFinishDesc.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("微信垃圾已清理");
                    String deleteInfo = String.format("清理了%s垃圾", resultText);
                    SpannableString spannableString = new SpannableString(deleteInfo);
                    // Span length follows resultText, so the highlight covers the whole size
                    // string, for example 3 to 9 for a six-character "120 MB".
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, 3 + resultText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.spToPx(32)), 3, 3 + resultText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(spannableString);
                }

                AppPrefs.saveShwxcv(0);
                break;
            case "garbageClean":
                tvTitle.setText("垃圾清理");
                StatisticsHelper.trackEvent("cleaningResultPageShow", "directshow", isCleanStr, "ifFirst", !isFirst ? "UnFirstin" : "firstin", "functionEntrance", functionEntrance);
                MainActivity.currentPageName = "cleaningResultPage";
                if (isClean) {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishDesc.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("手机已清理干净");
                    String deleteInfo = String.format("清理了%s垃圾", resultText);
                    SpannableString spannableString = new SpannableString(deleteInfo);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, 3 + resultText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.spToPx(32)), 3, 3 + resultText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(spannableString);
                }
                StatisticsHelper.trackEvent("deepCleaningBtnShow", "ifFirst", "UnFirstin");
                // Colors the tip from index 26 to its end in red, so the string resource must be
                // longer than 26 characters.
                String deepCleanTip = getResources().getString(2131689565);
                SpannableStringBuilder deepCleanTipBuilder = new SpannableStringBuilder(deepCleanTip);
                deepCleanTipBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5959")), 26, deepCleanTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(deepCleanTipBuilder);
                // Only the garbage-clean result runs the sweep over the deep-clean button.
                setupDeepCleanAnimation();
                break;
            case "deep_clean":
                tvTitle.setText(getResources().getString(R.string.deep_clean));
                StatisticsHelper.trackEvent("deepCleaningResultPageShow", "directshow", isCleanStr, "ifFirst", isFirst ? "firstin":"UnFirstin", "functionEntrance", functionEntrance);
                // Showing a deep-clean result ends the one-time deep-clean offer made after a
                // garbage clean.
                AppPrefs.clearDeepCleanFirstShow();

                if (isClean) {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishDesc.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("手机已清理干净");

                    String deleteInfo = String.format("清理了%s垃圾", resultText);
                    SpannableString spannableString = new SpannableString(deleteInfo);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, 3 + resultText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.spToPx(32)), 3, 3 + resultText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(spannableString);
                }

                AppPrefs.saveShdcv(0);
                break;
            case "videoClean":
                tvTitle.setText("抖音快手专清");
                if (isClean) {
                    mTvFinishTitle.setText("垃圾已清理干净");
                    mTvFinishDesc.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("垃圾已清理干净");

                    String deleteInfo = String.format("清理了%s垃圾", resultText);
                    SpannableString spannableString = new SpannableString(deleteInfo);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, 3 + resultText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.spToPx(32)), 3, 3 + resultText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(spannableString);
                }
                StatisticsHelper.trackEvent("vidCleanResultPageShow");

                AppPrefs.saveShvcv(0);
                break;
            case "coolDown":
                tvTitle.setText(getResources().getString(R.string.cool_down));
                pageKey = "myPhoneCoolDown";
                StatisticsHelper.trackEvent("coolDownCoolDownResultPageShow","directshow", isCleanStr);
                MainActivity.currentPageName = "coolDownResultPage";

                mTvFinishTitle.setText("手机已降温");
                mTvFinishDesc.setVisibility(View.GONE);
                break;
            case "type_wifi_speed_test":
                tvTitle.setText(getResources().getString(R.string.wifi_speed_test));
                pageKey = "netSpeedTest";
                StatisticsHelper.trackEvent("wifiSpeedTestResultPageShow","directshow", isCleanStr);
                MainActivity.currentPageName = "wifiSpeedTestResultPage";

                // The title shows the measured speed with SizeFormatter's size text followed by
                // "/S".
                String suDeleteInfo = String.format("网速%s/S", SizeFormatter.formatSize(downloadLength));


                // The byte count is multiplied by 8 to get bits, then printed with no decimals
                // plus a unit suffix, giving the equivalent broadband rate.
                String unitStr = String.format(Locale.getDefault(), "%.0f", SizeFormatter.bitsToUnit(downloadLength * 8)) + SizeFormatter.getUnitSuffix(downloadLength * 8);
                // An "MB" suffix is shortened to "M" to match how broadband plans are written.
                if (unitStr.contains("MB")) {
                    unitStr = unitStr.replace("MB", "M");
                }
                String broadBandStr = "相当于" + unitStr + "宽带";
                SpannableString spannableBroadBandSpannableString = new SpannableString(broadBandStr);
                // The highlight starts after the three-character prefix and covers the full unit
                // string, at 20sp rather than the 32sp used elsewhere.
                spannableBroadBandSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                        3,
                        3 + unitStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableBroadBandSpannableString.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.spToPx(20)),
                        3,
                        3 + unitStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mTvFinishTitle.setText(suDeleteInfo);
                mTvFinishDesc.setText(spannableBroadBandSpannableString);

                break;
            case "type_net_safe":
                tvTitle.setText(getResources().getString(R.string.net_safe));
                pageKey = "netSafe";
                StatisticsHelper.trackEvent("wifiSafeResultPageShow", "directshow", isCleanStr, "ifFirst", isFirst ? "firstin":"UnFirstin", "functionEntrance", functionEntrance);
                AppPrefs.clearFirstAcceFlag();
                AppPrefs.saveShavcv(0);
                MainActivity.currentPageName = "wifiSafeResultPage";
                // A missing device count defaults to 2, so the device-list link stays visible.
                int devCount = getArguments().getInt("ex_dev_count", 2);
                WifiInfo connectionInfo = WifiSupportManager.getConnectionInfo(AppContext.getContext());
                if (connectionInfo != null) {
                    connectionInfo.getSSID().replace("\"", "");
                }
                String devTag = String.valueOf(devCount);
                // The prefix before the count is 13 characters, so the yellow span runs from 13;
                // with 7 devices it covers 13 to 14.
                String textLabel = "网络安全，当前连接设备: " + devCount;
                SpannableString textString = new SpannableString(textLabel);
                textString.setSpan(new ForegroundColorSpan(Color.parseColor("#fffff23e")),
                        13,
                        13 + devTag.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvFinishTitle.setText(textString);
                // With no devices the link is hidden, since there is nothing to list.
                if (devCount > 0) {
                    mTvFinishDesc.setText("查看连接设备");
                    mTvFinishDesc.setTextColor(Color.parseColor("#fffff23e"));
                } else {
                    mTvFinishDesc.setVisibility(View.GONE);
                }
                // Sets the paint flags to only underline, and anti-aliasing is switched back on
                // afterwards because setFlags replaced it.
                mTvFinishDesc.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                mTvFinishDesc.getPaint().setAntiAlias(true);//抗锯齿

                // Raises a stored check score below 85 to a random 85 to 99, since nextInt(15)
                // gives 0 to 14; scores already at 85 or more are kept.
                if (AppPrefs.getArpCheckNum() < 85) {
                    Random random = new Random();
                    int nextInt = random.nextInt(15);
                    AppPrefs.saveArpCheckNum(85 + nextInt);
                }

                // Clears the first-Wi-Fi-safe flag that shouldShowNetSafe reads, so later result
                // pages stop showing the net-safe promo.
                AppPrefs.clearWifiSafeFlag();
                break;
            case "type_wifi_speed_up":
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(getResources().getString(R.string.wifi_speed_up));
                pageKey = "netSpeedup";
                StatisticsHelper.trackEvent("wifiSpeedUpResultPageShow", "directshow", isCleanStr, "ifFirst", isFirst ? "firstin":"UnFirstin", "functionEntrance", functionEntrance);

                // A fresh run draws 50 to 75 percent; a run with isClean reuses the stored value,
                // and the value is saved either way.
                int speedUpNum = 0;
                if (isClean) {
                    speedUpNum = AppPrefs.getNeSpUpNum();
                } else {
                    int showNum = 50;
                    Random random = new Random();
                    int i = random.nextInt(26);
                    speedUpNum = showNum + i;
                }

                mTvFinishTitle.setText("网络已加速");
                AppPrefs.saveNeSpUpNum(speedUpNum);
                // The comma ends a six-character prefix, and the yellow span covers the
                // two-character label, the digits and the percent sign; for 62 it runs from 6 to
                // 11.
                String upNumStr = String.format("网络已加速,提升%d%%", speedUpNum);
                SpannableString spannableUpString = new SpannableString(upNumStr);
                spannableUpString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDFE39")), 6, 6 + String.valueOf(speedUpNum).length() + 2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvFinishTitle.setText(spannableUpString);
                mTvFinishDesc.setVisibility(View.GONE);
                spannableUpString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 4, 4 + String.valueOf(speedUpNum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableUpString.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.spToPx(32)), 4, 4 + String.valueOf(speedUpNum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mTvFinishDesc.setText(spannableUpString);

                break;
            case "safe":
                tvTitle.setText("病毒查杀");
                String virusCount;
                // A missing or empty count is shown as "0".
                if (TextUtils.isEmpty(resultText)) {
                    virusCount = "0";
                } else {
                    virusCount = resultText;
                }
                mTvFinishTitle.setText("应用已安全");
                String infoStr = String.format("解决了%s个危险问题", virusCount);
                SpannableString virusSpannableString = new SpannableString(infoStr);
                virusSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 3, 3 + String.valueOf(virusCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                virusSpannableString.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.spToPx(32)), 3, 3 + String.valueOf(virusCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvFinishDesc.setText(virusSpannableString);

                // Reads a first-time flag that defaults to true and clears it, so only the first
                // virus result logs "firstin".
                boolean virusResultShow = SpHelper.getGlobal().getBoolean("virusResultShow", true);
                if (virusResultShow) {
                    SpHelper.getGlobal().putBoolean("virusResultShow", false);
                }
                StatisticsHelper.trackEvent("virusResultShow", "ifFirst", virusResultShow ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance);
                break;
        }

        final Rect rectf = new Rect();
        svContent.getHitRect(rectf);
        // Runs on every scroll; the field scrollY needs the class qualifier because the parameter
        // has the same name.
        svContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                FinishCleanFragment2.this.scrollY = oldScrollY;
                // The first scroll while the news list is visible logs NewsShow once and starts
                // the news timer that onPause and setUserVisibleHint read.
                if (!newsVisible && rvNews.getVisibility() == View.VISIBLE) {
                    newsVisible = true;
                    newsShowStart = System.currentTimeMillis();
                    StatisticsHelper.trackEvent("NewsShow", "functionEntrance", "ResultPage");
                }

                v.getChildAt(0).getMeasuredHeight();
                v.getMeasuredHeight();
            }
        });

        // Removes the top margin of the second ad container.
        LinearLayout.LayoutParams mAdContainerViewLP = (LinearLayout.LayoutParams) mAdContainerView2.getLayoutParams();
        mAdContainerViewLP.topMargin = 0;
        mAdContainerView2.setLayoutParams(mAdContainerViewLP);


        Logger2.log("wsLog", "initView");
        // The clean flag chooses the path: the finish animation, whose end calls showBanner, or
        // showBanner at once.
        if (isClean) {
            playFinishAnimation();
        } else {
            showBanner(false);
        }
    }

    /**
     * cleanCount comes from ex_clean_count; pageKey is set only for speed-up, cool-down,
     * speed-test, net-safe and speed-up-network results, and stays null in the analytics event for
     * the rest.
     */
    public int cleanCount;
    public String pageKey;

    /**
     * Each overload sets only its own keys, and readers fall back to defaults: isFirst false,
     * entrance "unknown", count 18, device count 2, download length 0.
     */
    public static FinishCleanFragment2 newInstance(String text, String type, boolean isClean) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("ex_text", text);
        bundle.putString("ex_type", type);
        bundle.putBoolean("ex_is_clean", isClean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FinishCleanFragment2 newInstance(String text, String type, boolean isClean, String functionEntrance, boolean isFirst) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("ex_text", text);
        bundle.putString("ex_type", type);
        bundle.putBoolean("ex_is_clean", isClean);
        bundle.putString("ex_function_entrance", functionEntrance);
        bundle.putBoolean("ex_is_first", isFirst);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FinishCleanFragment2 newInstance(String text, String type, boolean isClean, String functionEntrance, boolean isFirst, int cleanCount) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("ex_text", text);
        bundle.putString("ex_type", type);
        bundle.putBoolean("ex_is_clean", isClean);
        bundle.putString("ex_function_entrance", functionEntrance);
        bundle.putBoolean("ex_is_first", isFirst);
        bundle.putInt("ex_clean_count", cleanCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Speed-test overload: no result text, only the download byte count used to compute the rate.
     */
    public static FinishCleanFragment2 newInstance(String type, boolean isClean, String functionEntrance, boolean isFirst, long downloadLength) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("ex_type", type);
        bundle.putBoolean("ex_is_clean", isClean);
        bundle.putString("ex_function_entrance", functionEntrance);
        bundle.putBoolean("ex_is_first", isFirst);
        bundle.putLong("ex_download_length", downloadLength);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The device list is stored as Serializable, so the list passed in must be a serializable
     * implementation or the cast throws ClassCastException.
     */
    public static FinishCleanFragment2 newInstance(String text, String type, String functionEntrance, boolean isClean, int devCount,
            List<WifiDeviceInfo> devList, boolean isFirst) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("ex_text", text);
        bundle.putString("ex_type", type);
        bundle.putString("ex_function_entrance", functionEntrance);
        bundle.putBoolean("ex_is_clean", isClean);
        bundle.putInt("ex_dev_count", devCount);
        bundle.putSerializable("ex_dev_list", (Serializable) devList);
        bundle.putBoolean("ex_is_first", isFirst);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing until the banner animation has finished; after that it may post BoolValue, runs
     * the one-time write-permission check, and leaves only when leave is true.
     */
    public final void finishPage(boolean leave) {

        if (!resultReady) {
            return;
        }

        // With leave false (the net-safe banner click), nothing is posted and popToRoot is
        // skipped, because the caller switches to another fragment itself.
        if (adEnabled || (isFirst && TextUtils.equals(resultType, "type_net_safe"))) {
            if (leave) {
                EventBus.getDefault().post(new BoolValue(this.adEnabled));
            }
        } else {
            pendingNetSafe = false;
        }

        // The new-flash flag is cleared first, so the permission events are posted once; the
        // result is sent sticky so subscribers that register later still receive it.
        if (AppPrefs.isNewFlash()) {
            AppPrefs.clearNewFlash();
            EventBus.getDefault().post(new WritePermissionCheckEvent());
            boolean acceptWritePermission = PermissionHelper.isStoragePermissionGranted(AppContext.getContext());
            EventBus.getDefault().postSticky(new IsAcceptWritePermission(acceptWritePermission));
        }

        if (leave) {
            popToRoot();
        }
    }

    /**
     * The sweep needs the button's width, which is 0 before layout, so the animator is built in
     * the first global-layout callback.
     */
    public final void setupDeepCleanAnimation() {
        tvDeepClean.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = tvDeepClean.getWidth();
                // The image slides from 0 to the button width plus 65dp; a 300px button with
                // dpToPx(65) returning 195 sweeps 495px every 2300ms, restarting forever.
                bgAnimator = ObjectAnimator.ofFloat(ivBgAnim, "translationX", 0, width + DisplayUtils.dpToPx(65));
                bgAnimator.setDuration(2300);
                bgAnimator.setRepeatCount(ValueAnimator.INFINITE);
                bgAnimator.setRepeatMode(ValueAnimator.RESTART);
                bgAnimator.start();
                // Removing the listener keeps later layout passes from starting extra animators
                // over the first one.
                tvDeepClean.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * The net-safe promo shows until a net-safe result page has been seen (that page clears the
     * flag), never on that page itself.
     */
    public final boolean shouldShowNetSafe() {
        return !TextUtils.equals("type_net_safe", resultType) && AppPrefs.isFirstWifiSafe();
    }

    /**
     * clickHandled makes the net-safe banner act on its first tap only; resultReady stays false
     * until the banner shrink ends and gates finishPage.
     */
    public boolean clickHandled = false;
    public boolean bannerAnimated;
    public boolean pendingNetSafe;
    public boolean adEnabled;
    public boolean resultReady;

    /**
     * Expands the banner to full height, optionally inflates the net-safe promo, then shrinks the
     * banner; it runs once per view, either directly or from the finish animation's end.
     */
    public final void  showBanner(boolean afterAnimation) {
        rlBanner.setVisibility(View.VISIBLE);

        int maxHeight = DisplayUtils.getScreenHeight();

        ViewGroup.LayoutParams lm = rlBanner.getLayoutParams();
        lm.height = maxHeight;
        rlBanner.setLayoutParams(lm);
        rlBanner.requestLayout();

        // The promo is inflated from the stub only when shouldShowNetSafe holds; a second inflate
        // of the same stub would fail, since the stub leaves the layout when first inflated.
        if (shouldShowNetSafe()) {
            View inflate = stubNetSafe.inflate();
            netSafeAnim = inflate.findViewById(R.id.lottie_net_safe_anim);
            netSafeAnim.setImageAssetsFolder("lottie_net_safe_result_page/images");
            netSafeAnim.setAnimation("lottie_net_safe_result_page/data.json");
            netSafeAnim.enableMergePathsForKitKatAndAbove(true);
            netSafeAnim.useHardwareAcceleration(true);
            netSafeAnim.setRepeatMode(ValueAnimator.RESTART);
            // Both Lottie views are set to loop, but neither plays until the banner end handler
            // starts them.
            netSafeAnim.setRepeatCount(ValueAnimator.INFINITE);

            //main_guide_lottie
            mLottieMainGuide = inflate.findViewById(R.id.airbnb_main_guide);
            mLottieMainGuide.setImageAssetsFolder("main_guide_lottie");
            mLottieMainGuide.setAnimation("main_guide.json");
            mLottieMainGuide.enableMergePathsForKitKatAndAbove(true);
            mLottieMainGuide.useHardwareAcceleration(true);
            mLottieMainGuide.setRepeatMode(ValueAnimator.RESTART);
            mLottieMainGuide.setRepeatCount(ValueAnimator.INFINITE);

            TextView watchDevice = inflate.findViewById(R.id.tv_watch_device);

            //network is not safe  \n  suggestion check now

            String chinese = "当前网络有潜在风险\n建议立即查杀";
            SpannableString spannableString = new SpannableString(chinese);
            // Red covers indices 5 to 8, the last four characters before the line break.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3232")),
                    5,
                    9,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            watchDevice.setText(spannableString);
            // If the host is not MainActivity nothing is opened, yet clickHandled is still set, so
            // later taps are ignored as well.
            inflate.setOnClickListener(v -> {
                if (clickHandled) return;

                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    // Runs the leave-time work without popping, before this page switches to the
                    // ARP check; before resultReady it returns early and only the switch happens.
                    finishPage(false);
                    ((MainActivity) activity).switchFragment(FinishCleanFragment2.this, ArpCheckFragment.newInstance("ResultPage"));
                    StatisticsHelper.trackEvent("resultPageSafeClick");
                }
                clickHandled = true;

            });
            StatisticsHelper.trackEvent("resultPageSafeShow");
        }


        // Height goes linearly from screen height to the 100dp strip in 500ms after a 500ms delay;
        // with a 2000px screen and a 300px strip, 250ms into the run gives 1150px.
        bannerAnimator = ValueAnimator.ofInt(maxHeight, DisplayUtils.dpToPx(100));
        bannerAnimator.setDuration(500);
        bannerAnimator.setStartDelay(500);
        bannerAnimator.setInterpolator(new LinearInterpolator());
        bannerAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams lm1 = rlBanner.getLayoutParams();
            lm1.height = value;
            rlBanner.setLayoutParams(lm1);
            rlBanner.requestLayout();
        });


        bannerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // From here finishPage works, so back and exit are accepted only once the banner
                // has settled.
                FinishCleanFragment2.this.resultReady = true;
                FinishCleanFragment2.this.bannerAnimated = true;
                // The null checks matter because both views exist only when the net-safe stub was
                // inflated.
                ThreadPool.runUITask(() -> {
                    if (netSafeAnim != null) {
                        netSafeAnim.playAnimation();
                    }
                    if (mLottieMainGuide != null) {
                        mLottieMainGuide.playAnimation();
                    }
                },1000);


                // With adEnabled the function's first-run flag is cleared and completion is
                // announced once the banner settles.
                if (adEnabled) {
                    AppPrefs.clearNeSpUIrsTe();
                    EventBus.getDefault().post(new FirstFunFinishEvent());
                }
                // Not when onDestroyView's cancel ends the animation.
                if (TextUtils.equals("garbageClean", resultType) && isResumed() && AppPrefs.isDeepCleanFirstShow()) {
                    showDeepCleanDialog();
                }

                // pageKey may be null here for result types that never set it.
                StatisticsHelper.trackEvent("ResultPageAnima",
                        "ifFirst", isFirst ? "firstin" : "UnFirstin",
                        "functionItem", pageKey,
                        "functionEntrance", functionEntrance);
            }
        });
        bannerAnimator.start();
    }


    /**
     * Offers the deep clean once after a quick clean; a deep clean result also ends the offer.
     */
    public final void showDeepCleanDialog() {
        // The flag is cleared before the dialog shows, so the offer appears at most once.
        AppPrefs.clearDeepCleanFirstShow();
        DeepCleanDialog dialog = new DeepCleanDialog();
        // Confirming the dialog opens the deep clean with "ResultPage" as its entrance; the cast
        // assumes a BaseMvpActivity host.
        dialog.setListener(() -> ((BaseMvpActivity) getActivity()).switchFragment(this, DeepCleanFragment.newInstance(false, "ResultPage")));
        dialog.show(getFragmentManager(), "DeepCleanDialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppStrategyUpdateEvent(AppStrategyUpdateEvent event) {
    }
}
