package com.melnovio.cleaner.contract;

import com.melnovio.cleaner.wifimodel.MvpView;

/**
 * The main screen (MainActivity).
 */
public interface MainView extends MvpView {
}
