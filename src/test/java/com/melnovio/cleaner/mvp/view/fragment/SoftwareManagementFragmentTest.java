/*
 * Exercises the software management screen over three apps installed with their own install times,
 * storage figures and usage. open() reaches the screen the way the app does, by clicking
 * phone_software on the host root. It then waits until the size tab lists the sized user apps.
 * tab() picks a child fragment by class, so each test can compare a tab's package order, or read
 * one row and follow its checkbox to the uninstall button and to AppUsageManager's selection.
 */
package com.melnovio.cleaner.mvp.view.fragment;

import android.content.pm.ApplicationInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.apps.AppUsageManager;
import com.melnovio.cleaner.apps.AppUsageManagerTest;
import com.melnovio.cleaner.bean.softwaremanagement.SoftInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.melnovio.cleaner.TestHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Software management opened from GetMorePromissionFragment in a BaseMvpActivity, over apps
 * installed into Robolectric's package manager with install times, usage stats and storage stats.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftwareManagementFragmentTest {
    static final long HOUR = 3600 * 1000L;
    static final long DAY = 24 * HOUR;
    /**
     * NOW is read once, so install times, usage times and the expected date text all share one
     * reference point.
     */
    static final long NOW = System.currentTimeMillis();

    @Rule
    public TestHost.Fresh fresh = new TestHost.Fresh();

    @Before
    public void setUp() {
        // The static AppUsageManager.instance is cleared so that an instance from an earlier test
        // is not reused over the apps installed here.
        AppUsageManager.instance = null;
        // "old": installed 10 days ago, 3 MB, used an hour ago for 5 minutes;
        // "new": installed yesterday, 500 KB, used 5 hours ago for 30 minutes.
        AppUsageManagerTest.install("com.example.old", "Old", NOW - 10 * DAY, 0, 1000000, 2000000, NOW - HOUR, 5 * 60000);
        AppUsageManagerTest.install("com.example.new", "New", NOW - DAY, 0, 300000, 200000, NOW - 5 * HOUR, 30 * 60000);
        // The FLAG_SYSTEM app is installed only to be left out: every tab is expected to list just
        // the two user apps.
        AppUsageManagerTest.install("com.example.sys", "Sys", NOW - DAY, ApplicationInfo.FLAG_SYSTEM, 1, 1, NOW, 1);
    }

    /**
     * Opens software management as the app does and waits until the sized apps are listed.
     */
    SoftwareManagementFragment open() throws Exception {
        TestHost host = TestHost.start();
        click(host.root.getView().findViewById(R.id.phone_software));
        SoftwareManagementFragment fragment = (SoftwareManagementFragment) host.currentFragment;
        // Sizes arrive later than the list itself, so the wait ends only when the size tab holds
        // both user apps and the second one has a size above zero.
        TestHost.waitUntil(() -> {
            List<SoftInfo> list = tab(fragment, SoftwareManagementSizeFragment.class).softInfos;
            return list.size() == 2 && list.get(1).getSize() > 0;
        });
        return fragment;
    }

    /**
     * Returns the first child fragment of the given class. If none is found it throws an
     * AssertionError naming the class, so a missing tab fails the test plainly instead of with a
     * null.
     */
    static <T> T tab(SoftwareManagementFragment host, Class<T> type) {
        for (android.support.v4.app.Fragment tab : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(tab)) {
                return type.cast(tab);
            }
        }
        throw new AssertionError(type);
    }

    @Test
    public void phoneSoftwareOpensFourTabsOfUserAppsInTheirOrders() throws Exception {
        SoftwareManagementFragment host = open();
        assertTrue(host.isVisible());
        assertEquals(View.GONE, host.loadingView.getVisibility());
        // Expected orders: the app installed yesterday comes first on the date and ElecQuan tabs;
        // "old" comes first on the size tab (3 MB against 500 KB) and on the frequency tab.
        List<String> newFirst = Arrays.asList("com.example.new", "com.example.old");
        List<String> oldFirst = Arrays.asList("com.example.old", "com.example.new");
        assertEquals(newFirst, AppUsageManagerTest.packages(tab(host, SoftwareManagementDateFragment.class).softInfoList));
        assertEquals(oldFirst, AppUsageManagerTest.packages(tab(host, SoftwareManagementSizeFragment.class).softInfos));
        assertEquals(oldFirst, AppUsageManagerTest.packages(tab(host, SoftwareManagementFrequencyFragment.class).softInfos));
        assertEquals(newFirst, AppUsageManagerTest.packages(tab(host, SoftwareManagementElecQuanFragment.class).softInfoList));
    }

    @Test
    public void rowShowsTheAppAndCheckingItFollowsToTheUninstallButton() throws Exception {
        SoftwareManagementFragment host = open();
        RecyclerView recycler = tab(host, SoftwareManagementSizeFragment.class).softwareManageRecycler;
        // A short idle lets the recycler lay out its rows before the first child is read.
        TestHost.idle(100);
        View row = recycler.getChildAt(0);
        assertEquals("Old", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(NOW - 10 * DAY)),
                ((TextView) row.findViewById(R.id.firstInstallTime)).getText().toString());
        // The two storage figures given for "old" in setUp, 1000000 and 2000000, add to 3000000
        // bytes, which is shown as 3.0MB.
        assertEquals("3.0MB", ((TextView) row.findViewById(R.id.size)).getText().toString());
        assertFalse(host.uninstallView.isEnabled());

        View checkbox = row.findViewById(R.id.checkbox);
        // The checkbox is set pressed before the click, as a real touch would leave it.
        checkbox.setPressed(true);
        click(checkbox);
        assertTrue(host.uninstallView.isEnabled());
        // Checking the row enables uninstall and puts exactly that row's package into the selected
        // apps.
        assertEquals(Arrays.asList("com.example.old"), AppUsageManagerTest.packages(AppUsageManager.instance.getSelectedApps()));

        // A second click unchecks the row, and with nothing selected the uninstall button is
        // disabled again.
        click(checkbox);
        assertFalse(host.uninstallView.isEnabled());
    }
}
