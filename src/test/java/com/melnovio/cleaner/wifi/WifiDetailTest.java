/*
 * Robolectric tests that drive the Wi-Fi detail fragment through connect, time-out, wrong-password
 * and forget flows. Each test clicks its button, fills the password dialog and sends system Wi-Fi
 * broadcasts, then reads back the rows, the button label and the latest toast. setUp routes
 * RxJava's computation scheduler to a manual TestScheduler before the fragment opens, so the
 * connect timeout fires only when a test advances that clock. The helpers rows, enterPassword and
 * broadcastConnected are shared by every test and assume the fragment from setUp is open.
 */
package com.melnovio.cleaner.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.mvp.view.fragment.WifiConnectDialog;
import com.melnovio.cleaner.mvp.view.fragment.WifiDetailFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.melnovio.cleaner.TestHost.click;
import static com.melnovio.cleaner.TestHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiDetailTest {

    WifiManager wifiManager;
    @Rule
    public TestHost.Fresh fresh = new TestHost.Fresh();

    TestHost host;
    WifiDetailFragment detail;
    /**
     * Manual clock: work scheduled on computation() does not run until advanceTimeBy moves it past
     * its due time.
     */
    TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // Installed before the fragment is created, so every computation() call the page makes
        // returns the clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        WifiBean bean = new WifiBean();
        bean.setWifiName("Home");
        // The rows below expect 55% signal strength for this level and value.
        bean.setLevel(3);
        bean.setLevelValue(-45);
        // State "not connected" is why the button starts as the connect label.
        bean.setState("未连接");
        // The encryption row shows this capability string as "WPA2 PSK".
        bean.setCapabilities("[WPA2-PSK-CCMP][ESS]");
        detail = WifiDetailFragment.newInstance(bean);
        host = TestHost.open(detail);
    }

    /**
     * Flattens every container child's key and value views to "key=value;" in child order, so one
     * string compares the whole table; an empty container gives "".
     */
    String rows() {
        StringBuilder sb = new StringBuilder();
        LinearLayout container = detail.mLlContainer;
        for (int i = 0; i < container.getChildCount(); i++) {
            sb.append(((TextView) container.getChildAt(i).findViewById(R.id.tv_key)).getText()).append('=')
                    .append(((TextView) container.getChildAt(i).findViewById(R.id.tv_value)).getText()).append(';');
        }
        return sb.toString();
    }

    /**
     * Precondition: the dialog must already be shown under its class-name tag, or the lookup gives
     * null and the next line throws. The dialog is returned so callers can check whether it
     * closed.
     */
    WifiConnectDialog enterPassword(String password) {
        WifiConnectDialog dialog = (WifiConnectDialog) host.getSupportFragmentManager().findFragmentByTag(WifiConnectDialog.class.getName());
        ((EditText) dialog.getDialog().findViewById(R.id.et_pwd)).setText(password);
        click(dialog.getDialog().findViewById(R.id.btn_connect));
        return dialog;
    }

    void broadcastConnected(String ssid) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is wrapped in quotes, the form WifiInfo reports a named network in.
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        // Connection info is set before the broadcast because the fragment reads speed and address
        // when the broadcast arrives.
        shadowOf(wifiManager).setConnectionInfo(info);
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Network type 1 is ConnectivityManager.TYPE_WIFI; both detailed and plain state say
        // CONNECTED.
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED));
        host.sendBroadcast(intent);
        // Lets the main looper deliver the broadcast before the caller asserts.
        idle(50);
    }

    @Test
    public void connectsWithPasswordThenForgetsThroughSettings() throws Exception {
        // Before any connection there are only three rows, with no speed or address.
        assertEquals("WiFi名称=Home;信号强度=55%;加密方式=WPA2 PSK;", rows());
        assertEquals("立即连接", detail.mTvButton.getText().toString());

        click(detail.mTvButton);
        enterPassword("secret-pass");
        assertEquals("正在连接...", detail.mTvButton.getText().toString());
        WifiConfiguration saved = WifiSupportManager.getSavedConfiguration(host, "Home");
        // The key is stored in quotes, the form WifiConfiguration uses for a passphrase.
        assertEquals("\"secret-pass\"", saved.preSharedKey);

        broadcastConnected("Home");
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        // Two rows are appended from the broadcast: link speed 72 gives "72Mbps", plus the address
        // set above.
        assertEquals("WiFi名称=Home;信号强度=55%;加密方式=WPA2 PSK;最大连接速度=72Mbps;分配的IP地址=192.168.1.23;", rows());
        assertEquals("忘记WiFi", detail.mTvButton.getText().toString());

        click(detail.mTvButton);
        // Forgetting opens the system Wi-Fi settings for a result instead of removing the network
        // in place.
        Intent settings = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        // Stands in for the user forgetting the network in settings; it must happen before the
        // result arrives, since the button and rows shown after the result reflect the network
        // being gone.
        wifiManager.removeNetwork(saved.networkId);
        shadowOf(host).receiveResult(settings, android.app.Activity.RESULT_OK, null);
        assertEquals("立即连接", detail.mTvButton.getText().toString());
        assertEquals("WiFi名称=Home;信号强度=55%;加密方式=WPA2 PSK;", rows());
    }

    @Test
    public void passwordNeedsEightCharactersAndCancelCloses() {
        click(detail.mTvButton);
        // Ten characters raw but only seven without the spaces, so it is refused: a toast, the
        // dialog stays open and nothing is saved.
        WifiConnectDialog dialog = enterPassword("  1234567 ");
        assertEquals("请输入大于8位的密码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        assertTrue(WifiSupportManager.getConfiguredNetworks(host).isEmpty());

        // Cancel closes the dialog without connecting, leaving the connect label.
        click(dialog.getDialog().findViewById(R.id.btn_cancel));
        assertFalse(dialog.isAdded());
        assertEquals("立即连接", detail.mTvButton.getText().toString());
    }

    @Test
    public void timeoutAfterFifteenSecondsAndWrongPasswordReopensDialog() {
        click(detail.mTvButton);
        enterPassword("12345678");
        // At 14 s the attempt is still pending; the extra second below reaches the 15 s timeout.
        clock.advanceTimeBy(14, TimeUnit.SECONDS);
        idle(50);
        assertEquals("正在连接...", detail.mTvButton.getText().toString());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle(50);
        assertEquals("连接超时，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals("立即连接", detail.mTvButton.getText().toString());
        // The timeout re-enables the button so the user can retry.
        assertTrue(detail.mTvButton.isEnabled());

        // Saved now: the second attempt switches to the saved network, and the supplicant reports
        // a wrong password.
        click(detail.mTvButton);
        // The first attempt saved a configuration, so this click connects directly and shows no
        // dialog.
        assertNull(host.getSupportFragmentManager().findFragmentByTag(WifiConnectDialog.class.getName()));
        assertEquals("正在连接...", detail.mTvButton.getText().toString());
        Intent error = new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        // An authentication error from the supplicant is what the page treats as a wrong password.
        error.putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING);
        host.sendBroadcast(error);
        idle(50);
        assertEquals("密码错误，请重试", ShadowToast.getTextOfLatestToast());
        // The wrong password reopens the dialog for a new entry.
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag(WifiConnectDialog.class.getName()));
    }
}
