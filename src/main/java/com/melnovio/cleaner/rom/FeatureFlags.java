/*
 * Compares Build.MANUFACTURER, ignoring case, with fixed maker names. The named checks and the
 * feature switches are thin wrappers over isManufacturer, so a ROM flag and the feature it enables
 * always agree.
 */
package com.melnovio.cleaner.rom;

import android.os.Build;

/**
 * Which maker's ROM the phone runs, from Build.MANUFACTURER. The ROM permission helpers and guides
 * are chosen by these: Huawei (EMUI), Xiaomi (MIUI), Meizu (Flyme), 360 (QIKU),
 * OPPO (ColorOS) and vivo.
 */
public class FeatureFlags {

    /**
     * Returns true if any given name matches and false when no names are given. Build.MANUFACTURER
     * is the argument of equalsIgnoreCase, so a null value there gives false instead of throwing.
     */
    public static boolean isManufacturer(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return isManufacturer("HUAWEI");
    }

    public static boolean isXiaomi() {
        return isManufacturer("Xiaomi");
    }

    public static boolean isMiui() {
        return isXiaomi();
    }

    public static boolean isMeizu() {
        return isManufacturer("Meizu");
    }

    public static boolean isQiku() {
        return isManufacturer("360", "QIKU");
    }

    public static boolean isOppo() {
        return isManufacturer("OPPO");
    }

    public static boolean isColorOs() {
        return isOppo();
    }

    /*
     * The three ROMs on which FinishCleanFragment2 counts the daily cleans (for their
     * permission guides): Xiaomi, OPPO and vivo.
     */
    public static boolean isAccelerateEnabled() {
        return isXiaomi();
    }

    public static boolean isBoostEnabled() {
        return isOppo();
    }

    /**
     * This switch has no named check of its own, so it calls isManufacturer directly.
     */
    public static boolean isCoolingEnabled() {
        return isManufacturer("vivo");
    }
}
