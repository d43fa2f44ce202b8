/*
 * Stand-in for Umeng's UMConfigure (com.umeng.umsdk:common, not served), the set-up call of the
 * Umeng SDKs. There is no Umeng server here, so there is nothing to set up: the calls only let
 * the start-up code run. Push itself is the PushAgent stand-in.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
