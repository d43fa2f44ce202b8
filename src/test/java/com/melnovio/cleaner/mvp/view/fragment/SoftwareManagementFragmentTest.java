package com.melnovio.cleaner.mvp.view.fragment;

import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melnovio.cleaner.R;
import com.melnovio.cleaner.apps.AppUsageManager;
import com.melnovio.cleaner.apps.AppUsageManagerTest;
import com.melnovio.cleaner.base.BaseMvpActivity;
import com.melnovio.cleaner.bean.softwaremanagement.SoftInfo;
import com.melnovio.cleaner.wifimodel.Presenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Software management opened from GetMorePromissionFragment in a BaseMvpActivity, over apps
 * installed into Robolectric's package manager with install times, usage stats and storage stats.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftwareManagementFragmentTest {
    static final long HOUR = 3600 * 1000L;
    static final long DAY = 24 * HOUR;
    static final long NOW = System.currentTimeMillis();

    /**
     * The app's host: a BaseMvpActivity whose container takes the switched fragments.
     */
    public static class HostActivity extends BaseMvpActivity {
        @Override
        public void init() {
            FrameLayout container = new FrameLayout(this);
            container.setId(android.support.design.R.id.container);
            setContentView(container);
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void initViews() {
        }

        @Override
        public void createPresenters(List<Presenter> presenters) {
        }
    }

    ActivityController<HostActivity> controller;

    @Before
    public void setUp() {
        AppUsageManager.instance = null;
        // "old": installed 10 days ago, 3 MB, used an hour ago for 5 minutes;
        // "new": installed yesterday, 500 KB, used 5 hours ago for 30 minutes.
        AppUsageManagerTest.install("com.example.old", "Old", NOW - 10 * DAY, 0, 1000000, 2000000, NOW - HOUR, 5 * 60000);
        AppUsageManagerTest.install("com.example.new", "New", NOW - DAY, 0, 300000, 200000, NOW - 5 * HOUR, 30 * 60000);
        AppUsageManagerTest.install("com.example.sys", "Sys", NOW - DAY, ApplicationInfo.FLAG_SYSTEM, 1, 1, NOW, 1);
        controller = Robolectric.buildActivity(HostActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Opens software management as the app does and waits until the sized apps are listed.
     */
    SoftwareManagementFragment open() throws Exception {
        GetMorePromissionFragment more = new GetMorePromissionFragment();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.support.design.R.id.container, more).commitNow();
        more.getView().findViewById(R.id.phone_software).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final SoftwareManagementFragment fragment = (SoftwareManagementFragment) controller.get().currentFragment;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<SoftInfo> list = tab(fragment, SoftwareManagementSizeFragment.class).softInfos;
                return list.size() == 2 && list.get(1).getSize() > 0;
            }
        });
        return fragment;
    }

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = recycler.getChildAt(0);
        assertEquals("Old", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(NOW - 10 * DAY)),
                ((TextView) row.findViewById(R.id.firstInstallTime)).getText().toString());
        assertEquals("3.0MB", ((TextView) row.findViewById(R.id.size)).getText().toString());
        assertFalse(host.uninstallView.isEnabled());

        View checkbox = row.findViewById(R.id.checkbox);
        checkbox.setPressed(true);
        checkbox.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.uninstallView.isEnabled());
        assertEquals(Arrays.asList("com.example.old"), AppUsageManagerTest.packages(AppUsageManager.instance.getSelectedApps()));

        checkbox.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(host.uninstallView.isEnabled());
    }
}
