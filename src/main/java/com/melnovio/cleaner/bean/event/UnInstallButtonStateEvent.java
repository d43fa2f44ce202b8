/*
 * Event object carrying one enable flag, fixed by the constructor and adjustable afterwards
 * through setEnable.
 */
package com.melnovio.cleaner.bean.event;

import com.melnovio.cleaner.base.BaseEntity;

public class UnInstallButtonStateEvent extends BaseEntity {
    public boolean enable;

    public UnInstallButtonStateEvent(boolean enable){
        this.enable=enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
