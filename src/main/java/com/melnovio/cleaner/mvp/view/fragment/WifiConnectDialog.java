/*
 * Dialog that shows a Wi-Fi network's name, asks for its password, and passes the name and trimmed
 * password to an OnConnectListener. The network travels in the fragment arguments from newInstance
 * and is read back in initListeners, while the listener is set separately with setConnectListener.
 * The cancel and connect buttons both go through onClick, which records an analytics event for
 * each.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melnovio.cleaner.R;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.base.BaseDialogFragment;
import com.melnovio.cleaner.util2.DisplayUtils;
import com.melnovio.cleaner.permission.ToastUtils;
import com.melnovio.cleaner.wifi.WifiBean;

public class WifiConnectDialog extends BaseDialogFragment {
    /**
     * A plain field, not stored in the arguments, so it stays null until setConnectListener is
     * called.
     */
    public OnConnectListener listener;
    public EditText mEtPwd;
    public TextView mTvWifiName;
    public WifiBean wifiBean;

    public interface OnConnectListener {
        void onConnect(String wifiName, String password);
    }

    public static WifiConnectDialog newInstance(WifiBean bean) {
        WifiConnectDialog dialog = new WifiConnectDialog();
        Bundle bundle = new Bundle();
        // Keeping the bean in the arguments bundle lets it be read again if the fragment is
        // recreated.
        bundle.putSerializable("key_bean", bean);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wifi_connect;
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners(View view) {
        // Only the buttons close the dialog; a touch outside it does not.
        getDialog().setCanceledOnTouchOutside(false);
        this.wifiBean = getWifiFromArguments();
        if (this.wifiBean != null) {
            this.mTvWifiName.setText(this.wifiBean.getWifiName());
        }
        StatisticsHelper.trackEvent("wifiConnPopupShow");
    }

    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before the button itself is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismissAllowingStateLoss();
                StatisticsHelper.trackEvent("wifiConnPopupCancel");
                return;
            case R.id.btn_connect:
                connectWifi();
                // Recorded even when validation fails and the dialog stays open.
                StatisticsHelper.trackEvent("wifiConnPopupConn");
                return;
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Width is four fifths of the screen, and the division runs first. 1080 px gives 216 * 4 =
        // 864, and 1083 px also gives 864. The height wraps the content.
        window.setLayout((DisplayUtils.getScreenWidth(getContext()) / 5) * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void connectWifi() {
        // The trimmed length decides: empty gives the first toast, 1 to 7 characters the second,
        // and 8 or more passes. For example, "  abc1234  " trims to 7 characters and is refused.
        if (TextUtils.isEmpty(getPassword())) {
            ToastUtils.showToast("请输入密码");
        } else if (getPassword().length() < 8) {
            ToastUtils.showToast("请输入大于8位的密码");
        } else if (this.wifiBean != null && this.listener != null) {
            this.listener.onConnect(this.wifiBean.getWifiName(), getPassword());
            // Dismisses even if the host's state has already been saved.
            dismissAllowingStateLoss();
        }
    }

    public void setConnectListener(OnConnectListener listener) {
        this.listener = listener;
    }

    public final WifiBean getWifiFromArguments() {
        // Null when there are no arguments or no bean under the key.
        WifiBean wifiBean = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            wifiBean = (WifiBean) bundle.getSerializable("key_bean");
        }
        return wifiBean;
    }

    public final String getPassword() {
        return this.mEtPwd.getText().toString().trim();
    }
}
