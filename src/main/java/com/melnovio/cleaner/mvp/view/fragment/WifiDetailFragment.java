/*
 * Shows the details of one WiFi network and lets the user connect to it, or sends them to the
 * system WiFi settings to forget it. The network passed through newInstance is copied into
 * wifiBean on the first initData call. initData then rebuilds the info rows and the button label
 * from that copy whenever the state changes. A connect attempt sets connecting and starts a
 * 15-second timer. The WifiBroadcastReceiver registered in initListeners ends the attempt on a
 * matching CONNECTED broadcast or an authentication error, unless the timer ends it first, and
 * both are released in onDestroyView.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.base.BaseMvpFragment;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import com.melnovio.cleaner.log.Logger2;
import com.melnovio.cleaner.permission.ToastUtils;
import com.melnovio.cleaner.wifi.WifiBean;
import com.melnovio.cleaner.wifi.WifiSupportManager;
import com.melnovio.cleaner.wifimodel.Presenter;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WifiDetailFragment extends BaseMvpFragment {

    /**
     * 未连接
     */
    private static final int NONE = 1;

    /**
     * 已连接
     */
    private static final int HAS_BEEN = 2;

    /**
     * Registered on the hosting activity in initListeners and unregistered from it in
     * onDestroyView.
     */
    public WifiBroadcastReceiver wifiReceiver;

    /**
     * Pending connect timeout. Success, a wrong password or destruction of the view disposes it.
     */
    public Disposable timeoutDisposable;
    /**
     * True from the start of a connect attempt until success, timeout or an authentication error.
     * The receiver only reacts to authentication errors while it is set.
     */
    public boolean connecting;

    /**
     * Holds the info rows. addInfoRow fills it and each initData call empties it first.
     */
    public LinearLayout mLlContainer;

    /**
     * Its label and enabled state follow the connect flow, but onClick decides what a tap does
     * from connectState, not from this text.
     */
    public TextView mTvButton;

    public RelativeLayout mRlTitleTop;

    public View mStatusBarView;

    public TextView mTvTitle;

    /**
     * 按钮功能，保存当前状态（已连接、未连接）
     * */
    public int connectState;

    /**
     * Working copy of the argument bean. The receiver and onActivityResult change it and then call
     * initData to redraw.
     */
    public WifiBean wifiBean;

    /**
     * Last dialog shown, kept so showConnectDialog can skip opening a second one while this one is
     * visible.
     */
    public WifiConnectDialog connectDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_detail;
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void initImmersionBar() {
        com.gyf.immersionbar.ImmersionBar.with(this).init();
    }

    @Override
    public void initData() {
        // Clearing first lets initData run again after a state change without duplicating rows.
        mLlContainer.removeAllViews();

        // 首次加载时复制一份参数中的WifiBean
        if (wifiBean == null) {
            // Needs arguments set by newInstance. Copying field by field keeps later state changes
            // off the argument bean.
            WifiBean argumentBean = getArgumentBean();
            wifiBean = new WifiBean();
            wifiBean.setWifiName(argumentBean.getWifiName());
            wifiBean.setLevel(argumentBean.getLevel());
            wifiBean.setLevelValue(argumentBean.getLevelValue());
            wifiBean.setState(argumentBean.getState());
            wifiBean.setCapabilities(argumentBean.getCapabilities());
            wifiBean.setLinkSpeed(argumentBean.getLinkSpeed());
            wifiBean.setIdAddress(argumentBean.getIdAddress());
        }

        addInfoRow("WiFi名称", wifiBean.getWifiName());
        // With a numeric level value such as -45, this row reads 55%.
        addInfoRow("信号强度", wifiBean.getLevelValue() + 100 + "%");
        // An empty capabilities string yields an empty value, so addInfoRow leaves out the
        // encryption row.
        addInfoRow("加密方式", TextUtils.isEmpty(wifiBean.getCapabilities()) ? "" : WifiSupportManager.getEncryptionType(wifiBean.getCapabilities()));
        // The speed and IP rows disappear once these values are cleared to empty strings, because
        // addInfoRow skips empty values.
        addInfoRow("最大连接速度", wifiBean.getLinkSpeed());
        addInfoRow("分配的IP地址", wifiBean.getIdAddress());

        // Any state other than the not-connected text counts as connected, so the button then
        // offers to forget the network.
        if (wifiBean.getState().equals("未连接")) {
            connectState = NONE;
            mTvButton.setText("立即连接");

        } else {
            connectState = HAS_BEEN;
            mTvButton.setText("忘记WiFi");

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches the request code onClick uses when it opens the system WiFi settings.
        if (requestCode == 100) {
            // 从系统WiFi设置返回，检查此网络是否还保存着
            Logger2.log("wsLog", "系统wifi返回");
            WifiConfiguration wifiConfiguration = WifiSupportManager.getSavedConfiguration(getActivity(), wifiBean.getWifiName());
            // A null lookup means the network is no longer saved. Clearing speed and IP drops
            // those rows on redraw. If the network is still saved, the screen is left as it was.
            if (wifiConfiguration == null) {
                // 表示此wifi已经被删除了
                wifiBean.setState("未连接");
                wifiBean.setLinkSpeed("");
                wifiBean.setIdAddress("");
                initData();
            }

        }
    }

    @Override
    public void createPresenters(List<Presenter> presenters) {

    }

    @Override
    public void initListeners(View view) {
        mTvTitle.setText("网络详情");

        // 注册广播接收者
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        // Paired with the unregister in onDestroyView.
        getActivity().registerReceiver(wifiReceiver, intentFilter);

        StatisticsHelper.trackEvent("wifidetailPage", new String[]{"connect", "true"});
    }

    /**
     * The bean travels as a Serializable argument under key_bean, which getArgumentBean reads
     * back.
     */
    public static WifiDetailFragment newInstance(WifiBean wifiBean) {
        WifiDetailFragment fragment = new WifiDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bean", wifiBean);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * Empty or null values add no row, which is how unknown or cleared fields stay hidden.
     */
    public final void addInfoRow(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Inflating with attachToRoot false and then calling addView keeps the container's layout
        // params and adds the row once.
        View rowView = LayoutInflater.from(getContext()).inflate(R.layout.view_wifi_detail_info_item, mLlContainer, false);
        TextView tvKey = rowView.findViewById(R.id.tv_key);
        TextView tvValue = rowView.findViewById(R.id.tv_value);
        tvKey.setText(key);
        tvValue.setText(value);
        mLlContainer.addView(rowView);
    }

    @SuppressLint("CheckResult")
    public void connectWithPassword(String ssid, String pass) {

        // 检查有无开启WiFi
        if (!WifiSupportManager.isWifiEnabled(getContext())) {
            ToastUtils.showToast("请先打开WiFi");
            WifiSupportManager.openWifi(getContext());
            return;
        }

        // 用传入的密码创建配置并连接
        WifiConfiguration tempConfig = WifiSupportManager.createWifiConfig(ssid, pass, WifiSupportManager.getCipherType(wifiBean.getCapabilities()));
        WifiSupportManager.addNetwork(tempConfig, getContext());

        // The button stays disabled until the receiver sees success or an authentication error, or
        // until the timeout fires.
        mTvButton.setEnabled(false);

        mTvButton.setText("正在连接...");
        connecting = true;
        // 开启15秒的超时
        startTimeout();

    }

    /**
     * Emits once after 15 seconds on the main thread, so the callback can touch views directly.
     */
    public final void startTimeout() {
        // A new timer replaces the stored reference.
        timeoutDisposable = Observable.timer(15L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // A finished attempt has already cleared connecting, so a late timer does nothing.
                if (connecting) {
                    mTvButton.setEnabled(true);
                    mTvButton.setText("立即连接");
                    ToastUtils.showToast("连接超时，请重试");
                    setConnecting(WifiDetailFragment.this, false);
                    StatisticsHelper.trackEvent("wifiConnPopupResult", new String[]{"success", "false"});
                }
            }
        });

    }

    public final void showConnectDialog() {
        // Returns early when there is nothing to connect to or a dialog is already visible, so
        // repeated authentication errors do not stack dialogs.
        if (wifiBean == null ||(this.connectDialog != null && this.connectDialog.isVisible())) {
            return;
        }
        this.connectDialog = WifiConnectDialog.newInstance(wifiBean);
        // The name and password the user enters go straight into connectWithPassword, which starts
        // a new attempt and timeout.
        this.connectDialog.setConnectListener(new WifiConnectDialog.OnConnectListener() {
            @Override
            public void onConnect(String wifiName, String wifiPassword) {
                connectWithPassword(wifiName, wifiPassword);
            }
        });
        DialogFragment dialog = this.connectDialog;
        FragmentManager fragmentManager = getFragmentManager();
        String tag = WifiConnectDialog.class.getName();
        dialog.show(fragmentManager, tag);
        VdsAgent.showDialogFragment(dialog, fragmentManager, tag);
    }

    public final WifiBean getArgumentBean() {
        Bundle bundle = getArguments();
        // Returns null when the fragment was created without arguments.
        return bundle != null ? (WifiBean) bundle.getSerializable("key_bean") : null;
    }

    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();

        switch (id) {
            case R.id.iv_back:
                popToRoot();
                StatisticsHelper.trackEvent("wifidetailBackClick");
                break;

            case R.id.tv_button:
                // 根据按钮上的功能分别实现功能
                if (connectState == NONE) {
                    // initData sets connectState from the bean's state. NONE starts a connection,
                    // and the other state opens the system settings.
                    StatisticsHelper.trackEvent("wifidetailConnClick");
                    connectWifi();
                } else {
                    // 去系统WiFi界面，删除此网络
                    startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 100);
                    StatisticsHelper.trackEvent("wifidetailForgetClick");
                }
                break;
        }
    }

    public final void connectWifi() {
        // Open networks need no password, so they go straight to connectWithPassword with an empty
        // one.
        if (WifiSupportManager.getCipherType(wifiBean.getCapabilities()) == WifiSupportManager.WifiCipherType.WIFICIPHER_NOPASS) {
            connectWithPassword(wifiBean.getWifiName(), "");
            return;
        }

        // A saved configuration is reused by its network id instead of asking for the password
        // again.
        WifiConfiguration wifiConfiguration = WifiSupportManager.getSavedConfiguration(getActivity(), wifiBean.getWifiName());
        if (wifiConfiguration != null) {
            WifiInfo connectionInfo = WifiSupportManager.getConnectionInfo(getActivity());
            // Disables the current network, then enables the saved one with attemptConnect true,
            // so the system switches to it.
            if (connectionInfo != null) {
                WifiSupportManager.getWifiManager(getActivity()).disableNetwork(connectionInfo.getNetworkId());
            }
            WifiSupportManager.getWifiManager(getActivity()).enableNetwork(wifiConfiguration.networkId, true);

            mTvButton.setText("正在连接...");

            // The button stays enabled. A CONNECTED broadcast or the timeout clears connecting.
            connecting = true;
            startTimeout();
        } else {
            // The network is neither open nor saved, so the user must supply a password.
            showConnectDialog();
        }
    }

    // 广播接收者,用来接收wifi连接状态的改变
    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);

            String action = intent.getAction();
            switch (action) {

                // 监听wifi的连接状态即是否连上了一个有效无线路由
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    // 获取联网状态的NetWorkInfo对象
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // DISCONNECTED and CONNECTING are only logged. Only CONNECTED changes the
                    // screen.
                    if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                        Logger2.log("wsLog", "wifi没连上");

                    } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                        Logger2.log("wsLog", "连上了");
                        WifiInfo wifiInfo = WifiSupportManager.getConnectionInfo(getContext());
                        WifiSupportManager.getConnectionInfo(getContext());
                        // The system reports SSIDs in double quotes. Stripping them lets the value
                        // match the bean's plain name.
                        String ssid = wifiInfo.getSSID().replace("\"", "");
                        if (!TextUtils.isEmpty(ssid)) {
                            // A connection to this network ends the attempt. A connection to any
                            // other network marks this one as not connected.
                            if (ssid.equals(getWifiBean(WifiDetailFragment.this).getWifiName())) {
                                // The success toast shows only when the state changes to
                                // connected, not on repeated CONNECTED broadcasts.
                                if (!TextUtils.equals("已连接", getWifiBean(WifiDetailFragment.this).getState())) {
                                    ToastUtils.showToast("连接成功");
                                }
                                getWifiBean(WifiDetailFragment.this).setState("已连接");
                                // intToIp turns the integer address from WifiInfo into text for
                                // the IP row.
                                getWifiBean(WifiDetailFragment.this).setIdAddress(WifiSupportManager.intToIp(wifiInfo.getIpAddress()));
                                getWifiBean(WifiDetailFragment.this).setLinkSpeed(WifiSupportManager.getLinkSpeed(wifiInfo));
                                // 恢复按钮
                                mTvButton.setEnabled(true);
                                // 取消计时
                                cancelTimeout(WifiDetailFragment.this);
                                setConnecting(WifiDetailFragment.this, false);
                                StatisticsHelper.trackEvent("wifiConnPopupResult", new String[]{"success", "true"});
                            } else {
                                getWifiBean(WifiDetailFragment.this).setState("未连接");

                            }
                            // Redraws the rows and the button label from the updated bean in both
                            // branches.
                            initData();

                        }

                    } else if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {
                        Logger2.log("wsLog", "正在连接");

                    }
                    break;

                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                    // -1 is the default when the broadcast carries no supplicant error, so
                    // ordinary supplicant changes only get logged.
                    int errorCode = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                    Logger2.log("wsLog", "连接错误，错误码：" + errorCode);
                    if (errorCode == WifiManager.ERROR_AUTHENTICATING) {
                        // 密码错误
                        if (isConnecting(WifiDetailFragment.this)) {
                            mTvButton.setEnabled(true);
                            mTvButton.setText("立即连接");
                            ToastUtils.showToast("密码错误，请重试");
                            // 弹出输入密码框
                            showConnectDialogOf(WifiDetailFragment.this);
                            // 取消超时
                            cancelTimeout(WifiDetailFragment.this);
                            setConnecting(WifiDetailFragment.this, false);
                            StatisticsHelper.trackEvent("wifiConnPopupResult", new String[]{"success", "false"});

                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initListeners, and the dispose below stops a pending
        // timer callback.
        getActivity().unregisterReceiver(wifiReceiver);

        // 销毁超时事务
        disposeTimeout();
    }

    /**
     * Does nothing when no timer was started or it is already disposed, so every exit path can
     * call it.
     */
    public final void disposeTimeout() {
        if (this.timeoutDisposable != null && !this.timeoutDisposable.isDisposed()) {
            this.timeoutDisposable.dispose();
        }
    }

    /**
     * 是否正在连接
     * */
    public static boolean isConnecting(WifiDetailFragment wifiDetailFragment) {
        return wifiDetailFragment.connecting;
    }

    /**
     * 设置是否正在连接
     * */
    public static boolean setConnecting(WifiDetailFragment wifiDetailFragment, boolean connecting) {
        // Returns the value it just stored.
        wifiDetailFragment.connecting = connecting;
        return connecting;
    }

    /**
     * 获取wifi连接的信息
     * */
    public static WifiBean getWifiBean(WifiDetailFragment wifiDetailFragment) {
        return wifiDetailFragment.wifiBean;
    }

    /**
     * 取消超时阻断
     * */
    public static void cancelTimeout(WifiDetailFragment wifiDetailFragment) {
        wifiDetailFragment.disposeTimeout();
    }

    /**
     * 显示wifi连接弹窗
     * */
    public static void showConnectDialogOf(WifiDetailFragment wifiDetailFragment) {
        wifiDetailFragment.showConnectDialog();
    }

    /**
     * wifi连接
     * */
    public static void connectOf(WifiDetailFragment wifiDetailFragment) {
        // Runs the same logic as tapping the connect button, without that button's analytics
        // event.
        wifiDetailFragment.connectWifi();
    }

}
