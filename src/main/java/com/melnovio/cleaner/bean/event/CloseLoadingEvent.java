/*
 * Event object holding one showLoading flag, given to the constructor and exposed through an
 * is-style getter and a setter.
 */
package com.melnovio.cleaner.bean.event;

import com.melnovio.cleaner.base.BaseEntity;

public class CloseLoadingEvent extends BaseEntity {

    public boolean showLoading;

    public CloseLoadingEvent(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }
}
