/*
 * View contract for one software-management tab, with a single refresh call.
 */
package com.melnovio.cleaner.contract;

import com.melnovio.cleaner.wifimodel.MvpView;

/**
 * A software-management tab: refills its list from the presenter.
 */
public interface ISoftwareManageView extends MvpView {
    void refreshList();
}
