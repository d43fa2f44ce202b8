/*
 * Holds one static Context, which stays null until init is called; any reader must run after init.
 */
package com.melnovio.cleaner.manager;

import android.content.Context;

/**
 * Cooling state shared by the cooling screens; CoolingPresenter hands it the application context.
 */
public class CoolingManager {
    public static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }
}
