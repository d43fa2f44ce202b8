/*
 * Marker view for the availability check; it adds nothing to MvpView.
 */
package com.melnovio.cleaner.contract;

import com.melnovio.cleaner.wifimodel.MvpView;

public interface IAvailabilityView extends MvpView {
}
