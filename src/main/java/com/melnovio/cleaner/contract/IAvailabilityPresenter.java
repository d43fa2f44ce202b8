/*
 * Presenter contract with a single yes-or-no check against a context.
 */
package com.melnovio.cleaner.contract;

import android.content.Context;

public interface IAvailabilityPresenter {
    boolean isAvailable(Context context);
}
