/*
 * Event object wrapping one action string, set by the constructor and replaceable through
 * setAction, with no check on its value.
 */
package com.melnovio.cleaner.bean.event;

import com.melnovio.cleaner.base.BaseEntity;

public class NotificationOperationEvent extends BaseEntity {

    public NotificationOperationEvent(String action) {
        this.action = action;
    }

    public String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
