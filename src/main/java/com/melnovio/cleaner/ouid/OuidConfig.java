/*
 * Static flags shared app-wide; as Java statics both start false until set.
 */
package com.melnovio.cleaner.ouid;

/**
 * What OuidHelper.init learnt: whether init has run, and the SDK's own result.
 */
public class OuidConfig {
    public static boolean initialized;
    public static boolean initResult;
}
