/*
 * Pairs an int etype with an AppOpenStatisticData payload, both public fields with no accessors.
 */
package com.melnovio.cleaner.bean.request;

import com.melnovio.cleaner.base.BaseEntity;

public class AppOpenStatisticRequest extends BaseEntity {
    /**
     * 事件类型
     */
    public int  etype;
    public AppOpenStatisticData data;

}
