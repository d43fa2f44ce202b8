/*
 * Drives the home page, which shows the current network status, a list of nearby WiFi networks and
 * one recommended feature, with two tabs to switch between the lists. Network changes come in
 * through a broadcast receiver and a WiFi-only network callback, both registered in initListeners
 * and removed in onDestroyView. They update the status text, currentWifi and currentSsid, and they
 * ask the WifiListPresenter to refresh, which reports back through updateWifiList. A 30-second
 * RxJava interval also asks the presenter to refresh while the page is resumed or visible.
 * refreshFunctionList reads last-use times from AppPrefs to choose the feature id that both
 * adapters highlight, and EventBus events open other pages or permission prompts.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zentetec.common.utils.thread.ThreadPool;
import com.melnovio.cleaner.MyApplication;
import com.melnovio.cleaner.list2.WifiAdapter;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.base.BaseMvpFragment;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.contract.WifiHomeView;
import com.melnovio.cleaner.model.BoolValue;
import com.melnovio.cleaner.model.OpenFunctionEvent;
import com.melnovio.cleaner.model.RefreshHomeEvent;
import com.melnovio.cleaner.model.ShowMsgHintEvent;
import com.melnovio.cleaner.model.WifiExceptionEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.functions.Consumer;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovio.cleaner.log.Logger2;
import com.melnovio.cleaner.mvp.view.activity.MainActivity;
import com.melnovio.cleaner.page.PageFragment;
import com.melnovio.cleaner.permission.NetworkUtils;
import com.melnovio.cleaner.permission.PermissionHelper;
import com.melnovio.cleaner.permission.SpHelper;
import com.melnovio.cleaner.permission.ToastUtils;
import com.melnovio.cleaner.presenter.WifiListPresenter;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import com.melnovio.cleaner.support.AppPrefs;
import io.reactivex.disposables.Disposable;
import com.melnovio.cleaner.util2.DisplayUtils;
import com.melnovio.cleaner.wifi.WifiBean;
import com.melnovio.cleaner.wifi.WifiSupportManager;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * WiFi主页：显示网络状态、附近WiFi列表和推荐功能
 */
public class WifiHomeFragment extends BaseMvpFragment implements WifiHomeView, PageFragment {

    public static final String TAG = WifiHomeFragment.class.getSimpleName();

    public boolean firstResume = true;

    public RecyclerView rvWiFiList;

    public RecyclerView rvFunctionList;

    /**
     * Holds the networks from the latest updateWifiList call, minus the connected one when
     * excludeCurrentWifi is set. The list is cleared and refilled on each update rather than
     * replaced, so the adapter is always handed this same list object.
     */
    public List<WifiBean> wifiList = new ArrayList<>();

    public WifiAdapter wifiListAdapter;

    /**
     * Uses the same adapter class as the WiFi list; initListeners switches it to the function
     * layout with setType(1).
     */
    public WifiAdapter functionListAdapter;

    /**
     * Created on the first successful updateCurrentWifi and then updated in place. Until then it
     * is null: showConnectedWifi shows an empty name and a click on the status opens nothing.
     */
    public WifiBean currentWifi;

    public ConstraintLayout ctlContainer;

    public View iv_top_icon;

    public View iv_setting;

    public LinearLayout llTab;

    public View vLine1;

    public View vLine2;

    public View llTab1;

    public View llTab2;

    public TextView tvStatus;

    /**
     * SSID of the connected network with its quotes removed. The receiver resets it to an empty
     * string on DISCONNECTED and CONNECTING, which stops updateWifiList from filtering.
     */
    public String currentSsid;

    public TextView tvTab1;

    public TextView tvTab2;

    /**
     * True while a WiFi connection is up, as reported by the receiver. It tells updateWifiList to
     * drop the entry that matches currentSsid.
     */
    public boolean excludeCurrentWifi;

    /**
     * Holds the WifiListPresenter. updateStatus(true) is passed on pull-to-refresh and on WiFi
     * connect or disconnect; the timer, the network callback and the other status changes pass
     * false.
     */
    public WifiListPresenter wifiStatusAdapter;

    public WifiBroadcastReceiver wifiReceiver;

    /**
     * The previous connection info. updateCurrentWifi compares its network id with the new one to
     * detect a switch to a different network.
     */
    public WifiInfo lastWifiInfo;

    public TextView tvAcce;

    public TextView tvWifiName;

    /**
     * The recommended feature ids, from 0 to 4 (0 network speed-up, 1 security check, 2 speed
     * test, 3 phone cooling, 4 phone acceleration, going by the times read in
     * refreshFunctionList). Both adapters get the set built in initListeners; refreshFunctionList
     * later replaces the field with the stored set and passes that one on through setSelectedIds.
     */
    public Set<Integer> functionIds;

    /**
     * 非市场渠道总是显示定位权限说明；市场渠道只在该标记为 true 时显示一次
     */
    public boolean permissionDescPending = MyApplication.showPermissionOnStart;

    /**
     * Set only by the WIFI_STATE_CHANGED broadcast: false on DISABLED, true on ENABLED.
     * updateWifiList ignores results while it is false.
     */
    public boolean wifiEnabled;

    public boolean firstLaunch;


    /**
     * Both indexes start at -1 and are exposed to PageFragment through getPageType and
     * getPosition.
     */
    public int functionIndex = -1;

    public int wifiIndex = -1;

    /**
     * First-time flags for the permission analytics events. Each starts equal to firstLaunch and
     * is cleared after it is first reported.
     */
    public boolean firstLocationPrompt;

    public boolean firstPermissionResult;

    public SwipeRefreshLayout mSwipeLayout;

    /**
     * The running 30-second refresh subscription. It is null or disposed while the page is paused
     * or hidden.
     */
    public Disposable refreshDisposable;

    /**
     * Set at the end of initListeners. Until then setUserVisibleHint only records visibility,
     * because the adapters and the timer do not exist yet.
     */
    public boolean viewReady;

    /**
     * The last value given to setUserVisibleHint. showNetSafeGuideDialog uses it so the dialog is
     * not shown over a hidden page.
     */
    public boolean userVisible;

    /**
     * The WiFi network last reported by onAvailable. onCapabilitiesChanged only acts on this
     * network.
     */
    public Network currentNetwork;

    /**
     * Sets an empty argument bundle, so the getArguments null check in initListeners passes for
     * pages built here.
     */
    public static WifiHomeFragment newInstance() {
        WifiHomeFragment fragment = new WifiHomeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setWifiIndex(int wifiIndex) {
        this.wifiIndex = wifiIndex;
    }

    @Override
    public int getWifiIndex() {
        return wifiIndex;
    }

    public void setFunctionIndex(int functionIndex) {
        this.functionIndex = functionIndex;
    }

    @Override
    public int getFunctionIndex() {
        return functionIndex;
    }

    /**
     * Maps the PageFragment queries onto the two indexes: page type is functionIndex and position
     * is wifiIndex.
     */
    @Override
    public int getPageType() {
        return getFunctionIndex();
    }

    @Override
    public int getPosition() {
        return getWifiIndex();
    }

    @Override
    public int getLayoutId() {
        return 2131492980;
    }

    @Override
    public void createPresenters(List<Presenter> presenters) {
        // Built with the host activity and added to the list from the base class. updateWifiList
        // is called back with its results.
        wifiStatusAdapter = new WifiListPresenter(getActivity());
        presenters.add(wifiStatusAdapter);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // The layout draws under the status bar because it does not fit system windows; initViews
        // adds the status bar height to the top icon margin to make up for this.
        immersionBar.fitsSystemWindows(false);
        immersionBar.titleBar(2131296924);
        immersionBar.init();
    }

    @Override
    public void initListeners(View view) {
        // 是否首次进入，用于埋点中的首次标记
        firstLaunch = checkFirstVisible();
        // The two permission analytics flags start equal to firstLaunch, so each reports "firstin"
        // only on the first launch.
        firstPermissionResult = firstLocationPrompt = firstLaunch;
        Bundle bundle = getArguments();
        if(null != bundle) {
            bundle.getBoolean("first_net_speedup_showed", true);
        }

        // The adapters are built before the receiver and timer are started, because those
        // callbacks call wifiListAdapter.refresh and updateWifiList.
        rvWiFiList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFunctionList.setLayoutManager(new LinearLayoutManager(getContext()));
        functionIds = new HashSet<Integer>();
        //wifi列表适配器
        wifiListAdapter = new WifiAdapter(this,functionIds);
        // 功能列表适配器
        functionListAdapter = new WifiAdapter(this,functionIds);
        functionListAdapter.setType(1);
        rvWiFiList.setAdapter(wifiListAdapter);
        rvFunctionList.setAdapter(functionListAdapter);
        reportHomePageShow(checkFirstVisible());
        // Registered on the activity and unregistered in onDestroyView, so each call to
        // initListeners has to be matched by one view destruction.
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // WIFI_STATE_CHANGED_ACTION is a sticky broadcast, so registration normally delivers the
        // current state at once and sets wifiEnabled.
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE");
        intentFilter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");

        getActivity().registerReceiver(wifiReceiver, intentFilter);

        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            // The request covers only the WiFi transport, so networkCallback only hears about WiFi
            // networks.
            connMgr.registerNetworkCallback(new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(), networkCallback);
        }

        mSwipeLayout.setColorSchemeColors(Color.parseColor("#303F9F"));
        mSwipeLayout.setDistanceToTriggerSync(200);

        // The timer is also started in onResume and setUserVisibleHint; the null-or-disposed check
        // in startRefreshTimer keeps it to a single subscription.
        startRefreshTimer();
        // viewReady is set before refreshFunctionList so that later visibility changes can safely
        // use the adapters.
        viewReady = true;
        refreshFunctionList();
    }

    /**
     * onAvailable records the network, and onCapabilitiesChanged asks the presenter for a quiet
     * refresh (false) only when the change concerns that recorded network.
     */
    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
           setCurrentNetwork(network);
       }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            if(network.equals(getCurrentNetwork())) {
                wifiStatusAdapter.updateStatus(false);
            }
        }
    };


    /**
     * Sends seven homePageShow events, one per feature. Network speed-up and speed test are always
     * sent as "finishcleaning". The other five are "finishcleaning" if their last use was under 20
     * minutes (1,200,000 ms) ago and "cleanable" otherwise. Example: security check done 5 minutes
     * ago gives 300,000 < 1,200,000, so netSafe is "finishcleaning"; a stored time of 0 (never
     * used) gives a huge difference, so "cleanable".
     */
    public final void reportHomePageShow(boolean ifFirst) {
        String ifFirstValue = "";
        if (ifFirst) {
            ifFirstValue = "firstin";
        } else {
            ifFirstValue = "UnFirstin";
        }
        StatisticsHelper.trackEvent("homePageShow", new String[]{"ifFirst", ifFirstValue, "functionItem", "netSpeedup", "functionStatus", "finishcleaning"});
        StatisticsHelper.trackEvent("homePageShow", new String[]{"ifFirst", ifFirstValue, "functionItem", "netSpeedTest", "functionStatus", "finishcleaning"});
        if ((System.currentTimeMillis() - AppPrefs.getAppCheckTime()) < 20 * 60 * 1000) {
            StatisticsHelper.trackEvent("homePageShow", new String[]{"ifFirst", ifFirstValue, "functionItem", "netSafe", "functionStatus", "finishcleaning"});
        } else {
            StatisticsHelper.trackEvent("homePageShow", new String[]{"ifFirst", ifFirstValue, "functionItem", "netSafe", "functionStatus", "cleanable"});
        }

        if ((System.currentTimeMillis() - AppPrefs.getPhoneCoolingTime()) < 20 * 60 * 1000) {
            StatisticsHelper.trackEvent("homePageShow", new String[]{"ifFirst", ifFirstValue, "functionItem", "myPhoneCoolDown", "functionStatus", "finishcleaning"});
        } else {
            StatisticsHelper.trackEvent("homePageShow", new String[]{"ifFirst", ifFirstValue, "functionItem", "myPhoneCoolDown", "functionStatus", "cleanable"});
        }

        if ((System.currentTimeMillis() - AppPrefs.getPhoneAccelerationTime()) < 20 * 60 * 1000) {
            StatisticsHelper.trackEvent("homePageShow", new String[]{"ifFirst", ifFirstValue, "functionItem", "myPhoneSpeeding", "functionStatus", "finishcleaning"});
        } else {
            StatisticsHelper.trackEvent("homePageShow", new String[]{"ifFirst", ifFirstValue, "functionItem", "myPhoneSpeeding", "functionStatus", "cleanable"});
        }

        if ((System.currentTimeMillis() - AppPrefs.getWxCleanTime()) < 20 * 60 * 1000) {
            StatisticsHelper.trackEvent("homePageShow", new String[]{"ifFirst", ifFirstValue, "functionItem", "wechatCleaning", "functionStatus", "finishcleaning"});
        } else {
            StatisticsHelper.trackEvent("homePageShow", new String[]{"ifFirst", ifFirstValue, "functionItem", "wechatCleaning", "functionStatus", "cleanable"});
        }

        if ((System.currentTimeMillis() - AppPrefs.getAntivirusTime()) < 20 * 60 * 1000) {
            StatisticsHelper.trackEvent("homePageShow", new String[]{"ifFirst", ifFirstValue, "functionItem", "killVirus", "functionStatus", "finishcleaning"});
        } else {
            StatisticsHelper.trackEvent("homePageShow", new String[]{"ifFirst", ifFirstValue, "functionItem", "killVirus", "functionStatus", "cleanable"});
        }
    }

    @Override
    public void initViews(View view) {
        // The custom font is loaded from assets on each view creation and is applied only to the
        // accelerate button.
        Typeface typeFace =Typeface.createFromAsset(AppContext.getContext().getAssets(),"fonts/chuangcuhei.ttf");
        tvAcce.setTypeface(typeFace);


        ConstraintLayout.LayoutParams topIconParams = (ConstraintLayout.LayoutParams) iv_top_icon.getLayoutParams();
        // Because the status bar is not fitted (see initImmersionBar), the icon's top margin is the
        // status bar height plus 10 dp. The left margin is 20 dp.
        topIconParams.setMargins(DisplayUtils.dpToPx(20f),getStatusBarHeight(getContext()) + DisplayUtils.dpToPx(10f),0,0);
        iv_top_icon.setLayoutParams(topIconParams);

        resetContainerPadding();

        // A pull forces a full status update (true). The spinner is hidden after a fixed 1500 ms
        // whatever the result; the null check covers a view that was torn down during the wait.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                wifiStatusAdapter.updateStatus(true);
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {

                        if (mSwipeLayout != null) {
                            mSwipeLayout.setRefreshing(false);
                        }
                    }
                },1500);
            }
        });


        tvAcce.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openNetAccelerate();
            }
        });

        // Sets the initial state of the tabs: the function list is shown and the WiFi list is
        // hidden. This matches the tab 1 click handler, so style changes have to be made in both
        // places.
        vLine1.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(vLine1, View.VISIBLE);
        tvTab1.setTextColor(Color.parseColor("#333C45"));
        rvFunctionList.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rvFunctionList, View.VISIBLE);
        tvTab1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTab2.setTextColor(Color.parseColor("#FFFFFF"));
        vLine2.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(vLine2, View.INVISIBLE);
        tvTab2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        rvWiFiList.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rvWiFiList, View.GONE);
        llTab.setBackgroundResource(2131231107);
        llTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                vLine1.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vLine1, View.VISIBLE);
                tvTab1.setTextColor(Color.parseColor("#333C45"));
                rvFunctionList.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rvFunctionList, View.VISIBLE);
                tvTab1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                llTab.setBackgroundResource(2131231107);
                tvTab2.setTextColor(Color.parseColor("#FFFFFF"));
                vLine2.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(vLine2, View.INVISIBLE);
                tvTab2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rvWiFiList.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rvWiFiList, View.GONE);
            }
        });

        // Tab 2 does the opposite of tab 1: it shows the WiFi list, bolds its label, swaps the tab
        // background and hides the function list.
        llTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                vLine2.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vLine2, View.VISIBLE);
                tvTab2.setTextColor(Color.parseColor("#333C45"));
                rvWiFiList.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rvWiFiList, View.VISIBLE);
                tvTab2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                llTab.setBackgroundResource(2131231108);
                tvTab1.setTextColor(Color.parseColor("#FFFFFF"));
                tvTab1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vLine1.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(vLine1, View.INVISIBLE);
                rvFunctionList.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rvFunctionList, View.GONE);

            }
        });

        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                 // The host is cast to BaseMvpActivity; the null check skips navigation and the
                 // analytics event when the fragment is detached.
                 BaseMvpActivity activity = (BaseMvpActivity) getActivity();
                 if (activity!=null) {
                     activity.switchFragment(WifiHomeFragment.this, SettingsPageFragment.newInstance(true));
                     StatisticsHelper.trackEvent("settingIconClick");
                 }
            }
        });

        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The click only acts when the label holds the exact text set by
                // showConnectedWifi, so changing that text also disables this path unless both are
                // changed together.
                String status = tvStatus.getText().toString();
                if (!status.equals("已连接WiFi")) {
                    return;
                }

                // 跳转到WiFi详情
                BaseMvpActivity activity = (BaseMvpActivity) getActivity();
                if (activity!=null && currentWifi != null) {
                    activity.switchFragment(WifiHomeFragment.this, WifiDetailFragment.newInstance(currentWifi));
                    StatisticsHelper.trackEvent("wifiStatusIconClick");
                }
            }
        });
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. It returns 0 when the resource
     * id is not found (0 or less), which leaves only the 10 dp margin.
     */
    public static int getStatusBarHeight(Context context) {
        int height = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return height;
    }


    /**
     * After the view is ready, hiding the page stops the refresh timer. Showing it restarts the
     * timer, sends a homePageShow event that is always marked "UnFirstin", and recomputes the
     * recommended feature.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (!viewReady) {
            return;
        }
        if (!isVisibleToUser) {
            if (refreshDisposable != null) {
                refreshDisposable.dispose();
            }
        } else {
            startRefreshTimer();
        }

        if (isVisibleToUser) {
            reportHomePageShow(false);
        }

        if (isVisibleToUser)
            refreshFunctionList();
    }

    /**
     * 开启刷新的定时器
     */
    public final void startRefreshTimer() {
        if (refreshDisposable == null || refreshDisposable.isDisposed()) {
            refreshDisposable = Observable.interval(0, 30, TimeUnit.SECONDS).observeOn(Schedulers.io()).doOnNext(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {

                    if (wifiStatusAdapter != null) {
                        wifiStatusAdapter.updateStatus(false);
                    }
                }
            }).subscribe();
        }
    }

    /**
     * Does nothing while WiFi is off. A null or empty result clears the list. Example: results [A,
     * B, C] with excludeCurrentWifi set and currentSsid "B" become [A, C] before
     * notifyDataSetChanged.
     */
    @Override
    public void updateWifiList(List<WifiBean> wifiList) {
        if (wifiEnabled) {
            Logger2.debug(TAG, wifiList == null ? "wifi列表为空" : "wifi size: " + wifiList.size() + " " + wifiList.toString());
            this.wifiList.clear();
            if (wifiList != null && wifiList.size() != 0) {
                this.wifiList.addAll(wifiList);
            }
            wifiListAdapter.setSelectedWifi(currentWifi);
            wifiListAdapter.setWifiList(this.wifiList);

            // Only the first matching entry is removed. The loop breaks right after removing it,
            // so the for-each never goes on over the changed list.
            if (excludeCurrentWifi && !TextUtils.isEmpty(currentSsid) && this.wifiList.size() != 0) {
                for (WifiBean wifiBean : this.wifiList) {
                    if (TextUtils.equals(currentSsid, wifiBean.getWifiName())) {
                        this.wifiList.remove(wifiBean);
                        break;
                    }
                }
                wifiListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles three kinds of change: active connectivity, the WiFi connection state and whether
     * the WiFi radio is on or off. RSSI, supplicant and scan broadcasts are received but change
     * nothing here.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            switch (action) {
                // Reads the active network. With WiFi it marks the current network for exclusion,
                // rereads it, shows it and recomputes the recommendation; with mobile data it
                // shows the mobile status and recomputes. Other connected network types change
                // nothing.
                case ConnectivityManager.CONNECTIVITY_ACTION:
                   ConnectivityManager connectivityManagerLocal = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfoLocal = connectivityManagerLocal.getActiveNetworkInfo();
                    if (networkInfoLocal != null) {
                        if (networkInfoLocal.isConnected()) {
                            if (networkInfoLocal.getType() == ConnectivityManager.TYPE_WIFI) {
                                Logger2.info(TAG, "当前WiFi连接可用 ");
                                excludeCurrentWifi = true;
                                updateCurrentWifi();
                                showConnectedWifi(currentWifi);
                                refreshFunctionList();
                            } else if (networkInfoLocal.getType() == ConnectivityManager.TYPE_MOBILE) {
                                Logger2.info(TAG, "当前移动网络连接可用 ");
                                showMobileNetwork();
                                refreshFunctionList();
                            }
                        } else {
                            Logger2.info(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                            showNoNetwork();
                        }
                    } else {
                        Logger2.info(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                        showNoNetwork();
                    }
                    break;
                //wifi 连接到一个网络
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    // Every NETWORK_STATE_CHANGED first triggers a quiet refresh. DISCONNECTED and
                    // CONNECTED then also force a full one (true); CONNECTING and other states do
                    // not.
                    wifiStatusAdapter.updateStatus(false);
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    Log.d(TAG, "--NetworkInfo--" + networkInfo.toString());
                    if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {//wifi没连接上
                        Logger2.info(TAG, "wifi没连接上");
                        excludeCurrentWifi = false;
                        wifiStatusAdapter.updateStatus(true);
                        currentSsid = "";
                    } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {//wifi连接上了
                        Logger2.info(TAG, "wifi连接上了");
                        excludeCurrentWifi = true;
                        wifiStatusAdapter.updateStatus(true);
                        updateCurrentWifi();
                        showConnectedWifi(currentWifi);
                    } else if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {//wifi正在连接
                        Logger2.info(TAG, "wifi正在连接");
                        excludeCurrentWifi = false;
                        currentSsid = "";
                        showConnecting();

                    }
                    break;
                //监听wifi的打开与关闭，与wifi的连接无关
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    // A missing extra defaults to 0, which is the value of WIFI_STATE_DISABLING,
                    // so such an intent refreshes the list and leaves wifiEnabled unchanged.
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                    switch (wifiState) {
                        case WifiManager.WIFI_STATE_DISABLED:
                            Logger2.debug(TAG, "已经关闭");
                            wifiListAdapter.refresh();
                            // wifiEnabled turns false only on DISABLED and true only on ENABLED;
                            // the transitional states leave it unchanged.
                            wifiEnabled = false;
                            break;
                        case WifiManager.WIFI_STATE_DISABLING:
                            Logger2.debug(TAG, "正在关闭");
                            wifiListAdapter.refresh();
                            break;
                        case WifiManager.WIFI_STATE_ENABLED:
                            Logger2.debug(TAG, "已经打开");

                            wifiEnabled = true;
                            wifiStatusAdapter.updateStatus(false);
                            wifiListAdapter.refresh();
                            break;
                        case WifiManager.WIFI_STATE_ENABLING:
                            Logger2.debug(TAG, "正在打开");
                            break;
                        case WifiManager.WIFI_STATE_UNKNOWN:
                            Logger2.debug(TAG, "未知状态");
                            break;
                    }
                    break;
                case WifiManager.RSSI_CHANGED_ACTION:
                    break;
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                    intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                    break;
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    break;
            }
        }
    }

    /**
     * 跳转到本应用的系统设置详情页
     *
     * @param context
     */
    public final void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", AppContext.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", AppContext.getPackageName());
        }
        startActivity(intent);
    }

    public void resetContainerPadding() {
        ctlContainer.setPadding(0, 0, 0, 0);
    }

    @Override
    public void initData() {
        // The first status request runs only when both WiFi and location are on. Otherwise the
        // first update comes from the timer or a broadcast.
        if (WifiSupportManager.isWifiEnabled(getActivity()) && WifiSupportManager.isLocationEnabled(getActivity())) {
            wifiStatusAdapter.updateStatus(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is the location settings screen opened by onHandleWifiExceptionEvent. On
        // return the list is refreshed and the current network reread, and it is shown only if
        // WiFi is connected.
        if (requestCode == 101){
            if (wifiListAdapter!=null){
                wifiListAdapter.refresh();
            }
            updateCurrentWifi();
            if (NetworkUtils.isWifiConnected(getContext()))
            showConnectedWifi(currentWifi);
        }
    }


    /**
     * Undoes what initListeners set up: the timer, the receiver and the network callback.
     * unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
     * this relies on initListeners having run for this view.
     */
    @Override
    public void onDestroyView() {
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        getActivity().unregisterReceiver(wifiReceiver);
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            connMgr.unregisterNetworkCallback(networkCallback);
        }
        if (functionListAdapter != null) {
            functionListAdapter.refreshFunction();
        }
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The WiFi list is refreshed after any permission result, before the request code is
        // checked.
        if (wifiListAdapter!=null){
            wifiListAdapter.refresh();
        }
        // Request 100 comes from requestLocationPermission. Only the first result is checked,
        // which is for coarse location because it is requested first. A grant restarts the timer
        // and shows the connected network.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRefreshTimer();
                updateCurrentWifi();
                if (NetworkUtils.isWifiConnected(getActivity())) {
                    showConnectedWifi(currentWifi);
                }
                StatisticsHelper.trackEvent("locationPermissionResult", new String[]{"ifFirst", firstPermissionResult ? "firstin" : "UnFirstin", "success", "true"});
            } else {
                StatisticsHelper.trackEvent("locationPermissionResult", new String[]{"ifFirst", firstPermissionResult ? "firstin" : "UnFirstin", "success", "false"});
            }
            firstPermissionResult = false;
            PermissionHelper.isPermissionPermanentlyDenied(permissions, getActivity());
        }
    }

    /**
     * Picks at most one feature to recommend from the last-use times stored in AppPrefs. A time
     * above 0 means the feature has been used; "expired" means 20 minutes or more have passed. The
     * choice is saved, pushed to both adapters, and for the security check it also resets the ARP
     * check count.
     */
    public final void refreshFunctionList() {
        long speedByNetTime = AppPrefs.getNeSpUTime();
        long securityCheckTime =  AppPrefs.getAppCheckTime();
        long speedTestTime = AppPrefs.getSpeedTestTime();
        long phoneCoolingTime = AppPrefs.getPhoneCoolingTime();
        long phoneAccelerationTime = AppPrefs.getPhoneAccelerationTime();

        // cleanNum counts how many of the five features have ever been used, from 0 to 5.
        int cleanNum = 0;
        if (speedByNetTime > 0) {
            cleanNum++;
        }
        if (securityCheckTime > 0) {
            cleanNum ++;
        }
        if (speedTestTime > 0) {
            cleanNum ++;
        }
        if (phoneCoolingTime> 0) {
            cleanNum ++;
        }
        if (phoneAccelerationTime> 0) {
            cleanNum ++;
        }
        // Once two or more features have been used, the OrUd flag is switched on and a
        // ShowMsgHintEvent is posted. The isOrUdEnabled check limits this to a single post.
        if(!AppPrefs.isOrUdEnabled() && cleanNum >= 2) {
            AppPrefs.enableOrUd();
            EventBus.getDefault().post(new ShowMsgHintEvent());
        }

        functionIds = AppPrefs.getGuideFunctions();

        // A stored time of 0 also counts as expired, since the difference is then the whole
        // current time.
        boolean speedByNetExpired = System.currentTimeMillis() - speedByNetTime >= 20 * 60 * 1000;
        boolean securityCheckExpired = System.currentTimeMillis() - securityCheckTime >= 20 * 60 * 1000;
        boolean speedTestExpired = System.currentTimeMillis() - speedTestTime >= 20 * 60 * 1000;
        boolean phoneCoolingExpired = System.currentTimeMillis() - phoneCoolingTime >= 20 * 60 * 1000;
        boolean phoneAccelerationExpired = System.currentTimeMillis() - phoneAccelerationTime >= 20 * 60 * 1000;

        if (speedByNetTime > 0 && !speedByNetExpired) {
            functionIds.remove(0);
        }

        if (securityCheckTime > 0 && !securityCheckExpired) {
            functionIds.remove(1);
        }

        if (speedTestTime > 0 && !speedTestExpired) {
            functionIds.remove(2);
        }

        if (phoneCoolingTime > 0 && !phoneCoolingExpired) {
            functionIds.remove(3);
        }

        if (phoneAccelerationTime > 0 && !phoneAccelerationExpired) {
            functionIds.remove(4);
        }

        // The set is emptied before the choice below, so no more than one id is saved.
        functionIds.clear();

        /**
         * 1.五个功能都用过时，推荐第一个距上次使用已超过20分钟的功能
         */
        if (cleanNum >= 5){
            if (speedByNetExpired) {
                functionIds.add(0);
            } else if (securityCheckExpired && NetworkUtils.isWifiConnected(AppContext.getContext())
                    ) {
                functionIds.add(1);
            } else if (phoneAccelerationExpired) {
                functionIds.add(4);
            } else if (speedTestExpired) {
                functionIds.add(2);
            } else if (phoneCoolingExpired) {
                functionIds.add(3);
            }
        } else {
            /**
             * 2.否则推荐第一个还没用过的功能
             */
            if (speedByNetTime <= 0) {
                functionIds.add(0);
            } else if (securityCheckTime <= 0 && NetworkUtils.isWifiConnected(AppContext.getContext())) {
                functionIds.add(1);
            } else if (phoneAccelerationTime <= 0) {
                functionIds.add(4);
            } else if (speedTestTime <= 0) {
                functionIds.add(2);
            } else if (phoneCoolingTime <= 0) {
                functionIds.add(3);
            }
        }

        // 保存引导的功能的数据
        AppPrefs.saveGuideFunctions(functionIds);

        // When the security check is recommended, a stored count of 0 or 85 and above is replaced
        // by a random value from 1 to 24 (nextInt(24) gives 0 to 23, plus 1).
        if (functionIds.contains(1)) {
            int checkNum = AppPrefs.getArpCheckNum();
            if (checkNum >= 85 || checkNum == 0) {
                AppPrefs.saveArpCheckNum(new Random().nextInt(24) + 1);
            }
        }

        // Both adapters get the new set, because the field now refers to the set loaded from
        // AppPrefs and no longer to the one passed to their constructors.
        if (wifiListAdapter != null) {
            wifiListAdapter.setSelectedIds(functionIds);
        }

        if (functionListAdapter != null) {
            functionListAdapter.setSelectedIds(functionIds);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug(TAG, "onResume()");
        // The timer runs from resume to pause; together with setUserVisibleHint this limits
        // polling to when the page is active.
        startRefreshTimer();
        if (firstResume) {
            firstResume = false;
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        Logger2.debug(TAG, "onPause()");
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
    }

    /**
     * Reads the current connection and stops if there is none. When the network id changes from a
     * known previous id (not -1), a security check done in the last 20 minutes is backdated by
     * exactly 20 minutes. That makes it count as expired, so it can be recommended again for the
     * new network. Then currentWifi is filled from the connection.
     */
    public final void updateCurrentWifi() {
        WifiInfo wifiInfo = WifiSupportManager.getConnectionInfo(getActivity());
        WifiSupportManager.getConnectionInfo(getActivity());


        if (wifiInfo == null) {
            return;
        }
        // 当前如果已经连接wifi，且连接的wifi变了，则要强制重新刷新功能并且标记状态为未使用的
        if (lastWifiInfo != null && (lastWifiInfo.getNetworkId() != -1) && wifiInfo.getNetworkId() != lastWifiInfo.getNetworkId()) {
            long securityCheckTime = AppPrefs.getAppCheckTime();
            boolean securityCheckExpired = System.currentTimeMillis() - securityCheckTime >= 20 * 60 * 1000;

            // Example: a check 5 minutes ago is saved as now minus 20 minutes, so the next
            // refreshFunctionList finds it expired and can recommend id 1.
            if (securityCheckTime > 0 && !securityCheckExpired) {
                AppPrefs.saveAppCheckTime(System.currentTimeMillis() - 20 * 60 * 1000);

                functionIds.clear();
                AppPrefs.saveGuideFunctions(functionIds);
                refreshFunctionList();
            }
        }
        lastWifiInfo = wifiInfo;
        // getSSID returns a UTF-8 name wrapped in double quotes. The quotes are stripped for
        // display and for matching list entries, while the configured-network match below compares
        // the quoted form as stored.
        currentSsid = lastWifiInfo.getSSID().replace("\"", "");
        WifiConfiguration targetConfig = null;

        if (lastWifiInfo!=null){
            for (WifiConfiguration config : WifiSupportManager.getConfiguredNetworks(getActivity())) {
                if (TextUtils.equals(config.SSID, lastWifiInfo.getSSID()) && config.networkId == lastWifiInfo.getNetworkId()) {
                    targetConfig = config;
                    break;
                }
            }
        }

        // currentWifi is reused, not replaced, so any holder of the earlier instance sees the new
        // values.
        if (currentWifi == null) {
            currentWifi = new WifiBean();
        }

        currentWifi.setWifiName(currentSsid);

        currentWifi.setLevelValue(lastWifiInfo.getRssi());
        currentWifi.setLinkSpeed(WifiSupportManager.getLinkSpeed(lastWifiInfo));
        currentWifi.setIdAddress(WifiSupportManager.intToIp(lastWifiInfo.getIpAddress()));
        currentWifi.setState("已连接");

        // Capabilities are only set when a saved configuration matches both SSID and network id.
        // Otherwise the previous value stays.
        if (targetConfig != null) {
            currentWifi.setCapabilities(WifiSupportManager.getCapabilities(targetConfig));
        }
    }


    /**
     * MainActivity pops back to this page for a notification action, then posts its
     * OpenFunctionEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationActionEvent(OpenFunctionEvent event) {
        // Value 1 opens garbage cleaning with the "Notification" entrance; onOpenFunctionEvent
        // receives the same event and handles 0 and 3.
        if (event.getValue() == 1) {
            ((BaseMvpActivity) getActivity()).switchFragment(this, GarbageCleaningFragment.newInstance("Notification"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeEvent(RefreshHomeEvent event) {
        if (wifiListAdapter != null) {
            // Only redraws the WiFi list; the function list and the selection stay as they are.
            wifiListAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstFunBackEvent(final BoolValue event) {
        // Waits 800 ms, then recomputes the recommendation. If the event is enabled and the
        // security check (1) is the pick, it shows the net-safe dialog; otherwise it may show the
        // location permission description.
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                refreshFunctionList();
                if (event.enabled && functionIds.contains(1)) {
                    showNetSafeGuideDialog();
                } else {
                    // permissionDescPending is cleared after the first description, so on the
                    // market channel it appears at most once. Other channels show it every time.
                    if (!MyApplication.isMarketChannel() || permissionDescPending) {
                        showLocationPermissionDesc();
                        permissionDescPending = false;
                    }
                }
            }
        }, 800);


    }

    public final void showNetSafeGuideDialog() {
        // Shown only while WiFi is connected and the page is visible to the user. It cannot be
        // cancelled, so one of its two actions always runs.
        if (NetworkUtils.isWifiConnected(AppContext.getContext()) && userVisible) {
            NetSafeGuideDialog dialog = NetSafeGuideDialog.newInstance();
            dialog.setActionListener(new NetSafeGuideDialog.ActionListener() {
                @Override
                public void onUse() {
                    FragmentActivity activity = getActivity();
                    // Opens the ARP check with the "HomePopup" entrance only when the host is
                    // MainActivity.
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).switchFragment(WifiHomeFragment.this, ArpCheckFragment.newInstance("HomePopup"));
                    }
                }

                @Override
                public void cancel() {
                    // Declining leads to the same location permission description rule as
                    // onFirstFunBackEvent.
                    if (!MyApplication.isMarketChannel() || permissionDescPending) {
                        showLocationPermissionDesc();
                        permissionDescPending = false;
                    }
                }
            });
            dialog.setCancelable(false);
            FragmentManager fragmentManager = getFragmentManager();
            dialog.show(fragmentManager, "NetSafeGuideDialog");
            VdsAgent.showDialogFragment(dialog, fragmentManager, "NetSafeGuideDialog");
        }
    }

    public final void showLocationPermissionDesc() {
        // The description is shown only while coarse location is missing. Confirming leads to
        // requestLocationPermission, and cancelling does nothing.
        if (PermissionHelper.isPermissionMissing(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            PermissionDescFragment.obtainFragment(getActivity()).setListener(new PermissionDescFragment.Callback() {
                @Override
                public void onConfirm() {
                    Logger2.debug("requestPermission", "----0");
                    requestLocationPermission();
                }
                @Override
                public void onCancel() {

                }
            });
        }
    }

    public void openNetAccelerate() {
        // With WiFi, the current network is passed to the accelerate page; with mobile data only
        // the entrance is passed. On any other connection no page opens but the click is still
        // tracked. Without a connection only a toast is shown.
        if (NetworkUtils.isConnected(getContext())) {
            if (NetworkUtils.isWifiConnected(getContext())) {
                BaseMvpActivity activity = (BaseMvpActivity) getActivity();
                activity.switchFragment(this, NetAccelerateFragment.newInstance(currentWifi, "HomePageBtn"));
            } else if (NetworkUtils.isMobileConnected(getContext())) {
                BaseMvpActivity activity = (BaseMvpActivity) getActivity();
                activity.switchFragment(this, NetAccelerateFragment.newInstanceByEntrance("HomePageBtn"));
            }
            String clickStatus = "cleanable";
            // The status is "finishcleaning" when speed-up was used in the last 20 minutes and
            // "cleanable" otherwise, as in reportHomePageShow.
            if ((System.currentTimeMillis() - AppPrefs.getNeSpUTime()) < 20 * 60 * 1000) {
                clickStatus = "finishcleaning";
            }
            StatisticsHelper.trackEvent("homePageClick", new String[]{"ifFirst", AppPrefs.consumeHomeNetAccelerateClickFirst() ? "firstin" : "UnFirstin", "functionItem", "netSpeedup", "functionStatus", clickStatus});
        } else {
            ToastUtils.showToast("请打开移动网络，连接WiFi");
        }
    }

    public final void requestLocationPermission() {
        Logger2.debug("requestPermission", "----1");
        // Both stored flags default to true. If either is false, the app settings screen and a
        // toast are shown instead of the system permission dialog.
        if (!SpHelper.getGlobal().getBoolean(Manifest.permission.ACCESS_COARSE_LOCATION, true) || !SpHelper.getGlobal().getBoolean(Manifest.permission.ACCESS_FINE_LOCATION, true)) {
            openAppSettings(getActivity());
            Toast toast = Toast.makeText(getActivity(), "请开启定位权限", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            Logger2.debug("requestPermission", "----2");
            return;
        }
        Logger2.debug("requestPermission", "----3");
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

        String[] permissionArray = permissions.toArray(new String[0]);
        // Request code 100 is matched in onRequestPermissionsResult.
        requestPermissions(permissionArray, 100);

        StatisticsHelper.trackEvent("locationPermissionShow", new String[]{"ifFirst", firstLocationPrompt ? "firstin" : "UnFirstin"});
        firstLocationPrompt = false;
    }

    /**
     * Code 0 leads to the permission description. Code 1 opens the location source settings with
     * request 101, which onActivityResult handles on return.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleWifiExceptionEvent(WifiExceptionEvent event) {
        // Only codes 0 and 1 are handled; any other value is ignored.
        switch (event.getCode()) {

            case 0:
                showLocationPermissionDesc();
                break;
            case 1:
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 101);
                showToast("请开启定位服务，获取附近WiFi信息");
                break;
        }
    }

    /**
     * MainActivity pops back to this page for a notification action, then posts its
     * OpenFunctionEvent: 0 opens the phone speed-up, 3 the WeChat clean (1, the garbage clean, is
     * handled with it).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenFunctionEvent(OpenFunctionEvent event) {
        if (event.getValue() == 0) {
            ((BaseMvpActivity) getActivity()).switchFragment(this, PhoneAccelerationFragment.newInstance());
        } else if (event.getValue() == 3) {
            ((BaseMvpActivity) getActivity()).switchFragment(this, WXCleanerFragment.newInstance());
        }
    }

    public void showConnectedWifi(WifiBean wifiBean) {
        // This exact label is what the tvStatus click handler checks before it opens the WiFi
        // details.
        tvStatus.setText("已连接WiFi");
        tvWifiName.setText(wifiBean != null ? wifiBean.getWifiName() : "");
        tvWifiName.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvWifiName, View.VISIBLE);
    }

    /**
     * 显示正在使用移动网络
     */
    public void showMobileNetwork() {
        tvStatus.setText("正在使用移动网络");
        // INVISIBLE rather than GONE keeps the name's space in the layout; showConnecting and
        // showNoNetwork do the same.
        tvWifiName.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(tvWifiName, View.INVISIBLE);
    }

    /**
     * 显示WiFi正在连接
     */
    public void showConnecting() {
        tvStatus.setText("WiFi正在连接");
        tvWifiName.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(tvWifiName, View.INVISIBLE);
    }

    /**
     * 显示当前无网络
     */
    public void showNoNetwork() {
        tvStatus.setText("当前无网络");
        tvWifiName.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(tvWifiName, View.INVISIBLE);
    }

    public Network getCurrentNetwork() {
        return currentNetwork;
    }

    public void setCurrentNetwork(Network currentNetwork) {
        this.currentNetwork = currentNetwork;
    }

}
