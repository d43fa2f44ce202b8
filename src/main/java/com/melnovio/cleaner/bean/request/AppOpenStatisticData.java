/*
 * Field-only data holder with three String device identifiers and an int is_new, which reads 0
 * until set. It has no accessors.
 */
package com.melnovio.cleaner.bean.request;

import com.melnovio.cleaner.base.BaseEntity;

public class AppOpenStatisticData extends BaseEntity {
    /**
     * 手机mac地址
     */
    public String mac;
    /**
     * 手机imei码
     */
    public String imei;
    /**
     * android_id
     */
    public String androidid;

    /**
     * 是否新用户
     */
    public int is_new;
}
