/*
 * Stand-in for Tencent MMKV (com.tencent:mmkv-static), whose native library cannot load here.
 * Each MMKV id is kept as the SharedPreferences file of that name. Only the members the app calls.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;

    public static Context context;

    public final SharedPreferences prefs;

    public MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static void initialize(Context context) {
        MMKV.context = context.getApplicationContext();
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        // Before initialize, context is null and this throws NullPointerException, where MMKV
        // throws IllegalStateException.
        return new MMKV(context.getSharedPreferences(mmapID, mode == MULTI_PROCESS_MODE ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE));
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
