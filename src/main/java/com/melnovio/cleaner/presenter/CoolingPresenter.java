/*
 * Presenter for the cooling screen whose only work is to initialize CoolingManager each time one
 * is built.
 */
package com.melnovio.cleaner.presenter;

import android.content.Context;

import com.melnovio.cleaner.manager.CoolingManager;

public class CoolingPresenter extends com.melnovio.cleaner.wifimodel.Presenter<com.melnovio.cleaner.contract.ICoolingView> implements com.melnovio.cleaner.contract.ICoolingPresenter {

    public CoolingPresenter(Context context) {
        super(context);
        // Passes the application context instead of the given one, which may be short-lived.
        CoolingManager.init(context.getApplicationContext());
    }
}
