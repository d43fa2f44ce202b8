/*
 * Gathers persisted settings behind static getters and setters, nearly all kept in the global
 * SpHelper store under fixed string keys. Gson turns the user info and the guide function set into
 * JSON strings. Each value pairs a save or mark method with a getter that supplies a default when
 * the key is unset, such as 0 for most times and counts and true for first-show flags. The consume
 * methods turn a boolean key into a one-shot flag, and the login info and the float-window flag
 * are also cached in static fields after their first read. isInitialized and isKepAeEnabled read a
 * separate MMKV instance instead of SpHelper.
 */
package com.melnovio.cleaner.support;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnovio.cleaner.bean.response.UserInfo;
import com.melnovio.cleaner.permission.SpHelper;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

public class AppPrefs {
    /**
     * Memory cache of the login info, filled by saveUserInfo or by the first getLoginInfo call;
     * after that the stored JSON is not parsed again.
     */
    public static UserInfo userInfo;
    /**
     * Boxed so that null can mean not yet read; isFloatWindowPermissionFirst loads it once and
     * resetFloatWindowPermissionFirst sets it to false.
     */
    public static Boolean floatWindowFirstFlag;


    /**
     * A time never saved reads as 0, as with every getter here that uses getLongOr.
     */
    public static long getFastCleanToRedTime() {
        return SpHelper.getGlobal().getLongOr("fastCleanToRedTime", 0);
    }

    public static void saveFastCleanToRedTime(long currentTime) {
        SpHelper.getGlobal().putLong("fastCleanToRedTime", currentTime);
    }

    public static void saveHomePanelHeight(int panelHeight) {
        SpHelper.getGlobal().putInt("HomePanelHeight", panelHeight);
    }

    public static int getHomePanelHeight() {
        return SpHelper.getGlobal().getIntOr("HomePanelHeight", 0);
    }

    /**
     * Unset floats read as 0, here and in the other getFloatOr getters.
     */
    public static float getFastCleanRandomValue() {
        return SpHelper.getGlobal().getFloatOr("FastCleanRandomValue", 0);
    }

    public static void saveFastCleanRandomValue(float value) {
        SpHelper.getGlobal().putFloat("FastCleanRandomValue", value);
    }

    /**
     * Reads the init flag from the kep_ae MMKV instance, not from SpHelper, so none of the
     * SpHelper setters here change it; it is false when the key is absent.
     */
    public static boolean isInitialized() {
        return MMKV.mmkvWithID("kep_ae", 2).decodeBool("init", false);
    }

    public static int getTimesUseClean() {
        return SpHelper.getGlobal().getIntOr("TIMES_USE_CLEAN", 0);
    }

    public static void saveTimesUseClean(int times) {
        SpHelper.getGlobal().putInt("TIMES_USE_CLEAN", times);
    }

    /**
     * Writes the current wall-clock time to the same key that saveAppCheckTime fills with a given
     * time, so the later of the two calls wins and getAppCheckTime returns it.
     */
    public static void markAppCheckTime() {
        SpHelper.getGlobal().putLong("a_p_c_k_tme", System.currentTimeMillis());
    }

    public static void saveAppCheckTime(long time) {
        SpHelper.getGlobal().putLong("a_p_c_k_tme", time);
    }

    public static void saveAppCheckCount(int count) {
        SpHelper.getGlobal().putInt("a_p_c_k_cnt", count);
    }

    public static void saveShavcv(int shavcv) {
        SpHelper.getGlobal().putInt("shavcv", shavcv);
    }

    public static long getAppCheckTime() {
        return SpHelper.getGlobal().getLongOr("a_p_c_k_tme", 0);
    }

    public static int getShavcv() {
        return SpHelper.getGlobal().getIntOr("shavcv", 0);
    }

    public static void saveCookies(Set<String> cookies) {
        SpHelper.getGlobal().putStringSet("COOKIE", cookies);
    }

    /**
     * Returns null, not an empty set, when no cookies were saved.
     */
    public static Set<String> getCookies() {
        return SpHelper.getGlobal().getStringSet("COOKIE", null);
    }

    public static void saveDeepCleanTime(long updateTime) {
        SpHelper.getGlobal().putLong("DEEP_CLEAN_TIME", updateTime);
    }

    public static long getDeepCleanTime() {
        return SpHelper.getGlobal().getLongOr("DEEP_CLEAN_TIME", 0);
    }

    public static void setHadShowQuickCleanDialog(boolean clean) {
        SpHelper.getGlobal().putBoolean("HAD_SHOW_QUICK_CLEAN_DIALOG", clean);
    }

    /**
     * The clear methods write false to a flag whose getter, where one exists here, defaults to
     * true; a flag is therefore true until cleared, and no method here sets it back to true.
     */
    public static void clearFirstAcceFlag() {
        SpHelper.getGlobal().putBoolean("FIRST_ACCE", false);
    }

    public static void clearWifiSafeFlag() {
        SpHelper.getGlobal().putBoolean("FIRST_WIFI_SAFE", false);
    }

    public static boolean isFirstWifiSafe() {
        return SpHelper.getGlobal().getBoolean("FIRST_WIFI_SAFE", true);
    }

    public static void clearAccelerateScanPageFirst() {
        SpHelper.getGlobal().putBoolean("IF_FIRST_SHOW_ACCELERATE_SCAN_PAGE", false);
    }

    public static void clearAccelerateScanResultPageFirst() {
        SpHelper.getGlobal().putBoolean("IF_FIRST_SHOW_ACCELERATE_SCAN_RESULT_PAGE", false);
    }

    public static void saveDataCleanForPermission(String dataCleanForPermission) {
        SpHelper.getGlobal().putString("DATA_CLEAN_FOR_PERMISSION", dataCleanForPermission);
    }

    public static String getDataCleanForPermission() {
        return SpHelper.getGlobal().getStringOr("DATA_CLEAN_FOR_PERMISSION", "");
    }

    public static void savePhoneCoolingTime(long updateTime) {
        SpHelper.getGlobal().putLong("PHONE_COOLING_TIME", updateTime);
    }

    public static long getPhoneCoolingTime() {
        return SpHelper.getGlobal().getLongOr("PHONE_COOLING_TIME", 0);
    }

    public static void saveShvcv(float value) {
        SpHelper.getGlobal().putFloat("shvcv", value);
    }

    public static float getShvcv() {
        return SpHelper.getGlobal().getFloatOr("shvcv", 0);
    }

    public static long getPhoneAccelerationTime() {
        return SpHelper.getGlobal().getLongOr("PHONE_ACCELERATION_TIME", 0);
    }

    public static void saveAgreePrivacy(String praise) {
        SpHelper.getGlobal().putString("AGREEPRIVACYANDAGREEMENT", praise);
    }

    public static void clearDeepCleanFirstShow() {
        // The key holds the first-show flag itself: clearDeepCleanFirstShow stores false and
        // isDeepCleanFirstShow defaults to true.
        SpHelper.getGlobal().putBoolean("setFirstShowDeepCleanFalse", false);
    }

    public static boolean isDeepCleanFirstShow() {
        return SpHelper.getGlobal().getBoolean("setFirstShowDeepCleanFalse", true);
    }

    /**
     * Returns true once, on the first call: the default true is read and false is written, so with
     * the key unset the calls return true, then false, false. The other consume methods follow the
     * same pattern, each on its own key.
     */
    public static boolean consumePhoneAccelerationProcessFirst() {
        boolean first = SpHelper.getGlobal().getBoolean("isPhoneAccelerationProcessFirst", true);
        if (first) {
            SpHelper.getGlobal().putBoolean("isPhoneAccelerationProcessFirst", false);
        }
        return first;
    }

    public static boolean consumeQuickGarbageCleanProcessFirst() {
        boolean first = SpHelper.getGlobal().getBoolean("isQuickGarbageCleanProcessFirst", true);
        if (first) {
            SpHelper.getGlobal().putBoolean("isQuickGarbageCleanProcessFirst", false);
        }
        return first;
    }

    public static boolean consumeDeepCleanProcessFirst() {
        boolean first = SpHelper.getGlobal().getBoolean("isDeepCleanProcessFirst", true);
        if (first) {
            SpHelper.getGlobal().putBoolean("isDeepCleanProcessFirst", false);
        }
        return first;
    }

    public static void savePhoneAccelerationTime(long updateTime) {
        SpHelper.getGlobal().putLong("PHONE_ACCELERATION_TIME", updateTime);
    }

    public static void setHadCleanWx(boolean isHad) {
        SpHelper.getGlobal().putBoolean("HAD_CLEAN_WX", isHad);
    }

    public static void saveWxCleanTime(long updateTime) {
        SpHelper.getGlobal().putLong("WX_CLEAN_TIME", updateTime);
    }

    public static long getWxCleanTime() {
        return SpHelper.getGlobal().getLongOr("WX_CLEAN_TIME", 0);
    }

    public static void saveGarbageCleanTime(long updateTime) {
        SpHelper.getGlobal().putLong("Garbage_CLEAN_TIme", updateTime);
    }

    public static long getGarbageCleanTime() {
        return SpHelper.getGlobal().getLongOr("Garbage_CLEAN_TIme", 0);
    }

    public static void saveSizeVideoClean(long size) {
        SpHelper.getGlobal().putLong("SIZE_VIDEO_CLEAN", size);
    }

    public static void saveVideoCleanTime(long currentTime) {
        SpHelper.getGlobal().putLong("VIDEO_CLEAN_TIME", currentTime);
    }

    public static long getVideoCleanTime() {
        return SpHelper.getGlobal().getLongOr("VIDEO_CLEAN_TIME", 0);
    }

    /**
     * Stamps the current time; getNeSpUTime reads it back, or 0 if it was never stamped.
     */
    public static void markNeSpUTime() {
        SpHelper.getGlobal().putLong("ne_sp_u_tme", System.currentTimeMillis());
    }

    /**
     * Writes false to the key that isSpecialUploadPending reads with a default of true, so that
     * getter stays true until this is called.
     */
    public static void clearNeSpUIrsTe() {
        SpHelper.getGlobal().putBoolean("ne_sp_u_irs_te", false);
    }

    public static void markSpeedTestTime() {
        SpHelper.getGlobal().putLong("ne_sp_tt_te", System.currentTimeMillis());
    }

    public static void saveWxCleanToRedTime(long currentTime) {
        SpHelper.getGlobal().putLong("WxCleanToRedTime", currentTime);
    }


    public static long getWxCleanToRedTime() {
        return SpHelper.getGlobal().getLongOr("WxCleanToRedTime", 0);
    }

    public static long getSpeedTestTime() {
        return SpHelper.getGlobal().getLongOr("ne_sp_tt_te", 0);
    }

    public static boolean isSpecialUploadPending() {
        return SpHelper.getGlobal().getBoolean("ne_sp_u_irs_te", true);
    }

    public static boolean isNewFlash() {
        return SpHelper.getGlobal().getBoolean("NEWFLASH", true);
    }

    public static void clearNewFlash() {
        SpHelper.getGlobal().putBoolean("NEWFLASH", false);
    }


    public static int getNeSpUpNum() {
        // Uses getInt with no explicit fallback, unlike the other int getters here, so an unset
        // key returns whatever SpHelper's getInt yields.
        return SpHelper.getGlobal().getInt("ne_sp_up_num");
    }

    public static void saveNeSpUpNum(int num) {
        SpHelper.getGlobal().putInt("ne_sp_up_num", num);
    }

    public static long getNeSpUTime() {
        return SpHelper.getGlobal().getLongOr("ne_sp_u_tme", 0);
    }

    /**
     * Off by default; enableOrUd is the only method here that turns it on, and none turns it off
     * again.
     */
    public static boolean isOrUdEnabled() {
        return SpHelper.getGlobal().getBoolean("or_2f_ud", false);
    }

    public static String getPrivacyAgreement() {
        // Reads the key saveAgreePrivacy writes, but through getString with no fallback, so the
        // result for an unset key depends on SpHelper.
        return SpHelper.getGlobal().getString("AGREEPRIVACYANDAGREEMENT");
    }

    public static void enableOrUd() {
        SpHelper.getGlobal().putBoolean("or_2f_ud", true);
    }

    public static void resetFloatWindowPermissionFirst() {
        // Memory is updated along with storage so that a cached true from an earlier read does not
        // outlive the reset.
        floatWindowFirstFlag = false;
        SpHelper.getGlobal().putBoolean("FIRST_STATISTIC_FLAOT_WINDOW_PERMISSION", false);
    }

    public static boolean isFloatWindowPermissionFirst() {
        // Only the first call reads storage; later calls return the cached value without reading
        // it again.
        if (floatWindowFirstFlag == null) {
            floatWindowFirstFlag = SpHelper.getGlobal().getBoolean("FIRST_STATISTIC_FLAOT_WINDOW_PERMISSION", true);
        }
        return floatWindowFirstFlag;
    }

    public static boolean consumeWechatScanningPageShowFirst() {
        boolean first = SpHelper.getGlobal().getBoolean("wechatScanningPageShow", true);
        if (first) {
            SpHelper.getGlobal().putBoolean("wechatScanningPageShow", false);
        }
        return first;
    }

    public static void clearNewOpenTab() {
        SpHelper.getGlobal().putBoolean("NewOpenTab", false);
    }

    public static boolean consumeWechatPictureDetailsClickFirst() {
        boolean first = SpHelper.getGlobal().getBoolean("wechatPictureDetailsClick", true);
        if (first) {
            SpHelper.getGlobal().putBoolean("wechatPictureDetailsClick", false);
        }
        return first;
    }

    public static boolean consumeWechatCleaningButtonClickFirst() {
        boolean first = SpHelper.getGlobal().getBoolean("wechatCleaningButtonClick", true);
        if (first) {
            SpHelper.getGlobal().putBoolean("wechatCleaningButtonClick", false);
        }
        return first;
    }

    public static boolean consumeWechatCleaningResultPageShowFirst() {
        boolean first = SpHelper.getGlobal().getBoolean("wechatCleaningResultPageShow", true);
        if (first) {
            SpHelper.getGlobal().putBoolean("wechatCleaningResultPageShow", false);
        }
        return first;
    }

    public static boolean consumeHomeCoolClickFirst() {
        boolean first = SpHelper.getGlobal().getBoolean("isHomeCoolClickFirst", true);
        if (first) {
            SpHelper.getGlobal().putBoolean("isHomeCoolClickFirst", false);
        }
        return first;
    }

    public static boolean consumeHomeNetAccelerateClickFirst() {
        boolean first = SpHelper.getGlobal().getBoolean("isHomeNetAccelerateClickFirst", true);
        if (first) {
            SpHelper.getGlobal().putBoolean("isHomeNetAccelerateClickFirst", false);
        }
        return first;
    }

    public static boolean consumeHomeNetSpeedTestClickFirst() {
        boolean first = SpHelper.getGlobal().getBoolean("isHomeNetSpeedTestClickFirst", true);
        if (first) {
            SpHelper.getGlobal().putBoolean("isHomeNetSpeedTestClickFirst", false);
        }
        return first;
    }

    public static void saveArpCheckNum(int num) {
        SpHelper.getGlobal().putInt("arp_check_num", num);
    }

    public static int getArpCheckNum() {
        return SpHelper.getGlobal().getIntOr("arp_check_num", 0);
    }

    public static void saveShdcv(float value) {
        SpHelper.getGlobal().putFloat("shdcv", value);
    }

    public static float getShdcv() {
        return SpHelper.getGlobal().getFloatOr("shdcv", 0);
    }

    public static void saveAntivirusTime(long updateTime) {
        SpHelper.getGlobal().putLong("antivirus", updateTime);
    }

    public static long getAntivirusTime() {
        return SpHelper.getGlobal().getLongOr("antivirus", 0);
    }

    public static void saveDeepCleanToRedTime(long currentTime) {
        SpHelper.getGlobal().putLong("deepCleanToRedTime", currentTime);
    }

    public static long getDeepCleanToRedTime() {
        return SpHelper.getGlobal().getLongOr("deepCleanToRedTime", 0);
    }

    public static long getHomeVideoToRedTime() {
        return SpHelper.getGlobal().getLongOr("HomeVideoToRedTime", 0);
    }

    public static void saveHomeVideoToRedTime(long currentTime) {
        SpHelper.getGlobal().putLong("HomeVideoToRedTime", currentTime);
    }

    public static void saveShwxcv(float value) {
        SpHelper.getGlobal().putFloat("shwxcv", value);
    }

    public static float getShwxcv() {
        return SpHelper.getGlobal().getFloatOr("shwxcv", 0);
    }

    public static void saveGarbageCleanDate(String updateTime) {
        SpHelper.getGlobal().putString("GARBAGE_CLEAN_DATE", updateTime);
    }

    public static void saveUserInfo(UserInfo register1) {
        // The cache is set first, so getLoginInfo returns this same object at once instead of
        // parsing the JSON just written.
        userInfo = register1;
        SpHelper.getGlobal().putString("LOGIN_INFO", new Gson().toJson(register1));
    }

    public static void saveGuideFunctions(Set<Integer> functions) {
        // Stored as a JSON array: a set of 1 and 3 becomes something like [1,3], which
        // getGuideFunctions parses back into a HashSet<Integer>.
        String toJson = new Gson().toJson(functions);
        SpHelper.getGlobal().putString("guide_fun", toJson);
    }

    public static Set<Integer> getGuideFunctions() {
        String guideJson = SpHelper.getGlobal().getStringOr("guide_fun", null);
        // TextUtils.isEmpty treats an unset key (null) and an empty string alike, and both give a
        // new empty set without parsing.
        if (TextUtils.isEmpty(guideJson)) {
            return new HashSet<>();
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Integer
        // elements; with a raw Set it would turn JSON numbers into Double.
        Type type = new TypeToken<HashSet<Integer>>() {
        }.getType();
        return new Gson().fromJson(guideJson, type);
    }

    public static UserInfo getLoginInfo() {
        if (userInfo == null) {
            // Gson.fromJson returns null for a null string, which is what getStringOr gives when
            // no login info was saved.
            userInfo = new Gson().fromJson(SpHelper.getGlobal().getStringOr("LOGIN_INFO", null), UserInfo.class);
            if (userInfo == null) {
                // The empty UserInfo fallback is cached but not written to storage, so later
                // callers share this one instance.
                userInfo = new UserInfo();
            }
        }
        return userInfo;
    }

    public static boolean isKepAeEnabled() {
        // Reads the kep_ae key of the same MMKV instance that isInitialized uses; false when the
        // key is absent.
        return MMKV.mmkvWithID("kep_ae", 2).decodeBool("kep_ae", false);
    }


}
