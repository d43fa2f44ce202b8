/*
 * Scans devices on the connected WiFi network, lists them as they are found, then hands the count
 * and device list to FinishCleanFragment2. initListeners reads the entrance argument. If WiFi is
 * connected, it starts a WifiScanTask on the serial executor with this fragment as its
 * ScanListener. onDeviceFound appends each device and updates the highlighted count, and
 * onProgress switches to the result screen once current reaches total. foundCount and the adapter
 * data are the state read at that point. Back handling depends on entrance, and onDestroyView
 * cancels a scan still in flight.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.model.BoolValue;
import org.greenrobot.eventbus.EventBus;
import com.melnovio.cleaner.log.Logger2;
import com.melnovio.cleaner.support.AppPrefs;
import com.melnovio.cleaner.list2.WifiDeviceAdapter;
import com.melnovio.cleaner.wifi.WifiDeviceInfo;
import com.melnovio.cleaner.wifi.WifiSupportManager;
import com.melnovio.cleaner.wifimodel.Presenter;
import com.melnovio.cleaner.wifiscan.ScanListener;
import com.melnovio.cleaner.wifiscan.WifiScanTask;

import java.util.ArrayList;
import java.util.List;

public class ArpCheckFragment extends BaseMvpFragment implements ScanListener {

    public RecyclerView rvDev;
    public TextView tvDevNumber;
    public List<WifiDeviceInfo> devices;
    public WifiDeviceAdapter deviceAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * Span color, parsed in initListeners before any span is built.
     */
    public int highlightColor;
    public ProgressBar pbScan;
    public WifiScanTask scanTask;
    public LottieAnimationView mLottie;
    public String entrance;
    public TextView mTvTitle;
    public View mIncludeWifiCloseView, rlTitleTop;
    /**
     * Number of devices reported so far. It feeds the count text, the saved check count and the
     * result screen.
     */
    public int foundCount;

    @Override
    public void initViews(View view) {
        view.findViewById(R.id.mIvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                handleBack();
            }
        });

        // mTvGo opens the system WiFi settings and then leaves this screen.
        view.findViewById(R.id.mTvGo).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                WifiSupportManager.openWifiSettings(getActivity());
                handleBack();
            }
        });

    }

    @Override
    public void initListeners(View view) {
        // Runs first because entrance is used by the analytics event below and later by back
        // handling.
        readArguments();

        mTvTitle.setText(getResources().getString(R.string.net_safe));
        contentView.setBackgroundResource(R.drawable.global_page_bg_1);
        rlTitleTop.setBackgroundResource(0);

        // Without a connection, the no-WiFi panel is shown and setup stops here. No scan starts,
        // scanTask stays null and the adapter is never created.
        if (!WifiSupportManager.isWifiConnected(AppContext.getContext())) {
            showToast("请打开wifi,并连接后重试");
            mIncludeWifiCloseView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mIncludeWifiCloseView, View.VISIBLE);
            TextView noWifiDescView = (TextView) mIncludeWifiCloseView.findViewById(R.id.mTvNoWiFiDesc);
            noWifiDescView.setText("连接免费WiFi，请先打开WLAN");
            return;
        }

        highlightColor = Color.parseColor("#FFF23E");

        devices = new ArrayList<>();
        deviceAdapter = new WifiDeviceAdapter(R.layout.layout_wifi_dev_item, devices);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvDev.setLayoutManager(layoutManager);
        deviceAdapter.bindToRecyclerView(rvDev);

        SpannableString spannableString = new SpannableString("网络安全检测中");
        // The span [4, 7) colors the last three characters of this seven-character text.
        spannableString.setSpan(new ForegroundColorSpan(highlightColor), 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDevNumber.setText(spannableString);

        scanTask = new WifiScanTask(getContext(), this);
        // SERIAL_EXECUTOR queues this task behind any other AsyncTask already on that executor.
        scanTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        mLottie.setImageAssetsFolder("dunpai");
        mLottie.setAnimation("dunpai.json");
        mLottie.enableMergePathsForKitKatAndAbove(true);
        mLottie.loop(true);
        mLottie.useHardwareAcceleration(true);
        mLottie.playAnimation();
        showToast("安全查杀需要较长时间，请耐心等候");
        StatisticsHelper.trackEvent("wifiSafePageShow",
                new String[]{"ifFirst", checkFirstVisible() ? "firstin" : "UnFirstin",
                        "functionEntrance", entrance});
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.scan_act_layout;
    }

    @Override
    public void createPresenters(List<Presenter> presenters) {

    }

    @Override
    public void onDestroyView() {
        // The task is cancelled, with interruption, only while it is pending or running. A
        // finished task keeps its reference in the field.
        if (scanTask != null) {
            if (scanTask.getStatus() == AsyncTask.Status.RUNNING || scanTask.getStatus() == AsyncTask.Status.PENDING) {
                scanTask.cancel(true);
                scanTask = null;
            }
        }
        super.onDestroyView();
    }

    @Override
    public void handleBack() {
        // The condition reads isMainHomeEntrance || (first visit && entrance is ResultPage). From
        // HomePopup it posts BoolValue(false); from ResultPage on a first visit it posts
        // BoolValue(true). In both cases it pops to the root instead of taking the normal back.
        boolean isMainHomeEntrance = TextUtils.equals("HomePopup", entrance);
        if (isMainHomeEntrance || checkFirstVisible() &&
                TextUtils.equals("ResultPage", entrance)) {
            EventBus.getDefault().post(new BoolValue(!isMainHomeEntrance));
            popToRoot();
        } else {
            super.handleBack();
        }
    }

    @Override
    public boolean interceptBack() {
        // Applies the same rule as handleBack to the back key. Returning true marks the back press
        // as consumed.
        boolean isMainHomeEntrance = TextUtils.equals("HomePopup", entrance);
        if (isMainHomeEntrance || checkFirstVisible() &&
                TextUtils.equals("ResultPage", entrance)) {
            EventBus.getDefault().post(new BoolValue(!isMainHomeEntrance));
            popToRoot();
            return true;
        }
        return super.interceptBack();
    }

    public final void readArguments() {
        Bundle args = getArguments();
        // entrance stays null when there are no arguments, and becomes "unknown" when the key is
        // missing. newInstance always sets it.
        if (args != null) {
            entrance = args.getString("functionEntrance", "unknown");
        }
    }

    @Override
    public void onProgress(int current, int total) {
        Logger2.log("test", "===> progress: " + current + ", total: " + total);
        // Reaching total, for example 10 of 10, ends the scan. The count and check time are saved
        // before the screen switches.
        if (current >= total) {
            AppPrefs.saveAppCheckCount(foundCount);
            AppPrefs.markAppCheckTime();
            navigateToResult(false);
        }
    }

    @Override
    public void onError(int errorCode, String error) {
        Logger2.log("test", "===> error code: " + errorCode + ", msg: " + error);
    }

    @Override
    public void onDeviceFound(WifiDeviceInfo deviceInfo) {
        // Results can arrive after the fragment is detached. getString needs a context, so such
        // results are dropped before foundCount changes.
        if (isDetached() || getContext() == null) {
            return;
        }

        Logger2.log("test", "===> find WifiDeviceInfo: " + deviceInfo.toString());

        foundCount++;

        String devNumberText = getString(R.string.found_dev_number, foundCount);
        SpannableString devNumberSpan = new SpannableString(devNumberText);
        String foundCountStr = String.valueOf(foundCount);
        // indexOf finds the first occurrence of the count digits. For count 12 found at index 6,
        // the span covers [6, 9): the two digits plus the next character.
        int foundCountStartIndex = devNumberText.indexOf(foundCountStr);
        // highlight the count together with the character right after it
        int highlightEnd = foundCountStartIndex + foundCountStr.length() + 1;
        devNumberSpan.setSpan(new ForegroundColorSpan(highlightColor), foundCountStartIndex, highlightEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDevNumber.setText(devNumberSpan);

        deviceAdapter.addData(deviceInfo);
        // The scroll is posted to the view's queue, so it runs after this callback returns. The
        // null check covers the binding's unbind clearing rvDev before the post runs.
        rvDev.post(() -> {
            if (rvDev == null) {
                return;
            }
            // Last index, which is the device just added.
            int position = deviceAdapter.getItemCount() - 1;
            rvDev.smoothScrollToPosition(position);
        });
    }

    /**
     * stopScan is passed through to FinishCleanFragment2; onProgress passes false.
     */
    public final void navigateToResult(boolean stopScan) {
        FinishCleanFragment2 fragment = FinishCleanFragment2.newInstance(
                "安全检测", "type_net_safe",
                entrance, stopScan, foundCount, deviceAdapter.getData(), checkFirstVisible());
        ((BaseMvpActivity) getActivity()).switchFragment(this, fragment);
        // The progress bar is hidden after the switch call, and VdsAgent is told of the change as
        // with the other visibility calls in this fragment.
        pbScan.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(pbScan, View.GONE);
    }

    /**
     * Stores entrance under functionEntrance, the key that readArguments reads back.
     */
    public static ArpCheckFragment newInstance(String entrance) {
        ArpCheckFragment fragment = new ArpCheckFragment();
        Bundle bundle = new Bundle();
        bundle.putString("functionEntrance", entrance);
        fragment.setArguments(bundle);
        return fragment;
    }
}
