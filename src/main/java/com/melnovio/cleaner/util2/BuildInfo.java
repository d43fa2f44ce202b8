/*
 * Exposes the running device's SDK level as a static int lookup.
 */
package com.melnovio.cleaner.util2;

import android.os.Build;

public class BuildInfo {

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

}
