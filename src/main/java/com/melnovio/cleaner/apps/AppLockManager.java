/*
 * Keeps the app-lock state: a set of locked package names and a password, both persisted through
 * SpHelper under fixed keys and read back when the singleton is built, plus a cached list of
 * launchable apps. loadAppsIfNeeded fills the cached list only while the loaded flag is false and
 * marks each entry locked from lockedPackages. loadApps builds a fresh list on every call and
 * marks entries from the static whitelistPackages instead. reset clears the password, the cached
 * list, the flag and the persisted set together, so the next loadAppsIfNeeded queries the package
 * manager again. The static initializer seeds the whitelist and then adds system image pickers on
 * a background thread.
 */
package com.melnovio.cleaner.apps;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentetec.common.utils.thread.ThreadPool;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.bean.AppInfo;
import com.melnovio.cleaner.permission.SpHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppLockManager {
    /**
     * The constructor replaces this set when a saved value exists. saveLockedPackages copies the
     * argument's contents into it, so later changes to the caller's set do not reach it.
     */
    public Set<String> lockedPackages = new HashSet<>();

    public String password;

    /**
     * Cache filled by loadAppsIfNeeded and setApps; getApps and the emitted list hand out copies
     * of it.
     */
    public List<AppInfo> apps = new ArrayList<>();


    public Observable<List<AppInfo>> loadAppsIfNeeded() {
        return Observable.create((ObservableOnSubscribe<List<AppInfo>>) emitter -> {
            // The query and loop run only while loaded is false. Later subscriptions just emit a
            // copy of the cache, so each entry's locked flag stays as it was at first load until
            // reset clears the flag.
            if (!loaded) {
                final PackageManager pm = AppContext.getContext().getPackageManager();
                // get a list of launchable apps.
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                List<ResolveInfo> rList = pm.queryIntentActivities(mainIntent, 0);

                for (int i = 0; i < rList.size(); i++) {
                    Drawable icon = rList.get(i).activityInfo.loadIcon(pm);
                    final String appName = rList.get(i).activityInfo.applicationInfo.loadLabel(pm)
                            .toString();
                    final String pkg = rList.get(i).activityInfo.packageName;
                    // Skips this app's own launcher entry, so its package never appears in the
                    // list.
                    if (TextUtils.equals(pkg, AppContext.getPackageName())) {
                        continue;
                    }
                    AppInfo appInfo = new AppInfo(appName, pkg, icon);
                    appInfo.setLocked(lockedPackages.contains(pkg));
                    // Duplicates are dropped through AppInfo equality, so launcher activities that
                    // produce equal AppInfo objects add a single entry.
                    if (!apps.contains(appInfo)) {
                        apps.add(appInfo);
                    }
                }
                loaded = true;
            }
            // Emits a copy, so a subscriber can change its list without touching the cache.
            emitter.onNext(new ArrayList<>(apps));
            emitter.onComplete();
        });
    }

    public boolean loaded;

    public void saveLockedPackages(Set<String> lockedPackages) {
        this.lockedPackages.clear();
        this.lockedPackages.addAll(lockedPackages);

        // Stores the set as JSON under the key the constructor reads. An empty set is written as
        // "[]", which parses back to an empty set.
        SpHelper.getGlobal().putString("sp_lock_apps_j", gson.toJson(this.lockedPackages));
    }

    public List<AppInfo> getApps() {
        return new ArrayList<>(apps);
    }

    public void setPassword(String password) {
        this.password = password;
        // Persisted at once. reset passes an empty string, which isPasswordEmpty then reports as
        // no password.
        SpHelper.getGlobal().putString("sp_app_lock_password", password);
    }

    /**
     * Synchronized because the static initializer's background task adds to it while loadApps may
     * read it on another thread.
     */
    public static final List<String> whitelistPackages = Collections.synchronizedList(new ArrayList<String>());

    public Gson gson = new Gson();

    static {
        whitelistPackages.add("com.tencent.mobileqq");
        whitelistPackages.add("com.tencent.mm");
        whitelistPackages.add("com.smile.gifmaker");
        whitelistPackages.add("com.ss.android.ugc.aweme");


        // Runs after the four fixed entries are added, so until it finishes, loadApps may see only
        // those four.
        ThreadPool.runOnNonUIThread(new Runnable() {

            @Override
            public void run() {
                final PackageManager pm = AppContext.getContext().getPackageManager();
                // get the apps that can pick images; system ones are added to the whitelist.
                Intent mainIntent = new Intent(Intent.ACTION_PICK);
                mainIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                List<ResolveInfo> rList = pm.queryIntentActivities(mainIntent, 0);

                for (int i = 0; i < rList.size(); i++) {
                    final String pkg = rList.get(i).activityInfo.packageName;
                    try {
                        PackageInfo packageInfo = pm.getPackageInfo(pkg, 0);
                        if (packageInfo != null && packageInfo.applicationInfo != null) {
                            final int flags = packageInfo.applicationInfo.flags;
                            // Only apps flagged as system are whitelisted. A package that
                            // disappears between the query and getPackageInfo is logged and
                            // skipped.
                            if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                whitelistPackages.add(pkg);
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }


    public void setApps(List<AppInfo> dataList) {
        apps.clear();
        apps.addAll(dataList);
    }

    public boolean checkPassword(String userPassword) {
        // Null or empty input is rejected before the comparison. While no password is set, the
        // stored value cannot equal any non-empty input, so checkPassword returns false for every
        // call.
        if (TextUtils.isEmpty(userPassword)) {
            return false;
        }
        return TextUtils.equals(password, userPassword);
    }

    public AppLockManager() {
        // Reads the JSON written by saveLockedPackages. When nothing is stored, the field keeps
        // its empty HashSet default.
        final String lockedPkgsSerialized = SpHelper.getGlobal().getString("sp_lock_apps_j");
        if (!TextUtils.isEmpty(lockedPkgsSerialized)) {
            lockedPackages = gson.fromJson(
                    lockedPkgsSerialized,
                    new TypeToken<Set<String>>() {
                    }.getType());
        }
        password = SpHelper.getGlobal().getString("sp_app_lock_password");
    }

    public static AppLockManager getInstance() {
        // The instance is built the first time SingletonHolder is touched, which happens here.
        // Class initialization runs that construction once.
        return SingletonHolder.instance;
    }

    public static class SingletonHolder {
        public static AppLockManager instance = new AppLockManager();
    }

    public boolean isPasswordEmpty() {
        return TextUtils.isEmpty(password);
    }

    public void reset() {
        setPassword("");
        loaded = false;
        // The loaded flag is cleared and the cache emptied together, so the next loadAppsIfNeeded
        // rebuilds the list from the package manager.
        setApps(new ArrayList<AppInfo>());
        saveLockedPackages(new HashSet<String>());
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Neither reads nor updates the cache or the loaded flag. An app is marked locked when its
     * package is in whitelistPackages rather than lockedPackages, giving a default selection on
     * each call.
     */
    public Observable<List<AppInfo>> loadApps() {
        return Observable.create((ObservableOnSubscribe<List<AppInfo>>) emitter -> {
            PackageManager pm = AppContext.getContext().getPackageManager();
            // get a list of launchable apps.
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> rList = pm.queryIntentActivities(mainIntent, 0);
            List<AppInfo> dataList = new ArrayList<>();

            for (int i = 0; i < rList.size(); i++) {
                Drawable icon = rList.get(i).activityInfo.loadIcon(pm);
                final String appName = rList.get(i).activityInfo.applicationInfo.loadLabel(pm).toString();
                final String pkg = rList.get(i).activityInfo.packageName;
                if (TextUtils.equals(pkg, AppContext.getPackageName())) {
                    continue;
                }
                AppInfo appInfo = new AppInfo(appName, pkg, icon);
                boolean whitelist = whitelistPackages.contains(pkg);
                appInfo.setLocked(whitelist);
                if (!dataList.contains(appInfo)) {
                    dataList.add(appInfo);
                }
            }
            emitter.onNext(dataList);
            emitter.onComplete();
        });
    }

}
