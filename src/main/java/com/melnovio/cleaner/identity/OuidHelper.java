/*
 * Wraps the shared SDK instance in OuidSdkHolder: init stores the SDK's init result and marks
 * OuidConfig as initialized, and both query methods throw a RuntimeException unless init has run
 * first.
 */
package com.melnovio.cleaner.identity;

import android.content.Context;

import com.melnovio.cleaner.ouid.OuidConfig;
import com.melnovio.cleaner.ouid.OuidSdkHolder;

public class OuidHelper {

    public static void init(Context context) {
        OuidConfig.initResult = OuidSdkHolder.sdk.init(context.getApplicationContext());
        // The flag is set only after sdk.init returns, so an exception from init leaves it false
        // and later calls keep throwing.
        OuidConfig.initialized = true;
    }

    public static String getOuid(Context context) {
        if (!OuidConfig.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return OuidSdkHolder.sdk.getValue(context.getApplicationContext(), "OUID");
    }

    public static boolean isInitialized() {
        if (!OuidConfig.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return OuidConfig.initResult;
    }
}
