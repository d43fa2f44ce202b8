/*
 * Event with no data, only an explicit empty no-argument constructor.
 */
package com.melnovio.cleaner.bean.event;

import com.melnovio.cleaner.base.BaseEntity;

public class UpdateSoftListEvent extends BaseEntity {

    public UpdateSoftListEvent() {

    }
}
