/*
 * Packs the display width and height into one array.
 */
package com.melnovio.cleaner.permission;

import android.content.Context;

import com.melnovio.cleaner.util2.DisplayUtils;

public class ScreenUtils {

    /**
     * {width, height} of the screen in pixels.
     */
    public static int[] getScreenSize(Context context) {
        // Index 0 is the width, index 1 the height.
        return new int[]{DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context)};
    }
}
