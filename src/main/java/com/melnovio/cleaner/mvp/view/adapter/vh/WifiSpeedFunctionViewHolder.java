/*
 * Home-page card holder that shows the network speed and Wi-Fi safety tiles plus shortcut icons.
 * The constructor applies a custom font to the bound text views and wires each tile to switch the
 * host activity to its fragment; the speed-test and cooling tiles also send a homePageClick event.
 * It also starts two looping Lottie icons. playLottie records every view it plays in lottieViews,
 * so bindData can restart them. bindData and setRecommendedIds both call refreshSafetyViews, which
 * shows or hides the two description lines and writes the speed-up text and the safety score kept
 * in AppPrefs.
 */
package com.melnovio.cleaner.mvp.view.adapter.vh;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.holder.BaseViewHolder;
import com.melnovio.cleaner.mvp.view.fragment.DeepCleanFragment;
import com.melnovio.cleaner.mvp.view.fragment.FinishCleanFragment2;
import com.melnovio.cleaner.mvp.view.fragment.GetMorePromissionFragment;
import com.melnovio.cleaner.mvp.view.fragment.NetSpeedTestFragment;
import com.melnovio.cleaner.mvp.view.fragment.PhoneCoolingFragment;
import com.melnovio.cleaner.mvp.view.fragment.SafeFragment;
import com.melnovio.cleaner.mvp.view.fragment.VideoCleanFragment;
import com.melnovio.cleaner.mvp.view.fragment.WXCleanerFragment;
import com.melnovio.cleaner.support.AppPrefs;
import com.melnovio.cleaner.util2.DisplayUtils;
import com.melnovio.cleaner.permission.NetworkUtils;
import com.melnovio.cleaner.wifi.WifiBean;

import java.util.List;
import java.util.Random;
import java.util.Set;

public class WifiSpeedFunctionViewHolder extends BaseViewHolder<WifiBean> {
  public TextView mTvDoNetSpeedTest;
  public TextView mTvNetSpeedDesc;
  public TextView mTvWifiSafeDesc;
  public TextView mTvColling;
  public TextView mTvClear;
  public LottieAnimationView mLottieNetSpeed;
  public LottieAnimationView mLottieWifiSafe;
  /**
   * Filled by the binding with nine text views, each of which gets the font loaded in the
   * constructor.
   */
  public List<TextView> mTypeFaceViews;
  /**
   * Stays false until setRecommendedIds runs; while it is false, refreshSafetyViews hides both
   * description lines.
   */
  public boolean hasScanResult;
  public Set<Integer> recommendedIds;

  public SparseArray<Animator> animators;
  /**
   * Lottie views started through playLottie, keyed by view id, so bindData can restart any that
   * have stopped.
   */
  public SparseArray<LottieAnimationView> lottieViews;

  public WifiSpeedFunctionViewHolder(@NonNull View view, BaseMvpFragment fragment,
      Set<Integer> recommendedIds) {
    super(view, fragment);

    Typeface typeFace = Typeface
        .createFromAsset(AppContext.getContext().getAssets(), "fonts/chuangcuhei.ttf");

    // Both fields are null until the binding has run, and then this throws NullPointerException.
    // mTvDoNetSpeedTest is also in mTypeFaceViews, so it gets the font twice.
    mTvDoNetSpeedTest.setTypeface(typeFace);
    for (TextView textView : mTypeFaceViews) {
      textView.setTypeface(typeFace);
    }

    final ImageView coolingImageView = view.findViewById(R.id.icon_phone_cooling);
    final ImageView phoneClearImageView = view.findViewById(R.id.icon_phone_clear);
    final ImageView wifiSafeImageView = view.findViewById(R.id.icon_wifi_safe);

    view.findViewById(R.id.rl_net_speed_test)
        .setOnClickListener(v -> {
          VdsAgent.lambdaOnClick(v);
          activity.switchFragment(this.fragment, NetSpeedTestFragment.newInstance("HomePageBtn"));
          // The array alternates keys and values. This tile always reports functionStatus
          // cleanable, and ifFirst depends on what AppPrefs.consumeHomeNetSpeedTestClickFirst
          // returns.
          StatisticsHelper.trackEvent("homePageClick", new String[]{
                  "ifFirst",
                  AppPrefs.consumeHomeNetSpeedTestClickFirst() ? "firstin" : "UnFirstin",
                  "functionItem",
                  "netSpeedTest",
                  "functionStatus",
                  "cleanable"
          });
        });
    view.findViewById(R.id.rl_deep_clean).setOnClickListener(v -> {
      VdsAgent.lambdaOnClick(v);
      openDeepClean();
    });
    view.findViewById(R.id.icon_wifi_safe).setOnClickListener(v -> {
      VdsAgent.lambdaOnClick(v);
      // 20 * 60 * 1000 is 1,200,000 ms, or 20 minutes. An antivirus time 25 minutes ago opens
      // SafeFragment, while one 5 minutes ago opens FinishCleanFragment2 with safe instead;
      // exactly 20 minutes also opens SafeFragment.
      long duration = System.currentTimeMillis() - AppPrefs.getAntivirusTime();
      boolean needStartScanWifi = duration >= 20 * 60 * 1000;
      if (needStartScanWifi) {
        activity
            .switchFragment(this.fragment, SafeFragment.newInstance("HomePageBtn"));

      } else {
        activity.switchFragment(this.fragment, FinishCleanFragment2
            .newInstance("", "safe", true, "HomePageBtn", false));
      }

    });
    view.findViewById(R.id.icon_phone_clear).setOnClickListener((v) -> {
      VdsAgent.lambdaOnClick(v);
      activity.switchFragment(this.fragment, WXCleanerFragment.newInstance());
    });
    view.findViewById(R.id.icon_phone_cooling).setOnClickListener(v -> {
      VdsAgent.lambdaOnClick(v);
      openPhoneCooling();
    });
    view.findViewById(R.id.icon_video_clean).setOnClickListener(v -> {
      VdsAgent.lambdaOnClick(v);
      activity.switchFragment(this.fragment, VideoCleanFragment.newInstance());
    });
    view.findViewById(R.id.icon_more_permission).setOnClickListener(v -> {
      VdsAgent.lambdaOnClick(v);
      activity.switchFragment(this.fragment, new GetMorePromissionFragment());
    });

    // The ids handed in by the adapter; refreshSafetyViews reads them once setRecommendedIds
    // marks a scan result.
    this.recommendedIds = recommendedIds;

    // 加载Json文件
    mLottieNetSpeed.setImageAssetsFolder("lottie_net_speed_up_icon/images");
    mLottieNetSpeed.setAnimation("lottie_net_speed_up_icon/xiaohuojian.json");
    // INFINITE with RESTART loops each icon from its first frame.
    mLottieNetSpeed.setRepeatCount(LottieDrawable.INFINITE);
    mLottieNetSpeed.setRepeatMode(LottieDrawable.RESTART);
    mLottieWifiSafe.setImageAssetsFolder("lottie_wifi_safe_icon/images");
    mLottieWifiSafe.setAnimation("lottie_wifi_safe_icon/dunpai.json");
    mLottieWifiSafe.setRepeatCount(LottieDrawable.INFINITE);
    mLottieWifiSafe.setRepeatMode(LottieDrawable.RESTART);
    playLottie(mLottieNetSpeed);
    playLottie(mLottieWifiSafe);
  }

  public void openDeepClean() {
    activity.switchFragment(fragment, DeepCleanFragment.newInstance(true, "HomePageBtn"));
    long duration = System.currentTimeMillis() - AppPrefs.getPhoneCoolingTime();
    int clearState = duration < 20 * 60 * 1000 ? -1 : (duration == 20 * 60 * 1000 ? 0 : 1);
  }

  /**
   * Switches to PhoneCoolingFragment, then reports the click. functionStatus is cleanable when at
   * least 20 minutes have passed since AppPrefs.getPhoneCoolingTime, for example after 30 minutes,
   * and finishcleaning after 10.
   */
  public void openPhoneCooling() {
    activity.switchFragment(fragment, PhoneCoolingFragment.newInstance("HomePageBtn"));
    boolean needCooling =
        (System.currentTimeMillis() - AppPrefs.getPhoneCoolingTime()) >= 20 * 60 * 1000;
    StatisticsHelper.trackEvent("homePageClick", new String[]{
        "ifFirst",
        AppPrefs.consumeHomeCoolClickFirst() ? "firstin" : "UnFirstin",
        "functionItem",
        "myPhoneCoolDown",
        "functionStatus",
        needCooling ? "cleanable" : "finishcleaning"
    });
  }

  /**
   * Restarts the recorded Lottie views and refreshes the description lines before the null check.
   * A null bean therefore still gets that refresh but keeps the earlier data.
   */
  @Override
  public void bindData(WifiBean data) {
    if (lottieViews != null) {
      for (int i = 0; i < lottieViews.size(); i++) {
        playLottie(lottieViews.get(lottieViews.keyAt(i)));
      }
    }
    refreshSafetyViews();

    if (data == null) {
      return;
    }
    this.data = data;
  }

  /**
   * Null is ignored. The view is stored under its id, replacing any earlier entry for that id.
   * Only a view that is not already animating has its listeners removed and is played, so repeated
   * binds leave running icons alone.
   */
  public final void playLottie(LottieAnimationView view) {
    if (view == null) {
      return;
    }
    if (lottieViews == null) {
      lottieViews = new SparseArray<>();
    }
    lottieViews.put(view.getId(), view);
    if (!view.isAnimating()) {
      view.removeAllAnimatorListeners();
      view.playAnimation();
    }
  }

  /**
   * The recommended function ids from the home page's guide engine; from then on the description
   * lines show.
   */
  public void setRecommendedIds(Set<Integer> recommendedIds) {
    this.recommendedIds = recommendedIds;
    hasScanResult = true;
    refreshSafetyViews();
  }

  /**
   * Hides both description lines and sets an 8dp bottom margin on the speed icon when there is no
   * network or no scan result yet. Otherwise it shows them with a 4dp margin and fills them from
   * recommendedIds and AppPrefs, so recommendedIds must not be null on that path.
   */
  public final void refreshSafetyViews() {
    if (!NetworkUtils.isNetworkAvailable(AppContext.getContext()) || !hasScanResult) {
      mTvNetSpeedDesc.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(mTvNetSpeedDesc, View.GONE);
      mTvWifiSafeDesc.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(mTvWifiSafeDesc, View.GONE);
      setBottomMargin(mLottieNetSpeed, 8);
    } else {
      mTvNetSpeedDesc.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(mTvNetSpeedDesc, View.VISIBLE);
      mTvWifiSafeDesc.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(mTvWifiSafeDesc, View.VISIBLE);
      setBottomMargin(mLottieNetSpeed, 4);
      // Id 0 gives a fixed prompt. Otherwise the stored speed-up number is shown, so 30 is printed
      // followed by a percent sign, since %% yields a literal %.
      if (recommendedIds.contains(0)) {
        mTvNetSpeedDesc.setText("当前网络可加速");
      } else {
        String str = String.format("已为您加速%d%%", AppPrefs.getNeSpUpNum());
        mTvNetSpeedDesc.setText(str);
      }

      int arpCheckNum = AppPrefs.getArpCheckNum();
      if (recommendedIds.contains(1)) {
        // While item 1 is recommended, the score stays in 1..25. A stored 0 or any value of 85 or
        // more is replaced with nextInt(25) + 1 and saved.
        if (arpCheckNum >= 85 || arpCheckNum == 0) {
          arpCheckNum = new Random().nextInt(25) + 1;
          AppPrefs.saveArpCheckNum(arpCheckNum);
        }
        String str = String.format("安全系数：%d", arpCheckNum);
        SpannableString ss = new SpannableString(str);

        // The prefix before the score is five characters, so the span starts at 5 and covers just
        // the digits. For a score of 12 it spans 5 to 7 and is coloured #FFE800, 17sp and bold.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE800")), 5, 5 + String.valueOf(arpCheckNum).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.spToPx(17.0F)), 5, 5 + String.valueOf(arpCheckNum).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 5, 5 + String.valueOf(arpCheckNum).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvWifiSafeDesc.setText(ss);
      } else {
        String str;

        // With item 1 not recommended and Wi-Fi connected, any score under 85 is replaced with
        // nextInt(15) + 85, a value from 85 to 99, and saved. A stored 20 left by the other branch
        // therefore becomes 85 to 99 here. Off Wi-Fi the score shows as --.
        if (NetworkUtils.isWifiConnected(AppContext.getContext())) {
          if (arpCheckNum < 85) {
            arpCheckNum = new Random().nextInt(15) + 85;
            AppPrefs.saveArpCheckNum(arpCheckNum);
          }
          str = String.valueOf(arpCheckNum);
        } else {
          NetworkUtils.checkNetworkState(AppContext.getContext());
          str = "--";

        }
        str = String.format("安全系数：%s", str);
        // No spans are set here, so the score keeps the view's plain style.
        SpannableString ss = new SpannableString(str);

        mTvWifiSafeDesc.setText(ss);
      }
    }
  }

  /**
   * Edits the view's existing layout params in place, converting dp to px through DisplayUtils.
   * The params must be MarginLayoutParams, or the cast throws ClassCastException.
   */
  public final void setBottomMargin(View view, int marginDp) {
    ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = DisplayUtils
        .dpToPx(AppContext.getContext(), marginDp);
  }

  /**
   * Does nothing while animators is null; otherwise cancels the Animators it finds and clears
   * their listeners.
   */
  public void cancelAnimations() {
    if (animators == null) {
      return;
    }
    for (int i = 0; i < animators.size(); i++) {
      Animator animator = animators.get(i);
      if (animator != null) {
        animator.cancel();
        animator.removeAllListeners();
      }
    }
  }

}
