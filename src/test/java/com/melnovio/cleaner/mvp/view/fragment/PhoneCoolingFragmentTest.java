/*
 * Drives the phone cooling page in Robolectric through TestHost. Each test installs fake apps and
 * stores a last-cooling time, opens the page, and then advances the main looper with idle or
 * waitUntil. It then checks the page's views, the saved cooling time and the FinishCleanFragment2
 * that takes its place. The stored time picks the path: twenty minutes or less since the last
 * cooling opens the result at once, and anything older runs the scan first.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import static com.melnovio.cleaner.TestHost.idle;
import static com.melnovio.cleaner.TestHost.install;
import static com.melnovio.cleaner.TestHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;

import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.analytics.StatisticsHelper;
import com.melnovio.cleaner.log.LogSwitch;
import com.melnovio.cleaner.statistics.StatisticsManager;
import com.melnovio.cleaner.support.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PhoneCoolingFragmentTest {

    @Rule
    public TestHost.Fresh fresh = new TestHost.Fresh();

    @Test
    public void coolingScansAppsThenCoolsSavesTimeAndOpensResult() throws Exception {
        install("com.example.notes", "Notes", 0);
        install("com.example.maps", "Maps", 0);
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        // Zero puts the last cooling far in the past, so the page scans instead of jumping to the
        // result.
        AppPrefs.savePhoneCoolingTime(0);
        PhoneCoolingFragment page = PhoneCoolingFragment.newInstance("HomePageBtn");
        TestHost host = TestHost.open(page);
        // Three seconds of looper time let the scan finish before its progress, text and list are
        // read.
        idle(3000);
        assertEquals(0xFFF31616, ((ColorDrawable) page.rlBg.getBackground()).getColor());
        assertEquals(1000, page.mCleanProgress.getProgress());
        assertEquals("扫描完成", page.tvDesc.getText().toString());
        assertEquals(3, ((RecyclerView) page.appListAdapter.getView()).getAdapter().getItemCount()); // hidden header and two apps

        // Taken before the click, so the saved cooling time can be checked as no earlier than the
        // click.
        long clicked = System.currentTimeMillis();
        page.rlPhoneCooling.performClick();
        // Cooling runs over time; waitUntil polls until the host's current fragment is the result
        // page.
        waitUntil(() -> host.currentFragment instanceof FinishCleanFragment2);
        assertTrue(AppPrefs.getPhoneCoolingTime() >= clicked);
        FinishCleanFragment2 result = (FinishCleanFragment2) host.currentFragment;
        assertEquals("coolDown", result.getArguments().getString("ex_type"));
        // A real cooling opens the result with ex_is_clean false, unlike the shortcut checked in
        // the next test.
        assertFalse(result.getArguments().getBoolean("ex_is_clean"));
    }

    @Test
    public void coolingWithinTwentyMinutesOpensTheResultAtOnce() {
        // Nineteen minutes ago is inside the twenty-minute window, so 100 ms is enough for the
        // result to open with ex_is_clean true.
        AppPrefs.savePhoneCoolingTime(System.currentTimeMillis() - 19 * 60 * 1000L);
        TestHost host = TestHost.open(PhoneCoolingFragment.newInstance("HomePageBtn"));
        idle(100);
        assertTrue(((FinishCleanFragment2) host.currentFragment).getArguments().getBoolean("ex_is_clean"));

        // Twenty-one minutes ago is outside the window, so the cooling page itself stays current.
        AppPrefs.savePhoneCoolingTime(System.currentTimeMillis() - 21 * 60 * 1000L);
        PhoneCoolingFragment page = PhoneCoolingFragment.newInstance("HomePageBtn");
        host = TestHost.open(page);
        idle(100);
        assertSame(page, host.currentFragment);
    }

    @Test
    public void leavingDuringTheScanLineReportsTheScanOnceAndStartsNoPulse() {
        install("com.example.notes", "Notes", 0);
        install("com.example.maps", "Maps", 0);
        AppPrefs.savePhoneCoolingTime(0);
        StatisticsManager.setEnabled(true);
        LogSwitch.setEnabled(true);
        PhoneCoolingFragment page = PhoneCoolingFragment.newInstance("HomePageBtn");
        TestHost host = TestHost.open(page);
        idle(900); // the app list is scanned at 1 s, the scan line ends at least 200 ms later
        // At 900 ms the scan line is still running, so backing out below interrupts it before any
        // pulse could start.
        assertTrue(page.scanLineAnimator.isRunning());
        // Statistics events pass through StatisticsHelper's handler; idling its looper flushes
        // them into ShadowLog before they are counted.
        shadowOf(StatisticsHelper.handler.getLooper()).idle();
        int reports = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(StatisticsManager.TAG)) {
            if (item.msg.startsWith("coolDownScanningResultPageShow:")) reports++;
        }
        // Statistics are switched off before the assertion, so a failing count does not leave them
        // enabled for later tests.
        StatisticsManager.setEnabled(false);
        assertEquals(1, reports);

        host.onBackPressed();
        idle(100);
        assertFalse(page.isAdded());
        // The pulse animator set may never have been created, so either null or not started
        // passes.
        assertTrue(page.scaleAnimatorSet == null || !page.scaleAnimatorSet.isStarted());
    }
}
