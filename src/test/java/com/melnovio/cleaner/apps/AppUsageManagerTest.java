/*
 * Tests AppUsageManager's four sort orders and how SoftwareManagePresenter keeps its selection
 * across reloads. Apps are installed through Robolectric's package, storage-stats and usage-stats
 * shadows. install builds on TestHost.install and adds the install time, an icon, storage stats
 * and an optional usage record. load blocks until loadApps calls back. The second test subscribes
 * the test itself on EventBus to catch the latest uninstall-button state.
 */
package com.melnovio.cleaner.apps;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.os.storage.StorageManager;

import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.bean.event.UnInstallButtonStateEvent;
import com.melnovio.cleaner.bean.softwaremanagement.SoftInfo;
import com.melnovio.cleaner.presenter.SoftwareManagePresenter;
import com.melnovio.cleaner.support.AppInfoCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUsageManagerTest {
    /**
     * One hour in milliseconds.
     */
    static final long HOUR = 3600 * 1000L;
    /**
     * Read once when the class loads, so every usage record in a run is measured from the same
     * instant.
     */
    static final long NOW = System.currentTimeMillis();

    /**
     * Installs a user app (or a system app with FLAG_SYSTEM) with its storage and, unless lastUsed
     * is 0, its use over the past week.
     */
    public static void install(String pkg, String label, long installed, int flags, long code, long data,
                               long lastUsed, long foreground) {
        Context context = RuntimeEnvironment.getApplication();
        TestHost.install(pkg, label, flags);
        // Install time for the install-date sort.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(pkg).firstInstallTime = installed;
        shadowOf(context.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
        StorageStats stats = new StorageStats();
        stats.codeBytes = code;
        stats.dataBytes = data;
        // Storage stats are filed under the default volume and the current user.
        shadowOf(context.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
        // lastUsed = 0 leaves the app with no usage record at all, so it counts as unused this
        // week.
        if (lastUsed != 0) {
            // The record spans from 48 h ago to 1 h ago.
            shadowOf(context.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                    ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                            .setFirstTimeStamp(NOW - 48 * HOUR).setLastTimeStamp(NOW - HOUR)
                            .setLastTimeUsed(lastUsed).setTotalTimeInForeground(foreground).build());
        }
    }

    static long day(int year, int month, int day) {
        // Noon in the default time zone; months count from 0 as in GregorianCalendar, so (2023,
        // 11, 31) is that year's last day.
        return new GregorianCalendar(year, month, day, 12, 0).getTimeInMillis();
    }

    static void load(AppUsageManager manager) throws InterruptedException {
        // onLoaded may arrive on another thread, so the latch carries it back; the test fails if
        // it does not arrive within 10 s.
        final CountDownLatch loaded = new CountDownLatch(1);
        manager.loadApps(new AppUsageManager.LoadCallback() {
            @Override
            public void onLoaded() {
                loaded.countDown();
            }
        });
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
    }

    public static List<String> packages(List<SoftInfo> list) {
        List<String> packages = new ArrayList<>();
        for (SoftInfo info : list) {
            packages.add(info.getPackageName());
        }
        return packages;
    }

    /**
     * The latest event received; null until one arrives after register.
     */
    UnInstallButtonStateEvent lastState;

    @Subscribe
    public void onEvent(UnInstallButtonStateEvent event) {
        lastState = event;
    }

    @After
    public void tearDown() {
        // Unregistered after each test so the default bus holds no test instance into the next
        // one.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void tabsSortAcrossYearsAndPutUnusedAppsLast() throws InterruptedException {
        // a: installed on the last day of a year, used an hour ago for 10 min, 5 B;
        // b: installed two days later, not used this week, 300 B; c: in between, 1 min, 40 B.
        install("com.example.a", "A", day(2023, 11, 31), 0, 0, 0, NOW - HOUR, 600000);
        install("com.example.b", "B", day(2024, 0, 2), 0, 0, 0, 0, 0);
        install("com.example.c", "C", day(2024, 0, 1), 0, 0, 0, NOW - 2 * HOUR, 60000);
        // Sizes come from the app-size cache, since the storage stats above are all zero.
        AppInfoCache.appSizes.put("com.example.a", 5L);
        AppInfoCache.appSizes.put("com.example.b", 300L);
        AppInfoCache.appSizes.put("com.example.c", 40L);
        AppUsageManager manager = new AppUsageManager(RuntimeEnvironment.getApplication());
        load(manager);

        // Install dates run a, c, b from oldest to newest, so newest first is b, c, a. Sizes 300,
        // 40 and 5 give the same order largest first.
        assertEquals(Arrays.asList("com.example.b", "com.example.c", "com.example.a"),
                packages(manager.getAppsSortedByInstallDate()));
        assertEquals(Arrays.asList("com.example.b", "com.example.c", "com.example.a"),
                packages(manager.getAppsSortedBySize()));
        // a was used 1 h ago and c 2 h ago, and b has no record, so it goes last. Foreground time
        // (600000 vs 60000 ms, none for b) gives the same order.
        assertEquals(Arrays.asList("com.example.a", "com.example.c", "com.example.b"),
                packages(manager.getAppsSortedByLastUsed()));
        assertEquals(Arrays.asList("com.example.a", "com.example.c", "com.example.b"),
                packages(manager.getAppsSortedByForegroundTime()));
    }

    @Test
    public void uninstallStateFollowsTheSelectionAcrossReloads() throws InterruptedException {
        install("com.example.a", "A", day(2024, 0, 1), 0, 0, 0, NOW - HOUR, 1);
        install("com.example.b", "B", day(2024, 0, 2), 0, 0, 0, NOW - HOUR, 1);
        // Set as the singleton that load then fills, so the presenter's lists reflect it.
        AppUsageManager.instance = new AppUsageManager(RuntimeEnvironment.getApplication());
        SoftwareManagePresenter presenter = new SoftwareManagePresenter(RuntimeEnvironment.getApplication());
        // Registered before loading so no state event is missed.
        EventBus.getDefault().register(this);
        load(AppUsageManager.instance);
        List<SoftInfo> apps = presenter.getAppsSortedByInstallDate();

        presenter.selectApp(apps.get(0));
        presenter.selectApp(apps.get(1));
        presenter.deselectApp(apps.get(0));
        // b was installed later and so comes first; after selecting both and deselecting b, only a
        // is selected, so the button is enabled.
        assertTrue(lastState.isEnable());

        // A reload (as each batch of the size scan brings) keeps the selection on the new entries.
        load(AppUsageManager.instance);
        apps = presenter.getAppsSortedByInstallDate();
        // The order is still b then a, and only a, the second entry, carries its selection onto
        // the new objects.
        assertEquals(Arrays.asList(false, true), Arrays.asList(apps.get(0).isSelect(), apps.get(1).isSelect()));
        presenter.deselectApp(apps.get(1));
        // Deselecting the last selected app disables the button.
        assertEquals(false, lastState.isEnable());
    }
}
