/*
 * Stand-in for ImmersionBar 3.0.0 on the support library (com.gyf.immersionbar:immersionbar; only
 * an AndroidX build is served). Styles the status and navigation bars of an activity's window:
 * with(...) starts a builder, init() applies it. The content is laid out behind a status bar of
 * the chosen colour (transparent by default); a title bar gets the status bar height as top
 * padding, a status-bar view gets it as its height, and fitsSystemWindows(true) pads the content
 * below the status bar instead.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public final class ImmersionBar {

    private final Activity activity;
    private final Fragment fragment;
    private int statusBarColor = Color.TRANSPARENT;
    private Integer navigationBarColor;
    private float statusBarAlpha;
    private boolean statusBarDarkFont;
    private boolean navigationBarDarkIcon;
    private boolean fitsSystemWindows;
    private View titleBar;
    private View statusBarView;

    private ImmersionBar(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, null);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity(), fragment);
    }

    public ImmersionBar navigationBarColor(@ColorRes int navigationBarColor) {
        this.navigationBarColor = ContextCompat.getColor(activity, navigationBarColor);
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0.2f);
    }

    /**
     * Dark status bar icons (API 23+). Where the system has none, the status bar is darkened by
     * statusAlpha instead so that its light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        statusBarDarkFont = isDarkFont;
        // Only the API level decides here; ImmersionBar also treats the MIUI and Flyme dark-icon
        // modes as support, and on those it leaves the status bar undarkened.
        if (isDarkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            statusBarAlpha = statusAlpha;
        }
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean navigationBarDarkIcon) {
        this.navigationBarDarkIcon = navigationBarDarkIcon;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar titleBar(@IdRes int viewId) {
        return titleBar(findView(viewId));
    }

    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    public ImmersionBar statusBarView(@IdRes int viewId) {
        return statusBarView(findView(viewId));
    }

    public ImmersionBar statusBarView(View view) {
        statusBarView = view;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (statusBarDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (navigationBarDarkIcon && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor needs API 21, so this stub styles nothing below it; ImmersionBar also
        // handles API 19 with a translucent status bar and a coloured view of its own.
        window.setStatusBarColor(ColorUtils.blendARGB(statusBarColor, Color.BLACK, statusBarAlpha));
        if (navigationBarColor != null) {
            window.setNavigationBarColor(navigationBarColor);
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.findViewById(android.R.id.content).setPadding(0, fitsSystemWindows ? getStatusBarHeight(activity) : 0, 0, 0);
        if (titleBar != null) {
            setTitleBar(activity, titleBar);
        }
        if (statusBarView != null) {
            setStatusBarView(activity, statusBarView);
        }
    }

    private View findView(int viewId) {
        return fragment != null && fragment.getView() != null ? fragment.getView().findViewById(viewId) : activity.findViewById(viewId);
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }

    /**
     * Moves each view's content below the status bar: its top padding becomes the status bar height.
     */
    public static void setTitleBar(Activity activity, View... views) {
        int height = getStatusBarHeight(activity);
        for (View view : views) {
            // This replaces the top padding and leaves the height alone. ImmersionBar adds the
            // status bar height to the existing top padding, and it also grows a view of fixed
            // height by that amount.
            view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void setTitleBar(Fragment fragment, View... views) {
        setTitleBar(fragment.getActivity(), views);
    }

    /**
     * Makes each view exactly as tall as the status bar, to stand in its place.
     */
    public static void setStatusBarView(Activity activity, View... views) {
        int height = getStatusBarHeight(activity);
        for (View view : views) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
