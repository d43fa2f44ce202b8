/*
 * Tests the network tools pages in Robolectric: speed-up, the LAN device check, connected devices,
 * the safety check and the guide dialog, along with NetworkUtils.getNetmask and ShellCommand.
 * setUp routes RxJava's computation scheduler to a TestScheduler, so timed steps move only when a
 * test advances the clock. Work that runs on the wall clock, such as Lottie, is waited out with
 * waitUntil. resultType is shared by several tests: waiting for it to become non-null is how they
 * detect that a page has opened its result.
 */
package com.melnovio.cleaner.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.database.WifiMacRepository;
import com.melnovio.cleaner.mvp.view.fragment.ArpCheckFragment;
import com.melnovio.cleaner.mvp.view.fragment.ConnectedDeviceFragment;
import com.melnovio.cleaner.mvp.view.fragment.FinishCleanFragment2;
import com.melnovio.cleaner.mvp.view.fragment.NetAccelerateFragment;
import com.melnovio.cleaner.mvp.view.fragment.NetSafeGuideDialog;
import com.melnovio.cleaner.mvp.view.fragment.SafeFragment;
import com.melnovio.cleaner.permission.ShellCommand;
import com.melnovio.cleaner.support.AppPrefs;
import com.melnovio.cleaner.widget.ItemProgressView;
import com.melnovio.cleaner.wifiscan.NetworkUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.melnovio.cleaner.TestHost.click;
import static com.melnovio.cleaner.TestHost.idle;
import static com.melnovio.cleaner.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetToolsTest {

    /**
     * Virtual clock; computation-scheduler timers fire only when advanceTimeBy moves it.
     */
    TestScheduler clock = new TestScheduler();
    Context app = RuntimeEnvironment.getApplication();

    @Rule
    public TestHost.Fresh fresh = new TestHost.Fresh();

    @Before
    public void setUp() {
        // Installed before any page opens, so every computation timer the pages create runs on the
        // virtual clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    /**
     * Returns the ex_type argument when the top fragment is a result page, and null otherwise.
     */
    static String resultType(TestHost host) {
        Fragment top = host.top();
        return top instanceof FinishCleanFragment2 ? top.getArguments().getString("ex_type") : null;
    }

    /**
     * A row counts as finished once its ItemProgressView shows doneView.
     */
    boolean finished(NetAccelerateFragment page, int row) {
        ItemProgressView view = (ItemProgressView) page.mItemContainer.getChildAt(row);
        return view.doneView.getVisibility() == View.VISIBLE;
    }

    @Test
    public void speedUpRowsFinishInTurnThenResultPage() throws Exception {
        WifiBean bean = new WifiBean();
        bean.setWifiName("Home");
        NetAccelerateFragment page = NetAccelerateFragment.newInstance(bean, "HomePageBtn");
        TestHost host = TestHost.open(page);
        assertEquals(4, page.mItemContainer.getChildCount());

        // 2999 ms of virtual time finishes only the first row; a further 4501 ms, 7500 ms in all,
        // finishes the other three.
        clock.advanceTimeBy(2999, TimeUnit.MILLISECONDS);
        idle(50);
        assertTrue(finished(page, 0));
        assertTrue(!finished(page, 1));
        clock.advanceTimeBy(4501, TimeUnit.MILLISECONDS);
        idle(50);
        assertTrue(finished(page, 1) && finished(page, 2) && finished(page, 3));

        // Lottie plays on the wall clock.
        waitUntil(() -> resultType(host) != null);
        assertEquals("type_wifi_speed_up", resultType(host));
        // The speed-up time is saved when the run finishes, so it must lie within the last minute.
        assertTrue(System.currentTimeMillis() - AppPrefs.getNeSpUTime() < 60_000);
    }

    @Test
    public void speedUpWithinTwentyMinutesGoesStraightToResultAndBackPops() {
        // Marking the speed-up time now puts the next visit inside the twenty-minute window, so
        // the page opens its result at once with ex_is_clean true.
        AppPrefs.markNeSpUTime();
        TestHost host = TestHost.open(NetAccelerateFragment.newInstanceByEntrance("HomePageBtn"));
        idle(50);
        assertEquals("type_wifi_speed_up", resultType(host));
        assertTrue(host.top().getArguments().getBoolean("ex_is_clean"));

        // A later visit (not the first) may leave through the back button.
        NetAccelerateFragment again = NetAccelerateFragment.newInstanceByEntrance("HomePageBtn");
        again.firstVisible = false;
        AppPrefs.saveAppCheckTime(0);
        host.switchFragment(host.root, again);
        idle(50);
        // The back stack size is read before the click, so the click can be shown to pop exactly
        // one entry.
        int entries = host.getSupportFragmentManager().getBackStackEntryCount();
        click(again.ivBack);
        assertEquals(entries - 1, host.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * Makes Robolectric report a connected Wi-Fi network with the given address and an empty
     * DhcpInfo, so the LAN check sees Wi-Fi as on.
     */
    void connectWifi(String ip) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        shadowOf(wifiManager).setConnectionInfo(info);
        shadowOf(wifiManager).setDhcpInfo(new DhcpInfo());
    }

    @Test
    public void lanCheckWithoutWifiShowsSettingsButton() {
        ArpCheckFragment page = ArpCheckFragment.newInstance("HomePopup");
        TestHost host = TestHost.open(page);
        // Without Wi-Fi the page shows its Wi-Fi closed view, and its go button opens the Wi-Fi
        // settings screen.
        assertEquals(View.VISIBLE, page.mIncludeWifiCloseView.getVisibility());
        click(page.getView().findViewById(R.id.mTvGo));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
    }

    @Test
    public void lanCheckListsHostsAndOpensResultOnce() throws Exception {
        connectWifi("127.0.0.1");
        ArpCheckFragment page = ArpCheckFragment.newInstance("HomePopup");
        TestHost host = TestHost.open(page);
        // A device is fed straight into the found-device callback, so the list does not depend on
        // what the scan would find.
        page.onDeviceFound(new WifiDeviceInfo("127.0.0.9", "00:1e:10:01:02:03", "", 0, ""));
        idle(50);
        assertEquals("已发现1台设备", page.tvDevNumber.getText().toString());
        assertEquals("127.0.0.9", ((TextView) page.rvDev.getChildAt(0)).getText().toString());

        waitUntil(() -> resultType(host) != null);
        // The extra 300 ms and idle give a second result page a chance to appear, so the count of
        // one below shows the result opens only once.
        Thread.sleep(300);
        idle(50);
        assertEquals("type_net_safe", resultType(host));
        int results = 0;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            results += f instanceof FinishCleanFragment2 ? 1 : 0;
        }
        assertEquals(1, results);
        assertTrue(System.currentTimeMillis() - AppPrefs.getAppCheckTime() < 60_000);
        // The finished scan lets its ping pool go.
        waitUntil(() -> page.scanTask.getStatus() == AsyncTask.Status.FINISHED);
        assertTrue(page.scanTask.executor.isShutdown());
    }

    @Test
    public void lanNetmaskWithoutDhcpInfoIsTheDefault() {
        // With no DHCP details set, getNetmask falls back to 255.255.255.0.
        assertEquals("255.255.255.0", NetworkUtils.getNetmask(app));
    }

    @Test
    public void aCommandWritingMoreThanAPipeHoldsIsReadWhole() throws Exception {
        // The command writes 200000 characters, more than a pipe holds, so executeCommand has to
        // keep reading while the process runs.
        FutureTask<String> run = new FutureTask<>(
                () -> ShellCommand.executeCommand("head -c 200000 /dev/zero | tr '\\0' a", false).output);
        Thread thread = new Thread(run);
        // A daemon thread, so a command that never returns cannot keep the JVM alive; the
        // 20-second get turns such a hang into a failure.
        thread.setDaemon(true);
        thread.start();
        assertEquals(200_001, run.get(20, TimeUnit.SECONDS).length());
    }

    @Test
    public void connectedDevicesShowManufacturersFromMacDb() throws Exception {
        WifiMacRepository.copyDatabaseFromAssets(app, "mac.db");
        // The copy runs in the background, so the test waits until the database file is over 1 MB
        // before opening the page.
        waitUntil(() -> app.getDatabasePath("mac.db").length() > 1_000_000);
        ArrayList<WifiDeviceInfo> devices = new ArrayList<>();
        devices.add(new WifiDeviceInfo("192.168.1.2", "00:1e:10:aa:bb:cc", "", 0, ""));
        devices.add(new WifiDeviceInfo("192.168.1.3", "3C:22:FB:11:22:33", "", 0, ""));
        devices.add(new WifiDeviceInfo("192.168.1.4", "f4:f5:d8:11:22:33", "", 0, ""));
        // This device has an empty MAC; it and the third device are expected to show UNKNOWN.
        devices.add(new WifiDeviceInfo("192.168.1.5", "", "", 0, ""));
        // The arguments are built through FinishCleanFragment2.newInstance, so the device list
        // arrives packed the way the result page passes it on.
        android.os.Bundle args = FinishCleanFragment2.newInstance("安全检测", "type_net_safe", "HomePopup", false,
                devices.size(), devices, false).getArguments();
        ConnectedDeviceFragment page = ConnectedDeviceFragment.newInstance(args);
        TestHost.open(page);
        assertEquals("连接的设备(4)", page.mTvTitle.getText().toString());
        waitUntil(() -> page.mRvDevice.getChildCount() == 4);
        // Measuring and laying out the recycler at 1000 by 1000 binds all four rows before their
        // text is read.
        page.mRvDevice.measure(0, 0);
        page.mRvDevice.layout(0, 0, 1000, 1000);
        String rows = "";
        for (int i = 0; i < 4; i++) {
            rows += ((TextView) page.mRvDevice.getChildAt(i).findViewById(R.id.iv_icon)).getText() + ";";
        }
        // The first two MAC prefixes resolve to manufacturer names from mac.db, while the third
        // device and the device with no MAC show UNKNOWN.
        assertEquals("HUAWEI;Apple;UNKNOWN;UNKNOWN;", rows);
    }

    @Test
    public void safetyCheckEndsOnSafeResultAndSavesTime() throws Exception {
        SafeFragment page = SafeFragment.newInstance("HomePageBtn");
        TestHost host = TestHost.open(page);
        waitUntil(() -> resultType(host) != null);
        assertEquals("safe", resultType(host));
        idle(50);
        // The safe result's description reports four problems solved.
        assertEquals("解决了4个危险问题", ((FinishCleanFragment2) host.top()).mTvFinishDesc.getText().toString());
        assertTrue(System.currentTimeMillis() - AppPrefs.getAntivirusTime() < 60_000);
    }

    @Test
    public void safetyCheckLeftWhileCountingStopsTheCounter() throws Exception {
        SafeFragment page = SafeFragment.newInstance("HomePageBtn");
        TestHost host = TestHost.open(page);
        // countAnimator exists only once counting has begun, so the test waits for it before
        // popping the page.
        waitUntil(() -> page.countAnimator != null);
        host.getSupportFragmentManager().popBackStackImmediate();
        // After the pop, 500 ms of looper time pass and the counter must not be running.
        idle(500);
        assertTrue(!page.countAnimator.isRunning());
    }

    @Test
    public void netSafeGuideUseAndCancel() {
        TestHost host = TestHost.start();
        final String[] picked = {""};
        // btn_reject is expected to call onUse and btn_cancel to call cancel; each click must also
        // dismiss the dialog, and picked records the order.
        for (int button : new int[]{R.id.btn_reject, R.id.btn_cancel}) {
            NetSafeGuideDialog dialog = NetSafeGuideDialog.newInstance();
            dialog.setActionListener(new NetSafeGuideDialog.ActionListener() {
                @Override public void onUse() { picked[0] += "use;"; }
                @Override public void cancel() { picked[0] += "cancel;"; }
            });
            dialog.show(host.getSupportFragmentManager(), "guide");
            idle(50);
            click(dialog.getDialog().findViewById(button));
            assertTrue(!dialog.isAdded());
        }
        assertEquals("use;cancel;", picked[0]);
    }
}
