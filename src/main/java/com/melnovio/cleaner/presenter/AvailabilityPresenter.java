/*
 * Presenter for the availability view whose check returns true for every context, without reading
 * the passed context.
 */
package com.melnovio.cleaner.presenter;

import android.content.Context;

public class AvailabilityPresenter extends com.melnovio.cleaner.wifimodel.Presenter<com.melnovio.cleaner.contract.IAvailabilityView> implements com.melnovio.cleaner.contract.IAvailabilityPresenter {

    public AvailabilityPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }
}
