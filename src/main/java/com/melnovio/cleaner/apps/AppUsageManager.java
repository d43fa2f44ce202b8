/*
 * Builds a list of installed non-system apps, leaving out this app's own package, with usage data
 * from the last seven days, and serves sorted copies of it along with a selection list. loadApps
 * runs on a single-thread executor. It first adds every app that UsageStatsManager reports for the
 * past week, with last-used and foreground times, then adds installed apps not already seen, marks
 * entries selected when they appear in selectedApps, and finally calls the callback and posts a
 * CloseLoadingEvent. The getAppsSortedBy methods copy usedApps before sorting, so the shared list
 * keeps its load order. selectApp and deselectApp keep selectedApps and the select flag on
 * usedApps entries in step, matching entries by package name.
 */
package com.melnovio.cleaner.apps;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.melnovio.cleaner.bean.event.CloseLoadingEvent;
import com.melnovio.cleaner.bean.softwaremanagement.SoftInfo;
import com.melnovio.cleaner.contract.AppUsageListener;
import org.greenrobot.eventbus.EventBus;
import com.melnovio.cleaner.log.Logger2;
import com.melnovio.cleaner.permission.DateUtils;
import com.melnovio.cleaner.support.AppInfoCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppUsageManager implements AppUsageListener {
    public class SizeComparator implements Comparator {
        @Override
        public int compare(Object object1, Object object2) {
            // Orders by size, largest first: sizes 10 and 30 compare as 1, which puts 30 ahead.
            SoftInfo s1 = (SoftInfo) object1;
            SoftInfo s2 = (SoftInfo) object2;
            if (s1.getSize() < s2.getSize()) {
                return 1;
            } else if (s1.getSize() == s2.getSize()) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    public static class LastUsedComparator implements Comparator<SoftInfo> {
        @Override
        public int compare(SoftInfo s1, SoftInfo s2) {
            // Passing the arguments in swapped order gives descending order, so the most recently
            // used app comes first.
            return Long.compare(s2.getLastTimeUsed(), s1.getLastTimeUsed());
        }
    }

    /**
     * Most foreground time first: the battery tab's order.
     */
    public static class ForegroundTimeComparator implements Comparator<SoftInfo> {
        @Override
        public int compare(SoftInfo s1, SoftInfo s2) {
            return Long.compare(s2.getTotalTimeInForeground(), s1.getTotalTimeInForeground());
        }
    }

    /**
     * 按安装时间排序
     */
    public class InstallDateComparator implements Comparator {
        public Date firstDate;
        public Date secondDate;

        @Override
        public int compare(Object object1, Object object2) {
            SoftInfo s1 = (SoftInfo) object1;
            SoftInfo s2 = (SoftInfo) object2;
            try {
                String firstDateStr = s1.getFirstInstallTime();
                String secondDateStr = s2.getFirstInstallTime();
                firstDate = DateUtils.parse(firstDateStr, "yyyy-MM-dd");
                secondDate = DateUtils.parse(secondDateStr, "yyyy-MM-dd");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Swapping the arguments puts later install dates first. Same-day installs compare as
            // 0 and keep their order, because Collections.sort is stable.
            return (secondDate.compareTo(firstDate));
        }
    }

    /**
     * Called on the loader thread, not the main thread, once both passes of loadApps have filled
     * usedApps.
     */
    public interface LoadCallback {
        void onLoaded();
    }

    /**
     * Lazy double-checked creation. The first Context passed is kept for the life of the instance,
     * and later arguments are ignored.
     */
    public static AppUsageManager getInstance(Context mContext) {
        if (instance == null) {
            synchronized (AppUsageManager.class) {
                if (instance == null) {
                    instance = new AppUsageManager(mContext);
                }
            }
        }
        return instance;
    }

    public AppUsageManager(Context context) {
        // Synchronized wrappers. Iterating them still needs the list's own lock, which selectApp
        // and deselectApp take.
        usedApps = Collections.synchronizedList(new ArrayList<SoftInfo>());
        selectedApps = Collections.synchronizedList(new ArrayList<SoftInfo>());
        // Plain list used only inside loadApps, on the loader thread, to check which packages were
        // already added.
        usedPackages = new ArrayList<>();
        mContext = context;
    }

    public static AppUsageManager instance;
    /**
     * Loads run one after another: each one clears and refills usedApps.
     */
    public final ExecutorService loader = Executors.newSingleThreadExecutor();
    public List<SoftInfo> usedApps;
    public List<SoftInfo> selectedApps;
    public List<String> usedPackages;
    public Context mContext;

    @Override
    public void loadApps(final LoadCallback callback) {
        loader.execute(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void run() {
                // Compared with each package name so that this app is left out of both passes.
                final String SelfPackageName = "com.melnovio.cleaner";
                UsageStatsManager statsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
                Calendar calendar = Calendar.getInstance();
                // The window starts seven days before now; a load at noon on day 10 queries from
                // noon on day 3 up to the current time.
                calendar.add(Calendar.DAY_OF_MONTH, -7);   //统计的起始时间到过去的一周
                // Stats are aggregated per package, so each package appears once in the map.
                Map<String, UsageStats> statsMap = statsManager.queryAndAggregateUsageStats(calendar.getTimeInMillis(), System.currentTimeMillis());
                // Cleared inside the task, so each load replaces the list rather than appending to
                // it. Readers on other threads can see a partly filled list while a load runs.
                usedApps.clear();
                usedPackages.clear();
                //近一周打开过的App
                for (Map.Entry<String, UsageStats> usageStatsEntry : statsMap.entrySet()) {
                    UsageStats usageStats = usageStatsEntry.getValue();
                    SoftInfo softInfo;
                    try {
                        softInfo = new SoftInfo();
                        PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(usageStats.getPackageName(), PackageManager.GET_ACTIVITIES);
                        // 过滤系统应用ApplicationInfo.FLAG_SYSTEM，过滤自身
                        boolean isThird = ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0);
                        isThird &= !SelfPackageName.equals(packageInfo.packageName);
                        if (isThird) {
                            Logger2.log("GET_ACTIVITIESi ", packageInfo.applicationInfo.loadLabel(mContext.getPackageManager()).toString());
                            softInfo.setName(packageInfo.applicationInfo.loadLabel(mContext.getPackageManager()).toString());
                            softInfo.setIcon(mContext.getPackageManager().getApplicationIcon(usageStats.getPackageName()));
                            long firstTm = packageInfo.firstInstallTime;
                            String firstTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(firstTm));
                            softInfo.setFirstInstallTime(firstTime);
                            softInfo.setPackageName(usageStats.getPackageName());
                            softInfo.setLastTimeUsed(usageStats.getLastTimeUsed());
                            softInfo.setTotalTimeInForeground(usageStats.getTotalTimeInForeground());
                            // Carries over an earlier selection when entries are rebuilt, through
                            // SoftInfo equality against selectedApps.
                            softInfo.setSelect(selectedApps.contains(softInfo));
                            softInfo.setSize(AppInfoCache.getAppSize(usageStats.getPackageName()));

                            usedApps.add(softInfo);
                            usedPackages.add(usageStats.getPackageName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                List<PackageInfo> packageInfoList = mContext.getPackageManager().getInstalledPackages(0);
                /*
                 * 补充近一周未打开过的已安装应用
                 */
                for (int i = 0; i < packageInfoList.size(); i++) {
                    PackageInfo info = packageInfoList.get(i);
                    boolean notSystemApp = false;
                    notSystemApp |= ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0);
                    notSystemApp &= !SelfPackageName.equals(info.packageName);
                    // Apps already added from usage stats are skipped. Entries added here get no
                    // last-used or foreground time.
                    if (notSystemApp && !usedPackages.contains(info.packageName)) {
                        SoftInfo softInfo = new SoftInfo();
                        softInfo.setName(info.applicationInfo.loadLabel(mContext.getPackageManager()).toString());
                        softInfo.setIcon(info.applicationInfo.loadIcon(mContext.getPackageManager()));
                        long firstTm = info.firstInstallTime;
                        String firstTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(firstTm));
                        softInfo.setFirstInstallTime(firstTime);
                        softInfo.setPackageName(info.packageName);
                        softInfo.setSelect(selectedApps.contains(softInfo));
                        softInfo.setSize(AppInfoCache.getAppSize(info.packageName));
                        usedApps.add(softInfo);

                        usedPackages.add(info.packageName);

                    }
                }
                // Both notifications fire on the loader thread after the two passes, so getters
                // called from onLoaded see the full list.
                callback.onLoaded();
                EventBus.getDefault().post(new CloseLoadingEvent(false));
            }
        });
    }


    @Override
    public List<SoftInfo> getAppsSortedByLastUsed() {
        List<SoftInfo> apps = new ArrayList<>();
        if (usedApps.size() != 0) {
            apps.addAll(usedApps);
        }
        // Sorting a copy leaves usedApps in its load order.
        Collections.sort(apps, new LastUsedComparator());
        return apps;
    }

    @Override
    public List<SoftInfo> getAppsSortedByInstallDate() {
        List<SoftInfo> apps = new ArrayList<>();
        if (usedApps.size() != 0) {
            apps.addAll(usedApps);
        }
        Collections.sort(apps, new InstallDateComparator());
        return apps;
    }

    @Override
    public List<SoftInfo> getAppsSortedBySize() {
        List<SoftInfo> apps = new ArrayList<>();
        if (usedApps.size() != 0) {
            apps.addAll(usedApps);
        }
        Collections.sort(apps, new SizeComparator());
        return apps;
    }

    @Override
    public List<SoftInfo> getAppsSortedByForegroundTime() {
        List<SoftInfo> apps = new ArrayList<>(usedApps);
        // Most foreground time first. Entries from the second pass were never given a foreground
        // time.
        Collections.sort(apps, new ForegroundTimeComparator());
        return apps;
    }

    @Override
    public List<SoftInfo> getSelectedApps() {
        // Returns the live synchronized list, not a copy. Callers' changes affect which entries a
        // later load marks selected.
        return selectedApps;
    }

    @Override
    public void selectApp(SoftInfo softInfo) {
        // New selections go to the front, so the list runs from most recent to oldest.
        selectedApps.add(0, softInfo);    //把选中项添加到集合第一位
        // The lock is needed to iterate a synchronized list. Every usedApps entry with a matching
        // package name is flagged.
        synchronized (usedApps) {
            for (SoftInfo item : usedApps) {
                if (softInfo.getPackageName().equals(item.getPackageName())) {
                    Logger2.log("setSelect:", "packagename" + softInfo.getPackageName());
                    item.setSelect(true);
                }
            }
        }
    }

    @Override
    public void deselectApp(SoftInfo softInfo) {
        // Removal uses SoftInfo equality, while the loop below matches by package name.
        selectedApps.remove(softInfo);
        synchronized (usedApps) {
            for (SoftInfo item : usedApps) {
                if (softInfo.getPackageName().equals(item.getPackageName())) {
                    item.setSelect(false);
                }
            }
        }
    }
}
