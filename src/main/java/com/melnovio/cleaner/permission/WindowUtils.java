/*
 * Adds and removes floating views through the WindowManager, which is fetched once from the
 * application context and kept in a static field. A static list holds the views added here.
 */
package com.melnovio.cleaner.permission;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.melnovio.cleaner.context.AppContext;

import java.util.ArrayList;
import java.util.List;

public class WindowUtils {

    //悬浮窗管理类对象
    public static WindowManager windowManager;
    public static List<View> viewList = new ArrayList<View>();

    public static WindowManager getWindowManager() {
        if (windowManager == null) {
            windowManager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        }

        return windowManager;
    }

    public static void addView(View view, WindowManager.LayoutParams params) {
        getWindowManager().addView(view, params);
        // The view is recorded only after addView returns, so an add that throws leaves the list
        // unchanged.
        viewList.add(view);
    }

    public static void removeView(View view) {
        // Null is ignored. If removeView throws, the error is printed and the view stays in
        // viewList.
        if(view != null){
            try {
                getWindowManager().removeView(view);
                viewList.remove(view);
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
    }
}
