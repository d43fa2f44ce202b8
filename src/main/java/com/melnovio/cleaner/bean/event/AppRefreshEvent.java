/*
 * Event with no fields; only its type tells it apart from other events.
 */
package com.melnovio.cleaner.bean.event;

import com.melnovio.cleaner.base.BaseEntity;

public class AppRefreshEvent extends BaseEntity {

    public AppRefreshEvent() {

    }
}
