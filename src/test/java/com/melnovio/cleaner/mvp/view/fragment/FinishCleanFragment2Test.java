/*
 * Checks FinishCleanFragment2, the result page shared by the cleaning features. Each test opens
 * the page in a TestHost through one of its newInstance overloads: the five-argument form for
 * plain results, one taking a speed for the speed test, and one taking a device list for network
 * safety. The title, finish text and links are read straight from the page's fields and views.
 * Several checks depend on time passing: a back press is ignored until two seconds of main-looper
 * idling, and the deep clean offer appears only after that wait.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.support.AppPrefs;
import com.melnovio.cleaner.wifi.WifiDeviceInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.melnovio.cleaner.TestHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FinishCleanFragment2Test {

    @Rule
    public TestHost.Fresh fresh = new TestHost.Fresh();

    /**
     * Reads the title view of whatever fragment is current, so it can be reused for each overload.
     */
    static String title(Fragment page) {
        return ((TextView) page.getView().findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void showsTheTitleOfEveryResultType() {
        // Pairs of result type key and the title expected for it.
        String[][] types = {{"garbageClean", "垃圾清理"}, {"deep_clean", "深度清理"}, {"speedup", "手机加速"},
                {"wxClean", "微信垃圾"}, {"videoClean", "抖音快手专清"}, {"coolDown", "手机降温"},
                {"type_wifi_speed_up", "网络加速"}, {"safe", "病毒查杀"}};
        for (String[] type : types) {
            TestHost host = TestHost.open(FinishCleanFragment2.newInstance("1.0MB", type[0], false, "HomePageBtn", false));
            // The type key is the failure message, so a wrong title names the type that caused it.
            assertEquals(type[0], type[1], title(host.currentFragment));
        }
        TestHost host = TestHost.open(FinishCleanFragment2.newInstance("type_wifi_speed_test", false, "HomePageBtn", false, 1_000_000));
        assertEquals("网络测速", title(host.currentFragment));
        // A speed of 1,000,000 bytes is shown as 1.0MB, so the speed text uses a base of 1000.
        assertEquals("网速1.0MB/S", ((FinishCleanFragment2) host.currentFragment).mTvFinishTitle.getText().toString());
        host = TestHost.open(FinishCleanFragment2.newInstance("", "type_net_safe", "HomePageBtn", false, 2, new ArrayList<WifiDeviceInfo>(), false));
        assertEquals("网络安全检测", title(host.currentFragment));
    }

    @Test
    public void deepCleanPromoAndConnectedDevicesLinkOpenTheirPages() {
        TestHost host = TestHost.open(FinishCleanFragment2.newInstance("1.0MB", "garbageClean", false, "HomePageBtn", false));
        ((FinishCleanFragment2) host.currentFragment).tvDeepClean.performClick();
        idle(100);
        assertTrue(host.currentFragment instanceof DeepCleanFragment);

        host = TestHost.open(FinishCleanFragment2.newInstance("", "type_net_safe", "HomePageBtn", false, 2, new ArrayList<WifiDeviceInfo>(), false));
        ((FinishCleanFragment2) host.currentFragment).mTvFinishDesc.performClick();
        idle(100);
        assertTrue(host.currentFragment instanceof ConnectedDeviceFragment);
    }

    @Test
    public void backLeavesOnlyAfterTheBanner() {
        FinishCleanFragment2 page = FinishCleanFragment2.newInstance("1.0MB", "deep_clean", false, "HomePageBtn", false);
        TestHost host = TestHost.open(page);
        // A back press right after opening leaves the page in place.
        host.onBackPressed();
        idle(100);
        assertSame(page, host.currentFragment);
        // After two seconds of idling, the same back press pops the page and empties the back
        // stack.
        idle(2000);
        host.onBackPressed();
        idle(100);
        assertEquals(0, host.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(page.isAdded());
    }

    @Test
    public void aQuickCleanResultOffersTheDeepCleanOnce() {
        TestHost host = TestHost.open(FinishCleanFragment2.newInstance("1.0MB", "garbageClean", false, "HomePageBtn", false));
        // The deep clean offer only shows after this wait; confirming it opens the deep clean and
        // clears the first-show flag, so it is offered once.
        idle(2000);
        DeepCleanDialog dialog = (DeepCleanDialog) host.getSupportFragmentManager().findFragmentByTag("DeepCleanDialog");
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        idle(100);
        assertTrue(host.currentFragment instanceof DeepCleanFragment);
        assertFalse(AppPrefs.isDeepCleanFirstShow());
    }
}
