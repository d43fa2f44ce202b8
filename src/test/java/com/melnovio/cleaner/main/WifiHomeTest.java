/*
 * Checks the WiFi home page that MainActivity hosts on a network described through
 * MainTestSupport. The header follows the connection broadcasts, and the second tab lists nearby
 * networks, or asks for location permission when it is denied. The function panel's lines follow
 * speed-up results posted on the EventBus, and its buttons, like the header's controls, open their
 * screens on the back stack. popToRoot returns to the home between taps, so each screen is opened
 * from an empty stack.
 */
package com.melnovio.cleaner.main;

import android.Manifest;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.model.BoolValue;
import com.melnovio.cleaner.mvp.view.activity.MainActivity;
import com.melnovio.cleaner.mvp.view.adapter.vh.WifiListViewHolder;
import com.melnovio.cleaner.mvp.view.adapter.vh.WifiSpeedFunctionViewHolder;
import com.melnovio.cleaner.mvp.view.fragment.DeepCleanFragment;
import com.melnovio.cleaner.mvp.view.fragment.NetAccelerateFragment;
import com.melnovio.cleaner.mvp.view.fragment.NetSafeGuideDialog;
import com.melnovio.cleaner.mvp.view.fragment.NetSpeedTestFragment;
import com.melnovio.cleaner.mvp.view.fragment.PermissionDescFragment;
import com.melnovio.cleaner.mvp.view.fragment.PhoneCoolingFragment;
import com.melnovio.cleaner.mvp.view.fragment.SafeFragment;
import com.melnovio.cleaner.mvp.view.fragment.SettingsPageFragment;
import com.melnovio.cleaner.mvp.view.fragment.WXCleanerFragment;
import com.melnovio.cleaner.mvp.view.fragment.WifiDetailFragment;
import com.melnovio.cleaner.mvp.view.fragment.WifiHomeFragment;
import com.melnovio.cleaner.support.AppPrefs;
import com.melnovio.cleaner.viewholder.WifiStateViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.melnovio.cleaner.main.MainTestSupport.announceWifi;
import static com.melnovio.cleaner.TestHost.click;
import static com.melnovio.cleaner.TestHost.idle;
import static com.melnovio.cleaner.main.MainTestSupport.home;
import static com.melnovio.cleaner.main.MainTestSupport.network;
import static com.melnovio.cleaner.main.MainTestSupport.open;
import static com.melnovio.cleaner.main.MainTestSupport.start;
import static com.melnovio.cleaner.main.MainTestSupport.top;
import static com.melnovio.cleaner.main.MainTestSupport.wifi;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WiFi home page: header, nearby list, function panel and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class WifiHomeTest {

    @Rule
    public MainTestSupport.Fresh fresh = new MainTestSupport.Fresh();

    @Test
    public void headerAndNearbyListShowTheNetworksAndARowOpensItsDetail() {
        // The scan holds the connected network, two entries for "Cafe" and one with a blank SSID,
        // yet the list shows a single row: the connected network and the blank entry are left out,
        // and the two "Cafe" entries share one row.
        wifi("HomeNet", network("HomeNet", -40), network("Cafe", -70), network("Cafe", -50), network("", -30));
        MainActivity main = start();
        WifiHomeFragment home = home(main);
        // The header is read only after the connection broadcasts have been delivered.
        announceWifi();
        assertEquals("已连接WiFi", home.tvStatus.getText().toString());
        assertEquals("HomeNet", home.tvWifiName.getText().toString());

        // The second tab shows the nearby list.
        click(home.llTab2);
        RecyclerView list = home.rvWiFiList;
        assertEquals(1, list.getAdapter().getItemCount());
        WifiListViewHolder row = (WifiListViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Cafe", row.mTvName.getText().toString());
        click(row.itemView);
        assertEquals(WifiDetailFragment.class, top(main).getClass());
    }

    @Test
    public void withoutLocationPermissionTheListAsksForItThroughTheDescription() {
        wifi("HomeNet");
        // The permissions that wifi granted are taken back before start, so the home finds
        // location denied.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = start();
        WifiHomeFragment home = home(main);
        click(home.llTab2);
        // With location denied, the list's first row is a state row whose action offers to enable
        // the permission.
        WifiStateViewHolder row = (WifiStateViewHolder) home.rvWiFiList.findViewHolderForAdapterPosition(0);
        assertEquals("开启权限", row.tvAction.getText().toString());

        // The action opens a description dialog under the tag "permission_desc".
        click(row.tvAction);
        PermissionDescFragment desc = (PermissionDescFragment) main.getSupportFragmentManager().findFragmentByTag("permission_desc");
        // Back leaves the dialog open: only its buttons close it.
        desc.getDialog().onBackPressed();
        idle(100);
        assertTrue(desc.isAdded() && desc.getDialog().isShowing());
        // Confirming requests both location permissions in this order.
        click(desc.getView().findViewById(R.id.llayout_confirm));
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void panelLinesFollowTheGuideItsDialogFollowsAResultAndItsButtonsOpenTheirScreens() {
        wifi("HomeNet");
        MainActivity main = start();
        WifiHomeFragment home = home(main);
        WifiSpeedFunctionViewHolder panel = (WifiSpeedFunctionViewHolder) home.rvFunctionList.findViewHolderForAdapterPosition(0);
        // Nothing used yet: the speed-up is recommended.
        assertEquals("当前网络可加速", panel.mTvNetSpeedDesc.getText().toString());

        // Back from the speed-up's result page: the safety check is next, with its guide dialog.
        AppPrefs.markNeSpUTime();
        // A recorded speed-up time and a saved gain of 30 are followed by the BoolValue(true)
        // event; after 900 ms the speed line shows the gain, and the safety line shows the current
        // check number, which stays below 25.
        AppPrefs.saveNeSpUpNum(30);
        EventBus.getDefault().post(new BoolValue(true));
        idle(900);
        assertEquals("已为您加速30%", panel.mTvNetSpeedDesc.getText().toString());
        assertTrue(AppPrefs.getArpCheckNum() < 25);
        assertEquals("安全系数：" + AppPrefs.getArpCheckNum(), panel.mTvWifiSafeDesc.getText().toString());
        ((NetSafeGuideDialog) main.getSupportFragmentManager().findFragmentByTag("NetSafeGuideDialog")).dismiss();

        // Buttons and screens pair by index, and popToRoot after each open returns to the home.
        int[] buttons = {R.id.rl_net_speed_test, R.id.rl_deep_clean, R.id.icon_wifi_safe, R.id.icon_phone_clear, R.id.icon_phone_cooling};
        Class<?>[] screens = {NetSpeedTestFragment.class, DeepCleanFragment.class, SafeFragment.class, WXCleanerFragment.class, PhoneCoolingFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(screens[i], open(main, panel.itemView.findViewById(buttons[i])).getClass());
            home.popToRoot();
        }
    }

    @Test
    public void menuOpensDetailSettingsAndSpeedUpWhichNeedsANetwork() {
        wifi("HomeNet");
        MainActivity main = start();
        WifiHomeFragment home = home(main);
        announceWifi();
        // Tapping the status line opens the WiFi detail screen, and the settings icon opens
        // settings.
        click(home.tvStatus);
        assertEquals(WifiDetailFragment.class, top(main).getClass());
        home.popToRoot();
        click(home.iv_setting);
        assertEquals(SettingsPageFragment.class, top(main).getClass());
        home.popToRoot();

        // The active network is saved, then cleared, so the speed-up shows its toast and opens
        // nothing; restoring it lets the same control open NetAccelerateFragment.
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(home.tvAcce);
        assertEquals("请打开移动网络，连接WiFi", ShadowToast.getTextOfLatestToast());
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        shadowOf(cm).setActiveNetworkInfo(wifi);
        assertEquals(NetAccelerateFragment.class, open(main, home.tvAcce).getClass());
    }
}
