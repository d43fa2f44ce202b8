/*
 * Wraps named SharedPreferences files opened through the application context. Each put applies its
 * change asynchronously, and each get reads with a given or fixed default. getInstance caches one
 * SharedPreferences per name behind a soft reference in a static map. It returns a new wrapper on
 * each call, so wrappers for the same name share one backing object. getGlobal uses the file named
 * "global".
 */
package com.melnovio.cleaner.permission;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.melnovio.cleaner.context.AppContext;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SpHelper {

    /**
     * Soft references let the garbage collector drop an entry. After that, getInstance reopens the
     * file and stores a new reference.
     */
    public static Map<String, SoftReference<SharedPreferences>> prefsCache = new HashMap<>();
    public static void init(Application app, Context ctx) {

    }
    public SharedPreferences prefs;

    public SpHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SpHelper getGlobal() {
        return getInstance("global");
    }

    public static SpHelper getInstance(String name) {
        SharedPreferences prefs = null;
        if (prefsCache.containsKey(name)) {
            SoftReference<SharedPreferences> ref = prefsCache.get(name);
            if (ref != null) {
                prefs = ref.get();
            }
        }
        // Reached on the first use of a name, or after its soft reference was cleared.
        // Context.getSharedPreferences returns the same instance for a name within one process, so
        // reopening it is cheap.
        if (prefs == null) {
            prefs = AppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
            prefsCache.put(name, new SoftReference<>(prefs));
        }
        return new SpHelper(prefs);
    }

    /**
     * Each put below opens its own editor and applies it, so several puts become separate commits.
     * Callers can batch changes through edit() directly.
     */
    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    public void putString(String key, String val) {
        edit().putString(key, val).apply();
    }

    public void putInt(String key, int val) {
        edit().putInt(key, val).apply();
    }

    public void putLong(String key, long val) {
        edit().putLong(key, val).apply();
    }

    public void putFloat(String key, float val) {
        edit().putFloat(key, val).apply();
    }

    public void putBoolean(String key, boolean val) {
        edit().putBoolean(key, val).apply();
    }

    public void putStringSet(String key, Set<String> val) {
        edit().putStringSet(key, val).apply();
    }

    public String getStringOr(String key, String defaultVal) {
        return prefs.getString(key, defaultVal);
    }

    public int getIntOr(String key, int defaultVal) {
        return prefs.getInt(key, defaultVal);
    }

    public long getLongOr(String key, long defaultVal) {
        return prefs.getLong(key, defaultVal);
    }

    public float getFloatOr(String key, float defaultVal) {
        return prefs.getFloat(key, defaultVal);
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return prefs.getBoolean(key, defaultVal);
    }

    public Set<String> getStringSet(String key, Set<String> defaultVal) {
        return prefs.getStringSet(key, defaultVal);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    /**
     * getInt defaults to -1, so a stored -1 cannot be told apart from a missing key. getString
     * likewise returns null for both cases.
     */
    public int getInt(String key) {
        return prefs.getInt(key, -1);
    }
}
