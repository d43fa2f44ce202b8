/*
 * Event object carrying one isAccept boolean, set by the constructor and by setAccept, and read
 * through isAccept().
 */
package com.melnovio.cleaner.bean.event;

import com.melnovio.cleaner.base.BaseEntity;

public class IsAcceptWritePermission extends BaseEntity {
    public boolean isAccept;

    public IsAcceptWritePermission(boolean accept) {
        this.isAccept = accept;
    }

    public boolean isAccept() {
        return isAccept;
    }

    public void setAccept(boolean accept) {
        isAccept = accept;
    }
}
