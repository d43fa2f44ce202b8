/*
 * Converts dp and sp values to pixels and reports the screen size, all from the DisplayMetrics of
 * the given Context's resources; each form without a Context uses the application Context from
 * AppContext.
 */
package com.melnovio.cleaner.util2;

import android.content.Context;
import android.util.DisplayMetrics;

import com.melnovio.cleaner.context.AppContext;

public class DisplayUtils {

    public static int dpToPx(Context ctx, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * getDensity(ctx) + 0.5f);
    }

    public static int dpToPx(float dp) {
        Context context = AppContext.getContext();
        return dpToPx(context, dp);
    }

    public static float spToPx(Context ctx, float sp) {
        // The result stays a float with 0.5 added, e.g. 14sp at scaled density 3.0 gives 42.5.
        return sp * getScaledDensity(ctx) + 0.5f;
    }

    public static float spToPx(float sp) {
        Context context = AppContext.getContext();
        return spToPx(context, sp);
    }

    public static DisplayMetrics getDisplayMetrics(Context ctx) {
        return ctx.getResources().getDisplayMetrics();
    }


    public static float getDensity(Context ctx) {
        return getDisplayMetrics(ctx).density;
    }

    public static float getScaledDensity(Context ctx) {
        return getDisplayMetrics(ctx).scaledDensity;
    }

    public static int getScreenWidthDp(Context ctx) {
        // The cast truncates: 1080 px at density 2.75 is 392.7 dp, returned as 392.
        return (int) (getScreenWidth(ctx) / getDensity(ctx));
    }

    public static int getScreenWidthDp() {
        Context context = AppContext.getContext();
        return getScreenWidthDp(context);
    }

    public static int getScreenWidth(Context ctx) {
        return getDisplayMetrics(ctx).widthPixels;
    }

    public static int getScreenWidth() {
        Context context = AppContext.getContext();
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context ctx) {
        return getDisplayMetrics(ctx).heightPixels;
    }

    public static int getScreenHeight() {
        Context context = AppContext.getContext();
        return getScreenHeight(context);
    }

}
